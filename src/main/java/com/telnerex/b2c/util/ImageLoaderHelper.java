/*
 * Configures the Universal Image Loader singleton and holds a fixed set of DisplayImageOptions
 * presets for different screens. The static block builds every preset once, when the class is
 * first used, sizing each from the screen width in pixels or from dimension resources; the getters
 * and two public fields hand out those same instances. initImageLoader sets caches, thread pool
 * and network timeouts and has to run before ImageLoader is used to display images. The static
 * block requires MaimaiApp.getApp() to return a Context with resources at class-load time.
 */
package com.telnerex.b2c.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory.Options;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer.RoundedDrawable;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.telnerex.b2c.MaimaiApp;
import com.telnerex.b2c.R;
import com.telnerex.b2c.ui.view.MultiPictureView;

import java.io.File;

import org.apache.commons.lang3.StringUtils;

/**
 * 统一的图片加载辅助类
 */
public class ImageLoaderHelper
{

    /**
     * Public and also returned by getListThumbnail, so callers reach the same instance either way.
     */
    public static final DisplayImageOptions listThumbnail;

    private static final DisplayImageOptions thumbnailTiny;
    private static final DisplayImageOptions thumbnailSmall;

    // 首页用
    private static final DisplayImageOptions homeBanner;
    private static final DisplayImageOptions pictureThree;
    private static final DisplayImageOptions pictureTwo;
    private static final DisplayImageOptions fullWidth;

    // 详情用
    private static final DisplayImageOptions portrait;
    private static final DisplayImageOptions productImage;
    private static final DisplayImageOptions wishImage;

    // 个人中心用
    private static final DisplayImageOptions userCenterAvatarRounded;
    private static final DisplayImageOptions userCenterAvatar;

    // 好友用
    private static final DisplayImageOptions friendAvatar;

    // 评论用
    private static final DisplayImageOptions commentAvatar;

    // others
    private static final DisplayImageOptions thumbnailMedium;
    private static final DisplayImageOptions feedImage;

    // 通知用
    private static final DisplayImageOptions defaultOptions;
    private static final DisplayImageOptions noticePortrait;
    private static final DisplayImageOptions noticeBanner;
    private static final DisplayImageOptions feedPhoto;

    /**
     * The one preset whose decoding options set inPurgeable.
     */
    private static final DisplayImageOptions purgeableFull;

    public static final DisplayImageOptions noticeImage;

    /**
     * Builds the loader configuration from the application context and initialises the shared
     * ImageLoader instance with it.
     */
    public static void initImageLoader()
    {
        // Memory-cached bitmaps are capped at 480x800 and one size per URI; the memory cache
        // budget is 2 * 1024 * 1024 = 2,097,152 bytes; worker priority is NORM_PRIORITY - 2 = 3;
        // downloads use a 5000 ms connect and 30000 ms read timeout, and tasks run first in, first
        // out.
        ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(MaimaiApp.getApp())
                .memoryCacheExtraOptions(480, 800)
                .threadPoolSize(5)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                // 使用频率最小的回收算法，最大2M
                .memoryCache(new UsingFreqLimitedMemoryCache(2 * 1024 * 1024))
                .tasksProcessingOrder(QueueProcessingType.FIFO)
                .defaultDisplayImageOptions(DisplayImageOptions.createSimple())
                .imageDownloader(new BaseImageDownloader(MaimaiApp.getApp(), 5 * 1000, 30 * 1000));
        String sdCardPath = DeviceUtils.getSdCardPath();
        // The size-unlimited disk cache under the SD card path is set only when a non-empty path
        // is returned; otherwise the builder's own default disk cache applies.
        if (StringUtils.isNotEmpty(sdCardPath))
        {
            File cacheDir = new File(sdCardPath + "/maimai/img_cache/");
            cacheDir.mkdirs();
            builder.diskCache(new UnlimitedDiskCache(cacheDir));
        }

        ImageLoaderConfiguration config = builder.build();
        ImageLoader.getInstance().init(config);
    }

