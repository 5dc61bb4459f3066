/*
 * Takes the game activity through create, start, resume and visible, and drains the main looper so
 * posted work runs. It then prints every log line whose tag starts with ILYN.
 */
package bubbles.superme.main;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The app's start under Robolectric, its host here: launches BubbleShooterOriginal as Android
 * would and prints what the app logged. Run it with: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart
{
	@Test
	public void start()
	{
		Robolectric.buildActivity(BubbleShooterOriginal.class).create().start().resume().visible();
		// Idling runs the tasks the start posted, such as the FCM token callback, before the logs
		// are read.
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("Started " + BubbleShooterOriginal._activity.getLocalClassName() + ", resumed. What the app logged:");
		for (ShadowLog.LogItem log : ShadowLog.getLogs())
		{
			if (log.tag.startsWith("ILYN"))
			{
				System.out.println(log.tag + ": " + log.msg);
			}
		}
	}
}
