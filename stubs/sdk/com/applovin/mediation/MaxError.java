// Stand-in for the AppLovin MAX SDK's MaxError: why a load or a show failed.
package com.applovin.mediation;

public interface MaxError {
	/**
	 * Only the message; the real MaxError also has a code.
	 */
	String getMessage();
}
