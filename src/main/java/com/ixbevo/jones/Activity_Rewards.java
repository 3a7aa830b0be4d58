/*
 * Shows a signed-in user's reward points, lets them switch reward participation between "optin"
 * and "optout", and starts redeeming a reward. On create, papaRewards posts the user id to the
 * reward_point service; its task caches the reply's texts, opt status and promo code in fields,
 * then shows or hides the points panels. The opt button goes through OuptINOutMeth and the image
 * through promoService, which may open a dialog whose button starts a further special-offer
 * request. Every task reuses the same HTTP and JSON fields, which init() resets first, and the
 * static optinOut and promocode carry state from one task to the next.
 */
package com.ixbevo.jones;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONException;
import org.json.JSONObject;

public class Activity_Rewards extends Activity {
	Button btncreate, btncancel;
	TextView textview01, textview02;
	ImageView img;
	ProgressBar progressBar1;
	RelativeLayout rel_points, rel_free, rel3;

	/**
	 * These "head" strings hold the texts from the last reward response, so the panels can be
	 * redrawn after an opt change without fetching them again.
	 */
	String textview01head = "";
	String imagehead = "";
	/**
	 * Starts as "optout" and is static, so it is shared by all instances; the reward and opt tasks
	 * overwrite it with the server's "optstatus", and every click handler and redraw branches on
	 * it.
	 */
	static String optinOut = "optout", newSt = "";
	String papa_rewardshead = "";
	String txt_points_earnedhead = "";
	String txt_points_availablehead = "";
	String txt_points_freepizahead = "";
	/**
	 * Set by the reward fetch, reset to empty when the response has no promo code; the image click
	 * only calls the promo service when this is non-blank.
	 */
	static String promocode = "";
	TextView papa_rewards, txt_points_earned, txt_points_available,
			txt_points_freepiza;

	/**
	 * Working state shared by all three request tasks; each task's background step calls init()
	 * first, so a failed request leaves jsonObject null rather than holding the previous reply.
	 */
	String result;
	InputStream is;
	static JSONObject jsonObject;
	HttpClient httpClient;
	HttpPost httpPost;
	List<NameValuePair> pairs;
	HttpResponse response;
	HttpEntity entity;
	GlobalClass globalVariable;

