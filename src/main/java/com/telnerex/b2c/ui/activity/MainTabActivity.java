/*
 * Hosts the app's five-tab main screen and keeps a background pull service bound while it is open.
 * onCreate builds the tabs, starts a notice-count request that can show a red dot on the notice
 * tab, and binds MaimaiService, whose Messenger receives a start message (what 0) on connect and a
 * stop message (what 1) from stopPull. currentTab holds the last allowed tab: onTabChanged,
 * onClick and onBackPressed all read or update it, and it is what the tab host falls back to when
 * a guarded tab is refused. Every finish, from an exit intent or a double back press, goes through
 * the overridden finish, which stops the pull and unbinds.
 */
package com.telnerex.b2c.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.telnerex.b2c.R;
import com.telnerex.b2c.comp.service.MaimaiService;
import com.telnerex.b2c.dto.ListDataDTO;
import com.telnerex.b2c.model.Notice;
import com.telnerex.b2c.net.acc.NoticeListAcc;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.requestparams.NoticeGetListParams;
import com.telnerex.b2c.net.result.BaseApiResult;
import com.telnerex.b2c.net.result.CommonApiResult;
import com.telnerex.b2c.ui.dialog.CreatorDialog;
import com.telnerex.b2c.ui.fragment.BaseFragment;
import com.telnerex.b2c.ui.fragment.HomeFragment;
import com.telnerex.b2c.ui.fragment.MeFragment;
import com.telnerex.b2c.ui.fragment.NoticeFragment;
import com.telnerex.b2c.ui.fragment.ShoppingFragment;
import com.telnerex.b2c.ui.widget.DoubleTapDetector;
import com.telnerex.b2c.ui.widget.FragmentTabHost;
import com.telnerex.b2c.util.AppUtil;
import com.telnerex.b2c.util.BaichuanHelper;
import com.telnerex.b2c.util.StatsReporter;
import com.telnerex.b2c.util.ToastUtil;
import com.telnerex.b2c.util.UserPrefs;

