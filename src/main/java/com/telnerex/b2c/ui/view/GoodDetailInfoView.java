/*
 * Shows one product's detail header: a looping, auto-advancing picture banner (or a video cover
 * when there are no pictures), plus description, price, relative time, bound products and tappable
 * labels. setProduct fills every part and builds the dot indicators. The page-change callbacks
 * then translate pager positions, which include one padding page at each end, into picture
 * indices. Auto-play runs on a java.util.Timer whose task posts each step back to the pager, and
 * touches on the pager pause and resume it.
 */
package com.telnerex.b2c.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telnerex.b2c.R;
import com.telnerex.b2c.model.Label;
import com.telnerex.b2c.model.ProductInfo;
import com.telnerex.b2c.model.enums.FeedType;
import com.telnerex.b2c.ui.activity.ImageGalleryActivity;
import com.telnerex.b2c.ui.activity.LabelCombinActivity;
import com.telnerex.b2c.ui.activity.VideoPlayerActivity;
import com.telnerex.b2c.ui.widget.BannerViewPager;
import com.telnerex.b2c.util.AppUtil;
import com.telnerex.b2c.util.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.lang3.StringUtils;

public class GoodDetailInfoView extends FrameLayout implements ViewPager.OnPageChangeListener, View.OnClickListener {

  private TextView descText;
  private TextView priceUnitText;
  private TextView priceText;
  private TextView timeText;
  private LinearLayout selectFlagLayout;
  private TextView positionText;
  /**
   * viewPager, adapter and product are package-private, so the adapter, which is handed this view,
   * can reach them from the same package.
   */
  BannerViewPager viewPager;
  GoodDetailPagerAdapter adapter;

  private GoodDetailBindGoodView bindGoodView;
  private CreatorLabelBarView labelBarView;
  private View videoLayout;
  private ImageView videoPic;

  private Timer autoPlayTimer;
  private TimerTask autoPlayTask;

  ProductInfo product;

