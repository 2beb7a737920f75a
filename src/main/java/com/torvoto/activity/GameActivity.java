/*
 * Hosts the Corona runtime and hands each Android lifecycle event, activity result, permission
 * result and configuration change to the GameClientApi singleton, each time after the superclass
 * has run. onCreate puts the window in full-screen mode, listens for connectivity broadcasts, and
 * sets up the SDK listeners before init and the forwarded onCreate. Deeplink and currency
 * callbacks do not return data to a caller. They write into static fields of Data and
 * GetPurchaseLocal, where other classes read them later. The static bindState field is shared with
 * GetBindAccount, which reports it to Lua.
 */
package com.torvoto.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;

import com.a.q.aq.GameClientApi;
import com.a.q.aq.interfaces.ICurrencyListener;
import com.a.q.aq.interfaces.IDeeplinkListener;
import com.a.q.aq.interfaces.IObbResultListener;
import com.ansca.corona.CoronaActivity;
import com.torvoto.ChannelListener;
import com.torvoto.Constants;
import com.torvoto.NetWorkStateReceiver;
import com.torvoto.channel.Data;
import com.torvoto.channel.GetPurchaseLocal;

import java.util.ArrayList;

import org.json.JSONObject;

public class GameActivity extends CoronaActivity {

	/**
	 * Static and shared across the process: GetBindAccount returns it to Lua as a decimal string,
	 * so it reads "0" until something assigns it.
	 */
	public static long bindState = 0;
	/**
	 * One receiver per activity instance: onCreate registers it and onDestroy unregisters it, so
	 * the two calls stay paired.
	 */
	private NetWorkStateReceiver netWorkStateReceiver = new NetWorkStateReceiver();
	public static int iLoadSuccess =0;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The superclass handles the result first, then the SDK receives the same request code,
		// result code and intent without change.
		GameClientApi.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		GameClientApi.getInstance().onConfigurationChanged(newConfig);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Full-screen is requested through the window flags right after the superclass creates the
		// window, before any SDK call.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// The layout params are read, changed and written back as a whole; the value 2050 is used
		// as given.
		if (Build.VERSION.SDK_INT >= 19) {
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			lp.systemUiVisibility = 2050;
			getWindow().setAttributes(lp);
		}
		IntentFilter mFilter = new IntentFilter();
		// A connectivity-change broadcast reaches netWorkStateReceiver while the activity is
		// alive; it is unregistered in onDestroy.
		mFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		registerReceiver(netWorkStateReceiver, mFilter);

		// layoutInDisplayCutoutMode exists only from API 28, so the field is set only behind this
		// version check.
		if (Build.VERSION.SDK_INT >= 28) {
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			lp.layoutInDisplayCutoutMode = 2;
			getWindow().setAttributes(lp);
		}


		// The SDK listener, and setZm, are applied before init(this) and the forwarded onCreate,
		// so they are in place when those calls run.
		GameClientApi.getInstance().setSDKListener(ChannelListener.getInstance());

		GameClientApi.getInstance().setZm(true);

		GameClientApi.getInstance().init(this);
		GameClientApi.getInstance().onCreate();

		GameClientApi.getInstance().setDeeplinkListener(new IDeeplinkListener() {
			@Override
			public void deeplinkContinueUserActivity(String s) {
				// Each deeplink overwrites the value stored in Data, so only the latest one is
				// kept.
				Data.setsDeeplink(s);
				Log.i("paoyou", "deeplink:" + s);
			}
		});

		// 设置回调属性
		GameClientApi.getInstance().setCurrencyListener(new ICurrencyListener() {

			@Override
			public void onCurrencySuccess(JSONObject jsonDate) {
				Log.i(Constants.TAG, "onCurrencySuccess");
				// The currency JSON is kept as a string in a static field; every success replaces
				// the earlier list.
				GetPurchaseLocal.sList = jsonDate.toString();
				Log.i(Constants.TAG, "" + GetPurchaseLocal.sList);

			}

		});

		ArrayList<String> pushList = new ArrayList<>();
		pushList.add("1");
		// The ad readiness check runs once per activity creation with the argument 1.
		GameClientApi.getInstance().isADReady(this, 1);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (netWorkStateReceiver != null) {
			unregisterReceiver(netWorkStateReceiver);
		}
		GameClientApi.getInstance().onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		GameClientApi.getInstance().onNewIntent(intent);
	}

	@Override
	protected void onPause() {
		super.onPause();
		GameClientApi.getInstance().onPause();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		GameClientApi.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		GameClientApi.getInstance().onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		GameClientApi.getInstance().onResume();
		// checkObb runs on every resume, not only the first; its listener only logs when the file
		// exists.
		GameClientApi.getInstance().checkObb(new IObbResultListener() {
			@Override
			public void onObbexist() {
				Log.i(Constants.TAG, "onObbexist");
			}
		});

	}

	@Override
	protected void onStart() {
		super.onStart();
		GameClientApi.getInstance().onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		GameClientApi.getInstance().onStop();
	}

}
