/*
 * Loads all device images for PhotoAlbumSingleActivity in pages of 200 off the UI thread. When
 * done, it appends them to photoItems, refreshes the adapter and clears loadTask.
 */
package com.telnerex.b2c.ui.activity;

import android.os.AsyncTask;

import com.telnerex.b2c.util.ImageInfo;
import com.telnerex.b2c.util.MediaImageQuery;

import java.util.ArrayList;
import java.util.List;

class PhotoAlbumSingleLoadTask extends AsyncTask<Void, Void, List<ImageInfo>> {

    @Override
    protected List<ImageInfo> doInBackground(Void... voids) {
        return loadPhotos(voids);
    }

    @Override
    protected void onPostExecute(List<ImageInfo> result) {
        addResults(result);
    }

    protected void addResults(List<ImageInfo> result) {
        super.onPostExecute(result);
        activity.photoItems.addAll(result);
        activity.adapter.notifyDataSetChanged();
        activity.loadTask = null;
    }

    protected List<ImageInfo> loadPhotos(Void... params) {
        int PAGE_SIZE = 200;
        // Ceiling division: 450 images give (450 + 199) / 200 = 3 pages, at offsets 0, 200 and
        // 400. Zero images give no pages.
        int PAGE_NUM = (MediaImageQuery.countImages(activity.getApplication()) + PAGE_SIZE - 1) / PAGE_SIZE;
        List<ImageInfo> _pics = new ArrayList<ImageInfo>();
        // Cancellation is checked only between pages, so a page already being queried finishes
        // first.
        for (int i = 0; i < PAGE_NUM && !isCancelled(); i++) {
            List<ImageInfo> images = MediaImageQuery.queryPage(activity.getApplication(), PAGE_SIZE, i * PAGE_SIZE);
            _pics.addAll(images);
        }
        return _pics;
    }

    final PhotoAlbumSingleActivity activity;

    PhotoAlbumSingleLoadTask(PhotoAlbumSingleActivity photoalbumsingleactivity) {
        activity = photoalbumsingleactivity;
    }
}
