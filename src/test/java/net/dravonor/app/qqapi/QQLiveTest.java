/*
 * Checks live play and push through WXPlugin. play starts a loopback websocket server, points
 * WS_URL at it, and opens the player from the intent that livePlay starts. It then sends the
 * player one live message; the tests read what the player sends back and the text and button it
 * shows. The push test drives QQLivePush through the plugin's actions and reads its pusher's
 * state.
 */
package net.dravonor.app.qqapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.lorletro.xiaoche.App;
import com.lorletro.xiaoche.MainActivity;
import com.lorletro.xiaoche.R;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import net.dravonor.app.WXPlugin;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QQLiveTest {
    /**
     * Ends right after live_time:, so LIVE + "100}" gives a message with live_time 100.
     */
    private static final String LIVE = "{\"open\":1,\"channel_id\":\"ch\",\"flv\":\"http://127.0.0.1/a.flv\",\"hls\":\"h\",\"status\":\"1\",\"live_time\":";
    private final MainActivity activity = App.start().get();
    private LiveServer server;

    /** The app's live server on loopback: it keeps what the player sends, "close" when it leaves. */
    static class LiveServer extends WebSocketServer {
        /**
         * Holds, in arrival order, the handshake path, each text message, and close.
         */
        final BlockingQueue<String> got = new LinkedBlockingQueue<>();
        /**
         * volatile because onOpen sets it on the server thread and the test reads it.
         */
        volatile WebSocket player;

        LiveServer(int port) {
            super(new InetSocketAddress("127.0.0.1", port));
        }

        @Override
        public void onOpen(WebSocket conn, ClientHandshake handshake) {
            player = conn;
            got.add(handshake.getResourceDescriptor());
        }

        @Override
        public void onMessage(WebSocket conn, String message) {
            got.add(message);
        }

        @Override
        public void onClose(WebSocket conn, int code, String reason, boolean remote) {
            got.add("close");
        }

        @Override
        public void onError(WebSocket conn, Exception e) {
        }

        String next(int seconds) throws InterruptedException {
            return got.poll(seconds, TimeUnit.SECONDS);
        }

        /** The first message that starts with prefix, passing over the heartbeats before it. */
        String until(String prefix, int seconds) throws InterruptedException {
            String message;
            // Each wait lasts up to seconds; a null ends the loop when nothing arrives in time.
            do {
                message = next(seconds);
            } while (message != null && !message.startsWith(prefix));
            return message;
        }
    }

    @After
    public void stop() throws Exception {
        if (server != null) server.stop();
        QQLivePush.destory();
    }

    private static int freePort() throws Exception {
        // Port 0 picks a free port. Closing the socket frees it for the test's server, or leaves
        // nothing listening for the refused-connection test.
        try (ServerSocket free = new ServerSocket(0)) {
            return free.getLocalPort();
        }
    }

    /** Asks WXPlugin to play card C1 and creates the player from the intent that it started. */
    private QQLivePlayer openPlayer() throws Exception {
        App.exec(activity, "WXPlugin", "livePlay", "[\"C1\"]");
        return Robolectric.buildActivity(QQLivePlayer.class, shadowOf(activity).getNextStartedActivity()).setup().get();
    }

    private QQLivePlayer play(String message) throws Exception {
        server = new LiveServer(freePort());
        server.start();
        Thread.sleep(300);
        // The URL has no trailing slash; the player appends /ws/live?id=...&code=C1 to it.
        WXPlugin.WS_URL = "ws://127.0.0.1:" + server.getPort();
        App.exec(activity, "WXPlugin", "setUserId", "[\"u1\"]");
        QQLivePlayer player = openPlayer();
        String open = server.next(5);
        assertTrue(open, open.matches("/ws/live\\?id=u1_\\d+&code=C1"));
        server.player.send(message);
        App.idle(3);
        return player;
    }

    private static String time(QQLivePlayer player) {
        return ((TextView) player.findViewById(R.id.tv_bottom_time)).getText().toString();
    }

    @Test
    public void playsTheFlvAndCountsWatchedTime() throws Exception {
        QQLivePlayer player = play(LIVE + "100}");
        assertEquals("http://127.0.0.1/a.flv", player.mLivePlayer.url);
        // With live_time 100 the player sends these two messages in this order.
        assertEquals("{\"time\" : true}", server.next(5));
        assertEquals("{\"continue\" : true }", server.next(5));
        // Up to 25 idle rounds, about 5 seconds, for the watched-time text to appear; it reads 1
        // second.
        for (int i = 0; i < 25 && !time(player).startsWith("观看时长"); i++) App.idle(1);
        assertEquals("观看时长：1 秒", time(player));
    }

    @Test
    public void tooLittleTimeOnlyShowsTheText() throws Exception {
        QQLivePlayer player = play(LIVE + "10}");
        // With live_time 10 the player shows the not-enough-time text and sets no url.
        assertEquals("剩余时间不足，无法连接视频，请充值", time(player));
        assertNull(player.mLivePlayer.url);
        player.findViewById(R.id.btnPlay).performClick();
        assertEquals("剩余时间不足，无法连接视频，请充值", ShadowToast.getTextOfLatestToast());
        // The socket closes after that, and nothing more comes within a second.
        assertEquals("close", server.next(5));
        assertNull(server.next(1));
    }

    @Test
    public void statusZeroAsksAgainAndCloseEndsTheStream() throws Exception {
        QQLivePlayer player = play(LIVE + "100}");
        server.player.send("{\"status\":\"0\"}");
        // status 0 makes the player ask again with the channel_id within 8 seconds, after any
        // heartbeats; close:1 then shows the live-ended text.
        assertEquals("{\"channel_id\" : \"ch\"}", server.until("{\"channel_id\"", 8));
        server.player.send("{\"close\":1}");
        App.idle(3);
        assertEquals("直播已结束", time(player));
    }

    @Test
    public void backClosesTheSocketAndFinishes() throws Exception {
        QQLivePlayer player = play(LIVE + "100}");
        player.findViewById(R.id.rl_back).performClick();
        assertTrue(player.isFinishing());
        assertEquals("close", server.until("close", 5));
    }

    @Test
    public void refusedConnectionOffersPlayAgain() throws Exception {
        WXPlugin.WS_URL = "ws://127.0.0.1:" + freePort();
        QQLivePlayer player = openPlayer();
        App.idle(5);
        // A refused connection shows the retry text; pressing play tries again, and while still
        // refused the text stays and the button stays visible.
        assertEquals("请重试", time(player));
        player.findViewById(R.id.btnPlay).performClick();
        App.idle(5);
        assertEquals("请重试", time(player));
        assertEquals(View.VISIBLE, player.findViewById(R.id.btnPlay).getVisibility());
    }

    @Test
    public void pushStartsSwitchesAndStops() throws Exception {
        App.exec(activity, "WXPlugin", "livePush", "[\"rtmp://127.0.0.1/live/c1\"]");
        assertEquals("rtmp://127.0.0.1/live/c1", QQLivePush.mLivePusher.url);
        App.idle(1);
        // Starting the push switches the camera once, so the action's switch answers 2.
        assertEquals(1, QQLivePush.mLivePusher.cameraSwitches);
        assertEquals("2", App.exec(activity, "WXPlugin", "switchCamera", "[]").next().getMessage());
        App.exec(activity, "WXPlugin", "stopPush", "[]");
        assertFalse(QQLivePush.mLivePusher.pushing);
        // isPushing answers 1 after stopPush, while the pusher's flag is false, and answers 0 once
        // destroyPush has run.
        assertEquals("1", App.exec(activity, "WXPlugin", "isPushing", "[]").next().getMessage());
        App.exec(activity, "WXPlugin", "destroyPush", "[]");
        assertEquals("0", App.exec(activity, "WXPlugin", "isPushing", "[]").next().getMessage());
    }
}
