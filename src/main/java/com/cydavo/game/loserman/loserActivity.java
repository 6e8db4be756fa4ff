/*
 * Hosts the Cocos2d-x game and links it to the Bestv payment and user SDK and to UMGameAgent level
 * analytics. Game code calls payCallBack with a product number. That call posts a message to
 * mHandler, which builds a product parameter map on the activity's thread, starts payForProduct
 * and records the number in m_index. When the SDK answers through onCallBack, code 200 uses
 * m_index to pick which native success method to call. Codes 100 and 102 drive login, and 112 ends
 * the process. The lifecycle overrides pass resume, pause, stop and destroy on to the SDKs, and
 * backCallback sends an exit request through mExitHandler.
 */
package com.cydavo.game.loserman;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.bestv.sdk.BestvSdk;
import com.bestv.sdk.BestvSdkListener;
import com.bestv.sdk.PaymentInterface;
import com.bestv.sdk.UserInterface;
import com.umeng.analytics.MobclickAgent.EScenarioType;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The two handlers are anonymous inner classes that hold a reference to the activity, which is why
 * this lint warning is suppressed.
 */
@SuppressLint("HandlerLeak")
public class loserActivity extends Cocos2dxActivity implements BestvSdkListener {
	/**
	 * These are the Message.what codes, 0 to 13, that payCallBack maps from product numbers 2401
	 * to 2414; they mean nothing outside mHandler.
	 */
	private static final int MSG_2401 = 0;
	private static final int MSG_2402 = 1;
	private static final int MSG_2403 = 2;
	private static final int MSG_2404 = 3;
	private static final int MSG_2405 = 4;
	private static final int MSG_2406 = 5;
	private static final int MSG_2407 = 6;
	private static final int MSG_2408 = 7;
	private static final int MSG_2409 = 8;
	private static final int MSG_2410 = 9;
	private static final int MSG_2411 = 10;
	private static final int MSG_2412 = 11;
	private static final int MSG_2413 = 12;
	private static final int MSG_2414 = 13;

	/**
	 * This is static so getObj and other static bridges can reach the running activity. It stays
	 * null until onCreate runs.
	 */
	public static loserActivity instance = null;
	/**
	 * Holds the product number of the latest payment request, which onCallBack reads on success.
	 * Only one purchase is tracked at a time, so a new request replaces the previous number.
	 */
	private int m_index = 0;
	/**
	 * Set to true on SDK code 102 and never cleared in this class, so later code 100 callbacks do
	 * not open the login again.
	 */
	boolean logined;

	/**
	 * Returns the live activity typed as a plain Object, or null before onCreate has run.
	 */
	public static Object getObj() {
		return instance;
	}

	/**
	 * These are native methods. Each success variant receives the product number that onCallBack
	 * chose from m_index.
	 */
	public static native void paysuccess(int index);

	public static native void paysuccessSel(int index);

	public static native void paysuccessWea(int index);

	public static native void paysuccessPri(int index);

	public static native void paysuccessPlay(int index);

	@Override
	public void onCallBack(int code, String msg) {
		// The SDK reports status by integer code. Any code not listed here is ignored.
		switch (code) {
		case 100: // not logged in yet
			if (!logined) {
				UserInterface.getInstance().login();
			}
			break;
		case 102: // login finished
			logined = true;
			break;
		case 200: // payment succeeded
			// Routes by the stored product number. For example, 2410 or 2411 goes to
			// paysuccessSel, 2412 to paysuccessPlay, 2402 or 2403 to paysuccessWea, and any other
			// value, such as 2405, goes to paysuccess.
			if (m_index == 2410 || m_index == 2411) {
				paysuccessSel(m_index);
			} else if (m_index == 2412) {
				paysuccessPlay(m_index);
			} else if(m_index == 2402 || m_index == 2403){
				paysuccessWea(m_index);
			}else {
				paysuccess(m_index);
				
			}
			// The toast is shown after the native side has been notified, for every successful
			// payment whichever branch ran.
			Toast.makeText(getApplication(), "购买成功", Toast.LENGTH_SHORT).show();
			break;
		case 112: // exit finished
			// Ends the whole process, native engine included, rather than only finishing this
			// activity.
			System.exit(0);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Assigned right after the engine activity is created, so static callers see a ready
		// instance from here on.
		instance = this;
		// Umeng's common setup runs before the game agent's scenario type is set and the agent is
		// initialised.
		UMConfigure.setLogEnabled(true);
		UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, null);
		UMGameAgent.setScenarioType(this, EScenarioType.E_UM_GAME);
		UMGameAgent.init(this);
		// The listener is registered before init, so any callback raised during init already
		// reaches onCallBack.
		BestvSdk.setListener(this);
		BestvSdk.getInstance().init(this);

	}

