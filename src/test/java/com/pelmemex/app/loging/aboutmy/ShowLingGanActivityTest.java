/*
 * Drives the pictures screen of album 103 with Ann logged in. setUp opens it with the album's id
 * and name as intent extras and waits for its grid to show 4 cells. Tests act through the
 * add-or-delete button and its dialog entries, picker and camera results delivered by
 * receiveResult, and the per-picture editor. They then compare the grid with what serverItems
 * reads from album/show. png writes small image files into the cache directory, so the upload path
 * has real files to decode and measure.
 */
package com.pelmemex.app.loging.aboutmy;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;

import com.google.gson.JsonArray;
import com.pelmemex.app.R;
import com.pelmemex.app.loging.aboutmy.showlinggan.EditAlumPicAndDescriptionActivity;
import com.pelmemex.app.loging.aboutmy.showlinggan.ShowLingGanActivity;
import com.pelmemex.app.testsupport.Screens;
import com.pelmemex.app.testsupport.StubSupport;
import com.pelmemex.app.upload.ImgFileListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** One album's pictures: list, upload from the gallery or the camera, delete, describe. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // pictures decoded as the start command decodes them
public class ShowLingGanActivityTest {

	private ShowLingGanActivity screen;
	private GridView grid;

	@Before
	public void setUp() throws Exception {
		StubSupport.fresh();
		StubSupport.login(StubSupport.ANN);
		// The screen takes album_id and album_name from this intent; the name becomes the title
		// checked in the gallery test.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowLingGanActivity.class);
		intent.putExtra("album_id", "103");
		intent.putExtra("album_name", "客厅灵感");
		screen = Robolectric.buildActivity(ShowLingGanActivity.class, intent).setup().get();
		grid = Screens.list(screen, R.id.pull_refresh_grid);
		// Album 103 starts with 4 pictures, the baseline every test counts from.
		StubSupport.idleUntil(() -> grid.getAdapter().getCount() == 4);
	}

	private static JsonArray serverItems() throws Exception {
		// Page 1 of 15 items, the size below which the pull-up test expects the list to be over;
		// every test stays under 15.
		return StubSupport.post("album/show", "album_id", "103", "p", "1", "num", "15").getAsJsonArray("items");
	}

