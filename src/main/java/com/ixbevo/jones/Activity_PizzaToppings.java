/*
 * Shows two lists of pizza toppings, built from Holder_Pizza_Customization.rowItemsveg and
 * rowItemsnonveg, and lets the user tick toppings and set two small counters on each ticked row.
 * Both adapters read and write per-position lists in that holder: a "YES"/"NO" flag, a count of
 * "1" or "2", and a left/center/right choice stored as "0", "1" or "2". Ticking and unticking also
 * edit five parallel "main" lists directly, and the Create button then reconciles every row
 * against those main lists. callTotalCount limits ticking to 10 selections across both lists and
 * blocks unticking once only 2 remain. Back, Cancel and Create all finish this screen and start
 * Activity_Pizzas_Main.
 */
package com.ixbevo.jones;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Nearly all selection state lives in static lists of Holder_Pizza_Customization, so finishing
 * this activity does not reset it; the next visit rebuilds the rows from whatever those lists
 * hold.
 */
public class Activity_PizzaToppings extends Activity {
	HttpClient httpClient;
	HttpPost httpPost;
	HttpEntity entity;
	HttpResponse response;
	List<NameValuePair> pairs;

	String result;
	InputStream is;

	ListView listview1, listview2;

	ProgressBar progressBar1;
	GlobalClass globalVariable;
	List<String> list = new ArrayList<String>();
	CustomBaseAdapterveg adapter1 = null;
	CustomBaseAdapter adapter2 = null;
	Button btncreate, btncancel;

	static JSONArray specialItem = null;
	static JSONObject jsonObject;
	static int pizcountall = 1;

