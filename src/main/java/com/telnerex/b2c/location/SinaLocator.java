package com.telnerex.b2c.location;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.telnerex.b2c.MaimaiApp;
import com.telnerex.b2c.location.model.GpsInfo;
import com.telnerex.b2c.location.model.SinaLocInfo;
import com.telnerex.b2c.model.SinaLocation;
import com.telnerex.b2c.net.acc.MobileLocationAcc;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.requestparams.MobileLocationParams;
import com.telnerex.b2c.net.result.CommonApiResult;
import com.telnerex.b2c.util.JsonUtils;

/**
 * Looks up the device's last known position through /client/location/mobile (Weibo mobile
 * location, sent as SinaLocInfo JSON).
 */
public class SinaLocator {

    private static final SinaLocator instance = new SinaLocator();

    private SinaLocator() {
    }

    public static SinaLocator getInstance() {
        return instance;
    }

    /**
     * Reports to callback once, always asynchronously on the main thread: onLocationSuccess with
     * the result's data (may be null), or onLocationFailure when there is no fix or the request
     * fails. extra is not used.
     */
    public void requestLocation(final LocationCallback callback, Object extra) {
        Location fix = LocationClient.lastKnownFix(MaimaiApp.getApp());
        if (fix == null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onLocationFailure();
                }
            });
            return;
        }
        GpsInfo gpsInfo = new GpsInfo();
        gpsInfo.setLatitude(fix.getLatitude());
        gpsInfo.setLongitude(fix.getLongitude());
        SinaLocInfo locInfo = new SinaLocInfo();
        locInfo.setGpsInfo(gpsInfo);
        MobileLocationParams params = new MobileLocationParams();
        params.setMobileLocInfo(JsonUtils.toJson(locInfo));
        new MobileLocationAcc(params, new MaimaiHttpResponseHandler<CommonApiResult<SinaLocation>>() {

            private boolean reported;

            @Override
            public void onSuccess(CommonApiResult<SinaLocation> result) {
                reported = true;
                callback.onLocationSuccess(result.getData());
            }

            @Override
            public void onFailure(int statusCode, CommonApiResult<SinaLocation> result) {
                reported = true;
                callback.onLocationFailure();
            }

            /**
             * Also runs when access() sent nothing (not logged in); then the request failed.
             */
            @Override
            public void onFinish() {
                if (!reported) {
                    reported = true;
                    callback.onLocationFailure();
                }
            }
        }).access();
    }
}
