/*
 * Drives the app from launch through the home screen, a scanned promo code, country switching,
 * sign-in and sign-out, account creation and password recovery. It checks shown text, dialog
 * messages and the records kept by the inherited backend object. Each test sets a SIM country,
 * then moves from screen to screen with tap, type and next, and calls settle after any step whose
 * result arrives as a reply before asserting. The helpers message and ok always act on the most
 * recent alert dialog, so they must follow the step that raised it.
 */
package com.ixbevo.jones;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowLooper;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

/** Home, sign in and the signed-in home, create an account, forgot password. */
public class HomeAccountTest extends AppTest {

	@Test
	public void homeTakesTheScannedCodeAndSwitchesCountryWhereTheCodeIsRedeemed() throws Exception {
		setSim("AE");
		Activity home = launch();
		settle();
		tap(home, R.id.btnmenu);
		Activity scanner = next(home);
		type(scanner, R.id.contents_text_view, "FREEPIZZA");
		tap(scanner, R.id.done_button);
		assertTrue(scanner.isFinishing());
		ShadowInstrumentation.getInstrumentation().callActivityOnResume(home);
		assertEquals("FREEPIZZA", text(home, R.id.edit));

		// Picking Bahrain while signed out leads to sign-in; after signing in, the banner shows
		// the Bahrain currency and the scanned code is still in the field.
		tap(home, R.id.relativeLayout1);
		pickRow(ShadowDialog.getLatestDialog(), "BAH");
		Activity signIn = next(home);
		type(signIn, R.id.emailedit, "ali@example.com");
		type(signIn, R.id.epass, "secret1");
		tap(signIn, R.id.doc);
		settle();
		Activity home2 = next(signIn);
		assertEquals("BHD Duo Deal", text(home2, R.id.createx));
		assertEquals("FREEPIZZA", text(home2, R.id.edit));

		// Accepting the code's dialog opens the first pizza list and leaves the code in
		// GlobalClass.PromoCode for the order.
		tap(home2, R.id.btnaply);
		settle();
		Dialog promo = ShadowDialog.getLatestDialog();
		assertEquals("Free Medium Pizza", ((TextView) promo.findViewById(R.id.txt_dec)).getText().toString());
		promo.findViewById(R.id.btn_add).performClick();
		assertEquals(Activity_Pizzas_FirstList.class.getName(), shadowOf(home2).getNextStartedActivity().getComponent().getClassName());
		assertEquals("FREEPIZZA", GlobalClass.PromoCode);
	}

	@Test
	public void unknownPromoCodeIsRefusedAndAnOfferCodeOpensItsOffer() throws Exception {
		Activity home2 = signIn("AE", "sara@example.com", "secret1");
		type(home2, R.id.edit, "NOSUCHCODE");
		tap(home2, R.id.btnaply);
		settle();
		// An unknown code is refused with this alert, and its text is compared exactly.
		assertEquals("Sorry, You don't have enough points to Reedeem the Pizza !", message());

		// An offer code shows its price in the dialog; accepting it opens the special offer screen
		// and fills the static fields of Holder_SpecialOffer with the offer's title and bare
		// price.
		type(home2, R.id.edit, "DUO20");
		tap(home2, R.id.btnaply);
		settle();
		Dialog promo = ShadowDialog.getLatestDialog();
		assertEquals("AED 40", ((TextView) promo.findViewById(R.id.txt_price)).getText().toString());
		promo.findViewById(R.id.btn_add).performClick();
		settle();
		assertEquals(Activity_SpecialOffer_Pizzas.class.getName(), shadowOf(home2).getNextStartedActivity().getComponent().getClassName());
		assertEquals("AED Duo Deal", Holder_SpecialOffer.packagetitle);
		assertEquals("40", Holder_SpecialOffer.price);
	}