	@Override
	public void onBackPressed() {
		Activity_PizzaToppings.this.finish();
		startActivity(new Intent(Activity_PizzaToppings.this,
				Activity_Pizzas_Main.class)
				.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
				.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));

	}

	@Override
	protected void onStart() {
		super.onStart();
		// Paired with onStop so the analytics library can time how long this screen is visible.
		GoogleAnalytics.getInstance(Activity_PizzaToppings.this).reportActivityStart(
				Activity_PizzaToppings.this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(Activity_PizzaToppings.this).reportActivityStop(
				Activity_PizzaToppings.this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_toppings);
		
		// ****Set global variable****
		globalVariable = (GlobalClass) getApplicationContext();
		
		// ****PAGE TRANSITION****
		overridePendingTransition(R.anim.anim_slide_out_left,
				R.anim.anim_slide_in_left);

		// An empty user id from the application object finishes this screen and starts
		// Activity_MainHome with flags that clear the existing task.
		if (globalVariable.getUserid().length() == 0) {
			Activity_PizzaToppings.this.finish();
			startActivity(new Intent(getApplicationContext(), Activity_MainHome.class).addFlags(
					Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(
					Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(
					Intent.FLAG_ACTIVITY_SINGLE_TOP).addFlags(
					Intent.FLAG_ACTIVITY_CLEAR_TOP));
		}
		
				// *************GOOGLE ANALYTICS*****************
				try {
					// The tracker is picked by comparing GlobalClass.country_url, ignoring case,
					// against five country endpoints, and one screen-view hit is sent under "Pizza
					// Topping Page". Any exception in this block is caught and dropped, so
					// analytics cannot stop the screen from opening.
					Tracker t = null;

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
					t.setScreenName("Pizza Topping Page");
					t.send(new HitBuilders.AppViewBuilder().build());
				} catch (Exception e) {
				}
				// **************************GOOGLE ANALYTICS*********************************
				
				// ***** Lock the screen to portrait *****	
				int current = getRequestedOrientation();
				// The portrait request is made only when some other orientation is set.
				if (current != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				}

			
		listview1 = (ListView) findViewById(R.id.list);
		listview2 = (ListView) findViewById(R.id.list2);
		btncreate = (Button) findViewById(R.id.btncreate);
		btncancel = (Button) findViewById(R.id.btncancel);

		progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);

		imageLoader = new View_Image_Loader(getApplicationContext());
		// adapter1 shows vegetarian rows in listview2 and adapter2 shows non-vegetarian rows in
		// listview1. Both hold the static holder lists by reference, so each notifyDataSetChanged
		// redraws from the current flags and counters.
		adapter1 = new CustomBaseAdapterveg(Activity_PizzaToppings.this,
				Holder_Pizza_Customization.rowItemsveg);
		listview2.setAdapter(adapter1);
		adapter2 = new CustomBaseAdapter(Activity_PizzaToppings.this,
				Holder_Pizza_Customization.rowItemsnonveg);
		listview1.setAdapter(adapter2);

		// Row taps do nothing; all interaction goes through the checkbox, counter and image
		// controls inside each row.
		listview2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

			}
		});

		listview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

			}
		});

		btncreate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Merges vegetarian rows into the main lists. For each row it looks up the item
				// code in toppingsitemcodelistmain. A ticked row that is found gets its counters
				// copied, an unticked row that is found is removed, and a ticked row that is
				// missing is appended. Example: codes [A,B] ticked YES,NO with main holding [B]
				// gives main [A].
				for (int i = 0; i < Holder_Pizza_Customization.itemcodelistveg
						.size(); i++) {

					// indexOf runs again for every row because an earlier removal shifts later
					// main entries down by one.
					int posit = Holder_Pizza_Customization.toppingsitemcodelistmain
							.indexOf(Holder_Pizza_Customization.itemcodelistveg
									.get(i));

					if (posit > -1) {

						if (Holder_Pizza_Customization.yesnoveg.get(i).equals(
								"YES")) {

							// A row that is present and ticked keeps its main index; only its
							// count and left/center/right choice are copied over.
							Holder_Pizza_Customization.countervegposmain.set(
									posit,
									Holder_Pizza_Customization.countervegpos
											.get(i));
							Holder_Pizza_Customization.countervegimagemain.set(
									posit,
									Holder_Pizza_Customization.countervegimage
											.get(i));

						} else {

							if(posit>-1){

							// Each removal hits all five main lists at the same index, in the same
							// order, so they stay aligned entry for entry.
							Holder_Pizza_Customization.rowItemsvegmain
									.remove(posit);
							Holder_Pizza_Customization.toppingsitemcodelistmain
									.remove(posit);
							Holder_Pizza_Customization.yesnomain.remove(posit);
							Holder_Pizza_Customization.countervegposmain
									.remove(posit);
							Holder_Pizza_Customization.countervegimagemain
									.remove(posit);
						}
						}
					}

					else {

						if (Holder_Pizza_Customization.yesnoveg.get(i).equals(
								"YES")) {

							// A newly ticked row is appended to all five main lists together, so
							// its new index is the same in each.
							Row_ItemMenu_Topping rowItem = Holder_Pizza_Customization.rowItemsveg
									.get(i);
							Holder_Pizza_Customization.rowItemsvegmain
									.add(rowItem);
							Holder_Pizza_Customization.toppingsitemcodelistmain
									.add(Holder_Pizza_Customization.itemcodelistveg
											.get(i));
							Holder_Pizza_Customization.yesnomain.add("YES");

							Holder_Pizza_Customization.countervegposmain
									.add(Holder_Pizza_Customization.countervegpos
											.get(i));
							Holder_Pizza_Customization.countervegimagemain
									.add(Holder_Pizza_Customization.countervegimage
											.get(i));
						}

					}

				} // Loop veg

				// Same rules for non-vegetarian rows, written into the same main lists, so
				// rowItemsvegmain ends up holding both kinds. Non-vegetarian rows that were
				// unticked were left in the main lists marked "NO", and this loop removes them.
				for (int i = 0; i < Holder_Pizza_Customization.itemcodelistnon
						.size(); i++) {

					int posit = Holder_Pizza_Customization.toppingsitemcodelistmain
							.indexOf(Holder_Pizza_Customization.itemcodelistnon
									.get(i));

					if (posit > -1) {

						if (Holder_Pizza_Customization.yesnononveg.get(i)
								.equals("YES")) {

							Holder_Pizza_Customization.countervegposmain.set(
									posit,
									Holder_Pizza_Customization.counternonvegpos
											.get(i));
							Holder_Pizza_Customization.countervegimagemain.set(
									posit,
									Holder_Pizza_Customization.counternonvegimage
											.get(i));

						}

						else {

							Holder_Pizza_Customization.rowItemsvegmain
									.remove(posit);
							Holder_Pizza_Customization.toppingsitemcodelistmain
									.remove(posit);
							Holder_Pizza_Customization.yesnomain.remove(posit);
							Holder_Pizza_Customization.countervegposmain
									.remove(posit);
							Holder_Pizza_Customization.countervegimagemain
									.remove(posit);
						}
					}

					else {

						if (Holder_Pizza_Customization.yesnononveg.get(i)
								.equals("YES")) {

							Row_ItemMenu_Topping rowItem = Holder_Pizza_Customization.rowItemsnonveg
									.get(i);
							Holder_Pizza_Customization.rowItemsvegmain
									.add(rowItem);
							Holder_Pizza_Customization.toppingsitemcodelistmain
									.add(Holder_Pizza_Customization.itemcodelistnon
											.get(i));
							Holder_Pizza_Customization.yesnomain.add("YES");

							Holder_Pizza_Customization.countervegposmain
									.add(Holder_Pizza_Customization.counternonvegpos
											.get(i));
							Holder_Pizza_Customization.countervegimagemain
									.add(Holder_Pizza_Customization.counternonvegimage
											.get(i));

						}

					}

				} // Loop non_veg

				
				// The main screen is started only after both loops, so it sees the merged lists.
				Activity_PizzaToppings.this.finish();
				startActivity(new Intent(Activity_PizzaToppings.this,
						Activity_Pizzas_Main.class)
						.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
						.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));

			} // On Click
		});

		btncancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				
				// Cancel skips the merge, but the checkbox handlers have already added or removed
				// some main entries, and those edits stay in place.
				Activity_PizzaToppings.this.finish();
				startActivity(new Intent(Activity_PizzaToppings.this,
						Activity_Pizzas_Main.class)
						.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
						.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));

			}
		});

	}

	// *************************VEGETARIAN TOPPINGS ADAPTER*************************
		public class CustomBaseAdapterveg extends BaseAdapter {
			/**
			 * Vegetarian adapter. Each row's position indexes yesnoveg, countervegpos,
			 * countervegimage, itemcodelistveg and rowItemsveg, so those lists must stay the same
			 * length and order.
			 */
			Activity context;
			List<Row_ItemMenu_Topping> rowItems;

			private LayoutInflater inflater = null;
			public View_Image_Loader imageLoader;

			/**
			 * getCount returns this size, captured once in the constructor, so rows added to the
			 * list later are not shown until a new adapter is built.
			 */
			private int numItems = 0;

			public CustomBaseAdapterveg(Activity context,
					List<Row_ItemMenu_Topping> items) {
				this.context = context;
				this.rowItems = items;

				this.numItems = items.size();
				inflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				// Each adapter builds its own image loader for row pictures.
				imageLoader = new View_Image_Loader(context.getApplicationContext());
			};

			/* private view holder class */
			private class ViewHolder {
				/**
				 * Caches the view lookups of one inflated row so a recycled row skips
				 * findViewById.
				 */
				TextView title;
				TextView text2;

				ImageView iv_plus;
				ImageView iv_minus;

				ImageView iv_left;
				ImageView iv_center;
				ImageView iv_right;

				ImageView txt_apartname;

				CheckBox checkbox;

			}

			@Override
			public int getCount() {

				return numItems;
			}

			@Override
			public Row_ItemMenu_Topping getItem(int position) {

				return rowItems.get(position);
			}

			@Override
			public long getItemId(int position) {
				// Every row reports id 0; nothing here relies on item ids.
				return 0;
			}

			public View getView(final int position, View convertView, ViewGroup parent) {
				ViewHolder holder = null;
				// A newly inflated row starts with every counter control hidden and unselected;
				// the binding below then shows or hides them for the current position.
				if (convertView == null) {
					convertView = inflater.inflate(
							R.layout.customize_your_product_list1, parent, false);
					holder = new ViewHolder();
					holder.title = (TextView) convertView.findViewById(R.id.text1);

					holder.text2 = (TextView) convertView.findViewById(R.id.text2);

					holder.txt_apartname = (ImageView) convertView
							.findViewById(R.id.img);
					holder.iv_plus = (ImageView) convertView.findViewById(R.id.iv_plus);
					holder.iv_minus = (ImageView) convertView
							.findViewById(R.id.iv_minus);

					holder.iv_left = (ImageView) convertView.findViewById(R.id.iv_left);
					holder.iv_center = (ImageView) convertView
							.findViewById(R.id.iv_center);
					holder.iv_right = (ImageView) convertView
							.findViewById(R.id.iv_right);

					holder.checkbox = (CheckBox) convertView
							.findViewById(R.id.checkbox);

					holder.iv_left.setBackgroundResource(R.drawable.leftunselect);
					holder.iv_center.setBackgroundResource(R.drawable.unselect);
					holder.iv_right.setBackgroundResource(R.drawable.rightunselect);

					holder.iv_left.setVisibility(View.INVISIBLE);
					holder.iv_center.setVisibility(View.INVISIBLE);
					holder.iv_right.setVisibility(View.INVISIBLE);
					holder.text2.setVisibility(View.INVISIBLE);
					holder.iv_plus.setVisibility(View.INVISIBLE);
					holder.iv_minus.setVisibility(View.INVISIBLE);

					// The holder is stored as the view's tag so the else branch can recover it
					// when the row is recycled.
					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}

				// Binding runs on every call and re-attaches every listener, because a recycled
				// view may now show another position. Each listener captures the final position
				// and itemcode of this call.
				final Row_ItemMenu_Topping rowItem = (Row_ItemMenu_Topping) getItem(position);

				holder.title.setText(rowItem.getTitle());

				if (Holder_Order.editPiz.equals("edit1")) {

					
				} else {

					System.out.println("Not Edit");
				}

				final String itemcode = rowItem.getToppingsitemcode();
				
				

				imageLoader.DisplayImage(rowItem.getImage(), holder.txt_apartname);

				// Only a "NO" flag, in any letter case, shows an unticked row with hidden
				// controls; any other value shows a ticked row.
				if (Holder_Pizza_Customization.yesnoveg.get(position)
						.equalsIgnoreCase("NO")) {

					System.out.println("#### ELSE callTotalCount() > 2#####");
					holder.checkbox.setChecked(false);

					holder.checkbox.setOnClickListener(new View.OnClickListener() {
						public void onClick(final View v) {

							// Ticking is allowed while fewer than 10 rows are ticked. Example:
							// with 9 ticked, a tick makes 10; with 10, the alert is shown and
							// nothing changes.
							if (callTotalCount() < 10) {

								Holder_Pizza_Customization.yesnoveg.set(position,
										"YES");
								// A new tick starts with choice "1" (center) and count "1".
								Holder_Pizza_Customization.countervegimage.set(
										position, "1");
								Holder_Pizza_Customization.countervegpos.set(position,
										"1");

								// The five main lists get aligned entries only if this item code
								// is not already in them.
								if (!Holder_Pizza_Customization.toppingsitemcodelistmain
										.contains(Holder_Pizza_Customization.itemcodelistveg
												.get(position))) {

									Row_ItemMenu_Topping rowItem = Holder_Pizza_Customization.rowItemsveg
											.get(position);
									Holder_Pizza_Customization.rowItemsvegmain
											.add(rowItem);
									Holder_Pizza_Customization.toppingsitemcodelistmain
											.add(Holder_Pizza_Customization.itemcodelistveg
													.get(position));
									Holder_Pizza_Customization.yesnomain.add("YES");

									Holder_Pizza_Customization.countervegposmain
											.add("1");
									Holder_Pizza_Customization.countervegimagemain
											.add("1");

									Holder_Pizza_Customization.yesnoveg.set(position,
											"YES");

									adapter1.notifyDataSetChanged();

								}

							}

							else {

								// Shows the 10-topping limit dialog.
								Activity_PizzaToppings.this.callAlert();

								((CheckBox) v).setSelected(false);

							}

							// The redraw moves this row to the ticked layout, which attaches the
							// counter and untick listeners.
							adapter1.notifyDataSetChanged();
						}
					});

					

					holder.iv_left.setVisibility(View.INVISIBLE);
					holder.iv_center.setVisibility(View.INVISIBLE);
					holder.iv_right.setVisibility(View.INVISIBLE);
					holder.text2.setVisibility(View.INVISIBLE);
					holder.iv_plus.setVisibility(View.INVISIBLE);
					holder.iv_minus.setVisibility(View.INVISIBLE);

				}

				else {

					System.out.println("***NO NONVEG****");

					holder.iv_left.setVisibility(View.VISIBLE);
					holder.iv_center.setVisibility(View.VISIBLE);
					holder.iv_right.setVisibility(View.VISIBLE);
					holder.text2.setVisibility(View.VISIBLE);
					holder.iv_plus.setVisibility(View.VISIBLE);
					holder.iv_minus.setVisibility(View.VISIBLE);

					// countervegimage must hold a decimal integer string here, or parseInt throws.
					int leftvaluenon = Integer
							.parseInt(Holder_Pizza_Customization.countervegimage
									.get(position));

					// "0" highlights the left image, "1" the center and "2" the right; any other
					// value highlights none of them.
					if (leftvaluenon == 0) {

						holder.iv_left.setBackgroundResource(R.drawable.leftselect);
						holder.iv_center
								.setBackgroundResource(R.drawable.unselect);
						holder.iv_right
								.setBackgroundResource(R.drawable.rightunselect);

					}

					else if (leftvaluenon == 1) {

						holder.iv_left
								.setBackgroundResource(R.drawable.leftunselect);
						holder.iv_center
								.setBackgroundResource(R.drawable.select);
						holder.iv_right
								.setBackgroundResource(R.drawable.rightunselect);

					}

					else if (leftvaluenon == 2) {

						holder.iv_left
								.setBackgroundResource(R.drawable.leftunselect);
						holder.iv_center
								.setBackgroundResource(R.drawable.unselect);
						holder.iv_right
								.setBackgroundResource(R.drawable.rightselect);

					}

					else {

						holder.iv_left
								.setBackgroundResource(R.drawable.leftunselect);
						holder.iv_center
								.setBackgroundResource(R.drawable.unselect);
						holder.iv_right
								.setBackgroundResource(R.drawable.rightunselect);

					}

					// Shows the count with an "x" suffix, for example "2x".
					holder.text2
							.setText(Holder_Pizza_Customization.countervegpos
									.get(position) + "x");

					holder.iv_plus.setOnClickListener(new View.OnClickListener() {

						public void onClick(View v) {

							// Plus only moves 1 to 2 and minus only moves 2 to 1. Any other value
							// is written back unchanged, so a count set to "1" by the tick handler
							// stays within 1 and 2.
							int topvaluenon = Integer
									.parseInt(Holder_Pizza_Customization.countervegpos
											.get(position));

							if (topvaluenon == 1) {
								topvaluenon = 2;
							}

							Holder_Pizza_Customization.countervegpos.set(position,
									"" + topvaluenon);

							adapter1.notifyDataSetChanged();

						}
					}); // OnClickListener

					holder.iv_minus.setOnClickListener(new View.OnClickListener() {

						public void onClick(View v) {

							int topvaluenon = Integer
									.parseInt(Holder_Pizza_Customization.countervegpos
											.get(position));

							if (topvaluenon == 2) {
								topvaluenon = 1;
							}
							Holder_Pizza_Customization.countervegpos.set(position,
									"" + topvaluenon);

							adapter1.notifyDataSetChanged();

						}
					});

					/* IMAGE CLICK LISTENER */
					holder.iv_left.setOnClickListener(new View.OnClickListener() {

						public void onClick(View v) {

							

							// The left, center and right taps store "0", "1" or "2" for this row
							// and redraw so the highlight follows.
							Holder_Pizza_Customization.countervegimage.set(
									position, "0");

							adapter1.notifyDataSetChanged();

						}
					});

					holder.iv_center
							.setOnClickListener(new View.OnClickListener() {

								public void onClick(View v) {

									
									Holder_Pizza_Customization.countervegimage.set(
											position, "1");

									adapter1.notifyDataSetChanged();

								}
							});

					holder.iv_right.setOnClickListener(new View.OnClickListener() {

						public void onClick(View v) {

							
							Holder_Pizza_Customization.countervegimage.set(
									position, "2");

							adapter1.notifyDataSetChanged();

						}
					});

					// The anonymous listener needs a final reference to re-check this row's
					// checkbox.
					final ViewHolder finalholder = holder;
					holder.checkbox.setOnClickListener(new View.OnClickListener() {
						public void onClick(final View v) {

							// Unticking is allowed only while more than 2 rows are ticked.
							// Example: with 3 ticked, unticking leaves 2; with 2, the box is
							// re-checked and call2Alert runs.
							if (callTotalCount() > 2) {

								System.out.println("####callTotalCount() > 2#####");

								Holder_Pizza_Customization.yesnoveg.set(position,
										"NO");

								// Counters are reset to "1" so a later re-tick starts from the
								// defaults.
								Holder_Pizza_Customization.countervegimage.set(
										position, "1");
								Holder_Pizza_Customization.countervegpos.set(position,
										"1");

								// The trimmed item code is matched, and a vegetarian untick
								// deletes the entry from all five main lists at once.
								if (Holder_Pizza_Customization.toppingsitemcodelistmain
										.contains(itemcode.trim())) {

									System.out
											.println("####Holder_Pizza_Customization.toppingsitemcodelistmain");

									int posit = Holder_Pizza_Customization.toppingsitemcodelistmain
											.indexOf(itemcode.trim());
									
									
									if(posit>-1){
									
									
									Holder_Pizza_Customization.rowItemsvegmain
											.remove(posit);
									Holder_Pizza_Customization.toppingsitemcodelistmain
											.remove(posit);
									Holder_Pizza_Customization.yesnomain
											.remove(posit);
									Holder_Pizza_Customization.countervegposmain
											.remove(posit);
									Holder_Pizza_Customization.countervegimagemain
											.remove(posit);
									}
								}

								adapter1.notifyDataSetChanged();

							}

							else {

								System.out.println("HERE SETTING CHECK BOX TRUE");
								// The click has already cleared the box, so it is set back to
								// checked before the alert.
								finalholder.checkbox.setChecked(true);

								Activity_PizzaToppings.this.call2Alert();

							}

						}
					});

					// setChecked does not fire the click listener attached above, so marking the
					// row ticked runs no handler.
					holder.checkbox.setChecked(true);

				}

				return convertView;
			}
		}

		// ***************************************************************************************

		// **************************NON_VEG* ADAPTER*********************************************

		public class CustomBaseAdapter extends BaseAdapter {
			/**
			 * Non-vegetarian adapter, built like the vegetarian one but indexing yesnononveg,
			 * counternonvegpos, counternonvegimage, itemcodelistnon and rowItemsnonveg. Unticking
			 * here keeps the main entry and marks it "NO" instead of removing it.
			 */
			Activity context;
			List<Row_ItemMenu_Topping> rowItems;

			private LayoutInflater inflater = null;
			public View_Image_Loader imageLoader;

			private int numItems = 0;

			public CustomBaseAdapter(Activity context,
					List<Row_ItemMenu_Topping> items) {
				this.context = context;
				this.rowItems = items;

				// As in the vegetarian adapter, the row count is fixed at construction.
				this.numItems = items.size();
				inflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				imageLoader = new View_Image_Loader(context.getApplicationContext());
			};

			/* private view holder class */
			private class ViewHolder {
				TextView title;
				TextView text2;

				ImageView iv_plus;
				ImageView iv_minus;

				ImageView iv_left;
				ImageView iv_center;
				ImageView iv_right;

				ImageView txt_apartname;

				CheckBox checkbox;

			}

			@Override
			public int getCount() {

				return numItems;
			}

			@Override
			public Row_ItemMenu_Topping getItem(int position) {

				return rowItems.get(position);
			}

			@Override
			public long getItemId(int position) {
				return 0;
			}

			public View getView(final int position, View convertView, ViewGroup parent) {
				ViewHolder holder = null;
				if (convertView == null) {
					convertView = inflater.inflate(
							R.layout.customize_your_product_list1, parent, false);
					holder = new ViewHolder();
					holder.title = (TextView) convertView.findViewById(R.id.text1);

					holder.text2 = (TextView) convertView.findViewById(R.id.text2);

					holder.txt_apartname = (ImageView) convertView
							.findViewById(R.id.img);
					holder.iv_plus = (ImageView) convertView.findViewById(R.id.iv_plus);
					holder.iv_minus = (ImageView) convertView
							.findViewById(R.id.iv_minus);

					holder.iv_left = (ImageView) convertView.findViewById(R.id.iv_left);
					holder.iv_center = (ImageView) convertView
							.findViewById(R.id.iv_center);
					holder.iv_right = (ImageView) convertView
							.findViewById(R.id.iv_right);

					holder.checkbox = (CheckBox) convertView
							.findViewById(R.id.checkbox);

					holder.iv_left.setVisibility(View.INVISIBLE);
					holder.iv_center.setVisibility(View.INVISIBLE);
					holder.iv_right.setVisibility(View.INVISIBLE);
					holder.text2.setVisibility(View.INVISIBLE);
					holder.iv_plus.setVisibility(View.INVISIBLE);
					holder.iv_minus.setVisibility(View.INVISIBLE);

					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}

				final Row_ItemMenu_Topping rowItem = (Row_ItemMenu_Topping) getItem(position);

				holder.title.setText(rowItem.getTitle());

				final String itemcode = rowItem.getToppingsitemcode();
				
				

				imageLoader.DisplayImage(rowItem.getImage(), holder.txt_apartname);

				// As in the vegetarian adapter, only "NO" in any case gives the unticked layout.
				if (Holder_Pizza_Customization.yesnononveg.get(position)
						.equalsIgnoreCase("NO")) {

					holder.checkbox.setChecked(false);

					holder.checkbox.setOnClickListener(new View.OnClickListener() {
						public void onClick(final View v) {

							// Same 10-selection limit as the vegetarian list; callTotalCount
							// counts both lists.
							if (callTotalCount() < 10) {

								Holder_Pizza_Customization.yesnononveg.set(position,
										"YES");

								Holder_Pizza_Customization.counternonvegimage.set(
										position, "1");
								Holder_Pizza_Customization.counternonvegpos.set(
										position, "1");

								// The code can already be in the main lists, left there marked
								// "NO" by an earlier untick. In that case the else branch flips
								// that entry's flag back to "YES" instead of appending a
								// duplicate.
								if (!Holder_Pizza_Customization.toppingsitemcodelistmain
										.contains(Holder_Pizza_Customization.itemcodelistnon
												.get(position))) {

									Row_ItemMenu_Topping rowItem = Holder_Pizza_Customization.rowItemsnonveg
											.get(position);
									Holder_Pizza_Customization.rowItemsvegmain
											.add(rowItem);
									Holder_Pizza_Customization.toppingsitemcodelistmain
											.add(Holder_Pizza_Customization.itemcodelistnon
													.get(position));
									Holder_Pizza_Customization.yesnomain.add("YES");

									Holder_Pizza_Customization.countervegposmain
											.add("1");
									Holder_Pizza_Customization.countervegimagemain
											.add("1");

									Holder_Pizza_Customization.yesnononveg.set(
											position, "YES");

									adapter2.notifyDataSetChanged();

								} else {
									// Only the main flag is updated here; the main counters keep
									// the "1" values written when the row was unticked.
									Holder_Pizza_Customization.yesnomain.set(
											Holder_Pizza_Customization.toppingsitemcodelistmain
													.indexOf(Holder_Pizza_Customization.itemcodelistnon
															.get(position)), "YES");
								}

							}

							else {

								Activity_PizzaToppings.this.callAlert();

								((CheckBox) v).setSelected(false);

							}

							adapter2.notifyDataSetChanged();
						}
					});

				

					holder.iv_left.setVisibility(View.INVISIBLE);
					holder.iv_center.setVisibility(View.INVISIBLE);
					holder.iv_right.setVisibility(View.INVISIBLE);
					holder.text2.setVisibility(View.INVISIBLE);
					holder.iv_plus.setVisibility(View.INVISIBLE);
					holder.iv_minus.setVisibility(View.INVISIBLE);

				}

				else {

					
					holder.iv_left.setVisibility(View.VISIBLE);
					holder.iv_center.setVisibility(View.VISIBLE);
					holder.iv_right.setVisibility(View.VISIBLE);
					holder.text2.setVisibility(View.VISIBLE);
					holder.iv_plus.setVisibility(View.VISIBLE);
					holder.iv_minus.setVisibility(View.VISIBLE);

					// Same mapping of "0", "1" and "2" to a left, center or right highlight.
					int leftvaluenon = Integer
							.parseInt(Holder_Pizza_Customization.counternonvegimage
									.get(position));

					if (leftvaluenon == 0) {

						holder.iv_left.setBackgroundResource(R.drawable.leftselect);
						holder.iv_center
								.setBackgroundResource(R.drawable.unselect);
						holder.iv_right
								.setBackgroundResource(R.drawable.rightunselect);

					}

					else if (leftvaluenon == 1) {

						holder.iv_left
								.setBackgroundResource(R.drawable.leftunselect);
						holder.iv_center
								.setBackgroundResource(R.drawable.select);
						holder.iv_right
								.setBackgroundResource(R.drawable.rightunselect);

					}

					else if (leftvaluenon == 2) {

						holder.iv_left
								.setBackgroundResource(R.drawable.leftunselect);
						holder.iv_center
								.setBackgroundResource(R.drawable.unselect);
						holder.iv_right
								.setBackgroundResource(R.drawable.rightselect);

					}

					else {

						holder.iv_left
								.setBackgroundResource(R.drawable.leftunselect);
						holder.iv_center
								.setBackgroundResource(R.drawable.unselect);
						holder.iv_right
								.setBackgroundResource(R.drawable.rightunselect);

					}

					holder.text2
							.setText(Holder_Pizza_Customization.counternonvegpos
									.get(position) + "x");

					// Same 1-to-2 and 2-to-1 stepping as the vegetarian counters.
					holder.iv_plus.setOnClickListener(new View.OnClickListener() {

						public void onClick(View v) {

							int topvaluenon = Integer
									.parseInt(Holder_Pizza_Customization.counternonvegpos
											.get(position));

							if (topvaluenon == 1) {
								topvaluenon = 2;
							}
							Holder_Pizza_Customization.counternonvegpos.set(position,
									"" + topvaluenon);

							adapter2.notifyDataSetChanged();

						}
					});

					holder.iv_minus.setOnClickListener(new View.OnClickListener() {

						public void onClick(View v) {

							int topvaluenon = Integer
									.parseInt(Holder_Pizza_Customization.counternonvegpos
											.get(position));

							if (topvaluenon == 2) {
								topvaluenon = 1;
							}

							Holder_Pizza_Customization.counternonvegpos.set(position,
									"" + topvaluenon);

							adapter2.notifyDataSetChanged();

						}
					});

					/* IMAGE CLICK LISTENER */
					holder.iv_left.setOnClickListener(new View.OnClickListener() {

						// Stores the left, center or right choice for this non-vegetarian row.
						public void onClick(View v) {

							Holder_Pizza_Customization.counternonvegimage.set(
									position, "0");

							adapter2.notifyDataSetChanged();

						}
					});

					holder.iv_center
							.setOnClickListener(new View.OnClickListener() {

								public void onClick(View v) {

									
									Holder_Pizza_Customization.counternonvegimage.set(
											position, "1");

									adapter2.notifyDataSetChanged();

								}
							});

					holder.iv_right.setOnClickListener(new View.OnClickListener() {

						public void onClick(View v) {

							Holder_Pizza_Customization.counternonvegimage.set(
									position, "2");

									adapter2.notifyDataSetChanged();

								}
							});

					final ViewHolder finalholder = holder;
					holder.checkbox.setOnClickListener(new View.OnClickListener() {
						public void onClick(final View v) {

							// Same rule that more than 2 rows must be ticked before one can be
							// unticked.
							if (callTotalCount() > 2) {

								Holder_Pizza_Customization.yesnononveg.set(position,
										"NO");

								Holder_Pizza_Customization.counternonvegimage.set(
										position, "1");
								Holder_Pizza_Customization.counternonvegpos.set(
										position, "1");

								// The entry stays in the main lists so the five lists keep their
								// length. It is marked "NO" with counters reset to "1", and the
								// Create merge later removes it.
								if (Holder_Pizza_Customization.toppingsitemcodelistmain
										.contains(itemcode.trim())) {

									int posit = Holder_Pizza_Customization.toppingsitemcodelistmain
											.indexOf(itemcode.trim());
									Holder_Pizza_Customization.yesnomain.set(posit,
											"NO");
									Holder_Pizza_Customization.countervegimagemain
											.set(posit, "1");
									Holder_Pizza_Customization.countervegposmain
											.set(posit, "1");

								}

								adapter2.notifyDataSetChanged();

							}

							else {

								// Re-checks the box that the click cleared, then explains why.
								finalholder.checkbox.setChecked(true);

								Activity_PizzaToppings.this.call2Alert();

							}

						}
					});

					holder.checkbox.setChecked(true);

				}

				return convertView;
			}
		}

		// ********************************************************************************************

		protected void callAlert() {

			// Builds the dialog on the activity context; the OK button only closes it.
			AlertDialog alert_Dialog = new AlertDialog.Builder(this).create();
			alert_Dialog.setTitle("Alert");
			alert_Dialog
					.setMessage("You have reached maximum number of Topping, cannot add more than 10 Toppings.");

			alert_Dialog.setButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {

					return;
				} 
			});

			alert_Dialog.show();

		} // *****callAlert

		/**
		 * Assigned in onCreate; each adapter builds its own separate loader for row images.
		 */
		public View_Image_Loader imageLoader;

		protected void call2Alert() {

			// Shown when an untick would leave fewer than 2 ticked rows.
			AlertDialog alert_Dialog = new AlertDialog.Builder(this).create();
			alert_Dialog.setTitle("Alert");
			alert_Dialog.setMessage("You cannot remove any more Toppings");
			alert_Dialog.setButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {

					return;
				} // End of onClick(DialogInterface dialog, int which)
			}); // End of alert_Dialog.setButton("OK", new

			alert_Dialog.show();

		} // *****call2Alert
			
		// ********************************************************************************************

		



		public int callTotalCount() {

			// Counts entries that equal "YES" exactly, case-sensitive, in both per-row flag lists;
			// the main lists are not counted. Example: veg [YES,NO,YES] and non-veg [YES] return
			// 3. A flag such as "yes" displays as ticked but is not counted.
			int trueflscount = 0;

			if (Holder_Pizza_Customization.yesnoveg.size() > 0) {

				for (int i = 0; i < Holder_Pizza_Customization.yesnoveg.size(); i++) {

					if (Holder_Pizza_Customization.yesnoveg.get(i).equals("YES")) {

						trueflscount = trueflscount + 1;

					}

				}

			}

			

			if (Holder_Pizza_Customization.yesnononveg.size() > 0) {

				for (int i = 0; i < Holder_Pizza_Customization.yesnononveg.size(); i++) {
					if (Holder_Pizza_Customization.yesnononveg.get(i).equals("YES")) {

						trueflscount = trueflscount + 1;

					}

				}

			}

			// The result is checked against 10 before a tick and against 2 before an untick.
			return trueflscount;

		}

		
}
