/*
 * Feeds broadcasts straight into NotificationPublisher.onReceive and reads the posted notification
 * back by its id from the shadow NotificationManager. It checks the texts, channel and icon, and
 * the intent that runs on tap.
 */
package bubbles.superme.outsource.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import bubbles.superme.R;
import bubbles.superme.main.BubbleShooterOriginal;

@RunWith(RobolectricTestRunner.class)
public class NotificationPublisherTest
{
	private final Context mContext = RuntimeEnvironment.getApplication();
	private final NotificationManager mNotificationManager = mContext.getSystemService(NotificationManager.class);

	private Notification publish(Intent intent, int id)
	{
		new NotificationPublisher().onReceive(mContext, intent);
		// Looks the notification up by the id the test expects it to be posted under.
		return shadowOf(mNotificationManager).getNotification(id);
	}

	private static String text(Notification notification, String key)
	{
		// getCharSequence returns a CharSequence, so toString lets the asserts compare it with
		// plain strings.
		return notification.extras.getCharSequence(key).toString();
	}

	@Test
	public void broadcastPostsANotificationWhoseTapOpensTheGame()
	{
		Intent intent = new Intent(mContext, NotificationPublisher.class)
				.putExtra(NotificationPublisher.NOTIFICATION_TITLE, "Gift")
				.putExtra(NotificationPublisher.NOTIFICATION_MSG, "Come back")
				.putExtra(NotificationPublisher.NOTIFICATION_ID, 7)
				.putExtra(NotificationPublisher.WELCOME_BACK_GIFT, 3);

		Notification notification = publish(intent, 7);

		assertEquals("Gift", text(notification, Notification.EXTRA_TITLE));
		assertEquals("Come back", text(notification, Notification.EXTRA_TEXT));
		assertEquals(NotificationPublisher.CHANNEL_ID, notification.getChannelId());
		// Nothing else in the test creates the channel, so publishing must create it, named from
		// the channel_name resource.
		assertEquals(mContext.getString(R.string.channel_name), mNotificationManager.getNotificationChannel(NotificationPublisher.CHANNEL_ID).getName());
		assertEquals(R.drawable.ic_launcher, notification.getSmallIcon().getResId());
		// The pending intent's saved intent must open the game activity, mark that it came from a
		// notification, and carry the gift count along.
		Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(BubbleShooterOriginal.class.getName(), tap.getComponent().getClassName());
		assertTrue(tap.getBooleanExtra("fromNotification", false));
		assertEquals(3, tap.getIntExtra(NotificationPublisher.WELCOME_BACK_GIFT, 0));
	}

	@Test
	public void missingExtrasFallBackToTheDefaults()
	{
		// An empty title counts as missing. With no ID extra, the notification is posted under -1.
		Intent intent = new Intent(mContext, NotificationPublisher.class).putExtra(NotificationPublisher.NOTIFICATION_TITLE, "");

		Notification notification = publish(intent, -1);

		assertEquals(mContext.getString(R.string.app_name), text(notification, Notification.EXTRA_TITLE));
		assertEquals(mContext.getString(R.string.notification_msg), text(notification, Notification.EXTRA_TEXT));
	}

	@Test
	public void broadcastWithNoExtrasOpensTheGameWithNoGiftDays()
	{
		Notification notification = publish(new Intent(mContext, NotificationPublisher.class), -1);

		// With no gift extra, the tap intent still carries the gift key, set to 0, so the -1
		// default never comes back.
		assertEquals(0, shadowOf(notification.contentIntent).getSavedIntent().getIntExtra(NotificationPublisher.WELCOME_BACK_GIFT, -1));
	}
}
