/*
 * Drives the app's publishing screens through Robolectric against the test server: lost and found,
 * playground, music and flea market, plus the album chooser that hands pictures back to the lost
 * and found screen. Each test opens a screen with the shared open helper and fills fields through
 * type. It then presses the send action and reads the resulting toast through toastAfterSend.
 * Picture lists and draft fields live in static members of the publisher classes and AppConfig, so
 * the per-test setup signs in and empties them before any screen opens. Pictures are small files
 * that pictures writes into the app cache and passes as the image_list extra.
 */
package com.norlevo.vcollege.ui.homepage;

import static com.norlevo.vcollege.ui.homepage.HomePageJobsTest.settle;
import static com.norlevo.vcollege.ui.homepage.HomeWebJobsTest.login;
import static com.norlevo.vcollege.ui.homepage.HomeWebJobsTest.next;
import static com.norlevo.vcollege.ui.homepage.HomeWebJobsTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norlevo.vcollege.AppConfig;
import com.norlevo.vcollege.R;
import com.norlevo.vcollege.TestServer;
import com.norlevo.vcollege.bean.ImageItem;
import com.norlevo.vcollege.ui.cmmzone.Activity_Fleamarkets_publish;
import com.norlevo.vcollege.ui.cmmzone.Activity_Music_Publish;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The publishers: lost and found, playground, music, flea market, and the picture chooser. */
@RunWith(RobolectricTestRunner.class)
public class PublishJobsTest {

	/**
	 * The server is started once for the class, and the publish requests below all go to it.
	 */
	@BeforeClass
	public static void startServer() throws Exception {
		TestServer.start();
	}

	/**
	 * Runs before each test, because the static picture lists and the lost and found draft fields
	 * outlive a single activity. Without this, pictures or text left by an earlier test would
	 * appear in the next screen and change its counts and checks.
	 */
	@Before
	public void signInWithNoDraft() throws Exception {
		login("13800138000", "student123");
		Activity_LostProperty_Publish.mDataList.clear();
		Activity_LostProperty_Publish.str_save_text = Activity_LostProperty_Publish.str_save_title = Activity_LostProperty_Publish.str_save_type = null;
		AppConfig.mDataList.clear();
		Activity_Fleamarkets_publish.mDataList.clear();
	}

