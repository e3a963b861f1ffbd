/*
 * Nickname click listener that works like the avatar one: parses the commenter uid as an int and
 * opens that profile with the shop logo.
 */
package com.telnerex.b2c.adapter;

import android.view.View;

import com.telnerex.b2c.model.Comment;

class CommentNickClickListener implements View.OnClickListener{
		final Comment comment;
		final CommentListAdapter adapter;
		CommentNickClickListener(CommentListAdapter adapter,Comment comment) {
			this.adapter = adapter;
			this.comment = comment;
		}

		@Override
		public void onClick(View v) {
			adapter.openUserProfile(Integer.parseInt(comment.getUid()), comment.getShoplogo());
		}
	}
