/*
 * Stand-in for Google Play services maps: SupportMapFragment, the map inside a support-library
 * Fragment (layout tag <fragment class="com.google.android.gms.maps.SupportMapFragment">).
 * There are no map tiles here: its view is a plain text panel listing the markers and the
 * camera position of its GoogleMap.
 */
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class SupportMapFragment extends Fragment {

	private final GoogleMap mMap = new GoogleMap();

	/**
	 * This is never null, even before onCreateView, unlike the real getMap.
	 */
	public GoogleMap getMap() {
		return mMap;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		TextView panel = new TextView(getActivity());
		panel.setBackgroundColor(0xFFDCEBD2);
		panel.setTextColor(0xFF000000);
		panel.setPadding(16, 16, 16, 16);
		mMap.setPanel(panel);
		return panel;
	}

	@Override
	public void onDestroyView() {
		mMap.setPanel(null);
		super.onDestroyView();
	}
}
