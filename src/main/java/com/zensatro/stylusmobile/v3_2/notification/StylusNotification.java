/*
 * Posts and cancels status-bar notifications through one shared instance that keeps the context
 * and NotificationManager from its first creation. showNotification builds a notification that
 * opens the given activity class when tapped. It posts that notification under the string resource
 * id used for its title. clearAllNotifications cancels two notifications by those same resource
 * ids.
 */
package com.zensatro.stylusmobile.v3_2.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;

import com.zensatro.stylusmobile.v3_2.R;

public final class StylusNotification
{	
	private static volatile StylusNotification sInstance = null;
	private NotificationManager	mNotificationManager;
	private Context				mContext = null;

	private static final boolean DBG = false;
	private static final String TAG = StylusNotification.class.getName();

	private StylusNotification(final Context context)
	{
		mContext = context;
		
		mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
	}
	
	public static StylusNotification getInstance(final Context context)
	{
		// Double-checked locking on a volatile field, so the lock is taken only while no instance
		// exists yet.
		if (sInstance == null)
		{
			synchronized (StylusNotification.class)
			{
				if (sInstance == null)
				{
					// Only the context from the first call is kept; later calls get the same
					// instance whatever context they pass.
					sInstance = new StylusNotification(context);
				}
			}
		}
		return sInstance;
	}
	public void clearAllNotifications()
	{
		mNotificationManager.cancel(R.string.vo_sm_notifications_new_available_title);
		mNotificationManager.cancel(R.string.vo_sm_notifications_update_resources);
	}
		
	public void showNotification(final Class intentClass, final int stringID, final String text)
	{

		Intent notificationIntent = new Intent(mContext,intentClass);
		
		// Request code 0 with FLAG_UPDATE_CURRENT makes repeated calls for the same activity class
		// update one pending intent rather than create new ones.
		PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		Notification notification = new Notification.Builder(mContext)
					    .setContentTitle(mContext.getText(stringID))
					    .setContentText(text)
					    .setSmallIcon(R.drawable.vo_sm_notification)
					    .setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.vo_sm_notification))
					    .setAutoCancel(true)
					    .setContentIntent(pendingIntent)
					    .getNotification();
				
		// Set after building, so the sound and light defaults apply to the posted notification.
		notification.defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS;
		
		// The title string id doubles as notification id, so posting the same stringID again
		// replaces the earlier notification.
		mNotificationManager.notify(stringID, notification);

	}

}
