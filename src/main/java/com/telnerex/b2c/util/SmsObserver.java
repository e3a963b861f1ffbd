package com.telnerex.b2c.util;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

/**
 * Notified on the given Handler. Each change rescans every unread inbox message, newest first.
 */
class SmsObserver extends ContentObserver {

    private Cursor cursor = null;

    final SmsWatcher watcher;

    public SmsObserver(SmsWatcher watcher, Handler handler) {
        super(handler);
        this.watcher = watcher;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);

        try {
            ContentResolver cr = watcher.activity.getContentResolver();
            cursor = cr.query(Uri.parse("content://sms/inbox"),
                    new String[]{"_id", "address", "read", "body"},
                    " read=?", new String[]{"0"}, "_id desc");
            // Only the newest unread message that yields a code fires the callback. The same code
            // can fire again on a later change.
            if (null != cursor && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    String body = cursor.getString(cursor.getColumnIndex("body"));

                    String code = SmsWatcher.extractCode(body);
                    if (!TextUtils.isEmpty(code)) {
                        watcher.callback.onCodeReceived(code);
                        break;
                    }
                }
            }
        } catch (Exception ex) {
            // Any query failure, such as lacking permission to read SMS, is swallowed.
            return;
        } finally {
            if (cursor != null) {
                cursor.close();
            }

        }
    }
}
