/*
 * Click listener for a comment's avatar: parses the commenter uid as an int and opens that user's
 * profile, passing the shop logo as the avatar.
 */
package com.telnerex.b2c.adapter;

import android.view.View;

import com.telnerex.b2c.model.Comment;

class CommentAvatarClickListener implements View.OnClickListener{

		final Comment comment;
		final CommentListAdapter adapter;
		CommentAvatarClickListener(CommentListAdapter adapter,Comment comment) {
			this.adapter = adapter;
			this.comment = comment;
		}

		@Override
		public void onClick(View v) {
			adapter.openUserProfile(Integer.parseInt(comment.getUid()), comment.getShoplogo());
		}
	}
