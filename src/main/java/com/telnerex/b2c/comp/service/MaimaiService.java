/*
 * Bound service whose binder is a Messenger; clients send it start and stop messages, which
 * IncomingHandler forwards to a NoticePoller created in onCreate and stopped in onDestroy.
 */
package com.telnerex.b2c.comp.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Messenger;

public class MaimaiService extends Service
{
	private Messenger messenger = new Messenger(new IncomingHandler(this));

	NoticePoller poller;
	
	@Override
	public IBinder onBind(Intent intent)
	{
		return messenger.getBinder();
	}
	
	@Override
	public void onCreate()
	{
		super.onCreate();
		// The Handler is tied to the thread running onCreate, so each poll posted to it runs on
		// that thread.
		poller = new NoticePoller(new Handler());
	}
	
	@Override
	public void onDestroy()
	{
		poller.stopPolling();
		super.onDestroy();
	}

}
