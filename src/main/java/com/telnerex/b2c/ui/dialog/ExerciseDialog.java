/*
 * Full-screen popup showing one Exercise image sized to the screen, with a close button placed
 * above it; tapping the image opens the exercise link, while the close button or the background
 * cancels.
 */
package com.telnerex.b2c.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telnerex.b2c.R;
import com.telnerex.b2c.model.Exercise;
import com.telnerex.b2c.util.ImageLoaderHelper;
import com.telnerex.b2c.util.UrlRouter;

public class ExerciseDialog extends Dialog {
    private ImageView image;
    private ImageView deleteButton;
    private LinearLayout mainView;

    Exercise exercise;
    /**
     * Extra vertical pixels subtracted from the free height when positioning the close button.
     */
    private int offset;

    public ExerciseDialog(Context context, Exercise exercise, int offset) {
        super(context, R.style.Dialog_Fullscreen);
        this.exercise = exercise;
        this.offset = offset;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vw_exercise_dlg);
        image = (ImageView) findViewById(R.id.execise_img);
        deleteButton = (ImageView) findViewById(R.id.execise_del);
        mainView = (LinearLayout) findViewById(R.id.main_view);

        // Image width is the screen width less 90dp and height is 5/4 of that; for example 1080px
        // wide at 3x density gives 1080 - 270 = 810, and 810 * 5 / 4 = 1012 after integer
        // division.
        int width = com.mob.tools.utils.R.getScreenWidth(getContext()) - com.mob.tools.utils.R.dipToPx(getContext(), 90);
        int height = width * 5 / 4;

        int screenHeight = com.mob.tools.utils.R.getScreenHeight(getContext());

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) deleteButton.getLayoutParams();
        // Places the close button half the leftover height down, then 43dp higher: with a 1920px
        // screen, 1012px image, offset 0 and 3x density, (1920 - 1012 - 0) / 2 - 129 = 325.
        lp.topMargin = (screenHeight - height - offset) / 2 - com.mob.tools.utils.R.dipToPx(getContext(), 43);

        lp = (RelativeLayout.LayoutParams) image.getLayoutParams();
        lp.width = width;
        lp.height = height;
        image.setLayoutParams(lp);
        // Leaves the image unloaded when the URL is null or empty.
        if (exercise.getImage() != null && exercise.getImage().length() > 0) {
            ImageLoader.getInstance().displayImage(exercise.getImage(), image, ImageLoaderHelper.getFeedPhoto());
        }

        deleteButton.setOnClickListener(clickListener);
        image.setOnClickListener(clickListener);
        mainView.setOnClickListener(clickListener);
    }


    /**
     * Built as a field initializer, so it exists before onCreate attaches it to the three views.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {

        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.execise_img:
                    if (exercise != null && exercise.getLink() != null) {
                        UrlRouter.openBrowser(getContext(), exercise.getLink());
                    }
                    return;
                case R.id.execise_del:
                case R.id.main_view:
                    // Uses cancel rather than dismiss, so any cancel listener fires too.
                    cancel();
                    return;
            }
        }
    };
}
