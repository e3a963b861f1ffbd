// Stand-in for the closed ShareSDK OnekeyShare dialog (obfuscated name c, one-letter setters as the
// app calls them). It keeps what it is given; a(Context) shares nothing: no platform client or
// ShareSDK service is here, so it reports onError to the listener (posted on the main thread), never
// a made-up success. The panel's own entries (the app's custom ones: copy link, report) are local,
// so an activity gets a plain panel listing them.
package cn.sharesdk.onekeyshare;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import java.util.ArrayList;
import java.util.List;

public class c {

    private static final int ACTION_SHARE = 9;

    private String title;
    private String titleUrl;
    private String text;
    private String imageUrl;
    private String url;
    private String site;
    private String siteUrl;
    private String customFlag;
    private String platform;
    private boolean silent;
    private boolean ssoDisabled;
    private d theme;
    private final List<String> customerLabels = new ArrayList<String>();
    private final List<View.OnClickListener> customerLogos = new ArrayList<View.OnClickListener>();
    private PlatformActionListener listener;

    /** Title. */
    public void a(String title) { this.title = title; }

    /** Title link. */
    public void b(String titleUrl) { this.titleUrl = titleUrl; }

    /** Text. */
    public void c(String text) { this.text = text; }

    /** Image URL. */
    public void d(String imageUrl) { this.imageUrl = imageUrl; }

    /** Link. */
    public void e(String url) { this.url = url; }

    /** Site (app) name. */
    public void f(String site) { this.site = site; }

    /** Site link. */
    public void g(String siteUrl) { this.siteUrl = siteUrl; }

    /** Custom flag, read back by a(). */
    public void h(String customFlag) { this.customFlag = customFlag; }

    /** The platform to share to directly, by its name (e.g. "SinaWeibo"). */
    public void i(String platform) { this.platform = platform; }

    /** The custom flag set by h, or null. */
    public String a() { return customFlag; }

    /** Silent share (no edit page). */
    public void a(boolean silent) { this.silent = silent; }

    /** Disables SSO authorization. */
    public void b(boolean ssoDisabled) { this.ssoDisabled = ssoDisabled; }

    /** Dialog theme. */
    public void a(d theme) { this.theme = theme; }

    /** Adds a custom entry to the share panel. */
    public void a(Bitmap normal, Bitmap pressed, String label, View.OnClickListener onClick) {
        customerLabels.add(label);
        customerLogos.add(onClick);
    }

    /** Dialog option switch; nothing to do without a dialog. */
    public void b() {
    }

    /** Dialog option switch; nothing to do without a dialog. */
    public void c() {
    }

    public void a(PlatformActionListener listener) { this.listener = listener; }

    /** Shows the panel's custom entries and reports onError, since nothing can be shared here. */
    public void a(Context context) {
        if (context instanceof Activity && !customerLogos.isEmpty()) {
            new AlertDialog.Builder(context)
                    .setItems(customerLabels.toArray(new String[0]), (dialog, which) ->
                            customerLogos.get(which).onClick(((AlertDialog) dialog).getListView()))
                    .show();
        }
        final PlatformActionListener l = listener;
        if (l == null) {
            return;
        }
        final Platform p = ShareSDK.getPlatform(context, platform == null ? "" : platform);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                l.onError(p, ACTION_SHARE, new IllegalStateException("sharing is not available (no ShareSDK here)"));
            }
        });
    }
}
