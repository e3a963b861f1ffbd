/*
 * Loads every device image for PhotoAlbumActivity off the UI thread. When done, it appends them to
 * photoItems, refreshes photoAdapter and clears the activity's loadTask reference.
 */
package com.telnerex.b2c.ui.activity;

import android.os.AsyncTask;

import com.telnerex.b2c.util.ImageInfo;
import com.telnerex.b2c.util.MediaImageQuery;

import java.util.ArrayList;
import java.util.List;

class PhotoAlbumLoadTask extends AsyncTask<Void, Void, List<ImageInfo>> {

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
        activity.photoAdapter.notifyDataSetChanged();
        activity.loadTask = null;
    }

    protected List<ImageInfo> loadPhotos(Void... params) {
        int PAGE_SIZE = MediaImageQuery.countImages(activity.getApplication());
        // PAGE_SIZE is the full image count, so this gives 1 whenever there are images: 50 images
        // give (50 + 49) / 50 = 1, one query of all 50. Zero images skip the query.
        int TOTAL_PAGE = PAGE_SIZE == 0 ? 0 : (PAGE_SIZE + PAGE_SIZE - 1) / PAGE_SIZE;
        List<ImageInfo> results = new ArrayList<ImageInfo>();
        // Cancellation is checked before each query.
        for (int i = 0; i < TOTAL_PAGE && !isCancelled(); i++) {
            results.addAll(MediaImageQuery.queryPage(activity.getApplication(), PAGE_SIZE, i * PAGE_SIZE));
        }
        return results;
    }

    final PhotoAlbumActivity activity;

    PhotoAlbumLoadTask(PhotoAlbumActivity photoalbumactivity) {
        activity = photoalbumactivity;
    }
}
