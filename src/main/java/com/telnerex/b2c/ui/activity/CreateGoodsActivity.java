/*
 * Runs the screen for posting or editing a feed entry, either a full goods post with price, link
 * and title or a picture-only post with bound goods, chosen by the open_model extra (0 and 1
 * create, 2 and 3 edit). onCreate wires the fields and applies the mode through setOpenModel,
 * which also loads the item being edited. Results from the photo album, goods binding and label
 * screens come back through onActivityResult. Sending runs validateInput, then submitAll, which
 * compresses and uploads local pictures on a background thread, waits on a latch for every upload,
 * then posts submitByModel to the main thread to send one of four create or update requests.
 */
package com.telnerex.b2c.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telnerex.b2c.R;
import com.telnerex.b2c.model.FaverProduct;
import com.telnerex.b2c.model.Image;
import com.telnerex.b2c.model.Label;
import com.telnerex.b2c.model.Product;
import com.telnerex.b2c.model.ProductInfo;
import com.telnerex.b2c.model.ProductTaobaoInfo;
import com.telnerex.b2c.model.ProductTaobaoInfoDetail;
import com.telnerex.b2c.model.enums.FeedType;
import com.telnerex.b2c.net.acc.PictureObjCreateAcc;
import com.telnerex.b2c.net.acc.PictureObjUpdateAcc;
import com.telnerex.b2c.net.acc.ProductCreateAcc;
import com.telnerex.b2c.net.acc.ProductTInfoAcc;
import com.telnerex.b2c.net.acc.ProductUpdateAcc;
import com.telnerex.b2c.net.acc.UploadImageAcc;
import com.telnerex.b2c.net.http.MaimaiHttpResponseHandler;
import com.telnerex.b2c.net.requestparams.PicObjCreateParams;
import com.telnerex.b2c.net.requestparams.PicObjUpdateParams;
import com.telnerex.b2c.net.requestparams.ProductCreatParams;
import com.telnerex.b2c.net.requestparams.ProductTInfoParams;
import com.telnerex.b2c.net.requestparams.ProductUpdateParams;
import com.telnerex.b2c.net.requestparams.UploadImageParams;
import com.telnerex.b2c.net.result.BaseApiResult;
import com.telnerex.b2c.net.result.CommonApiResult;
import com.telnerex.b2c.ui.dialog.LoadingDialog;
import com.telnerex.b2c.ui.dialog.MessageDialog;
import com.telnerex.b2c.ui.dialog.MessageDialogBuilder;
import com.telnerex.b2c.ui.fragment.HomeFragment;
import com.telnerex.b2c.ui.view.BindGoodsView;
import com.telnerex.b2c.ui.view.CreatorLabelBarView;
import com.telnerex.b2c.ui.view.CreatorPicGridView;
import com.telnerex.b2c.ui.view.CreatorShareBarView;
import com.telnerex.b2c.ui.view.OnLabelClickListener;
import com.telnerex.b2c.util.AppState;
import com.telnerex.b2c.util.BitmapCompressor;
import com.telnerex.b2c.util.EditTextFilters;
import com.telnerex.b2c.util.JsonUtils;
import com.telnerex.b2c.util.RegexUtils;
import com.telnerex.b2c.util.SoftKeyboardHelper;
import com.telnerex.b2c.util.StorageUtils;
import com.telnerex.b2c.util.TextTruncator;
import com.telnerex.b2c.util.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;

/**
 * Also listens for scroll gestures to hide the keyboard, for clicks on the toolbar, clear and bind
 * buttons, and for focus loss on the link field, which can trigger a lookup of price and title.
 */