    /**
     * Runs once on first access to the class, so every preset below exists before any getter or
     * public field is read.
     */
    static
    {
        Context context = MaimaiApp.getApp();
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        Drawable drawable = context.getResources().getDrawable(R.drawable.ic_female_default);
        BitmapDrawable bitmapDrawable;
        Bitmap bitmap = null;
        // The round placeholder exists only when the default drawable is a BitmapDrawable;
        // otherwise rounded stays null and the avatar presets that use it show no placeholder for
        // empty URI, loading or failure.
        if (drawable instanceof BitmapDrawable)
        {
            bitmapDrawable = (BitmapDrawable) drawable;
            bitmap = bitmapDrawable.getBitmap();
        }
        RoundedDrawable rounded = null;
        if (bitmap != null)
        {
            Bitmap copy = Bitmap.createBitmap(bitmap); // 复制位图

            // A corner radius of half the width with no margin draws a square bitmap as a circle;
            // this single drawable instance is shared by portrait, friendAvatar and commentAvatar.
            rounded = new RoundedDrawable(copy, bitmap.getWidth() / 2, 0);
        }

        // A new Options object is made for every preset below, so no two presets share one
        // instance.
        Options options;

        // 列表缩略图
        options = new Options();
        // Square side from the screen width, e.g. 1080 / 5 = 216 px.
        options.outWidth = metrics.widthPixels / 5;
        options.outHeight = options.outWidth;
        // RGB_565 stores 2 bytes per pixel and no alpha, half the memory of ARGB_8888.
        options.inPreferredConfig = Config.RGB_565;
        // showImageOnLoading(null) can only match the Drawable overload, so no loading placeholder
        // is set; considerExifParams makes the loader honour EXIF orientation.
        listThumbnail = new DisplayImageOptions.Builder().showImageOnLoading(null).cacheOnDisk(true)
                .cacheInMemory(true).considerExifParams(true).decodingOptions(options)
                .build();

        // homepage的图片list
        options = new Options();
        options.outHeight = metrics.widthPixels / 12;
        options.outWidth = options.outHeight;
        options.inPreferredConfig = Config.RGB_565;
        // Unlike the list preset this one never calls cacheOnDisk, leaving disk caching at the
        // builder default; side is 1080 / 12 = 90 px on a 1080 px screen.
        thumbnailTiny = new DisplayImageOptions.Builder().showImageOnLoading(null)
                .cacheInMemory(true).considerExifParams(true).decodingOptions(options)
                .build();

        options = new Options();
        // Square side 1080 / 4 = 270 px on a 1080 px screen, again without cacheOnDisk.
        options.outHeight = metrics.widthPixels / 4;
        options.outWidth = options.outHeight;
        options.inPreferredConfig = Config.RGB_565;
        thumbnailSmall = new DisplayImageOptions.Builder().showImageOnLoading(null)
                .cacheInMemory(true).considerExifParams(true).decodingOptions(options)
                .build();

        // 首页的广告
        options = new Options();
        options.outWidth = metrics.widthPixels;
        // Full screen width, with the height taken from the home_banner_height dimension.
        options.outHeight = resources.getDimensionPixelSize(R.dimen.home_banner_height);
        options.inPreferredConfig = Config.RGB_565;
        homeBanner = new DisplayImageOptions.Builder().showImageOnLoading(null).cacheOnDisk(true).cacheInMemory(true)
                .considerExifParams(true).decodingOptions(options).build();

        // 首页3图
        options = new Options();
        // Square cells sized by MultiPictureView.calcColumnWidth for three columns; the next
        // preset does the same for two.
        options.outWidth = MultiPictureView.calcColumnWidth(context, 3);
        options.outHeight = options.outWidth;
        options.inPreferredConfig = Config.RGB_565;
        pictureThree = new DisplayImageOptions.Builder().showImageOnLoading(null).cacheOnDisk(true).cacheInMemory(true)
                .considerExifParams(true).decodingOptions(options).build();

        // 首页2图
        options = new Options();
        options.outWidth = MultiPictureView.calcColumnWidth(context, 2);
        options.outHeight = options.outWidth;
        options.inPreferredConfig = Config.RGB_565;
        pictureTwo = new DisplayImageOptions.Builder().showImageOnLoading(null).cacheOnDisk(true).cacheInMemory(true)
                .considerExifParams(true).decodingOptions(options).build();

        // 首页全屏图
        options = new Options();
        options.outWidth = metrics.widthPixels;
        // Square of the full screen width, e.g. 1080x1080.
        options.outHeight = options.outWidth;
        options.inPreferredConfig = Config.RGB_565;
        fullWidth = new DisplayImageOptions.Builder().showImageOnLoading(null).cacheOnDisk(true).cacheInMemory(true)
                .considerExifParams(true).decodingOptions(options).build();

        // 详情页用户头像
        options = new Options();
        options.outWidth = resources.getDimensionPixelSize(R.dimen.portrait_width_max);
        options.outHeight = options.outWidth;
        options.inPreferredConfig = Config.RGB_565;
        // The displayer radius of half the side turns the square bitmap into a circle, and empty
        // URI, loading and failure all show the shared round placeholder.
        portrait = new DisplayImageOptions.Builder().showImageForEmptyUri(rounded).showImageOnLoading(rounded)
                .showImageOnFail(rounded).displayer(new RoundedBitmapDisplayer(options.outWidth / 2)).cacheOnDisk(true)
                .cacheInMemory(true).considerExifParams(true).decodingOptions(options).build();

        // 详情页商品图
        options = new Options();
        options.outWidth = resources.getDimensionPixelSize(R.dimen.usercenter_product_img_width);
        options.outHeight = options.outWidth;
        options.inPreferredConfig = Config.RGB_565;
        productImage = new DisplayImageOptions.Builder().showImageOnLoading(null).cacheOnDisk(true).cacheInMemory(true)
                .considerExifParams(true).decodingOptions(options).build();

        // 详情页心愿图
        options = new Options();
        options.outWidth = resources.getDimensionPixelSize(R.dimen.usercenter_wish_img_width);
        // Width and height come from separate dimensions, and corners are rounded by
        // portrait_corner_radius rather than made circular.
        options.outHeight = resources.getDimensionPixelSize(R.dimen.usercenter_wish_img_height);
        options.inPreferredConfig = Config.RGB_565;
        wishImage = new DisplayImageOptions.Builder().showImageOnLoading(null)
                .displayer(new RoundedBitmapDisplayer(resources.getDimensionPixelSize(R.dimen.portrait_corner_radius)))
                .cacheOnDisk(true).cacheInMemory(true).considerExifParams(true).decodingOptions(options).build();

        // 个人中心头像,全圆角
        options = new Options();
        // This preset and userCenterAvatar read the same dimension and differ only in the circular
        // displayer.
        int comm_avatar_size = resources.getDimensionPixelSize(R.dimen.usercenter_comm_avatar_width);
        options.outWidth = comm_avatar_size;
        options.outHeight = options.outWidth;
        options.inPreferredConfig = Config.RGB_565;
        userCenterAvatarRounded = new DisplayImageOptions.Builder().showImageOnLoading(null)
                .displayer(new RoundedBitmapDisplayer(options.outWidth / 2)).cacheOnDisk(true).cacheInMemory(true)
                .considerExifParams(true).decodingOptions(options).build();

        // 个人中心头像
        options = new Options();
        comm_avatar_size = resources.getDimensionPixelSize(R.dimen.usercenter_comm_avatar_width);
        options.outWidth = comm_avatar_size;
        options.outHeight = options.outWidth;
        options.inPreferredConfig = Config.RGB_565;
        userCenterAvatar = new DisplayImageOptions.Builder().showImageOnLoading(null).cacheOnDisk(true).cacheInMemory(true)
                .considerExifParams(true).decodingOptions(options).build();

        // 好友列表头像
        options = new Options();
        options.outWidth = resources.getDimensionPixelSize(R.dimen.friend_avatar_width);
        options.outHeight = options.outWidth;
        options.inPreferredConfig = Config.RGB_565;

        // Shows the shared round placeholder but rounds loaded images with the fixed
        // user_portrait_corner_radius instead of half the width.
        friendAvatar = new DisplayImageOptions.Builder().showImageForEmptyUri(rounded).showImageOnLoading(rounded)
                .showImageOnFail(rounded)
                .displayer(new RoundedBitmapDisplayer(resources.getDimensionPixelSize(R.dimen.user_portrait_corner_radius)))
                .cacheOnDisk(true).cacheInMemory(true).considerExifParams(true).decodingOptions(options).build();

        // others
        options = new Options();
        // Square side 1080 / 3 = 360 px on a 1080 px screen, without cacheOnDisk.
        options.outHeight = metrics.widthPixels / 3;
        options.outWidth = options.outHeight;
        options.inPreferredConfig = Config.RGB_565;
        thumbnailMedium = new DisplayImageOptions.Builder().showImageOnLoading(null)
                .cacheInMemory(true).considerExifParams(true).decodingOptions(options).build();

        // 评论头像
        options = new Options();
        options.outWidth = resources.getDimensionPixelSize(R.dimen.comment_avtar_size);
        options.outHeight = options.outWidth;
        options.inPreferredConfig = Config.RGB_565;
        // Same pattern as portrait: circular displayer and the shared placeholder for every
        // missing-image state.
        commentAvatar = new DisplayImageOptions.Builder().showImageForEmptyUri(rounded).showImageOnLoading(rounded)
                .showImageOnFail(rounded).displayer(new RoundedBitmapDisplayer(options.outWidth / 2)).cacheOnDisk(true)
                .cacheInMemory(true).considerExifParams(true).decodingOptions(options).build();

        options = new Options();
        // Same size rule as listThumbnail, 1080 / 5 = 216 px on a 1080 px screen.
        options.outWidth = metrics.widthPixels / 5;
        options.outHeight = options.outWidth;
        options.inPreferredConfig = Config.RGB_565;
        feedImage = new DisplayImageOptions.Builder().showImageOnLoading(null).cacheOnDisk(true).cacheInMemory(true)
                .considerExifParams(true).decodingOptions(options).build();

        // No decodingOptions, so images shown with this preset use the library's default decoding.
        defaultOptions = new DisplayImageOptions.Builder().showImageOnLoading(null).cacheOnDisk(true).cacheInMemory(true)
                .considerExifParams(true).build();

        // 通知用
        options = new Options();
        options.outWidth = resources.getDimensionPixelSize(R.dimen.notice_pic_width);
        options.outHeight = options.outWidth;
        options.inPreferredConfig = Config.RGB_565;
        // The notice presets use a drawable resource ID as placeholder rather than the shared
        // drawable, so they keep a placeholder even when rounded is null.
        noticePortrait = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.ic_notice_portrait)
                .showImageOnLoading(R.drawable.ic_notice_portrait)
                .showImageOnFail(R.drawable.ic_notice_portrait)
                .displayer(new RoundedBitmapDisplayer(options.outWidth / 2)).cacheOnDisk(true).cacheInMemory(true)
                .considerExifParams(true).decodingOptions(options).build();

