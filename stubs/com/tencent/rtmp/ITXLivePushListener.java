// Stand-in for Tencent's live video SDK (a camera pusher that is not rebuilt here).
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXLivePushListener {
    void onPushEvent(int event, Bundle param);

    void onNetStatus(Bundle status);
}