public class CreateGoodsActivity extends BaseActivity implements GestureDetector.OnGestureListener,
		View.OnClickListener, View.OnFocusChangeListener {

	private EditText descEdit;
	EditText taobaoUrlEdit;
	EditText priceEdit;
	EditText titleEdit;
	private CreatorPicGridView picGridView;
	CreatorShareBarView shareBarView;
	private BindGoodsView bindGoodsView;
	CreatorLabelBarView labelBarView;

	View clearTaobaoUrlView;
	View clearPriceView;
	View clearTitleView;

	/**
	 * Kept so that a new clipboard prompt can close the previous one before it opens, since
	 * onResume may prompt again on every resume.
	 */
	private MessageDialog taobaoItemDialog;

	LoadingDialog loadingDialog;
	private GestureDetector gestureDetector;

	/**
	 * Saved in onSaveInstanceState; it picks the layout in setOpenModel, the checks in
	 * validateInput, the exit check in exitPage and the request in submitByModel.
	 */
	private int openModel = 0;// 0:图文; 1:图片; 2:编辑图文; 3：编辑图片
	/**
	 * Item being edited, read from the feed_item extra only in modes 2 and 3; it stays null in the
	 * create modes, and the update requests read its id.
	 */
	private ProductInfo productInfo;
	/**
	 * Shared label list: seeded from the labels extra and the edited item, grown by the label
	 * picker result, shrunk by label clicks, and joined by title into each request.
	 */
	List<Label> labels = new ArrayList<Label>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.act_creat_goods);
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
			SoftKeyboardHelper.assistActivity(this);
		}

		shareBarView = (CreatorShareBarView) findViewById(R.id.v_share_bar);

		labelBarView = (CreatorLabelBarView) findViewById(R.id.v_label_bar);
		// Clicking a label removes it from the shared list and redraws the bar from that list.
		labelBarView.setOnLabelClickListener(new OnLabelClickListener() {

			@Override
			public void onLabelClick(View v, Label label) {
				labels.remove(label);
				labelBarView.setLabels(labels, true);
			}
		});

		// Labels arrive as one comma-separated string; for example "a,b," gives two labels because
		// String.split drops trailing empty parts, while "a,,b" gives three, one with an empty
		// title.
		String strLabels = getIntent().getStringExtra("labels");
		if(StringUtils.isNotEmpty(strLabels)) {
			for(String lbl : strLabels.split(",")) {
				Label label = new Label();
				label.setTitle(lbl);
				labels.add(label);
			}
		}
		labelBarView.setLabels(labels, true);

		gestureDetector = new GestureDetector(this, this);

		loadingDialog = new LoadingDialog(this, false, null);

		descEdit = (EditText) findViewById(R.id.et_goods_desc);
		priceEdit = (EditText) findViewById(R.id.et_price);
		taobaoUrlEdit = (EditText) findViewById(R.id.et_taobao_url);
		titleEdit = (EditText) findViewById(R.id.et_title);

		// Limits are attached before the watchers and the edited item's text are set, so text
		// filled in later also passes through them.
		EditTextFilters.addByteLengthLimit(descEdit, 280);
		EditTextFilters.addCharFilter(priceEdit);
		EditTextFilters.addNonBlankFilter(taobaoUrlEdit);
		EditTextFilters.addByteLengthLimit(titleEdit, 60);

		taobaoUrlEdit.setOnFocusChangeListener(this);
		// Each watcher shows its clear button only while the field has text. The buttons are
		// looked up further down; this works because the watchers fire only on edits made after
		// onCreate has assigned them.
		taobaoUrlEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				clearTaobaoUrlView.setVisibility(StringUtils.isEmpty(
						taobaoUrlEdit.getText().toString()) ? View.GONE : View.VISIBLE);
			}
		});
		titleEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				clearTitleView.setVisibility(StringUtils.isEmpty(
						titleEdit.getText().toString()) ? View.GONE : View.VISIBLE);
			}
		});
		priceEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				clearPriceView.setVisibility(StringUtils.isEmpty(
						priceEdit.getText().toString()) ? View.GONE : View.VISIBLE);
			}
		});

		clearTaobaoUrlView = findViewById(R.id.iv_clear_taobao_url);
		clearTitleView = findViewById(R.id.iv_clear_title);
		clearPriceView = findViewById(R.id.iv_clear_price);

		clearTaobaoUrlView.setOnClickListener(this);
		clearTitleView.setOnClickListener(this);
		clearPriceView.setOnClickListener(this);

		picGridView = (CreatorPicGridView) findViewById(R.id.gv_pics);
		findViewById(R.id.left_button).setOnClickListener(this);
		TextView sendButton = (TextView) findViewById(R.id.right_button);
		sendButton.setText(R.string.send);
		sendButton.setOnClickListener(this);
		findViewById(R.id.rl_btn_add_sku).setOnClickListener(this);

		bindGoodsView = (BindGoodsView) findViewById(R.id.bind_goods);

		// The mode must be read before setOpenModel, because that call hides rows and, in modes 2
		// and 3, fills the fields from the edited item.
		openModel = getIntent().getIntExtra("open_model", 0);// 0:图文; 1:图片; 2:编辑图文
		setOpenModel(openModel);

		// The album opens only on a fresh start in the create modes, so a recreated activity does
		// not open it again; cancelling it in these modes closes the screen (see
		// onActivityResult).
		if (savedInstanceState == null) {
			switch (openModel) {
				case 0:
					openPhotoAlbum(this, picGridView.getPicList());
					break;
				case 1:
					openPhotoAlbum(this, picGridView.getPicList());
					break;
			}
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Restores the mode and reapplies its layout only when it differs from the one onCreate
		// already applied, so restored edits are kept.
		int savedModel = savedInstanceState.getInt("open_model", 0);
		if (savedModel != openModel) {
			openModel = savedModel;
			setOpenModel(openModel);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		outState.putInt("open_model", openModel);
	}

	/**
	 * Feeds every touch to the gesture detector first and then dispatches as usual, so a scroll
	 * anywhere can hide the keyboard while child views still receive the same touches.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// 注意触摸事件使用的是super
		gestureDetector.onTouchEvent(event);
		return super.dispatchTouchEvent(event);
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	/**
	 * Returns false so the scroll is not consumed and views below still scroll.
	 */
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

		StorageUtils.hideSoftInput(this, descEdit);
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}

	/**
	 * Copies the edited item into the fields, picture grid, bound goods and labels; a null item
	 * leaves the form as it is. Its labels are appended to any labels already taken from the
	 * labels extra rather than replacing them.
	 */
	private void fillFromProductInfo(ProductInfo productInfo) {

		if (productInfo != null) {
			descEdit.setText(productInfo.getDesc());
			priceEdit.setText(productInfo.getPrice());
			taobaoUrlEdit.setText(productInfo.getOutUrl());
			titleEdit.setText(productInfo.getTitle());
			picGridView.setPicList(productInfo.getLargePics());
			bindGoodsView.setGoods(productInfo.getProducts());
			
			labels.addAll(productInfo.getLabels());
			labelBarView.setLabels(labels, true);
		}
	}

	/**
	 * In the full create mode an empty link field triggers the clipboard check on each resume. The
	 * loading dialog is shown while the share bar reports a share still in progress and dismissed
	 * otherwise.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		if (openModel == 0) {
			if (taobaoUrlEdit.getText().length() == 0) {
				pasteTaobaoUrlFromClipboard();
			}
		}

		if (shareBarView.continueShare()) {
			if (!loadingDialog.isShowing()) {
				loadingDialog.show();
			}
		} else {
			loadingDialog.dismiss();
		}
	}

	/**
	 * When focus leaves the link field and the price is still empty, the link text is sent to
	 * fetchTaobaoInfo, which fills price and title on success; an empty link sends nothing.
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {

		switch (v.getId()) {
			case R.id.et_taobao_url:
				if (!hasFocus) {
					// 价格为空时 尝试根据淘宝链接自动获取
					if (priceEdit.getText().length() == 0) {
						String trimmedURL = taobaoUrlEdit.getText().toString();
						fetchTaobaoInfo(this, trimmedURL);
					}
				}
				break;
			default:
				break;
		}
	}


	/**
	 * Routes toolbar, clear and bind clicks; the send button submits only after validateInput
	 * passes and the keyboard is hidden.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// The bind button acts only in the picture modes 1 and 3; the other modes hide it in
			// setOpenModel. The cast needs getGoodsList to return an ArrayList so the list can be
			// put as a serializable extra, and the selection comes back under request code 3.
			case R.id.rl_btn_add_sku: {
				switch (openModel) {
					case 1:
					case 3: {
						// 绑定商品
						Intent intent = new Intent(this, BindGoodsActivity.class);
						// 传递已绑定的商品
						intent.putExtra("selected_goods", (ArrayList<FaverProduct>) bindGoodsView.getGoodsList());
						startActivityForResult(intent, 3);
					}
					break;
				}
			}
			break;
			case R.id.iv_clear_taobao_url:
				taobaoUrlEdit.setText("");
				break;
			case R.id.iv_clear_title:
				titleEdit.setText("");
				break;
			case R.id.iv_clear_price:
				priceEdit.setText("");
				break;
			case R.id.left_button:
				exitPage();
				break;
			case R.id.right_button:
				if(validateInput()){
					StorageUtils.hideSoftInput(getApplicationContext(), v);
					submitAll();
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Closes at once when nothing would be lost, otherwise asks for confirmation. The create modes
	 * check whether description, title or link has any text; the edit modes compare the fields
	 * with the edited item, with mode 3 comparing only the description because the other rows are
	 * hidden there.
	 */
	private void exitPage() {
		switch (openModel) {
			case 0:
			case 1:
				if (descEdit.length() == 0 && titleEdit.length() == 0 && taobaoUrlEdit.length() == 0) {
					finish();
				} else {
					showGiveUpDialog();
				}
				break;
			// With no edited item there is nothing to compare against, so the page closes.
			case 2:
				if (productInfo == null) {
					finish();
				} else {
					if (!StringUtils.equals(descEdit.getText().toString(),
							productInfo.getDesc()) ||
							!StringUtils.equals(titleEdit.getText().toString(),
									productInfo.getTitle()) ||
							!StringUtils.equals(taobaoUrlEdit.getText().toString(),
									productInfo.getOutUrl())) {
						showGiveUpDialog();
					} else {
						finish();
					}
				}
				break;
			case 3:
				if (productInfo == null) {
					finish();
				} else {
					if (!StringUtils.equals(descEdit.getText().toString(),
							productInfo.getDesc())) {
						showGiveUpDialog();
					} else {
						finish();
					}
				}
				break;
		}
	}

	@Override
	public void onBackPressed() {
		exitPage();
	}

	/**
	 * Confirm finishes the activity; cancel only closes the dialog and keeps the form.
	 */
	private void showGiveUpDialog() {

		new MessageDialogBuilder(this)
				.setMessage(R.string.msg_give_up_create)
				.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				})
				.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						finish();
					}
				}).show();
	}

	/**
	 * Applies one of the four layouts. The picture modes hide the price, link and title rows with
	 * their divider lines and show the goods binding view; the edit modes also load feed_item into
	 * productInfo and fill the form from it.
	 */
	private void setOpenModel(int openModel) {
		switch (openModel) {
			case 0:
				// 针对图文
				descEdit.setHint(R.string.goods_desc_hint);
				findViewById(R.id.rl_btn_add_sku).setVisibility(View.GONE);
				bindGoodsView.setVisibility(View.GONE);
				break;
			case 1:
				// 针对纯图片信息流
				descEdit.setHint(R.string.pic_desc_hint);
				findViewById(R.id.ll_price).setVisibility(View.GONE);
				findViewById(R.id.price_bottom_line).setVisibility(View.GONE);
				findViewById(R.id.ll_taobao_propty).setVisibility(View.GONE);
				findViewById(R.id.taobao_bottom_line).setVisibility(View.GONE);
				findViewById(R.id.ll_title).setVisibility(View.GONE);
				findViewById(R.id.title_bottom_line).setVisibility(View.GONE);
				findViewById(R.id.bind_goods).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.tv_add_sku)).setText(R.string.bind_goods);
				bindGoodsView.setVisibility(View.VISIBLE);
				break;
			case 2:
				// 针对编辑图文信息流
				descEdit.setHint(R.string.goods_desc_hint);
				findViewById(R.id.rl_btn_add_sku).setVisibility(View.GONE);
				bindGoodsView.setVisibility(View.GONE);

				// The item is read from the Intent each time this runs, so calling it again after
				// restore fills the fields again from the same extra.
				productInfo = (ProductInfo) getIntent().getSerializableExtra("feed_item");
				fillFromProductInfo(productInfo);
				break;
			case 3:
				// 针对编辑图片信息流
				descEdit.setHint(R.string.pic_desc_hint);
				findViewById(R.id.ll_price).setVisibility(View.GONE);
				findViewById(R.id.price_bottom_line).setVisibility(View.GONE);
				findViewById(R.id.ll_taobao_propty).setVisibility(View.GONE);
				findViewById(R.id.taobao_bottom_line).setVisibility(View.GONE);
				findViewById(R.id.ll_title).setVisibility(View.GONE);
				findViewById(R.id.title_bottom_line).setVisibility(View.GONE);
				findViewById(R.id.bind_goods).setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.tv_add_sku)).setText(R.string.bind_goods);
				bindGoodsView.setVisibility(View.VISIBLE);

				productInfo = (ProductInfo) getIntent().getSerializableExtra("feed_item");
				fillFromProductInfo(productInfo);
				break;
		}
	}

	/**
	 * Request 1 is the photo album, 3 the goods binding screen and 4 the label picker; any other
	 * code goes straight to the superclass.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case 1:
				if(resultCode == RESULT_OK){
					if(data != null){
						String[] pics = data.getStringArrayExtra("pics");
						List<String> picList = new ArrayList<>();
						List<String> oldPicList = picGridView.getPicList();

						// New picks are appended after the pictures already in the grid, keeping
						// their order; for example 2 existing and 3 returned give 5 in that order.
						Collections.addAll(picList, oldPicList.toArray(new String[oldPicList.size()]));
						Collections.addAll(picList, pics);

						picGridView.setPicList(picList);
					}

				}else if(resultCode == RESULT_CANCELED){

					// Cancelling the album closes the screen in the create modes; in the edit
					// modes the form stays open.
					if(this.openModel == 0 || this.openModel == 1){
						this.finish();
					}
				}
				break;
			case 3:
				if (resultCode == RESULT_OK) {
					if(data != null){
						@SuppressWarnings("unchecked")
						List<FaverProduct> productList = (List<FaverProduct>) data.getSerializableExtra("selected_goods");
						// The returned list replaces the bound goods as a whole, so removals made
						// on the binding screen carry over.
						bindGoodsView.setGoods(productList);
					}

				}
				break;
			case 4:
				if(resultCode == RESULT_OK){
					if(data != null){
						Label label = (Label) data.getSerializableExtra("label");
						// A label is added only if the list does not already contain it by Label
						// equality; the bar is redrawn in either case.
						if(labels.indexOf(label) == -1) {
							labels.add(label);
						}
						labelBarView.setLabels(labels, true);
					}
				}
				break;
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Passes the current picture paths so the album can show them, and starts it with request code
	 * 1, whose result onActivityResult appends to the grid.
	 */
	public static void openPhotoAlbum(Activity activity, List<String> picIds) {
		Intent intent = new Intent(activity, PhotoAlbumActivity.class);
		intent.putExtra("pics", picIds.toArray(new String[picIds.size()]));
		activity.startActivityForResult(intent, 1);
	}

	// 检查用户的输入是否合法
	private boolean validateInput() {
		// Checks in order and stops at the first failure, showing one toast: description, then at
		// least one picture, then the mode's own fields. The picture check also ensures submitAll
		// never builds a latch with a count of zero.
		boolean result = false;
		if(StringUtils.isEmpty(descEdit.getText().toString())){
			ToastUtil.showToastResource(getApplicationContext(),
					R.drawable.pp_default, R.string.prompt_input_desc);
		}else if(picGridView.getPicList().isEmpty()){
			ToastUtil.showToastResource(getApplicationContext(), R.drawable.pp_default, R.string.prompt_upload_image);
		}else{
			switch (openModel){
				case 0:
				case 2:
					result = validateFullForm();
					break;
				case 1:
				case 3:
					result = validatePicForm();
					break;
				default:
					result = true;
					break;
			}
		}
		return result;
	}

	/**
	 * The full modes also need a price, a link and a title; the title counts as empty when it
	 * holds only spaces after TextTruncator.trimText.
	 */
	private boolean validateFullForm(){
		boolean result = false;
		if(StringUtils.isEmpty(priceEdit.getText().toString())){
			ToastUtil.showToastResource(getApplicationContext(), R.drawable.pp_default, R.string.prompt_input_price);
		}else if(StringUtils.isEmpty(taobaoUrlEdit.getText().toString())){
			ToastUtil.showToast(getApplicationContext(), R.string.prompt_set_taobao_url);
		}else if(StringUtils.isEmpty(TextTruncator.trimText(titleEdit.getText().toString(), " "))){
			ToastUtil.showToast(getApplicationContext(), R.string.prompt_set_title);
		}else{
			result = true;
		}
		return result;
	}

	/**
	 * Picture modes have no extra fields to check, so this always passes.
	 */
	private boolean validatePicForm(){
		boolean result = false;
		result = true;
		return result;
	}

	// 提交所有数据
	private void submitAll() {
		// The loading dialog stays up until the request handler's onFinish dismisses it.
		loadingDialog.show();

		// 上传图片
		final List<String> pics = picGridView.getPicList();
		// One latch count and one result slot per picture, so slot i holds the uploaded address of
		// picture i and the joined list keeps the grid's order.
		final CountDownLatch latch = new CountDownLatch(pics.size());
		final String[] results = new String[pics.size()];

		// Compression runs on this dedicated thread so decoding large images does not block the
		// UI; the waiting thread below quits it once the latch reaches zero.
		final HandlerThread handlerThread = new HandlerThread("send_img");
		handlerThread.start();

		// 压缩图片
		Handler handler = new Handler(handlerThread.getLooper());

		handler.post(new Runnable() {

			@Override
			public void run() {
				// 上传图片
				for (int i = 0; i < pics.size(); i++) {
					// Each picture is handled in turn: a local path is compressed into a new file
					// under send_img, and the upload uses that file only if compression reports
					// success, otherwise the original path.
					final int index = i;

					final String img = pics.get(i);
					// The file name comes from the current time in milliseconds, and the folder is
					// created on demand before the first write.
					String newPath = StorageUtils.getStorageDir() + "/maimai/send_img/"
							+ System.currentTimeMillis() + ".jpg";
					final File file = new File(newPath);
					String path = img;
					// Paths starting with http are already on the server, so they are neither
					// compressed nor uploaded again; uploadImage copies them straight into their
					// slot.
					if (!img.startsWith("http")) {
						try {
							file.getParentFile().mkdirs();
							boolean compressResult = BitmapCompressor.compressBitmap(img, newPath, 1080,
									1920, 75);
							if (compressResult) {
								path = newPath;
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					final String imgPath = path;
					// The runnable deletes the compressed copy after a successful upload; on
					// failure it is not run and the file stays.
					uploadImage(imgPath, latch, index, results,
							new Runnable() {

								@Override
								public void run() {
									file.delete();
								}
							});
				}
			}
		});

		// 等待图片上传结束后提交数据
		new Thread("send_product") {

			@Override
			public void run() {
				// 阻止子线程结束直到 latch计数为0
				try {
					// Blocks this thread until every picture has counted down, whether its upload
					// succeeded or failed.
					latch.await();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				// The request must be built on the main thread because it reads the EditText views
				// and bind view; the result array is complete at this point because every slot is
				// written before its count down.
				BaseActivity.getHandler().post(new Runnable() {

					@Override
					public void run() {
						submitByModel(results);
					}
				});
				handlerThread.quit();
			}
		}.start();
	}

	/**
	 * Sends the request for the current mode: 0 creates a goods post, 1 a picture post, 2 updates
	 * goods, 3 updates a picture post.
	 */
	private void submitByModel(String[] results){
		switch (openModel){
			case 0:
				createProduct(results);
				break;
			case 1:
				createPicObj(results);
				break;
			case 2:
				updateProduct(results);
				break;
			case 3:
				updatePicObj(results);
				break;
		}
	}

	// 提交宝贝
	private void createProduct(String[] results) {
		ProductCreatParams params = new ProductCreatParams();
		params.setDesc(descEdit.getText().toString());
		// A slot left null by a failed upload is joined as an empty string, so the comma count
		// still matches the picture count; for example slots "a", null, "c" give "a,,c".
		params.setImgs(StringUtils.join(ArrayUtils.nullToEmpty(results), ','));
		// An unparsable price becomes 0; for example "12.5" gives 12.5f and "abc" gives 0.
		params.setPrice(NumberUtils.toFloat(priceEdit.getText().toString(), 0));
		params.setTaobaoUrl(taobaoUrlEdit.getText().toString());
		params.setTitle(titleEdit.getText().toString());		
		// Labels are sent only when at least one exists; an empty list leaves the parameter unset.
		String lbls = joinLabelTitles(labels);
		if(StringUtils.isNotEmpty(lbls)) {
			params.setLabels(lbls);
		}

		MaimaiHttpResponseHandler handler = new MaimaiHttpResponseHandler() {

			@Override
			public void onFailure(int statusCode, BaseApiResult rawResult) {
				onSendFailure(statusCode, (CommonApiResult<Product>)rawResult);
			}

			@Override
			public void onSuccess(BaseApiResult rawResult) {
				onSendSuccess((CommonApiResult<Product>)rawResult);
			}

			public void onSendFailure(int code, CommonApiResult<Product> result) {
				handleCommonFailure(getApplicationContext(), code, result);
			}

			public void onSendSuccess(CommonApiResult<Product> result) {
				HomeFragment.setNeedRefresh(true);
				AppState.loadedFlag(1, true);

				ToastUtil
						.showToastResource(getApplicationContext(), R.drawable.pp_succeed, R.string.prompt_send_succeed);

				// On success the home feed is marked for refresh and the returned id, parsed as an
				// int with 0 as the fallback, starts the share flow for the new post.
				shareBarView.loadProductAndShare(NumberUtils.toInt(result.getData().getIid(), 0), FeedType.C_SELF.getType());
			}

			@Override
			public void onFinish() {
				loadingDialog.dismiss();
			}
		};

		new ProductCreateAcc(params, handler).access();
	}

	// 更新商品
	private void updateProduct(String[] results) {

		// Needs productInfo, which only the edit modes set; the id names the item to replace.
		ProductUpdateParams params = new ProductUpdateParams();
		params.setIid(productInfo.getId());
		params.setTitle(titleEdit.getText().toString());
		params.setDesc(descEdit.getText().toString());
		params.setImgs(StringUtils.join(ArrayUtils.nullToEmpty(results), ','));
		params.setPrice(NumberUtils.toFloat(priceEdit.getText().toString(), 0));
		params.setTaobaoUrl(taobaoUrlEdit.getText().toString());
		// Unlike create, labels are always sent, so an empty string is sent when every label was
		// removed.
		params.setLabels(joinLabelTitles(labels));

		MaimaiHttpResponseHandler handler = new MaimaiHttpResponseHandler() {

			@Override
			public void onFailure(int statusCode, BaseApiResult rawResult) {
				onUpdateFailure(statusCode, (CommonApiResult<Product>)rawResult);
			}

			@Override
			public void onSuccess(BaseApiResult rawResult) {
				onUpdateSuccess((CommonApiResult<Product>)rawResult);
			}

			public void onUpdateSuccess(CommonApiResult<Product> result) {
				HomeFragment.setNeedRefresh(true);
				AppState.loadedFlag(1,true);
				ToastUtil
						.showToastResource(getApplicationContext(), R.drawable.pp_succeed, R.string.prompt_update_succeed);
				shareBarView.loadProductAndShare(NumberUtils.toInt(result.getData().getIid(), 0), FeedType.C_SELF.getType());
			}

			public void onUpdateFailure(int code, CommonApiResult<Product> result) {
				ToastUtil.showToast(getApplicationContext(), R.string.prompt_update_fail);
			}

			@Override
			public void onFinish() {
				loadingDialog.dismiss();
			}
		};

		new ProductUpdateAcc(params, handler).access();
	}

	// 提交图片
	private void createPicObj(String[] results) {
		
		// Picture posts send the description, the uploaded pictures, the bound goods as JSON and
		// any labels.
		PicObjCreateParams params = new PicObjCreateParams();
		params.setDesc(descEdit.getText().toString());
		params.setImgs(StringUtils.join(results, ','));
		// Bound goods go as JSON built by joinFaverProducts rather than as a comma list.
		params.setIids(joinFaverProducts(bindGoodsView.getGoodsList()));
		String lbls = joinLabelTitles(labels);
		if(StringUtils.isNotEmpty(lbls)) {
			params.setLabels(lbls);
		}
		
		MaimaiHttpResponseHandler handler = new MaimaiHttpResponseHandler() {

			@Override
			public void onFailure(int statusCode, BaseApiResult rawResult) {
				onSendFailure(statusCode, (CommonApiResult<Product>) rawResult);
			}

			@Override
			public void onSuccess(BaseApiResult rawResult) {
				onSendSuccess((CommonApiResult<Product>) rawResult);
			}

			public void onSendFailure(int code, CommonApiResult<Product> result) {
				handleCommonFailure(getApplicationContext(), code, result);
			}

			public void onSendSuccess(CommonApiResult<Product> result) {
				HomeFragment.setNeedRefresh(true);
				AppState.loadedFlag(1, true);

				ToastUtil
						.showToastResource(getApplicationContext(), R.drawable.pp_succeed, R.string.prompt_send_succeed);

				shareBarView.loadProductAndShare(NumberUtils.toInt(result.getData().getIid(), 0), FeedType.PIC.getType());
			}

			@Override
			public void onFinish() {
				loadingDialog.dismiss();
			}
		};
		new PictureObjCreateAcc(params, handler).access();
	}

	// 更新图片
	private void updatePicObj(String[] results) {

		PicObjUpdateParams params = new PicObjUpdateParams();
		// Uses the edited item's id as the picture post id; labels are always sent, as in
		// updateProduct.
		params.setPid(productInfo.getId());
		params.setDesc(descEdit.getText().toString());
		params.setImgs(StringUtils.join(results, ','));
		params.setIids(joinFaverProducts(bindGoodsView.getGoodsList()));
		params.setLabels(joinLabelTitles(labels));
		
		MaimaiHttpResponseHandler handler = new MaimaiHttpResponseHandler() {

			@Override
			public void onFailure(int statusCode, BaseApiResult rawResult) {
				onUpdateFailure(statusCode, (CommonApiResult<Product>) rawResult);
			}

			@Override
			public void onSuccess(BaseApiResult rawResult) {
				onUpdateSuccess((CommonApiResult<Product>) rawResult);
			}

			public void onUpdateSuccess(CommonApiResult<Product> result) {
				HomeFragment.setNeedRefresh(true);

				ToastUtil
						.showToastResource(getApplicationContext(), R.drawable.pp_succeed, R.string.prompt_update_succeed);
				shareBarView.loadProductAndShare(NumberUtils.toInt(result.getData().getIid(), 0), FeedType.PIC.getType());
			}

			public void onUpdateFailure(int code, CommonApiResult<Product> result) {
				ToastUtil.showToast(getApplicationContext(), R.string.prompt_update_fail);
			}

			@Override
			public void onFinish() {
				loadingDialog.dismiss();
			}
		};
		new PictureObjUpdateAcc(params, handler).access();
	}

	/**
	 * Turns each bound product into a map holding its effect product id under pid and its type as
	 * a string under type, then serialises the list with JsonUtils; an empty goods list gives an
	 * empty JSON array.
	 */
	private static String joinFaverProducts(List<FaverProduct> goodsList) {

		List<Map<String, String>> formattedGoods = new ArrayList<Map<String, String>>();
		for (FaverProduct faverProduct : goodsList) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("pid", faverProduct.getEffectProductId());
			map.put("type", String.valueOf(faverProduct.getType()));
			formattedGoods.add(map);
		}

		return JsonUtils.toJson(formattedGoods);
	}

	/**
	 * Joins titles with commas, for example titles a and b give "a,b"; an empty list gives an
	 * empty string, which the create methods test before sending.
	 */
	private static String joinLabelTitles(List<Label> labels) {
		
		List<String> list = new ArrayList<String>();
		for(Label label : labels) {
			list.add(label.getTitle());
		}
		return StringUtils.join(list, ",");
	}

	// 上传图片
	final void uploadImage(final String path, final CountDownLatch latch,
			final int index, final String[] results,
			final Runnable onSucceed) {

		// Server addresses are stored as is and counted down at once; local files are uploaded and
		// their slot is written when the response arrives.
		if (path.startsWith("http")) {
			results[index] = path;
			latch.countDown();
		} else {
			UploadImageParams params = new UploadImageParams();
			params.setImgPath(path);

			MaimaiHttpResponseHandler handler = new MaimaiHttpResponseHandler() {

				@Override
				public void onFailure(int statusCode, BaseApiResult rawResult) {
					onUploadFailure(statusCode, (CommonApiResult<Image>) rawResult);
				}

				@Override
				public void onSuccess(BaseApiResult rawResult) {
					onUploadSuccess((CommonApiResult<Image>) rawResult);
				}

				// The temp file is deleted first; the slot write and count down are posted to the
				// main thread, so the waiting thread sees the result only after it is stored.
				public void onUploadSuccess(final CommonApiResult<Image> result) {

					if (onSucceed != null) {
						onSucceed.run();
					}

					BaseActivity.getHandler().post(new Runnable() {

						@Override
						public void run() {
							results[index] = result.getData().getPic() ;
							latch.countDown();
						}
					});
				}

				// A failed upload still counts down, leaving its slot null, so the waiting thread
				// is not held forever by one failure.
				public void onUploadFailure(int code, CommonApiResult<Image> result) {
					BaseActivity.getHandler().post(new Runnable() {

						@Override
						public void run() {
							latch.countDown();
						}
					});
				}
			};

			new UploadImageAcc(params, handler).access();
		}
	}

	/**
	 * Reads the first clipboard item as text and, when RegexUtils.splitAtUrl yields parts, offers
	 * them in a dialog.
	 */
	@SuppressLint("NewApi")
	private void pasteTaobaoUrlFromClipboard() {

		ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		ClipData clipData = clipboardManager.getPrimaryClip();
		if(clipData == null || clipData.getItemCount() == 0) {
			return;
		}

		// 剪贴板内容可能不是文本
		CharSequence clipText = clipboardManager.getPrimaryClip().getItemAt(0).getText();
		// Returns quietly when there is no clip, no item or no text, so non-text clipboard content
		// never opens a prompt.
		if (clipText == null) {
			return;
		}
		String rawText = clipText.toString();

		String[] tmp = RegexUtils.splitAtUrl(rawText);
		if (tmp.length == 0) {
			return;
		}

		showTaobaoItemDialog(tmp);
	}

	/**
	 * Closes and drops any earlier prompt, then builds a new one. The dialog shows clips[0] as its
	 * description and, on confirm, uses clips[1] as the link, so it reads the first two entries of
	 * the array.
	 */
	private MessageDialog showTaobaoItemDialog(final String[] clips) {
		if (taobaoItemDialog != null) {
			if (taobaoItemDialog.isShowing()) {
				taobaoItemDialog.dismiss();
			}
			taobaoItemDialog = null;
		}

		if (taobaoItemDialog == null) {
			taobaoItemDialog = new MessageDialogBuilder(this)
					.setMessage(R.string.taobao_item_detected).setDescription(clips[0])
					.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface arg0, int arg1) {
						}
					})
					.setPositiveButton(R.string.add_taobao_item, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The link field is set only when the link is non-empty;
							// fetchTaobaoInfo repeats the emptiness check and sends nothing for an
							// empty link.
							String rawURL = clips[1];
							if (StringUtils.isNotEmpty(rawURL)) {
								taobaoUrlEdit.setText(rawURL);
							}
							fetchTaobaoInfo(CreateGoodsActivity.this, rawURL);
						}
					}).create();
		}

		taobaoItemDialog.show();
		return taobaoItemDialog;
	}

	/**
	 * Shows its own progress dialog, separate from loadingDialog, asks the server about the given
	 * link and, on success, writes the returned mobile price and title into the form.
	 */
	private void fetchTaobaoInfo(Context context, String taobaoUrl) {

		if (!StringUtils.isEmpty(taobaoUrl)) {
			final LoadingDialog progress = new LoadingDialog(context);
			progress.show();

			ProductTInfoParams params = new ProductTInfoParams();
			params.setTaobaoUrl(taobaoUrl);

			MaimaiHttpResponseHandler handler = new MaimaiHttpResponseHandler() {

				@Override
				public void onFailure(int statusCode, BaseApiResult rawResult) {
					onTaobaoInfoFailure(statusCode, (CommonApiResult<ProductTaobaoInfo>) rawResult);
				}

				@Override
				public void onSuccess(BaseApiResult rawResult) {
					onTaobaoInfoSuccess((CommonApiResult<ProductTaobaoInfo>) rawResult);
				}

				// Each level of the response is checked for null, so a missing detail leaves price
				// and title as they were; when the detail is present both fields are overwritten,
				// even if the user had typed into them.
				public void onTaobaoInfoSuccess(CommonApiResult<ProductTaobaoInfo> result) {
					if (result != null) {
						if (result.getData() != null) {
							if (result.getData().getDetail() != null) {
								ProductTaobaoInfoDetail detail = result.getData().getDetail();
								priceEdit.setText(detail.getPriceWap());
								titleEdit.setText(detail.getTitle());
							}
						}
					}
				}

				// Failures are ignored without a message; the form keeps what the user typed.
				public void onTaobaoInfoFailure(int code, CommonApiResult<ProductTaobaoInfo> result) {
				}

				// Runs after success and after failure, so the progress dialog closes in both
				// cases.
				@Override
				public void onFinish() {
					super.onFinish();
					progress.dismiss();
				}
			};

			new ProductTInfoAcc(params, handler).access();
		}
	}
}
