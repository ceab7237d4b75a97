package app.social;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.android.AndroidFiles;
import com.badlogic.gdx.backends.android.AndroidNet;
import com.badlogic.gdx.backends.android.AndroidPreferences;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.PixmapTextureData;
import com.badlogic.gdx.utils.GdxRuntimeException;

import app.config.SignatureTimer;
import app.game.core.App;
import app.ui.social.icons.ImageRegion;
import app.ui.util.Consumer;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Loads profile pictures into textures keyed by TextureKey, either from a cached local file or
 * over HTTP. It counts each picture as loaded or failed, and when the two counts add up to
 * totalCount it notifies the listeners once, with true only if every picture was downloaded.
 * Texture creation is posted to the render thread through Gdx.app.postRunnable, while the counting
 * happens on whatever thread calls back. totalCount must hold the number of pictures requested
 * before they finish, or the listeners never fire.
 */
public class ProfilePicsManager {

    public static ProfilePicsManager instance;
    public HashMap<TextureKey, TextureRegion> textures = new HashMap<TextureKey, TextureRegion>();
    public LinkedList<Consumer<Boolean>> listeners = new LinkedList<Consumer<Boolean>>();

    /**
     * These counters are atomic because network callbacks and render-thread calls update them from
     * different threads.
     */
    public AtomicInteger totalCount = new AtomicInteger();
    public AtomicInteger loadedCount = new AtomicInteger();
    public AtomicInteger failedCount = new AtomicInteger();

    /**
     * The lock on this instance also guards the check of the counters against the total.
     */
    public static synchronized ProfilePicsManager getInstance() {
        if (instance == null) {
            instance = new ProfilePicsManager();
        }
        return instance;
    }

    /**
     * Frees the textures and, when not connected, also deletes the cached files, so a later load
     * downloads them again. Keys of the exact class ImageRegion are skipped in both loops. The
     * counters are not reset.
     */
    public void dispose() {
        for (TextureKey key : textures.keySet()) {
            if (key.getClass() != ImageRegion.class) {
                textures.get(key).getTexture().dispose();
            }
        }
        if (!LoginState.isConnected()) {
            for (TextureKey key : textures.keySet()) {
                if (key.getClass() != ImageRegion.class) {
                    FileHandle file = ((AndroidFiles) Gdx.files).local(key.getKey());
                    if (file.exists()) {
                        try {
                            file.delete();
                        } catch (GdxRuntimeException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        textures.clear();
    }

    public final void downloadPicture(final TextureKey key, int timeout) {
        Net.HttpRequest request = new Net.HttpRequest("GET");
        request.setUrl(key.getUrl());
        request.setTimeOut(timeout);
        Net.HttpResponseListener listener = new Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(Net.HttpResponse httpResponse) {
                Net.HttpResponse response = httpResponse;
                // Only status 200 counts as a download; any other status falls back to the cached
                // file through failed(null).
                if (response.getStatus().getStatusCode() == 200) {
                    byte[] data = response.getResult();

                    // The same copy is decoded and written to the cache file.
                    byte[] value = data.clone();
                    Pixmap pixmap = new Pixmap(value, 0, value.length);
                    // The last argument lets the texture data dispose the pixmap once it is
                    // uploaded. The texture itself must be created on the render thread, so it is
                    // posted.
                    PixmapTextureData textureData = new PixmapTextureData(pixmap, pixmap.getFormat(), false, true);
                    Gdx.app.postRunnable(new TextureDataLoadTask(textureData, key));

                    // The count is taken before the posted task runs, so listeners can fire before
                    // this texture is in the map. Example: with total 3 and failed 1, this makes
                    // loaded 2, and 1 + 2 == 3 notifies.
                    synchronized (getInstance()) {
                        int loaded = getInstance().loadedCount.incrementAndGet();
                        if (getInstance().failedCount.get() + loaded == getInstance().totalCount.get()) {
                            getInstance().notifyListeners();
                        }
                    }
                    // The file's name is the key's getKey value, the same name loadPicture checks.
                    FileHandle file = ((AndroidFiles) Gdx.files).local(key.getKey());
                    try {
                        file.writeBytes(value, false);
                    } catch (GdxRuntimeException e) {
                        // A write that fails with an IOException removes the partial file, so
                        // loadPicture will not later take it as cached.
                        if (e.getCause() instanceof IOException && file.exists()) {
                            file.delete();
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

            @Override
            public void cancelled() {
            }
        };
        ((AndroidNet) Gdx.net).sendHttpRequest(request, listener);
    }

    /**
     * Handles both failed downloads and cache hits: it loads the cached file if there is one, and
     * counts the picture as failed either way.
     */
    public final void onDownloadFailed(TextureKey key) {
        FileHandle file = ((AndroidFiles) Gdx.files).local(key.getKey());
        if (file.exists()) {
            Gdx.app.postRunnable(new TextureLoadTask(this, file, key));
        }
        synchronized (getInstance()) {
            int loaded = loadedCount.get();
            // Example: with total 2 and loaded 1, this makes failed 1, and 1 + 1 == 2 notifies.
            if (failedCount.incrementAndGet() + loaded == getInstance().totalCount.get()) {
                getInstance().notifyListeners();
            }
        }
    }

    public final void notifyListeners() {
        boolean success = false;
        // success only when every picture came from the network. One cache load makes it false,
        // and the next download time is then left unchanged.
        if (loadedCount.get() == totalCount.get()) {
            success = true;
        }
        if (success) {
            // Saves a next download time of midnight, when one can be made, in the settings entry
            // named below.
            SignatureTimer signatureTime = SignatureTimer.createUntilMidnight();
            if (signatureTime != null) {
                Preferences settings = App.getSettings();
                String nextTime = signatureTime.toString();
                AndroidPreferences prefs = (AndroidPreferences) settings;
                prefs.putString("ProfilePicsTextureManager_NEXT_TIME_TO_DOWNLOAD", nextTime);
                prefs.flush();
            }
        }
        for (Consumer<Boolean> listener : listeners) {
            listener.accept(success);
        }
    }

    /**
     * Offline: takes the picture only from its cached file, never from the network. Like any
     * picture not downloaded it counts as failed, so the listeners still fire once all are done
     * and the next download time stays as it was.
     */
    public final void loadPictureFromMemory(TextureKey key) {
        onDownloadFailed(key);
    }

    /**
     * A cached file wins over the network: its load counts as failed, so success comes only when
     * every picture is downloaded fresh.
     */
    public final void loadPicture(TextureKey key, int timeout) {
        if (((AndroidFiles) Gdx.files).local(key.getKey()).exists()) {
            onDownloadFailed(key);
        } else {
            downloadPicture(key, timeout);
        }
    }
}
