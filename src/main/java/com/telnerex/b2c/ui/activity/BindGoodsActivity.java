/*
 * Lets the user pick goods on two pager tabs, their own goods and a like list, and return the
 * choice to the caller. The caller's list under the "selected_goods" extra is copied into
 * selectedGoods, and that one list instance is handed to both views, so both work on the same
 * selection. Tab clicks and page swipes both go through selectTab, which keeps the tab highlight
 * and the pager page in step. The right button returns selectedGoods as the result under the same
 * extra key; the left button closes without a result.
 */
package com.telnerex.b2c.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.telnerex.b2c.R;
import com.telnerex.b2c.model.FaverProduct;
import com.telnerex.b2c.ui.view.BindLikeListView;
import com.telnerex.b2c.ui.view.BindMyGoodsView;
import com.telnerex.b2c.ui.view.OnDismissListener;
import com.telnerex.b2c.ui.view.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 绑定商品
 */
public class BindGoodsActivity extends BaseActivity implements ViewPager.OnPageChangeListener,
        View.OnClickListener, OnRefreshListener, OnDismissListener {
    private TextView titleText;

    private TextView myGoodsTab;
    private TextView likeListTab;

    private ViewPager pager;
    BindMyGoodsView myGoodsView;
    BindLikeListView likeListView;

    /**
     * Shared with both list views and sent back as the result; it starts empty when no preset is
     * passed.
     */
    private ArrayList<FaverProduct> selectedGoods = new ArrayList<FaverProduct>();

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // An absent extra gives null, which leaves the list empty.
        List<FaverProduct> preset = (List<FaverProduct>) getIntent().getSerializableExtra("selected_goods");
        if(preset!=null){
            selectedGoods.addAll(preset);
        }

        setContentView(R.layout.act_bind_goods);
        //titlebar
        titleText = (TextView) findViewById(R.id.title_text);
        titleText.setText(R.string.bind_goods);
        findViewById(R.id.left_button).setOnClickListener(this);
        findViewById(R.id.right_button).setOnClickListener(this);

        //listtab
        myGoodsTab = (TextView) findViewById(R.id.tv_my_goods);
        myGoodsTab.setOnClickListener(this);
        likeListTab = (TextView) findViewById(R.id.tv_my_likelist);
        likeListTab.setOnClickListener(this);

        myGoodsView = new BindMyGoodsView(this);
        // Both views get the same list object, so a change made through one is visible to the
        // other after a refresh.
        myGoodsView.setSelectedGoods(selectedGoods);
        myGoodsView.setMyGoodsSelectChangedListener(this);

        likeListView = new BindLikeListView(this);
        likeListView.setMyLikeSelectChangedListener(this);
        likeListView.setSelectedGoods(selectedGoods);

        pager = ((ViewPager) findViewById(R.id.vp_goods_list));
        BindGoodsPagerAdapter goodsPagerAdapter = new BindGoodsPagerAdapter(this);
        // The listener routes swipes back to selectTab so the tab highlight follows the page.
        pager.setOnPageChangeListener(this);
        pager.setAdapter(goodsPagerAdapter);

        // Starts on the own-goods tab; selectTab ignores any position other than 0 and 1.
        selectTab(0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_my_goods:
                selectTab(0);
                break;
            case R.id.tv_my_likelist:
                selectTab(1);
                break;
            case R.id.left_button: //Cancel
                finish();
                break;
            case R.id.right_button://Finish
                // The ArrayList goes into the Intent through the Serializable form of putExtra.
                setResult(RESULT_OK, new Intent().putExtra("selected_goods", selectedGoods));
                finish();
                break;
        }
    }

    /**
     * Setting the page that is already shown, as happens when called from onPageSelected, changes
     * nothing, so swipes and clicks can share this method.
     */
    private void selectTab(int position) {
        switch (position) {
            case 0:
                myGoodsTab.setSelected(true);
                likeListTab.setSelected(false);
                pager.setCurrentItem(0);
                break;
            case 1:
                myGoodsTab.setSelected(false);
                likeListTab.setSelected(true);
                pager.setCurrentItem(1);
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        selectTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Both views are refreshed on either callback so the shared selection is redrawn in each.
     */
    @Override
    public void onDismiss() {
        myGoodsView.refreshView();
        likeListView.refreshView();
    }

    @Override
    public void onRefresh() {
        myGoodsView.refreshView();
        likeListView.refreshView();
    }
}
