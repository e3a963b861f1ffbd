/*
 * A list-row view for a notice tied to a product. bindNotice fills the avatar, nickname, relative
 * time, content text and product image, plus an operation label chosen from the notice type, and
 * keeps the Notice for clicks. A tap on the row opens the comment list for types 7 and 8 and the
 * product detail for other types. A tap on the product image always tries the product detail. A
 * tap on the avatar routes to the poster's guest home.
 */
package com.telnerex.b2c.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telnerex.b2c.R;
import com.telnerex.b2c.model.Feed;
import com.telnerex.b2c.model.Notice;
import com.telnerex.b2c.model.ProductInfo;
import com.telnerex.b2c.model.User;
import com.telnerex.b2c.ui.activity.CommentListActivity;
import com.telnerex.b2c.ui.activity.GoodDetailActivity;
import com.telnerex.b2c.util.AppUtil;
import com.telnerex.b2c.util.CommonUtils;
import com.telnerex.b2c.util.ImageLoaderHelper;
import com.telnerex.b2c.util.UrlRouter;

import org.apache.commons.lang3.StringUtils;

public class NoticeWithProductView extends FrameLayout implements
		View.OnClickListener {

	private ImageView portraitView;
	private ImageView productImageView;
	private TextView nickView;
	private TextView operationView;
	private TextView descView;
	private TextView timeView;

	/**
	 * Null until bindNotice gets a non-null notice; every click handler reads it without a null
	 * check.
	 */
	private Notice notice;

	public NoticeWithProductView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	public NoticeWithProductView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public NoticeWithProductView(Context context) {
		super(context);
		initViews();
	}

	private void initViews() {
		View.inflate(getContext(), R.layout.vw_notice_product_item, this);
		portraitView = (ImageView) findViewById(R.id.iv_portrait);
		productImageView = (ImageView) findViewById(R.id.iv_img);
		nickView = (TextView) findViewById(R.id.tv_nick1);
		operationView = (TextView) findViewById(R.id.tv_opr);
		descView = (TextView) findViewById(R.id.tv_desc);
		timeView = (TextView) findViewById(R.id.tv_time);

		productImageView.setOnClickListener(this);
		portraitView.setOnClickListener(this);
		this.setOnClickListener(this);
	}

	/**
	 * A null notice leaves the row untouched. A nick longer than 17 characters becomes its first
	 * 17 characters plus "...", and getNick must not return null.
	 */
	public void bindNotice(Notice notice) {
		if (notice != null) {
			this.notice = notice;
			String nick = this.notice.getNick();

			if (nick.length() > 17) {
				nick = nick.substring(0, 17) + "...";
			}

			nickView.setText(nick);
			timeView.setText(CommonUtils.getTimeAgo(getContext(),
					this.notice.getCtime()));
			ImageLoader.getInstance().displayImage(this.notice.getAvatar(),
					portraitView, ImageLoaderHelper.getPortrait());
			descView.setText(this.notice.getContent());
			// Type 10 sets the like label and types 7 and 8 set the comment label. Binding any
			// other type leaves whatever operation text was set before.
			if (this.notice.getType() == 10) {
				operationView.setText(getContext().getResources().getString(
						R.string.notice_op_like));
			} else if (this.notice.getType() == 7
					|| this.notice.getType() == 8) {
				operationView.setText(getContext().getResources().getString(
						R.string.notice_op_comment));
			}
			ImageLoader.getInstance().displayImage(this.notice.getImg(),
					productImageView, ImageLoaderHelper.getNoticeImage());

		}
	}
	
	/**
	 * Returns silently when there is no product or no cid. The Feed carries only a ProductInfo
	 * built from the parsed cid, the product type and the notice uid as seller id. Both parses
	 * throw on non-numeric text, and the view's context must be an Activity because it is cast to
	 * one to start the screen.
	 */
	private void openCommentList() {
		if (notice.getProduct() == null || notice.getProduct().getCid() == null) {
			return;
		}
		Intent intent = new Intent(getContext(), CommentListActivity.class);
		Feed feed = new Feed();
		ProductInfo productInfo = new ProductInfo();
		productInfo.setId(Integer.parseInt(notice.getProduct().getCid()));
		productInfo.setType(notice.getProduct().getType());
		productInfo.setSellerId(Integer.parseInt(notice.getUid()));
		feed.setItemInfo(productInfo);
		intent.putExtra("feed", feed);
		((Activity) getContext()).startActivity(intent);
	}


	@Override
	public void onClick(View view) {
		if (view == this) {
			// Types 7 and 8 count as comment notices here. Without a product the tap does nothing,
			// and openCommentList also checks the cid.
			if (notice.getType() == 7 || notice.getType() == 8) {
				if (notice.getProduct() != null) {
					openCommentList();
				}
			} else {
				openProductDetail();
			}
		} else {
			switch (view.getId()) {
			case R.id.iv_portrait:
				// Same routing as the person notice row: the uid is parsed to an int for both the
				// url and the User, so it must be numeric.
				String url = AppUtil.buildUserUrl(Integer.parseInt(notice.getUid()));
				Bundle bundle = new Bundle();
				User user = new User();
				user.setUid(Integer.parseInt(notice.getUid()));
				user.setAvatar(notice.getAvatar());
				bundle.putSerializable("user", user);
				UrlRouter.openGuestHome(getContext(), url, bundle);
				break;
			// The image tap skips the type check, so comment notices also open the product detail
			// when the product has a url and a cid.
			case R.id.iv_img:
				openProductDetail();
				break;
			}
		}

	}

	private void openProductDetail() {
		// Opens only when the product has a non-empty url and a cid, though the url itself is not
		// passed.
		// The detail screen gets the parsed cid and the type, with share shown and more hidden.
		if (notice.getProduct() != null && StringUtils.isNotEmpty(notice.getProduct().getUrl())
				&& notice.getProduct().getCid() != null) {
			Intent intent = new Intent(getContext(), GoodDetailActivity.class);
			intent.putExtra("product_id", Integer.parseInt(notice.getProduct().getCid()));
			intent.putExtra("product_type", notice.getProduct().getType());
			intent.putExtra("show_share", true);
			intent.putExtra("show_more", false);
			getContext().startActivity(intent);
		}
	}

}
