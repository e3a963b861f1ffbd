package com.telnerex.b2c.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telnerex.b2c.R;
import com.telnerex.b2c.model.FaverProduct;
import com.telnerex.b2c.model.FeedRecommend;
import com.telnerex.b2c.model.FollowAddResult;
import com.telnerex.b2c.net.acc.FollowAddAcc;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.requestparams.FollowAddParams;
import com.telnerex.b2c.net.result.BaseApiResult;
import com.telnerex.b2c.net.result.CommonApiResult;
import com.telnerex.b2c.ui.widget.MultiStepScaleAnimation;
import com.telnerex.b2c.util.AppUtil;
import com.telnerex.b2c.util.CommonUtils;
import com.telnerex.b2c.util.ImageLoaderHelper;
import com.telnerex.b2c.util.ToastUtil;
import com.telnerex.b2c.util.UrlRouter;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Home feed row recommending one expert: avatar, nick, certify name, description, a follow button
 * and a grid of the expert's products. After a successful follow the row collapses and then runs
 * the follow-success callback.
 */
public class DarenRecommendItemView extends FrameLayout implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	private static final int COLUMNS = 3;

	private static final long COLLAPSE_DURATION = 300;

	private ImageView portraitView;
	private TextView nickView;
	private View verifiedIcon;
	private TextView certifyNameView;
	private TextView descView;
	private DrawableCenterTextView followButton;
	private Drawable followIcon;
	private GridView productGrid;
	private DarenProductAdapter productAdapter;
	private int itemSize;
	private int spacing;
	private Runnable onFollowSuccess;

	FeedRecommend recommend;

	public DarenRecommendItemView(Context context) {
		super(context);
		initViews();
	}

	private void initViews() {
		inflate(getContext(), R.layout.vw_daren_recommend_item, this);
		// setCompoundDrawables draws a drawable only within its bounds.
		followIcon = getResources().getDrawable(R.drawable.ic_add_pre);
		followIcon.setBounds(0, 0, followIcon.getMinimumWidth(),
				followIcon.getMinimumHeight());
		portraitView = (ImageView) findViewById(R.id.iv_portrait);
		nickView = (TextView) findViewById(R.id.tv_nick);
		verifiedIcon = findViewById(R.id.iv_verified);
		certifyNameView = (TextView) findViewById(R.id.tv_verify_name);
		descView = (TextView) findViewById(R.id.tv_desc);
		followButton = (DrawableCenterTextView) findViewById(R.id.btn_follow);
		followButton.setText(CommonUtils.buildFollowText(getContext()));
		productGrid = (GridView) findViewById(R.id.gv_pics);

		// Square cells, COLUMNS of them across the screen width inside the grid's padding.
		spacing = getResources().getDimensionPixelSize(R.dimen.recomend_spacing);
		int width = getResources().getDisplayMetrics().widthPixels
				- productGrid.getPaddingLeft() - productGrid.getPaddingRight();
		itemSize = (width - (COLUMNS - 1) * spacing) / COLUMNS;
		productGrid.setNumColumns(COLUMNS);
		productGrid.setColumnWidth(itemSize);
		productGrid.setHorizontalSpacing(spacing);
		productGrid.setVerticalSpacing(spacing);
		productAdapter = new DarenProductAdapter(this);
		productGrid.setAdapter(productAdapter);
		productGrid.setOnItemClickListener(this);

		followButton.setOnClickListener(this);
		this.setOnClickListener(this);
	}

	public void setOnFollowSucess(Runnable onFollowSuccess) {
		this.onFollowSuccess = onFollowSuccess;
	}

	public FeedRecommend getFeedRecommend() {
		return recommend;
	}

	/**
	 * Side of the square product cells in px.
	 */
	int getItemSize() {
		return itemSize;
	}

	public void bind(FeedRecommend recommend) {
		this.recommend = recommend;
		// A row collapsed after a follow comes back recycled for another recommendation, so its
		// full height is restored here.
		clearAnimation();
		ViewGroup.LayoutParams params = getLayoutParams();
		if (params != null && params.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
			params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			setLayoutParams(params);
		}
		if (recommend == null) {
			return;
		}
		nickView.setText(recommend.getNickName());
		if (StringUtils.isEmpty(recommend.getCertifyName())) {
			verifiedIcon.setVisibility(GONE);
			certifyNameView.setText("");
		} else {
			verifiedIcon.setVisibility(VISIBLE);
			certifyNameView.setText(recommend.getCertifyName());
		}
		if (StringUtils.isNotEmpty(recommend.getDescription())) {
			descView.setVisibility(VISIBLE);
			descView.setText(recommend.getDescription());
		} else {
			descView.setVisibility(GONE);
		}
		portraitView.setImageDrawable(null);
		ImageLoader.getInstance().displayImage(recommend.getAvatar(),
				portraitView, ImageLoaderHelper.getPortrait());
		updateFollowButton();
		bindProducts(recommend.getProductList());
	}

	/**
	 * The grid sits in a list row, where it would measure a single row; its height is set to fit
	 * every row of products.
	 */
	private void bindProducts(List<FaverProduct> products) {
		int count = products == null ? 0 : products.size();
		if (count == 0) {
			productGrid.setVisibility(GONE);
		} else {
			productGrid.setVisibility(VISIBLE);
			int rows = (count + COLUMNS - 1) / COLUMNS;
			ViewGroup.LayoutParams params = productGrid.getLayoutParams();
			params.height = rows * itemSize + (rows - 1) * spacing
					+ productGrid.getPaddingTop() + productGrid.getPaddingBottom();
			productGrid.setLayoutParams(params);
		}
		productAdapter.notifyDataSetChanged();
	}

	/**
	 * The row opens the expert's guest home, the follow button follows the expert.
	 */
	@Override
	public void onClick(View v) {
		if (recommend == null) {
			return;
		}
		if (v == this) {
			int uid = recommend.getId() == null ? 0 : recommend.getId();
			Bundle bundle = new Bundle();
			bundle.putSerializable("user", recommend.toUser());
			UrlRouter.openGuestHome(getContext(), AppUtil.buildUserUrl(uid), bundle);
		} else if (v.getId() == R.id.btn_follow) {
			v.startAnimation(new MultiStepScaleAnimation(1.2f, .85f, 1.0f));
			// Recommended experts are not followed yet; once followed the row goes away.
			if (!isFollowed(recommend.getFollowStatus())) {
				follow(recommend);
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		FaverProduct product = (FaverProduct) productAdapter.getItem(position);
		if (product != null) {
			UrlRouter.openGoodDetail(getContext(), product.getId(), product.getType(),
					product.getSellerId());
		}
	}

	private void follow(final FeedRecommend target) {
		FollowAddParams params = new FollowAddParams();
		params.setFolloweeId(String.valueOf(target.getId()));
		MaimaiHttpResponseHandler handler = new MaimaiHttpResponseHandler() {

			@Override
			public void onFailure(int code, BaseApiResult result) {
				ToastUtil.showToast(getContext().getApplicationContext(),
						AppUtil.getResultErrorMessage(result));
			}

			@Override
			public void onSuccess(BaseApiResult result) {
				onFollowed((CommonApiResult<FollowAddResult>) result);
			}

			public void onFollowed(CommonApiResult<FollowAddResult> result) {
				// The result maps user ids to follow status; the local status changes only when
				// this expert's id is in it.
				FollowAddResult data = result.getData();
				Integer status = data == null || data.getFollowStatus() == null ? null
						: data.getFollowStatus().get(String.valueOf(target.getId()));
				if (status != null) {
					target.setFollowStatus(status);
				}
				// A row recycled for another recommendation meanwhile is left alone.
				if (target == recommend) {
					updateFollowButton();
					collapse(target);
				}
			}
		};
		new FollowAddAcc(params, handler).access();
	}

	/**
	 * Shrinks the row to nothing, then runs the follow-success callback (posted, so the list is
	 * not changed while it draws the animation's last frame).
	 */
	final void collapse(final FeedRecommend target) {
		ImageHeightAnimation animation = new ImageHeightAnimation(this, getHeight());
		animation.setDuration(COLLAPSE_DURATION);
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				post(new Runnable() {
					@Override
					public void run() {
						if (target == recommend && onFollowSuccess != null) {
							onFollowSuccess.run();
						}
					}
				});
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		});
		startAnimation(animation);
	}

	/**
	 * Not followed: add icon on the left, text left-aligned. Followed: no icon, text centered.
	 */
	final void updateFollowButton() {
		if (!isFollowed(recommend.getFollowStatus())) {
			followButton.setCompoundDrawables(followIcon, null, null, null);
			followButton.setText(getResources().getString(R.string.followadd));
			followButton.setBackgroundResource(R.drawable.bg_btn_follow_pressed);
			followButton.setTextColor(getResources().getColor(R.color.black_little_color));
			followButton.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		} else {
			followButton.setText(R.string.followed);
			followButton.setGravity(Gravity.CENTER);
			followButton.setCompoundDrawables(null, null, null, null);
			followButton.setTextColor(getResources().getColor(R.color.follow_btn_text_followed));
			followButton.setBackgroundResource(R.drawable.bg_btn_followed);
		}
	}

	/**
	 * Only bit 0 counts: statuses 1 and 3 are followed, 0 and 2 are not.
	 */
	private boolean isFollowed(int status) {
		return (status & 1) != 0;
	}
}
