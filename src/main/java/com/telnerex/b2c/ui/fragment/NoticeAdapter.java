/*
 * Turns the owning fragment's notices into list rows, with one header row placed before them. Row
 * 0 is the fragment's headerView. Every later row shows notices[position - 1]: notices of type 9
 * use a person-style view and all other notices use a product-style view. Recycled rows are
 * rebound to their notice.
 */
package com.telnerex.b2c.ui.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import com.telnerex.b2c.model.Notice;
import com.telnerex.b2c.ui.view.NoticeWithPersonView;
import com.telnerex.b2c.ui.view.NoticeWithProductView;

class NoticeAdapter extends BaseAdapter {

    /**
     * Supplies the notices list and headerView, and both are read live on each call. After notices
     * changes, the owner must call notifyDataSetChanged.
     */
    final NoticeFragment fragment;

    NoticeAdapter(NoticeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header, and later positions shift down by one into notices, so
        // position 3 reads notices[2].
        if (position == 0) {
            return 1;
        }
        // Type 9 notices get the person layout (view type 0), and every other type gets the
        // product layout (view type 2).
        if (fragment.notices.get(position - 1).getType() == 9) {
            return 0;
        } else {
            return 2;
        }

    }

    @Override
    public int getViewTypeCount() {
        // This must cover all three values getItemViewType returns, because ListView keeps one
        // recycling pool per type.
        return 3;
    }

    @Override
    public int getCount() {
        // The extra row is the header, so an empty notices list still shows one row.
        return fragment.notices.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for an empty list or for a position past the last notice.
        if (fragment.notices.size() == 0 || position >= fragment.notices.size() + 1) {
            return null;
        }

        return fragment.notices.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        switch (getItemViewType(position)) {
            case 0: {
                // ListView only passes back a convertView of the same view type, so this cast
                // matches. A null convertView means a new view is built.
                NoticeWithPersonView v = (NoticeWithPersonView) convertView;
                if (v == null) {
                    v = new NoticeWithPersonView(fragment.getActivity());
                }

                v.bindNotice((Notice) getItem(position));
                return v;
            }
            case 1: {
                // Returns the same header instance every time, and it is not built from
                // convertView.
                return fragment.headerView;
            }
            case 2: {
                NoticeWithProductView v = (NoticeWithProductView) convertView;
                if (v == null) {
                    v = new NoticeWithProductView(fragment.getActivity());
                }
                v.bindNotice((Notice) getItem(position));
                return v;
            }
        }

        return null;
    }
}
