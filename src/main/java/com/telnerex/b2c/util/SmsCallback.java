package com.telnerex.b2c.util;

/**
 * Receives a six-character run of digits and dots found in an incoming SMS.
 */
public interface SmsCallback {
    public void onCodeReceived(String code);
}
