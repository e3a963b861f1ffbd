/*
 * Shows a Label list as a single comma-joined line of clickable spans in one TextView, optionally
 * followed by an "add label" entry, and hides the whole bar when there is nothing to show.
 * setLabels is the only entry point. It copies the labels, records each title in labelsByTitle and
 * builds the text, which is capped at five entries. It then has LabelSpans attach two callbacks.
 * The first turns a clicked title back into its Label for the registered OnLabelClickListener. The
 * second starts AddLabelActivity for a result with the current labels.
 */
package com.telnerex.b2c.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.telnerex.b2c.R;
import com.telnerex.b2c.model.Label;
import com.telnerex.b2c.ui.activity.AddLabelActivity;
import com.telnerex.b2c.ui.widget.SpanTouchMovementMethod;
import com.telnerex.b2c.util.LabelSpans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class CreatorLabelBarView extends FrameLayout {
    private boolean showAddLabel;
    List<Label> labels = new ArrayList<Label>();
    /**
     * Lookup used to turn a clicked title back into its Label; with duplicate titles the later
     * label wins, and entries are only ever added here.
     */
    Map<String, Label> labelsByTitle = new HashMap<String, Label>();
    private TextView labelTextView;
    OnLabelClickListener onLabelClickListener;

    public CreatorLabelBarView(Context context) {
        super(context);
        initView();
    }

    public void setOnLabelClickListener(OnLabelClickListener onLabelClickListener) {
        this.onLabelClickListener = onLabelClickListener;
    }
    public CreatorLabelBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CreatorLabelBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.vw_creator_label_bar, this);
        labelTextView = (TextView) findViewById(R.id.tv_label);
        labelTextView.setMovementMethod(SpanTouchMovementMethod.getInstance());
        // Runs with the empty field list, so a newly inflated bar starts GONE until setLabels is
        // given data.
        setLabels(labels, false);
    }

    public void setLabels(List<Label> labels, boolean showAddLabel) {
        // The field is cleared before the argument is copied, so passing this same list, as
        // initView does, leaves it empty.
        this.labels.clear();
        this.showAddLabel = showAddLabel;

        List<String> labelNames = new ArrayList<String>();
        if (labels != null) {
            this.labels.addAll(labels);
            for (int i = 0; i < labels.size(); i++) {
                Label label = labels.get(i);
                labelsByTitle.put(label.getTitle(), label);
                labelNames.add(label.getTitle());
            }
        }
        if (this.showAddLabel) {
            labelNames.add(getContext().getString(R.string.add_label));
        }
        // The cap is applied after the add entry is appended: six labels plus the add entry give
        // seven names, cut to the first five labels with no add entry.
        if (labelNames.size() > 5) {
            labelNames = labelNames.subList(0, 5);
        }
        String[] labelNamesArray = new String[labelNames.size()];
        labelNames.toArray(labelNamesArray);
        String labelsString = StringUtils.join(labelNamesArray, ",");
        // With no labels and no add entry the joined string is empty, and the bar collapses
        // instead of showing blank text.
        if (StringUtils.isEmpty(labelsString)) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            SpannableString spannableString = new SpannableString(labelsString);
            LabelSpans.applyLabelSpans(getContext(), spannableString, new
                    com.telnerex.b2c.util.OnLabelClickListener() {
                        @Override
                        public void onLabelClick(View view, String labelName) {
                            // Forwards the Label looked up by the clicked title; clicks do nothing
                            // when no listener is set.
                            if(onLabelClickListener != null){
                                onLabelClickListener.onLabelClick(view,labelsByTitle.get(labelName));
                            }
                        }
                    }, new com.telnerex.b2c.util.OnLabelClickListener() {
                        @Override
                        public void onLabelClick(View view, String labelName) {
                            Intent intent = new Intent(getContext(), AddLabelActivity.class);
                            // Sends the current labels under added_label_list; the cast relies on
                            // the field still holding its original ArrayList, and the view's
                            // context must be an Activity to start one for a result.
                            intent.putExtra("added_label_list", (ArrayList<Label>) CreatorLabelBarView.this.labels);
                            ((Activity)getContext()).startActivityForResult(intent, 4);
                        }
                    });
            labelTextView.setText(spannableString);
        }
    }
}