	@Test
	public void signedInHomeSwitchesCountryBySigningInThereAndSignsOut() throws Exception {
		Activity home2 = signIn("AE", "sara@example.com", "secret1");
		assertEquals("AED Duo Deal", text(home2, R.id.createx));

		tap(home2, R.id.relativeLayout1);
		// Switching country while signed in signs in again in the picked country. The new home's
		// user id must equal the Bahrain account found by the same email, so the backend needs
		// that email registered in both countries.
		pickRow(ShadowDialog.getLatestDialog(), "BAH");
		settle();
		Activity bahrain = next(home2);
		assertEquals("BHD Duo Deal", text(bahrain, R.id.createx));
		GlobalClass global = (GlobalClass) bahrain.getApplication();
		assertEquals(backend.country("mobilebh").accountByEmail("sara@example.com").getString("userid"), global.getUserid());

		// On the signed-in home this button signs out. The user id becomes the empty string, and
		// backing out of sign-in returns to the signed-out home.
		tap(bahrain, R.id.relbtns4);
		Activity signIn = next(bahrain);
		assertEquals("", global.getUserid());
		signIn.onBackPressed();
		assertTrue(next(signIn) instanceof Activity_MainHome);
	}

	@Test
	public void signInRefusesAWrongPasswordAndStopsAnEmptyField() throws Exception {
		setSim("AE");
		Activity home = launch();
		settle();
		tap(home, R.id.relbtns3);
		Activity signIn = next(home);
		type(signIn, R.id.emailedit, "sara@example.com");
		type(signIn, R.id.epass, "wrong");
		tap(signIn, R.id.doc);
		settle();
		// A wrong password needs the server's reply, hence the settle before the check.
		assertEquals("The Email or Password You Entered is Incorrect.", message());

		type(signIn, R.id.epass, "");
		tap(signIn, R.id.doc);
		// An empty field is stopped before any request is made: no settle is needed between the
		// tap and the message.
		assertEquals("Enter your email address and Password.", message());
	}

	@Test
	public void createAccountThroughCountryProfileAndAddressThenSignIn() throws Exception {
		// Each address spinner is filled according to the previous pick, so choose settles after
		// every pick. The address screen returns to the create screen, whose button then makes the
		// account.
		Activity create = countryAndProfile("mona@example.com");
		tap(create, R.id.imgaddress);
		Activity address = next(create);
		settle();
		choose(address, R.id.spinner_city, "Dubai");
		choose(address, R.id.spinner_location, "Al Barsha");
		choose(address, R.id.et_areaname, "Barsha Heights");
		type(address, R.id.et_apartname, "12");
		type(address, R.id.et_buildname, "Palm Tower");
		tap(address, R.id.btncreate);
		create = next(address);
		tap(create, R.id.btncreate);
		settle();
		assertEquals("Your account has been created successfully.", message());
		ok();
		Activity signIn = next(create);
		type(signIn, R.id.emailedit, "mona@example.com");
		type(signIn, R.id.epass, "secret2");
		tap(signIn, R.id.doc);
		settle();
		assertTrue(next(signIn) instanceof Activity_MainHome_AfterLogin);

		// The picks land in differently named fields: the location spinner value is stored as
		// blocknumber, the apartment as flatnumber, and the building as bldgnumber.
		JSONObject home = backend.country("mobileae").accountByEmail("mona@example.com").getJSONArray("addresses").getJSONObject(0);
		assertEquals("Dubai / Al Barsha / Barsha Heights / 12 / Palm Tower", home.getString("city") + " / " + home.getString("blocknumber")
				+ " / " + home.getString("areaname") + " / " + home.getString("flatnumber") + " / " + home.getString("bldgnumber"));
	}

	@Test
	public void createAccountRefusesAnEmailAlreadyTaken() throws Exception {
		Activity create = countryAndProfile("sara@example.com");
		tap(create, R.id.btncreate);
		settle();
		// A taken email gets past the profile step and is refused only at the final create
		// request.
		assertEquals("Email already registered.", message());
	}