public class MainTabActivity extends BaseFragmentActivity implements
		View.OnClickListener, TabHost.OnTabChangeListener {

	/**
	 * Rebuilt from binder in stopPull; null until the service connects.
	 */
	Messenger messenger = null;
	/**
	 * True for two seconds after the first back press on the home tab; a second press in that
	 * window exits.
	 */
	boolean exitPending;
	/**
	 * Tracks whether bindService was called, so unbindService runs at most once and not at all
	 * when onCreate finished early.
	 */
	private boolean pullBound;
	FragmentTabHost tabHost;
	private View homeTab;
	/**
	 * Last tab the user was allowed to open; starts at home to match the first tab added.
	 */
	String currentTab = "home";
	private Dialog loginDialog;
	IBinder binder;
	View noticeTab;
	private View meTab;

	private ServiceConnection serviceConnection = new ServiceConnection() {

		@Override
		public void onServiceDisconnected(ComponentName name) {
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// Kept so stopPull can build a new Messenger even after this one has been replaced.
			binder = service;
			messenger = new Messenger(service);
			// Message what 0 is the start request; stopPull sends what 1 to the same service.
			Message msg = Message.obtain(null, 0);
			msg.replyTo = messenger;
			try {
				messenger.send(msg);
			} catch (RemoteException e) {
				Log.i("b2c", "start pull failed");
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Layout 0 tells the base class to set no layout of its own; this activity sets
		// act_main_tabs itself below.
		super.setContentLayout(0);
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// An exit intent finishes right away, before any tab or service is set up; finish still
		// calls stopPull, which then skips unbinding because pullBound is false.
		if (isExitIntent(intent)) {
			finish();
		} else {
			setContentView(R.layout.act_main_tabs);
			tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
			tabHost.setup(this, getSupportFragmentManager(),
					R.id.realtabcontent);
			tabHost.addTab(
					tabHost.newTabSpec("home").setIndicator(
							homeTab = createTabView(R.string.tab_home,
									R.drawable.tab_home)), HomeFragment.class,
					null);
			tabHost.addTab(tabHost.newTabSpec("shopping").setIndicator(
					createTabView(R.string.tab_shopping, R.drawable.tab_shopping)),
					ShoppingFragment.class, null);
			// The creator tab has no title or icon and only holds a slot; the visible creator
			// button is a separate view wired below, and the HomeFragment class here only fills
			// the slot.
			tabHost.addTab(tabHost.newTabSpec("creator")
							.setIndicator(createTabView(0, 0)),
					HomeFragment.class, null);
			tabHost.addTab(
					tabHost.newTabSpec("notice").setIndicator(
							noticeTab = createTabView(R.string.tab_notice,
									R.drawable.tab_notice)), NoticeFragment.class,
					null);
			tabHost.addTab(tabHost.newTabSpec("me").setIndicator(
					meTab = createTabView(R.string.tab_me, R.drawable.tab_me)),
					MeFragment.class, null);
			tabHost.setOnTabChangedListener(this);
			loadNoticeDot();
			// Double tapping the home tab refreshes the home fragment if it has been created;
			// returning false lets the normal tab click still happen.
			homeTab.setOnTouchListener(new DoubleTapDetector(this) {

				@Override
				public boolean onDoubleTap(MotionEvent e) {
					HomeFragment homeFragment = ((HomeFragment) getSupportFragmentManager()
							.findFragmentByTag("home"));
					if (null != homeFragment) {
						homeFragment.refresh();
					}
					return false;
				}
			});
			// Notice and me go through onClick so that the login check runs before the tab
			// switches.
			noticeTab.setOnClickListener(this);
			meTab.setOnClickListener(this);
			meTab.setOnTouchListener(new DoubleTapDetector(this) {

				@Override
				public boolean onDoubleTap(MotionEvent e) {
					MeFragment meFragment = ((MeFragment) getSupportFragmentManager()
							.findFragmentByTag("me"));
					// The me fragment refreshes only for a logged-in user.
					if (UserPrefs.isLoggedIn() && null != meFragment) {
						meFragment.refresh();
					}
					return false;
				}
			});

			View creatorTab = findViewById(R.id.creatorParent);
			ViewGroup.LayoutParams params = creatorTab.getLayoutParams();
			if (null != params) {
				// Five tabs share the width, so the creator slot takes one fifth; on a 1080 pixel
				// wide screen that is 216 pixels.
				params.width = getResources().getDisplayMetrics().widthPixels / 5;
				creatorTab.setLayoutParams(params);
			}
			findViewById(R.id.creator).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							if (!UserPrefs.isLoggedIn()) {
								AppUtil.redirectToLogin();
								// Puts the tab host back on the previous allowed tab after sending
								// the user to login.
								tabHost.setCurrentTabByTag(currentTab);
								return;
							}
							showLoginDialog();
						}
					});

			bindPullService();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The SDK init runs one second after every resume, not only the first.
		getHandler().postDelayed(new Runnable() {

			@Override
			public void run() {
				BaichuanHelper.initSdk(getApplicationContext());
			}
		}, 1000);
	}

	private boolean isExitIntent(Intent intent) {
		return intent.getBooleanExtra("go_to_exit", false);
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (isExitIntent(intent)) {
			finish();
		} else {
			// Any other relaunch returns to the first tab, which is home; this goes through
			// onTabChanged like a user tap.
			tabHost.setCurrentTab(0);
		}
	}

	private View createTabView(final int titleRes, final int imageRes) {
		View tabView = View.inflate(this, R.layout.vw_tab_item, null);
		// A resource id of 0 means no title or no icon, which is how the blank creator indicator
		// is built.
		if (titleRes != 0) {
			TextView textView = ((TextView) tabView
					.findViewById(android.R.id.title));
			textView.setText(titleRes);
		}
		if (imageRes != 0) {
			ImageView imageView = ((ImageView) tabView
					.findViewById(R.id.iv_tab_icon));
			imageView.setImageResource(imageRes);
		}
		return tabView;
	}

	final void showLoginDialog() {
		// The dialog is created once and reused on later taps.
		if (null == loginDialog) {
			loginDialog = new CreatorDialog(this);
		}
		loginDialog.show();
	}

	@Override
	public void onTabChanged(String tabId) {
		// Reports the tab being left, because currentTab still holds the old value here.
		trackTab(currentTab);
		if (("creator".equals(tabId) || "notice".equals(tabId) || "me"
				.equals(tabId)) && !UserPrefs.isLoggedIn()) {
			// Reverting re-enters this method with the previous tab, which passes the check, so
			// currentTab stays unchanged.
			tabHost.setCurrentTabByTag(currentTab);
		} else {
			currentTab = tabId;
		}

	}

	/**
	 * Each known tab maps to its own page code for the stats report.
	 */
	private void trackTab(String currentTab) {
		String tabPia = "";
		if ("creator".equals(currentTab)) {
			tabPia = "31.3";
		} else if ("notice".equals(currentTab)) {
			tabPia = "31.4";
		} else if ("me".equals(currentTab)) {
			tabPia = "31.5";
		} else if ("shopping".equals(currentTab)) {
			tabPia = "31.2";
		} else if ("home".equals(currentTab)) {
			tabPia = "31.1";
		}
		StatsReporter.reportPageView(this, tabPia);
	}

	/**
	 * double click back button exit
	 */
	@Override
	public void onBackPressed() {
		// Back on any other tab returns to home first, so exiting always takes two presses on
		// home.
		if (!"home".equals(currentTab)) {
			tabHost.setCurrentTabByTag("home");
			currentTab = "home";
		} else if (exitPending) {
			exitApp();
		} else {
			exitPending = true;
			ToastUtil.showToast(getApplicationContext(),
					getString(R.string.exit_prompt));

			// Clears the flag after 2000 ms, so a second press after that only shows the prompt
			// again.
			getHandler().postDelayed(new Runnable() {

				@Override
				public void run() {
					exitPending = false;
				}
			}, 2 * 1000);
		}
	}

	private void exitApp() {
		StatsReporter.reportUseTime(this);
		finish();
		// Cleared after finish so nothing keeps pointing at this activity.
		AppUtil.setCurrentActivity((Activity) null);
	}

	@Override
	public void finish() {
		// Every call to finish also stops the pull service, whatever started the exit.
		super.finish();
		stopPull();
	}

	@Override
	public void onClick(View v) {
		if (v == noticeTab) {
			if (AppUtil.checkLogin()) {
				tabHost.setCurrentTabByTag("notice");
				currentTab = "notice";
				// Opening notices hides the new-notice dot that loadNoticeDot may have shown.
				View bottomEntrance = noticeTab.findViewById(R.id.iv_new_notice);
				bottomEntrance.setVisibility(View.GONE);
			}
		} else if (v == meTab) {
			if (AppUtil.checkLogin()) {
				tabHost.setCurrentTabByTag("me");
				currentTab = "me";
			}
		}
	}

	private void bindPullService() {
		Intent service = new Intent(this, MaimaiService.class);
		bindService(service, serviceConnection, Context.BIND_AUTO_CREATE);
		pullBound = true;
		Log.i("b2c", "start pull success");
	}

	private void stopPull() {
		Log.i("b2c", "stop pull");
		// If the service never connected, binder is null and sending fails; the failure is only
		// logged and unbinding below still runs.
		messenger = new Messenger(binder);
		Message msg = Message.obtain(null, 1);
		msg.replyTo = messenger;
		try {
			messenger.send(msg);
		} catch (RemoteException e) {
			Log.i("b2c", "start pull failed");
		} catch (NullPointerException n) {
			Log.i("b2c", "start pull failed");
		}
		if (pullBound) {
			unbindService(serviceConnection);
			pullBound = false;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// forwards results to the home or me fragment
		super.onActivityResult(requestCode, resultCode, data);
		// Results are handed to a fragment found by tag, only when the result is OK and the
		// request code is one of the listed values.
		if (requestCode == 10000 && resultCode == RESULT_OK) {
			BaseFragment homeFragment = (BaseFragment) getSupportFragmentManager()
					.findFragmentByTag("home");
			homeFragment.onActivityResult(requestCode, resultCode, data);
		} else if ((requestCode == 1000
				|| requestCode == 1001
				|| requestCode == 1003
				|| requestCode == 20000)
				&& resultCode == RESULT_OK) {
			BaseFragment meFragment = (BaseFragment) getSupportFragmentManager()
					.findFragmentByTag("me");
			meFragment.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Asks the server only for a count of matching notices and shows the dot when it is not zero;
	 * failures leave the dot hidden.
	 */
	private void loadNoticeDot() {
		// must be logged in
		if (UserPrefs.isLoggedIn()) {
			NoticeGetListParams requestParams = new NoticeGetListParams();
			requestParams.setType("0");
			requestParams.setIsCount(1);
			requestParams.setStatus(0);
			requestParams.setVersion(AppUtil.getVersionName(this));
			MaimaiHttpResponseHandler handler = new MaimaiHttpResponseHandler() {
				@Override
				public void onSuccess(BaseApiResult baseResult) {
					CommonApiResult commonResult = (CommonApiResult) baseResult;
					showNoticeDot(commonResult);
				}

				public void showNoticeDot(
						CommonApiResult<ListDataDTO<Notice>> result) {
					int count = result.getData().getCount();
					if (count != 0) {
						View bottomEntrance = noticeTab
								.findViewById(R.id.iv_new_notice);
						bottomEntrance.setVisibility(View.VISIBLE);
					}
				}

				public void onNoticeError(int errorCode,
				                          CommonApiResult<ListDataDTO<Notice>> result) {
				}

				@Override
				public void onFailure(int errorCode, BaseApiResult baseResult) {
					onNoticeError(errorCode, (CommonApiResult) baseResult);
				}

				@Override
				public void onFinish() {

				}
			};
			new NoticeListAcc(requestParams, handler).access();
		}
	}
}
