/*
 * Listener for the reply-target nickname: opens the profile of the comment's reply id, passing an
 * empty string as the avatar.
 */
package com.telnerex.b2c.adapter;

import android.view.View;

import com.telnerex.b2c.model.Comment;

class CommentReplyClickListener implements View.OnClickListener{
		final Comment comment;
		final 	CommentListAdapter adapter;
		CommentReplyClickListener(CommentListAdapter adapter,Comment comment) {
			this.adapter = adapter;
			this.comment = comment;
		}

		@Override
		public void onClick(View v) {
			adapter.openUserProfile(comment.getReplyId(), "");
		}
	}
