/*
 * Buy-button listener: when the wish paper has a non-empty buy URL, it reports a page view keyed
 * "10.<type>.<id>" (type 2 and id 7 give "10.2.7"), then opens the product by id and URL.
 * Otherwise it does nothing.
 */
package com.telnerex.b2c.adapter;

import android.view.View;

import com.telnerex.b2c.model.WishPaper;
import com.telnerex.b2c.util.StatsReporter;
import com.telnerex.b2c.util.UrlRouter;

import org.apache.commons.lang3.StringUtils;

class WishBuyClickListener implements View.OnClickListener{
		final WishPaper paper;
		final WishPaperAdapter adapter;
		WishBuyClickListener(WishPaperAdapter adapter,WishPaper paper) {
			this.adapter = adapter;
			this.paper = paper;
		}

		@Override
		public void onClick(View v) {
			if (paper != null && StringUtils.isNotEmpty(paper.getBuyUrl())) {
				StatsReporter.reportPageView(adapter.context, "10." + paper.getType() + "." + paper.getId());
				UrlRouter.openTaobaoProduct(adapter.context, String.valueOf(paper.getId()), paper.getBuyUrl());
			}
		}
	}
