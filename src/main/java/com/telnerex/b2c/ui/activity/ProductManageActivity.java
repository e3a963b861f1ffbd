/*
 * Hosts a swipeable tab pager for product management, with a title indicator kept in step with the
 * pager. addTabs fills the tab list and returns the starting index, and the adapter builds one
 * fragment for each TabInfo. Page callbacks move the indicator while a swipe is in progress,
 * update currentIndex on selection, and copy it into lastIndex once scrolling settles.
 */
package com.telnerex.b2c.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.telnerex.b2c.R;
import com.telnerex.b2c.ui.fragment.SalingListFragment;
import com.telnerex.b2c.ui.fragment.userinfo.view.TabFragmentAdapter;
import com.telnerex.b2c.ui.fragment.userinfo.view.TabInfo;
import com.telnerex.b2c.ui.fragment.userinfo.view.TitleIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品管理
 */
public class ProductManageActivity extends BaseFragmentActivity implements
		ViewPager.OnPageChangeListener {

	protected ViewPager pager;
	protected int currentIndex = 0;
	/**
	 * The page that was current when scrolling last came to rest. It is -1 until initPager runs.
	 */
	protected int lastIndex = -1;
	protected TitleIndicator pagerIndicator;
	protected ArrayList<TabInfo> tabs = new ArrayList<TabInfo>();
	protected TabFragmentAdapter adapter = null;
	private FragmentManager fragmentManager;

	@Override
	public void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.act_product_manager);
		initCommon();
		((TextView)findViewById(R.id.title_text)).setText("商品管理");
		fragmentManager = getSupportFragmentManager();
		initPager();
	}

	/**
	 * 初始化
	 */
	private void initPager() {
		pagerIndicator = (TitleIndicator) findViewById(R.id.pd_pagerindicator);
		pager = (ViewPager) findViewById(R.id.pd_pager);
		currentIndex = addTabs(tabs);
		adapter = new TabFragmentAdapter(this, fragmentManager, tabs);
		pager.setAdapter(adapter);
		pager.setOnPageChangeListener(this);
		// Setting the offscreen limit to the tab count keeps every tab's fragment alive. With the
		// single tab the limit is 1.
		pager.setOffscreenPageLimit(tabs.size());

		pagerIndicator.setupTabs(currentIndex, tabs, pager);
		pager.setCurrentItem(currentIndex);
		lastIndex = currentIndex;
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		// Gives the indicator a pixel offset from the page index and the in-page offset. For
		// example, page 1 of a 720 px pager with no margin, 100 px into a swipe, gives 820.
		this.pagerIndicator.setScrollOffset((pager.getWidth() + pager.getPageMargin())
				* arg0 + arg2);
	}

	@Override
	public void onPageSelected(int arg0) {
		this.pagerIndicator.selectTab(arg0);
		currentIndex = arg0;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		// State 0 is the ViewPager idle state, so lastIndex changes only after a swipe settles.
		if (arg0 == 0) {
			lastIndex = currentIndex;
		}
	}

	/**
	 * 设置fragment
	 */
	protected int addTabs(List<TabInfo> fairyTabs) {

		// The return value is the index selected first: 0 here, for the single on-sale tab. A
		// subclass can override this to add tabs.
		fairyTabs.add(new TabInfo(0, getString(R.string.product_manager_title_saling),
				SalingListFragment.class));
		
		return 0;
	}

	
}
