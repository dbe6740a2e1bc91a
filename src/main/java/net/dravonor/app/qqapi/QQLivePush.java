/*
 * Keeps one static push session that previews the camera into a video view created here and
 * publishes it to the given URL. start creates a session only when none exists. stop halts pushing
 * and preview but keeps the instance, while destory also clears it so start can build a new one.
 * On event 1003 the listener switches camera if the side is 2; on event -1307 it stops and
 * rebuilds the session with the same activity and URL.
 */
package net.dravonor.app.qqapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.rtmp.ITXLivePushListener;
import com.tencent.rtmp.TXLivePushConfig;
import com.tencent.rtmp.TXLivePusher;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class QQLivePush{
	final String TAG = "QQlivePush";
	static TXLivePusher mLivePusher;
	private final TXLivePushConfig mLivePushConfig = new TXLivePushConfig();
	String channel_url = null;
	Activity activity = null;
	private QQLivePush(Activity currActivity,final String url){
		channel_url = url;
		activity = currActivity;
		mLivePusher = new TXLivePusher(currActivity);
		mLivePushConfig.setVideoResolution(0);
		mLivePusher.setConfig(mLivePushConfig);
		mLivePusher.setPushListener(new ITXLivePushListener() {
			@Override
			public void onPushEvent(int event, Bundle bundle) {
				if( event == 1003 ){
					if(instance.cameraSide == 2){
						swtichCamera();
					}
				} else if (event == -1307) {
					stop();
					instance = new QQLivePush(instance.activity, instance.channel_url);
				}
			}
			@Override
			public void onNetStatus(Bundle bundle) {
			}
		});
		TXCloudVideoView mCaptureView = new TXCloudVideoView(currActivity);
		mLivePusher.startCameraPreview(mCaptureView);
		mLivePusher.startPusher(channel_url);
	}
	private static QQLivePush instance;
	private int cameraSide = 2;
	public static void start(Activity currActivity,final String url){
		if(instance == null){
			instance = new QQLivePush(currActivity, url);
		}
	}
	public static int swtichCamera(){
		int result = 0;
		if(instance != null){
			mLivePusher.switchCamera();
			// Toggles between 2 and 1 and returns the new side, or 0 when there is no session.
			instance.cameraSide = instance.cameraSide == 2 ? 1 : 2;
			result = instance.cameraSide;
		}
		return result;
	}
	public static void stop(){
		if(instance != null) {
			try {
				mLivePusher.stopPusher();
				mLivePusher.stopCameraPreview(true);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	public static int isPushing(){
		return (instance == null) ? 0 : 1;
	}
	public static void destory(){
		if(instance != null) {
			stop();
			instance = null;
		}
	}
}
