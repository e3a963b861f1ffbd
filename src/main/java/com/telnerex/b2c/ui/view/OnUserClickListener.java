/*
 * Callback passing the clicked HotRecommendItemView together with its User data.
 */
package com.telnerex.b2c.ui.view;

import com.telnerex.b2c.model.User;

public interface OnUserClickListener {

	public void onUserClick(HotRecommendItemView user, User userInfo);
}
