/*
 * Launches the app with a given SIM country and checks three things: home opens, its banners come
 * in that country's currency, and the "Home Page" screen view reaches the tracker with that
 * country's tracking id.
 */
package com.ixbevo.jones;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import android.app.Activity;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

public class LauncherTest extends AppTest {

	@Test
	public void launcherOpensHomeWithTheSimCountrysBannersAndScreenView() throws Exception {
		setSim("AE");
		Activity home = launch();
		assertTrue(home instanceof Activity_MainHome);
		assertTrue(home.findViewById(R.id.relbtns4) != null);
		settle();
		assertEquals("AED Duo Deal", text(home, R.id.createx));
		assertEquals("2 medium pizzas and 2 drinks", text(home, R.id.topx));
		assertScreenView(home, "UA-XXXXXXXX-6", "Home Page");
	}

	@Test
	public void bahrainSimGetsBahrainsBannersAndTracker() throws Exception {
		setSim("BH");
		Activity home = launch();
		settle();
		assertEquals("BHD Duo Deal", text(home, R.id.createx));
		assertScreenView(home, "UA-XXXXXXXX-7", "Home Page");
	}

	/**
	 * Passes as soon as any tracker with exactly this id has recorded the screen name, and
	 * otherwise fails with an AssertionError. It is package-private and static so that other tests
	 * can call it.
	 */
	static void assertScreenView(Activity activity, String trackingId, String screen) {
		for (Tracker t : GoogleAnalytics.getInstance(activity).getTrackers()) {
			if (t.getTrackingId().equals(trackingId) && t.getSentScreens().contains(screen)) {
				return;
			}
		}
		throw new AssertionError(screen + " did not reach " + trackingId);
	}
}
