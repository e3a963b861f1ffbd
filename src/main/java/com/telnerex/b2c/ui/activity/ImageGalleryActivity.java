package com.telnerex.b2c.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.telnerex.b2c.R;
import com.telnerex.b2c.ui.widget.TouchImageView;
import com.telnerex.b2c.util.ImageLoaderHelper;

import java.util.ArrayList;

/**
 * Full-screen pictures: extras "image_list" (urls) and "current_index" (the page shown first).
 * Pages swipe sideways; each picture zooms by pinch or double tap, and a single tap closes.
 */
public class ImageGalleryActivity extends BaseActivity {

    private ArrayList<String> images;
    private TextView indexText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        images = getIntent().getStringArrayListExtra("image_list");
        if (images == null || images.isEmpty()) {
            finish();
            return;
        }
        setContentView(R.layout.act_image_gallery);
        indexText = (TextView) findViewById(R.id.tv_gallery_index);
        ViewPager pager = (ViewPager) findViewById(R.id.vp_gallery);
        pager.setAdapter(new GalleryAdapter());
        pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        int index = getIntent().getIntExtra("current_index", 0);
        if (index < 0 || index >= images.size()) {
            index = 0;
        }
        pager.setCurrentItem(index, false);
        showIndex(index);
    }

    private void showIndex(int position) {
        // One picture needs no counter.
        if (images.size() > 1) {
            indexText.setText((position + 1) + "/" + images.size());
            indexText.setVisibility(View.VISIBLE);
        } else {
            indexText.setVisibility(View.GONE);
        }
    }

    /** One zoomable picture per page, with a spinner until it has loaded. */
    private class GalleryAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = getLayoutInflater().inflate(R.layout.vw_gallery_page, container, false);
            TouchImageView imageView = (TouchImageView) page.findViewById(R.id.iv_gallery_image);
            final View loadingView = page.findViewById(R.id.pb_gallery_loading);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            ImageLoader.getInstance().displayImage(images.get(position), imageView,
                    ImageLoaderHelper.getDefaultOptions(), new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            loadingView.setVisibility(View.GONE);
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            loadingView.setVisibility(View.GONE);
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {
                            loadingView.setVisibility(View.GONE);
                        }
                    });
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View page = (View) object;
            ImageLoader.getInstance().cancelDisplayTask(
                    (TouchImageView) page.findViewById(R.id.iv_gallery_image));
            container.removeView(page);
        }
    }
}
