/*
 * Receives Firebase Cloud Messaging messages and shows each one as a notification.
 * onMessageReceived logs the message and calls sendNotification, catching every exception so a
 * failure is only printed. sendNotification walks the data payload keys to choose what a tap
 * opens: type1 gives StartCollageActivity; type2 opens the value as a URI straight away; type3
 * gives InAppPrompt carrying the value. Any other key starts StartCollageActivity straight away.
 * The notification then uses the message's title and body, the default notification sound, and
 * auto-cancel.
 */
package com.example.collageapp;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.app.pcollage.R;
import com.example.collageapp.activity.StartCollageActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Iterator;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

	private static final String TAG = "MyFirebaseMsgService";

	@Override
	public void onMessageReceived(RemoteMessage remoteMessage) {
		Log.d(TAG, "From: " + remoteMessage.getFrom());
		Log.d(TAG, "Notification Message Body: " + (remoteMessage.getNotification() == null ? null : remoteMessage.getNotification().getBody()));

		System.out.println("152 get ding");
		System.out.println("152 get message "+ remoteMessage.getFrom());
		System.out.println("152 get message " + (remoteMessage.getNotification() == null ? null : remoteMessage.getNotification().getBody()));
		System.out.println("152 checking notification "+remoteMessage.getNotification());
		try{
			sendNotification(remoteMessage);
		}catch(Exception ex){
			System.out.println("here is the notification exception "+ex);
		}

	}

	private void sendNotification(RemoteMessage remoteMessage) {
		System.out.println("152 get message");
		System.out.println("152 get message check data "+ remoteMessage.getData());

		System.out.println("152 get message check mesasge tupe "+ remoteMessage.getMessageType());
		System.out.println("152 get message check mesasge tupe "+ (remoteMessage.getNotification() == null ? null : remoteMessage.getNotification().getTitle()));

		PendingIntent contentIntent = null;
		// This is the tap target when the payload has no type1, type2 or type3 key, or has no keys
		// at all.
		Intent intent=new Intent(MyFirebaseMessagingService.this,StartCollageActivity.class);
		if(remoteMessage.getData()!=null)
		{
			// Keys are handled in map iteration order, and each recognised key replaces intent, so
			// the last recognised key wins.
			Iterator<String> keyIterator = remoteMessage.getData().keySet().iterator();
			while (keyIterator.hasNext()) 
			{
				String key = keyIterator.next();
				String value = remoteMessage.getData().get(key);
				System.out.println("my value is here please " + value +" "+key);

				if(key.equalsIgnoreCase("type1"))
				{
					System.out.println("inside type1");
					intent=new Intent(MyFirebaseMessagingService.this,StartCollageActivity.class);
				}
				else if(key.equalsIgnoreCase("type2"))
				{
					System.out.println("inside type2 "+value);
					try
					{
						// intent is replaced before the launch; if parsing or starting throws,
						// callMain runs, yet this view intent remains the notification's target.
						intent=new Intent(Intent.ACTION_VIEW);
						intent.setData(Uri.parse(value));
						// A Service has no task of its own, so NEW_TASK is needed for
						// startActivity.
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						System.out.println("inside type2 inside");
						startActivity(intent);
					}
					catch(Exception ef)
					{
						System.out.println("inside type2 inside exception");
						callMain();
					}
				}
				else if(key.equalsIgnoreCase("type3"))
				{
					intent = new Intent(MyFirebaseMessagingService.this,InAppPrompt.class);
					// The extra name is the literal string Utility.INAPP_Text.
					intent.putExtra("Utility.INAPP_Text",value);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				}
				else
				{
					// Each unknown key launches StartCollageActivity immediately and does not
					// alter the tap target.
					callMain();
				}
			}
		}

		// Applied to the chosen intent, so a target already in the task is brought forward and the
		// activities above it are removed.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// Request code 0 with FLAG_ONE_SHOT means the pending intent works for one tap only.
		contentIntent = PendingIntent.getActivity(MyFirebaseMessagingService.this, 0, intent,
				PendingIntent.FLAG_ONE_SHOT);


		Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
		.setSmallIcon(R.drawable.app_icon)
		.setContentTitle(remoteMessage.getNotification() == null ? null : remoteMessage.getNotification().getTitle())
		.setContentText(remoteMessage.getNotification() == null ? null : remoteMessage.getNotification().getBody())
		.setAutoCancel(true)
		.setSound(defaultSoundUri)
		.setContentIntent(contentIntent);
		NotificationManager notificationManager =
				(NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// Because the id is always 0, every message replaces the notification shown before it.
		notificationManager.notify(0, notificationBuilder.build());
	}
	private void callMain() {
		Intent it = new Intent(MyFirebaseMessagingService.this, StartCollageActivity.class);
		it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(it);
	}
}
