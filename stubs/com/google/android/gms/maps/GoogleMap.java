/*
 * Stand-in for Google Play services maps: GoogleMap. It draws no map; it keeps the markers
 * added to it, the camera position and the my-location setting, for a test to read, and
 * writes them on the SupportMapFragment's text panel.
 */
package com.google.android.gms.maps;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public class GoogleMap {

	private final List<Marker> mMarkers = new ArrayList<Marker>();
	private CameraPosition mCamera = new CameraPosition(new LatLng(0, 0), 2);
	private boolean mMyLocationEnabled;
	private TextView mPanel;

	GoogleMap() {
	}

	/**
	 * There is no location-permission check. The real map throws a SecurityException without one.
	 */
	public void setMyLocationEnabled(boolean enabled) {
		mMyLocationEnabled = enabled;
	}

	public boolean isMyLocationEnabled() {
		return mMyLocationEnabled;
	}

	/** Moves the camera at once (no animation here). */
	public void animateCamera(CameraUpdate update) {
		mCamera = update.apply(mCamera);
		showOnPanel();
	}

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(options);
		mMarkers.add(marker);
		showOnPanel();
		return marker;
	}

	public CameraPosition getCameraPosition() {
		return mCamera;
	}

	/** The markers added so far, in order. */
	public List<Marker> getMarkers() {
		return new ArrayList<Marker>(mMarkers);
	}

	void setPanel(TextView panel) {
		mPanel = panel;
		showOnPanel();
	}

	private void showOnPanel() {
		if (mPanel == null) {
			return;
		}
		StringBuilder text = new StringBuilder();
		for (Marker marker : mMarkers) {
			text.append(marker.getTitle()).append('\n');
			text.append(format(marker.getPosition())).append("\n\n");
		}
		text.append("Map centre ").append(format(mCamera.target))
				.append(", zoom ").append(mCamera.zoom);
		mPanel.setText(text.toString());
	}

	private static String format(LatLng point) {
		return String.format(Locale.US, "%.5f, %.5f", point.latitude, point.longitude);
	}
}