	private String png(String name) throws Exception {
		// Each call writes into the cache directory and replaces any earlier file of the same
		// name.
		File f = new File(screen.getCacheDir(), name);
		FileOutputStream out = new FileOutputStream(f);
		// The same fixed bytes go into every file, so every uploaded picture reports the same
		// width and height to the server.
		out.write(android.util.Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAIAAAADCAIAAAA2iEnWAAAAEElEQVR4nGPQWrEKiBhQKABamQjpEuehHwAAAABJRU5ErkJggg==", 0));
		out.close();
		// This path is what the picker result carries under files, and what the camera test moves
		// into place as the earlier shot.
		return f.getPath();
	}

	@Test
	public void galleryPicturesAreUploadedOneByOne() throws Exception {
		assertEquals("客厅灵感", Screens.text(screen, R.id.tv_title_left));
		screen.findViewById(R.id.activity_showlinggan_addOrDeletepic_tv).performClick();
		Screens.clickInDialog("从相册中获取");
		// The gallery entry must start ImgFileListActivity for a result; the returned request is
		// needed to answer it.
		ShadowActivity.IntentForResult picker = Screens.startedForResult(screen, ImgFileListActivity.class);

		ArrayList<String> files = new ArrayList<String>();
		files.add(png("a.png"));
		files.add(png("b.png"));
		// The chosen paths come back as a string list under the files extra.
		shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("files", files));
		// Both pictures are added to the grid at once, 4 + 2 = 6, while the uploads are still
		// running and the loading tips show.
		assertEquals(6, grid.getAdapter().getCount());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.in_loadTips).getVisibility());

		// leaving during the upload asks first; the screen stays
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		Screens.clickInDialog("不,点错了");
		assertFalse(screen.isFinishing());

		// All three parts are needed: the tips hiding alone would not prove that the server holds
		// both new pictures.
		StubSupport.idleUntil(() -> screen.findViewById(R.id.in_loadTips).getVisibility() == View.GONE
				&& grid.getAdapter().getCount() == 6 && serverItems().size() == 6);
		// Positions 4 and 5 are the two new pictures, after the original four.
		for (int i = 4; i < 6; i++) { // the 2x3 pictures sent
			assertEquals(2, serverItems().get(i).getAsJsonObject().get("big_image_width").getAsInt());
			assertEquals(3, serverItems().get(i).getAsJsonObject().get("big_image_height").getAsInt());
		}
	}

	@Test
	public void aCancelledPickOrShotUploadsNothingAndATakenShotIsUploaded() throws Exception {
		screen.findViewById(R.id.activity_showlinggan_addOrDeletepic_tv).performClick();
		Screens.clickInDialog("从相册中获取");
		ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
		// A cancelled pick returns no data, and nothing is added; the later count of 4 confirms
		// this.
		shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_CANCELED, null);

		// The camera path writes its shot to external storage, so that storage must report itself
		// mounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File shot = new File(Environment.getExternalStorageDirectory(), "HomechartTemp.jpg");
		shot.getParentFile().mkdirs();
		// The file left at the shot path means a cancelled shot would upload stale data if it were
		// read regardless of the result code.
		new File(png("old.png")).renameTo(shot); // an earlier shot is still there
		screen.findViewById(R.id.activity_showlinggan_addOrDeletepic_tv).performClick();
		Screens.clickInDialog("拍照");
		ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_CANCELED, null);
		// After the cancel, the tips stay hidden and the grid keeps its 4 pictures.
		assertEquals(View.GONE, screen.findViewById(R.id.in_loadTips).getVisibility());
		assertEquals(4, grid.getAdapter().getCount());

		// Only RESULT_OK makes the screen take the file at the shot path, and the grid grows to 5
		// at once.
		shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, null);
		assertEquals(5, grid.getAdapter().getCount());
		StubSupport.idleUntil(() -> screen.findViewById(R.id.in_loadTips).getVisibility() == View.GONE
				&& serverItems().size() == 5 && grid.getAdapter().getCount() == 5);

		// fewer than 15 pictures: the list has ended
		screen.onPullUpToRefresh(null);
		assertEquals(screen.getString(R.string.has_nomore_data), Screens.toast());
	}

	@Test
	public void selectedPicturesAreDeleted() throws Exception {
		((android.widget.RadioButton) screen.findViewById(R.id.activity_showlinggan_delete_rb)).setChecked(true);
		// In delete mode with nothing ticked, the button shows a toast and deletes nothing.
		screen.findViewById(R.id.activity_showlinggan_addOrDeletepic_tv).performClick();
		assertEquals("请选择你要删除的图片~", Screens.toast());

		// The ids are read before deleting so their absence on the server can be checked
		// afterwards.
		String first = serverItems().get(0).getAsJsonObject().get("item_id").getAsString();
		String second = serverItems().get(1).getAsJsonObject().get("item_id").getAsString();
		for (int i = 0; i < 2; i++) {
			View cell = Screens.row(grid, i);
			CheckBox box = (CheckBox) cell.findViewById(R.id.adaptershowlinggan_deleted_cb);
			// Delete mode shows a checkbox on each cell; clicking it ticks that picture.
			assertEquals(View.VISIBLE, box.getVisibility());
			box.performClick();
		}
		screen.findViewById(R.id.activity_showlinggan_addOrDeletepic_tv).performClick();
		Screens.clickInDialog("删除");
		// Two of the 4 pictures remain.
		StubSupport.idleUntil(() -> grid.getAdapter().getCount() == 2);
		JsonArray left = serverItems();
		assertEquals(2, left.size());
		// Quoting the id means it cannot match as part of a longer value in the JSON text.
		assertFalse(left.toString().contains("\"" + first + "\""));
		assertFalse(left.toString().contains("\"" + second + "\""));
	}

	@Test
	public void aPictureDescriptionIsEdited() throws Exception {
		grid.performItemClick(null, 1, 1);
		ShadowActivity.IntentForResult edit = shadowOf(screen).getNextStartedActivityForResult();
		// Tapping a picture opens the editor with request code 279, the code the screen's result
		// handling receives back.
		assertEquals(279, edit.requestCode);
		EditAlumPicAndDescriptionActivity editor = Robolectric
				.buildActivity(EditAlumPicAndDescriptionActivity.class, edit.intent).setup().get();
		android.view.ViewGroup.LayoutParams picture = editor.findViewById(R.id.editalumpicAndDescription_pic_sv).getLayoutParams();
		// A positive width and height show that the editor sized its picture area.
		assertTrue(picture.width > 0 && picture.height > 0);
		Screens.type(editor, R.id.editalumpicAndDescription_pic_et, "北向采光");
		editor.findViewById(R.id.tilte_right_tv).performClick();
		StubSupport.idleUntil(editor::isFinishing);

		// Passing the editor's own code and intent back is what updates cell 1 of the grid.
		shadowOf(screen).receiveResult(edit.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
		assertEquals("北向采光", ((com.pelmemex.app.util.GsonBeanUtils.LingganshowBean) grid.getAdapter().getItem(1)).description);
		assertEquals("北向采光", serverItems().get(1).getAsJsonObject().get("description").getAsString());
	}
}
