package com.zensatro.stylusmobile.v3_2.banners;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;

import com.zensatro.marketbanners.bean.Banner;
import com.zensatro.marketbanners.factory.BannersFactory;
import com.zensatro.marketbanners.manager.BannersManager;
import com.zensatro.marketbanners.service.BannersService;
import com.zensatro.stylusmobile.v3_2.BuildConfig;
import com.zensatro.stylusmobile.v3_2.R;
import com.zensatro.stylusmobile.v3_2.notification.StylusNotification;
import com.zensatro.textpanel.util.TextPanelConfiguration;

import java.util.Calendar;

/**
 * Process-wide singleton created by register() and dropped by unregister(); it keeps the context
 * from the first register() call.
 */
public final class StylusBannersManager {
	@SuppressWarnings("unused")
	private static final String TAG = StylusBannersManager.class.getSimpleName();

	@SuppressWarnings("unused")
	private static final boolean DBG = BuildConfig.DEBUG;

	public static final String GOOGLE_BANNER_INTENT = "StylusBannerManager:GoogleBanner";

	/**
	 * 24 h in milliseconds: 24 * 60 * 60 * 1000 = 86,400,000. Used both as the minimum gap between
	 * checks and as the alarm interval.
	 */
	private static final long MIN_BANNERS_SERVICE_START_DELAY = 24 * 60 * 60 * 1000L;

	private static StylusBannersManager sInstance = null;

	private Context mContext = null;
	private BannersManager mBannersManager = null;
	private NotificationManager mNotificationManager = null;

	// Get information from the Intent action
	private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Depending on the received broadcast, start the desired action
			if (action != null) {
				// The server URL is refreshed on every handled broadcast, before any service
				// start.
				updateBannerUrl();

				if ("BannersService:onBannersChanged".equals(action)) {
					updateBanner();
				} else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
					startMarketBannersService(false);
				} else if (Intent.ACTION_LOCALE_CHANGED.equals(action)) {
					if (mBannersManager != null) {
						// A locale change drops local banners, including the one added in the
						// constructor, and forces a fetch regardless of the last check time.
						mBannersManager.removeLocalBanners();
					}
					startMarketBannersService(true);
				}
			}
		}
	};

	private StylusBannersManager(Context context) {
		mContext = context;
		mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
		// Clears a notification left from a previous instance; the title string resource id serves
		// as the notification id.
		mNotificationManager.cancel(R.string.vo_sm_notifications_new_available_title);

		mBannersManager = new BannersManager(mContext);

		updateBannerUrl();

		mContext.registerReceiver(mBroadcastReceiver, new IntentFilter("BannersService:onBannersChanged"));
		mContext.registerReceiver(mBroadcastReceiver, new IntentFilter(Intent.ACTION_LOCALE_CHANGED));
		mContext.registerReceiver(mBroadcastReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

		Banner googleBanner = BannersFactory.getBanner(
				mContext.getString(R.string.vo_sm_notifications_google_plus,
						mContext.getString(R.string.vo_tp_app_name_full)), GOOGLE_BANNER_INTENT,
				Banner.Metadata.Type.application);

		mBannersManager.addLocalBanner(googleBanner);
		// The local banner is added already marked as read.
		mBannersManager.markAsRead(googleBanner);

		startMarketBannersService(false);
	}

	private void updateBannerUrl() {
		TextPanelConfiguration conf = TextPanelConfiguration.getInstance();
		conf.reloadConfig();

		String url = TextPanelConfiguration.getInstance().getBannerServerUrl(mBannersManager.getBannerServerUrl());

		mBannersManager.setBannerServerUrl(url);
	}

	/**
	 * This function forces the MyScript TextPanel to register itself and start
	 * the Banners services
	 * 
	 * @param context
	 *            The context to start the MyScript TextPanel into
	 */
	public static void register(Context context) {
		if (sInstance == null) {
			sInstance = new StylusBannersManager(context);
		}
	}

	/**
	 * This function forces the MyScript TextPanel to unregister its broadcast
	 * receiver and release the manager instance
	 */
	public static void unregister() {
		if (sInstance != null) {
			// One call removes the receiver from all three filters it was registered with.
			sInstance.mContext.unregisterReceiver(sInstance.mBroadcastReceiver);
			sInstance = null;
		}
	}

	private void updateBanner() {
		if (mNotificationManager != null) {
			mNotificationManager.cancel(R.string.vo_sm_notifications_new_available_title);
		}

		if (mBannersManager != null && mBannersManager.checkForUnreadNotifications()) {
			StylusNotification.getInstance(mContext).showNotification(StylusBannersActivity.class,
					R.string.vo_sm_notifications_new_available_title, mBannersManager.getFirstText());
		}
	}

	private void startMarketBannersService(boolean forceLaunch) {
		long previousCheckTime = getLastCheckTime();
		long currentCheckTime = Calendar.getInstance().getTimeInMillis();

		// Start the BannersService to fetch the online banners
		// If check time is too old, or if the language has just changed
		if (previousCheckTime == 0 || currentCheckTime - previousCheckTime > MIN_BANNERS_SERVICE_START_DELAY
				|| forceLaunch) {
			updateBannerUrl();

			Intent intent = new Intent(mContext, BannersService.class);
			intent.putExtra("BANNER_SERVER_URL", mBannersManager.getBannerServerUrl());
			PendingIntent pendingIntent = PendingIntent.getService(mContext, 0, intent, 0);
			AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);

			// Schedules the service now and then every 24 h; the same request code and intent give
			// the same PendingIntent, so a new call replaces the earlier alarm.
			alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, currentCheckTime, MIN_BANNERS_SERVICE_START_DELAY,
					pendingIntent);

			setLastCheckTime(currentCheckTime);
		}
	}

	private long getLastCheckTime() {
		String keyCheckTime = mContext.getString(R.string.vo_sm_settings_key_last_banners_check);
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(mContext);
		return settings.getLong(keyCheckTime, 0);
	}

	private void setLastCheckTime(long time) {
		String keyCheckTime = mContext.getString(R.string.vo_sm_settings_key_last_banners_check);
		// commit() writes synchronously, so the next check reads the new time.
		PreferenceManager.getDefaultSharedPreferences(mContext).edit().putLong(keyCheckTime, time).commit();
	}
}