	/** A picture on the phone, as the album lists it. */
	static ArrayList<ImageItem> pictures(int n) throws Exception {
		ArrayList<ImageItem> out = new ArrayList<ImageItem>();
		// Each index i gives a cache file named p<i>.jpg holding three bytes whose last byte is i,
		// so no two files share content; for n = 3 the list holds ids 0, 1 and 2.
		for (int i = 0; i < n; i++) {
			File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "p" + i + ".jpg");
			try (FileOutputStream o = new FileOutputStream(f)) {
				o.write(new byte[] { (byte) 0xff, (byte) 0xd8, (byte) i });
			}
			ImageItem item = new ImageItem();
			item.imageId = String.valueOf(i);
			item.sourcePath = f.getPath();
			out.add(item);
		}
		return out;
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/**
	 * Clicks the screen's send action, then polls in at most 100 rounds of settle(50) until the
	 * screen starts finishing or the publish-failed toast appears.
	 */
	static String toastAfterSend(Activity a) throws Exception {
		a.findViewById(R.id.action).performClick();
		// A validation toast meets neither stop condition, so such a send waits out all 100 rounds
		// before the latest toast is returned. A success ends early because the screen finishes.
		for (int i = 0; i < 100 && !a.isFinishing() && !"发布失败！".equals(ShadowToast.getTextOfLatestToast()); i++) {
			settle(50);
		}
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void lostAndFound_picturesThroughTheChooserThenPublished() throws Exception {
		// A fresh publisher with no pictures offers nine free slots to the album flow, as the
		// bucket intent below shows.
		Activity_LostProperty_Publish lost = open(Activity_LostProperty_Publish.class, new Intent());
		GridView grid = (GridView) lost.findViewById(R.id.gridview);
		// Item 0 of the empty grid opens the picture-source popup, and its photo row leads to the
		// album.
		grid.performItemClick(null, 0, 0);
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		popup.getContentView().findViewById(R.id.item_popupwindows_Photo).performClick();
		// next checks that the album bucket screen was started and returns its intent; the extras
		// tell the chooser which publisher asked and how many pictures still fit.
		Intent bucket = next(lost, ImageBucketChooseActivity.class);
		assertEquals("lostproperty", bucket.getStringExtra("fromTag"));
		assertEquals(9, bucket.getIntExtra("can_add_image_size", 0));

		// The chooser is opened directly with three pictures but room for only two, so the third
		// click, at position 2, is refused with the limit toast.
		ImageChooseActivity choose = open(ImageChooseActivity.class, new Intent().putExtra("image_list", pictures(3))
				.putExtra("fromTag", "lostproperty").putExtra("can_add_image_size", 2));
		GridView album = (GridView) choose.findViewById(R.id.gridview);
		album.performItemClick(null, 0, 0);
		album.performItemClick(null, 1, 0);
		album.performItemClick(null, 2, 0);
		assertEquals("最多选择2张图片", ShadowToast.getTextOfLatestToast());
		choose.findViewById(R.id.finish_btn).performClick();
		// Finishing returns to the lost and found screen with only the two accepted pictures in
		// image_list.
		Intent back = next(choose, Activity_LostProperty_Publish.class);
		assertEquals(2, ((ArrayList<?>) back.getSerializableExtra("image_list")).size());

		Activity_LostProperty_Publish withPictures = open(Activity_LostProperty_Publish.class, back);
		// Opening the screen with that intent loads the pictures into the static list.
		assertEquals(2, Activity_LostProperty_Publish.mDataList.size());
		// The found-type row is picked before the title and text are typed, because the send also
		// checks the type.
		withPictures.findViewById(R.id.layout_found).performClick();
		type(withPictures, R.id.et_lost_title, "捡到校园卡");
		type(withPictures, R.id.ed_lost_publish, "在图书馆二楼");
		// tv_num is the character counter, and it updates as the text is typed.
		assertEquals("134字", ((TextView) withPictures.findViewById(R.id.tv_num)).getText().toString());
		assertEquals("发布成功！", toastAfterSend(withPictures));
		assertTrue(withPictures.isFinishing());
		// A successful publish empties the static picture list, so the next screen starts with no
		// pictures.
		assertEquals(0, Activity_LostProperty_Publish.mDataList.size());
	}

	@Test
	public void lostAndFound_checksCameraDraftLeaveDialogAndRefusal() throws Exception {
		// The sends on an empty form show the checks in order: content first, then type, then
		// title. Each later toast appears only once the earlier field is filled.
		Activity_LostProperty_Publish lost = open(Activity_LostProperty_Publish.class, new Intent());
		assertEquals("请输入内容！", toastAfterSend(lost));
		type(lost, R.id.ed_lost_publish, "丢了一把伞");
		assertEquals("请选择类型！", toastAfterSend(lost));
		lost.findViewById(R.id.layout_lost).performClick();
		assertEquals("请输入标题！", toastAfterSend(lost));

		((GridView) lost.findViewById(R.id.gridview)).performItemClick(null, 0, 0);
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.item_popupwindows_camera).performClick();
		// The camera row asks for a result with an image capture intent. Answering it RESULT_OK
		// with no data intent still adds one picture.
		Intent camera = shadowOf(lost).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		shadowOf(lost).receiveResult(camera, Activity.RESULT_OK, null);
		assertEquals(1, Activity_LostProperty_Publish.mDataList.size());

		type(lost, R.id.et_lost_title, "雨伞");
		// With text entered, the back button asks for confirmation, and cancel keeps the screen
		// open.
		lost.findViewById(R.id.imbt_back).performClick();
		Dialog leave = ShadowDialog.getLatestDialog();
		assertEquals("确认要退出编辑？", ((TextView) leave.findViewById(R.id.message)).getText().toString());
		leave.findViewById(R.id.bt_cancel).performClick();
		assertTrue(!lost.isFinishing());

		// Changing the stored user id makes the next screen send as a different user, and with
		// that id the send below ends in the publish-failed toast.
		lost.getSharedPreferences("user", 0).edit().putString("userid", "99999").commit();
		Activity_LostProperty_Publish stranger = open(Activity_LostProperty_Publish.class, new Intent());
		// The new screen shows the earlier screen's text, so the draft kept in static fields
		// carries across activities.
		assertEquals("丢了一把伞", ((EditText) stranger.findViewById(R.id.ed_lost_publish)).getText().toString());
		stranger.findViewById(R.id.layout_lost).performClick();
		type(stranger, R.id.et_lost_title, "雨伞");
		// Emptying the static list makes this send go out with text and no pictures.
		Activity_LostProperty_Publish.mDataList.clear();
		assertEquals("发布失败！", toastAfterSend(stranger));

		// Confirming the leave dialog finishes the screen and discards the saved draft text.
		stranger.findViewById(R.id.imbt_back).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.bt_ok).performClick();
		assertTrue(stranger.isFinishing());
		assertEquals(null, Activity_LostProperty_Publish.str_save_text);
	}

	/** Records for a moment with the screen's recorder panel. */
	static void record(Activity a, int start, int stop) throws Exception {
		// Opens the recorder panel and presses start. It lets 1200 ms pass through settle so
		// something is recorded, presses stop, then closes the panel with its finish button;
		// callers pass the start and stop button ids.
		a.findViewById(R.id.layout_music_recorder_pop).performClick();
		a.findViewById(start).performClick();
		settle(1200);
		a.findViewById(stop).performClick();
		a.findViewById(R.id.bt_recorder_finish).performClick();
	}

	/** The address the server gave the uploaded recording. */
	static String voiceUrl(Activity a) throws Exception {
		// getDeclaredField looks only at the runtime class itself, so the field must be declared
		// on the screen's own class and not on a superclass. setAccessible lets the private field
		// be read.
		java.lang.reflect.Field f = a.getClass().getDeclaredField("str_voicepath");
		f.setAccessible(true);
		return (String) f.get(a);
	}

	@Test
	public void playground_textPicturesAndVoiceArePublished() throws Exception {
		// Two pictures come in through image_list and a short recording is made before the text,
		// so text, pictures and voice all go out in one publish.
		Activity_PlayGround_Publish_New playground = open(Activity_PlayGround_Publish_New.class,
				new Intent().putExtra("image_list", pictures(2)));
		record(playground, R.id.bt_music_recorder_start, R.id.bt_music_recorder_stop);
		type(playground, R.id.ed_pg_publish, "今天操场很热闹");
		assertEquals("发布成功！", toastAfterSend(playground));
		// After a successful publish, the voice field holds the address the server gave the
		// uploaded recording.
		assertTrue(voiceUrl(playground).startsWith(AppConfig.URLs.getHtmlHost() + "upload/showvoice/"));
		assertTrue(playground.isFinishing());
		// Success also empties AppConfig's shared picture list.
		assertEquals(0, AppConfig.mDataList.size());
	}

	@Test
	public void playground_withoutVoiceOrPicturesStillPublishesAndChecksItsText() throws Exception {
		// With no text the send is refused. With text alone it succeeds, and the voice field stays
		// null.
		Activity_PlayGround_Publish_New playground = open(Activity_PlayGround_Publish_New.class, new Intent());
		assertEquals("请输入内容！", toastAfterSend(playground));
		type(playground, R.id.ed_pg_publish, "只有文字");
		assertEquals("发布成功！", toastAfterSend(playground));
		assertEquals(null, voiceUrl(playground));
	}

	@Test
	public void music_recordedSongIsPublished() throws Exception {
		// Music checks the recording before the song name: text alone gives the no-song toast, and
		// a recording then gives the missing-name toast.
		Activity_Music_Publish music = open(Activity_Music_Publish.class, new Intent().putExtra("image_list", pictures(1)));
		type(music, R.id.ed_music_publish, "原创歌曲");
		assertEquals("未录歌！", toastAfterSend(music));
		record(music, R.id.bt_music_recorder_start, R.id.bt_music_recorder_stop);
		assertEquals("请输入歌名！", toastAfterSend(music));
		type(music, R.id.et_music_name, "校园");
		assertEquals("发布成功！", toastAfterSend(music));
		assertTrue(voiceUrl(music).startsWith(AppConfig.URLs.getHtmlHost() + "upload/showvoice/"));
		assertTrue(music.isFinishing());
	}

	@Test
	public void fleaMarket_publishesWithItsPictures() throws Exception {
		// The flea market requires a price as well as the description, and 120 is enough for the
		// publish to succeed.
		Activity_Fleamarkets_publish flea = open(Activity_Fleamarkets_publish.class, new Intent().putExtra("image_list", pictures(1)));
		type(flea, R.id.ed_flea_content, "九成新自行车");
		assertEquals("请输入价格！", toastAfterSend(flea));
		type(flea, R.id.ed_flea_price, "120");
		assertEquals("发布成功！", toastAfterSend(flea));
		assertTrue(flea.isFinishing());
	}
}
