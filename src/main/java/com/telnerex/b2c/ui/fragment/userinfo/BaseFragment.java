/*
 * Base for the user-info page fragments. Each subclass takes a page-change listener through
 * setCallback, reports whether its list is scrolled to the top or bottom, and keeps its inflated
 * layout in rootView.
 */
package com.telnerex.b2c.ui.fragment.userinfo;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telnerex.b2c.ui.view.OnPageChangeListener;

public abstract class BaseFragment extends Fragment {
    protected OnPageChangeListener callback;
    protected Context              context;
    protected View                 rootView;

    public abstract void setCallback(OnPageChangeListener listener);

    public abstract boolean isAtBottom();

    public abstract boolean isAtTop();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Stores the application context rather than the activity, so the context stays usable
        // after detach.
        context = activity.getApplicationContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflates nothing; subclasses override this to build rootView.
        return null;
    }

}
