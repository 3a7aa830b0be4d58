/*
 * Shows five countries in a list during account creation and records which one the user picks,
 * preselecting one from the SIM card's country code. onCreate reads the SIM's ISO code, maps it to
 * a row index 0–4 kept in GlobalClass, builds the rows and attaches the inner adapter. When the
 * adapter draws the row at that stored index, it checks that row's checkbox and writes the row's
 * title into GlobalClass and a code into the static fields. Tapping a checkbox stores a new index
 * and redraws the list. The create and cancel buttons each return to Activity_CreateAccount:
 * create marks the country as chosen, and cancel clears it.
 */
package com.ixbevo.jones;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class Activity_CreateAccountSelectCountry extends Activity {
	Context con;
	GlobalClass globalVariable;
	ListView listview; Button btncreate,btncancel;
	String CountryZipCode="";
	List<Row_Select_Country> rowItems;
	private LayoutInflater inflater = null;
	/**
	 * Static, so other classes can read them without an instance: onCreate writes two-letter codes
	 * here, while the adapter writes "BH", "QA", "OMN", "UAE" or "KSA".
	 */
	public static String createaccount_Country="";
	/**
	 * Starts as the upper-cased SIM country ISO code and is later overwritten by the adapter for
	 * the checked row.
	 */
	public static String CountryID="";
	
	@Override
	public void onBackPressed() {
		// Back returns to the account form and closes this screen, as both buttons do.
		this.startActivity(new Intent(this,Activity_CreateAccount.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
		 finish();
	 }
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.anim_slide_out_left, R.anim.anim_slide_in_left);
		setContentView(R.layout.selectcountry);
		globalVariable = (GlobalClass)getApplicationContext();
		int currentOrientation = getRequestedOrientation();
		// The screen is held in portrait, whatever orientation was requested before.
		if(currentOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT){
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		
		listview=(ListView)findViewById(R.id.list);
		btncreate=(Button)findViewById(R.id.btncreate);
		btncancel=(Button)findViewById(R.id.btncancel);
		
		// The order in which rows are added defines positions 0–4, which the SIM mapping below and
		// getCreateAccount_position rely on.
		rowItems = new ArrayList<Row_Select_Country>();
		rowItems.clear();
		
		// Called for its side effect on CountryID; the returned code is ignored here.
		GetCountryZipCode();
		// For example, a SIM code "qa" becomes "QA", which stores position 1, so the QATAR row is
		// drawn checked.
		if(CountryID.equals("BH")){
			globalVariable.setCreateAccount_position(0);
			createaccount_Country="BH";
			
		}
		
		else if(CountryID.equals("QA"))
		{
			globalVariable.setCreateAccount_position(1);
			createaccount_Country="QA";
		}
		
		else if(CountryID.equals("OM"))
		{
			globalVariable.setCreateAccount_position(2);
			createaccount_Country="OM";
			
		}
		else if(CountryID.equals("AE"))
		{
			globalVariable.setCreateAccount_position(3);
			createaccount_Country="AE";
		}
		else if(CountryID.equals("SA"))
		{
			globalVariable.setCreateAccount_position(4);
			createaccount_Country="SA";
		}
		
		else{
			// For any other SIM country the stored position is left as it was, so whatever
			// GlobalClass already held stays selected.
			createaccount_Country="";
		}
		
		
		// These five rows must stay in the same order as the position numbers used in the mapping
		// above.
		Row_Select_Country item = new Row_Select_Country(getBitmapFromDrawableId(con, R.drawable.bahrail), "BAHRAIN");		
		rowItems.add(item);
		
		Row_Select_Country item1 = new Row_Select_Country(getBitmapFromDrawableId(con, R.drawable.qatarbg), "QATAR");		
		rowItems.add(item1);
		
		Row_Select_Country item2 = new Row_Select_Country(getBitmapFromDrawableId(con, R.drawable.omanbg), "OMAN");		
		rowItems.add(item2);
		
		Row_Select_Country item3 = new Row_Select_Country(getBitmapFromDrawableId(con, R.drawable.uaebg), "UAE");		
		rowItems.add(item3);
		

		Row_Select_Country item4 = new Row_Select_Country(getBitmapFromDrawableId(con, R.drawable.ksabg), "KSA");		
		rowItems.add(item4);
		
		
		CustomBaseAdapter adapter = new CustomBaseAdapter(this, rowItems);
		listview.setAdapter(adapter);
		
		
		btncreate.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// getCountry is filled by the adapter or by a checkbox tap; "pass" is set only
				// when a country title is present.
				if(globalVariable.getCountry().length()>0){
					globalVariable.setYourCountry("pass");
				}
				
				Intent i=new Intent(Activity_CreateAccountSelectCountry.this,Activity_CreateAccount.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        		startActivity(i);
        		finish();
			}
		});
		

		btncancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Cancel clears both values before returning, so the form sees no chosen country.
				globalVariable.setCountry("");
				globalVariable.setYourCountry("");
				Intent i=new Intent(Activity_CreateAccountSelectCountry.this,Activity_CreateAccount.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        		startActivity(i);
        		finish();
			}
		});
	}
	
	 /**
	  * The context argument is not used; the activity's own resources are decoded, and if decoding
	  * throws, the stack trace is printed and null is returned.
	  */
	 public Bitmap getBitmapFromDrawableId(Context context, int drawableId) {

		    Bitmap bitmap = null;
		    try{
		    bitmap = BitmapFactory.decodeResource(getResources(), drawableId);
		    }catch(Exception e){
		        e.printStackTrace();
		    }
		    return bitmap;
		}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	
	/**
	 * Each CountryCodes entry is split at its commas: field 1 is compared with the upper-cased SIM
	 * ISO code and field 0 is kept on a match, so an entry "code,QA" matches "QA". With no match,
	 * CountryZipCode keeps its earlier value.
	 */
	private  String GetCountryZipCode(){
	    TelephonyManager manager = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
	    CountryID= manager.getSimCountryIso().toUpperCase();
	    System.out.println("******CountryZipCode*****"+CountryZipCode);
	    String[] rl=this.getResources().getStringArray(R.array.CountryCodes);
	    for(int i=0;i<rl.length;i++){
	        String[] g=rl[i].split(",");
	        if(g[1].trim().equals(CountryID.trim())){
	            CountryZipCode=g[0];
	            System.out.println("******CountryZipCode*****"+CountryZipCode);
                System.out.println("******CountryID*****"+CountryID);
	            break;
	        }
	    }
	    return CountryZipCode;
	}
	
	

	/**
	 * The adapter reads the selected position from GlobalClass and writes the selection back
	 * there, so that value is the only record of the selection.
	 */
	public class CustomBaseAdapter extends BaseAdapter {


		Context context;
		List<Row_Select_Country> rowItems;
	     Row_Select_Country rowItem;

		public CustomBaseAdapter(Context context, List<Row_Select_Country> items) {
	         this.context = context;
			   this.rowItems = items;

		}
		/* private view holder class */
		private class ViewHolder {
		   ImageView imageView;
		   TextView txtTitle;
		   CheckBox checkbox1;
		}

		/**
		 * Recycled rows reuse the ViewHolder stored in the view's tag, which avoids repeated
		 * findViewById lookups.
		 */
		public View getView(final int position, View convertView, ViewGroup parent) {
		   final ViewHolder holder;
		   LayoutInflater mInflater = (LayoutInflater) context
		     .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		   if (convertView == null) {
		    convertView = mInflater.inflate(R.layout.country_single, null);
		    holder = new ViewHolder();
		    holder.txtTitle = (TextView) convertView.findViewById(R.id.TextView01);
		    holder.imageView = (ImageView) convertView.findViewById(R.id.img);
		    holder.checkbox1=(CheckBox) convertView.findViewById(R.id.checkbox1);
		    convertView.setTag(holder);
		   } else {
		    holder = (ViewHolder) convertView.getTag();
		   }


		  
		   rowItem = (Row_Select_Country) getItem(position);

		   holder.txtTitle.setText(rowItem.getTitle());

		   holder.imageView.setImageBitmap(rowItem.getImageId());
		   
		    // With a stored position of 2, only the OMAN row is checked, GlobalClass gets "OMAN",
		    // and the statics get "OM" and "OMN".
		    if(globalVariable.getCreateAccount_position() == position)
		    {
		    	holder.checkbox1.setChecked(true);
			    globalVariable.setCountry(rowItem.getTitle());
							
				if(rowItem.getTitle().equals("BAHRAIN")){
					holder.checkbox1.setChecked(true);
					CountryID="BH";
					createaccount_Country="BH";
					System.out.println("Entered loop1"+CountryID);
				}
				
				else if(rowItem.getTitle().equals("QATAR"))
				{
					holder.checkbox1.setChecked(true);
					CountryID="QA";
					System.out.println("Entered loop2"+CountryID);
					createaccount_Country="QA";
				}
				 
				else if(rowItem.getTitle().equals("OMAN"))
				{
					holder.checkbox1.setChecked(true);
					CountryID="OM";
					System.out.println("Entered loop3"+CountryID);
					createaccount_Country="OMN";
					
				}
				else if(rowItem.getTitle().equals("UAE"))
				{
					holder.checkbox1.setChecked(true);
					CountryID="AE";
					System.out.println("Entered loop4"+CountryID);
					createaccount_Country="UAE";
				}
				
				else if(rowItem.getTitle().equals("KSA"))
				{
					holder.checkbox1.setChecked(true);
					CountryID="SA";
					System.out.println("Entered loop5"+CountryID);
					createaccount_Country="KSA";
				}
			
				else{
					// A title outside the five known ones unchecks the box and clears both static
					// codes.
					holder.checkbox1.setChecked(false);
					System.out.println("Entered loop6"+CountryID);
					CountryID="";
					createaccount_Country=CountryID;
				}
				
		     }
		   
		    else {
		    	// A recycled view may still be checked from another row, so every non-selected row
		    	// is unchecked explicitly.
		    	holder.checkbox1.setChecked(false);
				}
		

		   // A tap stores this row's position and the rowItem field's title, then
		   // notifyDataSetChanged redraws every row so that only the new position is checked.
		   holder.checkbox1.setOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View arg0) {
		    	globalVariable.setCreateAccount_position(position);
		 	   globalVariable.setCountry(rowItem.getTitle());
		 	   
		 	 
		 	  notifyDataSetChanged();
		    }
		   });
		 
		   return convertView;
		}

		@Override
		public int getCount() {
		   return rowItems.size();
		}

		@Override
		public Object getItem(int position) {
		   return rowItems.get(position);
		}

		@Override
		public long getItemId(int position) {
		   // indexOf returns the first equal element, so the id matches the position as long as
		   // rows are distinct.
		   return rowItems.indexOf(getItem(position));
		}

	}

}
