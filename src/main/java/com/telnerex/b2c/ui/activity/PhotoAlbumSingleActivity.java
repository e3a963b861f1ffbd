/*
 * Lets the user pick one image from a grid or shoot a new one, and returns its path to the caller
 * as the "pics" extra. Grid position 0 opens the camera, and each later position maps to
 * photoItems at position minus one. The single choice lives in selectedPics. Taps toggle or
 * replace it, while a camera result or the confirm button ends the activity with that path.
 */
package com.telnerex.b2c.ui.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnerex.b2c.R;
import com.telnerex.b2c.ui.widget.MultiStepScaleAnimation;
import com.telnerex.b2c.util.ImageInfo;
import com.telnerex.b2c.util.StorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class PhotoAlbumSingleActivity extends BaseActivity implements OnClickListener,
		OnItemClickListener {

	private GridView gridView;

	PhotoAlbumSingleAdapter adapter;

	PhotoAlbumSingleLoadTask loadTask;

	/**
	 * Target file for the camera. It is saved in the instance state so it survives recreation of
	 * this activity while the camera app is in front.
	 */
	private String cameraPath;
	
	/**
	 * The chosen path, or the empty string when nothing is chosen.
	 */
	String selectedPics = "";

	List<ImageInfo> photoItems = new ArrayList<ImageInfo>();
	
	private int lastClickedPosition = -1;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			cameraPath = savedInstanceState.getString("cameraPath");
		}
		setContentView(R.layout.act_photo_album);
		
		gridView = (GridView) findViewById(R.id.gv_pics);
		adapter = new PhotoAlbumSingleAdapter(this);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);
		findViewById(R.id.left_button).setOnClickListener(this);
		findViewById(R.id.right_button).setOnClickListener(this);
		((TextView)findViewById(R.id.right_button)).setText("确认");

		loadTask = new PhotoAlbumSingleLoadTask(this);
		loadTask.execute();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("cameraPath", cameraPath);
	}

	protected void onDestroy() {
		if (loadTask != null) {
			loadTask.cancel(true);
		}
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 0:
			if (resultCode == Activity.RESULT_OK) {
				File file = new File(cameraPath);
				// If the camera wrote nothing to the requested file, the empty file is dropped and
				// the URI the camera returned, if any, is used in its place as a string.
				if (!file.exists() ||  file.length() == 0 )
				{
					file.delete();
					if (data!=null && data.getData()!=null)
					{
						cameraPath = data.getData().toString();
					} 
				}
				// A captured photo is returned at once, replacing any grid choice.
				selectedPics = cameraPath;
				saveResult();
				finish();
			}

			break;

		default:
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
			saveResult();
			finish();
			break;
		default:
			break; 
		}
	}

	private void saveResult() {
		setResult(RESULT_OK, new Intent().putExtra("pics",
				selectedPics));
	}
	
	/**
	 * Rebinds the cell for an adapter position only when it is on screen, reusing its current
	 * child view. getChildAt counts from the first visible position, so with first visible 8,
	 * position 10 is child 2. Positions off screen, including -1, match no child and are left
	 * alone.
	 */
	private void refreshItem(int index)
	{
		if (gridView != null) {
			int first = gridView.getFirstVisiblePosition();
			int last = gridView.getLastVisiblePosition();
			for (int i = first; i <= last; i++) {
				if (index == i)
				{
					View view = gridView.getChildAt(i - first);
					adapter.getView(i, view, gridView);
					break;
				}
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (position == 0) {
			cameraPath = capturePhoto();
		}
		else if (position > 0)
		{
			ImageView flagIView = (ImageView)view.findViewById(R.id.iv_sel_flag);
			ImageInfo info = photoItems.get(position-1);
			String path = "";
			if (info != null)
			{
				path = info.getPath();
			}
			if (StringUtils.isNotEmpty(path))
			{
				if (selectedPics.equals(path))
				{
					flagIView.setImageLevel(0);
					selectedPics = "";
				}
				else if (selectedPics != null && selectedPics.length() > 0)
				{
					// The selection moves to another image, so both the old cell and the new one
					// are rebound through the adapter.
					selectedPics = path;
					refreshItem(lastClickedPosition);
					refreshItem(position);
				}
				else
				{
					selectedPics = path;
					flagIView.setImageLevel(1);
				}
				Animation scaleAnimation = new MultiStepScaleAnimation(false,0.96F,1.04F,1.0F);
				view.startAnimation(scaleAnimation);
			}
			lastClickedPosition = position;
		}
	}

	private String capturePhoto() {
		// The file name comes from the current time in milliseconds, so each capture gets a new
		// file. The folder is created first so the camera app has somewhere to write.
		String capturePath = StorageUtils.getStorageDirectory()
				+ "/maimai/camera/" + System.currentTimeMillis() + ".jpg";
		File file = new File(capturePath);
		File dir = file.getParentFile();
		dir.mkdirs();
		Uri imageUri = Uri.fromFile(file);
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		try {
			startActivityForResult(intent, 0);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
			// With no camera app the picker closes, but the path is still returned to onItemClick.
			finish();
		}
		return capturePath;
	}
}
