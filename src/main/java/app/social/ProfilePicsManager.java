package app.social;

import com.badlogic.gdx.utils.GdxRuntimeException;

import app.config.SignatureTimer;
import app.game.core.App;
import app.ui.social.icons.ImageRegion;
import app.ui.util.Consumer;
import d.b.a.o.a.p;
import d.b.a.q.q.s;
import d.b.a.q.s.o;
import d.b.a.v.g0;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Loads profile pictures into textures, from a cached file or the network. Listeners are told once
 * every picture has either loaded or failed, so totalCount must be set before loads start.
 */
public class ProfilePicsManager {

    public static ProfilePicsManager instance;
    public HashMap<TextureKey, s> textures = new HashMap<TextureKey, s>();
    public LinkedList<Consumer<Boolean>> listeners = new LinkedList<Consumer<Boolean>>();

    /**
     * Atomic because download callbacks and the failure path can run on different threads.
     */
    public AtomicInteger totalCount = new AtomicInteger();
    public AtomicInteger loadedCount = new AtomicInteger();
    public AtomicInteger failedCount = new AtomicInteger();

    public static synchronized ProfilePicsManager getInstance() {
        if (instance == null) {
            instance = new ProfilePicsManager();
        }
        return instance;
    }

    public void dispose() {
        for (TextureKey key : textures.keySet()) {
            // ImageRegion keys are skipped both when disposing and when deleting files.
            if (key.getClass() != ImageRegion.class) {
                textures.get(key).a.a();
            }
        }
        // When not connected, the cached files are deleted too, so the next loadPicture downloads
        // them again.
        if (!LoginState.isConnected()) {
            for (TextureKey key : textures.keySet()) {
                if (key.getClass() != ImageRegion.class) {
                    d.b.a.p.a file = ((d.b.a.o.a.i) c.g.b.b.q).c(key.getKey());
                    if (file.c()) {
                        try {
                            file.b();
                        } catch (GdxRuntimeException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        // Clearing comes last because both loops above need the keys.
        textures.clear();
    }

    public final void downloadPicture(final TextureKey key, int timeout) {
        d.b.a.j.a request = new d.b.a.j.a("GET");
        request.b = key.getUrl();
        request.d = timeout;
        d.b.a.j.c_2 listener = new d.b.a.j.c_2() {
            @Override
            public void handleHttpResponse(d.b.a.j.b httpResponse) {
                d.b.a.t.b.b_2 response = (d.b.a.t.b.b_2) httpResponse;
                // Any status other than 200 goes to the failure path, which falls back to a cached
                // file.
                if (response.b.a == 200) {
                    InputStream inputStream;
                    try {
                        inputStream = response.a.getInputStream();
                    } catch (IOException e) {
                        // If the body stream cannot be opened, the error stream is read instead.
                        inputStream = response.a.getErrorStream();
                    }
                    byte[] data;
                    if (inputStream == null) {
                        data = g0.a;
                    } else {
                        try {
                            data = g0.b(inputStream, response.a.getContentLength());
                        } catch (IOException e) {
                            data = g0.a;
                        } finally {
                            try {
                                inputStream.close();
                            } catch (Throwable t) {
                            }
                        }
                    }

                    byte[] value = data.clone();
                    d.b.a.q.i pixmap = new d.b.a.q.i(value, 0, value.length);
                    o textureData = new o(pixmap, pixmap.g(), false, true);
                    // The texture itself is built by a separate task.
                    c.g.b.b.m_2.l(new TextureDataLoadTask(textureData, key));

                    // Listeners fire when loaded plus failed reaches totalCount. For example, with
                    // a total of 5, 3 loaded and 2 failed fire once, on whichever finishes last.
                    int loaded = getInstance().loadedCount.incrementAndGet();
                    if (getInstance().failedCount.get() + loaded == getInstance().totalCount.get()) {
                        getInstance().notifyListeners();
                    }
                    d.b.a.p.a file = ((d.b.a.o.a.i) c.g.b.b.q).c(key.getKey());
                    try {
                        file.r(value, false);
                    } catch (GdxRuntimeException e) {
                        // A write failure caused by an IOException deletes the file if it exists,
                        // so a partial file is not loaded from cache later.
                        if (e.getCause() instanceof IOException && file.c()) {
                            file.b();
                        }
                    }
                } else {
                    failed(null);
                }
            }

            @Override
            public void failed(Throwable t) {
                onDownloadFailed(key);
            }
        };
        ((d.b.a.o.a.o) c.g.b.b.r).b(request, listener);
    }

    /**
     * Falls back to the cached file if one exists, yet always counts as failed, even when the
     * cache supplies the picture.
     */
    public final void onDownloadFailed(TextureKey key) {
        d.b.a.p.a file = ((d.b.a.o.a.i) c.g.b.b.q).c(key.getKey());
        if (file.c()) {
            c.g.b.b.m_2.l(new TextureLoadTask(this, file, key));
        }
        int loaded = loadedCount.get();
        if (failedCount.incrementAndGet() + loaded == getInstance().totalCount.get()) {
            getInstance().notifyListeners();
        }
    }

    public final void notifyListeners() {
        boolean success = false;
        // Success only when every picture came from the network. A single failure, even one served
        // from cache, gives false.
        if (loadedCount.get() == totalCount.get()) {
            success = true;
        }
        if (success) {
            // Only a full success saves the next download time, and a null timer saves nothing.
            SignatureTimer signatureTime = SignatureTimer.createUntilMidnight();
            if (signatureTime != null) {
                d.b.a.k settings = App.getSettings();
                String nextTime = signatureTime.toString();
                p prefs = (p) settings;
                prefs.b();
                prefs.b.putString("ProfilePicsTextureManager_NEXT_TIME_TO_DOWNLOAD", nextTime);
                prefs.c();
            }
        }
        for (Consumer<Boolean> listener : listeners) {
            listener.accept(success);
        }
    }

    public final void loadPicture(TextureKey key, int timeout) {
        // A cached file skips the network and goes through the failure path, which loads it and
        // counts it as failed.
        if (((d.b.a.o.a.i) c.g.b.b.q).c(key.getKey()).c()) {
            onDownloadFailed(key);
        } else {
            downloadPicture(key, timeout);
        }
    }
}
