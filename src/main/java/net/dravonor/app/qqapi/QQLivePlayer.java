/*
 * Runs a live-stream viewing screen. onCreate builds the player and opens a WebSocket to an
 * address made from the user id, a timestamp and the card code from the intent. Server messages
 * store the remaining time and stream addresses, then start playback through handler message 2,
 * poll status again after five seconds, or end the session with a label. When the player reports
 * event 2003, the code sends a time request, starts a 20-second heartbeat and a one-second
 * countdown, and stops both timers once the remaining time falls below one. The timer, socket and
 * UI code share the counters, stream fields and isPlay flag.
 */
package net.dravonor.app.qqapi;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorletro.xiaoche.R;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.net.URI;
import java.util.Timer;
import java.util.TimerTask;

import net.dravonor.app.WXPlugin;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_17;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Plays a live stream whose stream URL and remaining time come over a WebSocket. Timer and socket
 * callbacks update views only through changeUI or handler.post, so all view work runs on this
 * Activity's handler.
 */
public class QQLivePlayer extends Activity{
	TXCloudVideoView mPlayerView;
	TXLivePlayer mLivePlayer;
	RelativeLayout ibBack;
	TextView timeTextview;
	Button playBtn;
	/**
	 * Both timers are created lazily and set back to null by stopTimer, so null means the timer is
	 * not running and the next start builds a new one.
	 */
	Timer heartbeatTimer = null;
	Timer countdownTimer = null;
	/**
	 * Used by the play button to reconnect off the main thread; onCreate calls connect directly
	 * instead.
	 */
	public class WebSocketConnectTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... arg0) {
			connect();
			return null;
		}
	}


	ImageView mLoadingView;
	Handler handler;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.live_play);
		// Dispatches on arg1: 1 sets the time label to obj, 2 starts FLV playback, and 3 shows and
		// starts the spinner when obj is "start", otherwise hides and stops it.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if(msg.arg1 == 1){
					timeTextview.setText(msg.obj.toString());
				}else if(msg.arg1 == 2){
					// FLV is read when the message is handled, so it holds the address from the
					// latest server message.
					mLivePlayer.startPlay(FLV,1);
				}else if(msg.arg1 == 3){
					if("start".equals(msg.obj.toString())) {
						if (mLoadingView != null) {
							mLoadingView.setVisibility(View.VISIBLE);
							((AnimationDrawable) mLoadingView.getDrawable()).start();
						}
					}else{
						if (mLoadingView != null) {
							mLoadingView.setVisibility(View.GONE);
							((AnimationDrawable) mLoadingView.getDrawable()).stop();
						}
					}
				}
			}
		};
		mPlayerView = findViewById(R.id.video_view);
		mLoadingView = findViewById(R.id.loadingImageView);
		mLivePlayer = new TXLivePlayer(this);
		mLivePlayer.setPlayerView(mPlayerView);
		startLoadingAnimation();
		// Minimum and maximum cache time are both 1, so auto-adjustment has a single value to use.
		TXLivePlayConfig mPlayConfig = new TXLivePlayConfig();
		mPlayConfig.setAutoAdjustCacheTime(true);
		mPlayConfig.setMaxAutoAdjustCacheTime(1);
		mPlayConfig.setMinAutoAdjustCacheTime(1);
		mLivePlayer.setConfig(mPlayConfig);
		mLivePlayer.setPlayListener(new ITXLivePlayListener() {
			@Override
			public void onPlayEvent(int event, Bundle bundle) {
				// Only event 2003 is acted on. sendHeartbeat and countdown do nothing if their
				// timer already exists, but startTime sends again on every repeat of the event.
				if(event == 2003){
					Log.e("onPlayEvent",""+event);
					stopLoadingAnimation();
					startTime();
					sendHeartbeat();
					countdown();
				}
			}

			@Override
			public void onNetStatus(Bundle bundle) {

			}
		});
		initUI();
		// WSURL must be set before connect reads it. The millisecond timestamp makes the id differ
		// per launch, and a missing card_code extra is concatenated as the text null.
		WSURL = WXPlugin.WS_URL + "/ws/live?id=" + WXPlugin.yld_user_id + "_" + System.currentTimeMillis() + "&code=" + getIntent().getStringExtra("card_code");
		connect();
	}
	public void initUI(){
		ibBack = findViewById(R.id.rl_back);
		playBtn = findViewById(R.id.btnPlay);
		timeTextview = findViewById(R.id.tv_bottom_time);
		playBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// isPlay is cleared once time runs out or is too short. After that the button does
				// not reconnect; it only shows the current label text as a centered toast.
				if(isPlay){
					playBtn.setVisibility(View.INVISIBLE);
					startLoadingAnimation();
					changeUI(1,"\u52a0\u8f7d\u4e2d\uff0c\u8bf7\u7a0d\u5019...");
					new WebSocketConnectTask().execute();
				}else{
					Toast toast = Toast.makeText(QQLivePlayer.this, timeTextview.getText().toString(), Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
			}
		});
		ibBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Timers are cancelled, then the socket is closed and the activity finishes;
				// onStop then runs and closes the socket again.
				stopTimer();
				webSocketClient.close();
				QQLivePlayer.this.finish();
			}
		});
	}
	/**
	 * LIVE_TIME is the server's remaining amount and drops by one per countdown tick; WATCHED_TIME
	 * counts ticks up from zero and is reset in onStop.
	 */
	private Integer LIVE_TIME = 0;
	private Integer WATCHED_TIME = 0;
	/**
	 * Called once per second by the countdown timer. Watched seconds are split into h, m and s,
	 * and zero hour or minute parts are left out: 3725 gives h=1, m=2, s=5, while 65 gives m=1,
	 * s=5. Returns false once remaining time drops below 1, for example when it goes from 1 to 0.
	 */
	private boolean checkTime(){
		LIVE_TIME--;
		WATCHED_TIME++;
		int h = WATCHED_TIME/3600;
		int m = (WATCHED_TIME-h*3600)/60;
		int s = WATCHED_TIME-h*3600-m*60;
		String dt = (h>0?h+" \u5c0f\u65f6 ":"")+(m>0?m+" \u5206\u949f ":"")+s+" \u79d2";
		changeUI(1,"\u89c2\u770b\u65f6\u957f\uff1a"+dt);
		return LIVE_TIME >= 1;
	}
	private WebSocketClient webSocketClient;
	private Draft_17 draft = new Draft_17();
	private String WSURL = "";
	private String CHANNEL_ID = "";
	private String RTMP_DOWN_URL = "";
	private String HLS = "";
	private String FLV = "";
	private boolean isPlay = true;
	/**
	 * Builds a new client on each call and starts connecting. The callbacks run on the socket
	 * library's thread, and any exception here, such as a bad URI, is only printed.
	 */
	private void connect(){
		try {
			webSocketClient = new WebSocketClient(new URI(WSURL),draft) {
				@Override
				public void onOpen(ServerHandshake serverHandshake) {

				}
				@Override
				public void onMessage(String message) {
					try {
						JSONObject obj = new JSONObject(message);
						// A non-zero open field means the message carries stream details;
						// otherwise it is a close notice or a status reply.
						if(obj.optInt("open") != 0){
							LIVE_TIME =	obj.optInt("live_time");
							CHANNEL_ID = obj.optString("channel_id");
							// RTMP_DOWN_URL and HLS both read the hls key. FLV uses getString, so
							// a message without flv throws JSONException and the rest is skipped.
							RTMP_DOWN_URL = obj.optString("hls");
							HLS = obj.optString("hls");
							FLV = obj.getString("flv");
							// Playback needs a non-empty channel id and more than 10 remaining.
							// Status "1" starts playback at once; any other status polls again
							// after five seconds.
							if(!"".equals(CHANNEL_ID) && LIVE_TIME > 10){
								if("1".equals(obj.optString("status"))){
									changeUI(2,null);
								}else{
									checkStatus(CHANNEL_ID);
								}
							}else{
								// With 10 or less remaining, isPlay is cleared so the button stops
								// retrying. An empty channel id with enough time ends the session
								// but keeps isPlay set.
								if(LIVE_TIME <= 10){
									isPlay = false;
									stopTimer();
									stopLoadingAnimation();
									webSocketClient.close();
									changeUI(1, "\u5269\u4f59\u65f6\u95f4\u4e0d\u8db3\uff0c\u65e0\u6cd5\u8fde\u63a5\u89c6\u9891\uff0c\u8bf7\u5145\u503c");
								}else{
									stopTimer();
									stopLoadingAnimation();
									webSocketClient.close();
									changeUI(1, "\u76f4\u64ad\u5df2\u7ed3\u675f");
								}
							}
						}else {
							// Without open, a non-zero close ends the session, status "0" polls
							// again with the stored channel id, and status "1" starts playback;
							// other messages are ignored.
							if(obj.optInt("close") != 0){
								stopTimer();
								stopLoadingAnimation();
								webSocketClient.close();
								changeUI(1,"\u76f4\u64ad\u5df2\u7ed3\u675f");
							}else if("0".equals(obj.optString("status"))){
								checkStatus(CHANNEL_ID);
							}else if("1".equals(obj.optString("status"))){
								changeUI(2,null);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				@Override
				public void onError(Exception e) {
					Log.e("onError", e.getMessage());
					stopTimer();
					stopLoadingAnimation();
					// The button is shown through handler.post because this callback runs off the
					// main thread.
					handler.post(new Runnable() {
						@Override
						public void run() {
							playBtn.setVisibility(View.VISIBLE);
						}
					});
					changeUI(1, "\u8bf7\u91cd\u8bd5");
				}
				@Override
				public void onClose(int i, String s, boolean b) {
					// Stops timers and the spinner but leaves the label and play button unchanged.
					stopTimer();
					stopLoadingAnimation();
					Log.e("onClose", "WebSocket-onClose");
				}
			};
			webSocketClient.connect();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private void startTime(){
		webSocketClient.send("{\"time\" : true}");
	}
	private void sendHeartbeat() {
		if(heartbeatTimer == null) {
			heartbeatTimer = new Timer();
			// Sends at once, then every 20 seconds. If a send throws, both timers are cancelled
			// from this timer's own thread.
			heartbeatTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					try {
						Log.e("sendHeartbeat", "{\"continue\" : true }");
						webSocketClient.send("{\"continue\" : true }");
					} catch (Exception e) {
						stopTimer();
						e.printStackTrace();
					}
				}
			}, 0, 20000);
		}
	}
	private void countdown(){
		if(countdownTimer == null){
			countdownTimer = new Timer();
			// The first tick comes after one second and then one per second. When checkTime fails,
			// this clears isPlay, posts the used-up label, cancels both timers (this one included)
			// and closes the socket.
			countdownTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					if(!checkTime()){
						Log.e("checkTime", "没有了直播时长");
						isPlay = false;
						changeUI(1,"\u76f4\u64ad\u65f6\u957f\u5df2\u7528\u5b8c");
						stopTimer();
						webSocketClient.close();
					}
				}
			}, 1000, 1000);
		}
	}
	/**
	 * With no timers running this does nothing, so it can be called repeatedly.
	 */
	private void stopTimer(){
		if(heartbeatTimer != null){
			heartbeatTimer.cancel();
			heartbeatTimer.purge();
			heartbeatTimer = null;
		}
		if(countdownTimer != null){
			countdownTimer.cancel();
			countdownTimer.purge();
			countdownTimer = null;
		}
	}
	/**
	 * One-shot timer kept in a local, so stopTimer does not cancel it; it cancels itself after its
	 * send, so its thread ends. The server's reply goes back through onMessage, which may poll again.
	 */
	private void checkStatus(final String channel_id){
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				try {
					Log.e("checkStatus","{\"channel_id\" : \"" + channel_id + "\"}");
					webSocketClient.send("{\"channel_id\" : \"" + channel_id + "\"}");
				} catch (Exception e) {
					e.printStackTrace();
				}
				timer.cancel();
			}
		}, 5000);
	}
	private void startLoadingAnimation() {
		changeUI(3,"start");
	}
	private void stopLoadingAnimation() {
		changeUI(3,"stop");
	}
	@Override
	protected void onStop() {
		super.onStop();
		stopTimer();
		WATCHED_TIME = 0;
		stopLoadingAnimation();
		playBtn.setVisibility(View.VISIBLE);
		if(isPlay){
			changeUI(1,"\u76f4\u64ad\u5df2\u7ed3\u675f");
		}
		webSocketClient.close();
		Log.e("onstop", "退出Activity");
	}
	/**
	 * Wraps a UI request as a Message: arg1 picks the action and obj carries the text, which is
	 * null for action 2.
	 */
	private void changeUI(int whichUI,String str){
		Message msg = new Message();
		msg.arg1 = whichUI;
		msg.obj = str;
		handler.sendMessage(msg);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.e("onDestroy", "销毁Activity");
		if(mLivePlayer != null){
			mLivePlayer.stopPlay(true);
		}
		if(mPlayerView != null){
			mPlayerView.onDestroy();
		}
	}
}
