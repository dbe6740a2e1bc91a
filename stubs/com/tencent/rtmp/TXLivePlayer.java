// Stand-in for Tencent's live video SDK (a renderer that is not rebuilt here): keeps what it is
// asked to play and, after startPlay, reports event 2003 (playing) later on the main looper.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePlayer {
    public static final int PLAY_EVT_PLAY_BEGIN = 2003;
    public TXCloudVideoView view;
    public TXLivePlayConfig config;
    public ITXLivePlayListener listener;
    public String url;
    public int type;
    public boolean playing;

    public TXLivePlayer(Context context) {
    }

    public void setPlayerView(TXCloudVideoView view) {
        this.view = view;
    }

    public void setConfig(TXLivePlayConfig config) {
        this.config = config;
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        this.listener = listener;
    }

    /**
     * Always returns 0 and never checks url or type; the SDK's startPlay returns a negative code
     * for an invalid address.
     */
    public int startPlay(String url, int type) {
        this.url = url;
        this.type = type;
        playing = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (playing && listener != null) listener.onPlayEvent(PLAY_EVT_PLAY_BEGIN, null);
            }
        });
        return 0;
    }

    public int stopPlay(boolean clearLastFrame) {
        playing = false;
        return 0;
    }
}
