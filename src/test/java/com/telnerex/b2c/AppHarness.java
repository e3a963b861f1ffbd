package com.telnerex.b2c;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.telnerex.b2c.comp.service.MaimaiService;
import com.telnerex.b2c.server.BackendServer;
import com.telnerex.b2c.server.Store;
import com.telnerex.b2c.util.ApiUrls;
import com.telnerex.b2c.util.CommonUtils;
import com.telnerex.b2c.util.UserPrefs;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTabHost;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Test helper: one backend stand-in per JVM with the app pointed at it through its own developer
 * setting, and the app's screens started and followed the way the device would.
 */
public final class AppHarness {

    private static BackendServer server;

    private AppHarness() {
    }

    /**
     * Starts the stand-in once and applies the app's host setting before any accessor class loads.
     */
    public static BackendServer server() {
        if (server == null) {
            server = BackendServer.start();
            RuntimeEnvironment.getApplication().getSharedPreferences("maimai_user_pref", Context.MODE_PRIVATE).edit()
                    .putBoolean("deleloper_config", true)
                    .putInt("deleloper_env_type", 2)
                    .putString("deleloper_cus_api", server.url())
                    .putString("deleloper_cus_mall", server.url())
                    .commit();
            CommonUtils.initServerConfig();
            // The push accessors go to ApiUrls.opHost, which the host setting does not switch.
            ApiUrls.opHost = server.url();
        }
        return server;
    }

    /** Logged out, guide already seen: the state a returning user starts in. */
    public static void loggedOut() {
        server();
        drainLateReplies();
        UserPrefs.clearUserSession();
        UserPrefs.setLoggedIn(false);
        UserPrefs.setShowUserGuide(false);
    }

    /**
     * Lets replies to requests an earlier test left in flight reach the main looper now, before this
     * test's session is set: a late refusal of a revoked token would otherwise log this test's user out.
     */
    private static void drainLateReplies() {
        long end = System.nanoTime() + 500000000L;
        while (System.nanoTime() < end) {
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** Signs the app in as the user, as LoginActivity does after the server accepted a login. */
    public static void loggedInAs(Store.User user) {
        loggedOut();
        UserPrefs.saveUserIdAndToken(String.valueOf(user.id), server.tokenOf(user));
        UserPrefs.setLoggedIn(true);
    }

    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        hostNoticeService();
        Intent i = intent != null ? intent : new Intent();
        i.setClass(RuntimeEnvironment.getApplication(), screen);
        ActivityController<T> controller = Robolectric.buildActivity(screen, i).setup();
        idle();
        return controller.get();
    }

    /** Creates the app's bound service for bindService, as the system would on the device. */
    private static void hostNoticeService() {
        Application app = RuntimeEnvironment.getApplication();
        Intent bind = new Intent(app, MaimaiService.class);
        MaimaiService service = Robolectric.buildService(MaimaiService.class, bind).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MaimaiService.class), service.onBind(bind));
    }

    /** Starts the activity the given one (or the application) started last, as the system would. */
    @SuppressWarnings("unchecked")
    public static Activity follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        if (next == null) {
            return null;
        }
        try {
            Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            return start(screen, next);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The indicator view the screen gave a tab. Robolectric's TabHost keeps the indicators in its
     * tab specs instead of a TabWidget.
     */
    public static View tab(Activity screen, String tag) {
        TabHost host = (TabHost) screen.findViewById(android.R.id.tabhost);
        ShadowTabHost.ShadowTabSpec spec = Shadow.extract(shadowOf(host).getSpecByTag(tag));
        return spec.getIndicatorAsView();
    }

    /** Runs what is due on the main looper. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lets the main looper run, its clock and real time passing together (network replies arrive in
     * real time), until the condition holds.
     */
    public static boolean settle(BooleanSupplier condition) {
        long deadline = System.nanoTime() + 15000000000L;
        while (System.nanoTime() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return condition.getAsBoolean();
    }

    /** The texts of the visible text views under the view, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<String>();
        collect(root, out);
        return out;
    }

    public static String text(View root) {
        return String.join("|", texts(root));
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence t = ((TextView) view).getText();
            if (t != null && t.length() > 0) {
                out.add(t.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
