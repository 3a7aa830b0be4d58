/*
 * Lets the user review and change the toppings of each pizza in a special offer, one pizza at a
 * time through a spinner, then submits the whole offer as a new or an edited order line. Per-pizza
 * topping rows, YES/NO flags, quantities, positions and defaults live in index-aligned lists in
 * Holder_SpecialOffer, keyed by the pizza's spinner position. The first time a pizza is shown,
 * LoadToppingsTask fetches its toppings and fills those lists; later visits rebuild the two
 * adapters from the stored lists. The create button either opens the next offer step or calls
 * addOrder, which flattens the lists into delimited strings for makeorder. A reply with an order
 * number adds or replaces the row in Holder_Order and opens checkout.
 */
package com.ixbevo.jones;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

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
import org.apache.http.protocol.HTTP;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Activity_SpecialOffer_Pizzas_Topping_edit extends Activity {

	/**
	 * Application object cast to GlobalClass; it supplies the user id, store id, default address
	 * and checkout type used below.
	 */
	GlobalClass globalVariable;
	ListView listview1, listview2;
	/**
	 * Pizza titles for the spinner, in the same order as Holder_SpecialOffer.selectedPizzaList, so
	 * a spinner position is also a pizza index into every per-pizza list.
	 */
	List<String> list = new ArrayList<String>();
	/**
	 * Form fields of the request being built; each task replaces this list before it posts.
	 */
	List<NameValuePair> pairs;
	/**
	 * Static strings filled by addOrder: the readable summary of the whole offer and the package
	 * title, both passed into the RowAllOrderall.
	 */
	static String specialOffpassString = "", specialOffpasshead = "";

	ImageView img;

	/**
	 * Latest toppings_info array; onPreExecute clears it, and doInBackground sets it before
	 * copying it into the task's own items.
	 */
	static JSONArray specialItem = null;
	/**
	 * Last parsed reply, shared by both tasks; init sets it to null, so after a failed request it
	 * is null and never holds an older reply.
	 */
	static JSONObject jsonObject = null;
	/**
	 * Values read from the submit reply; doInBackground empties them first, so an empty Orderid
	 * afterwards tells onPostExecute the order was not taken.
	 */
	static String Orderid = "", Orderprice = "", itemNO = "";
	Button btncreate, btncancel;
	Spinner spinner;
	/**
	 * Stream, client, request, response, entity and reply text shared by both tasks; init replaces
	 * the client and clears the rest before each request.
	 */
	InputStream is;
	HttpClient httpClient;
	HttpPost httpPost;
	HttpResponse response;
	HttpEntity entity;
	String result;
	/**
	 * Saved topping string for the pizza about to be loaded; LoadToppingsTask copies it when it is
	 * constructed, so it must be set before listPizza is called.
	 */
	String passt;
	/**
	 * Highest spinner index shown so far; it only grows, and the create button compares inn + 1
	 * with totalPizza().
	 */
	int inn = 0;

	ProgressBar progressBar1;

	public View_Image_Loader imageLoader;

	/**
	 * Saved topping strings of the order line being edited, one per pizza index; it stays empty
	 * when not editing.
	 */
	List<String> categoriessou2 = new ArrayList<String>();

	/**
	 * Copy of Holder_Order.editSpecial taken in addOrder; SubmitOrderTask reads it to choose
	 * between appending and replacing the order row and to decide whether to send itemno.
	 */
	static String editinfo = "";
	/**
	 * Row built by addOrder; it is stored into Holder_Order only after the server returns an order
	 * number.
	 */
	public RowAllOrderall rowAllOrderall = null;
	/**
	 * One prefixed topping string per pizza, rebuilt on each addOrder call and passed into the
	 * RowAllOrderall.
	 */
	public List<String> pizzatop = new ArrayList<String>();
	/**
	 * Empties every per-pizza topping list in Holder_SpecialOffer, including counterserv, and
	 * returns to the pizza selection screen, so every pizza is fetched again on the next visit.
	 */
	@Override
	public void onBackPressed() {

		Holder_SpecialOffer.selectedPizzaList.clear();
		Holder_SpecialOffer.itemcodeslist.clear();
		Holder_SpecialOffer.counterserv.clear();
		Holder_SpecialOffer.rowItemsveg.clear();
		Holder_SpecialOffer.rowItemsnonveg.clear();
		Holder_SpecialOffer.countervegpos.clear();
		Holder_SpecialOffer.countervegimage.clear();
		Holder_SpecialOffer.counternonvegimage.clear();
		Holder_SpecialOffer.counternonvegpos.clear();

		Holder_SpecialOffer.yesnovegT.clear();
		Holder_SpecialOffer.yesnononT.clear();
		Holder_SpecialOffer.defveggT.clear();
		Holder_SpecialOffer.defnonT.clear();

		finish();

		startActivity(new Intent(Activity_SpecialOffer_Pizzas_Topping_edit.this,
				Activity_SpecialOffer_Pizzas.class).setFlags(
						Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_NEW_TASK));
	}

	/**
	 * Builds the screen, copies saved toppings when editing, fills the spinner with the selected
	 * pizzas and wires the buttons; toppings themselves load from the spinner's selection
	 * callback.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		globalVariable = (GlobalClass) getApplicationContext();

		overridePendingTransition(R.anim.anim_slide_out_left,
				R.anim.anim_slide_in_left);
		// An empty user id sends the user to the home screen with the task cleared.
		if (globalVariable.getUserid().length() == 0) {
			finish();
			startActivity(new Intent(getApplicationContext(),
					Activity_MainHome.class).addFlags(
							Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(
									Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(
											Intent.FLAG_ACTIVITY_SINGLE_TOP).addFlags(
													Intent.FLAG_ACTIVITY_CLEAR_TOP));
		}
		setContentView(R.layout.specialoffer_alltopping);
		Log.i("Toppings_edit", "Toppings_edit");

		// Forces portrait unless portrait is already the requested orientation.
		int currentapiVersion =  
				getRequestedOrientation();  
		if(currentapiVersion !=  
				ActivityInfo.SCREEN_ORIENTATION_PORTRAIT){  
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);  
		}  

		listview1 = (ListView) findViewById(R.id.list2);
		listview2 = (ListView) findViewById(R.id.list);
		img = (ImageView) findViewById(R.id.iv_pizza);
		btncreate = (Button) findViewById(R.id.btncreate);
		btncancel = (Button) findViewById(R.id.btncancel);
		spinner = (Spinner) findViewById(R.id.spinner);
		progressBar1 =(ProgressBar)findViewById(R.id.progressBar1);


		// Loader that puts the selected pizza's picture into img.
		imageLoader= new View_Image_Loader(getApplicationContext());


		categoriessou2.clear();
		// When editing an existing order row, copy its per-pizza saved topping strings; entry i
		// must belong to pizza i of selectedPizzaList, because onItemSelected reads
		// categoriessou2.get(post).
		if((Holder_Order.editSpecial).equals("edit") &&  Holder_Order.selected>-1)
		{
			// Holder_Order.selected indexes the order row being edited in rowAllOrderallItem.
			RowAllOrderall rowItemss=Holder_Order.rowAllOrderallItem.get(Holder_Order.selected);

			Log.d("msg","quan11111 : " +rowItemss.getSs());
			for(int inn=0;inn<rowItemss.getSs().size();inn++)
			{
				categoriessou2.add(rowItemss.getSs().get(inn));
			}
		}

		Button btn_myorder = (Button) findViewById(R.id.btn_myorder);
		// Opens checkout when there is a positive total or at least one order row; a totalprice
		// that does not parse counts as 0, so with no rows the alert shows.
		btn_myorder.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Double dt = 0.0;
				try {
					dt = Double.parseDouble(Holder_Order.totalprice);
				} catch (Exception e) {
					dt = 0.0;
				}
				if (dt > 0 || Holder_Order.rowAllOrderallItem.size() > 0) {
					startActivity(new Intent(
							getApplicationContext(),
							Checkout_TotalPrice.class)
					.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK)
					.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
					finish();
				} else {
					AlertDialog alert_Dialog = new AlertDialog.Builder(
							Activity_SpecialOffer_Pizzas_Topping_edit.this)
					.create();
					alert_Dialog.setTitle("Alert");
					alert_Dialog
					.setMessage("You don't have any items yet.");
					alert_Dialog.setButton("OK",
							new DialogInterface.OnClickListener() {

						@Override
						public void onClick(
								DialogInterface dialog,
								int which) {

						}
					});
					alert_Dialog.show();
				}
			}
		});

		Button btnmenu = (Button) findViewById(R.id.btnmenu);
		// Leaves edit mode and resets every menu selection index to -1 before returning to the
		// main menu.
		btnmenu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Holder_Order.editSpecial = "";
				Holder_Order.selected = -1;
				Holder_itemlistT_Data.selectedkid = -1;
				Holder_itemlistT_Data.selectedbvg = -1;
				Holder_itemlistT_Data.selectedsal = -1;
				Holder_itemlistT_Data.selectedexa = -1;
				Holder_itemlistT_Data.selectedpas = -1;
				Holder_itemlistT_Data.selectedsta = -1;
				Holder_SpecialOffer.selectedOffer = -1;
				Holder_itemlistT_Data.selectedpiz = -1;
				Holder_itemlistT_Data.selectedsta = -1;
				startActivity(new Intent(
						getApplicationContext(),
						Activity_ItemMenu_Main_List.class)
				.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK)
				.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
				finish();
			}
		});

		try {


			// Rebuilds the spinner titles from the selected pizzas; every DisplayImage call
			// targets the same img, so the last pizza's picture is requested last until a
			// selection replaces it.
			list.clear();
			// The visited-index counter starts again at 0 with each screen.
			inn=0;
			for (int index = 0; index < Holder_SpecialOffer.selectedPizzaList.size(); index++) {


				String name = Holder_SpecialOffer.selectedPizzaList.get(index).getTitle();

				list.add(name);
				imageLoader.DisplayImage(Holder_SpecialOffer.selectedPizzaList.get(index).getImage(), img);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Creating adapter for spinner
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list);

		// Drop down layout style - list view with radio button
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		// attaching data adapter to spinner
		spinner.setAdapter(dataAdapter);

		// Spinner reports its initial selection as well as user changes, so pizza 0's toppings
		// load as the screen opens.
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View v, int pos,
					long id) {


				// ArrayAdapter's item id equals the position, so post becomes the pizza index;
				// both list adapters read this field when they bind or handle clicks.
				post=Integer.parseInt(""+id);
				// inn keeps the highest index reached and never decreases.
				if(inn<post){inn=post;}

				imageLoader.DisplayImage(Holder_SpecialOffer.selectedPizzaList.get(post).getImage(), img);


				// counterserv holds the pizza indices whose toppings finished loading; a cached
				// pizza rebuilds its adapters from the stored lists, keeping the changes made on
				// an earlier visit.
				if(Holder_SpecialOffer.counterserv.indexOf(post)==-1)
				{
					String pkgitemcode=Holder_SpecialOffer.selectedPizzaList.get(post).getItemcode();
					String  size=Holder_SpecialOffer.selectedPizzaList.get(post).getSize();
					// passt must hold this pizza's saved toppings before listPizza is called,
					// because the load task keeps its own copy when it is created.
					if(categoriessou2.size()>0)
					{
						passt=categoriessou2.get(post);
					}
					// Requests pizza post's toppings by its item code and size; the lists are
					// filled when the task finishes.
					listPizza(GlobalClass.country_url+"index.php/webservice/pizza_toppings/format/json",pkgitemcode,size,post);
				}
				else
				{

					// Cached path: no request, the adapters wrap the stored rows of pizza post.
					CustomBaseAdapterveg adapter1 = new CustomBaseAdapterveg(
							Activity_SpecialOffer_Pizzas_Topping_edit.this,  Holder_SpecialOffer. rowItemsveg.get(post)   );
					listview1.setAdapter(adapter1);

					CustomBaseAdapter adapter2 = new CustomBaseAdapter(
							Activity_SpecialOffer_Pizzas_Topping_edit.this, Holder_SpecialOffer.rowItemsnonveg.get(post));
					listview2.setAdapter(adapter2);

				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				if(inn<1){inn=0;}
			}
		});


		btncreate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Moves on only after every pizza has been shown: with three pizzas in total, the
				// spinner must have reached index 2 so that 2 + 1 == 3.
				if(inn+1==totalPizza())
				{

					// Drink choices are cleared before leaving, so the drinks step starts empty
					// and addOrder, when reached from here, sees no drinks.
					Holder_SpecialOffer.dRinksitemcodeslist.clear();
					Holder_SpecialOffer.selectedDrinksList.clear();
					Holder_SpecialOffer.iDrinkSpeciaQuan.clear();
					// Next step is the first of drinks, salad, pasta, extras and starters whose
					// count is above 0; with none, the order is submitted directly. A count that
					// is not a number throws out of this listener.
					if(Integer.parseInt(Holder_SpecialOffer.drinks)>0)
					{
						System.out.println("Drinks entered in pizzatoppings edit"+Holder_SpecialOffer.drinks);
						startActivity( new Intent(Activity_SpecialOffer_Pizzas_Topping_edit.this, Activity_SpecialOffer_Drinks.class)
						.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK)
						.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
						finish();
					}
					else if(Integer.parseInt(Holder_SpecialOffer.sp_salad)>0)
					{
						startActivity( new Intent(Activity_SpecialOffer_Pizzas_Topping_edit.this, Activity_SpecialOfferSalad.class)
						.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK)
						.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
						finish();
					}
					else if(Integer.parseInt(Holder_SpecialOffer.sp_pasta)>0)
					{
						startActivity( new Intent(Activity_SpecialOffer_Pizzas_Topping_edit.this, Activity_SpecialOfferPasta.class)
						.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK)
						.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
						finish();
					}
					else if(Integer.parseInt(Holder_SpecialOffer.sp_extras)>0)
					{
						startActivity( new Intent(Activity_SpecialOffer_Pizzas_Topping_edit.this, Activity_SpecialOfferExtras.class)
						.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK)
						.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
						finish();
					}
					else if(Integer.parseInt(Holder_SpecialOffer.starters)>0)
					{

						startActivity(new Intent(Activity_SpecialOffer_Pizzas_Topping_edit.this,Activity_SpecialOffer_StarterMain.class)
						.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK)
						.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)); finish();
					}
					else
					{
						addOrder();
					}
				}
				else
				{

					// Not every pizza has been shown; OK continues anyway, Cancel just closes the
					// dialog.
					AlertDialog alert_Dialog = new AlertDialog.Builder(Activity_SpecialOffer_Pizzas_Topping_edit.this).create();
					alert_Dialog.setTitle("Alert");
					alert_Dialog.setMessage("You didn`t customize for another pizza Are you sure want to move next ?");
					alert_Dialog.setButton("OK",new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							try{
								// Index of the last pizza; its toppings are requested if not
								// loaded yet, with its saved string when one exists.
								int ixx=totalPizza()-1;
								if(Holder_SpecialOffer.counterserv.indexOf(ixx)==-1)
								{
									String pkgitemcode=Holder_SpecialOffer.selectedPizzaList.get(ixx).getItemcode();
									String  size=Holder_SpecialOffer.selectedPizzaList.get(ixx).getSize();
									if(categoriessou2.size()>0)
									{
										// A missing saved entry is ignored, and passt then keeps
										// whatever value it held before.
										try{
											passt=categoriessou2.get(ixx);
										}catch (Exception e) {
										}
									}

									listPizza(GlobalClass.country_url+"index.php/webservice/pizza_toppings/format/json",pkgitemcode,size,ixx);
								}

								// Same step chain as the direct path; here any exception,
								// including a non-numeric count, is swallowed and the dialog
								// simply closes.
								Holder_SpecialOffer.dRinksitemcodeslist.clear();
								Holder_SpecialOffer.selectedDrinksList.clear();
								Holder_SpecialOffer.iDrinkSpeciaQuan.clear();
								if(Integer.parseInt(Holder_SpecialOffer.drinks)>0)
								{
									System.out.println("Drinks entered in pizzatoppings edit"+Holder_SpecialOffer.drinks);
									startActivity( new Intent(Activity_SpecialOffer_Pizzas_Topping_edit.this, Activity_SpecialOffer_Drinks.class)
									.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK)
									.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
									finish();
								}
								else if(Integer.parseInt(Holder_SpecialOffer.sp_salad)>0)
								{
									startActivity( new Intent(Activity_SpecialOffer_Pizzas_Topping_edit.this, Activity_SpecialOfferSalad.class)
									.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK)
									.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
									finish();
								}
								else if(Integer.parseInt(Holder_SpecialOffer.sp_pasta)>0)
								{
									startActivity( new Intent(Activity_SpecialOffer_Pizzas_Topping_edit.this, Activity_SpecialOfferPasta.class)
									.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK)
									.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
									finish();
								}
								else if(Integer.parseInt(Holder_SpecialOffer.sp_extras)>0)
								{
									startActivity( new Intent(Activity_SpecialOffer_Pizzas_Topping_edit.this, Activity_SpecialOfferExtras.class)
									.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK)
									.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
									finish();
								}
								else if(Integer.parseInt(Holder_SpecialOffer.starters)>0)
								{

									startActivity(new Intent(Activity_SpecialOffer_Pizzas_Topping_edit.this,Activity_SpecialOffer_StarterMain.class)
									.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK)
									.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)); finish();
								}
								else
								{
									addOrder();
								}
							}catch (Exception e) {
							}
						}
					}  );
					alert_Dialog.setButton2("Cancel",
							new DialogInterface.OnClickListener() {

						@Override
						public void onClick(
								DialogInterface dialog,
								int which) {
						}
					});
					alert_Dialog.show();


				}


			}
		});

		// Same reset as the back key: all per-pizza lists are emptied before returning to the
		// pizza selection screen.
		btncancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				Holder_SpecialOffer.selectedPizzaList.clear();
				Holder_SpecialOffer.itemcodeslist.clear();
				Holder_SpecialOffer.counterserv.clear();
				Holder_SpecialOffer.rowItemsveg.clear();
				Holder_SpecialOffer.rowItemsnonveg.clear();
				Holder_SpecialOffer.countervegpos.clear();
				Holder_SpecialOffer.countervegimage.clear();
				Holder_SpecialOffer.counternonvegimage.clear();
				Holder_SpecialOffer.counternonvegpos.clear();


				Holder_SpecialOffer.yesnovegT.clear();
				Holder_SpecialOffer.yesnononT.clear();
				Holder_SpecialOffer.defveggT.clear();
				Holder_SpecialOffer.defnonT.clear();
				finish();



				startActivity(new Intent(Activity_SpecialOffer_Pizzas_Topping_edit.this,Activity_SpecialOffer_Pizzas.class)
				.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));

			}
		});
	}

	/**
	 * Resets the shared HTTP state and builds a new client with 30-second connect and read
	 * timeouts and TCP_NODELAY on; both tasks call it before each request.
	 */
	void init() {
		is = null;
		result = "";
		jsonObject = null;
		httpPost = null;
		HttpParams httpParameters = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParameters, 30000);
		HttpConnectionParams.setSoTimeout(httpParameters, 30000);
		HttpConnectionParams.setTcpNoDelay(httpParameters, true);
		httpClient = new DefaultHttpClient(httpParameters);
	}

	/**
	 * Reads the whole stream as ISO-8859-1 line by line and appends a newline after each line, so
	 * non-empty text always ends with one; an IOException during reading is ignored and the text
	 * read so far is returned.
	 */
	String getResult(InputStream is) {

		BufferedReader br = null;
		StringBuilder sb = null;

		try {

			br = new BufferedReader(new InputStreamReader(is, "iso-8859-1"), 8);
			sb = new StringBuilder();

			String line = null;
			while ((line = br.readLine()) != null) {
				sb.append(line + "\n");
			}
			is.close();

		} catch (IOException ex) {

		}
		return sb.toString();
	}

	/**
	 * Starts a background fetch of one pizza's toppings; on the UI thread it fills that pizza's
	 * slots in the Holder_SpecialOffer lists and shows them. url, item code, size and index are
	 * captured as finals for the task.
	 */
	public void listPizza(final String url,final String pkgitemcode,final  String size, final int post) {


		// A new task per call; inside it, post is the listPizza parameter, which hides the
		// activity's post field, so the fill always targets the pizza this call asked for.
		class LoadToppingsTask extends AsyncTask<String, Void, String> {

			// This task's own copies, so a later task cannot overwrite them.
			String taskPasst = passt;
			/**
			 * Stays null unless the reply parsed and held a toppings_info array.
			 */
			JSONArray items = null;

			@Override
			protected void onPostExecute(String result) {
				// Create is enabled and the progress bar hidden even when the fetch failed.
				btncreate.setEnabled(true);
				progressBar1.setVisibility(View.INVISIBLE);
				
				
				// Item code of the pizza this task loaded; it is matched against the first field
				// of each saved record.
				String pkgitemcoded=Holder_SpecialOffer.selectedPizzaList.get(post).getItemcode();

				if((Holder_Order.editSpecial).equals("edit"))
				{
					// In edit mode the lookup lists are rebuilt from this task's saved string on
					// every load, so they only ever describe the pizza just fetched.
					Holder_all.countervegposEdit.clear();
					Holder_all.countervegimageEdit.clear();
					
					Holder_all.itemcodeEdit.clear();
					
					Holder_all.itemcodePass.clear();
					
					
					
					if( Holder_Order.selected>-1)
					{
						RowAllOrderall rowItem=Holder_Order.rowAllOrderallItem.get(Holder_Order.selected);
						rowItem.getPkgitemcode();


						Log.d("msgpasst", ""+passt);
						// Records split on '#' characters and fields on commas; StringTokenizer
						// treats each delimiter character alone and skips empty fields. A record
						// 0:P7,,T3,,Olives,,2,,left,,1.00 whose first field contains P7 yields
						// itemcodePass P7, itemcodeEdit T3, quantity 2 and position 0, with the
						// title skipped. contains rather than equals lets the i: prefix written by
						// addOrder pass.
						StringTokenizer st=new StringTokenizer(taskPasst,  "##" );
						while (st.hasMoreTokens())
						{
							try {
								StringTokenizer st2=new StringTokenizer(st.nextToken(), ",,");
								if(st2.nextToken().trim().contains(pkgitemcoded.trim()))
								{


									Holder_all.itemcodePass.add(pkgitemcoded.trim());
									
									Holder_all.itemcodeEdit.add(st2.nextToken());
									
									st2.nextToken();
									
									Holder_all.countervegposEdit.add(st2.nextToken());
									String positinvold=st2.nextToken();
									// Position words map to 0, 1 and 2; any other word stays 1,
									// the center.
									String positinv="1";

									if( positinvold.equals("left"))
									{
										positinv="0";
									} else if( positinvold.equals("center"))
									{
										positinv="1";}	
									else if( positinvold.equals("right"))
									{
										positinv="2";
									}
									Holder_all.countervegimageEdit.add(positinv);
								}
							} catch (Exception e) {
							}
						}



					}
				}
				try
				{
					// Empties this pizza's slots before refilling; the outer lists must already
					// hold an entry at post, and a missing one, ignored here, makes the fill below
					// throw.
					Holder_SpecialOffer.rowItemsveg.get(post).clear();
					Holder_SpecialOffer.rowItemsnonveg.get(post).clear();
					Holder_SpecialOffer.countervegpos.get(post).clear();
					Holder_SpecialOffer.countervegimage.get(post).clear();
					Holder_SpecialOffer.counternonvegimage.get(post).clear();
					Holder_SpecialOffer.counternonvegpos.get(post).clear();


					Holder_SpecialOffer.yesnovegT.get(post).clear();
					Holder_SpecialOffer.yesnononT.get(post).clear();
				}catch (Exception e) {
				}
				// items is null when the request failed. The loop then throws at once, and
				// the pizza stays out of counterserv so it is fetched again next time.
				try { 
					for (int i = 0; i < items.length(); i++) {
						JSONObject c = items.getJSONObject(i);

						String toppingsitemcode = c.getString("toppingsitemcode");
						String image = c.getString("image");
						String title = c.getString("title");
						String toppings = c.getString("toppings");

						String type = c.getString("type");

						String postion = c.getString("postion");
						// size is optional in the reply; any other missing field stops the whole
						// fill.
						String size = ""; try{
							size = c.getString("size");
						}catch (Exception e) {
						}
						String price = c.getString("price");


						// Position words become the codes the adapters draw: NO and center give 1,
						// left 0, right 2; other values are kept as given.
						if (postion.equalsIgnoreCase("NO")||postion.equalsIgnoreCase("center"))
						{
							postion =  "1";
						}else if (postion.equalsIgnoreCase("left"))
						{
							postion =  "0";
						}else if (postion.equalsIgnoreCase("right"))
						{
							postion =  "2";
						}

						Row_ToppingAll rowItem = new Row_ToppingAll(
								toppingsitemcode, image, title, toppings, type, size,  price);

						// New offer: the server's toppings field is the first YES/NO flag, and
						// each quantity starts at 1.
						if (!(Holder_Order.editSpecial).equals("edit"))
						{

							if (type.equals("Fresh-cut Veggies")) {

								Holder_SpecialOffer.rowItemsveg.get(post).add(rowItem);
								Holder_SpecialOffer.countervegpos.get(post).add("1");

								Holder_SpecialOffer.countervegimage.get(post).add(postion);
								Holder_SpecialOffer.yesnovegT.get(post).add(toppings);
								// YES toppings are also recorded once each in the default list,
								// matched on the trimmed item code.
								if( toppings.trim().equals("YES"))
								{
									if(Holder_SpecialOffer.defveggT.get(post).indexOf( toppingsitemcode.trim())==-1)
									{
										Holder_SpecialOffer.defveggT.get(post).add(toppingsitemcode.trim());
									}
								}
							} else {
								Holder_SpecialOffer.counternonvegpos.get(post).add("1");

								Holder_SpecialOffer.counternonvegimage.get(post).add(postion);
								Holder_SpecialOffer.rowItemsnonveg.get(post).add(rowItem);
								Holder_SpecialOffer.yesnononT.get(post).add(toppings);

								if( toppings.trim().equals("YES"))
								{
									if(Holder_SpecialOffer.defnonT.get(post).indexOf( toppingsitemcode.trim())==-1)
									{
										Holder_SpecialOffer.defnonT.get(post).add(toppingsitemcode.trim());
									}
								}
							}


						}
						else
						{

							// Editing: if this pizza had saved records, saved toppings return as
							// YES with their saved quantity and position and all others become NO;
							// without saved records the server's flags and positions are kept,
							// with quantity 1.
							String toppos="1";
							
							if(Holder_all.itemcodePass.contains(pkgitemcoded.trim()))
							{

								// A local index that hides the activity's inn field; the visited
								// counter is not touched here.
								int inn=Holder_all.itemcodeEdit.indexOf(toppingsitemcode);

								if(inn>-1)
								{
									toppings="YES";

									postion=Holder_all.countervegimageEdit.get(inn);
									
									toppos=Holder_all.countervegposEdit.get(inn);
								}
								else
								{
									toppings="NO";
								}
							}

							if (type.equals("Fresh-cut Veggies")) {

								Holder_SpecialOffer.rowItemsveg.get(post).add(rowItem);
								Holder_SpecialOffer.countervegpos.get(post).add(toppos);
								Holder_SpecialOffer.countervegimage.get(post).add(postion);
								Holder_SpecialOffer.yesnovegT.get(post).add(toppings);

								if( toppings.trim().equals("YES"))
								{
									if(Holder_SpecialOffer.defveggT.get(post).indexOf( toppingsitemcode.trim())==-1)
									{
										Holder_SpecialOffer.defveggT.get(post).add(toppingsitemcode.trim());
									}
								}

							} else {
								Holder_SpecialOffer.counternonvegpos.get(post).add(toppos);
								Holder_SpecialOffer.counternonvegimage.get(post).add(postion);
								Holder_SpecialOffer.rowItemsnonveg.get(post).add(rowItem);
								
								
								Holder_SpecialOffer.yesnononT.get(post).add(toppings);

								if( toppings.trim().equals("YES"))
								{	
									if(Holder_SpecialOffer.defnonT.get(post).indexOf( toppingsitemcode.trim())==-1)
									{
										Holder_SpecialOffer.defnonT.get(post).add(toppingsitemcode.trim());	
									}
								}
							}
						}
					}

					// Marked as loaded only after every topping was added; any failure above skips
					// this, so the next selection of this pizza fetches again.
					Holder_SpecialOffer.counterserv.add(post);

				} catch (Exception e) {
					e.printStackTrace();
				}

				try {
					// Adapters are rebuilt for this task's pizza index from the lists just filled;
					// if they are missing, the exception is ignored and the old adapters stay.
					CustomBaseAdapterveg adapter1 = new CustomBaseAdapterveg(
							Activity_SpecialOffer_Pizzas_Topping_edit.this,  Holder_SpecialOffer. rowItemsveg.get(post)   );
					listview1.setAdapter(adapter1);  
					CustomBaseAdapter adapter2 = new CustomBaseAdapter(
							Activity_SpecialOffer_Pizzas_Topping_edit.this, Holder_SpecialOffer.rowItemsnonveg.get(post));
					listview2.setAdapter(adapter2);

				} catch (Exception e) {
				}
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				// Clears the shared array and disables create; it stays disabled until
				// onPostExecute or onCancelled runs.
				specialItem = null;
				btncreate.setEnabled(false);
				progressBar1.setVisibility(View.VISIBLE);
			}

			@Override
			protected void onCancelled() {
				super.onCancelled();
				btncreate.setEnabled(true);
			}

			@Override
			protected String doInBackground(String... params) {
				try {
					// Posts countrycode, store_id and size plus the pizza code twice, as
					// pkgitemcode and as itemcode, form-encoded in UTF-8.
					init();


					httpPost = new HttpPost(url.toString());

					pairs = new ArrayList<NameValuePair>();
					pairs.add(new BasicNameValuePair("countrycode",
							Activity_MainHome_AfterLogin.country_Name1));
					pairs.add(new BasicNameValuePair("store_id", globalVariable
							.getStoreid()));
					pairs.add(new BasicNameValuePair("pkgitemcode", pkgitemcode));

					pairs.add(new BasicNameValuePair("size", size));
					pairs.add(new BasicNameValuePair("itemcode", pkgitemcode));

					httpPost.setEntity(new UrlEncodedFormEntity(pairs, HTTP.UTF_8));
					Log.d("msg", "httppost : " + httpPost.toString());
					response = httpClient.execute(httpPost);
					Log.d("msg",
							"res : "
									+ response.getStatusLine().getStatusCode());
					entity = response.getEntity();
					is = entity.getContent();
					Log.d("msg", "" + is);
					result = getResult(is);

					jsonObject = new JSONObject(result);
					// A reply without toppings_info throws JSONException here, leaving items null.
					specialItem = jsonObject.getJSONArray("toppings_info");
					items = specialItem;

					Log.d("msg", "jsonObj yes : " + jsonObject);

				} catch (ClientProtocolException e) {
					Log.e("log_tag", "Error in Client Protocol : " + e.toString());
				} catch (JSONException e) {
					Log.e("log_tag", "Error Parsing data " + e.toString());
				} catch (Exception e) {
					Log.e("log_tag", "Error in HTTP Connection : " + e.toString());
				}
				try {
					// Logs the reply's error field when there is one; after a failed request
					// jsonObject is null and the exception is ignored.
					Log.d("msg", "UserId : " + jsonObject.getString("error"));
				} catch (Exception e) {

				}

				return null;
			}

		}

		new LoadToppingsTask().execute();
	}
	/**
	 * Binds the non-vegetable toppings of one pizza to listview2; flags, quantities and positions
	 * are read from and written to the Holder_SpecialOffer lists at the activity's current post,
	 * row for row with rowItems.
	 */
	public class CustomBaseAdapter extends BaseAdapter {

		private LayoutInflater inflater = null;

		Activity context;
		/**
		 * Row count fixed at construction; after each load a new adapter is set rather than this
		 * one being told of new rows.
		 */
		private int numItems = 0;
		List<Row_ToppingAll> rowItems;

		public View_Image_Loader imageLoader; 


		public CustomBaseAdapter(Activity context, List<Row_ToppingAll> rowItems) {
			this.context = context;
			this.rowItems = rowItems;
			numItems = rowItems.size();
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			//for image  loading
			imageLoader=new View_Image_Loader(context.getApplicationContext());

		}

		/* private view holder class */
		private class ViewHolder {

			ImageView txt_apartname;
			ImageView iv_plus;
			ImageView iv_minus;
			ImageView iv_left,iv_center,iv_right;
			TextView text2,title;
			CheckBox checkbox;

		}


		/**
		 * Reuses convertView with its tagged holder, then redraws the row from the flag lists;
		 * listeners are set again on every bind so they carry the current position.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			ViewHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.customize_your_product_list1, parent, false);
				holder = new ViewHolder();

				holder.title = (TextView) convertView.findViewById(R.id.text1);
				holder.text2 = (TextView) convertView.findViewById(R.id.text2);
				holder.txt_apartname = (ImageView) convertView.findViewById(R.id.img);

				holder.iv_plus = (ImageView) convertView.findViewById(R.id.iv_plus);
				holder.iv_minus = (ImageView) convertView.findViewById(R.id.iv_minus);

				holder.iv_left = (ImageView) convertView.findViewById(R.id.iv_left);
				holder.iv_center = (ImageView) convertView.findViewById(R.id.iv_center);
				holder.iv_right = (ImageView) convertView.findViewById(R.id.iv_right);

				holder.checkbox = (CheckBox) convertView.findViewById(R.id.checkbox);

				holder.iv_left.setBackgroundResource(R.drawable.leftunselect);
				holder.iv_center.setBackgroundResource(R.drawable.unselect);
				holder.iv_right.setBackgroundResource(R.drawable.rightunselect);



				convertView.setTag(holder);
			} else
				holder = (ViewHolder) convertView.getTag();

			// Ticked by default; a NO row is unticked further down.
			holder.checkbox.setChecked(true);

			final Row_ToppingAll rowItem = (Row_ToppingAll) getItem(position);

			holder.title.setText(rowItem.getTitle());

			ImageView image =holder. txt_apartname;

			imageLoader.DisplayImage(rowItem.getImage(), image);



			rowItem.getToppingsitemcode();

			final CheckBox checkbox = holder.checkbox;

			checkbox.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {


					// Removing a ticked topping requires the pizza's YES count, both lists
					// together, to exceed top_count, so at least top_count remain afterwards.
					if( Holder_SpecialOffer.yesnononT.get(post).get(position).equalsIgnoreCase("YES")) {
						// the default pizza on the first slot allows removing one topping more
						int top_count=2;
						if(!Holder_SpecialOffer.defaultpizza_id.equalsIgnoreCase("") && post==0)
						{
							top_count=1;
						}
						// With two toppings ticked on the first pizza of a default-pizza offer, 2
						// > 1 allows dropping to one; on other pizzas 2 > 2 fails and the alert
						// shows. A removed topping goes back to quantity 1 and the center
						// position.
						if(callTotalCount(post) >top_count  ){
							Holder_SpecialOffer.yesnononT.get(post).set(position,"NO");

							Holder_SpecialOffer.counternonvegpos.get(post).set(position,"1");

							Holder_SpecialOffer.counternonvegimage.get(post).set(position,"1");

							notifyDataSetChanged();
						}else{
							// The click has already cleared the box, so it is ticked again before
							// the alert.
							checkbox.setChecked(true);
							call2Alert();
						}
					}else if(callTotalCount(post) < 10  ){
						Holder_SpecialOffer.yesnononT.get(post).set(position,"YES");

						notifyDataSetChanged();
					}else{
						AlertDialog alert_Dialog = new AlertDialog.Builder(Activity_SpecialOffer_Pizzas_Topping_edit.this).create();
						alert_Dialog.setTitle("Alert");
						alert_Dialog.setMessage("You have reached maximum number of Topping, cannot add more than 10 Toppings.");
						alert_Dialog.setButton("OK",new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {

							}
						});alert_Dialog.show();
					}






				}
			});	            


			try{
				// Only ticked rows show the position and quantity controls; a stored position that
				// does not parse leaves the row half drawn, as the exception is ignored.
				if(Holder_SpecialOffer.yesnononT.get(post).get(position).equalsIgnoreCase("YES")) {
					holder.checkbox.setSelected(true);
					holder.iv_left.setVisibility(View.VISIBLE);
					holder.iv_center.setVisibility(View.VISIBLE);
					holder.iv_right.setVisibility(View.VISIBLE);
					holder.text2.setVisibility(View.VISIBLE);
					holder.iv_plus.setVisibility(View.VISIBLE);
					holder.iv_minus.setVisibility(View.VISIBLE);

					int leftvaluenon=	Integer.parseInt(   Holder_SpecialOffer.counternonvegimage.get(post).get(position));
					ImageView l=holder.iv_left;
					ImageView c=holder.iv_center;
					ImageView r=holder.iv_right;
					// Stored position 0, 1 or 2 highlights left, center or right; any other number
					// leaves all three unselected.
					if(leftvaluenon == 0){

						l.setBackgroundResource(R.drawable.leftselect);
						c.setBackgroundResource(R.drawable.unselect);
						r.setBackgroundResource(R.drawable.rightunselect);
					}else if(leftvaluenon == 1){
						l.setBackgroundResource(R.drawable.leftunselect);
						c.setBackgroundResource(R.drawable.select);
						r.setBackgroundResource(R.drawable.rightunselect);
					}else if(leftvaluenon == 2){
						l.setBackgroundResource(R.drawable.leftunselect);
						c.setBackgroundResource(R.drawable.unselect);
						r.setBackgroundResource(R.drawable.rightselect);
					}else{
						l.setBackgroundResource(R.drawable.leftunselect);
						c.setBackgroundResource(R.drawable.unselect);
						r.setBackgroundResource(R.drawable.rightunselect);
					}
					TextView t=holder.text2;
					// Quantity shown with an x suffix, for example 2x.
					t.setText(  Holder_SpecialOffer.counternonvegpos.get(post).get(position)+"x");

					holder.iv_plus.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							int topvaluenon=	Integer.parseInt(   Holder_SpecialOffer.counternonvegpos.get(post).get(position));
							// Quantity only moves between 1 and 2: plus turns 1 into 2 and leaves
							// 2 as it is, minus does the reverse.
							if(topvaluenon == 1){topvaluenon=2;}
							Holder_SpecialOffer.counternonvegpos.get(post).set(position,""+topvaluenon);
							notifyDataSetChanged();
						}
					});

					holder.iv_minus.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							int topvaluenon=	Integer.parseInt(   Holder_SpecialOffer.counternonvegpos.get(post).get(position));
							if(topvaluenon == 2){topvaluenon=1;}
							Holder_SpecialOffer.counternonvegpos.get(post).set(position,""+topvaluenon);
							notifyDataSetChanged();
						}
					});


					// Position buttons store 0, 1 or 2, the codes addOrder turns back into left,
					// center and right.
					holder.iv_left.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							Holder_SpecialOffer.counternonvegimage.get(post).set(position,"0");
							notifyDataSetChanged();
						}
					});

					holder.iv_center.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							Holder_SpecialOffer.counternonvegimage.get(post).set(position,"1");
							notifyDataSetChanged();
						}
					});

					holder.iv_right.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							Holder_SpecialOffer.counternonvegimage.get(post).set(position,"2");
							notifyDataSetChanged();
						}
					});
					holder.checkbox.setVisibility(View.VISIBLE);
				}else{
					holder.checkbox.setVisibility(View.VISIBLE);
					holder.checkbox.setChecked(false);
					holder.iv_left.setVisibility(View.INVISIBLE);
					holder.iv_center.setVisibility(View.INVISIBLE);
					holder.iv_right.setVisibility(View.INVISIBLE);
					holder.text2.setVisibility(View.INVISIBLE);
					holder.iv_plus.setVisibility(View.INVISIBLE);
					holder.iv_minus.setVisibility(View.INVISIBLE);
				}
			}catch (Exception e) {
			}




			// Tapping the row outside its controls can only tick a topping, never untick it.
			convertView.setOnClickListener(new OnItemClickListener(position));
			return convertView;
		}



		/**
		 * Holds the row position for a row tap; the pizza index comes from post when the tap
		 * happens.
		 */
		private class OnItemClickListener implements View.OnClickListener {
			private int mPosition;

			OnItemClickListener(int position) {
				mPosition = position;
			}

			@Override
			public void onClick(View arg0) {


				// Same ten-topping cap as the checkbox; tapping an already ticked row just sets
				// YES again.
				if(callTotalCount(post) < 10  ){
					Holder_SpecialOffer.yesnononT.get(post).set(mPosition,"YES");


					notifyDataSetChanged();
				}else{
					AlertDialog alert_Dialog = new AlertDialog.Builder(Activity_SpecialOffer_Pizzas_Topping_edit.this).create();
					alert_Dialog.setTitle("Alert");
					alert_Dialog.setMessage("You have reached maximum number of Topping, cannot add more than 10 Toppings.");
					alert_Dialog.setButton("OK",new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {

						}
					});alert_Dialog.show();
				}
			}
		}

		@Override
		public int getCount() {
			return numItems;
		}

		@Override
		public Row_ToppingAll getItem(int position) {
			return rowItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Row ids are not used; every row reports 0.
			return 0;
		}

		/**
		 * Counts exact, case-sensitive YES flags in both the non-vegetable and the vegetable lists
		 * of pizza post, so the minimum and the ten-topping cap apply to the pizza as a whole;
		 * both lists need an entry at post.
		 */
		public int callTotalCount(int post)
		{
			int trueflscount =0;
			if(Holder_SpecialOffer.yesnononT.get(post).size()>0)
			{

				for(int i=0;i <  Holder_SpecialOffer.yesnononT.get(post).size(); i++)		
				{
					if( Holder_SpecialOffer.yesnononT.get(post).get(i).equals("YES"))
					{
						trueflscount++;
					}
				}
			}

			if( Holder_SpecialOffer.yesnovegT.get(post).size()>0)
			{
				for(int i=0;i <Holder_SpecialOffer.yesnovegT.get(post).size(); i++)
				{
					if( Holder_SpecialOffer.yesnovegT.get(post).get(i).equals("YES"))
					{
						trueflscount++;
					}
				}
			}
			return trueflscount;
		}
	}

	/**
	 * Index of the pizza shown in the spinner; set in onItemSelected and read by both adapters
	 * every time they bind or handle a click.
	 */
	int post = 0;



	/**
	 * Shows the alert used when a removal would go below the minimum number of toppings.
	 */
	protected void call2Alert() {
		AlertDialog alert_Dialog = new AlertDialog.Builder(Activity_SpecialOffer_Pizzas_Topping_edit.this).create();
		alert_Dialog.setTitle("Alert");
		alert_Dialog.setMessage("You cannot remove any more Toppings");
		alert_Dialog.setButton("OK",new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		});alert_Dialog.show();			

	}


	/**
	 * Same row logic as CustomBaseAdapter over the vegetable lists for listview1, except that
	 * removal always needs more than two ticked toppings and the checkbox is ticked only from the
	 * flag.
	 */
	public class CustomBaseAdapterveg extends BaseAdapter {

		private LayoutInflater inflater = null;

		Activity context;
		private int numItems = 0;
		List<Row_ToppingAll> rowItems;

		public View_Image_Loader imageLoader; 


		public CustomBaseAdapterveg(Activity context, List<Row_ToppingAll>rowItems) {
			this.context = context;
			this.rowItems = rowItems;
			numItems = rowItems.size();
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			//for image  loading
			imageLoader=new View_Image_Loader(context.getApplicationContext());

		}

		/* private view holder class */
		private class ViewHolder {

			ImageView txt_apartname;
			ImageView iv_plus;
			ImageView iv_minus;
			ImageView iv_left,iv_center,iv_right;
			TextView text2,title;
			CheckBox checkbox;

		}


		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			ViewHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.customize_your_product_list1, parent, false);
				holder = new ViewHolder();

				holder.title = (TextView) convertView.findViewById(R.id.text1);
				holder.text2 = (TextView) convertView.findViewById(R.id.text2);
				holder.txt_apartname = (ImageView) convertView.findViewById(R.id.img);

				holder.iv_plus = (ImageView) convertView.findViewById(R.id.iv_plus);
				holder.iv_minus = (ImageView) convertView.findViewById(R.id.iv_minus);

				holder.iv_left = (ImageView) convertView.findViewById(R.id.iv_left);
				holder.iv_center = (ImageView) convertView.findViewById(R.id.iv_center);
				holder.iv_right = (ImageView) convertView.findViewById(R.id.iv_right);

				holder.checkbox = (CheckBox) convertView.findViewById(R.id.checkbox);

				holder.iv_left.setBackgroundResource(R.drawable.leftunselect);
				holder.iv_center.setBackgroundResource(R.drawable.unselect);
				holder.iv_right.setBackgroundResource(R.drawable.rightunselect);



				convertView.setTag(holder);
			} else
				holder = (ViewHolder) convertView.getTag();



			final Row_ToppingAll rowItem = (Row_ToppingAll) getItem(position);

			holder.title.setText(rowItem.getTitle());
			final CheckBox checkbox = holder.checkbox;

			ImageView image =holder. txt_apartname;

			imageLoader.DisplayImage(rowItem.getImage(), image);


			
			rowItem.getToppingsitemcode();		


			checkbox.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					


					// No default-pizza exception here: removal needs three or more ticked toppings
					// across both lists, leaving at least two.
					if( Holder_SpecialOffer.yesnovegT.get(post).get(position).equalsIgnoreCase("YES")) {
						if(callTotalCount(post) >2  ){
							Holder_SpecialOffer.yesnovegT.get(post).set(position,"NO");

							Holder_SpecialOffer.countervegpos.get(post).set(position,"1");

							Holder_SpecialOffer.countervegimage.get(post).set(position,"1");

							notifyDataSetChanged();
						}else{
							// Re-ticks the box the click just cleared before showing the alert.
							checkbox.setChecked(true);
							call2Alert();
						}
					}else if(callTotalCount(post) < 10  ){
						Holder_SpecialOffer.yesnovegT.get(post).set(position,"YES");

						notifyDataSetChanged();
					}else{
						AlertDialog alert_Dialog = new AlertDialog.Builder(Activity_SpecialOffer_Pizzas_Topping_edit.this).create();
						alert_Dialog.setTitle("Alert");
						alert_Dialog.setMessage("You have reached maximum number of Topping, cannot add more than 10 Toppings.");
						alert_Dialog.setButton("OK",new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {

							}
						});alert_Dialog.show();
						// Redraws the row so the box the click just ticked goes back to unticked.
						notifyDataSetChanged();
					}






				}
			});	            


			try{
				if(Holder_SpecialOffer.yesnovegT.get(post).get(position).equalsIgnoreCase("YES")) {
					holder.checkbox.setChecked(true);
					holder.iv_left.setVisibility(View.VISIBLE);
					holder.iv_center.setVisibility(View.VISIBLE);
					holder.iv_right.setVisibility(View.VISIBLE);
					holder.text2.setVisibility(View.VISIBLE);
					holder.iv_plus.setVisibility(View.VISIBLE);
					holder.iv_minus.setVisibility(View.VISIBLE);

					// Positions come from countervegimage and quantities from countervegpos, with
					// the same 0, 1, 2 and 1x to 2x rules as the other list.
					int leftvaluenon=	Integer.parseInt(   Holder_SpecialOffer. countervegimage.get(post).get(position));
					ImageView l=holder.iv_left;
					ImageView c=holder.iv_center;
					ImageView r=holder.iv_right;
					if(leftvaluenon == 0){

						l.setBackgroundResource(R.drawable.leftselect);
						c.setBackgroundResource(R.drawable.unselect);
						r.setBackgroundResource(R.drawable.rightunselect);
					}else if(leftvaluenon == 1){
						l.setBackgroundResource(R.drawable.leftunselect);
						c.setBackgroundResource(R.drawable.select);
						r.setBackgroundResource(R.drawable.rightunselect);
					}else if(leftvaluenon == 2){
						l.setBackgroundResource(R.drawable.leftunselect);
						c.setBackgroundResource(R.drawable.unselect);
						r.setBackgroundResource(R.drawable.rightselect);
					}else{
						l.setBackgroundResource(R.drawable.leftunselect);
						c.setBackgroundResource(R.drawable.unselect);
						r.setBackgroundResource(R.drawable.rightunselect);
					}
					TextView t=holder.text2;
					t.setText(  Holder_SpecialOffer.countervegpos.get(post).get(position)+"x");

					holder.iv_plus.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							int topvaluenon=	Integer.parseInt(   Holder_SpecialOffer.countervegpos.get(post).get(position));
							if(topvaluenon == 1){topvaluenon=2;}
							Holder_SpecialOffer.countervegpos.get(post).set(position,""+topvaluenon);
							notifyDataSetChanged();
						}
					});

					holder.iv_minus.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							int topvaluenon=	Integer.parseInt(   Holder_SpecialOffer.countervegpos.get(post).get(position));
							if(topvaluenon == 2){topvaluenon=1;}
							Holder_SpecialOffer.countervegpos.get(post).set(position,""+topvaluenon);
							notifyDataSetChanged();
						}
					});


					holder.iv_left.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							Holder_SpecialOffer.countervegimage.get(post).set(position,"0");
							notifyDataSetChanged();
						}
					});

					holder.iv_center.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							Holder_SpecialOffer.countervegimage.get(post).set(position,"1");
							notifyDataSetChanged();
						}
					});

					holder.iv_right.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							Holder_SpecialOffer.countervegimage.get(post).set(position,"2");
							notifyDataSetChanged();
						}
					});
				}else{
					holder.checkbox.setChecked(false);
					holder.iv_left.setVisibility(View.INVISIBLE);
					holder.iv_center.setVisibility(View.INVISIBLE);
					holder.iv_right.setVisibility(View.INVISIBLE);
					holder.text2.setVisibility(View.INVISIBLE);
					holder.iv_plus.setVisibility(View.INVISIBLE);
					holder.iv_minus.setVisibility(View.INVISIBLE);
				}
			}catch (Exception e) {
			}




			// Row tap, as in the other adapter, can only tick a topping.
			convertView.setOnClickListener(new OnItemClickListener(position));
			return convertView;
		}



		private class OnItemClickListener implements View.OnClickListener {
			private int mPosition;

			OnItemClickListener(int position) {
				mPosition = position;
			}

			@Override
			public void onClick(View arg0) {


				// The cap counts ticked toppings of both lists for the current pizza.
				if(callTotalCount(post) < 10  ){
					Holder_SpecialOffer.yesnovegT.get(post).set(mPosition,"YES");


					notifyDataSetChanged();
				}else{
					AlertDialog alert_Dialog = new AlertDialog.Builder(Activity_SpecialOffer_Pizzas_Topping_edit.this).create();
					alert_Dialog.setTitle("Alert");
					alert_Dialog.setMessage("You have reached maximum number of Topping, cannot add more than 10 Toppings.");
					alert_Dialog.setButton("OK",new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {

						}
					});alert_Dialog.show();
				}
			}
		}

		@Override
		public int getCount() {
			return numItems;
		}

		@Override
		public Row_ToppingAll getItem(int position) {
			return rowItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		/**
		 * Same count as in CustomBaseAdapter: YES flags of both lists for pizza post.
		 */
		public int callTotalCount(int post)
		{
			int trueflscount =0;
			if(Holder_SpecialOffer.yesnononT.get(post).size()>0)
			{

				for(int i=0;i < Holder_SpecialOffer. yesnononT.get(post).size(); i++)		
				{
					if( Holder_SpecialOffer.yesnononT.get(post).get(i).equals("YES"))
					{
						trueflscount++;
					}
				}
			}

			if( Holder_SpecialOffer.yesnovegT.get(post).size()>0)
			{
				for(int i=0;i <  Holder_SpecialOffer. yesnovegT.get(post).size(); i++)
				{
					if( Holder_SpecialOffer.yesnovegT.get(post).get(i).equals("YES"))
					{
						trueflscount++;
					}
				}
			}
			return trueflscount;
		}
	}


	/**
	 * Sums the leading number of each Holder_all.itemcodeslistQuan entry, split on ':' characters;
	 * entries 2::A and 1::B give 3, an entry without a leading number is skipped, and an empty
	 * list gives 0.
	 */
	int totalPizza(){int ixx=0; 
	int ixxd = 0;	
	if(Holder_all.itemcodeslistQuan.size()>0)
	{
		for(int i=0;i<Holder_all.itemcodeslistQuan.size();i++)
				{
			try
			{	StringTokenizer stt=new StringTokenizer(Holder_all.itemcodeslistQuan.get(i),"::");
			ixxd=ixxd+Integer.parseInt(	stt.nextToken());
			}catch (Exception e) {
			}
				}

		ixx=ixxd;

	}
	return ixx;}
	
	
	/**
	 * Flattens every pizza's ticked toppings and the selected drinks into records separated by ##
	 * with fields joined by ,, builds the readable summary and the order row, then posts to the
	 * add or the edit endpoint depending on editinfo.
	 */
	public void addOrder() {
		pizzatop.clear();
		editinfo = Holder_Order.editSpecial;
		String userid = globalVariable.getUserid();
		String pass = "";

		String addressid = globalVariable.getDefAddress();
		String pkgitemcode = Holder_SpecialOffer.pkgitemcode;
		String pkgsize = Holder_SpecialOffer.size;
		String pkgquantity = Holder_SpecialOffer.quantityofPiz ;
		String pkgprice = Holder_SpecialOffer.price;
		String pizzalist = "", starter = "", drinkslist = "", toppingslist = "", sous = "";
		String tpass="";
		// Package title used as the row's heading.
		specialOffpasshead=""+Holder_SpecialOffer.packagetitle.trim();		

		if (Holder_SpecialOffer.selectedPizzaList.size() > 0) {
			for (int i = 0; i < Holder_SpecialOffer.selectedPizzaList.size(); i++) {
				Row_SpecialOf rowItemp = Holder_SpecialOffer.selectedPizzaList.get(i);
				// One record per pizza: code, title, a fixed quantity of 1, size and price.
				String itemp = rowItemp.getItemcode() + ",," + rowItemp.getTitle() + ",,1,,"
						+ rowItemp.getSize() + ",," + rowItemp.getPrice() + "##";
				pizzalist = pizzalist + itemp;
				// tpass and toppingslistSp start again for each pizza.
				tpass = "";
				String toppingslistSp="";
				try
				{
					Row_SpecialOf rowItemv = Holder_SpecialOffer.selectedPizzaList.get(i);
					String mainitemv = rowItemv.getItemcode();

					for (int ix = 0; ix < Holder_SpecialOffer.yesnononT.get(i).size(); ix++) {
						String positinv = "center";
						// Stored position codes 0, 1 and 2 become left, center and right; anything
						// else is sent as center.
						if (Holder_SpecialOffer.counternonvegimage.get(i).get(ix).equals("0")) {
							positinv = "left";
						} else if (Holder_SpecialOffer.counternonvegimage.get(i).get(ix).equals("1")) {
							positinv = "center";
						} else if (Holder_SpecialOffer.counternonvegimage.get(i).get(ix).equals("2")) {
							positinv = "right";
						}


						String quantityv = Holder_SpecialOffer.counternonvegpos.get(i).get(ix);


						if (Holder_SpecialOffer.yesnononT.get(i).get(ix).equals("YES")) {
							Holder_SpecialOffer.rowItemsnonveg.get(i).get(ix).getToppings();
							// Record layout is pizza code, topping code, title, quantity, position
							// and price; the toppingslistSp copy puts i: before each record, which
							// the edit parser in LoadToppingsTask accepts because it matches with
							// contains.
							String itemv = mainitemv + ",," + Holder_SpecialOffer.rowItemsnonveg.get(i).get(ix).getToppingsitemcode() + ",," + Holder_SpecialOffer.rowItemsnonveg.get(i).get(ix).getTitle() + ",," +quantityv+ ",," + positinv + ",,"
									+ Holder_SpecialOffer. rowItemsnonveg.get(i).get(ix).getPrice() + "##";

							toppingslist = toppingslist + itemv;
							
							toppingslistSp =toppingslistSp+i+":"  + itemv;

							// A topping whose title is in DefaultToppingssploffer has one unit
							// free: qty -1 takes one off the charged quantity.
							int qty=0;
							System.out.println("checkingggggggggasdfsdfsdfdsag"+Holder_all.DefaultToppings);
							for(int i1=0;i1<Holder_all.DefaultToppingssploffer.size();i1++){

								String defaultTopping = Holder_all.DefaultToppingssploffer.get(i1);

								if(defaultTopping.equals(Holder_SpecialOffer.rowItemsnonveg.get(i).get(ix).getTitle()))
								{
									qty=-1;
									System.out.println("for loop checkinggggggggg");

								}

							}
							
							

							Log.i("11","11");

							// For a 1.50 topping at quantity 2 that is a default, 1.50 × (2 − 1) =
							// 1.50; at quantity 1 the amount is 0.00 and the price is left out of
							// the summary line.
							float extra_amt=Float.parseFloat(Holder_SpecialOffer.rowItemsnonveg.get(i).get(ix).getPrice())*(Float.parseFloat(quantityv)+qty);

							NumberFormat formatter1 = new DecimalFormat("#0.00");

							System.out.println("The Decimal Value is:"+formatter1.format(extra_amt));
							String price="";

							if(! formatter1.format(extra_amt).equalsIgnoreCase("0.00"))
							{
								price=""+formatter1.format(extra_amt);
							}

							// Summary line: quantity, title, a tab and the price or nothing.
							tpass=tpass+quantityv+" "+Holder_SpecialOffer.rowItemsnonveg.get(i).get(ix).getTitle()+"\t"+price+"\n";

						}
					}
				}catch (Exception e) {
				}
				// Vegetable toppings follow the same rules and are appended after the
				// non-vegetable ones; a failure in either block ends only that block for this
				// pizza, keeping records already added.
				try
				{


					if (Holder_SpecialOffer.selectedPizzaList.size() > 0) {
						String mainitemnv = Holder_SpecialOffer.selectedPizzaList.get(i).getItemcode();
						for (int ix = 0; ix < Holder_SpecialOffer.yesnovegT.get(i).size(); ix++) {
							String positinnv = "center";
							if (Holder_SpecialOffer.countervegimage.get(i).get(ix).equals("0")) {
								positinnv = "left";
							} else if (Holder_SpecialOffer.countervegimage.get(i).get(ix).equals("1")) {
								positinnv = "center";
							} else if (Holder_SpecialOffer.countervegimage.get(i).get(ix).equals("2")) {
								positinnv = "right";
							}

							String quantitynv = Holder_SpecialOffer.countervegpos.get(i).get(ix);

							if (Holder_SpecialOffer.yesnovegT.get(i).get(ix).equals("YES")) {
								Holder_SpecialOffer.rowItemsveg.get(i).get(ix).getToppings();
								String itemnv = mainitemnv + ",," + Holder_SpecialOffer.rowItemsveg.get(i).get(ix).getToppingsitemcode() + ",,"  + Holder_SpecialOffer. rowItemsveg.get(i).get(ix).getTitle() + ",," + quantitynv + ",," + positinnv + ",,"
										+ Holder_SpecialOffer.rowItemsveg.get(i).get(ix).getPrice() + "##";
								toppingslist = toppingslist + itemnv;
								toppingslistSp = toppingslistSp+i+":"+  itemnv;
								int qty=0;
								System.out.println("checkingggggggggasdfsdfsdfdsag"+Holder_all.DefaultToppingssploffer);
								System.out.println("for loop checkinggggggggg"+Holder_SpecialOffer.rowItemsveg.get(i).get(ix).getTitle());

								for(int i1=0;i1<Holder_all.DefaultToppingssploffer.size();i1++){
									String defaultTopping = Holder_all.DefaultToppingssploffer.get(i1);
									if(defaultTopping.equals(Holder_SpecialOffer.rowItemsveg.get(i).get(ix).getTitle()))
									{
										qty=-1;

									}
								}
								Log.i("22","22");
								float extra_amt=Float.parseFloat(Holder_SpecialOffer.rowItemsveg.get(i).get(ix).getPrice())*(Float.parseFloat(quantitynv)+qty);




								NumberFormat formatter1 = new DecimalFormat("#0.00");

								System.out.println("The Decimal Value is:"+formatter1.format(extra_amt));

								String price="";
								if(! formatter1.format(extra_amt).equalsIgnoreCase("0.00"))
								{
									price=""+formatter1.format(extra_amt);
								}

								tpass=tpass+quantitynv+" "+Holder_SpecialOffer.rowItemsveg.get(i).get(ix).getTitle()+"\t"+price+"\n";
							}
						}



					}
				}catch (Exception e) {
				}

				Log.i("33","33");

				// Used only for the log line; it is outside any try, so a pizza price or quantity
				// that does not parse throws out of addOrder.
				float extra_amt=Float.parseFloat(rowItemp.getPrice())*Float.parseFloat(rowItemp.getQuantity());

				NumberFormat formatter1 = new DecimalFormat("#0.00");

				System.out.println("The Decimal Value is:"+formatter1.format(extra_amt));


				// Summary text per pizza: its quantity and title, its topping lines, then a blank
				// line.
				pass=pass+rowItemp.getQuantity()+" "+rowItemp.getTitle()+"\n"+tpass+"\n";
				// Entry i holds pizza i's prefixed topping records, the per-pizza layout the edit
				// parser reads.
				pizzatop.add(toppingslistSp);
			}
		}

		if (Holder_SpecialOffer.selectedDrinksList.size() > 0) {
			for (int i = 0; i < Holder_SpecialOffer.selectedDrinksList.size(); i++) {
				Row_SpecialOf rowItem = Holder_SpecialOffer.selectedDrinksList.get(i);
				// Drink record: code, title, quantity, size and price.
				String item = rowItem.getItemcode() + ",," + rowItem.getTitle() + ",,"
						+ rowItem.getQuantity() + ",," + rowItem.getSize() + ",,"
						+ rowItem.getPrice() + "##";
				drinkslist = drinkslist + item;

				pass=pass+rowItem.getQuantity()+" "+rowItem.getTitle()+"\n";
			}

		}

		pass=pass+"\n";

		if (!Holder_SpecialOffer.starters.equals("0")) {
			if (!Holder_SpecialOffer.starters.equals("")) {


			}
		}

		Log.d("msg", 
				"item1type:" + "specialoffer"+"userid:" + userid
				+ "\naddressid:" + addressid + "\npkgitemcode:"
				+ pkgitemcode + "\npkgsize:" + pkgsize
				+ "\npkgquantity:" + pkgquantity + "\npkgprice:"
				+ pkgprice + "\npizzalist:" + pizzalist + "\nstarter:"
				+ starter + "\nsous:" + sous + "\ndrinkslist:" + drinkslist
				+ "\ntoppingslist:" + toppingslist+"\n");
		specialOffpassString = ""+pass;
		// The row keeps the strings just built plus the pasta and salad details held in
		// Holder_SpecialOffer; it is stored only once the server replies with an order number.
		rowAllOrderall = new RowAllOrderall("" , pkgitemcode , pkgsize , pkgquantity , pkgprice , pizzalist, starter , drinkslist , toppingslist , sous , "special" ,specialOffpassString, specialOffpasshead,"","",pizzatop, Holder_SpecialOffer.PastaDetail,Holder_SpecialOffer.salatDetail,0,"","","");

		// editinfo, copied from Holder_Order.editSpecial above, picks the endpoint; both calls
		// pass the same arguments.
		if (!editinfo.equals("edit")) {
			makeorder(
					GlobalClass.country_url
					+ "index.php/webservice/addorder_specialoffer/format/json",
					userid, pkgitemcode, pkgsize, pkgquantity, pkgprice,
					pizzalist, starter, sous, drinkslist, toppingslist);
		} else {
			makeorder(
					GlobalClass.country_url
					+ "index.php/webservice/editorder_specialoffer/format/json",
					userid, pkgitemcode, pkgsize, pkgquantity, pkgprice,
					pizzalist, starter, sous, drinkslist, toppingslist);

		}

	}

	/**
	 * Posts the offer in the background; when the reply carries an order number it stores
	 * rowAllOrderall into Holder_Order and opens checkout, otherwise the screen stays with create
	 * enabled again.
	 */
	protected void makeorder(final String url, final String userid,
			final String pkgitemcode, final String pkgsize,
			final String pkgquantity, final String pkgprice,
			final String pizzalist, final String starter, final String sous,
			final String drinkslist, final String toppingslist) {
		class SubmitOrderTask extends AsyncTask<String, Void, String> {

			@Override
			protected void onPostExecute(String result) {
				btncreate.setEnabled(true);
				progressBar1.setVisibility(View.INVISIBLE);
				// Orderid is emptied at the start of doInBackground, so it is non-empty only when
				// this reply held orderno.
				if (!Orderid.equals("")) {

					// A new line appends row, price and item number at the same index of the three
					// parallel lists; an edit overwrites index Holder_Order.selected in all three,
					// and with no selection nothing is stored but checkout still opens.
					if( !editinfo.equals("edit")){	
						Holder_Order.rowAllOrderallItem.add(rowAllOrderall);
						Holder_Order.priceItem.add(Orderprice);
						Holder_Order.itemNoList.add(itemNO);
					}else{
						if( Holder_Order.selected>-1)
						{

							Holder_Order.rowAllOrderallItem.set( Holder_Order.selected,rowAllOrderall);

							Holder_Order.priceItem.set( Holder_Order.selected,Orderprice);
							Holder_Order.itemNoList.set( Holder_Order.selected,itemNO);

						}
					}
					startActivity( new Intent( Activity_SpecialOffer_Pizzas_Topping_edit.this, Checkout_TotalPrice.class)
					.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK)
					.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
					finish();
				}

			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				btncreate.setEnabled(false);
				progressBar1.setVisibility(View.VISIBLE);
			}

			@Override
			protected void onCancelled() {
				super.onCancelled();
				btncreate.setEnabled(true);
			}

			@Override
			protected String doInBackground(String... params) {
				try {
					init();

					// Emptied first so that a failed request leaves them empty.
					Orderid = "";
					Orderprice = "";
					itemNO = "";

					httpPost = new HttpPost(url.toString());

					pairs = new ArrayList<NameValuePair>();
					pairs.add(new BasicNameValuePair("countrycode",
							Activity_MainHome_AfterLogin.country_Name1));
					pairs.add(new BasicNameValuePair("store_id", globalVariable
							.getStoreid()));
					pairs.add(new BasicNameValuePair("userid", userid));
					pairs.add(new BasicNameValuePair("pkgitemcode", pkgitemcode));
					pairs.add(new BasicNameValuePair("pkgtitle",Holder_SpecialOffer.packagetitle));
					pairs.add(new BasicNameValuePair("pkgsize", pkgsize));
					// Package quantity goes out as 1 whatever pkgquantity holds.
					pairs.add(new BasicNameValuePair("pkgquantity", "1"));
					pairs.add(new BasicNameValuePair("pkgprice", pkgprice));
					pairs.add(new BasicNameValuePair("pizzalist", pizzalist));
					pairs.add(new BasicNameValuePair("drinklist", "##"));
					pairs.add(new BasicNameValuePair("starterlist", starter));
					pairs.add(new BasicNameValuePair("saucelist", sous));
					pairs.add(new BasicNameValuePair("toppingsinfo",
							toppingslist));
					// Checkout type D sends the default address as locationid; any other type
					// sends it empty.
					if (globalVariable.getCheckOutType().equals("D")) {

						pairs.add(new BasicNameValuePair("locationid",
								globalVariable.getDefAddress()));

					} else {
						pairs.add(new BasicNameValuePair("locationid", ""));
					}

					// An edit names the line to change by the item number stored at the selected
					// index.
					if( editinfo.equals("edit")){
						pairs.add(new BasicNameValuePair("itemno",
								Holder_Order.itemNoList.get( Holder_Order.selected)));
					}
					// Current order number; the reply's orderno is written back into orderlistAll
					// below and sent with the next submit.
					pairs.add(new BasicNameValuePair("orderno",
							Holder_Order.orderlistAll));

					httpPost.setEntity(new UrlEncodedFormEntity(pairs, HTTP.UTF_8));
					Log.d("msg", "httppost : " + httpPost.toString());
					response = httpClient.execute(httpPost);
					Log.d("msg",
							"res : "
									+ response.getStatusLine().getStatusCode());
					entity = response.getEntity();
					is = entity.getContent();
					Log.d("msg", "" + is);
					result = getResult(is);

					jsonObject = new JSONObject(result);
					Log.d("msg", "jsonObj yes : " + jsonObject);

				} catch (ClientProtocolException e) {
					Log.e("log_tag", "Error in Client Protocol : " + e.toString());
				} catch (JSONException e) {
					Log.e("log_tag", "Error Parsing data " + e.toString());
				} catch (Exception e) {
					Log.e("log_tag", "Error in HTTP Connection : " + e.toString());
				}


				// A reply without beverages or starters sets the matching Holder_Order field to
				// null.
				try {
					Holder_Order.braveOrderpg = jsonObject.getJSONArray("beverages");

				} catch (Exception e) {
					Holder_Order.braveOrderpg = null;
				}

				try {
					Holder_Order.stratOrderpg = jsonObject.getJSONArray("starters");
				} catch (Exception e) {
					Holder_Order.stratOrderpg = null;
				}



				try {
					itemNO = jsonObject.getString("itemno");

				} catch (Exception e) {
				}

				// orderno, itemprice and totalprice are read in that order in one try: a missing
				// orderno leaves Orderid empty, while a missing itemprice leaves Orderid set but
				// Orderprice empty and the totals unchanged.
				try {
					Log.d("msg", "status : " + jsonObject.getString("status"));
					Log.d("msg",
							"order no : " + jsonObject.getString("orderno"));
					Orderid = jsonObject.getString("orderno");
					Orderprice = jsonObject.getString("itemprice");

					Holder_Order.totalprice = jsonObject.getString("totalprice");

					Holder_Order.orderlistAll = jsonObject.getString("orderno");


				} catch (Exception e) {

				}
				try {
					Log.d("msg",
							"UserId : " + jsonObject.getString("error"));
				} catch (Exception e) {

				}

				return null;
			}

		}
		SubmitOrderTask submitOrderTask = new SubmitOrderTask();
		submitOrderTask.execute();

	}
}
