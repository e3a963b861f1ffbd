/*
 * Feeds the label search dialog's result list from the dialog's own fields: labels gives the rows,
 * searchInput decides whether a row for the typed keyword leads the list, and selectedLabels marks
 * rows as selected. It keeps no data itself, so the dialog calls notifyDataSetChanged after
 * changing labels.
 */
package com.telnerex.b2c.ui.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.telnerex.b2c.model.Label;
import com.telnerex.b2c.ui.view.SearchLabelItemView;

class LabelListAdapter extends BaseAdapter {
	
	final SearchLabelDialog dialog;
	
	LabelListAdapter(SearchLabelDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public int getViewTypeCount() {
		return 1;
	}
	
	@Override
	public int getItemViewType(int position) {
		return 0;
	}

	@Override
	public int getCount() {
		// a typed keyword missing from the results is offered as an extra first row
		if (isKeywordInList(dialog.searchInput.getText().toString())) {
			return dialog.labels.size();
		} else {
			return dialog.labels.size() + 1;
		}
	}
	
	/**
	 * An empty keyword counts as present, so no extra row appears. indexOf matches by title
	 * (Label.equals).
	 */
	private boolean isKeywordInList(String keyword) {
		if (keyword.length() == 0) {
			return true;
		}
		Label label = new Label();
		label.setTitle(keyword);
		return dialog.labels.indexOf(label) != -1;
	}

	@Override
	public Object getItem(int position) {
		if (isKeywordInList(dialog.searchInput.getText().toString())) {
			return dialog.labels.get(position);
		} else {
			// When the keyword row is present, every label row moves down by one: with labels [A,
			// B] and the text "C", position 0 is a new Label titled C and position 2 is B.
			if (position > 0) {
				return dialog.labels.get(position - 1);
			} else {
				Label label = new Label();
				label.setTitle(dialog.searchInput.getText().toString());
				return label;
			}
		}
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
				SearchLabelItemView labelItemView = (SearchLabelItemView) view;
				if (labelItemView == null) {
					labelItemView = new SearchLabelItemView(dialog.getContext());
				}
				Label label = (Label) getItem(position);
				// The selected flag comes from indexOf on selectedLabels, so it follows
				// Label.equals; a null selectedLabels marks nothing as selected.
				labelItemView.bind(label, (dialog.selectedLabels != null && dialog.selectedLabels.indexOf(label) != -1));
				view = labelItemView;
				break;
			}
		}
		return view;
	}
}
