/*
 * Drives a user's home page, either the signed-in user's own page or another user's (guest) page,
 * from a root view handed in by the host activity. bind or attach finds the views and builds the
 * tab pager, then loads the header from the cached self detail or, for guests, through a
 * follow-status check followed by a user query. Clicks are routed through one shared listener to
 * edit, share, follow, list or menu actions. Self pages can replace the background or avatar by
 * taking or picking a photo, cropping it, uploading it and then saving the returned image URL to
 * the profile. The pull-scroll turn callback and visibility changes decide when the tab fragments
 * are given this panel as their callback again.
 */
package com.telnerex.b2c.ui.widget;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnerex.b2c.R;
import com.telnerex.b2c.popup.ImagePickPopup;
import com.telnerex.b2c.ui.dialog.LoadingDialog;
import com.telnerex.b2c.util.ApiUrls;
import com.telnerex.b2c.util.AppState;
import com.telnerex.b2c.util.AppUtil;
import com.telnerex.b2c.util.CommonUtils;
import com.telnerex.b2c.util.PhotoUtils;
import com.telnerex.b2c.util.RotateAnimator;
import com.telnerex.b2c.util.ShareHelper;
import com.telnerex.b2c.util.StatsReporter;
import com.telnerex.b2c.util.ToastUtil;
import com.telnerex.b2c.util.UserDetailCallback;
import com.telnerex.b2c.util.UserDetailLoader;
import com.telnerex.b2c.util.UserPrefs;
import com.telnerex.b2c.model.FollowAddResult;
import com.telnerex.b2c.model.FollowCheckResult;
import com.telnerex.b2c.model.Image;
import com.telnerex.b2c.model.User;
import com.telnerex.b2c.model.UserDetail;
import com.telnerex.b2c.net.acc.FollowAddAcc;
import com.telnerex.b2c.net.acc.FollowCancelAcc;
import com.telnerex.b2c.net.acc.FollowCheckAcc;
import com.telnerex.b2c.net.acc.UpdateUserAcc;
import com.telnerex.b2c.net.acc.UploadImageAcc;
import com.telnerex.b2c.net.acc.UserCommQueryAcc;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.requestparams.FollowAddParams;
import com.telnerex.b2c.net.requestparams.UserDetailRequestParams;
import com.telnerex.b2c.net.requestparams.UpdateUserParams;
import com.telnerex.b2c.net.requestparams.UploadImageParams;
import com.telnerex.b2c.net.result.BaseApiResult;
import com.telnerex.b2c.net.result.CommonApiResult;
import com.telnerex.b2c.net.result.FairyApiResult;
import com.telnerex.b2c.ui.activity.BaseFragmentActivity;
import com.telnerex.b2c.ui.activity.FanceListActivity;
import com.telnerex.b2c.ui.activity.SelfInfoCenterActivityV2;
import com.telnerex.b2c.ui.fragment.userinfo.BaseFragment;
import com.telnerex.b2c.ui.fragment.userinfo.MyFavarite;
import com.telnerex.b2c.ui.fragment.userinfo.MyPublish;
import com.telnerex.b2c.ui.fragment.userinfo.MyWish;
import com.telnerex.b2c.ui.fragment.userinfo.view.TabFragmentAdapter;
import com.telnerex.b2c.ui.fragment.userinfo.view.TabInfo;
import com.telnerex.b2c.ui.fragment.userinfo.view.TitleIndicator;
import com.telnerex.b2c.ui.fragment.userinfo.view.ViewPagerCompat;
import com.telnerex.b2c.ui.view.NetErrorView;
import com.telnerex.b2c.ui.view.OnPageChangeListener;
import com.telnerex.b2c.ui.view.PullScrollView;
import com.telnerex.b2c.ui.view.UserInfoPanel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UserHomePanel implements ViewPager.OnPageChangeListener, UserDetailCallback, OnPageChangeListener {

    /**
     * Pending-refresh flag shared by every panel instance. onUserDetailReady passes it through
     * refreshIfNeeded, which clears it only once callbacks have been set on at least three tab
     * fragments.
     */
    private static boolean sRefreshed = false;

    public static void setRefreshed(boolean refreshed) {
        sRefreshed = refreshed;
    }

    UserInfoPanel infoPanel;
    FragmentActivity activity;

    private View rootView;

    private FragmentManager fragmentManager;
    protected LinearLayout barsLayout;
    protected ViewPagerCompat pager;
    protected TitleIndicator pagerIndicator;
    protected int currentPage = 0;
    protected int lastPage = -1;
    LoadingDialog loadingDialog;
    ImageView progressView;
    private ImageView menuButton;
    private ImageView shareButton;

    View loadingView;
    NetErrorView errorView;
    private WindowManager.LayoutParams windowParams;

    private PullScrollView scrollView;
    private ImageView backgroundImage;
    private boolean pendingRefresh = true;

    protected ArrayList<TabInfo> tabs = new ArrayList<TabInfo>();
    protected TabFragmentAdapter pagerAdapter = null;

    private File tempPhotoFile;
    private Uri cropUri = null;
    private ImagePickPopup editDialog;
    Image uploadedImage;

    // 上传背景图和头像用
    int editTarget = 1;
    boolean isSelf = true;

    /**
     * user and isSelf have to be stored before attach runs, because setupTabs reads both while the
     * views are built. Guest tabs take user.getUid(), and loadUserInfo chooses its branch from
     * isSelf.
     */
    public void bind(FragmentActivity host, View root, boolean isSelf, User user) {
        this.user = user;
        this.isSelf = isSelf;
        attach(host, root);
    }

    /**
     * Guests need the follow button wired and the loading and error views found before any request
     * starts, because the handlers toggle those views. When a user id is stored, the follow status
     * is checked first, and that check then loads the detail whether it succeeds or fails. Without
     * a stored id, the detail is loaded directly. Self pages show the detail cached in prefs and
     * make no request here.
     */
    private void loadUserInfo() {
        if (!isSelf) {
            infoPanel.getFollowButton().setOnClickListener(clickListener);
            loadingView = rootView.findViewById(R.id.iv_loading);
            errorView = (NetErrorView) rootView.findViewById(R.id.v_net_error);
            errorView.setOnRefreshClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (UserPrefs.getUserId() != null) {
                        loadFollowStatus();
                    } else {
                        loadUserDetail(user.getUid());
                    }
                    errorView.setVisibility(View.GONE);
                    loadingView.setVisibility(View.VISIBLE);
                }
            });
            if (UserPrefs.getUserId() != null) {
                loadFollowStatus();
            } else {
                loadUserDetail(user.getUid());
            }
        } else {
            // The cached detail is also put into AppState.currentUser, which onResume, the share
            // and stats code and the profile-update callbacks read later.
            AppState.currentUser = UserPrefs.getUserDetail();
            showUserDetail(AppState.currentUser);
        }
    }

    /**
     * initViews has to run before loadUserInfo, since loading writes into infoPanel and the views
     * it found. pendingRefresh is set back to true so that the next visible onVisibilityChanged
     * wires the fragments again. The window attributes are kept so that showEditDialog can dim the
     * window later.
     */
    public void attach(FragmentActivity host, View root) {
        pendingRefresh = true;
        fragmentManager = host.getSupportFragmentManager();
        windowParams = host.getWindow().getAttributes();
        this.activity = host;
        this.rootView = root;
        initViews();
        loadUserInfo();
    }

    /**
     * UserDetailLoader gets this panel as its UserDetailCallback. The cached AppState.currentUser
     * is drawn right away when it is present, so the header does not stay empty while the loader
     * works.
     */
    public void onResume() {
        UserDetailLoader.loadUserDetail(this);
        refreshFragments();
        if (AppState.currentUser != null)
            showUserDetail(AppState.currentUser);
    }

    /**
     * Sets up everything that the click listener, the pager callbacks and onPageChange touch
     * later. The adapter is built from the list that setupTabs fills, and the offscreen page limit
     * equals the tab count, so with three tabs the pager keeps all three fragments. The indicator,
     * the current item and lastPage all start at the index setupTabs returns.
     */
    private final void initViews() {
        loadingDialog = new LoadingDialog(activity, false, null);
        menuButton = (ImageView) rootView.findViewById(R.id.self_menu);
        shareButton = (ImageView) rootView.findViewById(R.id.self_share);
        progressView = (ImageView) rootView.findViewById(R.id.self_progress);
        menuButton.setOnClickListener(clickListener);
        shareButton.setOnClickListener(clickListener);
        infoPanel = (UserInfoPanel) rootView.findViewById(R.id.userinfopanel);
        barsLayout = (LinearLayout) rootView.findViewById(R.id.fragment_bars);

        infoPanel.setFllowButtonVisiable(false);
        infoPanel.setOnClickListener(clickListener);
        tabs.clear();
        currentPage = setupTabs(tabs);
        pagerAdapter = new TabFragmentAdapter(activity, fragmentManager, tabs);
        pager = (ViewPagerCompat) rootView.findViewById(R.id.pager);
        pager.setScanScroll(false);
        pager.setAdapter(pagerAdapter);
        pagerAdapter.notifyDataSetChanged();

        pager.setOnPageChangeListener(this);
        pager.setOffscreenPageLimit(tabs.size());
        pagerIndicator = (TitleIndicator) rootView.findViewById(R.id.pagerindicator);
        pagerIndicator.setupTabs(currentPage, tabs, pager);
        pager.setCurrentItem(currentPage);
        lastPage = currentPage;
        scrollView = (PullScrollView) rootView.findViewById(R.id.scroll_view);
        backgroundImage = (ImageView) rootView.findViewById(R.id.background_img);
        scrollView.setHeader(backgroundImage);
        nickView = (TextView) rootView.findViewById(R.id.uinfo_tony_nick);
        scrollView.setFixTinyNick(nickView);
        backgroundImage.setOnClickListener(clickListener);
        infoPanel.setOnClickListener(clickListener);
        scrollView.setOnTurnListener(this);

        // The spinner helper is created last. refreshAll and onPageChange drive it, so they depend
        // on initViews having run.
        progressHelper = new RotateAnimator(progressView);

    }

    /**
     * Picks the label from the status bits. Status 3 has bits 1 and 2 set and shows
     * follow_each_other. Status 1 shows followed. Status 2 or 0 has bit 1 clear and shows follow,
     * because bit 2 is only looked at once bit 1 is set.
     */
    protected void refreshFollowButton() {
        if (isFollowed()) {
            // bit 2: followed by each other
            if ((user.getFollowStatus() & 2) != 0) {
                infoPanel.getFollowButton().setText(R.string.follow_each_other);
            } else {
                infoPanel.getFollowButton().setText(R.string.followed);
            }
        } else {
            infoPanel.getFollowButton().setText(R.string.follow);
        }
    }

    protected boolean isFollowed() {
        // bit 1: the current user follows this user
        return (user.getFollowStatus() & 1) != 0;
    }

    User user;
    FollowCheckResult followCheckResult;

    /**
     * Works from userDetail, which only loadUserDetail's success path sets, so before that
     * response arrives a tap does nothing. The description, when present, is joined on with a
     * full-width comma. The avatar replaces the default share icon only if it is non-empty. For a
     * nickname Ann with no description, the text comes out the same as the title.
     */
    final void shareGuestPage() {
        if (userDetail != null) {
            String nickName = userDetail.getNickname();
            String desc = "";
            if (userDetail.getDescription() != null && userDetail.getDescription().length() != 0) {
                desc = "，" + userDetail.getDescription();
            }

            String shareIcon = ApiUrls.shareIconUrl;
            if (userDetail.getAvatar() != null && userDetail.getAvatar().length() != 0) {
                shareIcon = userDetail.getAvatar();
            }
            String title = getStringRes(R.string.share_title_find_goog_shop) + "\"" + nickName + "\"";
            String text = getStringRes(R.string.share_title_find_goog_shop) + "\"" + nickName + desc + "\"";
            String targetUrl = ApiUrls.mallHost + "/user/index?userid=" + (userDetail != null ? userDetail.getId() : "");
            ShareHelper.getInstance().shareLink(activity, shareIcon, title, text, targetUrl, false, 0);
        }
    }

    /**
     * The shop background goes into the pull-scroll header image, and the scrollview_header
     * drawable is shown when it cannot be loaded.
     */
    public void showUserDetail(UserDetail user) {
        infoPanel.setUserInfo(user);
        CommonUtils.displayImage2(user.getShopbg(), backgroundImage, R.drawable.scrollview_header);
    }

    /**
     * Called from onPageChange when capacity is 2. It reports page view 30.4, starts the spinner
     * and calls the three AppState flag methods with 1. The third one is called only for self
     * pages, whose adapter has a third tab. After that, refreshFragments reads the flags.
     */
    public void refreshAll() {
        StatsReporter.reportPageView(activity, "30.4");
        progressHelper.start();
        AppState.loadedFlag(1, true);
        AppState.activeFlag(1, true);
        if (isSelf)
            AppState.pausedFlag(1, true);
        refreshFragments();
    }

    private String getStringRes(int res) {
        return activity.getResources().getString(res);
    }

    /**
     * Builds the same share link as shareGuestPage, but from AppState.currentUser. The shop name
     * is preferred and CommonUtils.getDisplayName is the fallback. Each field read is guarded for
     * a null current user, and the link ends with an empty id in that case.
     */
    final void shareSelfShop() {
        String nickName = "";
        if (AppState.currentUser != null && AppState.currentUser.getShopName() != null) {
            nickName = AppState.currentUser.getShopName();
        } else {
            nickName = CommonUtils.getDisplayName(AppState.currentUser);
        }

        String desc = "";
        if (AppState.currentUser != null && AppState.currentUser.getDescription() != null
                && AppState.currentUser.getDescription().length() != 0) {
            desc = "，" + AppState.currentUser.getDescription();
        }

        String shareIcon = ApiUrls.shareIconUrl;
        if (AppState.currentUser != null && AppState.currentUser.getAvatar() != null
                && AppState.currentUser.getAvatar().length() != 0) {
            shareIcon = AppState.currentUser.getAvatar();
        }

        String title = getStringRes(R.string.share_title_find_goog_shop) + "\"" + nickName + "\"";
        String text = getStringRes(R.string.share_title_find_goog_shop) + "\"" + nickName + desc + "\"";
        String targetUrl = ApiUrls.mallHost + "/user/index?userid=" + (AppState.currentUser != null ? AppState.currentUser.getId() : "");
        ShareHelper.getInstance().shareLink(activity, shareIcon, title, text, targetUrl, false, 0);
    }

    /**
     * One listener serves the header, the buttons and the photo popup, which gets it in
     * showEditDialog. Taps within the fast-click window are dropped. Every branch that builds an
     * intent starts it at the end.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (CommonUtils.isFastClick()) {
                return;
            }

            int id = v.getId();
            Intent intent = null;

            // A tap on the background or the info panel opens the picker with edit target 1
            // (background), and only on self pages.
            if (id == infoPanel.getBackgroundId() || id == R.id.background_img || id == R.id.userinfopanel) {
                if (isSelf) {
                    showEditDialog(1);
                }
            } else if (id == R.id.self_menu) {
                // On a guest page the menu button closes the host activity instead of opening the
                // info center.
                if (!isSelf) {
                    activity.finish();
                    return;
                }
                intent = new Intent(activity, SelfInfoCenterActivityV2.class);
                intent.putExtra("person", AppState.currentUser);

            } else if (id == R.id.self_share) {
                if (isSelf) {
                    shareSelfShop();
                } else {
                    shareGuestPage();
                }
            } else if (id == infoPanel.getLyAttentionId()) {
                intent = new Intent(activity, FanceListActivity.class);
                if (isSelf) {
                    intent.putExtra("type", 1);
                } else {
                    intent.putExtra("uid", user.getUid());
                    intent.putExtra("type", 1);
                }
            } else if (id == infoPanel.getLyFanceId()) {

                intent = new Intent(activity, FanceListActivity.class);
                if (isSelf) {
                    intent.putExtra("type", 2);
                } else {
                    intent.putExtra("uid", user.getUid());
                    intent.putExtra("type", 2);
                }
            } else if (id == R.id.pop_takephoto) // 拍照
            {
                // The file returned here is kept in cameraFile, and onActivityResult case 1000
                // crops it once the camera result comes back.
                if (isSelf) {
                    cameraFile = PhotoUtils.takePhoto(activity);
                }
            } else if (id == R.id.pop_fromlocal) // 相册
            {
                if (isSelf) {
                    PhotoUtils.pickFromGallery(activity);
                }
            } else if (id == infoPanel.getAvatarId()) {
                // An avatar tap opens the same picker with edit target 2.
                if (isSelf) {
                    showEditDialog(2);
                }
            } else if (id == infoPanel.getFollowButtonId()) {
                // follow click
                infoPanel.getFollowButton().startAnimation(AppUtil.createSlideAnimation());
                // Bit 1 decides the action, so a followed user is unfollowed and any other user is
                // followed. The label changes only when the response arrives.
                if (isFollowed()) {
                    unfollowUser();
                } else {
                    followUser();
                }
            }
            if (intent != null) {
                activity.startActivity(intent);
            }
        }
    };

    /**
     * Target 1 keeps the background title and target 2 switches to the avatar title. The target
     * stays stored for updateUserBackground. The window is dimmed through the same attribute
     * object that the popup receives.
     */
    final void showEditDialog(int target) {
        String tip = getStringRes(R.string.title_mod_bg);
        editTarget = target;
        if (editTarget == 2) {
            tip = getStringRes(R.string.title_mod_tou);
        }
        editDialog = new ImagePickPopup(activity, clickListener, windowParams, tip);
        windowParams.alpha = 0.5f;
        activity.getWindow().setAttributes(windowParams);
        editDialog.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

    }

    /**
     * Photo file from the camera branch of the click listener. Case 1000 crops it only if it is
     * non-null.
     */
    File cameraFile;

    /**
     * Camera (1000) and gallery (1001) results both start a crop, whose URI is stored in cropUri.
     * Case 1003 then handles the crop only if one of those earlier steps set cropUri. Results for
     * 20000 are passed on to the first tab's fragment only when they are OK.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {

            case 1000:
                if (resultCode == Activity.RESULT_OK && cameraFile != null) {
                    // The crop size is capped at 1000. A 720-pixel-wide screen gives 720, and a
                    // 1440-pixel one gives 1000.
                    int max = Math.min(1000, com.mob.tools.utils.R.getScreenWidth(activity));
                    cropUri = PhotoUtils.cropImage(activity, Uri.fromFile(cameraFile), max);
                }
                break;
            case 1001:
                if (data != null) {
                    int max = Math.min(1000, com.mob.tools.utils.R.getScreenWidth(activity));
                    cropUri = PhotoUtils.cropImage(activity, data.getData(), max);
                }
                break;
            case 1003:

                if (cropUri != null) {
                    handleCropResult(data);
                }
                break;
            case 20000:
                if (resultCode == Activity.RESULT_OK) {
                    if (pagerAdapter != null) {
                        BaseFragment fm = (BaseFragment) pagerAdapter.getFragment(0);
                        if (fm != null) {
                            fm.onActivityResult(requestCode, resultCode, data);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Decodes the cropped image, saves it to a file and uploads it. The picker popup is dismissed
     * even when decoding returns null, and in that case nothing is uploaded.
     */
    private void handleCropResult(Intent data) {

        if (cropUri != null) {
            Bitmap photo = PhotoUtils.decodeBitmap(activity, cropUri);
            if (photo != null) {
                tempPhotoFile = PhotoUtils.saveBitmap(photo);
                uploadImage(tempPhotoFile);
            }

            if (editDialog != null && editDialog.isShowing()) {
                editDialog.dismiss();
            }

        }
    }

    /**
     * The loading dialog shown here is closed on every failure path: a failed request, null data,
     * or an image with no pic. On success, updateUserBackground takes over, and its onFinish
     * closes the dialog.
     */
    private void uploadImage(File file) {
        loadingDialog.show();
        UploadImageParams params = new UploadImageParams();
        params.setImgPath(file.getAbsolutePath());
        MaimaiHttpResponseHandler handler = new MaimaiHttpResponseHandler() {
            @Override
            public void onSuccess(BaseApiResult rsp) {
                onImageUploaded((CommonApiResult<Image>) rsp);
            }

            @Override
            public void onFailure(int statusCode, BaseApiResult errorResponse) {
                onImageUploadFailed(statusCode, (CommonApiResult<Image>) errorResponse);
            }

            public void onImageUploaded(final CommonApiResult<Image> result) {
                if (result.getData() != null) {

                    uploadedImage = result.getData();
                    if (uploadedImage.getPic() == null) {
                        ToastUtil.showToast(activity, getStringRes(R.string.prompt_img_upload_failed));
                        loadingDialog.dismiss();
                    } else {

                        // uploadedImage is kept in a field so that updateUserBackground and its
                        // callback can read the small picture URL.
                        updateUserBackground();
                    }

                } else {
                    loadingDialog.dismiss();
                }
            }

            public void onImageUploadFailed(int statusCode, CommonApiResult<Image> result) {
                ToastUtil.showToast(activity, getStringRes(R.string.prompt_img_upload_failed));
                loadingDialog.dismiss();
            }
        };

        new UploadImageAcc(params, handler).access();
    }

    /**
     * Despite its name, it updates whichever target showEditDialog stored: 1 sets the shop
     * background, anything else sets the avatar. The view is changed before the request is sent.
     * AppState.currentUser is updated only on success, so a later showUserDetail reflects the new
     * image only if the save went through.
     */
    void updateUserBackground() {
        UpdateUserParams params = new UpdateUserParams();
        if (editTarget == 1) {
            params.setShopbg(uploadedImage.getSmallPic());
            CommonUtils.displayImage2(uploadedImage.getSmallPic(), backgroundImage, R.drawable.scrollview_header);
        } else {
            params.setAvatar(uploadedImage.getSmallPic());
            infoPanel.setAvatar(uploadedImage.getSmallPic());
        }
        MaimaiHttpResponseHandler handler = new MaimaiHttpResponseHandler() {
            @Override
            public void onSuccess(BaseApiResult result) {
                onProfileUpdated((FairyApiResult) result);
            }

            @Override
            public void onFinish() {
                loadingDialog.dismiss();
            }

            @Override
            public void onFailure(int statusCode, BaseApiResult result) {
                onProfileUpdateFailed(statusCode, (FairyApiResult) result);
            }

            public void onProfileUpdated(FairyApiResult result) {
                if (editTarget == 1) {
                    // Requires AppState.currentUser to be set, which the self branch of
                    // loadUserInfo does.
                    AppState.currentUser.setShopbg(uploadedImage.getSmallPic());
                } else {
                    AppState.currentUser.setAvatar(uploadedImage.getSmallPic());
                }
                ToastUtil.showToast(activity, getStringRes(R.string.prompt_upload_succeed));
            }

            public void onProfileUpdateFailed(int statusCode, FairyApiResult result) {
                ToastUtil.showToast(activity, getStringRes(R.string.prompt_upload_fail));
            }
        };
        new UpdateUserAcc(params, handler).access();
    }

    /**
     * The offset spans whole pages plus the drag in pixels. With a pager 1080 px wide, no margin,
     * position 1 and 540 px of drag, it is 1080 * 1 + 540 = 1620.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        pagerIndicator.setScrollOffset((pager.getWidth() + pager.getPageMargin()) * position + positionOffsetPixels);
    }

    /**
     * Stats are reported only on self pages: tab 1 sends 8.<id> and tab 2 sends 9.<id>. The id
     * comes from the current user, or from prefs when that is null. Tab 0 and guest pages report
     * nothing here.
     */
    @Override
    public void onPageSelected(int position) {
        pagerIndicator.selectTab(position);
        currentPage = position;
        // 上报统计
        if (isSelf && position == 1) {// 喜欢1
            StatsReporter.reportPageView(activity, "8." + (AppState.currentUser != null ? AppState.currentUser.getId() : UserPrefs.getUserId()));
        } else if (isSelf && position == 2) {// 想要2
            StatsReporter.reportPageView(activity, "9." + (AppState.currentUser != null ? AppState.currentUser.getId() : UserPrefs.getUserId()));
        }
    }

    /**
     * lastPage catches up with currentPage only once scrolling has settled, so while the pager is
     * moving it still holds the previous page.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            lastPage = currentPage;
        }
    }

    /**
     * Self pages get three tabs and guest pages get two, and each guest tab carries the viewed
     * uid. The tab count decides which fragments refreshFragments and refreshIfNeeded may address.
     * Index 0 is always the one selected.
     */
    protected int setupTabs(List<TabInfo> tabs) {
        int selectedIndex = 0;
        // 自己
        if (isSelf) {
            tabs.add(new TabInfo(0, getStringRes(R.string.fg_public), MyPublish.class));
            tabs.add(new TabInfo(1, getStringRes(R.string.fg_like), MyFavarite.class));
            tabs.add(new TabInfo(2, getStringRes(R.string.fg_wish), MyWish.class));
        } else {
            tabs.add(new TabInfo(0, getStringRes(R.string.guest_public), MyPublish.class, user.getUid()));
            tabs.add(new TabInfo(1, getStringRes(R.string.guest_like), MyFavarite.class, user.getUid()));
        }

        return selectedIndex;
    }

    /**
     * Each AppState flag call that returns true makes the matching fragment take this panel as its
     * callback. The third fragment is reached only on self pages, and for guests the && stops
     * pausedFlag from being called at all.
     */
    public void refreshFragments() {

        if (AppState.loadedFlag(0, true)) {
            ((BaseFragment) pagerAdapter.getFragment(0)).setCallback(this);
        }
        if (AppState.activeFlag(0, true)) {
            ((BaseFragment) pagerAdapter.getFragment(1)).setCallback(this);
        }
        if (isSelf && AppState.pausedFlag(0, true)) {
            ((BaseFragment) pagerAdapter.getFragment(2)).setCallback(this);
        }
    }

    /**
     * Returns pending unchanged unless it is true and the adapter has at least three pages. In
     * that case every fragment gets this panel as its callback and the result is false. With
     * pending true on a self page, fragments 0 to 2 are wired and false comes back. A guest page
     * has two tabs, so its flag stays true.
     */
    private boolean refreshIfNeeded(boolean pending) {
        boolean rr = pending;
        if (pending && pagerAdapter != null && pagerAdapter.getCount() >= 3) {
            for (int i = 0; i < pagerAdapter.getCount(); i++) {
                ((BaseFragment) pagerAdapter.getFragment(i)).setCallback(this);
            }
            rr = false;
        }
        return rr;
    }

    /**
     * Expects AppState.currentUser to be set, since its id is read without a null check. The
     * static sRefreshed is consumed here.
     */
    @Override
    public void onUserDetailReady() {
        StatsReporter.reportPageView(activity, "7." + AppState.currentUser.getId());
        showUserDetail(AppState.currentUser);
        sRefreshed = refreshIfNeeded(sRefreshed);
    }

    /**
     * Works only when the panel becomes visible, and it consumes the per-instance pendingRefresh
     * flag that attach set.
     */
    public void onVisibilityChanged(boolean invisible) {
        if (!invisible) {
            UserDetailLoader.loadUserDetail(this);
            refreshFragments();
            pendingRefresh = refreshIfNeeded(pendingRefresh);
        }
    }

    /**
     * The request carries the followee id in FollowAddParams. Status data updates the label, and
     * then the user detail is loaded. If the response holds no data, no detail request is made
     * from this path.
     */
    final void loadFollowStatus() {
        FollowAddParams params = new FollowAddParams();
        params.setFolloweeId(String.valueOf(user.getUid()));
        MaimaiHttpResponseHandler handler = new MaimaiHttpResponseHandler() {
            @Override
            public void onSuccess(BaseApiResult result) {
                onFollowChecked((CommonApiResult<FollowCheckResult>) result);
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onFailure(int statusCode, BaseApiResult result) {
                onFollowCheckFailed(statusCode, (CommonApiResult<FollowCheckResult>) result);
            }

            public void onFollowChecked(CommonApiResult<FollowCheckResult> result) {
                if (result.getData() != null) {
                    followCheckResult = result.getData();
                    user.setFollowStatus(followCheckResult.getStatus());
                    refreshFollowButton();
                    // 加载详细用户信息
                    loadUserDetail(user.getUid());
                }
            }

            // On failure the status is left as it is, and the detail is still loaded.
            public void onFollowCheckFailed(int statusCode, CommonApiResult<FollowCheckResult> result) {
                // 使用現有的user数据
                loadUserDetail(user.getUid());
            }
        };
        new FollowCheckAcc(params, handler).access();

    }

    UserDetail userDetail;
    private TextView nickView;

    /**
     * Only guest pages call this. It uses loadingView and errorView, which only the guest branch
     * of loadUserInfo looks up. onFinish hides the loading view after both success and failure.
     */
    public void loadUserDetail(int uid) {
        loadingView.setVisibility(View.VISIBLE);
        UserDetailRequestParams params = new UserDetailRequestParams();
        params.setIds(String.valueOf(uid));
        MaimaiHttpResponseHandler handler = new MaimaiHttpResponseHandler() {
            @Override
            public void onSuccess(BaseApiResult result) {
                onUserQueried((CommonApiResult<List<User>>) result);
            }

            @Override
            public void onFinish() {
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(int statusCode, BaseApiResult result) {
                onUserQueryFailed(statusCode, (CommonApiResult<List<User>>) result);
            }

            // Only the first user in the list is used. Its shop logo becomes the detail's shop
            // background and its numeric uid is stored as a string id. The result is kept in
            // userDetail for shareGuestPage.
            public void onUserQueried(final CommonApiResult<List<User>> result) {
                if (result.getData() != null && !result.getData().isEmpty()) {
                    User aUser = result.getData().get(0);
                    userDetail = new UserDetail();
                    userDetail.setNickname(aUser.getNick());
                    userDetail.setCerfityName(aUser.getCertifyName());
                    userDetail.setAvatar(aUser.getAvatar());
                    userDetail.setDescription(aUser.getDescription());
                    userDetail.setFansNum(aUser.getFans());
                    userDetail.setFollowNum(aUser.getFollows());
                    userDetail.setSex(aUser.getSex());
                    userDetail.setShopbg(aUser.getShopLogo());
                    userDetail.setId(String.valueOf(aUser.getUid()));
                    showUserDetail(userDetail);
                }
            }

            public void onUserQueryFailed(int statusCode, CommonApiResult<List<User>> result) {
                // The error view shown here is hidden again by its retry listener in loadUserInfo,
                // which also starts a new request.
                errorView.setVisibility(View.VISIBLE);
            }
        };
        new UserCommQueryAcc(params, handler).access();
    }

    RotateAnimator progressHelper;

    /**
     * The server returns statuses in a map keyed by uid string. A missing entry leaves the stored
     * status as it was, and the label is refreshed either way.
     */
    final void followUser() {
        FollowAddParams params = new FollowAddParams();
        params.setFolloweeId(String.valueOf(user.getUid()));
        MaimaiHttpResponseHandler handler = new MaimaiHttpResponseHandler() {
            @Override
            public void onSuccess(BaseApiResult result) {
                onFollowAdded((CommonApiResult<FollowAddResult>) result);
            }

            @Override
            public void onFailure(int statusCode, BaseApiResult result) {
                onFollowAddFailed(statusCode, (CommonApiResult<FollowAddResult>) result);
            }

            public void onFollowAdded(CommonApiResult<FollowAddResult> result) {
                Integer status = result.getData().getFollowStatus().get(String.valueOf(user.getUid()));
                if (null != status) {
                    user.setFollowStatus(status);
                }
                refreshFollowButton();
            }

            public void onFollowAddFailed(int statusCode, CommonApiResult<FollowAddResult> result) {
                ToastUtil.showToast(activity.getApplicationContext(), AppUtil.getResultErrorMessage(result));
            }
        };
        new FollowAddAcc(params, handler).access();
    }

    /**
     * Called only when bit 1 is set, so XOR 1 clears it and keeps any other bit. Status 3 becomes
     * 2 and the label shows follow.
     */
    final void unfollowUser() {
        FollowAddParams params = new FollowAddParams();
        params.setFolloweeId(String.valueOf(user.getUid()));
        MaimaiHttpResponseHandler handler = new MaimaiHttpResponseHandler() {
            @Override
            public void onSuccess(BaseApiResult result) {
                onUnfollowed((FairyApiResult) result);
            }

            @Override
            public void onFailure(int statusCode, BaseApiResult result) {
                onUnfollowFailed(statusCode, (FairyApiResult) result);
            }

            public void onUnfollowed(FairyApiResult result) {
                user.setFollowStatus((user.getFollowStatus() ^ 1));
                refreshFollowButton();
            }

            public void onUnfollowFailed(int statusCode, FairyApiResult result) {
                ToastUtil.showToast(activity.getApplicationContext(), AppUtil.getResultErrorMessage(result));
            }
        };
        new FollowCancelAcc(params, handler).access();
    }

    /**
     * Runs 30 ms later through BaseFragmentActivity's handler. Capacity 3 stops the spinner, and
     * any other value shows the progress view. Capacity 2 then refreshes everything, while 1 and 0
     * spin the icon counter-clockwise and clockwise. Other values only show the view.
     */
    @Override
    public void onPageChange(int capacity) {
        BaseFragmentActivity.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {

                if (capacity == 3) {
                    progressHelper.stop();
                } else {
                    progressView.setVisibility(View.VISIBLE);
                }
                if (capacity == 2) {
                    refreshAll();
                } else if (capacity == 1) {
                    progressHelper.rotateCounterClockwise();
                } else if (capacity == 0) {
                    progressHelper.rotateClockwise();
                }

            }
        }, 30);
    }
}
