/*
 * Final result type that adds nothing to BaseApiResult; the push tasks use it as their response
 * type.
 */
package com.telnerex.b2c.net.result;

public final class FairyApiResult extends BaseApiResult {
    private static final long serialVersionUID = -1753888344572659190L;

}
