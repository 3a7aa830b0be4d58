/*
 * Exposes the app's custom maps permission name as a constant string.
 */
package com.ixbevo.jones;

public final class Manifest {
	public static final class permission {
		public static final String MAPS_RECEIVE = "com.ixbevo.jones.permission.MAPS_RECEIVE";
	}
}
