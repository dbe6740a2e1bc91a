// Stand-in for Tencent's live video SDK (a camera pusher that is not rebuilt here): keeps the URL
// and, after startCameraPreview, reports event 1003 (camera open) later on the main looper.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePusher {
    public static final int PUSH_EVT_OPEN_CAMERA_SUCC = 1003;
    public ITXLivePushListener listener;
    public TXLivePushConfig config;
    public TXCloudVideoView preview;
    public String url;
    public boolean pushing;
    public int cameraSwitches;

    public TXLivePusher(Context context) {
    }

    public void setPushListener(ITXLivePushListener listener) {
        this.listener = listener;
    }

    public void setConfig(TXLivePushConfig config) {
        this.config = config;
    }

    public void startCameraPreview(TXCloudVideoView view) {
        preview = view;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (preview != null && listener != null) listener.onPushEvent(PUSH_EVT_OPEN_CAMERA_SUCC, null);
            }
        });
    }

    /**
     * Always returns 0 without checking url; the SDK's startPusher returns a negative code for an
     * invalid address.
     */
    public int startPusher(String url) {
        this.url = url;
        pushing = true;
        return 0;
    }

    public void switchCamera() {
        cameraSwitches++;
    }

    public void stopPusher() {
        pushing = false;
    }

    public void stopCameraPreview(boolean clearLastFrame) {
        preview = null;
    }
}
