package com.telnerex.b2c.net.result;

/**
 * Adds no fields; the typed result of the order repay call.
 */
public final class RepayApiResult extends BaseApiResult {
    private static final long serialVersionUID = -8223021058757826648L;

}
