/*
 * Lays out a fixed set of nine bound-product slots from one layout and fills them from a list.
 * Each slot is a GoodDetailBindGoodItemView found by ID. bindProducts shows as many slots as there
 * are products and hides the rest, or hides the whole view when there is nothing to show.
 */
package com.telnerex.b2c.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.telnerex.b2c.R;
import com.telnerex.b2c.model.FaverProduct;

import java.util.List;

public class GoodDetailBindGoodView extends FrameLayout {

    /**
     * The slot count is fixed here, so products past the ninth are never shown.
     */
    private GoodDetailBindGoodItemView[] itemViews = new GoodDetailBindGoodItemView[9];
    private List<FaverProduct> products;

    public GoodDetailBindGoodView(Context context) {
        super(context);
        initView();
    }

    public GoodDetailBindGoodView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public GoodDetailBindGoodView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.vw_good_detail_bind_goods, this);
        itemViews[0] = (GoodDetailBindGoodItemView) findViewById(R.id.v_bind_good_1);
        itemViews[1] = (GoodDetailBindGoodItemView) findViewById(R.id.v_bind_good_2);
        itemViews[2] = (GoodDetailBindGoodItemView) findViewById(R.id.v_bind_good_3);
        itemViews[3] = (GoodDetailBindGoodItemView) findViewById(R.id.v_bind_good_4);
        itemViews[4] = (GoodDetailBindGoodItemView) findViewById(R.id.v_bind_good_5);
        itemViews[5] = (GoodDetailBindGoodItemView) findViewById(R.id.v_bind_good_6);
        itemViews[6] = (GoodDetailBindGoodItemView) findViewById(R.id.v_bind_good_7);
        itemViews[7] = (GoodDetailBindGoodItemView) findViewById(R.id.v_bind_good_8);
        itemViews[8] = (GoodDetailBindGoodItemView) findViewById(R.id.v_bind_good_9);
    }
    
    /**
     * Null or empty input hides this view. With four products, slots 0 to 3 are shown and labelled
     * 1 to 4, while slots 4 to 8 are set to GONE. Hiding each unused slot matters because a slot
     * shown by an earlier, longer list would otherwise keep its old product.
     */
    public void bindProducts(List<FaverProduct> products) {
        if(products != null && !products.isEmpty()) {
            setVisibility(VISIBLE);
            this.products = products;
            for(int i = 0; i<itemViews.length; i++) {
                if(i<this.products.size()) {
                    itemViews[i].setVisibility(View.VISIBLE);
                    itemViews[i].bindProduct(this.products.get(i), i);
                }else {
                    itemViews[i].setVisibility(View.GONE);
                }
            }
        }else {
            setVisibility(GONE);
        }
    }
    
}
