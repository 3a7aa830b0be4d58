/*
 * Lets the user pick a future date and time for an order and asks the shop's server whether that
 * slot can be served. onCreate first fetches the country's current date and time from a timezone
 * web service, falling back to the phone's clock, and uses it to fill the date and time fields
 * unless a choice is already stored in GlobalClass. The date and time pickers write the user's
 * choice back into the static fields and GlobalClass. Submit sends that choice to a validation
 * endpoint, and the reply decides which alert is shown. On a working day, the delivery slot goes
 * into public static fields.
 */
package com.ixbevo.jones;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.TimePicker;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONException;
import org.json.JSONObject;

public class Activity_DateAndTimePicker extends Activity {

	/**
	 * Shared between the validation task's background step, which fills it from the server reply,
	 * and onPostExecute, which reads the delivery fields from it; init() resets it to null first.
	 */
	static JSONObject jsonObject;
	/**
	 * Static because Convert24to12 is static and writes it. onCreate first sets it to the device
	 * hour, then to the looked-up hour. It gives the time picker its first hour and is rewritten
	 * on each time pick.
	 */
	static int mHour = 0;
	/**
	 * hr, minn and am hold the chosen time in 12-hour parts, such as "3", "07" and "pm".
	 * Convert24to12 sets them from the lookup, and onTimeSet sets them from the picker.
	 */
	static String hr = "";
	static String minn = "";
	static String am = "";

	/**
	 * Filled only when the server answers "WorkingDay", with the delivery slot it returns; the
	 * cancel button clears all four.
	 */
	public static String deliveryhours = "";
	public static String deliveryminutes = "";
	public static String deliveryAM = "";
	public static String Futruedate = "";

	public static String currenthours = "";
	public static String currentminutes = "";
	public static String currentampm = "";
	int current_Hour = 0;
	int current_Minute = 0;
	String current_ampm = "";

	String lat;
	String log;
	int mYear = 0;
	int mMonth = 0;
	int mDay = 0;
	int mMinute = 0;
	final int DATE_DIALOG_ID = 0;
	final int TIME_DIALOG_ID = 1;

	EditText datee;

	EditText day1;
	/**
	 * dateP is the date string sent on submit. day and tym are the date and clock halves of the
	 * looked-up time; odrStat and odrError carry the server's verdict from the background step to
	 * onPostExecute.
	 */
	String dateP = "", passAlert = "", pass = "", day, tym, odrStat = "",
			odrError = "";

	Button btn_submit, btn_Cancel;
	GlobalClass globalVariable;

	InputStream is;
	String result;
	ProgressBar progressBar1;

	HttpResponse response;
	HttpEntity entity;
	HttpClient httpClient;
	HttpPost httpPost;
	List<NameValuePair> pairs;

	String[] time;
	TextView txt_cash1, txt_note;

