/*
 * Downloads an update APK for SettingActivity in the background, then either opens the system
 * installer or offers a retry. onPreExecute shows the activity's progress dialog. downloadApk
 * streams the response into a file and publishes progress in whole percents. showInstallResult
 * checks that file before installing. The expected size, target file, dialog and version info all
 * live on the activity; downloadApk fills them before showInstallResult reads them.
 */
package com.telnerex.b2c.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import com.telnerex.b2c.R;
import com.telnerex.b2c.util.AppUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

class ApkDownloadTask extends AsyncTask<String, Integer, String> {

    @Override
    protected String doInBackground(String... params) {
        // The returned string is not used to decide anything; showInstallResult judges success
        // from the saved file instead.
        return downloadApk(params);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.progressDialog.show();
    }

    @Override
    protected void onPostExecute(String result) {
        showInstallResult(result);
    }

    protected void showInstallResult(String result) {
        super.onPostExecute(result);
        activity.progressDialog.dismiss();
        // Installs only if the file exists, its length equals the recorded Content-Length, and it
        // has this app's package name and signatures. A partial or deleted file, or an unknown
        // length of -1, leads to the retry dialog instead.
        if (activity.tempFile != null && activity.tempFile.length() == activity.size
                && isSignedLikeInstalledApp(activity.tempFile)) {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(activity.tempFile), "application/vnd.android.package-archive");
            activity.startActivity(intent);
            activity.finish();
        } else {
            AlertDialog.Builder localBuilder = new AlertDialog.Builder(activity, R.style.DefaultAlertDialogTheme);
            localBuilder.setMessage("应用程序下载失败，请重试");
            localBuilder.setTitle("下载更新");
            localBuilder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface paramAnonymousDialogInterface, int paramAnonymousInt) {
                    // Retry passes the version URL back to the activity's downloadApk, because an
                    // AsyncTask instance can execute only once.
                    activity.downloadApk(activity.versionInfo.getUrl());
                    paramAnonymousDialogInterface.dismiss();
                }
            });
            localBuilder.create().show();
        }
    }

    /**
     * Returns true only when the archive parses, has at least one signature, declares this app's
     * package name, and has a signature array equal to the installed app's element by element in
     * the same order. Any exception while reading either package counts as a failed check.
     */
    private boolean isSignedLikeInstalledApp(File apk) {
        try {
            PackageManager pm = activity.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || !activity.getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(activity.getPackageName(), PackageManager.GET_SIGNATURES);
            return Arrays.equals(archive.signatures, installed.signatures);
        } catch (Exception e) {
            Log.e("", "update package check error", e);
            return false;
        }
    }

    protected void onProgressUpdate(Integer... values) {
        updateProgress(values);
    }

    protected void updateProgress(Integer... values) {
        super.onProgressUpdate(values);
        activity.progressDialog.setProgress(values[0]);
    }

    protected String downloadApk(String... urlStrs) {
        InputStream input = null;
        FileOutputStream output = null;
        HttpURLConnection connection = null;
        try {
            URL url = new URL(urlStrs[0]);
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("GET");
            connection.setDoOutput(false);
            connection.setConnectTimeout(30 * 1000);
            connection.setReadTimeout(30 * 1000);
            connection.setRequestProperty("Connection", "Keep-Alive");
            connection.setRequestProperty("Charset", "UTF-8");
            // Asking for identity encoding keeps the body uncompressed, so the bytes written can
            // match Content-Length and pass the size check in showInstallResult.
            connection.setRequestProperty("Accept-Encoding", "identity");

            connection.connect();
            activity.size = connection.getContentLength();

            long total = 0;
            input = connection.getInputStream();
            activity.tempFile = new File(AppUtil.getAppDirectory(), "b2c.apk");

            output = new FileOutputStream(activity.tempFile);
            byte data[] = new byte[32 * 1024];
            int count;
            int progress = 0;
            while ((count = input.read(data)) != -1) {
                total += count;
                output.write(data, 0, count);
                // Percent done, computed in integer maths on longs: 32768 bytes of 1000000 gives
                // 3276800 / 1000000 = 3. Progress is published only when this whole percent
                // changes. A zero length makes the division throw, and the catch below handles
                // that like any other failure.
                int temp = (int) (total * 100 / activity.size);
                if (temp != progress) {
                    progress = temp;
                    publishProgress(progress);
                }
            }
        } catch (Exception e) {
            Log.e("", "update service download error", e);
            // Removing a failed or partial file makes the length check in showInstallResult fail
            // for any nonzero expected size.
            if (activity.tempFile != null) {
                activity.tempFile.delete();
            }
        } finally {
            // Each close has its own try, so a failure closing the file still lets the input
            // stream close and the connection disconnect.
            try {
                if (output != null) {
                    output.close();
                }
            } catch (IOException ignored) {
            }
            try {
                if (input != null) {
                    input.close();
                }
            } catch (IOException ignored) {
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
        return null;
    }

    final SettingActivity activity;

    ApkDownloadTask(SettingActivity settingactivity) {
        activity = settingactivity;
    }
}
