/*
 * Renders one product card in a feed and handles every tap on it. bindProduct fills the card from
 * a FaverProduct: a picture grid or a video, a price or a count of bound items, labels,
 * description, time and counters. It keeps that product as currentProduct, which the click
 * handlers read. One listener is attached to the whole row and to each action child, and it routes
 * on the tapped view to the detail page, description expand or collapse, like or unlike, video
 * playback, the comment list or sharing. Like requests capture the bound product and refresh the
 * counters only if that same instance is still bound when the reply comes back.
 */
package com.telnerex.b2c.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnerex.b2c.R;
import com.telnerex.b2c.model.FaverProduct;
import com.telnerex.b2c.model.Feed;
import com.telnerex.b2c.model.Label;
import com.telnerex.b2c.model.ProductInfo;
import com.telnerex.b2c.model.User;
import com.telnerex.b2c.net.acc.LikeCancelAcc;
import com.telnerex.b2c.net.acc.LikeCreateAcc;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.requestparams.LikeCreateParams;
import com.telnerex.b2c.net.result.BaseApiResult;
import com.telnerex.b2c.net.result.FairyApiResult;
import com.telnerex.b2c.ui.activity.CommentListActivity;
import com.telnerex.b2c.ui.activity.GoodDetailActivity;
import com.telnerex.b2c.util.AppState;
import com.telnerex.b2c.util.AppUtil;
import com.telnerex.b2c.util.CommonUtils;
import com.telnerex.b2c.util.ShareHelper;
import com.telnerex.b2c.util.StatsReporter;
import com.telnerex.b2c.util.ToastUtil;
import com.telnerex.b2c.util.UserPrefs;

import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 商品item
 */
public class PublicPrdItemView extends BaseProductItemView {
	private MultiPictureView pictureView;
	private TextView publicTimeText;
	/**
	 * Last product rendered; bindProduct skips the full re-render when the same instance is passed
	 * again, and the tap handlers other than the row and expand taps dereference it, so a bind
	 * must come first.
	 */
	FaverProduct currentProduct;
	/**
	 * Feed position, forwarded to the comment list as "pos".
	 */
	int position;

	public PublicPrdItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	public PublicPrdItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public PublicPrdItemView(Context context) {
		super(context);
		initViews();
	}

	/**
	 * initViews(int) inflates the layout in the base class and fills thumbView, playIcon and the
	 * other inherited fields, so it must run before any listener is attached to them.
	 */
	private void initViews() {
		initViews(R.layout.vw_public_product_item);
		shareIcon = (ImageView) findViewById(R.id.product_type);
		pictureView = (MultiPictureView) findViewById(R.id.pics);
		publicTimeText = (TextView) findViewById(R.id.public_time);
		thumbView.setOnClickListener(clickListener);
		playIcon.setOnClickListener(clickListener);
		likeLayout.setOnClickListener(clickListener);
		commentLayout.setOnClickListener(clickListener);
		shareLayout.setOnClickListener(clickListener);
		moreView.setOnClickListener(clickListener);
		setOnClickListener(clickListener);
	}