	@Test
	public void forgotPasswordAnswersAKnownEmailAndRefusesAnUnknownOne() throws Exception {
		setSim("AE");
		Activity home = launch();
		settle();
		tap(home, R.id.relbtns3);
		Activity signIn = next(home);
		tap(signIn, R.id.buttons2);
		Activity forgot = next(signIn);
		type(forgot, R.id.emailedit, "sara@example.com");
		tap(forgot, R.id.buttons1);
		settle();
		assertEquals("Your password has been sent to sara@example.com.", message());
		ok();
		// Confirming the success alert goes back to sign-in, where the unknown email is then
		// tried.
		signIn = next(forgot);
		assertTrue(signIn instanceof Activity_SignIn_Main);

		tap(signIn, R.id.buttons2);
		forgot = next(signIn);
		type(forgot, R.id.emailedit, "nobody@example.com");
		tap(forgot, R.id.buttons1);
		settle();
		assertEquals("Email not found.", message());
	}

	/** From the launcher (SIM AE) to the create-account screen with its country (UAE) and profile steps done. */
	private Activity countryAndProfile(String email) throws Exception {
		setSim("AE");
		Activity home = launch();
		settle();
		tap(home, R.id.relbtns4);
		Activity create = next(home);
		tap(create, R.id.imgcountry);
		Activity countries = next(create);
		ListView list = (ListView) countries.findViewById(R.id.list);
		// getView builds the view for row 3 directly, rather than using a laid-out child, and its
		// checkbox is clicked. The test relies on row 3 being the UAE row. Idling the main looper
		// runs the click's posted work before the next tap.
		list.getAdapter().getView(3, null, list).findViewById(R.id.checkbox1).performClick();
		ShadowLooper.idleMainLooper();
		tap(countries, R.id.btncreate);
		create = next(countries);
		tap(create, R.id.imgprofile);
		Activity profile = next(create);
		type(profile, R.id.fedit, "Mona");
		type(profile, R.id.ledit, "Tester");
		// The email and password are each typed twice, into the field and its confirmation.
		type(profile, R.id.eedit, email);
		type(profile, R.id.cedit, email);
		type(profile, R.id.passedit, "secret2");
		type(profile, R.id.cpassedit, "secret2");
		type(profile, R.id.et_Mobilenumber, "501112233");
		tap(profile, R.id.btncreate);
		// The profile screen returns to the create screen, which is the value this helper returns.
		return next(profile);
	}

	/** Taps the row of a country dialog that shows the given title. */
	private static void pickRow(Dialog dialog, String title) {
		// Builds every row through the adapter and clicks the first one whose txtTitle matches
		// exactly. If none matches, it fails with an AssertionError naming the title.
		ListView list = (ListView) dialog.findViewById(R.id.listView1);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (title.equals(((TextView) row.findViewById(R.id.txtTitle)).getText().toString())) {
				row.performClick();
				ShadowLooper.idleMainLooper();
				return;
			}
		}
		throw new AssertionError("no row " + title);
	}

	/** Picks an entry of a spinner, then waits for the requests the pick makes. */
	private void choose(Activity activity, int id, String entry) throws Exception {
		// Matches entries with equals, so only an item equal to the given String counts. Unlike
		// pickRow, it settles after the pick, because the pick can make requests.
		Spinner spinner = (Spinner) activity.findViewById(id);
		for (int i = 0; i < spinner.getCount(); i++) {
			if (entry.equals(spinner.getItemAtPosition(i))) {
				spinner.setSelection(i);
				settle();
				return;
			}
		}
		throw new AssertionError(entry + " is not offered");
	}

	private static String message() {
		// Reads the newest alert dialog, which may be left over from an earlier step if the step
		// under test raised none.
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	private static void ok() {
		// Presses the positive button of the newest alert and idles the main looper, so the screen
		// it opens can be fetched with next.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}
}
