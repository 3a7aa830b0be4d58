package com.ixbevo.jones;

import android.app.Activity;
import android.os.Bundle;

/**
 * A placeholder for features that are not available yet. Back closes it and returns to the
 * screen that opened it.
 */
public class Activity_CommingSoon extends Activity {

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Back is not overridden, so the default back key finishes this activity.
		setContentView(R.layout.commingsoon);
	}
}
