package com.telnerex.b2c.ui.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.telnerex.b2c.R;
import com.telnerex.b2c.model.FaverProduct;
import com.telnerex.b2c.model.ShopRecommenUser;
import com.telnerex.b2c.util.UrlRouter;

/**
 * One recommended shop in the shopping tab's horizontal hot strip: a grid of the shop's product
 * images, sized so the next shop still peeks in at the screen edge. Tapping a product opens its
 * detail page.
 */
public class HotRecommendShopItemView extends FrameLayout implements AdapterView.OnItemClickListener {

	private static final int COLUMNS = 3;

	private GridView productGrid;
	private HotShopProductAdapter productAdapter;
	private int spacing;

	ShopRecommenUser recommend;

	/**
	 * Side of the square product cells in px.
	 */
	int itemSize;

	public HotRecommendShopItemView(Context context) {
		super(context);
		initViews();
	}

	private void initViews() {
		inflate(getContext(), R.layout.vw_hot_shop_item, this);
		productGrid = (GridView) findViewById(R.id.gv_pics);
		spacing = getResources().getDimensionPixelSize(R.dimen.recomend_spacing);
		// A shop takes four fifths of the screen width.
		int width = getResources().getDisplayMetrics().widthPixels * 4 / 5
				- productGrid.getPaddingLeft() - productGrid.getPaddingRight();
		itemSize = (width - (COLUMNS - 1) * spacing) / COLUMNS;
		productGrid.setNumColumns(COLUMNS);
		productGrid.setColumnWidth(itemSize);
		productGrid.setHorizontalSpacing(spacing);
		productGrid.setVerticalSpacing(spacing);
		productAdapter = new HotShopProductAdapter(this);
		productGrid.setAdapter(productAdapter);
		productGrid.setOnItemClickListener(this);
	}

	/**
	 * The grid gets an explicit size that fits every row, since the strip measures its items
	 * without a height limit.
	 */
	public void bind(ShopRecommenUser recommend) {
		this.recommend = recommend;
		int count = recommend == null || recommend.getProduct() == null ? 0
				: recommend.getProduct().size();
		int rows = Math.max(1, (count + COLUMNS - 1) / COLUMNS);
		ViewGroup.LayoutParams params = productGrid.getLayoutParams();
		params.width = COLUMNS * itemSize + (COLUMNS - 1) * spacing
				+ productGrid.getPaddingLeft() + productGrid.getPaddingRight();
		params.height = rows * itemSize + (rows - 1) * spacing
				+ productGrid.getPaddingTop() + productGrid.getPaddingBottom();
		productGrid.setLayoutParams(params);
		productAdapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		FaverProduct product = (FaverProduct) productAdapter.getItem(position);
		if (product != null) {
			UrlRouter.openGoodDetail(getContext(), product.getId(), product.getType(),
					product.getSellerId());
		}
	}
}
