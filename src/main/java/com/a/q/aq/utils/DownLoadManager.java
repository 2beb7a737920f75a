/*
 * Drives a single file download through the FileDownloader library and keeps an optional progress
 * dialog in step with it. A caller gets the singleton and then calls startDownLoad with an
 * Activity. On first use that call initialises the library and registers listeners, then shows the
 * dialog and picks a path by network type: start at once on Wi-Fi, ask before using mobile data,
 * or wait for a connectivity broadcast when offline. DownloadStatusListener receives the library
 * callbacks and writes straight back into this object's package-private fields, so those fields
 * are state shared by the two classes.
 */
package com.a.q.aq.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Parcelable;
import android.util.Log;
import android.view.KeyEvent;

import com.a.q.aq.plugins.AQSDK;
import com.aq.sdk.base.factory.PluginFactory;

import org.wlf.filedownloader.DownloadFileInfo;
import org.wlf.filedownloader.FileDownloadConfiguration;
import org.wlf.filedownloader.FileDownloader;
import org.wlf.filedownloader.listener.OnDeleteDownloadFileListener;
import org.wlf.filedownloader.listener.OnDetectBigUrlFileListener;
import org.wlf.filedownloader.listener.OnDownloadFileChangeListener;
import org.wlf.filedownloader.listener.simple.OnSimpleFileDownloadStatusListener;
import org.wlf.filedownloader.util.NetworkUtil;
import com.twitter.sdk.android.core.UniRUtil;
import org.wlf.filedownloader.widget.DownLoadDialog;

/**
 * 下载管理器
 */
public class DownLoadManager {

	/**
	 * Shared log tag; the listener classes in this package log under it too.
	 */
	static final String TAG = DownLoadManager.class.getSimpleName();
	/**
	 * Created lazily by getInstance and never cleared, so every caller shares the same fields.
	 */
	private static DownLoadManager instance;
	/**
	 * Built once by showDilalog on the first startDownLoad with isShowDialog set; it stays null
	 * when dialogs are off, which is why callers null-check it.
	 */
	DownLoadDialog alertDialog;
    /**
     * Set only by startDownLoad(Activity, String); registerReceive, both dialogs and the status
     * listener read it, so that overload must run before any of them.
     */
    Activity mContext;
	/**
	 * True while the library reports bytes flowing; the Wi-Fi reconnect branch checks it so that
	 * it does not start the URL a second time.
	 */
	protected boolean isDownLoading;
	/**
	 * Percent (0-100) of the download as last reported; Lua reads it through getRunProgress and
	 * getLastProgress.
	 */
	public static int progress;
	/**
	 * Copied from init; when false no dialog is created or updated, and failures are shown as a
	 * Toast instead.
	 */
	boolean isShowDialog;
	/**
	 * URL of the current download, reused when a network change or the mobile-data prompt starts
	 * it again.
	 */
	String mUrl;
	/**
	 * Becomes true once the user taps the positive button in netChangeDialog and is never reset
	 * here, so later mobile connections resume without asking.
	 */
	boolean isOk = false;
	/**
	 * Marks a pause caused by netChangeDialog, so the paused callback shows the pause text instead
	 * of treating it as a broken download.
	 */
	boolean isFromPause = false;
	/**
	 * 下载状态监听
	 */
	OnSimpleFileDownloadStatusListener mOnFileDownloadStatusListener = new DownloadStatusListener(this);
    /**
	 * 下载文件信息变更监听
	 */
	OnDownloadFileChangeListener mOnDownloadFileChangeListener = new OnDownloadFileChangeListener() {

		@Override
		public void onDownloadFileCreated(DownloadFileInfo downloadFileInfo) {
		}

		@Override
		public void onDownloadFileUpdated(DownloadFileInfo downloadFileInfo, Type type) {
		}

		@Override
		public void onDownloadFileDeleted(DownloadFileInfo downloadFileInfo) {
		}
	};

	/**
	 * Private so that getInstance is the only way to obtain the object.
	 */
	private DownLoadManager() {
	}

	public boolean isDownLoading() {
		return isDownLoading;
	}

