package com.telnerex.b2c;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.telnerex.b2c.server.BackendServer;
import com.telnerex.b2c.server.Store;
import com.telnerex.b2c.ui.activity.SplashActivity;
import com.telnerex.b2c.ui.activity.UserGuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: runs the app from its launcher against the backend stand-in, follows the screens it
 * opens, prints the one in front with its texts and saves a picture of it under target/.
 * Started by the README's start command, not by the plain test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        BackendServer server = AppHarness.server();
        Store.User seller = server.registerUser("13800000001", "secret1", "小店主");
        server.publish(seller, "手工陶瓷杯", "柴烧陶瓷杯，每只纹路不同", "88.00", server.storeImage(picture(Color.rgb(200, 120, 80))));
        server.publish(seller, "亚麻围巾", "春秋两用的素色亚麻围巾", "129.00", server.storeImage(picture(Color.rgb(90, 140, 180))));

        Activity screen = AppHarness.start(SplashActivity.class, null);
        Activity next;
        while (true) {
            final Activity current = screen;
            AppHarness.settle(() -> current.isFinishing());
            next = AppHarness.follow(screen);
            if (next == null && screen instanceof UserGuideActivity) {
                screen.findViewById(R.id.iv_skip).performClick();
                next = AppHarness.follow(screen);
            }
            if (next == null) {
                break;
            }
            screen = next;
        }
        final Activity front = screen;
        AppHarness.settle(() -> AppHarness.text(front.getWindow().getDecorView()).contains("亚麻围巾"));

        View root = front.getWindow().getDecorView();
        System.out.println("Screen in front: " + front.getClass().getName());
        for (String text : AppHarness.texts(root)) {
            System.out.println("  " + text);
        }
        File png = new File("target/start-screen.png");
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        try (FileOutputStream out = new FileOutputStream(png)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + png.getAbsolutePath());
    }

    private static byte[] picture(int color) {
        Bitmap bitmap = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