  public GoodDetailInfoView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initView();
  }

  public GoodDetailInfoView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView();
  }

  public GoodDetailInfoView(Context context) {
    super(context);
    initView();
  }

  private void initView() {
    inflate(getContext(), R.layout.vw_good_detail_info, this);
    viewPager = (BannerViewPager) findViewById(R.id.vp_pics);
    // The banner's height is set to the screen width in pixels. This is skipped when the layout
    // supplied no params.
    ViewGroup.LayoutParams lp = viewPager.getLayoutParams();
    if (lp != null) {
      lp.height = AppUtil.getScreenWidth();
      viewPager.setLayoutParams(lp);
    }
    adapter = new GoodDetailPagerAdapter(this);
    viewPager.setAdapter(adapter);
    viewPager.setOnPageChangeListener(this);
    // Pauses auto-play while a finger is down and restarts it on up, cancel or outside. Returning
    // false leaves the event to the pager's own handling, so swipes still work.
    viewPager.setOnDispatchTouchEventListener(new OnTouchListener() {

      @Override
      @SuppressLint("ClickableViewAccessibility")
      public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
          case MotionEvent.ACTION_DOWN:
            stopAutoPlay();
            break;
          case MotionEvent.ACTION_UP:
          case MotionEvent.ACTION_CANCEL:
          case MotionEvent.ACTION_OUTSIDE:
            startAutoPlay();
            break;
          default:
            break;
        }
        return false;
      }
    });

    descText = (TextView) findViewById(R.id.tv_desc);
    priceUnitText = (TextView) findViewById(R.id.tv_price_unit);
    priceText = (TextView) findViewById(R.id.tv_price);
    timeText = (TextView) findViewById(R.id.tv_time);
    selectFlagLayout = (LinearLayout) findViewById(R.id.ll_select_flag);
    positionText = (TextView) findViewById(R.id.tv_sel_pos);
    bindGoodView = (GoodDetailBindGoodView) findViewById(R.id.v_good_detail_bind_good);
    labelBarView = (CreatorLabelBarView) findViewById(R.id.v_label);
    videoLayout = findViewById(R.id.ry_vedio);
    videoPic = (ImageView) findViewById(R.id.iv_vedio_pic);
    videoLayout.setOnClickListener(this);
  }

  public void setProduct(ProductInfo product) {
    // A null product is ignored, and so is the same instance again. Repeated calls with one
    // product therefore don't reset the pager or rebuild the indicators.
    if (product != null && product != this.product) {
      this.product = product;
      descText.setText(product.getDesc());
      if (!StringUtils.isEmpty(product.getPrice()) && product.getType() != FeedType.PIC.getType()) {
        priceUnitText.setVisibility(View.VISIBLE);
        priceText.setVisibility(View.VISIBLE);
        priceText.setText(product.getPrice());
      } else {
        priceUnitText.setVisibility(View.GONE);
        priceText.setVisibility(View.GONE);
      }
      timeText.setText(AppUtil.formatRelativeTime(getContext(), product.getCtime()));
      adapter.notifyDataSetChanged();
      // With no pictures, the video cover replaces the pager, but only if its image URL is
      // non-empty. Otherwise neither view's visibility changes.
      if (this.product.getLargePics() == null || this.product.getLargePics().isEmpty()) {
        String url = this.product.getVideo().getImgUrl();
        if (StringUtils.isNotEmpty(url)) {
          videoLayout.setVisibility(View.VISIBLE);
          viewPager.setVisibility(View.GONE);
          ImageLoader.getInstance().displayImage(url, videoPic, ImageLoaderHelper.getPurgeableFull());
        }
      } else {
        addIndicators(this.product.getLargePics().size());
        // Pager index 1 is the first real picture, because index 0 is the padding copy of the last
        // one. Passing false moves there without a slide animation.
        viewPager.setCurrentItem(1, false);
        selectIndicator(0);
        positionText.setText(String.format("%d/%d", 1, this.product.getLargePics().size()));
      }
      bindGoodView.bindProducts(this.product.getProducts());
      labelBarView.setLabels(this.product.getLabels(), false);
      labelBarView.setOnLabelClickListener(new OnLabelClickListener() {
        @Override
        public void onLabelClick(View view, Label label) {
          Intent labelCombin = new Intent(getContext(), LabelCombinActivity.class);
          labelCombin.putExtra("label", label);
          getContext().startActivity(labelCombin);
        }
      });

    }
  }

  @Override
  public void onPageScrollStateChanged(int state) {
    // The jump happens only once scrolling has settled, and only when there is more than one
    // picture to loop through.
    if (state != ViewPager.SCROLL_STATE_IDLE || !isBannerScrollable()) {
      return;
    }

    final int currentItem = viewPager.getCurrentItem();
    if (currentItem == 0 || currentItem == adapter.getCount() - 1) {
      // Posting defers the jump until after this callback returns, instead of changing the page
      // inside the pager's own state change.
      viewPager.post(new Runnable() {
        @Override
        public void run() {
          viewPager.setCurrentItem(toLoopIndex(currentItem), false);
        }
      });
    }
  }

  @Override
  public void onPageScrolled(int arg0, float arg1, int arg2) {

  }

  @Override
  public void onPageSelected(int position) {
    // With three pictures, pager index 4 becomes picture 0, so the text reads 1/3.
    position = toRealPosition(position);
    selectIndicator(position);
    positionText.setText(String.format("%d/%d", position + 1, product.getLargePics().size()));
  }

  private void addIndicators(int count) {
    // Old dots are removed first, so switching to a new product never leaves extra dots.
    selectFlagLayout.removeAllViews();
    for (int i = 0; i < count; i++) {
      ImageView imageView = new ImageView(getContext());
      RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
      lp.setMargins(i == 0 ? 0 : getResources().getDimensionPixelSize(R.dimen.banner_point_space), 0, 0, 0);
      imageView.setLayoutParams(lp);
      imageView.setImageDrawable(getResources().getDrawable(R.drawable.bannner_point));
      selectFlagLayout.addView(imageView);
    }
  }

  private void selectIndicator(int position) {
    for (int i = 0; i < selectFlagLayout.getChildCount(); i++) {
      selectFlagLayout.getChildAt(i).setSelected(i == position);
    }
  }

  /**
   * With a single picture the banner does not loop: position mapping, the padding-page jump and
   * the idle check are all turned off.
   */
  boolean isBannerScrollable() {
    return product != null && product.getLargePics() != null && product.getLargePics().size() > 1;
  }

  // Maps a pager position (with one padding page at each end) to the picture index.
  int toRealPosition(int position) {
    if (isBannerScrollable() && !product.getLargePics().isEmpty()) {
      // With three pictures: pager 0 gives 2 (the last picture), pager 1 gives 0, pager 3 gives 2
      // and pager 4 gives 0.
      position = (product.getLargePics().size() + position - 1) % product.getLargePics().size();
    }
    return position;
  }

  // Moves from a padding page at either end to the matching real page.
  int toLoopIndex(int position) {
    List<String> imageUrls = product.getLargePics();
    if (isBannerScrollable() && !imageUrls.isEmpty()) {
      // With three pictures, index 0 becomes 3 (the last real page) and index 4 becomes 1 (the
      // first). Any other index is returned unchanged.
      if (position == 0) {
        position += imageUrls.size();
      } else if (position == imageUrls.size() + 1) {
        position -= imageUrls.size();
      }
    }
    return position;
  }

  public void startAutoPlay() {
    // Cancelling any existing task first keeps at most one auto-play task scheduled.
    stopAutoPlay();
    if (autoPlayTimer == null) {
      autoPlayTimer = new Timer("auto_play_banner");
    }
    autoPlayTask = new TimerTask() {
      @Override
      public void run() {
        // A TimerTask runs on the timer's background thread, so the page change is posted to the
        // view's thread.
        viewPager.post(new Runnable() {
          @Override
          public void run() {
            if (adapter.getCount() != 0) {
              // Advances one pager index and wraps to 0 after the last. The count check keeps the
              // modulo from dividing by zero when the adapter is empty.
              viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % adapter.getCount());
            }
          }
        });
      }
    };
    autoPlayTimer.schedule(autoPlayTask, 4000, 4000);
  }

  public void stopAutoPlay() {
    if (autoPlayTask != null && autoPlayTimer != null) {
      autoPlayTask.cancel();
      // purge drops cancelled tasks from the timer's queue. The timer itself stays alive for the
      // next startAutoPlay.
      autoPlayTimer.purge();
      autoPlayTask = null;
    }
  }

  final void openImageGallery() {
    ArrayList<String> imageList = new ArrayList<String>();
    imageList.addAll(product.getLargePics());
    Intent intent = new Intent(getContext(), ImageGalleryActivity.class);
    intent.putStringArrayListExtra("image_list", imageList);
    // The gallery gets the picture index rather than the pager index, so a padding page maps to
    // the right image.
    intent.putExtra("current_index", toRealPosition(viewPager.getCurrentItem()));
    getContext().startActivity(intent);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      // Only the video cover registers this listener. It opens the player only when a video is
      // attached.
      case R.id.ry_vedio:
        openVideoPlayer();
        break;
    }

  }

  private void openVideoPlayer() {
    if ((product != null) && (product.getVideo() != null)) {
      Intent intent = new Intent(getContext(), VideoPlayerActivity.class);
      intent.putExtra("video", product.getVideo());
      getContext().startActivity(intent);
    }
  }

}
