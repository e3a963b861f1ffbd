package com.telnerex.b2c.ui.widget;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TabHost;

import java.util.ArrayList;

/** TabHost whose tabs are support fragments, created lazily and switched with hide/show. */
public class FragmentTabHost extends TabHost {

    /** One registered tab: its tag, fragment class and arguments, and the fragment once made. */
    private static final class TabInfo {
        final String tag;
        final Class<?> cls;
        final Bundle args;
        Fragment fragment;

        TabInfo(String tag, Class<?> cls, Bundle args) {
            this.tag = tag;
            this.cls = cls;
            this.args = args;
        }
    }

    private final ArrayList<TabInfo> tabs = new ArrayList<TabInfo>();
    private Context context;
    private FragmentManager manager;
    private int containerId;
    private TabInfo lastTab;
    private OnTabChangeListener appListener;

    private final OnTabChangeListener switcher = new OnTabChangeListener() {
        @Override
        public void onTabChanged(String tabId) {
            switchTo(tabId);
            if (appListener != null) {
                appListener.onTabChanged(tabId);
            }
        }
    };

    public FragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnTabChangedListener(switcher);
    }

    /** Wires the host to a fragment manager; fragments go into the view with containerId. */
    public void setup(Context context, FragmentManager manager, int containerId) {
        super.setup();
        this.context = context;
        this.manager = manager;
        this.containerId = containerId;
    }

    /** Adds a tab whose content is a fragment of class cls (tag = tab tag), made on first show. */
    public void addTab(TabSpec spec, Class<?> cls, Bundle args) {
        final Context ctx = context != null ? context : getContext();
        spec.setContent(new TabContentFactory() {
            @Override
            public View createTabContent(String tag) {
                View dummy = new View(ctx);
                dummy.setMinimumWidth(0);
                dummy.setMinimumHeight(0);
                return dummy;
            }
        });
        TabInfo info = new TabInfo(spec.getTag(), cls, args);
        if (manager != null) {
            // A fragment restored from saved state is reused; it stays hidden until its tab shows.
            info.fragment = manager.findFragmentByTag(info.tag);
            if (info.fragment != null && !info.fragment.isHidden()) {
                FragmentTransaction ft = manager.beginTransaction();
                ft.hide(info.fragment);
                commit(ft);
            }
        }
        tabs.add(info);
        // TabHost selects the first tab (running switcher); a host that does not (Robolectric's
        // shadow) gets its current tab's fragment added here.
        super.addTab(spec);
        if (lastTab == null && info.tag.equals(getCurrentTabTag())) {
            switchTo(info.tag);
        }
    }

    /** Keeps the app's listener; it is called after the fragments have been switched. */
    @Override
    public void setOnTabChangedListener(OnTabChangeListener listener) {
        appListener = listener;
    }

    private void switchTo(String tag) {
        if (manager == null) {
            return;
        }
        TabInfo next = null;
        for (TabInfo info : tabs) {
            if (info.tag.equals(tag)) {
                next = info;
                break;
            }
        }
        if (next == null || (next == lastTab && next.fragment != null && next.fragment.isAdded()
                && !next.fragment.isHidden())) {
            return;
        }
        FragmentTransaction ft = manager.beginTransaction();
        if (lastTab != null && lastTab != next && lastTab.fragment != null) {
            ft.hide(lastTab.fragment);
        }
        if (next.fragment == null) {
            next.fragment = manager.findFragmentByTag(next.tag);
        }
        if (next.fragment == null) {
            next.fragment = Fragment.instantiate(context, next.cls.getName(), next.args);
            ft.add(containerId, next.fragment, next.tag);
        } else if (!next.fragment.isAdded()) {
            ft.add(containerId, next.fragment, next.tag);
        } else {
            ft.show(next.fragment);
        }
        lastTab = next;
        commit(ft);
    }

    private void commit(FragmentTransaction ft) {
        ft.commitAllowingStateLoss();
        manager.executePendingTransactions();
    }
}
