/*
 * Drives the settings screen: each row wired in initViews is routed through onClick to one action.
 * Clearing the cache wipes the product database on a background thread. After a one-second delay
 * it deletes the image cache folder on the UI thread and resets the size label. Checking for
 * updates asks the server for version info and compares it with the installed version name. It
 * then shows either an update popup, whose confirm button starts the APK download, or an
 * already-newest popup; both dim the window through the shared windowParams. Exiting stops push,
 * marks the user logged out and reopens the main tab screen.
 */
package com.telnerex.b2c.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnerex.b2c.MaimaiApp;
import com.telnerex.b2c.R;
import com.telnerex.b2c.model.VersionInfo;
import com.telnerex.b2c.net.acc.CheckVersionAcc;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.requestparams.FairyRequestParams;
import com.telnerex.b2c.net.result.BaseApiResult;
import com.telnerex.b2c.net.result.CommonApiResult;
import com.telnerex.b2c.popup.ConfirmPopup;
import com.telnerex.b2c.popup.NewVersionPopup;
import com.telnerex.b2c.push.PushFacade;
import com.telnerex.b2c.ui.dialog.LoadingDialog;
import com.telnerex.b2c.ui.fragment.HomeFragment;
import com.telnerex.b2c.util.ApiUrls;
import com.telnerex.b2c.util.AppUtil;
import com.telnerex.b2c.util.ProductDatabase;
import com.telnerex.b2c.util.StorageUtils;
import com.telnerex.b2c.util.ToastUtil;
import com.telnerex.b2c.util.UrlRouter;
import com.telnerex.b2c.util.UserPrefs;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * 设置页面
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {


    private RelativeLayout checkUpdateLayout;
    private RelativeLayout aboutUsLayout;
    private RelativeLayout servListLayout;
    private RelativeLayout cacheClearLayout;
    private RelativeLayout mainView;
    TextView useSizeText;
    private TextView currVersionText;
    private RelativeLayout exitLayout;
    LoadingDialog loadingDialog;
    /**
     * Latest server version info, stored by the check-update success callback; showUpdatePopup and
     * the download confirm both read it, so it is set whenever the update popup exists.
     */
    VersionInfo versionInfo;

    /**
     * Window attributes captured once in onCreate; both popups set its alpha to 0.5 and are handed
     * this same object.
     */
    private WindowManager.LayoutParams windowParams;
    ConfirmPopup newestPopup;
    NewVersionPopup updatePopup;
    ProgressDialog progressDialog;
    File tempFile;
    long size;
    /**
     * Image cache folder under the SD path, set in initViews and used both for the size label and
     * for deletion.
     */
    File cacheDir = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_setting);
        windowParams = getWindow().getAttributes();
        initCommon();
        // Created once here and reused by every cache-clear click.
        loadingDialog = new LoadingDialog(SettingActivity.this, R.string.comm_clearing, false, null);
        TextView titleText = (TextView) findViewById(R.id.title_text);
        titleText.setText(R.string.title_set);
        initViews();
    }

    // 初始化所有控件
    private void initViews() {
        mainView = (RelativeLayout) findViewById(R.id.mainview);
        checkUpdateLayout = (RelativeLayout) findViewById(R.id.set_checkupdate);
        aboutUsLayout = (RelativeLayout) findViewById(R.id.set_aboutus);
        servListLayout = (RelativeLayout) findViewById(R.id.set_servlist);
        cacheClearLayout = (RelativeLayout) findViewById(R.id.set_cacheclear);
        useSizeText = (TextView) findViewById(R.id.set_usesize);
        exitLayout = (RelativeLayout) findViewById(R.id.set_exit);
        currVersionText = (TextView) findViewById(R.id.set_currversion);
        // Shows the installed version name with a V prefix, so 2.3.1 is shown as V2.3.1.
        currVersionText.setText("V" + AppUtil.getVersionName(SettingActivity.this));
        String sdPath = StorageUtils.getSdPath();
        cacheDir = new File(sdPath + "/maimai/img_cache/");
        // The size is computed on the UI thread by walking the whole cache folder before the
        // screen is shown.
        useSizeText.setText(getCacheSize(cacheDir));

        checkUpdateLayout.setOnClickListener(this);
        aboutUsLayout.setOnClickListener(this);
        servListLayout.setOnClickListener(this);
        cacheClearLayout.setOnClickListener(this);
        useSizeText.setOnClickListener(this);
        exitLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the about-us case sets intent; the other cases leave it null and reach the early
        // return below, except exit, which returns itself.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.set_checkupdate:
                checkUpdate();
                break;
            case R.id.set_aboutus:
                intent = new Intent(SettingActivity.this, AboutUsActivity.class);
                break;
            case R.id.set_servlist:
                UrlRouter.openBrowser(SettingActivity.this, ApiUrls.rulesUrl);
                break;
            case R.id.set_cacheclear:
                // The database wipe runs on its own thread, while the delayed task below removes
                // the image files; the one-second delay is not tied to that thread finishing.
                loadingDialog.show();
                clearCache();
                getHandler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // Runs after 1000 ms; deleteFile also removes cacheDir itself, and the
                        // label is set to 0M without recomputing the size.
                        deleteFile(cacheDir);
                        loadingDialog.dismiss();
                        ToastUtil.showToastResource(SettingActivity.this, R.drawable.pp_succeed, R.string.prompt_clear_succeed);
                        useSizeText.setText("0M");
                    }
                },1000);
                break;
            case R.id.set_exit:
                // Push is stopped, then logout opens MainTabActivity before this screen finishes;
                // the return skips the intent check below.
                PushFacade.getInstance().stop();
                logout();
                finish();
                return;

        }

        if (intent == null) {
            return;
        }

        startActivity(intent);

    }

    // 清除数据库
    private void clearCache() {
        // ProductDatabase is fetched for the current user id, so the clear applies to that user's
        // instance; the thread is started and never awaited.
        new Thread() {
            public void run() {
                System.out.println("delete cache tables");
                ProductDatabase.getInstance(UserPrefs.getUserId(), (MaimaiApp)getApplication()).clearAll();
            }
        }.start();
    }


    /**
     * Integer division truncates to whole mebibytes: 5,500,000 bytes gives 5,500,000/1024/1024 =
     * 5, shown as 5M, and anything under 1,048,576 bytes shows 0M.
     */
    public String getCacheSize(File path) {
        long size =  calcFolderSize(path);
        size = size /1024/1024;
        return String.valueOf(size) +"M";
    }


    /**
     * Sums file sizes depth-first. Any exception, including the null listing of a folder that does
     * not exist, is caught and ends the walk with the total reached so far, so a missing folder
     * yields 0.
     */
    public long calcFolderSize(File folder){
        long foldersize = 0;
        try {
            File[] filelist = folder.listFiles();
            for (int i = 0; i < filelist.length; i++) {
                if (filelist[i].isDirectory()) {
                    foldersize += calcFolderSize(filelist[i]);
                } else {
                    foldersize += calcFileSize(filelist[i]);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return foldersize;
    }


    /**
     * The size is read from FileInputStream.available() on a freshly opened stream; a file that no
     * longer exists counts as 0, and open failures propagate to calcFolderSize.
     */
    public long calcFileSize(File file) throws IOException {
        long lengthByByte = 0;
        if (file.exists()){
            FileInputStream fis = null;
            fis = new FileInputStream(file);
            lengthByByte = fis.available();
            fis.close();
        }
        return lengthByByte;
    }

    /**
     * Deletes depth-first, children before their directory, because File.delete fails on a
     * non-empty directory; a path that does not exist is a no-op.
     */
    public void deleteFile(File file) {
        if(file.exists()) {

            if(file.isFile()) {

                file.delete();

            }else if(file.isDirectory()) {

                File files[] = file.listFiles();

                if(files == null || files.length == 0) {

                    file.delete();

                    return;

                }
                for(int i=0;i<files.length;i++) {

                    this.deleteFile(files[i]);

                }

                file.delete();

            }

        }

    }

    /**
     * 注销登录，回到首页
     */
    public void logout() {

        // Clears only the logged-in flag; the stored user id and token are not touched here. The
        // home fragment is flagged to reload.
        UserPrefs.setLoggedIn(false);
        HomeFragment.setNeedRefresh(true);

        ToastUtil.showToastResource(this, R.drawable.pp_succeed, R.string.prompt_exit_suceed);
        Intent intent = new Intent(this, MainTabActivity.class);
        startActivity(intent);

    }

    /**
     * 检查版本更新
     */
    private void checkUpdate() {
        // Sends empty params; the reply arrives through the handler below, whose onFinish does
        // nothing.
        FairyRequestParams params = new FairyRequestParams();
        CheckVersionAcc versionAcc = new CheckVersionAcc(params, new MaimaiHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, BaseApiResult result) {
                onVersionFailure(statusCode, (CommonApiResult<VersionInfo>) result);
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(BaseApiResult result) {
                onVersionSuccess((CommonApiResult<VersionInfo>) result);
            }

            public void onVersionSuccess(CommonApiResult<VersionInfo> result) {
                // A successful reply with no data shows no popup at all.
                if(result.getData()!=null){
                    String currVersion = AppUtil.getVersionName(MaimaiApp.getApp());

                    versionInfo = result.getData();
                    // Example: server 1.10 against installed 1.9 compares 10 with 9, a positive
                    // result, so the update popup shows; equal versions show the newest popup.
                    if(compareVersion(versionInfo.getVersion(), currVersion)>0){
                        showUpdatePopup();
                    }else{
                        showNewestPopup();
                    }
                }
            }

            public void onVersionFailure(int statusCode, CommonApiResult<VersionInfo> result) {
                ToastUtil.showToast(getApplicationContext(), AppUtil.getResultErrorMessage(result));
            }
        });
        versionAcc.access();

    }


    // 按数字逐段比较版本号
    private static int compareVersion(String v1, String v2) {
        // Splits on dots and compares segment by segment as numbers, padding the shorter one with
        // 0: 1.2 against 1.2.0 returns 0, and 1.10 against 1.9 is positive. A pair that is not
        // both numeric falls back to string order, so 2b against 2a is positive. Callers should
        // test only the sign.
        String[] a = v1.split("\\.");
        String[] b = v2.split("\\.");
        int n = Math.max(a.length, b.length);
        for (int i = 0; i < n; i++) {
            String x = i < a.length ? a[i].trim() : "0";
            String y = i < b.length ? b[i].trim() : "0";
            int c;
            try {
                c = Long.valueOf(Long.parseLong(x)).compareTo(Long.valueOf(Long.parseLong(y)));
            } catch (NumberFormatException e) {
                c = x.compareTo(y);
            }
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    final void showUpdatePopup() {
        updatePopup = new NewVersionPopup(this, updateDismissListener, windowParams,versionInfo.getVersion());
        windowParams.alpha = 0.5f;
        getWindow().setAttributes(windowParams);
        // Anchored at the bottom of the window through exitLayout.
        updatePopup.showAtLocation(exitLayout, Gravity.BOTTOM, 0, 0);


    }

    final void showNewestPopup() {
        newestPopup = new ConfirmPopup(this, newestDismissListener, windowParams, getString(R.string.promt_version_newest));
        windowParams.alpha = 0.5f;
        getWindow().setAttributes(windowParams);
        // Centred over mainView, unlike the update popup.
        newestPopup.showAtLocation(mainView, Gravity.CENTER, 0, 0);
    }

    private View.OnClickListener newestDismissListener = new View.OnClickListener() {
        public void onClick(View v) {
            // Any click on the newest popup only dismisses it.
            if (newestPopup != null && newestPopup.isShowing()) {
                newestPopup.dismiss();
            }
        }
    };

    private View.OnClickListener updateDismissListener = new View.OnClickListener() {
        public void onClick(final View v) {
            // Every click dismisses the popup first; only a view tagged with the Integer 1 goes on
            // to download from versionInfo's URL.
            if (updatePopup != null && updatePopup.isShowing()) {
                updatePopup.dismiss();
            }
            // 点击确定下载新版本
            if (v.getTag() != null && ((Integer) v.getTag()).intValue() == 1) {
                downloadApk(versionInfo.getUrl());
            }
        }
    };
    void downloadApk(String url) {
        // The themed dialog is used only above API 11. From API 11 on, the number format is
        // cleared, so the x/100 text is hidden.
        progressDialog = AppUtil.getSdkVersion() > 11 ? new ProgressDialog(SettingActivity.this,
                R.style.DefaultAlertDialogTheme) : new ProgressDialog(SettingActivity.this);
        progressDialog.setMessage(getString(R.string.promt_app_update));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMax(100);
        progressDialog.setProgress(0);
        if (AppUtil.getSdkVersion() >= 11) {
            progressDialog.setProgressNumberFormat("");
        }
        // The dialog is configured here but not shown; ApkDownloadTask receives this activity and
        // the URL.
        new ApkDownloadTask(SettingActivity.this).execute(url);
    }


}
