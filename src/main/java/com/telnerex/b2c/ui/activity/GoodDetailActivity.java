/*
 * Shows one product's detail page. The product id and type come from the launching intent, and one
 * request fetches the product and seller info. Once that succeeds, a second request fetches likes,
 * comments and related products for that seller. Results land in the shared fields nativeInfo and
 * nativeExtra, and the bind methods push them into the child views after each request finishes, so
 * the extra request can only start after the info request has stored a seller. Header and
 * bottom-bar clicks lead to comments, wish toggling, external purchase, sharing, and an
 * edit/delete menu whose delete path picks a server call by product type before closing the page.
 */
package com.telnerex.b2c.ui.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telnerex.b2c.R;
import com.telnerex.b2c.dto.ProductNativeExtraDTO;
import com.telnerex.b2c.dto.ProductNativeInfoDTO;
import com.telnerex.b2c.model.Feed;
import com.telnerex.b2c.model.Product;
import com.telnerex.b2c.model.ProductInfo;
import com.telnerex.b2c.model.User;
import com.telnerex.b2c.model.enums.FeedType;
import com.telnerex.b2c.net.acc.PictrueObjDeleteAcc;
import com.telnerex.b2c.net.acc.ProductDeleteAcc;
import com.telnerex.b2c.net.acc.ProductNativeExtraAcc;
import com.telnerex.b2c.net.acc.ProductNativeInfoAcc;
import com.telnerex.b2c.net.acc.WishCancelAcc;
import com.telnerex.b2c.net.acc.WishCreateAcc;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.requestparams.LikeCreateParams;
import com.telnerex.b2c.net.requestparams.PicObjDeleteParams;
import com.telnerex.b2c.net.requestparams.ProductDeleteParams;
import com.telnerex.b2c.net.requestparams.ProductNativeExtraParams;
import com.telnerex.b2c.net.requestparams.ProductNativeInfoParams;
import com.telnerex.b2c.net.result.BaseApiResult;
import com.telnerex.b2c.net.result.CommonApiResult;
import com.telnerex.b2c.net.result.FairyApiResult;
import com.telnerex.b2c.ui.dialog.MessageDialogBuilder;
import com.telnerex.b2c.ui.dialog.OptionMenuBuilder;
import com.telnerex.b2c.ui.fragment.HomeFragment;
import com.telnerex.b2c.ui.fragment.MeFragment;
import com.telnerex.b2c.ui.view.GoodDetailCommentsView;
import com.telnerex.b2c.ui.view.GoodDetailInfoView;
import com.telnerex.b2c.ui.view.GoodDetailLikesView;
import com.telnerex.b2c.ui.view.GoodDetailRecommendsView;
import com.telnerex.b2c.ui.view.GoodDetailSellerView;
import com.telnerex.b2c.ui.view.NetErrorView;
import com.telnerex.b2c.ui.widget.MaiMaiScrollView;
import com.telnerex.b2c.ui.widget.pulltorefresh.lib.OnRefreshListener;
import com.telnerex.b2c.ui.widget.pulltorefresh.lib.PullToRefreshBase;
import com.telnerex.b2c.ui.widget.pulltorefresh.lib.PullToRefreshScrollView2;
import com.telnerex.b2c.ui.widget.swipe.app.SwipeBackActivity;
import com.telnerex.b2c.util.AppState;
import com.telnerex.b2c.util.AppUtil;
import com.telnerex.b2c.util.ShareHelper;
import com.telnerex.b2c.util.StatsReporter;
import com.telnerex.b2c.util.ToastUtil;
import com.telnerex.b2c.util.UrlRouter;
import com.telnerex.b2c.util.UserPrefs;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;

/**
 * 商品详情界面
 */
public class GoodDetailActivity extends SwipeBackActivity implements View.OnClickListener {

    /**
     * Product id and type from the launching intent; both default to 0 when the extras are absent
     * and are sent unchanged with every request made here.
     */
    int productId;
    int productType;

    /**
     * Stays null until the info request succeeds, and a success may still carry null data, which
     * is why click handlers and bind methods check it first.
     */
    ProductNativeInfoDTO nativeInfo;
    /**
     * Set only by a successful extra request; bindExtra skips the child views while it is null.
     */
    ProductNativeExtraDTO nativeExtra;

    /**
     * Intent flags read once in onCreate; showMore also gates the menu key and the more button's
     * click, not just the button's visibility.
     */
    private boolean showShare;
    private boolean showMore;

