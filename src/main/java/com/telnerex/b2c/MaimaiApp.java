/*
 * Application subclass whose onCreate stores the instance in a static field that getApp returns,
 * then installs a default uncaught-exception handler and starts analytics, image loading and push,
 * in that order.
 */
package com.telnerex.b2c;

import android.app.Application;

import com.telnerex.b2c.push.PushFacade;
import com.telnerex.b2c.util.AppUtil;
import com.telnerex.b2c.util.CrashHandler;
import com.telnerex.b2c.util.ImageLoaderHelper;

public class MaimaiApp extends Application {

	/**
	 * Null until onCreate runs, or whatever setApp last received.
	 */
	private static Application app;

	public static Application getApp() {
		return app;
	}

	public static void setApp(Application app) {
		MaimaiApp.app = app;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		MaimaiApp.setApp(this);

		Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(getApplicationContext()));
		AppUtil.initAnalytics(this);

		ImageLoaderHelper.initImageLoader();
		PushFacade.getInstance().init();
	}

}
