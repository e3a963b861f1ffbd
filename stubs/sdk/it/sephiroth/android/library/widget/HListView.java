// Stand-in for the closed HListView (it.sephiroth horizontal ListView): a small working horizontal
// list. A HorizontalScrollView holding one horizontal LinearLayout with one child per adapter item,
// rebuilt (reusing views of the same type at the same position) whenever the adapter's data changes.
package it.sephiroth.android.library.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

public class HListView extends HorizontalScrollView {

    private final LinearLayout row;
    private final List<Integer> childTypes = new ArrayList<Integer>();
    private ListAdapter adapter;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fill();
        }

        @Override
        public void onInvalidated() {
            fill();
        }
    };

    public HListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        addView(row, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(ListAdapter newAdapter) {
        if (adapter != null) {
            adapter.unregisterDataSetObserver(observer);
        }
        adapter = newAdapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        fill();
    }

    /** Lays the adapter's views side by side, passing the old view at a position back for reuse. */
    private void fill() {
        int count = adapter == null ? 0 : adapter.getCount();
        List<View> old = new ArrayList<View>();
        for (int i = 0; i < row.getChildCount(); i++) {
            old.add(row.getChildAt(i));
        }
        List<Integer> oldTypes = new ArrayList<Integer>(childTypes);
        row.removeAllViews();
        childTypes.clear();
        for (int i = 0; i < count; i++) {
            int type = adapter.getItemViewType(i);
            View convert = type >= 0 && i < old.size() && oldTypes.get(i) == type ? old.get(i) : null;
            View child = adapter.getView(i, convert, row);
            if (child != null) {
                row.addView(child);
                childTypes.add(type);
            }
        }
    }
}
