// Stand-in for the WeChat SDK (a share service that is not rebuilt here).
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject {
    public String webpageUrl;
}
