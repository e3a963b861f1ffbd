/*
 * Lists the activity's categories as CategoryItemView rows, reusing recycled rows and asking the
 * activity whether each category is currently selected.
 */
package com.telnerex.b2c.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.telnerex.b2c.model.Category;
import com.telnerex.b2c.ui.view.CategoryItemView;

class CategoryAdapter extends BaseAdapter {
    final CategoryActivity activity;

    CategoryAdapter(CategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.categories.size();
    }

    @Override
    public Object getItem(int i) {
        return activity.categories.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final CategoryItemView itemView;
        if (view == null) {
            itemView = new CategoryItemView(activity);
        } else {
            itemView = (CategoryItemView) view;
        }

        final Category category = activity.categories.get(i);
        itemView.setCategory(category);

        // The selection is read now and applied in a Runnable posted to the row, so setSelected
        // runs after getView has returned rather than while the list is still binding the row. The
        // value applied is the one for the category bound here.
        final boolean selected = activity.isSelected(category);
        itemView.post(new Runnable() {
            @Override
            public void run() {
                itemView.setSelected(selected);
            }
        });

        return itemView;
    }
}
