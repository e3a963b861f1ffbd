package com.telnerex.b2c.ui.fragment.userinfo.view;

import android.support.v4.app.Fragment;

/**
 * One pager tab: its id, title, optional icon and tip dot, and the fragment class it shows.
 */
public class TabInfo {

    private int id;
    private String title;
    private int icon = 0;
    private Class<?> fragmentClass;
    private Fragment fragment;

    /**
     * Guest tabs pass the viewed user's id to the fragment's (int uid) constructor.
     */
    private boolean hasUid = false;
    private int uid = -1;

    /**
     * Shows a tip dot next to the title (read by TitleIndicator).
     */
    public boolean hasTips = false;

    public TabInfo(int id, String title, Class<? extends Fragment> cls) {
        this.id = id;
        this.title = title;
        this.fragmentClass = cls;
    }

    public TabInfo(int id, String title, Class<?> cls, int uid) {
        this.id = id;
        this.title = title;
        this.fragmentClass = cls;
        this.uid = uid;
        this.hasUid = true;
    }

    /**
     * -1 means the ready-made fragment from getFragment() is used as is.
     */
    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    /**
     * 0 means no icon.
     */
    public int getIcon() {
        return icon;
    }

    /**
     * The instance built by createFragment, or null before the first call.
     */
    public Fragment getFragment() {
        return fragment;
    }

    /**
     * Builds the tab's fragment once and keeps it, so later calls return the same instance. Uses
     * the (int uid) constructor when the tab was given a uid, else the no-arg one.
     */
    public Fragment createFragment(int id) {
        if (fragment != null) {
            return fragment;
        }
        try {
            if (hasUid) {
                fragment = (Fragment) fragmentClass.getConstructor(int.class).newInstance(uid);
            } else {
                fragment = (Fragment) fragmentClass.newInstance();
            }
        } catch (Exception e) {
            throw new IllegalStateException("Unable to instantiate tab " + id + " fragment "
                    + fragmentClass, e);
        }
        return fragment;
    }
}
