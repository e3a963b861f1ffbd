/*
 * Bottom action menu: onCreate builds one button row per entry in the params' ordered map, and
 * show and dismiss are overridden to slide the menu in and out, delaying the real dismiss until
 * the exit animation has run.
 */
package com.telnerex.b2c.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;

import com.telnerex.b2c.R;

import java.util.Map;
import java.util.Set;

public class OptionMenuDialog extends Dialog implements View.OnClickListener {
    /**
     * Assigned by OptionMenuBuilder.create before show; menuView is only looked up when it is set.
     */
    OptionMenuParams params;
    private View menuView;

    public OptionMenuDialog(Context context) {
        super(context, R.style.OptionMenuTheme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vw_common_option_menu);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        if (params != null) {
            menuView = findViewById(R.id.menu);
            // Tapping outside the menu area hits the root and dismisses.
            findViewById(R.id.ry_menu_root).setOnClickListener(this);
            ViewGroup parent = (ViewGroup) findViewById(R.id.ly_menu_container);
            Set<Map.Entry<String, View.OnClickListener>> items = params.items.entrySet();
            int index = 0;
            for (Map.Entry<String, View.OnClickListener> item : items) {
                // Every row but the last gets a divider: with three items, indexes 0 and 1 show
                // the line and index 2 hides it.
                boolean showLine = (index != items.size() - 1) ;
                parent.addView(createMenuItem(parent, item.getKey(), item.getValue(), showLine));
                ++index;
            }

            ((Button) findViewById(R.id.btn_menu_cancel)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            // Defaults to true from OptionMenuParams.
            setCancelable(params.cancelable);
        }
    }

    @Override
    public void show() {
        // super.show runs onCreate on first show, which assigns menuView before the animation
        // starts.
        super.show();
        Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.push_bottom_in);
        menuView.startAnimation(anim);
    }

    @Override
    public void dismiss() {
        Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.push_bottom_out);
        menuView.startAnimation(anim);
        // The real dismiss waits 200 ms so the slide-out animation can play.
        menuView.postDelayed(new Runnable() {
            @Override
            public void run() {
                OptionMenuDialog.super.dismiss();
            }
        }, 200);
    }

    private View createMenuItem(ViewGroup parent, final String text, final View.OnClickListener listener, boolean showLine) {
        LayoutInflater inflater = (LayoutInflater) params.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates against the container for its layout params without attaching; the caller adds
        // the row.
        View root = inflater.inflate(R.layout.vw_common_option_menu_item, parent, false);
        Button btn = (Button) root.findViewById(R.id.btn);
        btn.setText(text);
        // Item taps run only the given listener; the menu stays open unless that listener closes
        // it.
        btn.setOnClickListener(listener);
        root.findViewById(R.id.line).setVisibility(showLine ? View.VISIBLE : View.GONE);
        return root;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ry_menu_root:
                dismiss();
                break;
        }
    }
}
