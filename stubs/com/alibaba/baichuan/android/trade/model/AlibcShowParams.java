// Stand-in for the Taobao trade SDK (a shopping service that is not rebuilt here).
package com.alibaba.baichuan.android.trade.model;

public class AlibcShowParams {
    public final OpenType openType;
    public final boolean nativeOpen;
    public String title;

    public AlibcShowParams(OpenType openType, boolean nativeOpen) {
        this.openType = openType;
        this.nativeOpen = nativeOpen;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
