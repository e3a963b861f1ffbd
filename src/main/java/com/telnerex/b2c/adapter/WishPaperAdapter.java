/*
 * Adapter for a list of wish papers. getView binds each row and attaches listeners for opening the
 * item, buying, and removal. Removal goes through showPopup's dimmed confirmation, whose listener
 * WishPopupListener calls removeWish. removeWish sends the cancel request, and
 * WishCancelResponseHandler finishes it by dropping the row and calling refresh. showPopup casts
 * the context, so the context must be an Activity.
 */
package com.telnerex.b2c.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telnerex.b2c.R;
import com.telnerex.b2c.model.WishPaper;
import com.telnerex.b2c.net.acc.WishCancelAcc;
import com.telnerex.b2c.net.requestparams.LikeCreateParams;
import com.telnerex.b2c.popup.ToastPopup;
import com.telnerex.b2c.util.AppState;
import com.telnerex.b2c.util.CommonUtils;
import com.telnerex.b2c.util.ImageLoaderHelper;

import java.util.List;

public class WishPaperAdapter extends BaseAdapter {

	/**
	 * These fields are package-private so the listener and handler classes in this package can use
	 * them directly.
	 */
	Context context;
	List<WishPaper> papers;
	private LayoutInflater inflater = null;
	ToastPopup popupWindow;
	private View anchorView;
	private View.OnClickListener popupListener = new WishPopupListener(this);
	
	public WishPaperAdapter(Context context, List<WishPaper> papers, View anchorView) {
		this.context = context;
		this.papers = papers;
		this.anchorView = anchorView;

		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return papers == null ? 0 : papers.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (papers == null) {
			return null;
		}
		WishViewHolder holder = null;
		WishPaper paper = papers.get(position);

		// Holder pattern: lookups run once per inflated row, and the holder is kept on the view's
		// tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.vw_listitem_wish_paper, parent, false);
			holder = new WishViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.wish_img);
			holder.title = (TextView) convertView.findViewById(R.id.wish_title);
			holder.intro = (TextView) convertView.findViewById(R.id.wish_intro);
			holder.from = (TextView) convertView.findViewById(R.id.wish_from);
			holder.price = (TextView) convertView.findViewById(R.id.wish_price);
			holder.time = (TextView) convertView.findViewById(R.id.wish_time);
			holder.buyButton = (Button) convertView.findViewById(R.id.wish_gobuy);
			holder.deleteButton = (FrameLayout) convertView.findViewById(R.id.wish_delete);

			convertView.setTag(holder);
		} else {
			holder = (WishViewHolder) convertView.getTag();
		}

		// Listeners are rebuilt on each bind, so a recycled row acts on its current paper and
		// position.
		holder.image.setOnClickListener(new WishItemClickListener(this, paper));
		holder.deleteButton.setOnClickListener(new WishRemoveClickListener(this, position));

		// A null pic skips loading and leaves whatever image the view had.
		if (paper.getPic() != null) {
			ImageLoader.getInstance().displayImage(paper.getPic(), holder.image, ImageLoaderHelper.getProductImage());
		}

		holder.buyButton.setOnClickListener(new WishBuyClickListener(this, paper));

		holder.title.setText(paper.getTitle());

		// With no current user the from label is not touched, so a recycled row keeps its earlier
		// text.
		if (AppState.currentUser != null) {
			// Spans 0 to 2 cover the two-character "来自" prefix in light gray; the sender name
			// after it gets the darker color.
			SpannableString ss = new SpannableString("来自" + paper.getWishInfo().getFrom_name());
			ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.text_light_gray)), 0, 2,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			
			ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.black_little_color)), 2,
					ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.from.setText(ss);

		}

		holder.intro.setText("");

		// Falls back to empty text when the wish info is missing.
		holder.time.setText(paper != null && paper.getWishInfo() != null ? CommonUtils.getTimeAgo(context, paper.getWishInfo().getCtime()) : "");

		SpannableString ss = new SpannableString(CommonUtils.formatTwoDecimals("¥" + paper.getPrice()));
		holder.price.setText(ss);

		return convertView;
	}

	final void refresh() {
		notifyDataSetChanged();
	}

	/**
	 * The position must still be valid here, because both the paper and the handler's captured id
	 * come from papers.get(position).
	 */
	final void removeWish(int position) {
		WishPaper paper = papers.get(position);
		LikeCreateParams r = new LikeCreateParams();
		r.setDataId(paper.getId());
		r.setDataType(paper.getType());

		WishCancelResponseHandler rh = new WishCancelResponseHandler(this, position);
		new WishCancelAcc(r, rh).access();
	}

	/**
	 * Casts the context to Activity to reach its window, and stores the new popup in popupWindow
	 * so WishPopupListener can dismiss it.
	 */
	final void showPopup(String text, int p) {
		Activity activity = (Activity)context;
		Window window = activity.getWindow();
		WindowManager.LayoutParams windowParams = window.getAttributes();

		popupWindow = new ToastPopup(activity, popupListener, windowParams, p);
		if (text != null) {
			popupWindow.setContentText(text);
		}

		// 弹出窗拉起的时候，背景颜色变暗 ，
		windowParams.alpha = 0.5f;
		window.setAttributes(windowParams);
		// 弹出窗口居中显示
		popupWindow.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
	}

}
