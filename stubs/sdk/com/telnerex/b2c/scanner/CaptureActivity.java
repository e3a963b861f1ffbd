// Stand-in for the camera barcode scanner (scanner.CaptureActivity), which needs a camera and a
// decoder that can't run here. It ends at once like a scan the user backs out of: RESULT_CANCELED
// and no "content", so the tracking number is typed.
package com.telnerex.b2c.scanner;

import android.app.Activity;
import android.os.Bundle;

public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