	/**
	 * This overrides Activity.onStop even without the annotation. The SDK is told after the
	 * superclass call, which is the same order as the other lifecycle methods.
	 */
	protected void onStop() {
		super.onStop();
		BestvSdk.getInstance().onStop();
	}

	@Override
	protected void onResume() {
		super.onResume();
		UMGameAgent.onResume(loserActivity.this);
		BestvSdk.getInstance().onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the SDK after the activity is torn down. Nothing here clears instance.
		BestvSdk.getInstance().release();

	}

	@Override
	protected void onPause() {
		super.onPause();
		// UMGameAgent gets onPause here, matching the onResume call, so that session timing stays
		// paired.
		UMGameAgent.onPause(this);
		BestvSdk.getInstance().onPause();

	}

	/**
	 * UMGameAgent takes level names as strings, so the numeric id becomes its decimal text; 3
	 * becomes "3". The start, fail and finish calls must use the same text to match a level.
	 */
	public static void startlevel(int id) {
		String level = id + "";
		UMGameAgent.startLevel(level);
		Log.e("11111111", level);
	}

	/**
	 * Pairs with startlevel; it uses the same decimal-string conversion so the failure is matched
	 * to that level.
	 */
	public static void faillevel(int id) {
		String level = id + "";
		UMGameAgent.failLevel(level);
	}

	/**
	 * Pairs with startlevel in the same way, marking the level as completed.
	 */
	public static void finishlevel(int id) {
		String level = id + "";
		UMGameAgent.finishLevel(level);
	}

	public static void startlevel1(int id) {
	}