    /**
     * Both dialogs are created on first use and then reused for the life of the activity.
     */
    private Dialog deleteDialog;
    Dialog moreDialog;

    /**
     * Kept INVISIBLE while the first load runs or after a failed load, and made VISIBLE once info
     * arrives.
     */
    PullToRefreshScrollView2 refreshView;

    View loadingView;

    private GoodDetailInfoView infoView;
    private GoodDetailSellerView sellerView;
    private GoodDetailLikesView likesView;
    private GoodDetailCommentsView commentsView;
    private GoodDetailRecommendsView recommendsView;

    private View sendCommentLayout;
    private View addWishLayout;
    private TextView wishText;
    private View buyButton;

    NetErrorView netErrorView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.disableDefaultFeature();
        super.requestWindowFeatures();
        super.setContentLayout(0);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_good_detail);

        refreshView = (PullToRefreshScrollView2) findViewById(R.id.ptr_good_detail);
        // A pull gesture reports a page view and reloads the info; the info handler's onFinish
        // ends the refresh animation, and on success the extras are reloaded too.
        refreshView.setOnRefreshListener(new OnRefreshListener<MaiMaiScrollView>() {

            @Override
            public void onRefresh(PullToRefreshBase<MaiMaiScrollView> refreshView) {
                StatsReporter.reportPageView(GoodDetailActivity.this, "30.5");
                loadNativeInfo();
            }
        });
        loadingView = findViewById(R.id.iv_loading);

        netErrorView = (NetErrorView)findViewById(R.id.v_net_error);
        // Retry from the error view: hides it and shows the spinner and scroll view again while
        // the info request repeats.
        netErrorView.setOnRefreshClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                loadNativeInfo();
                netErrorView.setVisibility(View.GONE);
                loadingView.setVisibility(View.VISIBLE);
                refreshView.setVisibility(View.VISIBLE);
            }
        });

        Intent data = getIntent();
        productId = data.getIntExtra("product_id", 0);
        productType = data.getIntExtra("product_type", 0);

        showShare = data.getBooleanExtra("show_share", false);
        showMore = data.getBooleanExtra("show_more", false);

        View opMoreButton = findViewById(R.id.iv_op_more);
        View shareButton = findViewById(R.id.iv_share);
        View backButton = findViewById(R.id.left_button);
        opMoreButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        shareButton.setVisibility(showShare ? View.VISIBLE : View.GONE);
        opMoreButton.setVisibility(showMore ? View.VISIBLE : View.GONE);

        infoView = (GoodDetailInfoView)findViewById(R.id.v_good_info);
        sellerView = (GoodDetailSellerView)findViewById(R.id.v_good_seller);
        likesView = (GoodDetailLikesView)findViewById(R.id.v_good_liker);
        commentsView = (GoodDetailCommentsView)findViewById(R.id.v_good_comments);
        recommendsView = (GoodDetailRecommendsView)findViewById(R.id.v_good_recommends);
        
        likesView.setOnClickListener(this);
        commentsView.setOnClickListener(this);
        sellerView.setOnClickListener(this);
        
        sendCommentLayout = findViewById(R.id.ly_send_comment);
        sendCommentLayout.setOnClickListener(this);

        addWishLayout = findViewById(R.id.ly_add_wish);
        addWishLayout.setOnClickListener(this);
        wishText = (TextView)findViewById(R.id.tv_wish);
        buyButton = findViewById(R.id.tv_go_buy);
        buyButton.setOnClickListener(this);
        
        // Picture posts have no wish or buy action, so both are hidden and the comment entry is
        // stretched to fill the bar; the check compares against FeedType.PIC's ordinal.
        if (productType == FeedType.PIC.ordinal()) {
            addWishLayout.setVisibility(View.GONE);
            buyButton.setVisibility(View.GONE);
            ViewGroup.LayoutParams params = sendCommentLayout.getLayoutParams();
            if (params != null) {
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                sendCommentLayout.setLayoutParams(params);
            }
        }
        // Hides the scroll view behind the spinner until the first info response decides what to
        // show.
        startLoading();
    }
    
    private void startLoading() {
        loadingView.setVisibility(View.VISIBLE);
        refreshView.setVisibility(View.INVISIBLE);
        loadNativeInfo();
    }

    /**
     * Runs from the info request's onFinish, so after both success and failure; with nativeInfo
     * still null, the views and the wish label are left unchanged.
     */
    final void bindInfo() {
        if (nativeInfo != null) {
            infoView.setProduct(nativeInfo.getProduct());
            sellerView.setUser(nativeInfo.getSellerInfo());
        }
        updateWishButton();
    }

    /**
     * Called from the extra request's onFinish, and passes the three lists straight through to
     * their views.
     */
    final void bindExtra() {
        if (nativeExtra != null) {
            likesView.setLikes(nativeExtra.getLikeList());
            commentsView.bindComments(nativeExtra.getCommentList());
            recommendsView.setProducts(nativeExtra.getHotList());
        }
    }

    /**
     * A wish status of 0 shows the add label, and any other value shows the cancel label.
     */
    final void updateWishButton() {
        if (nativeInfo != null) {
            wishText.setText(nativeInfo.getWishStatus() == 0 ? R.string.add_wish : R.string.cancel_wish);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        infoView.startAutoPlay();
        // On the first resume nativeInfo is still null, so this returns at once; on later resumes
        // it reloads likes, comments and related products.
        loadSellerExtra(productId, productType);
    }

    @Override
    protected void onPause() {
        super.onPause();
        infoView.stopAutoPlay();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ly_send_comment:
                openComments(true);
                break;
            case R.id.ly_add_wish:
                if (nativeInfo == null) {
                    return;
                }
                // Toggles only for a logged-in user. A status of 0 means not yet wished, so the
                // call adds the wish; otherwise it cancels it. The AppState flag is set right
                // after sending, before the response arrives.
                if (AppUtil.checkLogin()) {
                    toggleWish(nativeInfo.getWishStatus() == 0);
                    AppState.pausedFlag(1, true);
                }
                break;
            case R.id.tv_go_buy:
                if (nativeInfo == null || nativeInfo.getProduct() == null) {
                    return;
                }
                // Opens the product's external link, passing the product id as a string.
                UrlRouter.openTaobaoProduct(GoodDetailActivity.this, String.valueOf(productId), nativeInfo.getProduct().getOutUrl());
                break;
            case R.id.left_button:
                finish();
                break;
            case R.id.iv_share:
                shareProduct();
                break;
            case R.id.iv_op_more:
                if (showMore) {
                	createMoreDialog().show();
                }
                break;
            case R.id.v_good_liker:
            	openLikeList();
            	break;
            case R.id.v_good_comments:
            	openComments(false);
            	break;
            default:
                break;
        }
    }
    
    private void openLikeList() {
    	Intent intent = new Intent(this, LikeUserListActivity.class);
    	intent.putExtra("data_id", productId);
    	intent.putExtra("data_type", productType);
    	startActivity(intent);
    }

    /**
     * open is true from the send-comment bar, asking the comment screen to open the keyboard;
     * tapping the comment list passes false.
     */
    private void openComments(boolean open) {
        if (nativeInfo == null) {
            return;
        }
    	Intent intent = new Intent(this, CommentListActivity.class);
    	intent.putExtra("is_open_keyboard", open);
    	intent.putExtra("from", 1);
    	Feed feedItem = new Feed();
    	ProductInfo productInfo = new ProductInfo();
    	feedItem.setItemInfo(productInfo);
    	productInfo.setId(productId);
    	productInfo.setType(productType);
    	// The seller id is a string; NumberUtils.toInt gives 0 when it is empty or not a number,
    	// and that value goes into both the product's seller id and the feed uid.
    	int id = NumberUtils.toInt(nativeInfo.getSellerInfo().getId(), 0);
    	productInfo.setSellerId(id);
    	feedItem.setUid(id);
    	intent.putExtra("feed", feedItem);
    	startActivity(intent);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean result = false;
        // The hardware menu key opens the same edit/delete menu as the header button, but only
        // when showMore is set; every other key goes to the base class.
        if (keyCode == KeyEvent.KEYCODE_MENU && showMore) {
            result = true;
            createMoreDialog().show();
        } else {
            result = super.onKeyUp(keyCode, event);
        }
        return result;
    }

    /**
     * Each menu handler dismisses the shared dialog after acting; delete opens the confirmation
     * dialog only once info has loaded.
     */
    private Dialog createMoreDialog() {
        if (moreDialog == null) {
            moreDialog = new OptionMenuBuilder(this)
                    .addItem(R.string.edit, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            editProduct();
                            moreDialog.dismiss();
                        }
                    })
                    .addItem(R.string.delete, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (nativeInfo != null) {
                                createDeleteDialog().show();
                            }
                            moreDialog.dismiss();
                        }
                    })
                    .create();
        }
        return moreDialog;
    }

    /**
     * Used for C_SELF and C_AGENT products. The id is sent as the iids string, e.g. id 42 becomes
     * "42". On success the home list is marked for refresh, the Me page widget is enabled and this
     * page closes; on failure a toast shows the server's error message.
     */
    final void deleteProduct() {
        ProductInfo product = nativeInfo.getProduct();
        if (product != null) {
            ProductDeleteParams accessParams = new ProductDeleteParams();
            accessParams.setIids(String.valueOf(product.getId()));
            MaimaiHttpResponseHandler httpResponseHandler = new MaimaiHttpResponseHandler() {

                @Override
                public void onFailure(int statusCode, BaseApiResult apiResult) {
                    onDeleteFailed(statusCode, (FairyApiResult) apiResult);
                }

                @Override
                public void onSuccess(BaseApiResult apiResult) {
                    onDeleted((FairyApiResult) apiResult);
                }

                public void onDeleted(FairyApiResult apiResult) {
                    HomeFragment.setNeedRefresh(true);
                    MeFragment.setWidgetEnabled(true);
                    GoodDetailActivity.this.finish();
                }

                public void onDeleteFailed(int statusCode, FairyApiResult apiResult) {
                    ToastUtil.showToast(getApplicationContext(), AppUtil.getResultErrorMessage(apiResult));
                }
            };
            new ProductDeleteAcc(accessParams, httpResponseHandler).access();
        }
    }

    /**
     * Picture-post counterpart of deleteProduct. It sends the numeric pid to a separate endpoint
     * and reads a CommonApiResult instead of a FairyApiResult. On failure it uses the base class's
     * common failure handling.
     */
    final void deletePicProduct() {
        ProductInfo product = nativeInfo.getProduct();
        if (product != null) {
            PicObjDeleteParams accessParams = new PicObjDeleteParams();
            accessParams.setPid(product.getId());
            MaimaiHttpResponseHandler httpResponseHandler = new MaimaiHttpResponseHandler() {

                @Override
                public void onFailure(int statusCode, BaseApiResult apiResult) {
                    onPicDeleteFailed(statusCode, (CommonApiResult) apiResult);
                }

                @Override
                public void onSuccess(BaseApiResult apiResult) {
                    onPicDeleted((CommonApiResult) apiResult);
                }

                public void onPicDeleted(CommonApiResult<Product> apiResult) {
                    HomeFragment.setNeedRefresh(true);
                    MeFragment.setWidgetEnabled(true);
                    GoodDetailActivity.this.finish();
                }

                public void onPicDeleteFailed(int statusCode, CommonApiResult<Product> apiResult) {
                    handleCommonFailure(getApplicationContext(), statusCode, apiResult);
                }
            };
            new PictrueObjDeleteAcc(accessParams, httpResponseHandler).access();
        }
    }

    /**
     * Opens the product editor with the ProductInfo as an extra. open_model is 2 for the C_SELF
     * type code and 3 for PIC; any other type starts the editor with no open_model extra.
     */
    final void editProduct() {
        ProductInfo product = nativeInfo.getProduct();
        if (product != null) {
            Intent intent = new Intent(this, CreateGoodsActivity.class);
            intent.putExtra("feed_item", product);
            final int type = product.getType();
            if (type == FeedType.C_SELF.getType()) {
                intent.putExtra("open_model", 2);
            } else if (type == FeedType.PIC.getType()) {
                intent.putExtra("open_model", 3);
            }
            startActivity(intent);
        }
    }

    private void shareProduct() {
        if (nativeInfo == null) {
            return;
        }
        ProductInfo item = nativeInfo.getProduct();
        if (item != null) {
            // The sharer's user is set to the seller's id, creating a User when the product has
            // none; toInt yields 0 for an unparseable id.
            User userInfo = item.getUserInfo();
            if (userInfo == null) {
                userInfo = new User();
                userInfo.setUid(NumberUtils.toInt(nativeInfo.getSellerInfo().getId()));
                item.setUserInfo(userInfo);
            } else {
                userInfo.setUid(NumberUtils.toInt(nativeInfo.getSellerInfo().getId()));
            }

            int type = item.getType();
            // The page-view key is "23." + type + "." + id, e.g. type 2 and id 7 give "23.2.7".
            StatsReporter.reportPageView(this, "23." + type + "." + item.getId());

            // The nickname falls back from the product's own nickname to the user's nick, then to
            // the user's nickName; a null result becomes an empty string so the quotes still
            // appear.
            String nickName = item.getNickName();
            if (StringUtils.isEmpty(nickName)) {
                if (item.getUserInfo() != null) {
                    nickName = item.getUserInfo().getNick();
                    if (StringUtils.isEmpty(nickName)) {
                        nickName = item.getUserInfo().getNickName();
                    }
                }
            }
            if (nickName == null) {
                nickName = "";
            }
            StringBuffer buffer = new StringBuffer();
            // The share title is the quoted nickname, a fixed Chinese suffix, then the product
            // title.
            buffer.append("\"").append(nickName).append("\"").append("家发布的好东西");
            // Put a "?" after every "javascript" in the shared text
            String byteBuff = item.getTitle();
            // Offset 10 is the length of "javascript", so the "?" goes right after the word, and
            // the next search starts at index + 11 to skip the inserted mark. Example: "a
            // javascript b" matches at index 2 and becomes "a javascript? b"; searching from 13
            // then finds nothing.
            int index = byteBuff.indexOf("javascript");
            while (index >= 0) {
                byteBuff = byteBuff.substring(0, index + 10) + "?" + byteBuff.substring(index + 10);
                index = byteBuff.indexOf("javascript", index + 11);
            }
            buffer.append(byteBuff);

            String desc = item.getDesc();
            // The description gets the same insertion and is passed to the share helper after the
            // title.
            index = desc.indexOf("javascript");
            while (index >= 0) {
                desc = desc.substring(0, index + 10) + "?" + desc.substring(index + 10);
                index = desc.indexOf("javascript", index + 11);
            }
            // Uses the first small picture as the share image when there is one.
            ShareHelper.getInstance().shareProduct(this, ShareHelper.firstPicture(item.getSmallPics()), buffer.toString(), desc, item.getItemUrl(),
                    true, item.getId(), item.getType(), buildFeed(item));
        }
    }

    /**
     * Wraps the product in a minimal Feed carrying only the id and item info, for the share
     * helper.
     */
    private Feed buildFeed(ProductInfo item) {
        Feed feed = new Feed();
        feed.setId(item.getId());
        feed.setItemInfo(item);
        return feed;
    }

    /**
     * Built once, so the OK handler keeps using the product read from nativeInfo at this first
     * call; Cancel does nothing beyond closing.
     */
    public Dialog createDeleteDialog() {
        if (deleteDialog == null) {
            final ProductInfo product = nativeInfo.getProduct();
            deleteDialog = new MessageDialogBuilder(this)
                    .setMessage("确定要删除吗？")
                    .setNegativeButton(R.string.cancel,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            })
                    .setPositiveButton(R.string.button_ok,
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Both AppState flags are set before the delete request is
                                    // sent, whether or not it later succeeds.
                                    AppState.loadedFlag(1, true);
                                    AppState.activeFlag(1, true);
                                    // C_SELF and C_AGENT go to deleteProduct and PIC to
                                    // deletePicProduct; any other feed type sends no request.
                                    switch (FeedType.typeCode2FeedType(product.getType())) {
                                        case C_SELF:
                                        case C_AGENT:
                                            deleteProduct();
                                            break;
                                        case PIC:
                                            deletePicProduct();
                                            break;
                                    }
                                }
                            })
                    .create();
        }
        return deleteDialog;
    }

    /**
     * 获取商品信息
     */
    final void loadNativeInfo() {
        // The user id is added only when one is stored; an unparseable stored id is sent as 0.
        ProductNativeInfoParams parames = new ProductNativeInfoParams();
        parames.setId(productId);
        parames.setType(productType);
        if (StringUtils.isNotEmpty(UserPrefs.getUserId())) {
            parames.setUserId(NumberUtils.toInt(UserPrefs.getUserId(), 0));
        }
        MaimaiHttpResponseHandler httpResponseHandler = new MaimaiHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, BaseApiResult apiResult) {
                onInfoFailed(statusCode, (CommonApiResult) apiResult);
            }

            @Override
            public void onSuccess(BaseApiResult apiResult) {
                onInfoLoaded((CommonApiResult) apiResult);
            }

            public void onInfoLoaded(CommonApiResult<ProductNativeInfoDTO> apiResult) {
                // The info must be stored before loadSellerExtra runs, because that method reads
                // the seller id from nativeInfo and returns early while it is null.
                nativeInfo = apiResult.getData();
                loadSellerExtra(productId, productType);
                refreshView.setVisibility(View.VISIBLE);
            }

            // On failure the error view replaces the content; its retry button starts this request
            // again.
            public void onInfoFailed(int statusCode, CommonApiResult<ProductNativeInfoDTO> apiResult) {
                handleCommonFailure(getApplicationContext(), statusCode, apiResult);
                netErrorView.setVisibility(View.VISIBLE);
                refreshView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onFinish() {
                // Runs after either outcome: hides the spinner, stops the pull animation and binds
                // whatever info is present.
                loadingView.setVisibility(View.GONE);
                refreshView.onRefreshComplete();
                bindInfo();
            }
        };
        new ProductNativeInfoAcc(parames, httpResponseHandler).access();
    }

    final void loadSellerExtra(int productId, int productType) {
        // Needs loaded seller info; a seller id of 0, whether missing or unparseable, sends no
        // request.
        if (nativeInfo == null || nativeInfo.getSellerInfo() == null) {
            return;
        }
        int sid = NumberUtils.toInt(nativeInfo.getSellerInfo().getId(), 0);
        if (sid != 0) {
            requestExtra(sid);
        }
    }
    
    private void requestExtra(int sellerId) {
    	ProductNativeExtraParams parames = new ProductNativeExtraParams();
        parames.setId(productId);
        parames.setType(productType);
        // Asks for at most 5 comments, 5 likes and 6 related products, always from the first page.
        parames.setCommentSize(5);
        parames.setLikeSize(5);
        parames.setHotSize(6);
        parames.setPage(1);// 固定为第一页
        parames.setSellerId(sellerId);
        MaimaiHttpResponseHandler httpResponseHandler = new MaimaiHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, BaseApiResult apiResult) {
                onExtraFailed(statusCode, (CommonApiResult) apiResult);
            }

            @Override
            public void onSuccess(BaseApiResult apiResult) {
                onExtraLoaded((CommonApiResult) apiResult);
            }

            public void onExtraLoaded(CommonApiResult<ProductNativeExtraDTO> apiResult) {
                nativeExtra = apiResult.getData();
            }

            public void onExtraFailed(int statusCode, CommonApiResult<ProductNativeExtraDTO> apiResult) {
                handleCommonFailure(getApplicationContext(), statusCode, apiResult);
            }

            @Override
            public void onFinish() {
                // Binds after success or failure; after a failure nativeExtra keeps its earlier
                // value, so the views show the previous data if there is any.
                bindExtra();
            }
        };
        new ProductNativeExtraAcc(parames, httpResponseHandler).access();
    }

    /**
     * wish set to true sends WishCreateAcc and false sends WishCancelAcc, with the same id and
     * type parameters; the final flag also picks the toast text.
     */
    private void toggleWish(final boolean wish) {
        LikeCreateParams accessParames = new LikeCreateParams();
        accessParames.setDataId(productId);
        accessParames.setDataType(productType);

        MaimaiHttpResponseHandler httpResponseHandler = new MaimaiHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, BaseApiResult apiResult) {
                onWishFailed(statusCode, (FairyApiResult) apiResult);
            }

            @Override
            public void onSuccess(BaseApiResult apiResult) {
                onWishSuccess((FairyApiResult) apiResult);
            }

            public void onWishSuccess(FairyApiResult apiResult) {
                if (nativeInfo != null) {
                    // The local status changes only after the server confirms, so a failed call
                    // leaves the label as it was and just shows a toast.
                    nativeInfo.setWishStatus(wish ? 1 : 0);
                    updateWishButton();
                    ToastUtil.showToast(GoodDetailActivity.this, getString(wish ? R.string.add_wish_succ : R.string.cancel_wish_succ));
                }
            }

            public void onWishFailed(int statusCode, FairyApiResult apiResult) {
                ToastUtil.showToast(GoodDetailActivity.this, getString(wish ? R.string.add_wish_fail : R.string.cancel_wish_fail));
            }
        };
        if (wish) {
            new WishCreateAcc(accessParames, httpResponseHandler).access();
        } else {
            new WishCancelAcc(accessParames, httpResponseHandler).access();
        }
    }
}
