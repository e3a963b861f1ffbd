package com.telnerex.b2c.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Reads images from external MediaStore storage, newest first, in pages.
 */
public class MediaImageQuery {

    private static final Uri imagesUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

    private static String bucketProjection[] = {
            MediaStore.Images.Media.BUCKET_ID,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Images.Media.DATE_TAKEN,
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.DISPLAY_NAME,
            "count(*)"
    };

    /**
     * Only _ID and DATA are read back into ImageInfo.
     */
    private static String[] imageProjection = new String[]
            {
                    MediaStore.Images.Media._ID,
                    MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.DATE_TAKEN
            };

    /**
     * Rows whose DATA path is not an existing regular file are dropped, so a result can hold fewer
     * rows than the cursor. A null cursor yields an immutable empty list.
     */
    private static List<ImageInfo> queryImages(Context context,
                                               Uri uri,
                                               String[] projection,
                                               String selection,
                                               String[] selectionArgs,
                                               String orderBy) {
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver.query(uri, //Uri
                projection, //Projection
                selection, //Selection
                selectionArgs, //Selection args
                orderBy); //Order by
        List<ImageInfo> list = null;
        if (cursor != null) {
            list = new ArrayList<ImageInfo>(cursor.getCount());
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                ImageInfo imageInfo = readImageInfo(cursor);
                File file = imageInfo.getPath() != null ? new File(imageInfo.getPath()) : null;
                if (file != null && file.isFile()) {
                    list.add(imageInfo);
                }
            }
            cursor.close();
        } else {
            list = Collections.emptyList();
        }
        return list;
    }

    /**
     * Paging is appended to the sort clause. For example, limit 20 and offset 40 give "DATE_TAKEN
     * DESC LIMIT 20 OFFSET 40", which is rows 41 to 60. Returns null, not an empty list, when
     * limit is 0 or less.
     */
    public static List<ImageInfo> queryPage(Context context, int limit, int offset) {
        List<ImageInfo> imageInfoList = null;
        if (limit > 0) {
            String pageCond = " LIMIT " + limit + " OFFSET " + offset;
            imageInfoList = queryImages(context, imagesUri, imageProjection, null, null, MediaStore.Images.Media.DATE_TAKEN + " DESC" + pageCond);
        }
        return imageInfoList;
    }

    /**
     * Counts rows with a count(*) projection and returns 0 for an empty cursor. Unlike
     * queryImages, it does not check whether each file exists on disk.
     */
    public static int countImages(Context context) {
        Cursor cursor = null;
        try {
            ContentResolver resolver = context.getContentResolver();
            cursor = resolver.query(imagesUri, //Uri
                    new String[]{"count(*)"}, //Projection
                    null, //Selection
                    null, //Selection args (none).
                    null); //Order by
            cursor.moveToFirst();
            if (!cursor.isAfterLast()) {
                return cursor.getInt(cursor.getColumnIndex("count(*)"));
            }
        } finally {
            // Runs on both the early return and the fall-through.
            if (null != cursor) {
                cursor.close();
            }
        }
        return 0;
    }

    /**
     * Any failure while reading a column is swallowed, leaving that field at its ImageInfo
     * default.
     */
    private static ImageInfo readImageInfo(Cursor cursor) {
        ImageInfo imageInfo = new ImageInfo();
        try {
            imageInfo.setId(cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID)));
            imageInfo.setPath(cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA)));
        } catch (Exception ignored) {
        }
        return imageInfo;
    }
}
