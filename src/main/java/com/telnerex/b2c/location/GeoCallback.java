package com.telnerex.b2c.location;

import com.telnerex.b2c.model.SinaGeo;

/**
 * Result of LocationClient: the address names of the device's position.
 */
public interface GeoCallback {

    void onGeoSuccess(SinaGeo geo);

    void onGeoFailure();
}
