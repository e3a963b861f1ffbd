package com.telnerex.b2c.ui.view;

/**
 * Marker interface without members.
 */
public interface ViewMarker {

}
