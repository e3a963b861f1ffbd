/*
 * Lets the user pick at most one top-level category and return it to the caller. On create and on
 * each pull-to-refresh, loadCategories fetches the list; the success handler replaces categories,
 * drops every entry whose pid is not "0", and redraws. The preselected category comes from the
 * "category" extra, a tap toggles it, and categories are matched by name. The right button returns
 * selectedCategory, which may be null, under the same key; the left button closes without a
 * result.
 */
package com.telnerex.b2c.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.telnerex.b2c.R;
import com.telnerex.b2c.model.Category;
import com.telnerex.b2c.net.acc.CategoryQueryAcc;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.requestparams.CategoryQueryParams;
import com.telnerex.b2c.net.result.BaseApiResult;
import com.telnerex.b2c.net.result.CommonApiResult;
import com.telnerex.b2c.ui.widget.pulltorefresh.lib.OnRefreshListener;
import com.telnerex.b2c.ui.widget.pulltorefresh.lib.PullToRefreshBase;
import com.telnerex.b2c.ui.widget.pulltorefresh.lib.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 选择分类
 */
public class CategoryActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Backing list read by the adapter and by the click handler's index lookup.
     */
    List<Category> categories = new ArrayList<Category>();
    CategoryAdapter adapter = new CategoryAdapter(this);
    PullToRefreshListView listView;
    /**
     * Compared by name, not by identity, so a category passed in by the caller matches the freshly
     * loaded one with the same name.
     */
    Category selectedCategory;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        selectedCategory = ((Category) getIntent().getSerializableExtra("category"));

        setContentView(R.layout.act_category);
        ((TextView) findViewById(R.id.title_text)).setText(R.string.select_category);
        findViewById(R.id.left_button).setOnClickListener(this);
        findViewById(R.id.right_button).setOnClickListener(this);
        listView = (PullToRefreshListView) findViewById(R.id.lv_category);
        listView.setOnRefreshListener(new OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                loadCategories();
            }
        });
        ListView refreshableView = listView.getRefreshableView();
        refreshableView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row id is used as the index into categories, so it must match the list
                // position.
                Category category = categories.get((int) id);
                // Tapping the selected row clears the choice; tapping any other row replaces it.
                if (isSelected(category)) {
                    selectedCategory = null;
                    view.setSelected(false);
                } else {
                    selectedCategory = category;
                    view.setSelected(true);
                }
                // Rebinds the rows, so the one chosen before is no longer marked.
                adapter.notifyDataSetChanged();
            }
        });
        refreshableView.setAdapter(adapter);
        loadCategories();
    }

    boolean isSelected(Category category) {
        // StringUtils.equals treats two null names as equal.
        return selectedCategory != null
                && StringUtils.equals(selectedCategory.getName(), category.getName());
    }

    final void loadCategories() {
        CategoryQueryParams categoryQueryParams = new CategoryQueryParams();
        MaimaiHttpResponseHandler handler = new MaimaiHttpResponseHandler() {
            @Override
            public void onSuccess(BaseApiResult result) {
                onCategoriesLoaded((CommonApiResult<List<Category>>) result);
            }

            @Override
            public void onFailure(int statusCode, BaseApiResult result) {
                onCategoriesFailure(statusCode, (CommonApiResult<List<Category>>) result);
            }

            public void onCategoriesLoaded(CommonApiResult<List<Category>> result) {
                // Null data keeps the previous list on screen.
                if (result.getData() != null) {
                    List<Category> data = result.getData();
                    categories.clear();
                    categories.addAll(data);
                    removeNonTopLevel(categories);
                    adapter.notifyDataSetChanged();
                }
                // Called on both the success and failure paths so the pull-to-refresh header stops
                // spinning.
                listView.onRefreshComplete();
            }

            public void onCategoriesFailure(int statusCode, CommonApiResult<List<Category>> result) {
                listView.onRefreshComplete();
            }
        };
        // Shows the refreshing header also for loads started in code, such as the one in onCreate.
        listView.setRefreshing();
        new CategoryQueryAcc(categoryQueryParams, handler).access();
    }

    private void removeNonTopLevel(List<Category> categories) {
        // Walks backwards so removing index i does not shift entries still to be checked; for
        // example, removing index 3 of 5 leaves indexes 0 to 2 where they were.
        for (int i = categories.size() - 1; i >= 0; i--) {
            // Null entries are removed along with any whose pid differs from "0".
            if (categories.get(i) == null || !"0".equals(categories.get(i).getPid())) {
                categories.remove(i);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_button:
                finish();
                break;
            case R.id.right_button:
                setResult(RESULT_OK, new Intent().putExtra("category", selectedCategory));
                finish();
                break;
        }
    }
}
