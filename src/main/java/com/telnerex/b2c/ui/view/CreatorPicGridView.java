/*
 * Shows picture paths in a four-column grid whose last cell is an add button, and sizes its own
 * height to fit every row. setPicList copies the paths, recomputes the height and refreshes
 * CreatorPicGridAdapter. Tapping the cell after the last picture opens the photo album through
 * CreateGoodsActivity.
 */
package com.telnerex.b2c.ui.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.telnerex.b2c.ui.activity.CreateGoodsActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CreatorPicGridView extends GridView implements AdapterView.OnItemClickListener {

    List<String> picList = new ArrayList<String>();
    CreatorPicGridAdapter adapter;

    public CreatorPicGridView(Context context) {
        super(context);
        initView();
    }

    public CreatorPicGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CreatorPicGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public List<String> getPicList() {
        return picList;
    }

    private void initView() {
        adapter = new CreatorPicGridAdapter(this);
        setAdapter(adapter);
        setOnItemClickListener(this);
    }

    /**
     * Copies the paths, so a null list throws; since the field is cleared first, passing
     * getPicList() itself would empty it.
     */
    public void setPicList(List<String> picList) {
        this.picList.clear();
        Collections.addAll(this.picList, picList.toArray(new String[picList.size()]));
        updateHeight();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cell just past the last picture is the add cell; taps on picture cells are not
        // handled here.
        if(position == picList.size()) {
            CreateGoodsActivity.openPhotoAlbum((Activity) getContext(),picList);
        }
    }

    final void updateHeight() {
        // Example: 4 pictures make 5 cells, (5 + 3) / 4 = 2 rows, so the height is 2 × sizes[1];
        // with no pictures it is one row.
        int[] sizes = CreatorPicItemView.getPicSize(getContext());
        // one extra cell for the add button, four cells per row
        int viewHeight = ((picList.size() + 1) + 3) / 4 * sizes[1];
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // Before the view has layout params, the height is left as it is.
        if (layoutParams != null) {
            layoutParams.height = viewHeight;
            setLayoutParams(layoutParams);
        }

    }

}
