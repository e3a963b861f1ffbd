package com.telnerex.b2c.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.telnerex.b2c.R;
import com.telnerex.b2c.ui.widget.pulltorefresh.lib.OnRefreshListener2;
import com.telnerex.b2c.ui.widget.pulltorefresh.lib.PullMode;
import com.telnerex.b2c.ui.widget.pulltorefresh.lib.PullToRefreshBase;
import com.telnerex.b2c.ui.widget.pulltorefresh.lib.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

/** The widget rules the list screens and the main tabs rest on. */
@RunWith(RobolectricTestRunner.class)
public class WidgetRulesTest {

    private int downs;
    private int ups;

    private PullToRefreshListView listIn(Activity activity, int rows) {
        PullToRefreshListView list = new PullToRefreshListView(activity);
        String[] items = new String[rows];
        Arrays.fill(items, "row");
        list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, items));
        list.setOnRefreshListener(new OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                downs++;
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                ups++;
            }
        });
        activity.setContentView(list, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 600));
        ShadowLooper.idleMainLooper();
        return list;
    }

    public static void drag(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, fromY, 0));
        for (int i = 1; i <= 12; i++) {
            float y = fromY + (toY - fromY) * i / 12;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, x, toY, 0));
    }

    @Test
    public void pullCallsTheListenerOnceAndOnlyPastTheThreshold() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        PullToRefreshListView list = listIn(activity, 3);
        assertEquals("exactly one header row", 1, list.getRefreshableView().getHeaderViewsCount());
        assertEquals(0, list.getRefreshableView().getFooterViewsCount());

        drag(list, 10, 30);
        assertEquals("a short pull refreshes nothing", 0, downs);
        drag(list, 10, 400);
        assertEquals(1, downs);
        assertTrue(list.isRefreshing());
        drag(list, 10, 400);
        assertEquals("no second call while refreshing", 1, downs);
        list.onRefreshComplete();
        assertFalse(list.isRefreshing());
        list.onRefreshComplete();

        list.setRefreshing();
        assertTrue(list.isRefreshing());
        assertEquals("setRefreshing calls no listener", 1, downs);
        list.onRefreshComplete();
    }

    @Test
    public void pullUpNeedsItsModeAndTheEndOfTheList() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        PullToRefreshListView list = listIn(activity, 2);
        drag(list, 500, 100);
        assertEquals("the default mode only pulls from the start", 0, ups);
        list.setMode(PullMode.BOTH);
        drag(list, 500, 100);
        assertEquals(1, ups);
    }

    /** A fragment that records whether it was hidden. */
    public static class TabFragment extends Fragment {
        boolean hiddenChanged;

        @Override
        public void onHiddenChanged(boolean hidden) {
            hiddenChanged = true;
        }
    }

    public static class OtherFragment extends TabFragment {
    }

    @Test
    public void tabHostSwitchesByTagWithHideAndShow() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        activity.setContentView(R.layout.act_main_tabs);
        FragmentTabHost host = (FragmentTabHost) activity.findViewById(android.R.id.tabhost);
        host.setup(activity, activity.getSupportFragmentManager(), R.id.realtabcontent);
        final String[] changed = new String[1];
        host.setOnTabChangedListener(tag -> changed[0] = tag);
        host.addTab(host.newTabSpec("home").setIndicator("home"), TabFragment.class, null);
        host.addTab(host.newTabSpec("me").setIndicator("me"), OtherFragment.class, null);
        ShadowLooper.idleMainLooper();
        TabFragment home = (TabFragment) activity.getSupportFragmentManager().findFragmentByTag("home");
        assertTrue(home.isAdded() && !home.isHidden());

        host.setCurrentTabByTag("me");
        assertEquals("me", changed[0]);
        TabFragment me = (TabFragment) activity.getSupportFragmentManager().findFragmentByTag("me");
        assertTrue(me.isAdded() && !me.isHidden());
        assertTrue("hidden, not detached", home.isHidden() && home.isAdded() && home.hiddenChanged);

        host.setCurrentTabByTag("home");
        assertTrue(home.isAdded() && !home.isHidden());
        assertTrue(me.isHidden());
        assertTrue(home == activity.getSupportFragmentManager().findFragmentByTag("home"));
    }
}
