package com.telnerex.b2c.ui.view;

import com.telnerex.b2c.net.requestparams.DeliverRequestParams;
import com.telnerex.b2c.net.requestparams.OrderCancelParams;

/**
 * Order actions fired by the buttons of a PartExpressInfoRelative; every call names the order by
 * its id.
 */
public interface OnExpressListener {

	/** Opens the logistics of the order. */
	public void viewLogistics(int orderId);

	/** Opens the payment of an unpaid order. */
	public void pay(int orderId);

	/** Cancels an unpaid order. */
	public void cancelOrder(int orderId, OrderCancelParams params);

	/** Confirms receipt of the goods (buyer side). */
	public void refundOrder(int orderId, OrderCancelParams params);

	/** Ships the order; params.isNoDelier 1 ships without logistics. */
	public void deliver(int orderId, DeliverRequestParams params);
}
