/*
 * Exercises the account screens reached from the signed-in home: personal information, email,
 * password, communication preferences and the address book. Each test adds its own UAE account
 * with newAccount before signing in, so its changes touch no other account. The helper open chains
 * tap, next and settle. The helper ok taps save, waits, checks the alert text, confirms it and
 * returns the screen that follows, so steps chain from screen to screen.
 */
package com.ixbevo.jones;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import backend.Backend;
import backend.Country;

public class ManageAccountTest extends AppTest {

	@Test
	public void profileDetailsEmailPasswordAndPreferencesAreKept() throws Exception {
		newAccount(backend, "mia@example.com");
		Activity account = open(signIn("AE", "mia@example.com", "secret1"), R.id.relbtns3);

		Activity personal = open(account, R.id.iv_personal);
		// The texts list every TextView text of the content view in layout order. The stored birth
		// date 1992-07-15 is shown split as 07, 15, 1992.
		assertEquals("[Personal Information, Mia, Tester, 501112233, Date of birth (month / day / year), 07, 15, 1992, Cancel, Save]",
				texts(personal.findViewById(android.R.id.content)).toString());
		type(personal, R.id.ed_firstname, "Maria");
		type(personal, R.id.ed_phone, "509998877");
		account = ok(personal, R.id.btncreate, "Personal Information Updated Successfully.");
		personal = open(account, R.id.iv_personal);
		assertEquals("Maria", text(personal, R.id.ed_firstname));
		assertEquals("509998877", text(personal, R.id.ed_phone));
		tap(personal, R.id.btncancel);

		// Cancelling personal information returns to the account screen, from which the email
		// screen and then its change-email screen are opened.
		Activity email = open(open(next(personal), R.id.iv_email), R.id.iv_changeemail);
		assertEquals("mia@example.com", text(email, R.id.ed_email));
		type(email, R.id.ed_newmail, "maria@example.com");
		type(email, R.id.ed_confornewmail, "maria@example.com");
		type(email, R.id.ed_currentpassword, "secret1");
		account = ok(email, R.id.btncreate, "Email Change Successfully");

		Activity password = open(open(account, R.id.iv_email), R.id.iv_changepassword);
		type(password, R.id.ed_current, "secret1");
		type(password, R.id.ed_newpass, "pizza22");
		type(password, R.id.ed_confipassword, "pizza22");
		account = ok(password, R.id.btncreate, "Password Change Successfully");

		Activity communication = open(account, R.id.iv_communication);
		assertEquals("Email: maria@example.com", text(communication, R.id.textview02));
		assertEquals("509998877", text(communication, R.id.ed_mobile));
		((CheckBox) communication.findViewById(R.id.checkbox)).setChecked(true);
		account = ok(communication, R.id.btn_save, "Your Communication Preferences have been Updated.");
		communication = open(account, R.id.iv_communication);
		assertTrue(((CheckBox) communication.findViewById(R.id.checkbox)).isChecked());
		// Only the ticked box is saved; the second box stays unticked after reopening.
		assertTrue(!((CheckBox) communication.findViewById(R.id.checkbox1)).isChecked());

		assertTrue(signIn("AE", "maria@example.com", "pizza22") instanceof Activity_MainHome_AfterLogin);
	}

	@Test
	public void personalInformationThatFailsToLoadCannotBeSavedOverTheProfile() throws Exception {
		JSONObject ava = newAccount(backend, "ava@example.com");
		Activity account = open(signIn("AE", "ava@example.com", "secret1"), R.id.relbtns3);
		// The server does not find the user for a moment: the profile does not load.
		backend.country("mobileae").accounts.remove(ava.getString("userid"));
		Activity personal;
		try {
			personal = open(account, R.id.iv_personal);
		} finally {
			backend.country("mobileae").accounts.put(ava.getString("userid"), ava);
		}
		assertEquals("Personal Information Failed to Load.", message());
		// With nothing loaded, the save button stays disabled, so empty fields cannot overwrite
		// the profile.
		assertFalse(personal.findViewById(R.id.btncreate).isEnabled());
	}

	@Test
	public void aWrongCurrentPasswordOrADifferingConfirmationIsRefused() throws Exception {
		newAccount(backend, "leo@example.com");
		Activity account = open(signIn("AE", "leo@example.com", "secret1"), R.id.relbtns3);
		Activity password = open(open(account, R.id.iv_email), R.id.iv_changepassword);
		type(password, R.id.ed_current, "secret1");
		type(password, R.id.ed_newpass, "pizza22");
		type(password, R.id.ed_confipassword, "pizza23");
		tap(password, R.id.btncreate);
		// A mismatched confirmation is refused locally, with no settle. The wrong current password
		// needs the server's reply, and the stored password is then checked to be unchanged.
		assertEquals("Confirm your new Passwords are not same.", message());
		type(password, R.id.ed_current, "wrong1");
		type(password, R.id.ed_confipassword, "pizza22");
		tap(password, R.id.btncreate);
		settle();
		assertEquals("The Current Password You Entered is Incorrect.", message());
		assertEquals("secret1", backend.country("mobileae").accountByEmail("leo@example.com").getString("password"));
	}

