/*
 * Broadcast receiver that posts a local notification built from the extras of the intent it
 * receives. Title and message fall back to string resources when missing or empty, and the
 * notification id falls back to -1. It first makes sure the notification channel exists, then
 * builds the notification with the launcher icon. If that icon cannot be found, nothing is posted.
 * Tapping the notification launches BubbleShooterOriginal with fromNotification set to true and
 * the welcome-back gift day count copied from the broadcast.
 */
package bubbles.superme.outsource.notifications;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.TaskStackBuilder;

import bubbles.superme.R;
import bubbles.superme.main.BubbleShooterOriginal;

import com.nortarix.global_module.Logger;

import java.util.Locale;

public class NotificationPublisher extends BroadcastReceiver {

    /**
     * The same key is read from the incoming broadcast and written onto the activity launch
     * intent, so the gift day count passes straight through.
     */
    public static final String WELCOME_BACK_GIFT = "welcomeBackGift";
    public static String NOTIFICATION_ID = "notification-id";
    public static String NOTIFICATION_TITLE = "notification-title";
    public static String NOTIFICATION_MSG = "notification-msg";
    /**
     * The builder and the channel created below must use this same id. Otherwise, on API 26+, the
     * notification targets a channel that does not exist.
     */
    public static final String CHANNEL_ID = "channel_id";

    @Override
    public void onReceive(final Context context, final Intent intent) {
        Logger.logmsg("qa_notifications", "Broadcast received");
        // The application context is used for everything below, so nothing holds on to the
        // receiver's short-lived context.
        Context applicationContext = context.getApplicationContext();
        if (intent == null) {
            Logger.logmsg("qa_notifications", "context ot intent are null....ABORTING notification");
            return;
        }
        // The channel must exist before notify, because on API 26+ a notification posted to a
        // missing channel is not shown.
        createNotificationChannelIfNeeded(applicationContext);
        String title = getTitleFromIntent(applicationContext, intent);
        String text = getMessageFromIntent(applicationContext, intent);
        NotificationCompat.Builder builder = getNotificationCompatBuilder(title, text, applicationContext);
        if (builder == null) {
            return ;
        }

        // Create an explicit intent for an Activity in your app
        Intent resultIntent = getResultActivityIntent(applicationContext,intent);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(applicationContext);
        stackBuilder.addNextIntent(resultIntent);

        // Request code 0 and the same target intent give every notification the same
        // PendingIntent. With FLAG_UPDATE_CURRENT, the extras of the newest broadcast, such as the
        // gift days, replace those held by notifications already shown.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(applicationContext, 0,
                resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        builder.setContentIntent(resultPendingIntent);

        Notification notification = builder.build();

        // Posting with an id already on screen replaces that notification. Two broadcasts without
        // an id both use -1, so the second replaces the first.
        int notificationId = getIdFromIntent(intent);

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(applicationContext);
        notificationManager.notify(notificationId, notification);
    }


    private static int getWelcomeBackGiftDays(Intent intent) {
        // A missing gift key, or no extras at all, yields 0 days.
        int days = intent.getIntExtra(WELCOME_BACK_GIFT, 0);

        Logger.logmsg("welcome back gift", "isFrom notification publisher days number is: " + days);

        return days;
    }


    private int getIdFromIntent(Intent intent){
		int id=-1;

		if(intent!=null)
		{
		    id = intent.getIntExtra(NOTIFICATION_ID, -1);
			Logger.logmsg("qa_notifications", "Notification id from intent is " + id);
		}


		return id;
	}

	/**
	 * A null or empty title is replaced by the app name.
	 */
	private String getTitleFromIntent(Context context, Intent intent){

        String res = null;
		if(intent!=null) {
			String title = intent.getStringExtra(NOTIFICATION_TITLE);
			if (TextUtils.isEmpty(title)) {
				Logger.logmsg("qa_notifications", "Notification title from intent is null..switching to default title");

				title = context.getString(R.string.app_name);
			}
			else
			    Logger.logmsg("qa_notifications", "Notification title from intent is " + title);

			res=title;
		}

		return  res;
	}

