package com.telnerex.b2c.location;

import com.telnerex.b2c.model.SinaLocation;

/**
 * Result of SinaLocator: the mobile location lookup of the device's position.
 */
public interface LocationCallback {

    /**
     * The location may be null when the server sent no data.
     */
    void onLocationSuccess(SinaLocation location);

    void onLocationFailure();
}
