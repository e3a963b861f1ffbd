/*
 * Supplies the three pages of the user guide ViewPager, inflating each layout on demand. It keeps
 * a weak reference to each page by position, so a page still in memory is reused instead of
 * inflated again. Each page's view is also its key object, which isViewFromObject compares by
 * identity. Only the third page has a start button, and it calls finishGuide.
 */
package com.telnerex.b2c.ui.activity;

import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.telnerex.b2c.R;

import java.lang.ref.WeakReference;

class UserGuideAdapter extends PagerAdapter {

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removing the view leaves its cache entry in place, so the same view can be added again
        // if it has not been collected.
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View convertView = null;
        WeakReference<View> cachedRef = viewCache.get(position);
        if (cachedRef != null) {
            convertView = cachedRef.get();
        }
        if (convertView == null) {
            switch (position) {
                default:
                    break;
                case 0:
                    convertView = View.inflate(activity, R.layout.vw_user_guide_1, null);
                    break;
                case 1:
                    convertView = View.inflate(activity, R.layout.vw_user_guide_2, null);
                    break;
                case 2:
                    convertView = View.inflate(activity, R.layout.vw_user_guide_3, null);
                    convertView.findViewById(R.id.iv_user_start).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            activity.finishGuide();
                        }
                    });
                    break;
            }
            // A weak reference lets the garbage collector free an off-screen page. get() then
            // returns null, and the page is inflated again.
            viewCache.put(position, new WeakReference<View>(convertView));
        }
        container.addView(convertView, 0);
        return convertView;
    }

    private SparseArray<WeakReference<View>> viewCache = new SparseArray<WeakReference<View>>();
    final UserGuideActivity activity;

    UserGuideAdapter(UserGuideActivity userguideactivity) {
        activity = userguideactivity;
    }
}