	/**
	 * A null or empty message is replaced by the notification_msg string resource.
	 */
	private String getMessageFromIntent(Context context, Intent intent){

	    String res = null;
		if(intent!=null) {
		    String msg = intent.getStringExtra(NOTIFICATION_MSG);
		    if (TextUtils.isEmpty(msg)) {

				Logger.logmsg("qa_notifications", "Notification msg from intent is null..switching to default title");
				msg = context.getString(R.string.notification_msg);
		    }
		    else
		        Logger.logmsg("qa_notifications", "Notification msg from intent is "+msg);

		    res = msg;
		}

		return  res;
	}

    /**
     * Builds an intent with the launcher action and category, aimed at BubbleShooterOriginal.
     * FLAG_ACTIVITY_NEW_TASK is added because the start comes from a receiver context, not from an
     * activity.
     */
    private static Intent getResultActivityIntent(Context context, Intent intent) {
        int daysForWelcomeBackGift = getWelcomeBackGiftDays(intent);

        Logger.logmsg("welcome back gift", "isFrom get result activity days from notif: " + daysForWelcomeBackGift);

        Intent i = new Intent(context, BubbleShooterOriginal.class);
        i.putExtra("fromNotification", true);
        i.putExtra(WELCOME_BACK_GIFT, daysForWelcomeBackGift);
        i.setAction(Intent.ACTION_MAIN);
        i.addCategory(Intent.CATEGORY_LAUNCHER);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return i;
    }

    /**
	 * return the builder if it was constructed ok, null if the launcher icon could not be loaded.
	 * */
    private static NotificationCompat.Builder getNotificationCompatBuilder(String title, String body ,Context context)
    {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID);
        builder.setContentTitle(title);
        builder.setContentText(body);

        // getIdentifier returns 0 when no drawable named ic_launcher exists in this package. That
        // case is the null return below.
        int iconRes = context.getResources().getIdentifier("ic_launcher", "drawable", context.getPackageName());

        if (iconRes == 0)
            return null;
        Drawable largeIconDrawable = context.getResources().getDrawable(iconRes);
        if(largeIconDrawable==null) {
			return null;
		}
        final BitmapDrawable largeIconBitmapDrawable = (BitmapDrawable) largeIconDrawable;
        builder.setLargeIcon(largeIconBitmapDrawable.getBitmap());
        builder.setSmallIcon(iconRes);
        // Tapping the notification removes it from the shade.
        builder.setAutoCancel(true);
        return  builder;
    }


	/**
	 * create notification channel, must be called before sending notification
	 * channel can be created only with SDK - API  26+
	 * */
	private static void createNotificationChannelIfNeeded(Context context)
	{
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
		{
			Logger.logmsg("qa_notifications", String.format(Locale.getDefault(),"Android api level is %d or higher creating notification channel",Build.VERSION_CODES.O));
			
			Context appContext = context.getApplicationContext();

			NotificationManager notificationManager = appContext.getSystemService(NotificationManager.class);
			// The channel is created only once. Later broadcasts find it and skip creation, so the
			// settings chosen here cannot be changed by calling this method again.
			if (notificationManager.getNotificationChannel(CHANNEL_ID) == null)
			{
				Logger.logmsg("qa_notifications", "Notification channel is null trying to create");
				// Create the NotificationChannel, but only on API 26+ because
				// the NotificationChannel class is new and not in the support library
				CharSequence name = context.getString(R.string.channel_name);
				String description = context.getString(R.string.channel_description);
				int importance = NotificationManager.IMPORTANCE_DEFAULT;
				NotificationChannel channel = new NotificationChannel(CHANNEL_ID, name, importance);
				channel.setDescription(description);
				// Register the channel with the system; you can't change the importance
				// or other notification behaviors after this
				
				notificationManager.createNotificationChannel(channel);
                // Reads the channel back from the manager, so the logged name and description are
                // the values the system registered.
                Logger.logmsg("qa_notifications", String.format(Locale.getDefault(),"Notification channel created successfuly with name=%s, description=%s, channel id=%s",
                        notificationManager.getNotificationChannel(CHANNEL_ID).getName(),
						notificationManager.getNotificationChannel(CHANNEL_ID).getDescription(),
						CHANNEL_ID));
			}
			else
			{
			    Logger.logmsg("qa_notifications", "Notification channel already exists ");
			}
		}
		else
		{
			Logger.logmsg("qa_notifications", String.format(Locale.getDefault(),"Scheduling stage - Android api level is below %d, not creating notification channel",Build.VERSION_CODES.O));
		}
	}
}
