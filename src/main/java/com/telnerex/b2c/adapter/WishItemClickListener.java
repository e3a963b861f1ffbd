/*
 * Image click listener that opens the goods detail screen for the wish paper, passing its id, its
 * type and its seller id as a string.
 */
package com.telnerex.b2c.adapter;

import android.view.View;

import com.telnerex.b2c.model.WishPaper;
import com.telnerex.b2c.util.UrlRouter;

class WishItemClickListener implements View.OnClickListener{
		final WishPaper paper;
		final WishPaperAdapter adapter;
		WishItemClickListener(WishPaperAdapter adapter,WishPaper paper) {
			this.adapter = adapter;
			this.paper = paper;
		}

		@Override
		public void onClick(View v) {
			UrlRouter.openGoodDetail(adapter.context, paper.getId(), paper.getType(), paper.getSellerId() + "");
		}
	}
