/*
 * Runs a first-launch guide: a ViewPager of pages with a row of indicator dots, ended either by
 * the skip button or by dragging left on the last page. Touches reach the gesture detector only on
 * page index 2, and its onScroll callback can call finishGuide. finishGuide clears the user-guide
 * preference and opens RegisterRecommendActivity when the "askRecomm" extra is true, or
 * MainTabActivity otherwise, passing that flag on.
 */
package com.telnerex.b2c.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.telnerex.b2c.R;
import com.telnerex.b2c.util.UserPrefs;

public class UserGuideActivity extends BaseActivity
        implements ViewPager.OnPageChangeListener, GestureDetector.OnGestureListener, View.OnClickListener {

    private ViewPager pager;

    private UserGuideAdapter pagerAdapter = new UserGuideAdapter(this);

    private GestureDetector gestureDetector;

    /**
     * Platform threshold in pixels that a single scroll step on the last page must exceed before
     * the guide ends.
     */
    private int touchSlop;

    private boolean askRecomm;

    private LinearLayout pointContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.initCommonViews();
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        askRecomm = intent.getBooleanExtra("askRecomm", false);
        gestureDetector = new GestureDetector(this, this);
        touchSlop = ViewConfiguration.get(this).getScaledTouchSlop();
        setContentView(R.layout.act_user_guide);
        pager = (ViewPager) findViewById(R.id.vp_guide);
        pager.setOnPageChangeListener(this);
        pager.setAdapter(pagerAdapter);
        pointContainer = (LinearLayout) findViewById(R.id.ly_point_container);
        addPoints(3);
        selectPoint(0);
        findViewById(R.id.iv_skip).setOnClickListener(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only index 2, the last of the three dots added in onCreate, feeds the detector; the
        // event still goes to super so the pager pages normally.
        if (pager.getCurrentItem() == 2) {
            gestureDetector.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // distanceX is the previous x minus the current x, so a positive value means the finger
        // moved left, toward a page past the last. With a touch slop of 16 px, a single 20 px step
        // left ends the guide. isFinishing stops later steps of the same drag from opening the
        // next screen again.
        if (distanceX > touchSlop && !isFinishing()) {
            finishGuide();
        }
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    private void addPoints(int count) {
        pointContainer.removeAllViews();
        for (int i = 0; i < count; i++) {
            ImageView iv = new ImageView(this);
            RadioGroup.LayoutParams params =
                    new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Only dots after the first get a left margin, so the spacing dimension sits between
            // dots and not before the row.
            params.setMargins(i == 0 ? 0 : getResources().getDimensionPixelSize(R.dimen.user_guide_point_space), 0, 0, 0);
            iv.setLayoutParams(params);
            iv.setImageDrawable(getResources().getDrawable(R.drawable.user_guide_point));
            pointContainer.addView(iv);
        }
    }

    private void selectPoint(int pos) {
        for (int i = 0; i < pointContainer.getChildCount(); i++) {
            // Marks only the dot at pos as selected and clears all others; a pos with no matching
            // child leaves none selected.
            pointContainer.getChildAt(i).setSelected(i == pos);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        selectPoint(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_skip:
                finishGuide();
                break;
            default:
                break;
        }
    }

    final void finishGuide() {
        // The preference is cleared before navigating, so the guide is recorded as seen whether
        // skip or the drag ended it.
        UserPrefs.setShowUserGuide(false);
        if (askRecomm) {
            startActivity(new Intent(this, RegisterRecommendActivity.class).putExtra("askRecomm", askRecomm));
        } else {
            startActivity(new Intent(this, MainTabActivity.class)
                    .putExtra("askRecomm", askRecomm));
        }
        finish();
    }
}
