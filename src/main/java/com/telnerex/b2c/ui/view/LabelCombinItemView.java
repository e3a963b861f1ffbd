/*
 * Shows one product card: picture, owner avatar over a round background, nickname, like count and
 * like icon. initViews inflates the layout, caches the children and shows a default portrait.
 * bindProduct then fills them from a ProductInfo and keeps a reference to it. Most fields change
 * only when their data is present, so a reused card keeps the earlier product's picture, nick or
 * count wherever the new product lacks them.
 */
package com.telnerex.b2c.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telnerex.b2c.R;
import com.telnerex.b2c.model.ProductInfo;
import com.telnerex.b2c.util.ImageLoaderHelper;

import org.apache.commons.lang3.StringUtils;

public class LabelCombinItemView extends FrameLayout {

    private ProductInfo product;

    private ImageView picView;
    private ImageView portraitView;
    private ImageView portraitBgView;
    private TextView nickView;
    private TextView likeNumView;
    private ImageView likeIconView;

    public LabelCombinItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public LabelCombinItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public LabelCombinItemView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.vw_label_combin_item, this);
        picView = (ImageView) findViewById(R.id.iv_pic);
        portraitView = (ImageView) findViewById(R.id.iv_portrait);
        portraitBgView = (ImageView) findViewById(R.id.iv_portrait_bg);
        nickView = (TextView) findViewById(R.id.tv_nick);
        likeNumView = (TextView) findViewById(R.id.tv_like_num);
        likeIconView = (ImageView) findViewById(R.id.iv_like);
        
        portraitBgView.setImageDrawable(getResources().getDrawable(R.drawable.bg_rd_portrait));


        // A null URI makes ImageLoader show the empty-URI image of the portrait options, giving a
        // default avatar before any product is bound.
        ImageLoader.getInstance().displayImage(null, portraitView, ImageLoaderHelper.getPortrait());
    }

    public void bindProduct(ProductInfo product) {
        // A null product is ignored and the card keeps its current content.
        if (product != null) {
            this.product = product;

            if (this.product.getLargePics() != null && !this.product.getLargePics().isEmpty()) {
                // Only the first large picture is shown; an empty or null list leaves the previous
                // picture in place.
                ImageLoader.getInstance().displayImage(this.product.getLargePics().get(0), picView, ImageLoaderHelper.getPictureTwo());
            }

            if (this.product.getUserInfo() != null && this.product.getUserInfo() != null) {
                String userName = this.product.getUserInfo().getNick();
                if (StringUtils.isNotEmpty(userName)) {
                    nickView.setText(userName);
                }
                // The count is written only when user info exists; for example, a product with 12
                // likes but no user info keeps the previous count text.
                likeNumView.setText(String.valueOf(this.product.getLikeNum()));

                ImageLoader.getInstance().displayImage(this.product.getUserInfo().getAvatar(), portraitView, ImageLoaderHelper.getPortrait());
            }

            // Both branches set an icon, so unlike the other fields the like state is always
            // refreshed on bind.
            if (this.product.getLike()) {
                likeIconView.setImageResource(R.drawable.ic_status_like);
            } else {
                likeIconView.setImageResource(R.drawable.ic_new_like);
            }
        }
    }
}
