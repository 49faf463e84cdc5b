/*
 * Reads the device's image paths once, newest first, and shows them as a multiple-choice list
 * whose row i is paths.get(i); the confirm tap maps checked rows back through that shared index.
 */
package com.pelmemex.app.upload;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.pelmemex.app.BaseActivity;
import com.pelmemex.app.R;

import java.util.ArrayList;

/**
 * Picks local pictures: lists the images on the device, several can be ticked, and "确定" returns
 * their paths in extra "files" (RESULT_OK).
 */
public class ImgFileListActivity extends BaseActivity {
	private ListView imgfilelist_lv;
	/**
	 * Filled only by processLogic, in the same order as the list's rows.
	 */
	private ArrayList<String> paths = new ArrayList<String>();

	@Override
	protected void parseIntentData() {
	}

	@Override
	public void getIntentSaveData(Bundle savedInstanceState) {
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_imgfilelist);
	}

	@Override
	protected void findViewById() {
		findViewById(R.id.imgfilelist_back_tv).setOnClickListener(this);
		findViewById(R.id.imgfilelist_ok_tv).setOnClickListener(this);
		imgfilelist_lv = (ListView) findViewById(R.id.imgfilelist_lv);
	}

	@Override
	protected void processLogic() {
		// Only the DATA column is requested, so getString(0) reads the path; DATE_MODIFIED DESC
		// puts the newest picture first.
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.DATA }, null, null,
				MediaStore.Images.Media.DATE_MODIFIED + " DESC");
		// A null cursor leaves paths empty, so the list shows no rows.
		if (cursor != null) {
			while (cursor.moveToNext()) {
				paths.add(cursor.getString(0));
			}
			cursor.close();
		}
		imgfilelist_lv.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		imgfilelist_lv.setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_multiple_choice, paths));
	}

	@Override
	public void onClick(View v) {
		// Back finishes without setResult, so the caller gets the default canceled result.
		if (v.getId() == R.id.imgfilelist_back_tv) {
			finish();
		} else if (v.getId() == R.id.imgfilelist_ok_tv) {
			// With nothing ticked, an empty list is still returned with RESULT_OK.
			ArrayList<String> files = new ArrayList<String>();
			for (int i = 0; i < paths.size(); i++) {
				if (imgfilelist_lv.isItemChecked(i)) {
					files.add(paths.get(i));
				}
			}
			Intent intent = new Intent();
			intent.putStringArrayListExtra("files", files);
			setResult(RESULT_OK, intent);
			finish();
		}
	}
}