	@Test
	public void addressBookListsAddsEditsAndDeletes() throws Exception {
		// The address is added to the returned account object, which is the same instance held in
		// the account map, so it is present at sign-in. Its landmark is empty, and the first row's
		// texts have no landmark entry.
		newAccount(backend, "zoe@example.com").put("addresses", new JSONArray().put(new JSONObject().put("addressid", "7")
				.put("flatnumber", "12").put("bldgnumber", "Barsha Tower").put("roadnumber", "Street 15").put("blocknumber", "Al Barsha")
				.put("areaname", "Barsha 1").put("locationname", "Home").put("landmark", "").put("city", "Dubai")));
		Activity list = open(open(signIn("AE", "zoe@example.com", "secret1"), R.id.relbtns3), R.id.iv_address);
		assertEquals("[Address 1, Home, 12, Barsha Tower, Street 15, Barsha 1, Al Barsha, Dubai, Edit, Delete]", texts(row(list, 0)).toString());

		Activity add = open(list, R.id.btncreate);
		type(add, R.id.et_yourlocationtype, "Office");
		type(add, R.id.et_apartname, "301");
		type(add, R.id.et_buildname, "Sky Tower");
		type(add, R.id.et_raodname, "Beach Road");
		type(add, R.id.et_landmark, "Near the beach");
		pick(add, R.id.spinner_city, "Dubai");
		pick(add, R.id.spinner_location, "Jumeirah");
		pick(add, R.id.et_areaname, "Umm Suqeim");
		list = ok(add, R.id.btncreate, "Address added successfully");
		settle();
		// The new address is the second row. Its non-empty landmark follows the city, and its
		// label counts from 1.
		assertEquals("[Address 2, Office, 301, Sky Tower, Beach Road, Umm Suqeim, Jumeirah, Dubai, Near the beach, Edit, Delete]", texts(row(list, 1)).toString());

		row(list, 1).findViewById(R.id.btn_edit1).performClick();
		Activity edit = next(list);
		settle();
		assertEquals("Office", text(edit, R.id.et_yourlocationtype));
		type(edit, R.id.et_apartname, "302");
		pick(edit, R.id.et_areaname, "Jumeirah 1");
		list = ok(edit, R.id.btncreate, "Address updated successfully");
		settle();
		assertEquals("[Address 2, Office, 302, Sky Tower, Beach Road, Jumeirah 1, Jumeirah, Dubai, Near the beach, Edit, Delete]", texts(row(list, 1)).toString());

		// Delete asks for confirmation first. After confirming and settling, one row is left, and
		// its second text is the seeded location name.
		row(list, 1).findViewById(R.id.btn_delete1).performClick();
		assertEquals("Would You like to delete your Address?", message());
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		settle();
		assertEquals(1, ((ListView) list.findViewById(R.id.list)).getAdapter().getCount());
		assertEquals("Home", texts(row(list, 0)).get(1));
	}

	/** An account of the test's own in the stand-in, so that changing it leaves the seeded ones alone. */
	static JSONObject newAccount(Backend backend, String email) throws Exception {
		// nextId supplies the id, and every account starts with the same password, names, phone
		// and birth date. The object returned is the one stored in the map, so later changes to it
		// show up in the backend.
		Country uae = backend.country("mobileae");
		String userid = uae.nextId();
		JSONObject account = new JSONObject().put("userid", userid).put("email", email).put("password", "secret1")
				.put("firstname", "Mia").put("lastname", "Tester").put("mobileno", "501112233").put("birthdate", "1992-07-15")
				.put("countrycode", "UAE");
		uae.accounts.put(userid, account);
		return account;
	}

	static View row(Activity screen, int position) {
		// getView is called with no view to reuse, so it builds a fresh view of that row from the
		// adapter rather than returning the laid-out child.
		ListView list = (ListView) screen.findViewById(R.id.list);
		return list.getAdapter().getView(position, null, list);
	}

	/** Taps a view and follows the screen it opens, once that screen's requests are answered. */
	Activity open(Activity from, int id) throws Exception {
		// settle runs after next, so the opened screen's loading requests are answered before its
		// fields are read.
		tap(from, id);
		Activity to = next(from);
		settle();
		return to;
	}

	/** Taps a screen's save button, checks the message it answers with, and follows its OK. */
	Activity ok(Activity screen, int id, String expected) throws Exception {
		// The order matters. The tap is settled so the reply's alert exists, the alert is
		// confirmed, and the screen is settled again before next(screen) returns what the
		// confirmation opened.
		tap(screen, id);
		settle();
		assertEquals(expected, message());
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		settle();
		return next(screen);
	}

	static String message() {
		// This is the same lookup as in HomeAccountTest: the newest alert dialog's message as a
		// String.
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}
}
