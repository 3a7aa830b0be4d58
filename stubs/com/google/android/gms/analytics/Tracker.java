/*
 * Stand-in for Google Play services analytics: Tracker. It sends nothing; it keeps its
 * tracking id and, for each hit sent, the screen name that was current, so a test can check
 * that a screen view reached a given tracker.
 */
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Tracker {

	private final String mTrackingId;
	private String mScreenName;
	private final List<String> mSentScreens = new ArrayList<String>();

	Tracker(String trackingId) {
		mTrackingId = trackingId;
	}

	public void setScreenName(String screenName) {
		mScreenName = screenName;
	}

	public synchronized void send(Map<String, String> params) {
		// The params are ignored. The real Tracker sends them as the hit.
		mSentScreens.add(mScreenName);
	}

	public String getTrackingId() {
		return mTrackingId;
	}

	/** The screen name current at each send, in order. */
	public synchronized List<String> getSentScreens() {
		return new ArrayList<String>(mSentScreens);
	}
}
