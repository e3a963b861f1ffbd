package com.telnerex.b2c.ui.fragment.userinfo;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment pager adapter that keeps one fragment per position, so getFragment(i) works before the
 * pager has laid out and always returns the instance the pager shows.
 */
public abstract class BaseTabAdapter extends FragmentPagerAdapter {

    private final FragmentManager fragmentManager;
    private final SparseArray<Fragment> fragments = new SparseArray<Fragment>();
    private FragmentTransaction curTransaction = null;
    private Fragment currentPrimaryItem = null;

    public BaseTabAdapter(FragmentManager fm) {
        super(fm);
        fragmentManager = fm;
    }

    /**
     * The fragment of this position; built through getItem and kept on the first call. Null only
     * when getItem gives null (a position outside the tabs).
     */
    public Fragment getFragment(int position) {
        Fragment fragment = fragments.get(position);
        if (fragment == null) {
            fragment = getItem(position);
            if (fragment != null) {
                fragments.put(position, fragment);
            }
        }
        return fragment;
    }

    /**
     * Shows the kept fragment of the position. A fragment restored by the manager is adopted when
     * none is kept yet; a different one left under the same tag (an earlier adapter on the same
     * container) is replaced by the kept one.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (curTransaction == null) {
            curTransaction = fragmentManager.beginTransaction();
        }
        String name = makeFragmentName(container.getId(), position);
        Fragment existing = fragmentManager.findFragmentByTag(name);
        Fragment fragment = fragments.get(position);
        if (fragment == null && existing != null) {
            fragment = existing;
            fragments.put(position, fragment);
        }
        if (fragment == null) {
            fragment = getFragment(position);
        }

        if (fragment == existing) {
            curTransaction.attach(fragment);
        } else {
            if (existing != null) {
                curTransaction.remove(existing);
            }
            curTransaction.add(container.getId(), fragment, name);
        }
        if (fragment != currentPrimaryItem) {
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }
        return fragment;
    }

    /**
     * Detaches only; the instance stays kept for this position.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (curTransaction == null) {
            curTransaction = fragmentManager.beginTransaction();
        }
        curTransaction.detach((Fragment) object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (fragment != currentPrimaryItem) {
            if (currentPrimaryItem != null) {
                currentPrimaryItem.setMenuVisibility(false);
                currentPrimaryItem.setUserVisibleHint(false);
            }
            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }
            currentPrimaryItem = fragment;
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (curTransaction != null) {
            curTransaction.commitAllowingStateLoss();
            curTransaction = null;
            fragmentManager.executePendingTransactions();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }

    /**
     * Drops kept fragments whose position no longer exists.
     */
    @Override
    public void notifyDataSetChanged() {
        int count = getCount();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (fragments.keyAt(i) >= count) {
                fragments.removeAt(i);
            }
        }
        super.notifyDataSetChanged();
    }

    /**
     * Same tag as the support library uses, so fragments restored by the manager are found again.
     */
    private static String makeFragmentName(int viewId, int position) {
        return "android:switcher:" + viewId + ":" + position;
    }
}
