/*
 * Runs one notice pull on the Handler's thread for the task that posted it.
 */
package com.telnerex.b2c.comp.service;

class PollRunnable implements Runnable
{
	final PollTask task;
	
	PollRunnable(PollTask task)
	{
		this.task = task;
	}
	
	@Override
	public void run()
	{
		task.poller.pullNotices();
	}
}
