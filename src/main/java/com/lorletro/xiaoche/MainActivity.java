/*
 * Sets up global state, then loads the Cordova start page. It stores the application context,
 * starts the trade SDK asynchronously, and copies app ids and keys from manifest meta-data, plus
 * drawable ids, into static fields of WXPlugin and BaiduPushReceiver. Three push services are then
 * registered with those values. On every resume the page is asked to run queryRecordList.
 */
package com.lorletro.xiaoche;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.widget.Toast;

import com.alibaba.baichuan.android.trade.AlibcTradeSDK;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback;
import com.igexin.sdk.PushManager;
import com.xiaomi.mipush.sdk.MiPushClient;

import net.dravonor.app.WXPlugin;
import net.dravonor.app.baiduapi.BaiduPushReceiver;

import org.apache.cordova.Config;
import org.apache.cordova.CordovaActivity;

public class MainActivity extends CordovaActivity
{
	/**
	 * Null until the first onCreate; AlibcCallback's toast reads it.
	 */
	public static Context application;
	final boolean isBus = false;

	@Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        super.init();
        application = getApplicationContext();

        // Returns before initialization ends; only a failure is shown, and success does nothing.
        AlibcTradeSDK.asyncInit(this, new AlibcTradeInitCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure(int code, String msg) {
                Toast.makeText(MainActivity.this, "初始化失败,错误码=" +code + " / 错误消息=" + msg, Toast.LENGTH_SHORT).show();
            }
        });

        Resources resource = this.getResources();
        String pkgName = this.getApplicationContext().getPackageName();
        WXPlugin.PACKAGE_NAME = pkgName;
        try {
            ApplicationInfo appInfo = this.getPackageManager().getApplicationInfo(pkgName, PackageManager.GET_META_DATA);
            // Without meta-data every static id keeps its earlier value, and push registration
            // still uses it.
            if (appInfo.metaData != null) {
                WXPlugin.QQ_APP_ID = appInfo.metaData.getString("qq_app_id");
                // replaceFirst removes the first "qq_" anywhere in the value, e.g. "qq_123"
                // becomes "123".
                WXPlugin.QQ_APP_ID = WXPlugin.QQ_APP_ID.replaceFirst("qq_", "");
                WXPlugin.APP_ID = appInfo.metaData.getString("wx_app_id");
                WXPlugin.SECRET_KEY = appInfo.metaData.getString("wx_secret");
                WXPlugin.MI_APP_ID = appInfo.metaData.getString("mi_app_id");
                WXPlugin.MI_APP_KEY = appInfo.metaData.getString("mi_app_key");
                WXPlugin.MI_APP_ID = WXPlugin.MI_APP_ID.replaceFirst("mi_", "");
                WXPlugin.MI_APP_KEY = WXPlugin.MI_APP_KEY.replaceFirst("mi_", "");
                BaiduPushReceiver.API_KEY = appInfo.metaData.getString("baidu_api_key");
                // getIdentifier yields 0 when no drawable with that name exists.
                WXPlugin.R_drawable_ic_launcher = resource.getIdentifier("ic_launcher", "drawable", pkgName);
                WXPlugin.R_drawable_icon = resource.getIdentifier("icon", "drawable", pkgName);
                WXPlugin.R_drawable_icon2 = resource.getIdentifier("icon2", "drawable", pkgName);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // The error is only printed; push setup and page loading go on.
            e.printStackTrace();
        }

        // Runs after the meta-data block so it gets the stripped id and key.
        MiPushClient.registerPush(this, WXPlugin.MI_APP_ID, WXPlugin.MI_APP_KEY);
        PushManager.getInstance().initialize(this.getApplicationContext());
        //启动百度推送
        com.baidu.android.pushservice.PushManager.startWork(this.getApplicationContext(),
                0,
                BaiduPushReceiver.API_KEY);
        // Loaded last, after every static value above has been set.
        super.loadUrl(Config.getStartUrl());
    }

	@Override
	protected void onResume() {
		super.onResume();

		try
		{
			// Also runs after the first onCreate. Any exception is printed and swallowed so
			// resuming is never interrupted.
			WXPlugin.sendJS("queryRecordList();");
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
}
