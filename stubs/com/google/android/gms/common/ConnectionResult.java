/*
 * Stand-in for Google Play services common: ConnectionResult, of which the app uses only the
 * SUCCESS status.
 */
package com.google.android.gms.common;

public class ConnectionResult {

	public static final int SUCCESS = 0;
}
