/*
 * Runs a repeating Timer that, after 1 second and then every 5 seconds, posts a poll onto the
 * given Handler, where pullNotices sends a notice-list request with count flag 1 and status 0 for
 * a logged-in user.
 */
package com.telnerex.b2c.comp.service;

import android.os.Handler;

import com.telnerex.b2c.net.acc.NoticeListAcc;
import com.telnerex.b2c.net.requestparams.NoticeGetListParams;
import com.telnerex.b2c.util.UserPrefs;

import java.util.Timer;
import java.util.TimerTask;

public class NoticePoller
{
	Handler handler;
	private Timer timer;
	private TimerTask pollTask = new PollTask(this);
	private static final long POLL_DELAY = 1000;
	private static final long POLL_PERIOD = 5000;

	public NoticePoller(Handler handler)
	{
		this.handler = handler;
	}

	public boolean startPolling()
	{
		// Cancelling first means calling start twice still leaves a single timer running.
		stopPolling();
		timer = new Timer("pull_notice");
		// a TimerTask can only be scheduled once, so each start needs a fresh one
		pollTask = new PollTask(this);
		timer.schedule(pollTask, POLL_DELAY, POLL_PERIOD);
		return true;
	}

	public boolean stopPolling()
	{
		if (timer != null)
		{
			timer.cancel();
			// purge drops the cancelled task from the queue, and nulling the timer makes a second
			// stop do nothing.
			timer.purge();
			timer = null;
		}
		return true;
	}

	public void pullNotices()
	{
		// With no logged-in user this tick sends nothing, but the timer keeps running.
		if (UserPrefs.isLoggedIn())
		{
			NoticeGetListParams params = new NoticeGetListParams();
			params.setIsCount(1);
			params.setStatus(0);
			NoticeResponseHandler responseHandler = new NoticeResponseHandler(this);
			new NoticeListAcc(params, responseHandler).access();
		}
	}
}
