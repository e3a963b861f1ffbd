/*
 * Feeds a ListView with developer log lines, showing each one as a date text and a content text
 * split from one tab-separated string. The adapter reads the list it was given directly, so
 * changes to that list appear after the next refresh. Rows are recycled through a LogViewHolder
 * stored in the view's tag.
 */
package com.telnerex.b2c.ui.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnerex.b2c.R;

import java.util.List;

public class DeveloperLogAdapter extends BaseAdapter {

    final DeveloperDebugLogActivity activity;
    private Context context;
    private List<String> items;

    public DeveloperLogAdapter(DeveloperDebugLogActivity activity, Context context, List items) {
        this.activity = activity;
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (items == null) {
            return null;
        }
        String item = items.get(i);
        LogViewHolder viewHolder;
        if (view == null) {
            view = View.inflate(context, R.layout.vw_developerlog_string_item, null);
            viewHolder = new LogViewHolder(this);
            viewHolder.date = (TextView) view.findViewById(R.id.date);
            viewHolder.content = (TextView) view.findViewById(R.id.content);
            view.setTag(viewHolder);
        } else {
            viewHolder = (LogViewHolder) view.getTag();
        }
        // each entry is "date<TAB>content"
        String[] timeStr = item.split("\t");
        // split drops trailing empty parts, so "09:30\tstart" fills both texts. "09:30\t" or
        // "a\tb\tc" is skipped, leaving whatever text the recycled row already had.
        if (timeStr != null && timeStr.length == 2) {
            viewHolder.date.setText(timeStr[0]);
            viewHolder.content.setText(timeStr[1]);
        }
        return view;
    }
}
