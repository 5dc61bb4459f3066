package bubbles.superme.outsource.gamecenter;

/**
 * Connection is not driven from here on Android, so connect() returns at once.
 */
public class GooglePlayServices
{

	public static void connect()
	{
		//nothing to do in android
	}
}
