package engine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import bubbles.superme.outsource.notifications.FireBaseUpdateMessagesHandler;

/**
 * Stand-in for the game's C++ engine behind FireBaseUpdateMessagesHandler's native call: it
 * counts the update pop-ups it was asked to show.
 */
@Implements(FireBaseUpdateMessagesHandler.class)
public class ShadowFireBaseUpdateMessagesHandler
{
	private static int sPopUpsShown;

	@Implementation
	protected static void showUpdatePopUp()
	{
		sPopUpsShown++;
	}

	public static int getPopUpsShown()
	{
		return sPopUpsShown;
	}

	public static void reset()
	{
		sPopUpsShown = 0;
	}
}
