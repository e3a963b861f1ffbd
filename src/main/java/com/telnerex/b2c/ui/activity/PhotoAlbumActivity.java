/*
 * Shows a photo grid with a camera cell first and lets the user pick photos, returning their paths
 * in order as the pics extra of an OK result. PhotoAlbumLoadTask fills photoItems in the
 * background, and onItemClick toggles entries in selectedPaths up to maxSelectable. Taking a photo
 * saves its planned path in cameraPhotoPath, kept across recreation through the saved state, and
 * onActivityResult adds that path and returns at once. Cancel returns RESULT_CANCELED with no
 * data.
 */
package com.telnerex.b2c.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.telnerex.b2c.R;
import com.telnerex.b2c.ui.widget.MultiStepScaleAnimation;
import com.telnerex.b2c.util.ImageInfo;
import com.telnerex.b2c.util.StorageUtils;
import com.telnerex.b2c.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class PhotoAlbumActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	/**
	 * Kept in tap order, so a path's index plus one is the number shown on its cell.
	 */
	List<String> selectedPaths = new ArrayList<String>();
	List<ImageInfo> photoItems = new ArrayList<ImageInfo>();
	private GridView photoGrid;
	PhotoAlbumAdapter photoAdapter;
	private String cameraPhotoPath;
	/**
	 * The caller's pics extra must be present: the existing count is taken from it, so with 3
	 * pictures already chosen only 6 more can be picked.
	 */
	private int maxSelectable = 9;
	PhotoAlbumLoadTask loadTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The camera app may run while this activity is recreated, so the planned photo path is
		// restored here.
		if (null != savedInstanceState) {
			cameraPhotoPath = savedInstanceState.getString("cameraPhotoPath");
		}
		String[] existingImages = getIntent().getStringArrayExtra("pics");
		maxSelectable = 9 - existingImages.length;
		setContentView(R.layout.act_photo_album);
		photoGrid = (GridView) findViewById(R.id.gv_pics);
		photoAdapter = new PhotoAlbumAdapter(this);
		photoGrid.setAdapter(photoAdapter);
		photoGrid.setOnItemClickListener(this);
		findViewById(R.id.left_button).setOnClickListener(this);
		findViewById(R.id.right_button).setOnClickListener(this);
		loadTask = new PhotoAlbumLoadTask(this);
		loadTask.execute();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("cameraPhotoPath", cameraPhotoPath);
	}

	@Override
	protected void onDestroy() {
		if (null != loadTask) {
			// Cancels the background load so it stops when the screen goes away.
			loadTask.cancel(true);
		}
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case 0:
				if (resultCode == RESULT_OK) {
					File photoFile = new File(cameraPhotoPath);
					// A missing or empty file at the planned path is deleted, and the URI string
					// the camera returned is used instead when there is one.
					if (photoFile.exists() && photoFile.length() != 0) {
					} else {
						photoFile.delete();
						if (null != data && null != data.getData()) {
							cameraPhotoPath = data.getData().toString();
						}
					}
					// A camera photo ends the screen right away, returning it together with any
					// grid selections.
					selectedPaths.add(cameraPhotoPath);
					returnSelectedPics();
					finish();
				}
				break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.left_button:
				setResult(RESULT_CANCELED);
				finish();
				break;
			case R.id.right_button:
				returnSelectedPics();
				finish();
				break;
		}
	}

	private void returnSelectedPics() {
		String[] picPaths = selectedPaths.toArray(new String[selectedPaths.size()]);
		setResult(RESULT_OK, new Intent().putExtra("pics", picPaths));
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position,
							long id) {
		// Position 0 is the camera cell, so photo n sits at position n and is photoItems index n
		// minus 1.
		if (0 == position) {
			cameraPhotoPath = takePhoto();
		} else if (position > 0) {
			String path = "";

			ImageInfo img = photoItems.get(position - 1);
			if (img != null) {
				path = img.getPath();
			}
			if (StringUtils.isNotEmpty(path)) {
				View frame = view.findViewById(R.id.ry_sel_flag);
				// Tapping a selected photo unselects it; the adapter is then told to redraw the
				// grid.
				if (selectedPaths.contains(path)) {
					frame.setVisibility(View.GONE);
					selectedPaths.remove(path);
					photoAdapter.notifyDataSetChanged();
				} else {
					// Once the limit is reached further picks only show a toast, which always
					// names 9 as the total.
					if (selectedPaths.size() < maxSelectable) {
						selectedPaths.add(path);
						frame.setVisibility(View.VISIBLE);
						((TextView) view.findViewById(R.id.tv_sel_flag_order))
								.setText(String.valueOf(selectedPaths.indexOf(path) + 1));
						view.startAnimation(new MultiStepScaleAnimation(false, 0.96f, 1.04f, 1.0f));
						photoAdapter.notifyDataSetChanged();
					} else {
						ToastUtil.showToast(getApplicationContext(), String.format(getString(R.string.too_many_pic), 9));
					}
				}
			}
		}
	}

	private String takePhoto() {
		// The photo file name is the current time in milliseconds, under the camera folder in the
		// base storage directory.
		String photoPath = StorageUtils.getBaseDirectory() + "/maimai/camera/" + System.currentTimeMillis() + ".jpg";
		File photoFile = new File(photoPath);
		// Creates the camera folder before the camera app writes into it.
		photoFile.getParentFile().mkdirs();
		Uri outputUri = Uri.fromFile(photoFile);
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
		try {
			startActivityForResult(intent, 0);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
			finish();
		}
		return photoPath;
	}
}
