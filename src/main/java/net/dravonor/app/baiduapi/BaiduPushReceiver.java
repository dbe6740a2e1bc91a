/*
 * Static holder for the push API key, filled in when the app starts.
 */
package net.dravonor.app.baiduapi;

/**
 * Holds the Baidu push key that MainActivity reads from the manifest.
 */
public class BaiduPushReceiver {
    public static String API_KEY;
}
