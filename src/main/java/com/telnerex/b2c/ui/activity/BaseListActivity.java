/*
 * Generic base for pull-to-refresh list screens. It inflates act_base_list, binds a
 * BaseListAdapter to the inner ListView and routes events to hooks that a subclass fills in.
 * Pulling down calls initData, reaching the last row calls loadMore, and onCreate calls initData
 * once itself; a subclass fills items and then notifies the adapter obtained from getAdapter. Row
 * clicks go to the subclass's onItemClick, and the left title button finishes the screen.
 */
package com.telnerex.b2c.ui.activity;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.telnerex.b2c.R;
import com.telnerex.b2c.ui.widget.pulltorefresh.lib.OnLastItemVisibleListener;
import com.telnerex.b2c.ui.widget.pulltorefresh.lib.OnRefreshListener;
import com.telnerex.b2c.ui.widget.pulltorefresh.lib.PullToRefreshBase;
import com.telnerex.b2c.ui.widget.pulltorefresh.lib.PullToRefreshListView;
import com.telnerex.b2c.ui.widget.swipe.app.SwipeBackActivity;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListActivity<ListItemType> extends SwipeBackActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    /**
     * Package-visible backing list that the subclass fills; getItems returns this same list
     * object.
     */
    List<ListItemType> items = new ArrayList<ListItemType>();
    private PullToRefreshListView listView;
    private BaseListAdapter adapter;
    private TextView titleText;

    public BaseListAdapter getAdapter() {
        return adapter;
    }

    public List<ListItemType> getItems() {
        return items;
    }

    public PullToRefreshListView getListView() {
        return listView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_base_list);
        titleText = ((TextView) this.findViewById(R.id.title_text));
        listView = (PullToRefreshListView) this.findViewById(R.id.lv_list);
        listView.setOnRefreshListener(new OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // A pull-down runs the same hook as the first load, so initData serves both cases.
                initData();
            }
        });

        listView.setOnLastItemVisibleListener(new OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                loadMore();

            }
        });


        ListView refreshableListView = listView.getRefreshableView();
        adapter   = new BaseListAdapter(this);
        refreshableListView.setAdapter(adapter);
        // This activity is the item listener, so each concrete subclass must supply onItemClick.
        refreshableListView.setOnItemClickListener(this);

        findViewById(R.id.left_button).setOnClickListener(this);
        // Called last in onCreate, after listView and adapter are assigned, so initData can
        // already use getListView and getAdapter.
        initData();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_button:
                finish();
                break;
        }
    }

    /**
     * Must be called after this class's onCreate, since titleText is looked up there.
     */
    protected void setTitleText(int resId){
        titleText.setText(resId);
    }

    protected abstract View getItemView(int position, View convertView, ViewGroup parent);

    protected abstract void initData();

    protected abstract void loadMore();

}