	/**
	 * The no-argument Handler binds to the looper of the thread that builds the activity, so
	 * payment requests run there whatever thread calls payCallBack.
	 */
	private Handler mHandler = new Handler() {
		SimpleDateFormat formatter = new SimpleDateFormat(
				"yyyy-MM-dd    hh:mm:ss");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		String timeText = formatter.format(curDate);

		@Override
		public void handleMessage(Message msg) {

			// Every case fills the same twelve keys. Only product_id, product_name and
			// product_price change. The role, server, notify_url and ext fields are sent as empty
			// strings, and the price and count are passed as text.
			switch (msg.what) {
			case MSG_2401:
				Map<String, String> params0 = new HashMap<String, String>();
				// The order id is the prefix "ORD" followed by the formatted timeText held by this
				// handler.
				params0.put("order_id", "ORD" + timeText);
				params0.put("product_id", "2401");
				params0.put("product_name", "复活10次");
				params0.put("product_price", "800");
				params0.put("product_count", "1");
				params0.put("role_id", "");
				params0.put("role_name", "");
				params0.put("role_grade", "");
				params0.put("role_balance", "");
				params0.put("server_id", "");
				params0.put("notify_url", "");
				params0.put("ext", "");
				// Starts the SDK payment flow, whose result comes back later through onCallBack
				// with code 200 on success.
				PaymentInterface.getInstance().payForProduct(params0);
				// Stored after the request so that onCallBack can tell which success method to
				// notify.
				m_index = 2401;
				break;
			case MSG_2402:
				Map<String, String> params1 = new HashMap<String, String>();
				params1.put("order_id", "ORD" + timeText);
				params1.put("product_id", "2402");
				params1.put("product_name", "武器雨伞");
				params1.put("product_price", "1200");
				params1.put("product_count", "1");
				params1.put("role_id", "");
				params1.put("role_name", "");
				params1.put("role_grade", "");
				params1.put("role_balance", "");
				params1.put("server_id", "");
				params1.put("notify_url", "");
				params1.put("ext", "");
				PaymentInterface.getInstance().payForProduct(params1);
				m_index = 2402;
				break;
			case MSG_2403:
				Map<String, String> params2 = new HashMap<String, String>();
				params2.put("order_id", "ORD" + timeText);
				params2.put("product_id", "2403");
				params2.put("product_name", "武器笤帚");
				params2.put("product_price", "3000");
				params2.put("product_count", "1");
				params2.put("role_id", "");
				params2.put("role_name", "");
				params2.put("role_grade", "");
				params2.put("role_balance", "");
				params2.put("server_id", "");
				params2.put("notify_url", "");
				params2.put("ext", "");
				PaymentInterface.getInstance().payForProduct(params2);
				m_index = 2403;
				break;
			case MSG_2404:
				Map<String, String> params3 = new HashMap<String, String>();
				params3.put("order_id", "ORD" + timeText);
				params3.put("product_id", "2404");
				params3.put("product_name", "初级符文");
				params3.put("product_price", "100");
				params3.put("product_count", "1");
				params3.put("role_id", "");
				params3.put("role_name", "");
				params3.put("role_grade", "");
				params3.put("role_balance", "");
				params3.put("server_id", "");
				params3.put("notify_url", "");
				params3.put("ext", "");
				PaymentInterface.getInstance().payForProduct(params3);
				m_index = 2404;
				break;
			case MSG_2405:
				Map<String, String> params4 = new HashMap<String, String>();
				params4.put("order_id", "ORD" + timeText);
				params4.put("product_id", "2405");
				params4.put("product_name", "高级符文");
				params4.put("product_price", "200");
				params4.put("product_count", "1");
				params4.put("role_id", "");
				params4.put("role_name", "");
				params4.put("role_grade", "");
				params4.put("role_balance", "");
				params4.put("server_id", "");
				params4.put("notify_url", "");
				params4.put("ext", "");
				PaymentInterface.getInstance().payForProduct(params4);
				m_index = 2405;
				break;
			case MSG_2406:
				Map<String, String> params5 = new HashMap<String, String>();
				params5.put("order_id", "ORD" + timeText);
				params5.put("product_id", "2406");
				params5.put("product_name", "技能升级");
				params5.put("product_price", "600");
				params5.put("product_count", "1");
				params5.put("role_id", "");
				params5.put("role_name", "");
				params5.put("role_grade", "");
				params5.put("role_balance", "");
				params5.put("server_id", "");
				params5.put("notify_url", "");
				params5.put("ext", "");
				PaymentInterface.getInstance().payForProduct(params5);
				m_index = 2406;
				break;
			case MSG_2407:
				Map<String, String> params6 = new HashMap<String, String>();
				params6.put("order_id", "ORD" + timeText);
				params6.put("product_id", "2407");
				params6.put("product_name", "60万金币");
				params6.put("product_price", "800");
				params6.put("product_count", "1");
				params6.put("role_id", "");
				params6.put("role_name", "");
				params6.put("role_grade", "");
				params6.put("role_balance", "");
				params6.put("server_id", "");
				params6.put("notify_url", "");
				params6.put("ext", "");
				PaymentInterface.getInstance().payForProduct(params6);
				m_index = 2407;
				break;
			case MSG_2408:
				Map<String, String> params7 = new HashMap<String, String>();
				params7.put("order_id", "ORD" + timeText);
				params7.put("product_id", "2408");
				params7.put("product_name", "初级礼包");
				params7.put("product_price", "2000");
				params7.put("product_count", "1");
				params7.put("role_id", "");
				params7.put("role_name", "");
				params7.put("role_grade", "");
				params7.put("role_balance", "");
				params7.put("server_id", "");
				params7.put("notify_url", "");
				params7.put("ext", "");
				PaymentInterface.getInstance().payForProduct(params7);
				m_index = 2408;
				break;
			case MSG_2409:
				Map<String, String> params8 = new HashMap<String, String>();
				params8.put("order_id", "ORD" + timeText);
				params8.put("product_id", "2409");
				params8.put("product_name", "高级礼包");
				params8.put("product_price", "3000");
				params8.put("product_count", "1");
				params8.put("role_id", "");
				params8.put("role_name", "");
				params8.put("role_grade", "");
				params8.put("role_balance", "");
				params8.put("server_id", "");
				params8.put("notify_url", "");
				params8.put("ext", "");
				PaymentInterface.getInstance().payForProduct(params8);
				m_index = 2411;
				break;
			case MSG_2410:
				Map<String, String> params9 = new HashMap<String, String>();
				params9.put("order_id", "ORD" + timeText);
				params9.put("product_id", "2410");
				params9.put("product_name", "复活10次");
				params9.put("product_price", "800");
				params9.put("product_count", "1");
				params9.put("role_id", "");
				params9.put("role_name", "");
				params9.put("role_grade", "");
				params9.put("role_balance", "");
				params9.put("server_id", "");
				params9.put("notify_url", "");
				params9.put("ext", "");
				PaymentInterface.getInstance().payForProduct(params9);
				m_index = 2412;
				break;
			case MSG_2411:
				Map<String, String> params10 = new HashMap<String, String>();
				params10.put("order_id", "ORD" + timeText);
				params10.put("product_id", "2411");
				params10.put("product_name", "加血");
				params10.put("product_price", "100");
				params10.put("product_count", "1");
				params10.put("role_id", "");
				params10.put("role_name", "");
				params10.put("role_grade", "");
				params10.put("role_balance", "");
				params10.put("server_id", "");
				params10.put("notify_url", "");
				params10.put("ext", "");
				PaymentInterface.getInstance().payForProduct(params10);
				m_index = 2413;
				break;
			case MSG_2412:
				Map<String, String> params11 = new HashMap<String, String>();
				params11.put("order_id", "ORD" + timeText);
				params11.put("product_id", "2412");
				params11.put("product_name", "加攻");
				params11.put("product_price", "200");
				params11.put("product_count", "1");
				params11.put("role_id", "");
				params11.put("role_name", "");
				params11.put("role_grade", "");
				params11.put("role_balance", "");
				params11.put("server_id", "");
				params11.put("notify_url", "");
				params11.put("ext", "");
				PaymentInterface.getInstance().payForProduct(params11);
				m_index = 2414;
				break;
			default:
				break;
			}
		}

	};
	
