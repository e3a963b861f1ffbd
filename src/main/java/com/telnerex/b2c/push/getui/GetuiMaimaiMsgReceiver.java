/*
 * Handles broadcasts from the push SDK, choosing the work by the int "action" extra. Action 10001
 * carries a byte payload, which is parsed as JSON into GetuiData and shown as a notification.
 * Action 10002 carries the client id, which is saved to UserPrefs. If PushManager2 is still in the
 * Initializing state, that action also moves it to its next state. Tapping a notification opens
 * JumpActivity; Topic and System messages pass op_type 1 plus the message scheme as "url", and
 * every other type passes op_type 0.
 */
package com.telnerex.b2c.push.getui;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.telnerex.b2c.model.GetuiData;
import com.telnerex.b2c.push.getui.lifecycle.PushManager2;
import com.telnerex.b2c.push.getui.lifecycle.PushState;
import com.telnerex.b2c.ui.activity.JumpActivity;
import com.telnerex.b2c.util.JsonUtils;
import com.telnerex.b2c.util.NotificationHelper;
import com.telnerex.b2c.util.UserPrefs;

import java.util.Random;

import org.apache.commons.lang3.StringUtils;

public class GetuiMaimaiMsgReceiver extends BroadcastReceiver {

    private static final String TAG = GetuiMaimaiMsgReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        Log.d(TAG, "onReceive() action=" + bundle.getInt("action"));

        switch (bundle.getInt("action")) {
            case 10001:
                // 获取透传数据
                byte[] payload = bundle.getByteArray("payload");
                if (payload != null) {
                    // The bytes are decoded with the platform default charset; a parse that gives
                    // null is dropped inside showNotification.
                    showNotification(context, JsonUtils.fromJson(new String(payload), GetuiData.class));
                }

                break;

            case 10002:
                // 获取ClientID(CID)
                String cid = bundle.getString("clientid");

                // Saved before advancing, because RegisterTask and the user tasks read the client
                // id from UserPrefs when they run.
                UserPrefs.setGetuiClientId(cid);
                Log.i(TAG, cid);

                // Advances only from Initializing, so a client id broadcast in any other state
                // just updates the stored id.
                if (PushManager2.getInstance().currentState() == PushState.Initializing) {
                    PushManager2.getInstance().advance();
                }

                break;
            default:
                break;
        }
    }

    private void showNotification(Context context, GetuiData getuiData) {
        // The description is the notification text, so data with no description produces no
        // notification.
        if (getuiData == null || StringUtils.isEmpty(getuiData.getDesc())) {
            return;
        }
        GetuiData.GetuiDataType type = GetuiData.GetuiDataType.from(getuiData.getType());

        Intent clickIntent;

        // Topic and System share a branch; any other type lands in default with no url extra.
        switch (type) {
            case Topic:
            case System:
                clickIntent = new Intent(context, JumpActivity.class);
                clickIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                clickIntent.putExtra("op_type", 1);
                clickIntent.putExtra("url", getuiData.getScheme());
                break;
            default:
                clickIntent = new Intent(context, JumpActivity.class);
                clickIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                clickIntent.putExtra("op_type", 0);
                break;
        }

        // A random request code keeps each PendingIntent distinct. With a fixed code and flags 0,
        // getActivity would match an existing intent that differs only in extras and reuse its old
        // url.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, new Random().nextInt(),
                clickIntent, 0);

        NotificationHelper.showNotification(context, getuiData.getDesc(), pendingIntent);
    }
}
