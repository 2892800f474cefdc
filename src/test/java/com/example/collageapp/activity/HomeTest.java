/*
 * Checks the screens before the editor by tapping their buttons and menu items and reading the
 * intents they fire from each activity's shadow. The home screen leads to the photo-count screen,
 * the gallery, the store and the rating dialog. The photo-count screen starts one of five layout
 * pickers and closes. Each picker's six tiles start MainActivity with a type number and a tracking
 * code, and the About screen shows name and version and opens the privacy page.
 */
package com.example.collageapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.pcollage.R;
import com.example.collageapp.AppTestBase;
import com.example.collageapp.MainActivity;
import com.example.collageapp.activity.type.Collage_Five;
import com.example.collageapp.activity.type.Collage_Four;
import com.example.collageapp.activity.type.Collage_Six;
import com.example.collageapp.activity.type.Collage_Three;
import com.example.collageapp.activity.type.Collage_Two;
import com.example.collageapp.gallery.GalleryActivity;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

/** The home screen, the photo-count screen, the layout pickers and the About screen. */
public class HomeTest extends AppTestBase {

	private StartCollageActivity home() {
		// setup() carries the activity through its whole start.
		return Robolectric.buildActivity(StartCollageActivity.class).setup().get();
	}

	@Test
	public void homeShowsTheBannerAndItsButtonsStartTheirScreens() {
		StartCollageActivity home = home();
		ViewGroup banner = (ViewGroup) home.findViewById(R.id.adsbanner);
		// The banner holds one wrapper whose first child is the AdView.
		assertEquals(1, banner.getChildCount());
		assertTrue(((ViewGroup) banner.getChildAt(0)).getChildAt(0) instanceof AdView);

		home.findViewById(R.id.createCollage).performClick();
		assertStarted(home, CollageNumberActivity.class);

		home.findViewById(R.id.gallery).performClick();
		Intent gallery = shadowOf(home).getNextStartedActivity();
		assertEquals(GalleryActivity.class.getName(), gallery.getComponent().getClassName());
		// The gallery is opened in folder view with FLAG 1.
		assertEquals("folder", gallery.getStringExtra("viewType"));
		assertEquals(1, gallery.getIntExtra("FLAG", 0));

		home.findViewById(R.id.setting).performClick();
		// Only the market scheme is checked.
		assertEquals("market", shadowOf(home).getNextStartedActivity().getData().getScheme());

		home.findViewById(R.id.rateUs).performClick();
		assertRateDialogOpensStorePage(home);
	}

	private static void assertRateDialogOpensStorePage(StartCollageActivity home) {
		// The rate button and the rate menu item both show an AlertDialog; its positive button
		// opens the app's store page.
		AlertDialog rate = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(rate.isShowing());
		rate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling runs anything the click posted before the started intent is read.
		idle();
		assertEquals(Uri.parse("market://details?id=com.app.pcollage"), shadowOf(home).getNextStartedActivity().getData());
	}

	@Test
	public void homeMenuItemsDoWhatTheySay() {
		StartCollageActivity home = home();

		home.onOptionsItemSelected(new RoboMenuItem(R.id.menu_share));
		// Share and feedback go through a chooser, so the real intent sits in its EXTRA_INTENT.
		Intent share = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("https://play.google.com/store/apps/details?id=com.app.pcollage", share.getStringExtra(Intent.EXTRA_TEXT));

		home.onOptionsItemSelected(new RoboMenuItem(R.id.menu_rateus));
		assertRateDialogOpensStorePage(home);

		home.onOptionsItemSelected(new RoboMenuItem(R.id.menu_moreapps));
		assertEquals("market", shadowOf(home).getNextStartedActivity().getData().getScheme());

		home.onOptionsItemSelected(new RoboMenuItem(R.id.menu_feedback));
		Intent mail = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("Feedback: Collage App 1.0", mail.getStringExtra(Intent.EXTRA_SUBJECT));

		home.onOptionsItemSelected(new RoboMenuItem(R.id.menu_aboutUs));
		assertStarted(home, AboutUsActivity.class);
	}

	@Test
	public void photoCountScreenStartsEachPickerAndBackCloses() {
		// Parallel arrays: the button at index i starts the picker at index i.
		int[] ids = { R.id.two, R.id.three, R.id.four, R.id.five, R.id.six };
		Class<?>[] pickers = { Collage_Two.class, Collage_Three.class, Collage_Four.class, Collage_Five.class,
				Collage_Six.class };
		for (int i = 0; i < ids.length; i++) {
			// A fresh screen each round, since every tap finishes it.
			CollageNumberActivity count = Robolectric.buildActivity(CollageNumberActivity.class).setup().get();
			count.findViewById(ids[i]).performClick();
			assertStarted(count, pickers[i]);
			assertTrue(count.isFinishing());
		}
		CollageNumberActivity count = Robolectric.buildActivity(CollageNumberActivity.class).setup().get();
		((LinearLayout) count.findViewById(R.id.back)).performClick();
		assertTrue(count.isFinishing());
	}

	@Test
	public void eachPickerTileStartsTheEditorWithItsTypeAndBackCloses() {
		// from the photo-count screen, as the app starts each picker
		int[] counts = { R.id.two, R.id.three, R.id.four, R.id.five, R.id.six };
		int[] tiles = { R.id.collage_1, R.id.collage_2, R.id.collage_3, R.id.collage_4, R.id.collage_5, R.id.collage_6 };
		for (int c = 0; c < counts.length; c++) {
			for (int t = 0; t < tiles.length; t++) {
				CollageNumberActivity count = Robolectric.buildActivity(CollageNumberActivity.class).setup().get();
				count.findViewById(counts[c]).performClick();
				android.app.Activity picker = startNext(count);
				picker.findViewById(tiles[t]).performClick();
				Intent editor = shadowOf(picker).getNextStartedActivity();
				assertEquals(MainActivity.class.getName(), editor.getComponent().getClassName());
				// type is c * 6 + t: three photos (c = 1) with the fourth tile (t = 3) give "9",
				// and collageTrack gives "003".
				assertEquals(String.valueOf(c * 6 + t), editor.getStringExtra("type"));
				assertEquals("00" + (c + 2), editor.getStringExtra("collageTrack"));
				// The picker finishes once it has started the editor.
				assertTrue(picker.isFinishing());
				if (t == 0) {
					// The finished picker is started again from a copy of its own intent, once per
					// photo count, to check its back button.
					android.app.Activity again = start(new Intent(picker.getIntent()));
					again.findViewById(R.id.iv_back).performClick();
					assertTrue(again.isFinishing());
				}
			}
		}
	}

	@Test
	public void aboutShowsNameAndVersionAndOpensThePrivacyPolicy() {
		AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
		// Version text and the privacy label are read from the About screen.
		assertEquals("V1.0", ((TextView) about.findViewById(R.id.appversion)).getText().toString());
		assertEquals("Collage App", ((TextView) about.findViewById(R.id.appPrivacyText)).getText().toString());
		about.findViewById(R.id.privacyClick).performClick();
		// Only the action is checked, not the address.
		assertEquals(Intent.ACTION_VIEW, shadowOf(about).getNextStartedActivity().getAction());
		about.findViewById(R.id.back).performClick();
		assertTrue(about.isFinishing());
	}
}
