package com.ixbevo.jones;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.webkit.WebView;

/** Jobs 17, 18 and 19: past orders, favourites, rewards. */
@Config(qualifiers = "w400dp-h1600dp")
public class HistoryTest extends AppTest {

	@Test
	public void rewardsRefuseARedemptionWithoutEnoughPoints() throws Exception {
		Activity rewards = open(signIn("QA", "noor@example.com", "secret1"), R.id.iv_rewards);
		assertEquals("0", text(rewards, R.id.txt_points_available));
		assertEquals("Only 15 Points To Go!", text(rewards, R.id.textview02));
		tap(rewards, R.id.img);
		settle();
		assertEquals("Sorry, You don't have enough points to Reedeem the Pizza !", message());
	}

	/** From the signed-in home through Manage account to one of its screens, its requests answered. */
	Activity open(Activity home, int id) throws Exception {
		tap(home, R.id.relbtns3);
		Activity account = next(home);
		settle();
		tap(account, id);
		Activity screen = next(account);
		settle();
		return screen;
	}

	static String message() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	static void ok() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}
}
