package com.telnerex.b2c.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.telnerex.b2c.MaimaiApp;
import com.telnerex.b2c.model.SinaGeo;
import com.telnerex.b2c.net.acc.LocationConvertAcc;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.requestparams.LocationConvertParams;
import com.telnerex.b2c.net.result.CommonApiResult;

/**
 * Turns the device's last known position into province/city/district names via
 * /client/location/convert.
 */
public class LocationClient {

    private static final LocationClient instance = new LocationClient();

    /**
     * Callback of the pending request; null when none is pending or after stop().
     */
    private GeoCallback callback;

    private LocationClient() {
    }

    public static LocationClient getInstance() {
        return instance;
    }

    /**
     * Reports to callback once, always asynchronously on the main thread: onGeoSuccess with the
     * names, or onGeoFailure when there is no fix, the request fails or the result has no
     * province. A newer request replaces the callback of an older pending one. extra is not used.
     */
    public void requestLocation(final GeoCallback callback, Object extra) {
        this.callback = callback;
        Location fix = lastKnownFix(MaimaiApp.getApp());
        if (fix == null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    deliver(callback, null);
                }
            });
            return;
        }
        LocationConvertParams params = new LocationConvertParams();
        params.setLatitude(fix.getLatitude());
        params.setLongitude(fix.getLongitude());
        new LocationConvertAcc(params, new MaimaiHttpResponseHandler<CommonApiResult<SinaGeo>>() {

            @Override
            public void onSuccess(CommonApiResult<SinaGeo> result) {
                deliver(callback, result.getData());
            }

            @Override
            public void onFailure(int statusCode, CommonApiResult<SinaGeo> result) {
                deliver(callback, null);
            }

            /**
             * Also runs when access() sent nothing (not logged in); deliver ignores the second
             * report after onSuccess/onFailure.
             */
            @Override
            public void onFinish() {
                deliver(callback, null);
            }
        }).access();
    }

    /**
     * Drops the pending callback; a result arriving later is ignored.
     */
    public void stop() {
        callback = null;
    }

    private void deliver(GeoCallback requester, SinaGeo geo) {
        if (requester == null || requester != callback) {
            return;
        }
        callback = null;
        if (geo != null && geo.getProvinceName() != null) {
            requester.onGeoSuccess(geo);
        } else {
            requester.onGeoFailure();
        }
    }

    /**
     * The newer of the network and GPS last known fixes, or null when there is none or location
     * permission is missing.
     */
    static Location lastKnownFix(Context context) {
        if (context == null) {
            return null;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        Location best = null;
        for (String provider : new String[] { LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER }) {
            try {
                Location fix = manager.getLastKnownLocation(provider);
                if (fix != null && (best == null || fix.getTime() > best.getTime())) {
                    best = fix;
                }
            } catch (SecurityException e) {
                // no location permission
            } catch (IllegalArgumentException e) {
                // provider not on this device
            }
        }
        return best;
    }
}
