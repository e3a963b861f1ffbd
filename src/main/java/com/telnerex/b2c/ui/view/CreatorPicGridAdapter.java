/*
 * Grid adapter over the owner's picList that adds one trailing cell, so 3 pictures give 4 cells
 * and the last shows the add icon; deleting a picture removes it from the list, recomputes the
 * owner's height and refreshes the grid.
 */
package com.telnerex.b2c.ui.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

class CreatorPicGridAdapter extends BaseAdapter {
	
	CreatorPicGridAdapter(CreatorPicGridView owner) {
		this.owner = owner;
	}
	
	final CreatorPicGridView owner;

	@Override
	public int getCount() {
		return owner.picList.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		// The trailing add cell has no backing picture, so its item is null.
		return position < owner.picList.size() ? 
				owner.picList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CreatorPicItemView view = (CreatorPicItemView) convertView;
		if (convertView == null) {
			view = new CreatorPicItemView(owner.getContext());
			view.setDelBtnOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					owner.picList.remove(v.getTag());
					owner.updateHeight();
					owner.adapter.notifyDataSetChanged();
				}
				
			});
		}
		if (position < owner.picList.size()) {
			view.setPic(owner.picList.get(position));
		} else {
			view.setAddIconVisible(true);
		}
		return view;
	}
}
