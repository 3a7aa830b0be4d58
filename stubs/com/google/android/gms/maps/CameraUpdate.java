/*
 * Stand-in for Google Play services maps: CameraUpdate, a camera move made by
 * CameraUpdateFactory and applied by GoogleMap.animateCamera.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {

	private final LatLng mTarget;
	private final CameraPosition mPosition;

	CameraUpdate(LatLng target, CameraPosition position) {
		mTarget = target;
		mPosition = position;
	}

	/** A new position keeps the current zoom when only a target was given. */
	CameraPosition apply(CameraPosition current) {
		if (mPosition != null) {
			return mPosition;
		}
		return new CameraPosition(mTarget, current.zoom);
	}
}
