/*
 * Shows one recommended user at a time in a ViewFlipper holding two item views. A new user is
 * bound to the hidden item, which is then flipped into view. currentItem tracks which item is
 * showing, and bindUser decides whether to rebind that item or swap to the other.
 */
package com.telnerex.b2c.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ViewFlipper;

import com.telnerex.b2c.R;
import com.telnerex.b2c.model.User;

import org.apache.commons.lang3.StringUtils;

public class HotRecommendFlipperView extends FrameLayout {

	private ViewFlipper flipper;
	private HotRecommendItemView itemFirst;
	private HotRecommendItemView itemSecond;

	private HotRecommendItemView currentItem;
	private User user;

	public HotRecommendFlipperView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	public HotRecommendFlipperView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public HotRecommendFlipperView(Context context) {
		super(context);
		initViews();
	}

	private void initViews() {
		inflate(getContext(), R.layout.vw_recommend_user_flipper, this);
		flipper = (ViewFlipper) findViewById(R.id.vf_root);
		itemFirst = (HotRecommendItemView) findViewById(R.id.recommend_item_first);
		itemSecond = (HotRecommendItemView) findViewById(R.id.recommend_item_second);
		currentItem = itemFirst;
	}

	/**
	 * 
	 * @param user
	 * @param change
	 *            if change the user
	 */
	public void bindUser(User user, boolean change) {
		// A swap happens only when change is true and the old and new users are non-null, distinct
		// objects with different ids; otherwise the shown item is rebound in place. Example: with
		// A in itemFirst, bindUser(B, true) binds itemSecond, calls showNext and makes it current.
		boolean userChange = change && this.user != null && user != null
				&& user != this.user && !StringUtils.equals(user.getId(),this.user.getId());
		this.user = user;
		if (this.user == null) {
			this.setVisibility(GONE);
		} else {
			this.setVisibility(VISIBLE);
			HotRecommendItemView item;
			if (userChange) {
				item = currentItem == itemFirst ? itemSecond : itemFirst;
			} else {
				item = currentItem;
			}
			item.bindUser(this.user);
			if (userChange)
				flipper.showNext();
			currentItem = item;
		}
	}

	/**
	 * Set on both items so the listener works whichever one is showing.
	 */
	public void setOnFollowListener(OnUserClickListener listener) {
		itemFirst.setOnFollowListener(listener);
		itemSecond.setOnFollowListener(listener);
	}

}
