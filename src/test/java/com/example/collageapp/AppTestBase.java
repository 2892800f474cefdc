/*
 * Shared Robolectric setup and helpers for the app's screen tests, run with native graphics so
 * that bitmaps hold real pixels. Before each test, setUpHost registers MediaStoreProvider for the
 * media authority, decodes one file on the main thread and empties the gallery's static pick
 * lists. Tests then seed images with addImage and start screens with start or startNext from the
 * intents the previous screen fired. They pump the main looper through idle or waitFor while
 * background loaders post their results.
 */
package com.example.collageapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.AdapterView;

import com.example.collageapp.gallery.EffectManager;
import com.example.collageapp.gallery.GalleryActivity;
import com.example.collageapp.gallery.Utility;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Callable;

import host.MediaStoreProvider;

/**
 * Runs the app's screens on Robolectric with the MediaStore stand-in, as the app itself joins
 * them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTestBase {

	@Before
	public void setUpHost() throws IOException {
		// MediaStore URIs use the media authority, so every resolver query, insert or delete on
		// them, in the app and in these helpers, reaches MediaStoreProvider; addImage depends on
		// this having run.
		Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
		// Robolectric's native graphics set up their JNI class table on the first file decode, and
		// two threads doing that at once abort the JVM: do it here, before any loader thread.
		File warmUp = writePng(new File(EffectManager.INTERNALSDCARDPATH, "warmup.png"), Color.BLACK);
		BitmapFactory.decodeFile(warmUp.getPath());
		// Both lists are static, so they are emptied here and each test starts with no picks.
		Utility.bottom_list.clear();
		GalleryActivity.bottom_list_temp.clear();
	}

	protected static void idle() {
		// Runs every task queued on the paused main looper, including posts from background
		// threads that have already arrived.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Idles the main looper until the condition holds: background loads post their results to it. */
	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		// At most 500 rounds with a 10 ms sleep, so a condition that never holds fails after
		// roughly five seconds plus the idling time.
		for (int i = 0; i < 500; i++) {
			idle();
			if (condition.call()) {
				return;
			}
			// The sleep gives background loaders real time to finish before the looper is idled
			// again.
			Thread.sleep(10);
		}
		throw new AssertionError("timed out");
	}

	/** Waits until a background load has handed the view its adapter. */
	protected static void waitForAdapter(final AdapterView<?> view) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return view.getAdapter() != null;
			}
		});
	}

	/** Waits until a background load has made the activity start another. */
	protected static void waitForStart(final Activity activity) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(activity).peekNextStartedActivity() != null;
			}
		});
	}

	/** Starts, as a device would, the activity that the given one started last. */
	protected static Activity startNext(Activity from) {
		// getNextStartedActivity consumes the intent, so it is not returned again by a later call.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertNotNull("nothing started", next);
		return start(next);
	}

	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T start(Intent intent) {
		try {
			// The intent must name its target class; an implicit intent has no component and fails
			// here.
			Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
			// setup() takes the activity through create, start and resume and makes it visible, as
			// a launch would.
			T activity = Robolectric.buildActivity(cls, intent).setup().get();
			// Idling afterwards runs whatever the activity posted while starting.
			idle();
			return activity;
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	protected static void assertStarted(Activity from, Class<?> expected) {
		// Like startNext, this consumes the started intent, so a test can check a screen's buttons
		// one after another.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertNotNull("nothing started", next);
		assertEquals(expected.getName(), next.getComponent().getClassName());
	}

	protected static File appFolder() {
		return new File(EffectManager.INTERNALSDCARDPATH, EffectManager.APPNAME);
	}

	/** Writes a PNG of one colour and adds it to the MediaStore, as a camera or the editor would. */
	protected static File addImage(File folder, String name, int color, long dateTaken) throws IOException {
		// The file is written first so that the row's DATA path points at a real, decodable image.
		File file = writePng(new File(folder, name), color);
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
		values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
		// The gallery orders images by this date, so tests give distinct values to fix their
		// order.
		values.put(MediaStore.Images.Media.DATE_TAKEN, dateTaken);
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
		// This insert only works after setUpHost has registered the provider.
		RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		return file;
	}

	private static File writePng(File file, int color) throws IOException {
		// Creates missing folders such as the app folder or DCIM.
		file.getParentFile().mkdirs();
		// 40 by 30 pixels is enough for the tests' pixel reads; PNG is lossless, so every pixel
		// keeps the exact colour and the quality argument has no effect.
		Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return file;
	}

	protected static boolean isGrey(int pixel) {
		// Compares red, green and blue only; alpha is not compared.
		return Color.red(pixel) == Color.green(pixel) && Color.green(pixel) == Color.blue(pixel);
	}
}
