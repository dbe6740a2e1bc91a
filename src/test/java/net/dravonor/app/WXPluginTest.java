/*
 * Checks WXPlugin.requestService against the loopback backend: the query it sends, delivery of a
 * 200 reply to a handler or a callback, and a 500 reply ending in an error.
 */
package net.dravonor.app;

import static org.junit.Assert.assertEquals;

import com.lorletro.xiaoche.App;

import org.apache.cordova.PluginResult;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WXPluginTest {
    @Test
    public void requestServiceSendsTheCallAndHandsOnTheReply() throws Exception {
        App.start();
        try (App.Backend backend = new App.Backend(200, "{\"ok\":1}")) {
            final String[] handled = new String[1];
            WXPlugin.requestService("userService", "find", "[\"a&b\",1]", null, reply -> handled[0] = reply);
            // The & inside args arrives as part of args because it was URL-encoded.
            assertEquals("service=userService&method=find&args=[\"a&b\",1]", backend.next());
            // The handler runs on the worker thread and may finish after the query arrives, so the
            // test waits before reading it.
            App.idle(3);
            assertEquals("{\"ok\":1}", handled[0]);

            App.Reply reply = new App.Reply(null);
            WXPlugin.requestService("userService", "find", "[]", reply, null);
            PluginResult result = reply.next();
            assertEquals(PluginResult.Status.OK.ordinal(), result.getStatus());
            assertEquals("{\"ok\":1}", result.getStrMessage());
        }
    }

    @Test
    public void requestServiceFailureReachesTheError() throws Exception {
        App.start();
        try (App.Backend backend = new App.Backend(500, "")) {
            App.Reply reply = new App.Reply(null);
            WXPlugin.requestService("userService", "find", "[]", reply, null);
            assertEquals(PluginResult.Status.ERROR.ordinal(), reply.next().getStatus());
        }
    }
}
