package support;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

import org.robolectric.shadows.ShadowLooper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.velnedex.StartupLoader;

import app.config.TimeSignature;
import app.game.core.App;

/**
 * The platform side of a start without frames: the launcher's activity comes up, the game reports
 * its start-up done (StartupLoader.ready, as App.create does) and the launcher installs its
 * services (ad event bus, billing, clock, remote config, login). Each test is a new process on a
 * device; the player object and clock of an earlier test in this JVM are dropped first.
 */
public final class Platform {
    private Platform() {
    }

    public static GameRun start() {
        GameRun run = GameRun.launch();
        App.instance.playerProfile = null;
        App.instance.gcTimer = new TimeSignature(); // as GameInitializer makes it, with the worlds
        App.loadWorlds();
        StartupLoader.ready(() -> { });
        ShadowLooper.idleMainLooper();
        return run;
    }

    /**
     * Runs what was posted to the game thread (Gdx.app.postRunnable), as the render loop does
     * before each frame; no frame is drawn.
     */
    public static int runPosted(GameRun run) {
        com.badlogic.gdx.utils.Array<Runnable> posted = new com.badlogic.gdx.utils.Array<>();
        synchronized (run.activity.getRunnables()) {
            posted.addAll(run.activity.getRunnables());
            run.activity.getRunnables().clear();
        }
        for (Runnable r : posted) r.run();
        return posted.size;
    }

    /** Waits (at most 10 s) for work on other threads, running the main looper meanwhile. */
    public static void await(BooleanSupplier done, String what) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        if (!done.getAsBoolean()) throw new AssertionError("timed out: " + what);
    }

    /** A small HTTP server on 127.0.0.1; the handler gets method, path with query, and body. */
    public static HttpServer http(Function<String[], String> handler) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", (HttpExchange ex) -> {
            String body;
            try (InputStream in = ex.getRequestBody()) {
                body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            String reply = handler.apply(new String[] {ex.getRequestMethod(), ex.getRequestURI().getRawPath()
                    + (ex.getRequestURI().getRawQuery() == null ? "" : "?" + ex.getRequestURI().getRawQuery()), body});
            byte[] bytes = (reply == null ? "{}" : reply).getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(reply == null ? 404 : 200, bytes.length);
            ex.getResponseBody().write(bytes);
            ex.close();
        });
        server.start();
        return server;
    }

    public static String url(HttpServer server) {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }
}
