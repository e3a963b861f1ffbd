package com.telnerex.b2c.ui.view;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telnerex.b2c.R;
import com.telnerex.b2c.model.User;
import com.telnerex.b2c.util.ImageLoaderHelper;

import org.apache.commons.lang3.StringUtils;

/**
 * Grid cell for one user recommended at registration: avatar, nick, description and a check mark
 * that setSelected sets apart from the view's selected state, which the grid resets on layout. It
 * has no follow button; the screen follows the selected users together.
 */
public class RegRecommendItemView extends FrameLayout {

	private ImageView avatarView;
	private TextView nickView;
	private TextView descView;
	private ImageView checkView;

	public RegRecommendItemView(Context context) {
		super(context);
		initViews();
	}

	private void initViews() {
		inflate(getContext(), R.layout.vw_reg_recommend_item, this);
		avatarView = (ImageView) findViewById(R.id.iv_avatar);
		nickView = (TextView) findViewById(R.id.tv_nick);
		descView = (TextView) findViewById(R.id.tv_desc);
		checkView = (ImageView) findViewById(R.id.iv_sel_flag);
	}

	public void bind(User user) {
		if (user == null) {
			return;
		}
		// Users built from other records carry only nickName.
		nickView.setText(StringUtils.isNotEmpty(user.getNick()) ? user.getNick() : user.getNickName());
		if (StringUtils.isNotEmpty(user.getCertifyName())) {
			descView.setText(user.getCertifyName());
		} else {
			descView.setText(StringUtils.defaultString(user.getDescription()));
		}
		// Cleared first so a recycled cell does not show the previous avatar while loading.
		avatarView.setImageDrawable(null);
		ImageLoader.getInstance().displayImage(user.getAvatar(), avatarView,
				ImageLoaderHelper.getFriendAvatar());
	}

	/**
	 * Swaps only the check mark and leaves the view's selected state to the grid; the adapter and the
	 * activity only call setSelected.
	 */
	@Override
	public void setSelected(boolean selected) {
		if (checkView != null) {
			checkView.setImageResource(selected ? R.drawable.ic_selected : R.drawable.ic_nosel);
		}
	}
}
