/*
 * Part of the backend stand-in (see Backend.java): the web services of the signed-in user's account:
 * profile, personal details, e-mail, password, communication preferences and the rewards opt-in.
 * They read and change the account records of Country.accounts (email, password, firstname, lastname,
 * mobileno, birthdate yyyy-mm-dd, mobilecountrycode, emailoffer and textdeal T/F, optstatus).
 */
package backend;

import org.json.JSONObject;

class Profiles {

	static void register(Backend backend) {
		backend.endpoint("userprofile", (country, form) -> {
			JSONObject account = country.account(form.getOrDefault("userid", ""));
			if (account == null) {
				return Backend.error("User not found");
			}
			String mobile = account.optString("mobileno");
			return Backend.json("user_info", Backend.json("emailid", account.optString("email"),
					"firstname", account.optString("firstname"), "lastname", account.optString("lastname"),
					"phonenumber", mobile, "mobilenumber", mobile,
					"mobilecountrycode", account.optString("mobilecountrycode"),
					"dateofbirth", date(account.optString("birthdate")) + " 00:00:00",
					"emailalert", account.optString("emailoffer", "F"), "smsalert", account.optString("textdeal", "F"),
					"countryname", country.code()));
		});

		backend.endpoint("personaldetails", (country, form) -> {
			JSONObject account = country.account(form.getOrDefault("userid", ""));
			String birthdate = date(form.getOrDefault("birthdate", ""));
			if (account == null || birthdate.isEmpty() || form.getOrDefault("firstname", "").trim().isEmpty()) {
				return Backend.error("Personal details not updated");
			}
			account.put("firstname", form.get("firstname").trim());
			account.put("lastname", form.getOrDefault("lastname", "").trim());
			account.put("mobileno", form.getOrDefault("mobileno", "").trim());
			account.put("birthdate", birthdate);
			return Backend.json("status", "Personal details updated");
		});

		backend.endpoint("emailchange", (country, form) -> {
			JSONObject account = country.account(form.getOrDefault("userid", ""));
			String email = form.getOrDefault("newemail", "").trim();
			if (account == null || !account.optString("password").equals(form.get("password"))) {
				return Backend.error("The Current Password You Entered is Incorrect.");
			}
			JSONObject other = country.accountByEmail(email);
			if (email.isEmpty() || other != null && other != account) {
				return Backend.error("This Email is already registered.");
			}
			account.put("email", email);
			return Backend.json("status", "Email changed");
		});

		backend.endpoint("passwordchange", (country, form) -> {
			JSONObject account = country.account(form.getOrDefault("userid", ""));
			if (account == null || !account.optString("password").equals(form.get("currentpassword"))) {
				return Backend.error("The Current Password You Entered is Incorrect.");
			}
			if (form.getOrDefault("newpassword", "").isEmpty()) {
				return Backend.error("New Password can't be empty.");
			}
			account.put("password", form.get("newpassword"));
			return Backend.json("status", "Password changed");
		});

		backend.endpoint("set_communcation_prefer", (country, form) -> {
			JSONObject account = country.account(form.getOrDefault("userid", ""));
			if (account == null) {
				return Backend.error("User not found");
			}
			account.put("emailoffer", "T".equals(form.get("emailoffer")) ? "T" : "F");
			account.put("textdeal", "T".equals(form.get("textoffer")) ? "T" : "F");
			account.put("mobileno", form.getOrDefault("mobileno", "").trim());
			return Backend.json("status", "Your Communication Preferences have been Updated.");
		});

		// The rewards opt-in: "optout" = enrolled, "optin" = not (as Activity_Rewards reads it).
		backend.endpoint("update_opt", (country, form) -> {
			JSONObject account = country.account(form.getOrDefault("userid", ""));
			String status = form.getOrDefault("optstatus", "");
			if (account == null || !status.equals("optin") && !status.equals("optout")) {
				return Backend.error("Opt status not updated");
			}
			account.put("optstatus", status);
			return Backend.json("optstatus", status);
		});
	}

	/** A date as yyyy-mm-dd from y-m-d (unpadded, maybe followed by a time), or "" if it is none. */
	static String date(String posted) {
		String[] parts = posted.trim().split(" ")[0].split("-");
		try {
			return String.format("%04d-%02d-%02d", Integer.parseInt(parts[0]), Integer.parseInt(parts[1]),
					Integer.parseInt(parts[2]));
		} catch (Exception e) {
			return "";
		}
	}
}
