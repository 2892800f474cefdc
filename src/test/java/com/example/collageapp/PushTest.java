/*
 * Feeds push messages into MyFirebaseMessagingService as FCM hands them over, a RemoteMessage
 * built from a Bundle, and reads back the notification it posts. receive adds FCM's notification
 * title and body keys, and post adds the sender and one data key. For each message type the tests
 * check where tapping the notification leads and whether anything is started at once.
 */
package com.example.collageapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.pcollage.R;
import com.example.collageapp.activity.StartCollageActivity;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Push messages, as FCM builds them, reaching the registered service. */
public class PushTest extends AppTestBase {

	private static Notification receive(String key, String value) {
		Bundle bundle = new Bundle();
		// Title and body use FCM's gcm.n notification keys, so the message carries a notification
		// payload as well as data.
		bundle.putString("gcm.n.title", "Hello");
		bundle.putString("gcm.n.body", "New layouts");
		bundle.putString("gcm.n.e", "1");
		return post(bundle, key, value);
	}

	/** Hands the message to the registered service, and returns the notification that it posted. */
	private static Notification post(Bundle bundle, String key, String value) {
		bundle.putString("from", "sender");
		// This data key, added last, is the one the service acts on: type1, type2, type3 or an
		// unrelated key.
		bundle.putString(key, value);
		// setupService creates the service and runs onCreate; the message is then handed in
		// directly.
		Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(bundle));
		NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Reads the notification posted with id 0; if the service posted nothing under that id
		// this is null and later steps fail.
		return shadowOf(manager).getNotification(0);
	}

	private static Intent tapIntent(Notification notification) {
		// The PendingIntent's saved intent is what a tap would launch.
		return shadowOf(notification.contentIntent).getSavedIntent();
	}

	@Test
	public void type1PostsTheMessageWhoseTapOpensHome() {
		Notification notification = receive("type1", "");
		assertEquals("Hello", shadowOf(notification).getContentTitle().toString());
		assertEquals("New layouts", shadowOf(notification).getContentText().toString());
		assertEquals(StartCollageActivity.class.getName(), tapIntent(notification).getComponent().getClassName());
		// A type1 message starts nothing by itself; only the tap opens home.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void aDataOnlyMessagePostsOneWhoseTapOpensHome() {
		// No title or body keys at all, yet a notification is still posted.
		Notification notification = post(new Bundle(), "type1", "");
		assertEquals(StartCollageActivity.class.getName(), tapIntent(notification).getComponent().getClassName());
	}

	@Test
	public void aMessageWithNoTypePostsOneWhoseTapOpensHome() {
		// A key other than the known types is treated like type1.
		Notification notification = receive("campaign", "spring");
		assertEquals("Hello", shadowOf(notification).getContentTitle().toString());
		assertEquals(StartCollageActivity.class.getName(), tapIntent(notification).getComponent().getClassName());
	}

	@Test
	public void type3OpensThePromptWithItsTextAndOkClosesIt() {
		Intent tap = tapIntent(receive("type3", "Try the new stickers"));
		// The type3 value becomes the prompt's text.
		InAppPrompt prompt = start(tap);
		assertEquals("Try the new stickers", ((TextView) prompt.findViewById(R.id.inapp_text)).getText().toString());
		View ok = prompt.findViewById(R.id.inapp_ok);
		// the floating window leaves the button its full height, so that it can be seen and tapped
		assertTrue(ok.getHeight() >= ok.getMinimumHeight());
		ok.performClick();
		assertTrue(prompt.isFinishing());
	}

	@Test
	public void type2OpensTheUrlAtOnceAndOnTap() {
		// The type2 value is a URL: the tap intent carries it, and the service also starts
		// ACTION_VIEW on it at once.
		Intent tap = tapIntent(receive("type2", "https://example.com/news"));
		assertEquals(Uri.parse("https://example.com/news"), tap.getData());
		Intent now = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, now.getAction());
		assertEquals(Uri.parse("https://example.com/news"), now.getData());
	}
}
