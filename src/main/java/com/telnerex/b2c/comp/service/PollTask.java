/*
 * Timer callback that runs on the timer's own thread and only posts a PollRunnable to the poller's
 * Handler, so the pull itself happens there.
 */
package com.telnerex.b2c.comp.service;

import java.util.TimerTask;

class PollTask extends TimerTask
{
	final NoticePoller poller;
	
	PollTask(NoticePoller poller)
	{
		this.poller = poller;
	}
	
	@Override
	public void run()
	{
		poller.handler.post(new PollRunnable(this));
	}
}