	/**
	 * Sets up the screen in a fixed order: time lookup, then views, then restoring or seeding the
	 * stored choice, then the submit handler. The fields the handlers read must be filled before a
	 * button can be pressed.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dateandtimepicker);

		// initilizing;

		Calendar c = Calendar.getInstance();
		// These device values seed the pickers; mHour is overwritten below by Convert24to12, so
		// only the minute and date stay from the device.
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
		mHour = c.get(Calendar.HOUR_OF_DAY);
		mMinute = c.get(Calendar.MINUTE);

		// Each known country code selects a fixed latitude and longitude pair sent to the timezone
		// service; any other code, or an unmatched one, falls to the last pair.
		if (Activity_MainHome_AfterLogin.country_Name1.equals("UAE")) {

			lat = "24.4667";
			log = "54.3667";
		} else if (Activity_MainHome_AfterLogin.country_Name1.equals("BH")) {
			lat = "26.0275";
			log = "50.5500";

		} else if (Activity_MainHome_AfterLogin.country_Name1.equals("QA")) {
			lat = "25.3000";
			log = "51.5167";

		} else if (Activity_MainHome_AfterLogin.country_Name1.equals("OMN")) {

			lat = "23.6000";
			log = "58.5500";
		} else if (Activity_MainHome_AfterLogin.country_Name1.equals("KSA")) {
			lat = "24.0000";
			log = "45.0000";

		} else {
			lat = "21.0000";
			log = "78.0000";
		}

		// get the current date and time for the country

		String rqsurl = "http://api.geonames.org/timezoneJSON?formatted=true&lat="
				+ lat + "&lng=" + log + "&username=YOUR_GEONAMES_USERNAME";

		// The look-up runs on a background thread, as the platform requires of network calls; the
		// screen waits for its reply before any view is set up.
		String jsonResult = null;
		try {
			jsonResult = new AsyncTask<String, Void, String>() {
				protected String doInBackground(String... q) {
					return QueryGeonames(q[0]);
				}
			}.execute(rqsurl).get();
		} catch (Exception e) {
			e.printStackTrace();
		}
		String parsedResult = ParseJSON(jsonResult);

		Log.i("rrrrrrrrrresponse", "" + parsedResult);

		// The timezone reply's "time" value is split on a space into date and clock parts; if the
		// lookup fails, the phone's own date and time stand in for it.
		if (parsedResult == null) {
			parsedResult = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
		}
		// With the fallback format "yyyy-MM-dd HH:mm", a value such as "… 14:05" splits into day
		// and "14:05"; the split needs a space, or time[1] does not exist.
		time = parsedResult.split(" ");
		day = time[0];
		tym = time[1];

		System.out.println("DDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDDD" + day);
		System.out.println("TTTTTTTTTTTTTTTTTTTTTTTTTTTTT" + tym);

		dateP = day;

		// Called for its side effects on mHour, hr, minn and am; its returned string is not used
		// here.
		Convert24to12(tym);

		datee = ((EditText) findViewById(R.id.day));

		day1 = ((EditText) findViewById(R.id.day1));

		btn_submit = ((Button) findViewById(R.id.btn_submit));

		txt_cash1 = ((TextView) findViewById(R.id.txt_cash1));
		txt_note = ((TextView) findViewById(R.id.txt_note));
		progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);

		
		btn_Cancel = ((Button) findViewById(R.id.btn_Cancel));

		datee.setClickable(true);
		day1.setClickable(true);

		// The application object is the shared store for the chosen date and time, so other
		// screens and a later visit to this one see the same choice.
		globalVariable = (GlobalClass) getApplicationContext();

		day1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				showDialog(TIME_DIALOG_ID);
			}
		});
		datee.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showDialog(DATE_DIALOG_ID);
			}
		});

		// for Cancelling the future order

		btn_Cancel.setOnClickListener(new View.OnClickListener() {

			// Clears any accepted delivery slot and the future flag in GlobalClass before
			// returning to checkout, so an earlier answer from the server is not reused.
			public void onClick(View arg0) {

				deliveryhours = "";
				deliveryminutes = "";
				deliveryAM = "";
				Futruedate = "";

				globalVariable.setCheckfuture(false);

				startActivity(new Intent(Activity_DateAndTimePicker.this,
						Checkout_Main.class));

			}
		});

		
		// A stored date means the user chose before, so those values are shown as they are.
		// Otherwise the lookup values are shown and saved into GlobalClass, so submit always finds
		// time parts there.
		if (!globalVariable.getFuturebirthday().equals("")) {

			System.out.println("Eneterd here1");
			dateP = globalVariable.getFuturebirthday();
			datee.setText(globalVariable.getFuturebirthday());

			day1.setText(globalVariable.getFuturehr() + ":"
					+ globalVariable.getFuturemin() + " "
					+ globalVariable.getFutuream());

		} else {
			System.out.println("Eneterd here");
			datee.setText(dateP);

			day1.setText(hr + ":" + minn + " " + am);

			globalVariable.setFuturehr(hr);
			globalVariable.setFuturemin(minn);
			globalVariable.setFutuream(am);

			globalVariable.setFuturebirthday(dateP);

		}

		// Both texts read Checkout_Main.store_starttime, which has to be set before this screen
		// opens.
		txt_cash1.setText("Store Timings: "
				+ Checkout_Main.store_starttime);

		txt_note.setText("Current Store Timing is : "
				+ Checkout_Main.store_starttime
				+ " And 45 Mins Average timing will be taken for Delivery or Carryout");

		btn_submit.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {

				String futurehours = globalVariable.getFuturehr();
				String futureminutes = globalVariable.getFuturemin();
				String futureampm = globalVariable.getFutuream();

				// dateP holds the shown date (the saved one, else the lookup date) until the date
				// picker changes it; the time parts come from the global object.
				placeOrder(dateP, futurehours, futureminutes, futureampm);

			}
		});

	}

	/**
	 * Builds the picker for each id passed to showDialog. The platform calls this only the first
	 * time an id is shown, so later changes to mYear through mMinute do not reach a picker that is
	 * already built.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DATE_DIALOG_ID:
			return new DatePickerDialog(this, mDateSetListener, mYear, mMonth,
					mDay);

		case TIME_DIALOG_ID:
			return new TimePickerDialog(this, mTimeSetListener, mHour, mMinute,
					false);

		}
		return null;
	}

	// date select

	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
		// The picker's month is zero-based, so one is added for display. The stored date has no
		// zero padding, so a single-digit month or day stays one digit.
		public void onDateSet(DatePicker view, int yearSelected,
				int monthOfYear, int dayOfMonth) {

			String selected_date = dayOfMonth + "-" + (monthOfYear + 1) + "-"
					+ yearSelected + " " + mHour + ":" + mMinute;

			SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm");

			Date strDate = null;
			try {
				strDate = sdf.parse(selected_date);
			} catch (ParseException e) {
				e.printStackTrace();
			}

			Calendar c = Calendar.getInstance();
			System.out.println("Current time => " + c.getTime());

			String formattedDate = sdf.format(c.getTime());

			Date current_date = null;
			try {
				current_date = sdf.parse(formattedDate);
			} catch (ParseException e) {
				e.printStackTrace();
			}

			// Saving the picked parts makes the picker reopen on this date; dateP is what submit
			// sends, and GlobalClass keeps it for a later visit.
			mYear = yearSelected;
			mMonth = monthOfYear;
			mDay = dayOfMonth;
			dateP = mYear + "-" + (mMonth + 1) + "-" + mDay;
			datee.setText(dateP);

			globalVariable.setFuturebirthday(dateP);
		}
	};

	// time select

	private TimePickerDialog.OnTimeSetListener mTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
		// Turns the picked 24-hour time into hr, minn and am and stores them in GlobalClass and
		// the field. For example, 15 and 7 give "3", "07" and "pm", shown as "3:07 pm".
		public void onTimeSet(TimePicker view, int hourOfDay, int min) {

			String hours = Integer.toString(hourOfDay);
			String minutes = Integer.toString(min);

			System.out.println("Selected Date:" + hours);
			System.out.println("Selected Hours:" + minutes);

			String selected_date = mDay + "-" + (mMonth + 1) + "-" + mYear
					+ " " + hourOfDay + ":" + min;

			SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm");

			Date strDate = null;
			try {
				strDate = sdf.parse(selected_date);
			} catch (ParseException e) {
				e.printStackTrace();
			}

			Calendar c = Calendar.getInstance();
			System.out.println("Current time => " + c.getTime());

			String formattedDate = sdf.format(c.getTime());

			System.out.println("formattedDate => " + formattedDate);

			Date current_date = null;
			try {
				current_date = sdf.parse(formattedDate);

				System.out.println("current_date => " + current_date);

			} catch (ParseException e) {
				e.printStackTrace();
			}

			System.out.println("current_date.after(strDate) => "
					+ current_date.after(strDate));

				mHour = hourOfDay;
				mMinute = min;
				minn = "" + mMinute;
				// Hours 0 to 11 keep their value with "am"; 12 to 23 drop twelve with "pm", so 12
				// gives "0" and 23 gives "11".
				if (mHour < 12) {
					am = "am";
					hr = "" + mHour;
				} else {
					am = "pm";
					hr = "" + (mHour - 12);
				}
				// Minutes under ten get a leading zero, so 5 becomes "05".
				if (Integer.parseInt(minn) < 10) {
					minn = "0" + minn;
				}

				
				// Submit reads the time from GlobalClass, not from the statics, so these setters
				// are what make the pick count.
				globalVariable.setFuturehr(hr);
				globalVariable.setFuturemin(minn);
				globalVariable.setFutuream(am);

				day1.setText(hr + ":" + minn + " " + am);

		}
	};

	/**
	 * Resets the fields shared between the background step and onPostExecute, and builds a fresh
	 * client for each request. It must run before the POST is built.
	 */
	void init() {
		
		is = null;
		result = "";
		jsonObject = null;
		httpPost = null;

		HttpParams httpParameters = new BasicHttpParams();
		// Both limits are in milliseconds: 30 seconds to connect and 30 seconds between reads.
		HttpConnectionParams.setConnectionTimeout(httpParameters, 30000);
		HttpConnectionParams.setSoTimeout(httpParameters, 30000);
		httpClient = new DefaultHttpClient(httpParameters);
	}