        options = new Options();
        options.outWidth = resources.getDimensionPixelSize(R.dimen.notice_img_width);
        options.outHeight = options.outWidth;
        options.inPreferredConfig = Config.RGB_565;
        // Corners rounded by the notice_img_connor dimension rather than made circular.
        noticeImage = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.ic_notice_portrait)
                .showImageOnLoading(R.drawable.ic_notice_portrait)
                .showImageOnFail(R.drawable.ic_notice_portrait)
                .displayer(new RoundedBitmapDisplayer(resources.getDimensionPixelSize(R.dimen.notice_img_connor)))
                .cacheOnDisk(true).cacheInMemory(true).considerExifParams(true).decodingOptions(options).build();

        options = new Options();
        options.outWidth = metrics.widthPixels;
        // Multiplying before dividing keeps precision: 1080 * 3 / 7 = 3240 / 7 = 462, whereas 3 /
        // 7 first would give 0.
        options.outHeight = options.outWidth * 3 / 7;
        options.inPreferredConfig = Config.RGB_565;
        noticeBanner = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.ic_notice_portrait)
                .showImageOnLoading(R.drawable.ic_notice_portrait)
                .showImageOnFail(R.drawable.ic_notice_portrait).cacheOnDisk(true).cacheInMemory(true)
                .considerExifParams(true).decodingOptions(options).build();

        options = new Options();
        // On a 1080 px screen this gives 990 px wide, 990 * 5 / 4 = 1237 px high, and a corner
        // radius of 990 / 71 = 13 px.
        options.outWidth = metrics.widthPixels - 90;
        options.outHeight = options.outWidth * 5 / 4;
        options.inPreferredConfig = Config.RGB_565;
        feedPhoto = new DisplayImageOptions.Builder().showImageOnLoading(null).cacheOnDisk(true).cacheInMemory(true)
                .displayer(new RoundedBitmapDisplayer(options.outWidth / 71)).considerExifParams(true)
                .decodingOptions(options).build();

        // huge imgs
        options = new Options();
        options.outWidth = metrics.widthPixels;
        options.outHeight = options.outWidth;
        options.inPreferredConfig = Config.RGB_565;
        // inPurgeable lets decoded pixels be reclaimed under memory pressure on older Android
        // versions; it is ignored from API 21 on.
        options.inPurgeable = true;
        purgeableFull = new DisplayImageOptions.Builder().showImageOnLoading(null).cacheOnDisk(true).cacheInMemory(true)
                .considerExifParams(true).decodingOptions(options).build();

    }

    /**
     * Each getter returns the instance built in the static block, the same object on every call.
     */
    public static DisplayImageOptions getThumbnailTiny()
    {
        return thumbnailTiny;
    }

    public static DisplayImageOptions getThumbnailSmall()
    {
        return thumbnailSmall;
    }

    public static DisplayImageOptions getHomeBanner()
    {
        return homeBanner;
    }

    public static DisplayImageOptions getPictureThree()
    {
        return pictureThree;
    }

    public static DisplayImageOptions getPictureTwo()
    {
        return pictureTwo;
    }

    public static DisplayImageOptions getFullWidth()
    {
        return fullWidth;
    }

    /**
     * Uses the shared round placeholder, which may be null.
     */
    public static DisplayImageOptions getPortrait()
    {
        return portrait;
    }

    public static DisplayImageOptions getProductImage()
    {
        return productImage;
    }

    public static DisplayImageOptions getUserCenterAvatarRounded()
    {
        return userCenterAvatarRounded;
    }

    public static DisplayImageOptions getUserCenterAvatar()
    {
        return userCenterAvatar;
    }

    public static DisplayImageOptions getFriendAvatar()
    {
        return friendAvatar;
    }

    public static DisplayImageOptions getCommentAvatar()
    {
        return commentAvatar;
    }

    public static DisplayImageOptions getThumbnailMedium()
    {
        return thumbnailMedium;
    }

    public static DisplayImageOptions getFeedImage()
    {
        return feedImage;
    }

    /**
     * The only getter whose preset carries no decoding options.
     */
    public static DisplayImageOptions getDefaultOptions()
    {
        return defaultOptions;
    }

    public static DisplayImageOptions getNoticePortrait()
    {
        return noticePortrait;
    }

    public static DisplayImageOptions getNoticeBanner()
    {
        return noticeBanner;
    }

    public static DisplayImageOptions getFeedPhoto()
    {
        return feedPhoto;
    }

    /**
     * Full-width square preset that also sets inPurgeable.
     */
    public static DisplayImageOptions getPurgeableFull()
    {
        return purgeableFull;
    }

    /**
     * Same object as the public listThumbnail field.
     */
    public static DisplayImageOptions getListThumbnail()
    {
        return listThumbnail;
    }

    /**
     * Same object as the public noticeImage field.
     */
    public static DisplayImageOptions getNoticeImage()
    {
        return noticeImage;
    }

}
