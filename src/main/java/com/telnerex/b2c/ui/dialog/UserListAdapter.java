/*
 * Renders SearchUserDialog's users as rows, or a single empty-result prompt when a finished search
 * left the list empty. The count, the view type and the rows are all read live from the dialog's
 * users and noMoreData, so the dialog calls notifyDataSetChanged after changing them.
 */
package com.telnerex.b2c.ui.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.telnerex.b2c.R;
import com.telnerex.b2c.model.User;
import com.telnerex.b2c.ui.view.EmptyListPromptView;
import com.telnerex.b2c.ui.view.UserItemView;

class UserListAdapter extends BaseAdapter {
	
	final SearchUserDialog dialog;
	
	UserListAdapter(SearchUserDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}
	
	@Override
	public int getItemViewType(int position) {
		// The type ignores position: either every row is the prompt or none is.
		return (dialog.noMoreData && dialog.users.isEmpty()) ? 0 : 1;
	}

	@Override
	public int getCount() {
		// a single prompt row is shown when a search found nobody
		return (dialog.noMoreData && dialog.users.isEmpty()) ? 1 : dialog.users.size();
	}

	@Override
	public Object getItem(int position) {
		return dialog.users.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		switch (getItemViewType(position)) {
		case 0: {
			view = convertView;
			EmptyListPromptView emptyListView = (EmptyListPromptView) view;
			// The image and text are set only on a new prompt view; a recycled view of type 0
			// already has them.
			if (emptyListView == null) {
				emptyListView = new EmptyListPromptView(dialog.getContext());
				emptyListView.setImage(R.drawable.empty_user);
				emptyListView.setText(R.string.prompt_search_empty_user);
			}
			view = emptyListView;
			break;
		}
		case 1: {
			view = convertView;
			UserItemView userItemView = (UserItemView) view;
			if (userItemView == null) {
				userItemView = new UserItemView(dialog.getContext());
			}
			view = userItemView;
			// A recycled UserItemView is rebound to the user at this position.
			User user = dialog.users.get(position);
			userItemView.bind(user);
			break;
		}
		}
		return view;
	}

}