	/**
	 * Returns null whenever PluginFactory reports plugin id 1 as unsupported, so every caller must
	 * handle null; the check runs on every call, not only the first.
	 */
	public static DownLoadManager getInstance(){
		if (PluginFactory.getInstance().isSupportPlugin(1)){
			if (instance == null) {
				instance = new DownLoadManager();
			}
			return instance;
		}else {
			return null;
		}
	}
	/**
	 * Same as init(context, true), so dialogs are on by default.
	 */
	public void init(Activity context){
		this.init(context, true);
	}
	public void init(Activity context, boolean isShowDialogBox){
		isShowDialog = isShowDialogBox;
		// Settings: at most 3 tasks at once, 5 retries after a failure, debug logging, and a
		// connect timeout of 25 * 1000 = 25000 ms.
		FileDownloadConfiguration.Builder builder = new FileDownloadConfiguration.Builder(context);//初始化下载
		builder.configDownloadTaskSize(3);//设置同一时间最大可下载的任务数
		builder.configRetryDownloadTimes(5);//配置下载失败时尝试重试次数
		builder.configDebugMode(true);//配置调试模式
		builder.configConnectTimeout(25*1000);//配置连接网络超时时长（毫秒）
		// From here on FileDownloader.isInit() is true, which both startDownLoad overloads use to
		// decide whether init and registerListener must run.
		FileDownloader.init(builder.build());//使用配置文件初始化FileDownloader
	}
	/**
	 * 注册监听
	 */
	public void registerListener(){
		// Must follow init because it goes through the initialised FileDownloader;
		// startDownLoad(Activity, String) calls the two in that order.
		FileDownloader.registerDownloadStatusListener(mOnFileDownloadStatusListener);
		FileDownloader.registerDownloadFileChangeListener(mOnDownloadFileChangeListener);
	}
	/**
	 * Non-null while a network receiver is registered; unRegisterListener clears it, and the
	 * prepared callback registers only when it is null.
	 */
	NetworkConnectChangedReceiver receiver;
    /**
     * 注册监听网络变化
     */
    final void registerReceive(){
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
		filter.addAction("android.net.wifi.STATE_CHANGE");
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		receiver = new NetworkConnectChangedReceiver();
		mContext.registerReceiver(receiver, filter);
    }

