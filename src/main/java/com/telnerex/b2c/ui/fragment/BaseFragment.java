/*
 * Gives each subclass a step that runs after its view is created. An optional title spacer view is
 * set to the status bar height reported by SystemBarHelper, or is removed on platforms older than
 * KitKat. Layouts without the spacer are left as they are.
 */
package com.telnerex.b2c.ui.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.systembar.tint.SystemBarHelper;
import com.telnerex.b2c.R;

public abstract class BaseFragment extends Fragment {
	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
        // Sizes the title spacer to the status bar height on KitKat and above, hides it below
        View titleAdjustView = view.findViewById(R.id.cus_title_view_adjust);
        if(titleAdjustView != null){
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT){
              titleAdjustView.setVisibility(View.GONE);
            }else{
                ViewGroup.LayoutParams params = titleAdjustView.getLayoutParams();
                // A spacer with no layout params is skipped, since there is no height to change.
                if(params != null){
                    SystemBarHelper barHelper = new SystemBarHelper(getActivity());
                    int height = barHelper.getConfig().getStatusBarHeight();
                     // The params are written back only when the height differs, so a spacer
                     // already at the right height is not laid out again.
                     if(params.height != height){
                        params.height = barHelper.getConfig().getStatusBarHeight();
                        titleAdjustView.setLayoutParams(params);
                     }
                }
            }
        }
	}
}
