/*
 * Stand-in for Google Play services analytics: HitBuilders, of which the app uses only
 * AppViewBuilder (a screen view hit) to hand to Tracker.send.
 */
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

	public static class AppViewBuilder {

		public Map<String, String> build() {
			Map<String, String> hit = new HashMap<String, String>();
			hit.put("&t", "appview");
			return hit;
		}
	}
}
