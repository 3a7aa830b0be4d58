/*
 * Stand-in for Google Play services maps: model.BitmapDescriptor, a marker's icon. Nothing is
 * drawn here, so it carries nothing.
 */
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

	BitmapDescriptor() {
	}
}