	/**
	 * A single listener serves the row and all of its action children, so each case must check
	 * which view was tapped.
	 */
	private OnClickListener clickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
            // A tap on the row opens the detail page only when the product has a non-empty URL.
            // show_more is added only when the logged-in user's id string equals the seller id
            // turned into a string.
            if (v == PublicPrdItemView.this){
                //item点击
                if(currentProduct != null &&StringUtils.isNotEmpty(currentProduct.getUrl())){
                    Intent intent = new Intent(getContext(),
                            GoodDetailActivity.class);
                    intent.putExtra("product_id", currentProduct.getId());
                    intent.putExtra("product_type", currentProduct.getType());
                    intent.putExtra("show_share", true);
                    String userId = UserPrefs.getUserId();
                    if (StringUtils.isNotEmpty(userId) && userId.equals(currentProduct.getSellerId()+"")){
                        intent.putExtra("show_more", true);
                    }
                    getContext().startActivity(intent);
                }
            }
			switch (v.getId()) {
			// 描述展开状态: 1 收起, 2 展开
			case R.id.tv_more:
				// descExpanded switches between 1 and 2. Any other value leaves the text as it is.
				if (descExpanded == 1) {
					descExpanded = 2;
					descView.setEllipsize(null);
					moreView.setText(R.string.look_part);
					descView.setMaxLines(65532);
				} else if (descExpanded == 2) {
					descExpanded = 1;
					descView.setEllipsize(TextUtils.TruncateAt.END);
					moreView.setText(R.string.look_full);
					descView.setMaxLines(4);
				}
				break;
			// 点赞
			case R.id.ly_like:
                // The like state is decided from the product's flag at tap time, and counters
                // change only after the server call succeeds.
                v.startAnimation(AppUtil.createSlideAnimation());
				if (currentProduct.isLike()) {
					cancelLike();
				} else {
					doLike();
				}
				break;
			case R.id.iv_play:
			case R.id.iv_thumb:
				openVideo(currentProduct.getVideo());
				break;
			case R.id.to_comment_ly:
				// A failed login check stops here only when comments already exist. With zero
				// comments the list opens with the keyboard raised (is_open_keyboard true).
				if (currentProduct.getCommentNum() != 0 && !AppUtil.checkLogin()) {
					return;
				}
                if (currentProduct.getSellerId() != null) {
                    Intent intent = new Intent(getContext(),
                            CommentListActivity.class);
                    Feed f = new Feed();
                    ProductInfo pi = new ProductInfo();
                    pi.setId(currentProduct.getId());
                    pi.setType(currentProduct.getType());
                    // The seller id is parsed as an int, so a non-numeric id throws
                    // NumberFormatException.
                    pi.setSellerId(Integer.parseInt(currentProduct.getSellerId()));
                    f.setItemInfo(pi);
                    intent.putExtra("feed", f);
                    intent.putExtra("pos", position);
                    intent.putExtra("is_open_keyboard",currentProduct.getCommentNum() != 0 ? false : true);
                    ((Activity) getContext()).startActivityForResult(intent,
                            20000);
                }
				break;
			// 分享
			case R.id.to_share_ly:
				// The stats key is "23.<type>.<id>"; for example type 1 and id 42 report
				// "23.1.42".
				StatsReporter.reportPageView(getContext(),
						"23." + currentProduct.getType() + "." + 
								currentProduct.getId());
				// The first small picture is used when there is one, and an empty description
				// falls back to the title.
				// Every "javascript" in the shared text becomes "javascript?".
				String shareDesc = StringUtils.defaultIfEmpty(currentProduct.getDescription(), currentProduct.getTitle());
				// The share title is the current user's quoted display name, then a fixed phrase,
				// then the product title. buildFeed attaches the product id, type and owner uid.
				ShareHelper.getInstance().shareProduct(
						getContext(),
						ShareHelper.firstPicture(currentProduct.getSmallPics()),
						"\"" + CommonUtils.getDisplayName(AppState.currentUser)
								+ "\"" + "家发布的好东西"
								+ (currentProduct.getTitle().contains("javascript") ? 
								currentProduct.getTitle().replace("javascript", "javascript?") : 
									currentProduct.getTitle()),
						(shareDesc.contains("javascript") ? 
								shareDesc.replace("javascript", "javascript?") : 
									shareDesc),
						currentProduct.getUrl(), true,
						currentProduct.getId(), currentProduct.getType(),buildFeed(currentProduct));
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 添加商品数据
	 * 
	 * @param product
	 *            商品
	 * @param position
	 *            信息流中的位置
	 */
	public void bindProduct(FaverProduct product, int position) {
		// The position and comment count are refreshed on every non-null bind, even when the same
		// product is bound again. Everything else is redrawn only when the instance changes.
		this.position = position;
		if (product != null) {
			updateCommentCount(product.getCommentNum());
		}
		if (product != null && currentProduct != product) {
			this.currentProduct = product;
			int productType = this.currentProduct.getType();
			// Type 3 gets the image badge and every other type gets the product badge. The video
			// branch below replaces it with the video badge.
			if (productType != 3) {
				shareIcon.setImageResource(R.drawable.ic_type_product);
			} else {
				shareIcon.setImageResource(R.drawable.ic_type_image);

			}
			// 有图片或没有视频时显示图片区域
			if ((this.currentProduct.getSmallPics() != null && 
					this.currentProduct.getSmallPics().size() != 0 && 
					this.currentProduct.getSmallPics().get(0).length() != 0)
					|| this.currentProduct.getVideo() == null
					|| this.currentProduct.getVideo().getUrl() == null) {
				picArea.setVisibility(View.VISIBLE);
				videoArea.setVisibility(View.GONE);
				if (productType != 3) {
					shareIcon.setImageResource(R.drawable.ic_type_product);
				} else {
					shareIcon.setImageResource(R.drawable.ic_type_image);
				}
				if (this.currentProduct.getSmallPics() != null) {
					// The grid always receives a two-entry array of small then large pictures. A
					// null small list becomes two empty lists.
					pictureView.setPictures(new List[] {
							this.currentProduct.getSmallPics(),
							this.currentProduct.getLargePics() });
				} else {
					pictureView.setPictures(new List[] {
							Collections.emptyList(), Collections.emptyList() });
				}

					// Type 3 shows the bound-item count through bind_goods_info2 and hides the
					// price row when there are none. Other types show "¥" and the price with no
					// icon.
					if (productType == 3) {
						if (this.currentProduct.getIids() == null
								|| this.currentProduct.getIids().isEmpty()) {
							priceView.setVisibility(View.GONE);
						} else {
							priceView.setVisibility(View.VISIBLE);
							priceView.setCompoundDrawables(connectIcon, null, null,
									null);
							priceView.setText(String.format(getResources()
									.getString(R.string.bind_goods_info2),
									this.currentProduct.getIids().size()));
						}
					} else {
						priceView.setVisibility(View.VISIBLE);
						priceView.setText("¥" + this.currentProduct.getPrice());
						priceView.setCompoundDrawables(null, null, null, null);
					}
			} else {
				shareIcon.setImageResource(R.drawable.ic_type_video);
				showVideo(this.currentProduct.getVideo());
			}

			List<Label> labels = this.currentProduct.getLabels();
			if (labels == null || labels.isEmpty()) {
				labelBar.setVisibility(View.GONE);
			} else {
				labelBar.setVisibility(View.VISIBLE);
				labelBar.setLabels(labels, false);
			}

			String desc = this.currentProduct.getDescription();
			if (StringUtils.isEmpty(desc)) {
				desc = this.currentProduct.getTitle();
			}
			descView.setText(desc);
			// The ellipsis check is posted so that it runs after the new text has been laid out,
			// when its line count is known.
			descView.post(new Runnable() {
				public void run() {
					updateDescEllipsis();
				}
			});

			publicTimeText.setText(AppUtil.formatRelativeTime(getContext(),
					this.currentProduct.getCtime()));
			updateLikeState(this.currentProduct.getLikeNum(),
					this.currentProduct.isLike());
			updateShareCount(this.currentProduct.getShareNum());
			updateCountWidths();
		} else {
			updateCountWidths();
		}
	}

	/**
	 * 构造feed对象
	 */
	private Feed buildFeed(FaverProduct product) {
		// Only the feed id, the item type and the owner uid are set. The uid is parsed as an int,
		// so a non-numeric uid throws.
		Feed feed = new Feed();
		feed.setId(product.getId());
		ProductInfo pi = new ProductInfo();
		User mUser = new User();
		mUser.setUid(Integer.parseInt((product.getUid())));
		pi.setUserInfo(mUser);
		pi.setType(product.getType());
		feed.setItemInfo(pi);
		return feed;
	}

	final void doLike() {
		// The product is captured now because currentProduct may point to another item once the
		// row is rebound before the reply arrives.
		final FaverProduct product = currentProduct;
		LikeCreateParams params = new LikeCreateParams();
		params.setDataId(currentProduct.getId());
		params.setDataType(currentProduct.getType());
		new LikeCreateAcc(params, new MaimaiHttpResponseHandler() {
			@Override
			public void onSuccess(BaseApiResult result) {
				onLikeSuccess((FairyApiResult) result);
			}

			@Override
			public void onFailure(int statusCode, BaseApiResult result) {
				onLikeFailure(statusCode, (FairyApiResult) result);
			}

			public void onLikeSuccess(FairyApiResult result) {
				// The local count and flag are updated on the captured product even if it is no
				// longer shown, so the model stays in step when it is bound again.
				product.setLikeNum(product.getLikeNum() + 1);
				product.setLike(true);
				if (product == currentProduct) {
					updateLikeState(product.getLikeNum(),
							product.isLike());
				}
				AppState.activeFlag(1, true);
			}

			public void onLikeFailure(int statusCode, FairyApiResult result) {
				// The application context is used for the toast so that it does not hold the row's
				// context.
				ToastUtil.showToast(getContext().getApplicationContext(),
						AppUtil.getResultErrorMessage(result));
			}
		}).access();
	}

	/**
	 * The cancel request is built with the same parameter type and fields as the like request.
	 */
	final void cancelLike() {
		final FaverProduct product = currentProduct;
		LikeCreateParams params = new LikeCreateParams();
		params.setDataId(currentProduct.getId());
		params.setDataType(currentProduct.getType());
		new LikeCancelAcc(params, new MaimaiHttpResponseHandler() {
			@Override
			public void onSuccess(BaseApiResult result) {
				onCancelSuccess((FairyApiResult) result);
			}

			@Override
			public void onFailure(int statusCode, BaseApiResult result) {
				onCancelFailure(statusCode, (FairyApiResult) result);
			}

			public void onCancelSuccess(FairyApiResult result) {
				int value = product.getLikeNum() - 1;
				// The count is clamped at zero: a count of 0 stays 0 rather than becoming -1.
				if (value < 0) {
					value = 0;
				}
				product.setLikeNum(value);
				product.setLike(false);
				if (product == currentProduct) {
					updateLikeState(product.getLikeNum(),
							product.isLike());
				}
			}

			public void onCancelFailure(int statusCode, FairyApiResult result) {
				ToastUtil.showToast(getContext().getApplicationContext(),
						AppUtil.getResultErrorMessage(result));
			}
		}).access();
	}
}