	/**
	 * Reads the whole reply as ISO-8859-1 text, adding a newline after each line.
	 */
	String getResult(InputStream is) {
		BufferedReader reader = null;
		StringBuilder stringBuilder = null;
		try {
			reader = new BufferedReader(
					new InputStreamReader(is, "iso-8859-1"), 8);
			stringBuilder = new StringBuilder();
			String line = null;
			while ((line = reader.readLine()) != null) {
				stringBuilder.append(line + "\n");
			}
			is.close();
		} catch (IOException e1) {

		}
		return (stringBuilder.toString());
	}

	// future order

	void placeOrder(final String futuredate, final String futurehours,
			final String futureminutes, final String futureampm) {

		// odrError starts as a connection message, so it is what the user sees when no reply is
		// read or the reply has no "error" field and no usable status.
		odrStat = "";
		odrError = "Can't communicate with the Server.";

		// Its background step builds and sends the form and keeps the verdict in odrStat, odrError
		// and jsonObject; onPostExecute then shows the matching alert on the main thread.
		class ValidateFutureDateTask extends AsyncTask<String, Void, String> {

			protected String doInBackground(String... path) {
				try {

					Calendar c = Calendar.getInstance();
					// The current time is sent in 12-hour parts beside the chosen one. At 13:05
					// this gives chours "1", cminutes "5" and campm "pm".
					current_Hour = c.get(Calendar.HOUR_OF_DAY);
					current_Minute = c.get(Calendar.MINUTE);

					String cminutes;
					if(current_Minute>10)
					{
						current_Minute=current_Minute+0;
						cminutes = "" + current_Minute;
						
					}
					else
					{
					cminutes = ("" + current_Minute);
					
					System.out.println("CUREENTMINUTES:" + cminutes);
					}

					current_Hour = current_Hour;
					String campm;
					String chours;
					if (current_Hour < 12) {
						
						campm = "am";
						
						chours = "" + current_Hour;
						
						System.out.println("CUREENTHOURS:" + chours);
					} else {
						campm = "pm";
						
						chours = "" + (current_Hour - 12);
						
						System.out.println("CUREENTHOURS:" + chours);
					}

					init();

					odrStat = "";
					// The endpoint sits under the country's base address kept in GlobalClass, and
					// the form adds the country code, user, location, the chosen and current time
					// parts and a promo code.
					httpPost = new HttpPost(GlobalClass.country_url
							+ "index.php/webservice/furtuedate_validation/format/json");
					pairs = new ArrayList<NameValuePair>();
					pairs.add(new BasicNameValuePair("countrycode",
							Activity_MainHome_AfterLogin.country_Name1));

				System.out.println("userid:" + globalVariable.getUserid());
					System.out.println("locno:" + Checkout_Main.locno);
					System.out.println("futurehours:" + futurehours);
					System.out.println("futureminutes:" + futureminutes);
					System.out.println("futureampm:" + futureampm);
					System.out.println("futuredate:" + futuredate);
					System.out.println("currenthours:" + chours);
					System.out.println("currentminutes:" + cminutes);
					System.out.println("currentampm:" + campm);

									pairs.add(new BasicNameValuePair("userid",
											globalVariable.getUserid()));
									pairs.add(new BasicNameValuePair("locno",
											Checkout_Main.locno));
								
									pairs.add(new BasicNameValuePair("futurehours",
											futurehours));

									pairs.add(new BasicNameValuePair(
											"futureminutes", futureminutes));

									pairs.add(new BasicNameValuePair("futureampm",
											futureampm));

									pairs.add(new BasicNameValuePair("futuredate",
											futuredate));

									pairs.add(new BasicNameValuePair("currenthours",
											chours));

									pairs.add(new BasicNameValuePair(
											"currentminutes", cminutes));

									pairs.add(new BasicNameValuePair("currentampm",
											campm));
						
				
					try {

						// A promo code field is always sent, empty when none is set or reading it
						// throws.
						if (GlobalClass.PromoCode.length() > 0) {
							pairs.add(new BasicNameValuePair("promocode",
									GlobalClass.PromoCode));
							Log.i("promook", "promook"
									+ GlobalClass.PromoCode);
						}

						else
						{
							pairs.add(new BasicNameValuePair("promocode", ""));
							Log.i("promono", "promono"
									+ GlobalClass.PromoCode);
						}	
					} catch (Exception ed) {
						pairs.add(new BasicNameValuePair("promocode", ""));
						Log.i("promoerror", "promoerror"
								+ GlobalClass.PromoCode);
					}

					// The fields are form-encoded as UTF-8 in the POST body.
					httpPost.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));

					Log.d("msg", "httppost : " + httpPost.toString());

					response = httpClient.execute(httpPost);

					Log.d("msg", "res : "
							+ response.getStatusLine().getStatusCode());

					entity = response.getEntity();
					is = entity.getContent();

					Log.d("msg", "" + is);

					result = getResult(is);

					Log.d("msg", "jsonObj yes : " + result);
					jsonObject = new JSONObject(result);
					Log.d("msg", "jsonObj yes : " + jsonObject.getString("status"));

					// Any exception before this line leaves odrStat empty, which leads to the
					// error alert.
					odrStat = jsonObject.getString("status");

				} catch (ClientProtocolException e) {
					Log.e("log_tag", "Error in Client Protocol : " + e.toString());
				} catch (JSONException e) {
					Log.e("log_tag", "Error Parsing data " + e.toString());
				} catch (Exception e) {
					Log.e("log_tag", "Error in HTTP Connection : " + e.toString());
				}

				// When the reply has an "error" field, its text replaces the default message and
				// odrStat is cleared, so the error alert shows even if the status said
				// "WorkingDay". With no reply, jsonObject is null and the default message stays.
				try {
					Log.d("msg", "UserId : " + jsonObject.getString("error"));
					odrError = jsonObject.getString("error");
					odrStat = "";
				} catch (Exception ed) {
				}
				return null;
			}

