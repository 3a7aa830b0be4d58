package com.ixbevo.jones;

import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import backend.Backend;

/** What the app's tests share: the backend stand-in, the SIM country, and waiting for the app's requests. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	protected Backend backend;

	/** Starts the backend; the app's order holders start empty, as in a new app process. */
	@Before
	public void startBackend() throws Exception {
		// Each test gets a fresh backend, so served counts and stored orders from earlier tests
		// don't carry over.
		backend = Backend.start();
		// These holders are static and outlive a single test, so they are reset by hand to what a
		// new process would start with.
		Holder_Order.rowAllOrderallItem.clear();
		Holder_Order.priceItem.clear();
		Holder_Order.itemNoList.clear();
		Holder_Order.totalprice = "0.0";
		Holder_Order.orderlistAll = "";
		Holder_datas.ch = null;
	}

	/** Sets the phone's SIM (and network) country, e.g. "AE". */
	public static void setSim(String iso) {
		TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
		// Lower-case codes, as TelephonyManager reports them; the network country is set too, for
		// code that reads either one.
		shadowOf(tm).setSimCountryIso(iso.toLowerCase());
		shadowOf(tm).setNetworkCountryIso(iso.toLowerCase());
	}

	/** Launches the Activity that the manifest marks MAIN/LAUNCHER. */
	public static Activity launch() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		// If several Activities answer MAIN/LAUNCHER, the first one returned is launched.
		String name = app.getPackageManager().queryIntentActivities(main, 0).get(0).activityInfo.name;
		return Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class)).setup().get();
	}

	/** Lets the app's AsyncTasks finish and idles the main looper until the backend has been quiet for a while. */
	public void settle() throws Exception {
		// Gives up after 20 seconds rather than hanging. The app counts as settled once no new
		// request is served and none is in flight for 400 ms, checked every 40 ms.
		long end = System.currentTimeMillis() + 20000;
		int seen = -1;
		long quietSince = System.currentTimeMillis();
		while (System.currentTimeMillis() < end) {
			// Idling first lets finished tasks post their results, which may start the next
			// request.
			ShadowLooper.idleMainLooper();
			Thread.sleep(40);
			int now = backend.served.get();
			// A changed count or a request still running restarts the quiet period.
			if (now != seen || backend.busy.get() > 0) {
				seen = now;
				quietSince = System.currentTimeMillis();
			} else if (System.currentTimeMillis() - quietSince > 400) {
				break;
			}
		}
		// One last idle delivers anything that arrived during the final sleep.
		ShadowLooper.idleMainLooper();
	}

	/** Follows the Activity that the given one started last, as the system would. */
	public static Activity next(Activity from) {
		// The shadow hands out each started intent once, so an Activity can be followed only one
		// time.
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null) {
			throw new AssertionError(from.getClass().getSimpleName() + " started no Activity");
		}
		try {
			// The intent is passed on so the new Activity sees its extras, as it would when the
			// system starts it.
			return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
					.setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** From the launcher with the SIM in the given country, signs in through the app's sign-in screen; returns the screen it opens. */
	public Activity signIn(String sim, String email, String password) throws Exception {
		setSim(sim);
		Activity home = launch();
		settle();
		tap(home, R.id.relbtns3);
		Activity signIn = next(home);
		type(signIn, R.id.emailedit, email);
		type(signIn, R.id.epass, password);
		tap(signIn, R.id.doc);
		settle();
		return next(signIn);
	}

	public static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	/** Taps a view. */
	public static void tap(Activity activity, int id) {
		View v = activity.findViewById(id);
		if (v == null) {
			throw new AssertionError("no view " + id + " on " + activity.getClass().getSimpleName());
		}
		v.performClick();
		// Runs whatever the click posted to the main thread before the caller inspects the screen.
		ShadowLooper.idleMainLooper();
	}

	public static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The texts of every shown TextView (buttons and fields too), in layout order. */
	public static List<String> texts(View root) {
		List<String> out = new ArrayList<String>();
		// A hidden view is skipped along with its whole subtree, even if its children are marked
		// visible.
		if (root.getVisibility() != View.VISIBLE) {
			return out;
		}
		if (root instanceof TextView) {
			CharSequence t = ((TextView) root).getText();
			// Blank texts are dropped and the rest are trimmed, so layout padding doesn't change
			// comparisons.
			if (t != null && t.toString().trim().length() > 0) {
				out.add(t.toString().trim());
			}
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				out.addAll(texts(((ViewGroup) root).getChildAt(i)));
			}
		}
		return out;
	}

	/** Picks an entry of a spinner by its text, as a user would from its list, and waits for what that asks. */
	public void pick(Activity activity, int id, String item) throws Exception {
		android.widget.Spinner spinner = (android.widget.Spinner) activity.findViewById(id);
		for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
			// The match uses equals, so the text must match the entry exactly, leading spaces
			// included.
			if (item.equals(spinner.getAdapter().getItem(i))) {
				spinner.setSelection(i);
				// The spinner's selection listener may start a request, so settle waits for it.
				settle();
				return;
			}
		}
		throw new AssertionError(item + " not in " + spinner.getAdapter());
	}
}
