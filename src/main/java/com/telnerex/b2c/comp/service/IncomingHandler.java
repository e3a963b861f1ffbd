/*
 * Receives messages sent through the service's Messenger and turns them into poller commands: what
 * 0 starts polling and what 1 stops it.
 */
package com.telnerex.b2c.comp.service;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

@SuppressLint("HandlerLeak")
class IncomingHandler extends Handler
{
	final MaimaiService service;
	
	IncomingHandler(MaimaiService service)
	{
		this.service = service;
	}
	
	@Override
	public void handleMessage(Message msg)
	{
		// Any other what value is ignored here and only reaches the base handler.
		switch (msg.what)
		{
		case 0:
			service.poller.startPolling();
			break;
		case 1:
			service.poller.stopPolling();
			break;
		}
		super.handleMessage(msg);
	}
}
