/*
 * Shows one location on a map. The latitude, longitude and city passed as intent extras become a
 * red marker titled with the city, and the camera animates to that point at zoom 10. When Google
 * Play Services are unavailable, an error dialog is shown instead and no map is set up. The back
 * key does nothing here; tapping the logo is the way to leave.
 */
package com.ixbevo.jones;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class Activity_MapLocation extends FragmentActivity {

	GoogleMap mGoogleMap;
	ImageView iv_logo;

	double mLatitude = 0;
	double mLongitude = 0;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.map_location);



		iv_logo = (ImageView) findViewById(R.id.iv_logo);


		Intent getInfo = getIntent();

		// The intent must carry extras under these three keys. A missing bundle throws here, and a
		// missing or non-numeric coordinate string makes the parseDouble calls below throw.
		final Bundle bundle = getInfo.getExtras();
		String Lattitde1 = bundle.getString("latitude_details");

		String Longitude1 = bundle.getString("longitude_details");

		String city = bundle.getString("city");

		System.out.println("Lattitde ArrayList:" + Lattitde1);
		System.out.println("Longitude ArrayList:" + Longitude1);


		int status = GooglePlayServicesUtil
				.isGooglePlayServicesAvailable(getBaseContext());

		// Any status other than SUCCESS only shows the library's error dialog; the marker and
		// camera steps in the else branch are skipped.
		if (status != ConnectionResult.SUCCESS) { // Google Play Services are
			// not available

			int requestCode = 10;
			Dialog dialog = GooglePlayServicesUtil.getErrorDialog(status, this,
					requestCode);
			dialog.show();
		} else { // Google Play Services are available
			// Getting reference to the SupportMapFragment of the layout
			SupportMapFragment fm = (SupportMapFragment) getSupportFragmentManager()
					.findFragmentById(R.id.map);

			// Getting GoogleMap object from the fragment
			mGoogleMap = fm.getMap();

			// Turns on the map's own current-location layer; this needs location permission
			// granted to the app.
			mGoogleMap.setMyLocationEnabled(true);

			// Getting LocationManager object from System Service
			// LOCATION_SERVICE
			LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

			// Creating a criteria object to retrieve provider
			Criteria criteria = new Criteria();

			// Getting the name of the best provider
			String provider = locationManager.getBestProvider(criteria, true);

			// Getting Current Location From GPS
			Location location = provider != null ? locationManager.getLastKnownLocation(provider) : null;

			if (location != null) {
			}

			// The coordinates arrive as decimal strings, for example "25.2" and "55.3". These
			// parse to the doubles used for both the marker and the camera.
			double Latt=Double.parseDouble(Lattitde1);
			double Longt=Double.parseDouble(Longitude1);

			MarkerOptions options=new MarkerOptions();
			// The marker title joins a fixed label, a newline and the city from the extras.
			options.position(new LatLng(Latt, Longt)).title("Sample Pizza\n"+city);
			System.out.println("Print ok"+Latt+"Long"+Longt);
			
			options.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED));
			// This first animation only pans to the point. The animation started below replaces
			// it, ending centred on the same point at zoom 10.
			mGoogleMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(Latt, Longt)));
			mGoogleMap.addMarker(options);
			
			CameraPosition cameraPosition = new CameraPosition.Builder()
			.target(new LatLng(Latt, Longt)).zoom(10).build();
			
			mGoogleMap.animateCamera(CameraUpdateFactory
.newCameraPosition(cameraPosition));


		}

		// Tapping the logo is the only action on this screen that finishes the activity.
		iv_logo.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				finish();
			}
		});
	}
	/**
	 * The empty body makes the system back key do nothing here.
	 */
	public void onBackPressed() {

	}
}