			/**
			 * Compares the status without regard to case: "WorkingDay" accepts the slot, "Holiday"
			 * asks for another date, and anything else shows odrError.
			 */
			protected void onPostExecute(String abc) {

				progressBar1.setVisibility(View.INVISIBLE);

				if (odrStat.equalsIgnoreCase("WorkingDay")) {

					try {

						// Any field missing from the reply stops the reads at that point and
						// leaves the rest unchanged, yet the success alert still shows.
						deliveryhours = jsonObject.getString("deliveryhours");

						deliveryminutes = jsonObject
								.getString("deliveryminutes");

						deliveryAM = jsonObject.getString("deliveryAM");

						Futruedate = jsonObject.getString("Futruedate");

					} catch (Exception ed) {
					}

					AlertDialog alert_success = new AlertDialog.Builder(
							Activity_DateAndTimePicker.this).create();
					alert_success.setTitle("       Future Order");
					alert_success
							.setMessage("Future Order Set Succesfully.Your Delivery/Carryout Timings "
									+ deliveryhours
									+ ":"
									+ deliveryminutes
									+ " "
									+ deliveryAM + "  " + Futruedate);
					alert_success.setButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();

									// Only the accepted case goes back to checkout after OK; the
									// other alerts leave the user here to choose again.
									startActivity(new Intent(
											Activity_DateAndTimePicker.this,
											Checkout_Main.class));
								}
							});

					alert_success.show();

				} else if (odrStat.equalsIgnoreCase("Holiday")) {

					AlertDialog alert_success = new AlertDialog.Builder(
							Activity_DateAndTimePicker.this).create();
					alert_success.setTitle("       Future Order");
					alert_success
							.setMessage("Selected Date Is Holiday.Please Select Some Other Date");
					alert_success.setButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();

								}
							});

					alert_success.show();

				} else {

					AlertDialog alert_success = new AlertDialog.Builder(
							Activity_DateAndTimePicker.this).create();
					alert_success.setTitle("       Future Order");
					alert_success.setMessage("" + odrError);
					alert_success.setButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();

								}
							});

					alert_success.show();

				}
			}

			/**
			 * The progress bar shows from before the request until onPostExecute or onCancelled
			 * hides it.
			 */
			protected void onPreExecute() {
				super.onPreExecute();
				progressBar1.setVisibility(View.VISIBLE);
			}

			protected void onCancelled() {
				super.onCancelled();
				progressBar1.setVisibility(View.INVISIBLE);
			}
		}

		// Started with no arguments; the task reads the values it needs from placeOrder's final
		// parameters and the shared fields.
		new ValidateFutureDateTask().execute(); 

	}

	/**
	 * Returns null when the request fails or the reply has no entity.
	 */
	private String QueryGeonames(String q) {
		String qResult = null;
		HttpClient httpClient = new DefaultHttpClient();
		HttpGet httpGet = new HttpGet(q);
		try {
			HttpResponse httpResponse = httpClient.execute(httpGet);
			HttpEntity httpEntity = httpResponse.getEntity();
			// A reply without an entity skips the read, so qResult stays null.
			if (httpEntity != null) {
				InputStream inputStream = httpEntity.getContent();
				Reader in = new InputStreamReader(inputStream);
				BufferedReader bufferedreader = new BufferedReader(in);
				StringBuilder stringBuilder = new StringBuilder();

				String stringReadLine = null;

				while ((stringReadLine = bufferedreader.readLine()) != null) {
					// Each line gets a trailing newline, so a non-empty result always ends with
					// one.
					stringBuilder.append(stringReadLine + "\n");
				}
				qResult = stringBuilder.toString();

				return qResult;
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return qResult;
	}

	/**
	 * Returns null if there is no reply, or it is not JSON or lacks "time"; onCreate then takes
	 * the phone's time.
	 */
	private String ParseJSON(String json) {
		String jResult = null;
		try {
			JSONObject mainjsonObject = new JSONObject(json);
			jResult = mainjsonObject.getString("time");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jResult;
	}

	/**
	 * Parses an "HH:mm" string and fills mHour, hr, minn and am from it. For "14:05" that gives
	 * hour 14, hr "2", am "PM" and minn "05", and it returns "02:05". Text that does not parse
	 * leaves all four as they were and returns "".
	 */
	public static String Convert24to12(String time) {
		String convertedTime = "";
		try {
			SimpleDateFormat displayFormat = new SimpleDateFormat("hh:mm");
			SimpleDateFormat parseFormat = new SimpleDateFormat("HH:mm");
			Date date = parseFormat.parse(time);
			convertedTime = displayFormat.format(date);
			System.out.println("convertedTime : " + convertedTime);

			// The split takes the parts as written, so the minute keeps its leading zero, such as
			// "05", while the hour becomes a number.
			String[] convert = time.split(":");
			String hour = convert[0];
			int hours = Integer.valueOf(hour);
			minn = convert[1];

			mHour = hours;

			// Uses uppercase "AM" and "PM", while onTimeSet writes lowercase; whichever set the
			// value last decides how it shows and what is sent.
			if (mHour < 12) {
				am = "AM";
				hr = "" + mHour;
			} else {
				am = "PM";
				hr = "" + (mHour - 12);

			}
		} catch (final ParseException e) {
			e.printStackTrace();
		}
		return convertedTime;
	}
}
