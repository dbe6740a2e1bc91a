// Stand-in for the Taobao trade SDK (a shopping service that is not rebuilt here).
package com.alibaba.baichuan.android.trade.model;

public class AlibcTaokeParams {
}
