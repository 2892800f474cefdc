/*
 * The app's start on Robolectric, its host: not a test (its name matches no surefire pattern).
 * It registers the MediaStore stand-in, starts the manifest's launcher activity, taps in turn each
 * view named by its id name in -Dtaps (an options-menu item by its id, or "back" for the Back
 * key) on the screen in front, starting what a tap started as a device would, then saves a PNG of
 * the screen in front, with its showing popup window and dialog, to -Dshot and prints which
 * activity that is.
 *
 *   mvn -q test -Dtest=Launch -Dtaps=createCollage,two -Dshot=target/screen.png
 */
package host;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.Deque;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = DeviceWallpaper.class)
public class Launch {

	/** The activities on the back stack, the one in front first, with the request code each was started with. */
	private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<ActivityController<? extends Activity>>();
	private final Deque<Integer> requests = new ArrayDeque<Integer>();

	@Test
	public void run() throws Exception {
		Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
		// Robolectric's native graphics set up their JNI class table on the first file decode, and
		// two threads doing that at once abort the JVM: do it here, before any loader thread.
		File warmUp = File.createTempFile("warmup", ".png");
		FileOutputStream png = new FileOutputStream(warmUp);
		Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		png.close();
		BitmapFactory.decodeFile(warmUp.getPath());
		Intent start = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		push(start, -1);
		String taps = System.getProperty("taps", "");
		for (String name : taps.isEmpty() ? new String[0] : taps.split(",")) {
			tap(front(), name.trim());
			settle();
		}
		shadowOf(Looper.getMainLooper()).idle();
		Activity front = front();
		View screen = front.getWindow().getDecorView();
		Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(shot);
		screen.draw(canvas);
		// what shows in front of the activity: its latest popup window where it dropped down, and
		// its showing dialog centred
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		if (popup != null && popup.isShowing() && popup.getContentView().getContext() == front) {
			View window = popup.getContentView().getRootView();
			WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
			drawAt(canvas, window, params.x, params.y);
		}
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing() && ((ContextWrapper) dialog.getContext()).getBaseContext() == front) {
			View window = dialog.getWindow().getDecorView();
			drawAt(canvas, window, (shot.getWidth() - window.getWidth()) / 2, (shot.getHeight() - window.getHeight()) / 2);
		}
		String path = System.getProperty("shot", "target/screen.png");
		FileOutputStream out = new FileOutputStream(path);
		shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Screen in front: " + front.getClass().getName() + " (PNG: " + path + ")");
	}

	private static void drawAt(Canvas canvas, View window, int x, int y) {
		canvas.save();
		canvas.translate(x, y);
		window.draw(canvas);
		canvas.restore();
	}

	private Activity front() {
		return stack.peek().get();
	}

	private void tap(Activity activity, String name) {
		if (name.equals("back")) {
			// Calls onBackPressed directly, while a device's Back key first arrives as a key event
			// dispatched through the window.
			activity.onBackPressed();
			return;
		}
		int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
		View view = id == 0 ? null : activity.findViewById(id);
		if (view != null) {
			view.performClick();
			return;
		}
		// The menu is rebuilt for each tap with onCreateOptionsMenu alone, while a device also
		// calls onPrepareOptionsMenu before showing it.
		RoboMenu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		MenuItem item = id == 0 ? null : menu.findItem(id);
		if (item == null) {
			fail("The screen in front, " + activity.getClass().getName() + ", holds no view or menu item \"" + name + "\"");
		}
		activity.onOptionsItemSelected(item);
	}

	/** Starts what the front activity started, and closes what finished, as a device would. */
	private void settle() throws InterruptedException {
		// background loads post their results to the main thread
		for (int i = 0; i < 20; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			// Waits a fixed 20 rounds of 25 ms, about half a second, for posted results, where a
			// device simply runs them whenever they arrive.
			Thread.sleep(25);
		}
		ShadowActivity shadow = shadowOf(front());
		ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
		while (front().isFinishing()) {
			ActivityController<? extends Activity> done = stack.pop();
			int request = requests.pop();
			ShadowActivity doneShadow = shadowOf(done.get());
			done.pause().stop().destroy();
			if (stack.isEmpty()) {
				fail("The app closed");
			}
			if (request >= 0) {
				shadowOf(front()).receiveResult(done.getIntent(), doneShadow.getResultCode(), doneShadow.getResultIntent());
			}
			stack.peek().restart().resume();
		}
		if (started != null && started.intent.getComponent() != null) {
			push(started.intent, started.requestCode);
			settle();
		} else if (started != null) {
			// An intent with no component, such as a chooser, is only printed here, while a device
			// would resolve it and open another app or a chooser.
			System.out.println("Started outside the app: " + started.intent);
		}
	}

	@SuppressWarnings("unchecked")
	private void push(Intent intent, int request) {
		try {
			Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			if (!stack.isEmpty()) {
				stack.peek().pause().stop();
			}
			stack.push(Robolectric.buildActivity(cls, intent).setup());
			requests.push(request);
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}
}