	// Google Analytics - TRACKING
	@Override
	protected void onStart() {
		super.onStart();
		// Paired with reportActivityStop in onStop so analytics sees when this screen is visible.
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The application object is cast to GlobalClass, which holds the user id and the promo
		// values shared with other screens.
		globalVariable = ((GlobalClass) getApplicationContext());
		globalVariable.setLastActivity("");

		// Animation Slide
		overridePendingTransition(R.anim.anim_slide_out_left,
				R.anim.anim_slide_in_left);

		// An empty user id means nobody is signed in, so the task stack is cleared and the home
		// screen opens; finish() only schedules the close, so the rest of onCreate still runs.
		if (globalVariable.getUserid().length() == 0) {
			finish();
			startActivity(new Intent(getApplicationContext(),
					Activity_MainHome.class)
					.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
					.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
					.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
					.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		}

		setContentView(R.layout.reward_info);

		// Google Analytics - TRACKING
		// Get tracker.
		Tracker t = null;
		try {

			// The tracker is picked by comparing the current country base URL, ignoring case,
			// against five fixed URLs.
			if (GlobalClass.country_url
					.equalsIgnoreCase("https://www.pizza-ae.example/mobileae/")) {
				t = ((GlobalClass) getApplication())
						.getTracker(GlobalClass.TrackerName.UAE_APP_TRACKER);
			} else if (GlobalClass.country_url
					.equalsIgnoreCase("https://www.pizza-bh.example/mobilebh/")) {
				t = ((GlobalClass) getApplication())
						.getTracker(GlobalClass.TrackerName.BH_APP_TRACKER);
			} else if (GlobalClass.country_url
					.equalsIgnoreCase("https://www.pizza-qa.example/mobileqa/")) {
				t = ((GlobalClass) getApplication())
						.getTracker(GlobalClass.TrackerName.QA_APP_TRACKER);
			} else if (GlobalClass.country_url
					.equalsIgnoreCase("https://www.pizza-om.example/mobileom/")) {
				t = ((GlobalClass) getApplication())
						.getTracker(GlobalClass.TrackerName.OMN_APP_TRACKER);
			} else if (GlobalClass.country_url
					.equalsIgnoreCase("https://www.pizza-sa.example/mobilesa/")) {
				t = ((GlobalClass) getApplication())
						.getTracker(GlobalClass.TrackerName.KSA_APP_TRACKER);
			}

			// If no URL matched, t is still null and this call throws; the empty catch then skips
			// the screen hit and the screen carries on.
			t.setScreenName("Papa Rewards Page");
			t.send(new HitBuilders.AppViewBuilder().build());
		} catch (Exception e) {
		}

		rel3 = (RelativeLayout) findViewById(R.id.rel3);
		rel_points = (RelativeLayout) findViewById(R.id.rel_points);
		rel_free = (RelativeLayout) findViewById(R.id.rel_free);

		// The screen is held in portrait whatever orientation was requested before.
		int currentOrientation = getRequestedOrientation();
		if (currentOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		img = (ImageView) findViewById(R.id.img);
		textview01 = (TextView) findViewById(R.id.textview01);
		textview02 = (TextView) findViewById(R.id.textview02);
		textview02.setVisibility(View.INVISIBLE);
		papa_rewards = (TextView) findViewById(R.id.papa_rewards);
		txt_points_earned = (TextView) findViewById(R.id.txt_points_earned);
		txt_points_available = (TextView) findViewById(R.id.txt_points_available);
		txt_points_freepiza = (TextView) findViewById(R.id.txt_points_freepiza);
		btncreate = (Button) findViewById(R.id.btncreate);
		btncancel = (Button) findViewById(R.id.btncancel);
		progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);

		// The reward request runs asynchronously; until it finishes the fields keep their
		// defaults, so optinOut is "optout" and promocode is empty.
		papaRewards(GlobalClass.country_url
				+ "index.php/webservice/reward_point/format/json",
				globalVariable.getUserid());

		papa_rewards.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(Activity_Rewards.this,
						Activity_Morepaparewards.class));

			}
		});

		// When the status is "optin" only an alert is shown; otherwise a stored promo code starts
		// the redeem request, and with no code a not-enough-points alert appears.
		img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opt Status
				if (optinOut.equals("optin")) {
					AlertDialog alert_Dialog = new AlertDialog.Builder(
							Activity_Rewards.this).create();
					alert_Dialog.setTitle("Alert");
					alert_Dialog.setMessage("OptOut status!");

					alert_Dialog.setButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
								}
							});
					alert_Dialog.show();
				} else {
					// Status OptOut
					if (promocode.trim().length() > 0) {
						promoService(GlobalClass.country_url
								+ "index.php/webservice/promocode/format/json",
								promocode, globalVariable.getUserid()
										.toString());
					} else {
						AlertDialog alert_Dialog = new AlertDialog.Builder(
								Activity_Rewards.this).create();
						alert_Dialog.setTitle("Alert");
						alert_Dialog
								.setMessage("Sorry, You don't have enough points to Reedeem the Pizza !");

						alert_Dialog.setButton("OK",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {

									}
								});
						alert_Dialog.show();
					}

				}
			}
		});

		btncreate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The new status is always the opposite of the current one: "optin" becomes
				// "optout" and anything else becomes "optin".
				newSt = optinOut;
				String msgg = "";
				if (optinOut.equals("optin")) {
					newSt = "optout";
					msgg = "Opt In";
				} else {
					newSt = "optin";
					msgg = "Opt Out";
				}
				// Only a change away from "optout" asks for confirmation first; a change away from
				// "optin" is posted at once.
				if (optinOut.equals("optout")) {
					AlertDialog alert_Dialog = new AlertDialog.Builder(
							Activity_Rewards.this).create();
					alert_Dialog.setTitle("Alert");
					alert_Dialog.setMessage("Do You want to " + msgg + " ?");

					alert_Dialog.setButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {

									OuptINOutMeth(
											GlobalClass.country_url
													+ "index.php/webservice/update_opt/format/json",
											newSt);

								}
							});

					alert_Dialog.setButton2("No",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {

								}
							});

					alert_Dialog.show();
				} else {
					OuptINOutMeth(
							GlobalClass.country_url
									+ "index.php/webservice/update_opt/format/json",
							newSt);
				}
			}
		});

		System.out.println("*******GlobalClass.papa_rewardspoints******"
				+ GlobalClass.papa_rewardspoints);

		// The flag decides both the button's image and where it leads: "no" goes to account
		// management and closes this screen, any other value opens checkout and keeps this screen
		// on the stack.
		if (GlobalClass.papa_rewardspoints.equals("no")) {
			btncancel.setBackgroundResource(R.drawable.cancelbtn);
		} else {
			btncancel.setBackgroundResource(R.drawable.continue_address);
		}

		btncancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (GlobalClass.papa_rewardspoints.equals("no")) {
					startActivity(new Intent(Activity_Rewards.this,
							Activity_ManageAccount.class)
							.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
									| Intent.FLAG_ACTIVITY_CLEAR_TOP)
							.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
					finish();
				} else {
					startActivity(new Intent(Activity_Rewards.this,
							Checkout_Main.class));
				}
			}
		});
	}

	/**
	 * Left empty so the back key does nothing; the user leaves only through the buttons.
	 */
	@Override
	public void onBackPressed() {
	}

	// OptIn and OptOut meth
	protected void OuptINOutMeth(final String url, String newSt) {

		// Posts the new opt status, stores the server's reply in optinOut and redraws the panels
		// from the texts cached by the last reward fetch.
		class OptInOutTask extends AsyncTask<String, Void, String> {

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				progressBar1.setVisibility(View.VISIBLE);
			}

			// Post method call
			@Override
			protected String doInBackground(final String... args) {

				try {
					// Resets the shared fields and builds a fresh client, so a failure below
					// leaves jsonObject null.
					init();
					httpPost = new HttpPost(url.toString());
					pairs = new ArrayList<NameValuePair>();
					pairs.add(new BasicNameValuePair("countrycode",
							Activity_MainHome_AfterLogin.country_Name1));
					pairs.add(new BasicNameValuePair("userid", globalVariable
							.getUserid()));

					Log.d("msg", "optstatus : " + newSt);
					// The method's newSt parameter is sent here, not the static field of the same
					// name, though both hold the same value when called from the opt button.
					pairs.add(new BasicNameValuePair("optstatus", newSt));

					httpPost.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
					Log.d("msg", "httppost : " + httpPost.toString());

					response = httpClient.execute(httpPost);
					Log.d("msg", "res : "
							+ response.getStatusLine().getStatusCode());
					entity = response.getEntity();
					is = entity.getContent();
					Log.d("msg", "" + is);
					result = getResult(is);
					jsonObject = new JSONObject(result);
					Log.d("msg", "jsonObj yes : " + jsonObject);
				} catch (ClientProtocolException cpe) {
					Log.e("log_tag", "Error in Client Protocol : "
							+ cpe.toString());
				} catch (JSONException je) {
					Log.e("log_tag", "Error Parsing data " + je.toString());
				} catch (Exception e) {
					Log.e("log_tag", "Error in HTTP Connection : "
							+ e.toString());
				}
				try {
					// If the request failed or the reply lacks "optstatus", this throws and
					// optinOut keeps its old value, so the redraw shows the unchanged status.
					optinOut = "" + jsonObject.getString("optstatus");
					Log.d("msg", "UserId : " + optinOut);

				} catch (Exception e5) {
				}

				try {
					Log.d("msg",
							"UserId : " + jsonObject.getString("error"));

				} catch (Exception e5) {
				}
				// onPostExecute ignores this return value and reads the static optinOut directly.
				return optinOut;
			}

			@Override
			protected void onPostExecute(String result) {
				progressBar1.setVisibility(View.INVISIBLE);

				// "optout" shows the points panels, the optout button image and the cached texts;
				// any other value hides the panels and uses the optin image.
				if (optinOut.equals("optout")) {
					Log.d("msg", "optstatus after servc ifff: " + optinOut);
					rel3.setVisibility(View.VISIBLE);
					rel_points.setVisibility(View.VISIBLE);
					rel_free.setVisibility(View.VISIBLE);
					btncreate.setBackgroundResource(R.drawable.optout);
					txt_points_earned.setText(txt_points_earnedhead);
					textview01.setText(textview01head);
					txt_points_available.setText(txt_points_availablehead);
					papa_rewards.setPaintFlags(papa_rewards.getPaintFlags()
							| Paint.UNDERLINE_TEXT_FLAG);
					papa_rewards.setText("More About Papa Rewards");
					txt_points_freepiza.setText(txt_points_freepizahead);

					try {
						// The progress line appears below 15 available points: "9" gives x = 15 -
						// 9 = 6 and the text "Only 6 Points To Go!", while "15" or more hides it.
						if (Integer.parseInt(txt_points_availablehead) >= 15) {
							textview02.setVisibility(View.INVISIBLE);
						} else {
							textview02.setVisibility(View.VISIBLE);
							int x = 0;
							if (Integer.parseInt(txt_points_availablehead) < 15) {
								x = 15 - Integer
										.parseInt(txt_points_availablehead);
							}
							textview02.setText("Only " + x + " Points To Go!");
						}
					} catch (Exception e) {

						// A non-numeric or empty points text makes parseInt throw, so the progress
						// line is removed from the layout.
						textview02.setVisibility(View.GONE);
					}

				} else {
					Log.d("msg", "optstatus after servc else: " + optinOut);
					textview01.setText(textview01head);
					papa_rewards.setPaintFlags(papa_rewards.getPaintFlags()
							| Paint.UNDERLINE_TEXT_FLAG);
					papa_rewards.setText("More About Papa Rewards");
					textview02.setVisibility(View.INVISIBLE);
					rel3.setVisibility(View.INVISIBLE);
					rel_points.setVisibility(View.INVISIBLE);
					rel_free.setVisibility(View.INVISIBLE);
					btncreate.setBackgroundResource(R.drawable.optin);
				}

			}

		}
		new OptInOutTask().execute();
	}

	// promo code calling meth
	private void promoService(final String url, final String promocode,
			final String userid) {

		// Posts the stored promo code for the user; on success it saves the redeem details in
		// GlobalClass and, if the user has enough points, shows the promo dialog.
		class PromoTask extends AsyncTask<String, Void, String> {

			/**
			 * Written on the background thread and read in onPostExecute, which AsyncTask runs
			 * after doInBackground returns.
			 */
			String pass = "";
			String webDescription = "";

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				progressBar1.setVisibility(View.VISIBLE);
			}

			// Post method call
			@Override
			protected String doInBackground(final String... args) {

				try {
					init();
					httpPost = new HttpPost(url.toString());
					pairs = new ArrayList<NameValuePair>();
					pairs.add(new BasicNameValuePair("countrycode",
							Activity_MainHome_AfterLogin.country_Name1));
					pairs.add(new BasicNameValuePair("promocode", promocode));
					pairs.add(new BasicNameValuePair("userid", userid));

					httpPost.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
					Log.d("msg", "httppost : " + httpPost.toString());

					response = httpClient.execute(httpPost);
					Log.d("msg", "res : "
							+ response.getStatusLine().getStatusCode());
					entity = response.getEntity();
					is = entity.getContent();
					Log.d("msg", "" + is);
					result = getResult(is);
					jsonObject = new JSONObject(result);
					Log.d("msg", "Promo Response : " + jsonObject);
				} catch (ClientProtocolException cpe) {
					Log.e("log_tag", "Error in Client Protocol : "
							+ cpe.toString());
				} catch (JSONException je) {
					Log.e("log_tag", "Error Parsing data " + je.toString());
				} catch (Exception e) {
					Log.e("log_tag", "Error in HTTP Connection : "
							+ e.toString());
				}
				// Success is assumed first; any "error" key in the reply replaces it with the
				// not-enough-points message, and a null jsonObject also leaves "success" because
				// the exception is swallowed.
				pass = "success";
				try {
					Log.d("msg",
							"promocode : " + jsonObject.getString("error"));
					pass = "Sorry, You don't have enough points to Reedeem the Pizza !";
				} catch (Exception e5) {

				}
				return null;
			}

			@Override
			protected void onPostExecute(final String result) {
				try {
					String promoimage = "";
					String promoname = "", pkgitemcode = "", size = "", promotype = "", quantity = "", totalpoint = "", redeempoint = "";
					// When pass is "success" but there is no usable "Redeem" object, the parse
					// throws, the trace is printed and no dialog is shown.
					if (pass.equals("success")) {

						try {
							// "Redeem" is read as a string and parsed again, so the value may be
							// nested JSON or a JSON string.
							JSONObject c = new JSONObject(jsonObject
									.getString("Redeem"));
							try {
								promoimage = c.getString("image");
							} catch (Exception e) {
							}


							try {
								webDescription = c.getString("webDescription");
							} catch (Exception e) {
							}

							try {
								promoname = c.getString("title");
							} catch (Exception e) {
							}
							try {
								pkgitemcode = c.getString("pkgitemcode");
							} catch (Exception e) {
							}
							try {
								size = c.getString("size");
							} catch (Exception e) {
							}
							try {
								promotype = c.getString("promotype");
							} catch (Exception e) {
							}
							try {
								quantity = c.getString("quantity");
							} catch (Exception e) {
							}
							try {
								totalpoint = c.getString("totalpoint");
							} catch (Exception e) {
								// Missing point values fall back to "0" so the integer parse in
								// the points check does not fail on an empty string.
								totalpoint = "0";
							}
							try {
								redeempoint = c.getString("redeempoint");
							} catch (Exception e) {

								redeempoint = "0";
							}

							// The item code is stored both as the promo item code and as the promo
							// data, together with the other redeem values, for later screens to
							// read.
							globalVariable.setPromoItemCode(pkgitemcode);
							globalVariable.setPromodata(pkgitemcode);
							globalVariable.setPromoQuantity(quantity);
							globalVariable.setPromoRedeempoint(redeempoint);
							globalVariable.setPromoSize(size);
							globalVariable.setPromoWebTotalpoints(totalpoint);

							Log.d("msg", "promoimageee : " + promoimage
									+ "\npromodec : " + promoname);

							// Points check only runs once the redeem data was parsed
							try {
								// The user's total is compared with the redeem cost just stored: a
								// total of 20 against a cost of "15" opens the dialog, a total of
								// 10 shows the alert; a missing cost becomes "0", so any total of
								// 0 or more opens it.
								if (globalVariable.getPromoMobileTotalRewardpoints() >= Integer
										.parseInt(globalVariable
												.getPromoRedeempoint())) {
									alertDialogPromo(promoimage, promoname,
											pkgitemcode, size,

											promotype, quantity, totalpoint,
											redeempoint, webDescription);
								} else {
									AlertDialog alert_Dialog = new AlertDialog.Builder(
											Activity_Rewards.this).create();
									alert_Dialog.setTitle("Alert");
									alert_Dialog
											.setMessage("Sorry, You don't have enough points to Reedeem the Pizza !");

									alert_Dialog.setButton("OK",
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int which) {

												}
											});
									alert_Dialog.show();

								}
							} catch (Exception ex) {

							}

						} catch (Exception e) {
							e.printStackTrace();
						}

					} else {

						// Shows the server error text that replaced "success".
						AlertDialog alert_Dialog = new AlertDialog.Builder(
								Activity_Rewards.this).create();
						alert_Dialog.setTitle("Alert");
						alert_Dialog.setMessage(pass);

						alert_Dialog.setButton("OK",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {

									}
								});
						alert_Dialog.show();
					}
				} catch (Exception e) {
				}

				progressBar1.setVisibility(View.INVISIBLE);
			}

			/**
			 * Builds a title-less dialog showing the reward title, description and image; its
			 * button carries on according to the promo type.
			 */
			private void alertDialogPromo(final String promoimage,
					final String promodec, final String pkgitemcode,
					final String size, final String promotype,
					final String quantity, final String totalpoint,
					final String redeempoin, final String webDescription) {
				final Dialog dialog = new Dialog(Activity_Rewards.this);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.promo_alertdialog);

				TextView txt_dec = (TextView) dialog
						.findViewById(R.id.txt_dec);
				final TextView txt_order = (TextView) dialog
						.findViewById(R.id.txt_order);

				final ProgressBar progressBar1d = (ProgressBar) dialog
						.findViewById(R.id.progressBar1);

				txt_dec.setText(promodec);
				txt_order.setText(webDescription);
				ImageView image = (ImageView) dialog.findViewById(R.id.img);
				View_Image_Loader imgLoader = new View_Image_Loader(
						getApplicationContext());
				// The image is loaded into the dialog's view through the image loader with the URL
				// from the reply.
				imgLoader.DisplayImage(promoimage, image);

				dialog.show();
				Button declineButton = (Button) dialog
						.findViewById(R.id.btn_add);
				declineButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The promo code is stored globally before branching: "PIZZA" opens the
						// pizza list and closes both the dialog and this screen, "SPECIALOFFER"
						// fetches the offer first, and any other type does nothing.
						GlobalClass.PromoCode = promocode;
						// Check promo type PIZZA
						if (promotype.trim().equalsIgnoreCase("PIZZA")) {
							startActivity(new Intent(Activity_Rewards.this,
									Activity_Pizzas_FirstList.class));

							dialog.dismiss();
							finish();
						}

						// Check promo type SPECIALOFFER
						else if (promotype.equalsIgnoreCase("SPECIALOFFER")) {
							PromoSpecialOffer(
									GlobalClass.country_url
											+ "index.php/webservice/promospecial_offer/format/json",
									pkgitemcode);
						}
					}

					private void PromoSpecialOffer(final String url,
							final String pkgitemcode) {

						// Fetches the special offer's contents for the item code and fills the
						// static Holder_SpecialOffer fields that the special-offer screen reads.
						class PromoSpecia extends AsyncTask<String, Void, String> {

							@Override
							protected void onPreExecute() {
								super.onPreExecute();
								progressBar1d.setVisibility(View.VISIBLE);
							}

							// Post method call
							@Override
							protected String doInBackground(final String... args) {

								try {
									init();
									httpPost = new HttpPost(url.toString());
									pairs = new ArrayList<NameValuePair>();
									pairs.add(new BasicNameValuePair(
											"countrycode",
											Activity_MainHome_AfterLogin.country_Name1));
									pairs.add(new BasicNameValuePair(
											"pkgitemcode", pkgitemcode));

									// This promocode is the argument captured from promoService,
									// not the static field, though the image click passes the
									// static field's value.
									pairs.add(new BasicNameValuePair(
											"promocode", promocode));

									pairs.add(new BasicNameValuePair("userid",
											globalVariable.getUserid()));

									httpPost.setEntity(new UrlEncodedFormEntity(
											pairs, "UTF-8"));
									Log.d("msg",
											"httppost : " + httpPost.toString());

									response = httpClient.execute(httpPost);
									Log.d("msg", "res : "
											+ response.getStatusLine()
													.getStatusCode());
									entity = response.getEntity();
									is = entity.getContent();
									Log.d("msg", "" + is);
									result = getResult(is);
									jsonObject = new JSONObject(result);
									Log.d("msg", "jsonObj yes : " + jsonObject);
								} catch (ClientProtocolException cpe) {
									Log.e("log_tag",
											"Error in Client Protocol : "
													+ cpe.toString());
								} catch (JSONException je) {
									Log.e("log_tag", "Error Parsing data "
											+ je.toString());
								} catch (Exception e) {
									Log.e("log_tag",
											"Error in HTTP Connection : "
													+ e.toString());
								}
								try {
									Log.d("msg",
											"UserId : "
													+ jsonObject
															.getString("error"));

								} catch (Exception e5) {
								}
								return null;
							}

							@Override
							protected void onPostExecute(final String result) {
								// The quantity and the pasta and salad counts are reset before
								// parsing, so they stay reset even if the parse below fails.
								Holder_SpecialOffer.quantityofPiz = "1";

								Holder_SpecialOffer.pastaNo_of = 0;
								Holder_SpecialOffer.saladNo_of = 0;

								try {

									// title, price, pkgitemcode, size, pizzas and drinks are
									// required: if any is missing, the catch stops the spinner and
									// returns without opening the offer screen.
									JSONObject c = new JSONObject(
											jsonObject.getString("item_info"));

									Log.d("msg", "jsonObj yes : " + c);

									// Store SpecialOffer details
									Holder_SpecialOffer.packagetitle = c
											.getString("title");
									Holder_SpecialOffer.price = c
											.getString("price");
									Holder_SpecialOffer.pkgitemcode = c
											.getString("pkgitemcode");
									Holder_SpecialOffer.size = c
											.getString("size");
									// Starters, pastas and salads are optional and fall back to an
									// empty string or 0; a non-numeric pasta or salad value also
									// becomes 0.
									try {
										Holder_SpecialOffer.starters = ""
												+ c.getString("starters");
									} catch (Exception e) {
										Holder_SpecialOffer.starters = "";
									}
									Holder_SpecialOffer.pizzas = c
											.getString("pizzas");
									Holder_SpecialOffer.drinks = c
											.getString("drinks");
									try {
										Holder_SpecialOffer.pastaNo_of = Integer
												.parseInt(c
														.getString("pastas"));
									} catch (Exception ww) {
										Holder_SpecialOffer.pastaNo_of = 0;
									}
									try {
										Holder_SpecialOffer.saladNo_of = Integer
												.parseInt(c
														.getString("salads"));
									} catch (Exception ex) {
										Holder_SpecialOffer.saladNo_of = 0;
									}

									Log.d("msg", "c.getString price : "
											+ c.getString("price"));
									// Earlier selections are cleared so the offer screen starts
									// empty.
									Holder_SpecialOffer.selectedPizzaList
											.clear();
									Holder_SpecialOffer.itemcodeslist.clear();
									Holder_all.itemcodeslistQuan.clear();
								} catch (Exception e) {
									e.printStackTrace();
									progressBar1d.setVisibility(View.INVISIBLE);
									return;
								}

								// The dialog is dismissed and this screen closed only after the
								// offer data was stored.
								startActivity(new Intent(Activity_Rewards.this,
										Activity_SpecialOffer_Pizzas.class));

								dialog.dismiss();

								finish();
								progressBar1d.setVisibility(View.INVISIBLE);
							}

						}

						new PromoSpecia().execute();
					}

				});
			}

		}
		new PromoTask().execute();
	}

	// Init meth
	void init() {
		is = null;
		// Clearing the previous reply here means a failed request leaves result empty and
		// jsonObject null, and the readers that follow hit their catch blocks.
		result = "";
		jsonObject = null;
		httpPost = null;

		// http post
		HttpParams httpParameters = new BasicHttpParams();
		// Both limits are in milliseconds, so connecting and each wait for data may take up to 50
		// seconds before an exception is thrown.
		int timeoutConnection = 50000;
		HttpConnectionParams.setConnectionTimeout(httpParameters,
				timeoutConnection);
		int timeoutSocket = 50000;
		HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

		httpClient = new DefaultHttpClient(httpParameters);
	}

	// Result Get
	String getResult(InputStream is) {
		BufferedReader reader = null;
		try {
			// The body is decoded as ISO-8859-1 through a reader with an 8-character buffer.
			reader = new BufferedReader(
					new InputStreamReader(is, "iso-8859-1"), 8);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		StringBuilder stringBuilder = new StringBuilder();

		String line = null;
		try {
			// Each line gets a trailing newline, so "{"a":1}" comes back as "{"a":1}\n", which
			// JSONObject parses without trouble.
			while ((line = reader.readLine()) != null) {
				stringBuilder.append(line + "\n");
			}
			is.close();
		} catch (IOException e) {
		}
		// An I/O error partway returns only the lines read before it.
		return stringBuilder.toString();
	}

	// 1st method call
	public void papaRewards(final String url, final String userid) {
		// The first request on the screen: loads the reward texts, image, opt status and promo
		// code, then draws the panels to match the status.
		class RewardsTask extends AsyncTask<String, Void, String> {

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				progressBar1.setVisibility(View.VISIBLE);
			}

			// Post method call
			@Override
			protected String doInBackground(final String... args) {
				try {
					// Resets the shared request state before posting the country code and user id.
					init();
					Log.i("service", GlobalClass.country_url
							+ "index.php/webservice/reward_point/format/json");
					httpPost = new HttpPost(url.toString());
					pairs = new ArrayList<NameValuePair>();
					pairs.add(new BasicNameValuePair("countrycode",
							Activity_MainHome_AfterLogin.country_Name1));
					pairs.add(new BasicNameValuePair("userid", userid));

					httpPost.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
					Log.d("msg", "httppost : " + httpPost.toString());

					response = httpClient.execute(httpPost);
					Log.d("msg", "res : "
							+ response.getStatusLine().getStatusCode());
					entity = response.getEntity();
					is = entity.getContent();
					Log.d("msg", "" + is);
					result = getResult(is);
					jsonObject = new JSONObject(result);
					Log.d("msg", "jsonObj yes : " + jsonObject);
				} catch (ClientProtocolException cpe) {
					Log.e("log_tag", "Error in Client Protocol : "
							+ cpe.toString());
				} catch (JSONException je) {
					Log.e("log_tag", "Error Parsing data " + je.toString());
				} catch (Exception e) {
					Log.e("log_tag", "Error in HTTP Connection : "
							+ e.toString());
				}
				try {
					// The texts live under "reward_info"; if it is missing or the reply failed,
					// this throws and none of the fields below change, including optinOut.
					JSONObject c = new JSONObject(jsonObject
							.getString("reward_info"));

					try {
						imagehead = c.getString("image");
					} catch (Exception e) {
					}
					try {
						// "optstatus" is read from the top-level reply, not from "reward_info".
						optinOut = jsonObject.getString("optstatus");
					} catch (Exception e) {
					}
					try {
						txt_points_earnedhead = c.getString("point earned");
					} catch (Exception e) {
					}
					try {
						textview01head = c.getString("image_description");
					} catch (Exception e) {
					}
					try {
						txt_points_availablehead = c
								.getString("point available");
					} catch (Exception e) {
					}
					try {
						papa_rewardshead = c.getString("content");
					} catch (Exception e) {
					}
					try {
						txt_points_freepizahead = c
								.getString("pointstofreepizza");
					} catch (Exception e) {
					}
					try {
						// A missing promo code clears the stored one, so the image click then
						// shows the not-enough-points alert.
						promocode = c.getString("promocode");
					} catch (Exception e) {
						promocode = "";
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

				try {
					Log.d("msg",
							"UserId : " + jsonObject.getString("error"));

				} catch (Exception e5) {
				}

				return null;

			}

			@Override
			protected void onPostExecute(String result) {

				progressBar1.setVisibility(View.INVISIBLE);
				// The image is loaded even when the fetch failed, using the empty default in that
				// case.
				View_Image_Rewards imgLoader = new View_Image_Rewards(
						Activity_Rewards.this);
				imgLoader.DisplayImage(imagehead.trim(), img);

				// Same drawing rules as after an opt change: "optout" shows the points panels and
				// the progress line, any other status hides them.
				if (optinOut.equals("optout")) {

					rel3.setVisibility(View.VISIBLE);
					rel_points.setVisibility(View.VISIBLE);
					rel_free.setVisibility(View.VISIBLE);
					btncreate.setBackgroundResource(R.drawable.optout);
					txt_points_earned.setText(txt_points_earnedhead);
					textview01.setText(textview01head);
					papa_rewards.setPaintFlags(papa_rewards.getPaintFlags()
							| Paint.UNDERLINE_TEXT_FLAG);
					papa_rewards.setText("More About Papa Rewards");
					txt_points_available.setText(txt_points_availablehead);
					txt_points_freepiza.setText(txt_points_freepizahead);
					try {
						if (Integer.parseInt(txt_points_availablehead) >= 15) {
							textview02.setVisibility(View.INVISIBLE);
						} else {
							textview02.setVisibility(View.VISIBLE);
							int x = 0;
							if (Integer.parseInt(txt_points_availablehead) < 15) {
								x = 15 - Integer
										.parseInt(txt_points_availablehead);
							}
							textview02.setText("Only " + x + " Points To Go!");
						}
					} catch (Exception e) {

						textview02.setVisibility(View.GONE);
					}

				} else {
					textview01.setText(textview01head);
					papa_rewards.setPaintFlags(papa_rewards.getPaintFlags()
							| Paint.UNDERLINE_TEXT_FLAG);
					papa_rewards.setText("More About Papa Rewards");
					textview02.setVisibility(View.INVISIBLE);
					rel3.setVisibility(View.INVISIBLE);
					rel_points.setVisibility(View.INVISIBLE);
					rel_free.setVisibility(View.INVISIBLE);
					btncreate.setBackgroundResource(R.drawable.optin);
				}
			}
		}
		new RewardsTask().execute();
	}

}
