/*
 * Runs the app under Robolectric and gives the tests their shared tools. run sends each call from
 * the calls property through the plugin manager, then prints the page and the latest toast. Other
 * helpers start MainActivity, reach its private web view, send actions straight to a plugin, and
 * let background threads finish. Reply keeps plugin results in a queue instead of sending them to
 * the page. Backend answers the backend's HTTP queries on loopback.
 */
package com.lorletro.xiaoche;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import net.dravonor.app.WXPlugin;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaActivity;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginResult;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app under Robolectric, its host, as its launcher does: `mvn test -Dtest=App`, with
 * -Dcalls="Service.action [args]; ..." for calls of the page through Cordova's bridge. The tests
 * use its helpers.
 */
@RunWith(RobolectricTestRunner.class)
public class App {
    @Test
    public void run() throws Exception {
        ActivityController<MainActivity> app = start();
        System.out.println("started: HTTP_URL " + WXPlugin.HTTP_URL + ", WS_URL " + WXPlugin.WS_URL + "; page: " + page(app.get()));
        // Calls are split on semicolons and blank ones are skipped, as in "WXPlugin.setUserId
        // ["u1"]; WXPlugin.stopPush".
        for (String call : System.getProperty("calls", "").split(";")) {
            if (call.isBlank()) continue;
            // The first dot or space separates service from action, and the next one separates the
            // args; the limit of 3 keeps dots and spaces in the args whole. "WXPlugin.getLoc [0]"
            // gives WXPlugin, getLoc and [0]; a call with no args sends [].
            String[] parts = call.trim().split("[. ]", 3);
            webView(app.get()).getPluginManager().exec(parts[0], parts[1], "call", parts.length > 2 ? parts[2] : "[]");
            idle(2);
            // Advancing the main looper clock by 3 seconds runs delayed posts that plain idling
            // leaves waiting.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            idle(2);
            System.out.println(call.trim() + " -> page: " + page(app.get()) + " | toast: " + ShadowToast.getTextOfLatestToast());
        }
        app.pause().stop().destroy();
    }

    /** MainActivity built from its launcher intent, not yet created. */
    public static ActivityController<MainActivity> launch() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.lorletro.xiaoche");
        return Robolectric.buildActivity(MainActivity.class, launch);
    }

    /** MainActivity started from its launcher intent and resumed. */
    public static ActivityController<MainActivity> start() {
        // setup takes the activity through create, start and resume; the extra idle runs what
        // those steps posted.
        ActivityController<MainActivity> app = launch().setup();
        shadowOf(Looper.getMainLooper()).idle();
        return app;
    }

    public static CordovaWebView webView(CordovaActivity activity) throws ReflectiveOperationException {
        // appView is private in CordovaActivity, so reflection reads it.
        Field appView = CordovaActivity.class.getDeclaredField("appView");
        appView.setAccessible(true);
        return (CordovaWebView) appView.get(activity);
    }

    /** The last script or URL that the web view loaded, once the main looper idles. */
    public static String page(CordovaActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf((WebView) activity.findViewById(100)).getLastLoadedUrl();
    }

    /** Sends an action to a plugin as the bridge does, with a callback that keeps its results. */
    public static Reply exec(CordovaActivity activity, String service, String action, String args) throws Exception {
        CordovaWebView view = webView(activity);
        Reply reply = new Reply(view);
        // CordovaPlugin's string execute parses args into a JSONArray. The plugin is called
        // directly on this thread, not through the bridge.
        view.getPluginManager().getPlugin(service).execute(action, args, reply);
        return reply;
    }

    /** Lets other threads work for a while, running what they post to the main looper. */
    public static void idle(int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            // The sleep passes real time so other threads can work; the idle then runs what they
            // posted without moving the looper clock.
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    public static class Reply extends CallbackContext {
        public final BlockingQueue<PluginResult> results = new LinkedBlockingQueue<>();

        public Reply(CordovaWebView view) {
            // The view only goes to the superclass; tests may pass null, since sendPluginResult
            // never touches it.
            super("test", view);
        }

        @Override
        public void sendPluginResult(PluginResult result) {
            results.add(result);
        }

        public PluginResult next() throws InterruptedException {
            // Polls up to 25 times at 200 ms each, about 5 seconds. The main looper idles between
            // polls so results posted to the UI thread can arrive; null means none came.
            for (int i = 0; i < 25; i++) {
                PluginResult result = results.poll(200, TimeUnit.MILLISECONDS);
                if (result != null) return result;
                shadowOf(Looper.getMainLooper()).idle();
            }
            return null;
        }
    }

    /** The app's backend on loopback: WXPlugin.HTTP_URL points at it; it keeps each query. */
    public static class Backend implements AutoCloseable {
        public final BlockingQueue<String> queries = new LinkedBlockingQueue<>();
        private final HttpServer server;

        public Backend(final int status, final String reply) throws Exception {
            // Port 0 lets the system pick a free port.
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", exchange -> {
                // getQuery returns the decoded query, so encoded args come back readable, like
                // ["a&b",1].
                queries.add(exchange.getRequestURI().getQuery());
                byte[] body = reply.getBytes(StandardCharsets.UTF_8);
                // Every request gets the same status and body; an empty body gives length 0, which
                // the server sends chunked.
                exchange.sendResponseHeaders(status, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            });
            server.start();
            // HTTP_URL keeps pointing at this port after close.
            WXPlugin.HTTP_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        }

        public String next() throws InterruptedException {
            return queries.poll(5, TimeUnit.SECONDS);
        }

        @Override
        public void close() {
            server.stop(0);
        }
    }
}
