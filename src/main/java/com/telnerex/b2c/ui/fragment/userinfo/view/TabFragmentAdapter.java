/*
 * Supplies the tab pages for a fragment pager from a list of TabInfo entries. Each page is either
 * a fragment the tab already holds or one the tab creates from its id. Every page is reported as
 * changed, so the pager rebuilds its pages whenever it is notified.
 */
package com.telnerex.b2c.ui.fragment.userinfo.view;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.telnerex.b2c.ui.fragment.userinfo.BaseTabAdapter;

import java.util.ArrayList;

public class TabFragmentAdapter extends BaseTabAdapter {

    ArrayList<TabInfo> tabs = null;
    Context context = null;

    public TabFragmentAdapter(Context context, FragmentManager fm, ArrayList<TabInfo> tabs) {

        super(fm);
        this.tabs = tabs;
        this.context = context;
    }

    @Override
    public int getCount() {

        // A null list counts as zero pages, the same as an empty one.
        return (tabs != null) && tabs.size() > 0 ? tabs.size() : 0;
    }

    @Override
    public Fragment getItem(int position) {

        Fragment f = null;
        // A position past the end of the list, or a null entry, yields a null fragment.
        if (tabs != null && position < tabs.size()) {

            TabInfo tab = tabs.get(position);
            if (tab != null) {

                // An id of -1 selects the fragment stored in the tab; any other id is passed to
                // createFragment.
                if (tab.getId() == -1) {

                    f = tab.getFragment();
                } else {

                    f = tab.createFragment(tab.getId());
                }
            }
        }

        return f;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
