// Stand-in for Tencent's live video SDK (a camera pusher that is not rebuilt here).
package com.tencent.rtmp;

public class TXLivePushConfig {
    public int videoResolution;

    public void setVideoResolution(int resolution) {
        videoResolution = resolution;
    }
}
