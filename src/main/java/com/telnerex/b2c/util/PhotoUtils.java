package com.telnerex.b2c.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Camera, gallery and crop steps of the avatar/background picker, plus decoding and saving.
 */
public class PhotoUtils {

    /** Request code of the camera step; its result is cropped from the returned file. */
    private static final int REQUEST_CAMERA = 1000;
    /** Request code of the gallery step; its result Intent carries the picked image Uri. */
    private static final int REQUEST_GALLERY = 1001;
    /** Request code of the crop step; the cropped image is read back from the Uri cropImage returned. */
    private static final int REQUEST_CROP = 1003;

    /**
     * Starts the camera writing into a new file under maimai/camera/ and returns that file. The
     * file exists only once the camera has saved the picture.
     */
    public static File takePhoto(Activity activity) {
        File file = newFile("camera");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        start(activity, intent, REQUEST_CAMERA);
        return file;
    }

    public static void pickFromGallery(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        start(activity, intent, REQUEST_GALLERY);
    }

    /**
     * Starts a square crop of source to size x size pixels, written into a new file under
     * maimai/crop/, and returns that file's Uri (null, and nothing started, for a null source).
     */
    public static Uri cropImage(Activity activity, Uri source, int size) {
        if (source == null) {
            return null;
        }
        Uri output = Uri.fromFile(newFile("crop"));
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(source, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", size);
        intent.putExtra("outputY", size);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        start(activity, intent, REQUEST_CROP);
        return output;
    }

    /**
     * Decodes the image behind uri through the ContentResolver; null if it cannot be read.
     */
    public static Bitmap decodeBitmap(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        InputStream is = null;
        try {
            is = context.getContentResolver().openInputStream(uri);
            return BitmapFactory.decodeStream(is);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            StreamUtils.closeQuietly(is);
        }
    }

    public static Bitmap decodeUriAsBitmap(Context context, Uri uri) {
        return decodeBitmap(context, uri);
    }

    /**
     * Writes bitmap as a JPEG into a new file under maimai/avatar/ and returns it. The file is
     * returned even when writing failed (the error is printed), so it may not exist.
     */
    public static File saveBitmap(Bitmap bitmap) {
        File file = newFile("avatar");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            StreamUtils.closeStream(fos);
        }
        return file;
    }

    /**
     * New timestamped .jpg file in <external storage>/maimai/<dir>/; the directory is created.
     */
    private static File newFile(String dir) {
        File parent = new File(StorageUtils.getStorageRoot() + "/maimai/" + dir);
        parent.mkdirs();
        return new File(parent, System.currentTimeMillis() + ".jpg");
    }

    private static void start(Activity activity, Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