	/**
	 * Only the connectivity action affects the download; the two Wi-Fi actions are just logged.
	 */
	public class NetworkConnectChangedReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if(WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())){
				int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
				Log.e("test", "wifiState:" + wifiState);
			}
			if(WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())){
				Parcelable parcelableExtra = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
				if (null != parcelableExtra) {
					NetworkInfo networkInfo = (NetworkInfo) parcelableExtra;
					boolean isConnected = networkInfo.getState() == NetworkInfo.State.CONNECTED;
					Log.e("test","isConnected:" + isConnected);
				}
			}
			if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
				NetworkInfo info = intent .getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
				if (info != null){
					// On a connected, available network, Wi-Fi resumes mUrl unless bytes are
					// already flowing, while mobile data resumes only if the user has already
					// accepted it, and otherwise pauses everything and asks.
					if (NetworkInfo.State.CONNECTED == info.getState()  && info.isAvailable()) {
						if (info.getType() == ConnectivityManager.TYPE_WIFI) {
							AQLogUtil.iT(TAG, "wifi连接上");
							if (!isDownLoading){
								FileDownloader.start(mUrl);
							}
						} else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
							AQLogUtil.iT(TAG, "移动网络连接上");
							if (isOk){
								FileDownloader.start(mUrl);
							}else {
								netChangeDialog();
							}
						}
					} else {
						// A lost connection is only logged; nothing is paused or shown here.
						if (info.getType() == ConnectivityManager.TYPE_WIFI) {
							AQLogUtil.iT(TAG, "wifi断开");
						} else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
							AQLogUtil.iT(TAG, "移动网络断开");
						}
						// 连接丢失
					}
				}
			}
		}
	}
	/**
	 * 取消注册监听
	 */
	public void unRegisterListener(){
		// Returns early when not initialised, so pauseAll and the unregister calls never run
		// against an uninitialised FileDownloader.
		if (!FileDownloader.isInit()){
			return;
		}
		// Pauses every task, not only mUrl, before the listeners are removed.
		FileDownloader.pauseAll();
		FileDownloader.unregisterDownloadStatusListener(mOnFileDownloadStatusListener);
		FileDownloader.unregisterDownloadFileChangeListener(mOnDownloadFileChangeListener);
		// Clearing the field lets a later registerReceive or prepared callback register a fresh
		// receiver.
		if (receiver!=null) {
			mContext.unregisterReceiver(receiver);
			receiver = null;
		}
	}

	/**
	 * 开始下载
	 *
	 * @param url
	 *            要下载文件的url
	 */
	public void startDownLoad(String url) {
		// When the library is not initialised this hands off to the Activity overload, and does
		// nothing if no Activity has been saved yet. Otherwise it starts straight away without
		// checking the network type, so the mobile-data prompt is skipped.
		this.mUrl = url;
		AQLogUtil.iT(TAG,"下载连接:"+url);
		if (!FileDownloader.isInit()) {
			if (mContext != null) {
				startDownLoad(mContext, url);
			}
		} else {
			FileDownloader.start(url);
			if (isShowDialog) {
				if (alertDialog != null){
					alertDialog.show();			//提示对话框显示
				}
			}
		}
	}

	/**
	 * 开始下载
	 *
	 * @param url
	 *            要下载文件的url
	 */
	public void startDownLoad(Activity context,String url) {
		// mContext is saved first because init, the dialog and the network check all use it.
		this.mContext = context;
		this.mUrl = url;
		AQLogUtil.iT(TAG,"下载连接:"+url);
		boolean isInit = FileDownloader.isInit();
		// This goes through the one-argument init, so isShowDialog becomes true here even if an
		// earlier init(context, false) turned it off.
		if (!isInit) {
			AQLogUtil.iT(TAG,"初始化下载，注册监听init:"+isInit);
			init(context);
			registerListener();
		}

		if (isShowDialog) {
			if (alertDialog == null) {
				showDilalog();
			} else {
				alertDialog.show();			//提示对话框显示
			}
		}
		// Each case label must equal a string that NetworkUtil.getNetworkState returns; any other
		// value matches no case, and nothing is started.
		String networkState = NetworkUtil.getNetworkState(mContext);
		switch (networkState) {
			case "No_Network":	//没有连接
				if (alertDialog != null) {
					alertDialog.setText(mContext.getResources().getString(UniRUtil.getStringId(mContext, "downLoad_text_check_network")));
				}
				// Offline, nothing starts now; the receiver starts mUrl once Wi-Fi connects, or
				// asks first on mobile data.
				registerReceive();
				break;
			case "WIFI":        //wifi
				FileDownloader.start(url);
				break;
			case "Mobie":     //移动网络
			case "4G":  //4G
			case "3G":    //3g
			case "2G":      //2g
				// On mobile data the download starts only after the user has accepted mobile data
				// in netChangeDialog.
				if (isOk) {
					FileDownloader.start(mUrl);
				} else
					netChangeDialog();
				break;
		}
	}

	/**
	 * Called only while alertDialog is null, so one dialog is built and later calls reuse it
	 * through show(). The back key is swallowed so the dialog cannot be dismissed, until exitGame
	 * replaces this key listener.
	 */
	private void showDilalog() {		//加载对话框
		AQLogUtil.iT(TAG,"showDilalog");
		alertDialog = new DownLoadDialog(mContext,  UniRUtil.getStyleId(mContext,"MyDialog"));		//创建对话框
		alertDialog.setCanceledOnTouchOutside(false);											//设置点击屏幕不关闭dialog
		alertDialog.setTitle(mContext.getResources().getString(UniRUtil.getStringId(mContext, "app_name")));//设置title
		alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					return true;
				}
				return false;
			}
		});
		alertDialog.show();
	}

	/**
	 * 暂停下载
	 *
	 * @param url
	 */
	public void pauseDownLoad(String url) {
		// Pauses only this URL; because isFromPause is not set, the paused callback treats it as a
		// broken download and lets back quit.
		FileDownloader.pause(url);
	}

	/**
	 * 删除下载
	 *
	 * @param fileName
	 *            要删除的下载文件fileName
	 */
	public void delete(String fileName) {
		AQLogUtil.iT(TAG,"删除文件："+fileName);
		// 删除下载文件：删除已下载的文件，删除数据库下载记录
		FileDownloader.delete(fileName, true,
				new OnDeleteDownloadFileListener() {

					@Override
					public void onDeleteDownloadFileSuccess(
							DownloadFileInfo downloadFileInfo) {
						AQLogUtil.iT(TAG,"删除文件成功：");
					}

					@Override
					public void onDeleteDownloadFilePrepared(
							DownloadFileInfo downloadFileInfo) {
						AQLogUtil.iT(TAG,"删除文件准备中：");
					}

					@Override
					public void onDeleteDownloadFileFailed(
							DownloadFileInfo downloadFileInfo,
							DeleteDownloadFileFailReason failReason) {
						AQLogUtil.iT(TAG,"删除文件失败：");
					}
				});
	}
    /**
     * 网络动态切换
     */
    private void netChangeDialog() {
		isFromPause = true;
		FileDownloader.pauseAll();
		AlertDialog dialog = new AlertDialog.Builder(mContext).setMessage(mContext.getResources().getString(UniRUtil.getStringId(mContext, "downLoad_text_isLoading"))).setNegativeButton(mContext.getResources().getString(UniRUtil.getStringId(mContext, "downLoad_text_later")), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				unRegisterListener();
				AQSDK.getInstance().release();
				mContext.finish();
				System.exit(0);
			}
		}).setPositiveButton(mContext.getResources().getString(UniRUtil.getStringId(mContext, "downLoad_text_now")), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				isFromPause = false;
				isOk = true;
				FileDownloader.start(mUrl);
			}
		}).create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					return true;
				}
				return false;
			}
		});
		dialog.show();
    }

    /**
     * Static and independent of the singleton's fields. The library reports whether the URL is
     * already known: if not, a new task is created and started into newFileDir under newFileName;
     * if so, the existing task is resumed. A failed check is ignored.
     */
    public static void detect(String url, String newFileDir, String newFileName) {
        FileDownloader.detect(url, new OnDetectBigUrlFileListener() {

            @Override
            public void onDetectNewDownloadFile(String url, String fileName, String saveDir, long fileSize) {
                FileDownloader.createAndStart(url, newFileDir, newFileName);
            }

            @Override
            public void onDetectUrlFileExist(String url) {
                FileDownloader.start(url);
            }

            @Override
            public void onDetectUrlFileFailed(String url, DetectBigUrlFileFailReason failReason) {

            }
        });
    }
}