	/**
	 * Entry point for a purchase by product number. It only posts a message so that the SDK work
	 * runs on the handler's thread. Numbers outside 2401 to 2414 fall to default and nothing
	 * happens.
	 */
	public void payCallBack(int index) {
		switch (index) {
		case 2401:
			mHandler.obtainMessage(MSG_2401).sendToTarget();
			break;
		case 2402:
			mHandler.obtainMessage(MSG_2402).sendToTarget();
			break;
		case 2403:
			mHandler.obtainMessage(MSG_2403).sendToTarget();
			break;
		case 2404:
			mHandler.obtainMessage(MSG_2404).sendToTarget();
			break;
		case 2405:
			mHandler.obtainMessage(MSG_2405).sendToTarget();
			break;
		case 2406:
			mHandler.obtainMessage(MSG_2406).sendToTarget();
			break;
		case 2407:
			mHandler.obtainMessage(MSG_2407).sendToTarget();
			break;
		case 2408:
			mHandler.obtainMessage(MSG_2408).sendToTarget();
			break;
		case 2409:
			mHandler.obtainMessage(MSG_2409).sendToTarget();
			break;
		case 2410:
			mHandler.obtainMessage(MSG_2410).sendToTarget();
			break;
		case 2411:
			mHandler.obtainMessage(MSG_2411).sendToTarget();
			break;
		case 2412:
			mHandler.obtainMessage(MSG_2412).sendToTarget();
			break;
		case 2413:
			mHandler.obtainMessage(MSG_2413).sendToTarget();
			break;
		case 2414:
			mHandler.obtainMessage(MSG_2414).sendToTarget();
			break;
		default:
			break;
		}
	}

	/**
	 * Asks the user SDK whether it supports the "exit" function and calls it only if it does.
	 * Otherwise the request has no effect. The SDK's exit-finished code, 112, is what makes
	 * onCallBack end the process.
	 */
	private Handler mExitHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (UserInterface.getInstance().isSupportFunction(
					"exit")) {
				UserInterface.getInstance().callFunction(
						"exit");
			}
		}
	};

	public void backCallback(int index) {
		// The index becomes the message's what value, but mExitHandler does not read it, so every
		// value leads to the same exit attempt.
		mExitHandler.obtainMessage(index).sendToTarget();
	}
}
