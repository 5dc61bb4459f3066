/*
 * Checks that creating the activity puts it in _activity, and that the FCM token fetched at start
 * is logged under the ILYNFCM tag.
 */
package bubbles.superme.main;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class BubbleShooterOriginalTest
{
	@Test
	public void startSetsTheActivityAndLogsTheFcmToken()
	{
		BubbleShooterOriginal activity = Robolectric.buildActivity(BubbleShooterOriginal.class).setup().get();
		// Drained so that work the start posted to the main looper has run before the log is
		// checked.
		shadowOf(Looper.getMainLooper()).idle();

		assertSame(activity, BubbleShooterOriginal._activity);
		// The expected message puts the token on its own line, after a newline.
		String token = FirebaseMessaging.getInstance().getToken().getResult();
		assertTrue(ShadowLog.getLogsForTag("ILYNFCM").stream()
				.anyMatch(log -> log.msg.equals("Fetched FCM registration token successfully. Token is\n" + token)));
	}
}
