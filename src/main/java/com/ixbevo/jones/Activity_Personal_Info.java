/*
 * Shows and edits the signed-in user's personal details: first and last name, phone and birth
 * date. On creation it locks portrait, sends a Google Analytics screen view to a tracker chosen by
 * the country base URL, and starts a background task that posts the country code and user id to a
 * profile web service and fills the form from the reply. The birth date is picked through one date
 * dialog that opens from any of three text views, and the chosen year, month and day live in
 * static fields written by both the picker and the load task. Saving posts the form values with a
 * built date string to a second endpoint and reports the outcome in a dialog, going back to the
 * account screen on success. Both tasks share the activity's HTTP and JSON fields, and each resets
 * them through init() before its request.
 */
package com.ixbevo.jones;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;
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
import org.json.JSONException;
import org.json.JSONObject;

public class Activity_Personal_Info extends Activity {
protected void onStart() {
		super.onStart();
		// Paired with reportActivityStop in onStop so analytics sees the screen's visible span.
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
	}
	/**
	 * Month is kept 1-based (March is 3), while the picker is given month-1. These are static, so
	 * every instance shares them and they outlive a single screen.
	 */
	public static int year; 
	   public static int month; 
	   public static int day;
	   /**
	    * Text forms of the date parts. The save button joins these, so they must first be set by
	    * the picker or by the load task's completion.
	    */
	   public static String birthday="";
	  public static String birthmonth="";
	   public static  String birthyear="";
	   TextView edit,edit1,edit2;
	/**
	 * Result of the last save: "success", the server's error text, or "" when the reply had
	 * neither key.
	 */
	public String pass="";
	    Button btncreate,btncancel;   
	    String birthdate = "";
	    ProgressBar progressBar1;
		GlobalClass globalVariable;
@Override
public void onBackPressed() {
// Back always returns to the account screen instead of the previous entry in the stack.
startActivity(new Intent(this,
						Activity_ManageAccount.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
						.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
finish();
}		
	
@Override
protected void onCreate(Bundle savedInstanceState) {
super.onCreate(savedInstanceState);
setContentView(R.layout.personal_information);
    // The application object is cast to GlobalClass, which supplies the user id and the analytics
    // trackers.
    globalVariable = (GlobalClass)getApplicationContext();
		overridePendingTransition(R.anim.anim_slide_out_left, R.anim.anim_slide_in_left);
	// An empty user id means nobody is signed in, so the task is cleared and home is shown.
	// finish() does not leave onCreate, so the setup below still runs.
	if(globalVariable.getUserid().length()==0)
	{
		finish();
						 Intent intent = new Intent(getApplicationContext(),
								 Activity_MainHome.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);    
                         intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);   
                                             startActivity(intent);
		
	}	
	try {
                Tracker t = null;
            // The tracker is picked by matching the base URL. If no URL matches, t stays null and
            // setScreenName throws, which the catch below swallows, so no hit is sent.
            if(GlobalClass.country_url.equalsIgnoreCase("https://www.pizza-ae.example/mobileae/"))
            {
            t = ((GlobalClass) getApplication()).getTracker(GlobalClass.TrackerName.UAE_APP_TRACKER);
            }
             else   if(GlobalClass.country_url.equalsIgnoreCase("https://www.pizza-bh.example/mobilebh/"))
            {
            	 t = ((GlobalClass) getApplication()).getTracker(GlobalClass.TrackerName.BH_APP_TRACKER);

            }
             else   if(GlobalClass.country_url.equalsIgnoreCase("https://www.pizza-qa.example/mobileqa/"))
            {
            	 t = ((GlobalClass) getApplication()).getTracker(GlobalClass.TrackerName.QA_APP_TRACKER);

            }
             else   if(GlobalClass.country_url.equalsIgnoreCase("https://www.pizza-om.example/mobileom/"))
            {
            	 t = ((GlobalClass) getApplication()).getTracker(GlobalClass.TrackerName.OMN_APP_TRACKER);

            }  else   if(GlobalClass.country_url.equalsIgnoreCase("https://www.pizza-sa.example/mobilesa/"))
            {
            	 t = ((GlobalClass) getApplication()).getTracker(GlobalClass.TrackerName.KSA_APP_TRACKER);

            }
  
            t.setScreenName("Personal Information Page");
            t.send(new HitBuilders.AppViewBuilder().build());
            } catch (Exception e) {
                //invalid tracker
            }
	// Forces portrait whatever orientation was requested before.
	int currentOrientation = getRequestedOrientation();
    if (currentOrientation!=ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    } 
progressBar1=(ProgressBar)findViewById(R.id.progressBar1);	
edit=(TextView)findViewById(R.id.edit);
edit1=(TextView)findViewById(R.id.edit1);
edit2=(TextView)findViewById(R.id.edit2);
btncreate=(Button)findViewById(R.id.btncreate);
btncancel=(Button)findViewById(R.id.btncancel);
ed_firstname = (EditText)findViewById(R.id.ed_firstname);
ed_lastname = (EditText)findViewById(R.id.ed_lastname);
ed_phone = (EditText)findViewById(R.id.ed_phone);


// Today's date seeds the picker. Calendar.MONTH is 0-based, so March reads as 2 and is stored as
// 3.
Calendar c = Calendar.getInstance(); 
      year  = c.get(Calendar.YEAR); 
      month = c.get(Calendar.MONTH); 
   month=month+1;
      day   = c.get(Calendar.DAY_OF_MONTH);

    // The request is asynchronous, so the listeners below are attached before the reply arrives.
    viewUserProfileDetails(
GlobalClass.country_url+"index.php/webservice/userprofile/format/json",globalVariable.getUserid());

// All three date views open the same dialog id, so tapping the day, month or year shows one
// picker.
edit.setOnClickListener(new View.OnClickListener() {
public void onClick(View arg0) {
  showDialog(DATE_PICKER_ID);
}
});
edit1.setOnClickListener(new View.OnClickListener() {
public void onClick(View arg0) {
  showDialog(DATE_PICKER_ID);
}
});
 edit2.setOnClickListener(new View.OnClickListener() {
 public void onClick(View arg0) {
    showDialog(DATE_PICKER_ID);
 }
 });  
 

btncreate.setOnClickListener(new View.OnClickListener() {
public void onClick(View arg0) {
// The fields are read at click time, so any edits made after loading are what get sent.
firstname=ed_firstname.getText().toString();
lastname=ed_lastname.getText().toString();
mobileno=ed_phone.getText().toString();
// Joins the unpadded parts, so year 1990, month 3 and day 5 give "1990-3-5 00:00:00".
String birthdate=  birthyear+"-"+birthmonth+"-"+birthday+" 00:00:00";

editAccountDetails(GlobalClass.country_url+"index.php/webservice/personaldetails/format/json", firstname, lastname, mobileno, globalVariable.getUserid(), birthdate);
}
});
	
btncancel.setOnClickListener(new View.OnClickListener() {
public void onClick(View arg0) {
	startActivity(new Intent(Activity_Personal_Info.this,
							Activity_ManageAccount.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
							.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
					finish();
}
});

}
@SuppressWarnings("deprecation")
@Override
protected Dialog onCreateDialog(int id) {
switch (id) {
case DATE_PICKER_ID:
 // Turns the stored 1-based month back into the picker's 0-based month.
 return new DatePickerDialog(this, pickerListener, year, month-1,day);
}
// Any other id gives no dialog.
return null;
}
private DatePickerDialog.OnDateSetListener pickerListener = new DatePickerDialog.OnDateSetListener() {
@SuppressWarnings("deprecation")
public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {

// The picker reports a 0-based month, so 1 is added to match the stored form.
year  = selectedYear;   
month = selectedMonth+1; 
day   = selectedDay;    

    
          birthday=day+"";
            birthmonth=month+"";
				    birthyear=year+"";
         // Day 5 is shown as "\t05" and day 12 as "\t12". The tab is part of the displayed text.
         if(birthday.trim().length()==1)
           {
             edit1.setText("\t0"+day);
        }else if(birthday.trim().length()==2)
               {
                   edit1.setText("\t"+day);
            }
         
      // The month uses the same padding, so 3 shows as "\t03".
      if(birthmonth.trim().length()==1)
            {                       
                   edit.setText("\t0"+month);
             }else if(birthmonth.trim().length()==2)
            {
                edit.setText("\t"+month);
                }
        
            
	      
  	// The year is shown as is, with no tab.
  	edit2.setText(""+year);

}
};
HttpClient httpClient;
HttpPost httpPost;
List<NameValuePair> pairs;
HttpResponse response;
HttpEntity entity;
InputStream is = null;
String result = "";
/**
 * Static, so the latest parsed reply is shared by both tasks and by every instance.
 */
static JSONObject jsonObject = null;
public String firstname = "",lastname="",mobileno="",userid="";
EditText  ed_firstname,ed_lastname,ed_phone;
/**
 * Clears the shared request state and builds a fresh client with 50000 ms (50 s) connect and read
 * timeouts. It must run before each request, because both tasks reuse these fields.
 */
void init() {
is = null;
result = "";
jsonObject = null;
httpPost = null;
HttpParams httpParameters = new BasicHttpParams();
int timeoutConnection = 50000;
HttpConnectionParams.setConnectionTimeout(httpParameters,
timeoutConnection);
int timeoutSocket = 50000;
HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
httpClient = new DefaultHttpClient(httpParameters);
}
/**
 * Reads the reply line by line and ends each line with "\n". It closes the stream when done, and
 * an IOException while reading is swallowed, leaving what was read so far.
 */
String getResult(InputStream is) {
BufferedReader reader = null;
StringBuilder sb = null;
try {
reader = new BufferedReader(
new InputStreamReader(is, "UTF-8"), 8);
sb = new StringBuilder();
String s = null;
while ((s = reader.readLine()) != null)
sb.append(s + "\n");
is.close();
} catch (IOException e) {
} 
return sb.toString();
}
 /**
  * Dialog id shared by the three date views and onCreateDialog.
  */
 final int DATE_PICKER_ID = 1111;
public void viewUserProfileDetails(final String url,final String userid) {
class LoadProfileTask extends AsyncTask<String, Void, String> {
// set once the reply's names and phone are read; else the form is not saved over them
boolean loaded = false;
/**
 * Sends the country code from the after-login screen together with the user id. Any failure is
 * only logged, which leaves jsonObject null for the parsing step.
 */
protected String doInBackground(String... params) {
try {
init();
httpPost = new HttpPost(url.toString());
pairs = new ArrayList<NameValuePair>();
pairs.add(new BasicNameValuePair("countrycode",Activity_MainHome_AfterLogin.country_Name1));
Log.d("msg", "httppost : "+userid);
pairs.add(new BasicNameValuePair("userid", userid));
httpPost.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
response = httpClient.execute(httpPost);
Log.d("msg", "res : " + response.getStatusLine().getStatusCode());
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


// If the request failed, jsonObject is null and this throws. The catch then leaves loaded false,
// and onPostExecute shows the failure dialog.
try {
JSONObject user_info = new JSONObject(jsonObject.getString("user_info"));
mobileno =user_info.getString("phonenumber");
// The service can return the text "null" for a missing phone, which is shown as empty instead.
if(mobileno.trim().equals("null"))
{
	mobileno="";
}
lastname =user_info.getString("lastname");

String dateofbirth =user_info.getString("dateofbirth");
firstname =user_info.getString("firstname") ;
// Set before the date is parsed, so a malformed date still counts as a successful load.
loaded = true;

// dateofbirth is "yyyy-mm-dd hh:mm:ss"
StringTokenizer st =
		new StringTokenizer(dateofbirth,
				"-");
    // For "1990-03-05 00:00:00" the tokens are "1990", "03" and "05 00:00:00". Splitting the last
    // one on the space gives "05", and the parsed ints are 1990, 3 and 5.
    birthyear=""+st.nextToken();
    birthmonth=""+st.nextToken();
    StringTokenizer sp1=new StringTokenizer(""+st.nextToken()," ");
            birthday=""+sp1.nextToken();
            year   =Integer.parseInt(birthyear.trim());
            month=Integer.parseInt(birthmonth.trim());
            day=Integer.parseInt(birthday.trim());
    Log.d("msg","year"+birthyear+"month"+birthmonth+"date"+birthday);

} catch (Exception e) {
e.printStackTrace();
}

// Only logs the service's error field, if there is one.
try {
Log.d("msg", "UserId : " + jsonObject.getString("error"));
} catch (Exception e) {
}
return null;
}
protected void onPostExecute(String result) {
        
    progressBar1.setVisibility(View.INVISIBLE);
    // After a failed load the save button stays disabled, so a blank form cannot be sent over the
    // stored details. The dialog is skipped if the screen is closing.
    if (!loaded && !isFinishing()) {
        btncreate.setEnabled(false);
        AlertDialog alert_Dialog = new AlertDialog.Builder(Activity_Personal_Info.this).create();
        alert_Dialog.setTitle("We`re sorry");
        alert_Dialog.setMessage("Personal Information Failed to Load.");
        alert_Dialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            }
        });
        alert_Dialog.show();
    }
                // Fills the fields even after a failure, with whatever values they hold (empty at
                // first).
                ed_phone.setText(""+mobileno.trim());
         	ed_lastname.setText(""+lastname.trim());
		 ed_firstname.setText(""+firstname.trim());
	 // Rebuilt from the ints, which drops the server's padding, so "03" becomes "3" in birthmonth.
	 // The save string therefore uses unpadded parts.
	 birthday=day+"";
         birthmonth=month+"";
				    birthyear=year+"";
         if(birthday.trim().length()==1)
           {
             edit1.setText("\t0"+day);
        }else if(birthday.trim().length()==2)
               {
                   edit1.setText("\t"+day);
            }
         
      if(birthmonth.trim().length()==1)
            {                       
                   edit.setText("\t0"+month);
             }else if(birthmonth.trim().length()==2)
            {
                edit.setText("\t"+month);
                }
        
            
	      
  	edit2.setText(""+year);
   
};

/**
 * Runs on the UI thread before the request starts, so the spinner is visible while the task waits.
 */
protected void onPreExecute() {
super.onPreExecute();
progressBar1.setVisibility(View.VISIBLE);
};


}
// A new task is made for each call, because an AsyncTask can run only once.
LoadProfileTask ttt = new LoadProfileTask();
ttt.execute();
}
public void editAccountDetails(final String url,final String firstname,final String lastname, final String mobileno,final String userid,final String birthdate ) {
class SaveProfileTask extends AsyncTask<String, Void, String> {
/**
 * Posts the country code and the form values, with the same handling of failures as the load task.
 */
protected String doInBackground(String... params) {
try {
init();
httpPost = new HttpPost(url.toString());
pairs = new ArrayList<NameValuePair>();
pairs.add(new BasicNameValuePair("countrycode",Activity_MainHome_AfterLogin.country_Name1));
pairs.add(new BasicNameValuePair("firstname", firstname));
pairs.add(new BasicNameValuePair("lastname", lastname));
pairs.add(new BasicNameValuePair("mobileno", mobileno));
pairs.add(new BasicNameValuePair("birthdate", birthdate));
pairs.add(new BasicNameValuePair("userid", userid));
httpPost.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
Log.d("msg", "httppost : " + httpPost.toString());
response = httpClient.execute(httpPost);
Log.d("msg", "res : " + response.getStatusLine().getStatusCode());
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
         
// A "status" key marks success. An "error" key checked next overrides it with the error text.
try {
Log.d("msg", "UserId : " + jsonObject.getString("status"));
pass="success";
} catch (Exception e) {
}
  
	try {
		Log.d("msg", "UserId : " + jsonObject.getString("error"));
			pass=jsonObject.getString("error");
	} catch (Exception e) {
	}
   return null;
}
protected void onPostExecute(String result) {
	
	// The button is re-enabled whatever the outcome, because onPreExecute disabled it.
	progressBar1.setVisibility(View.INVISIBLE);
                 btncreate.setEnabled(true);
                 // the user may have left while the save ran: a finished screen shows no dialog
                 if (isFinishing()) {
                	 return;
                 }
                 // Success only when the whole trimmed value is "success".
                 if(pass.length() > 0 && pass.trim().equals("success"))
                 {
              	 

    					    AlertDialog alert_Dialog = new AlertDialog.Builder(
    								Activity_Personal_Info.this)
    								.create();
    						alert_Dialog.setTitle("Personal Information");
    						alert_Dialog.setMessage("Personal Information Updated Successfully.");

    						alert_Dialog.setButton("OK",
    								new DialogInterface.OnClickListener() {
    									public void onClick(DialogInterface dialog, int id) {
    										// Confirming a successful save closes this screen and
    										// returns to account management.
    										startActivity(new Intent(Activity_Personal_Info.this,
    												Activity_ManageAccount.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
    												.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
    										finish();

    									}
    								});

    						alert_Dialog.show();   	       
            	       
                 }else if(pass.length() > 0 && !pass.trim().equals("success"))
             {
                  	       
                  		 AlertDialog alert_Dialog = new AlertDialog.Builder(Activity_Personal_Info.this).create();
         				alert_Dialog.setTitle("We`re sorry");
         				alert_Dialog.setMessage("Personal Information Failed to Update.");

         				alert_Dialog.setButton("OK",new DialogInterface.OnClickListener() {
         					public void onClick(DialogInterface dialog, int id) {

         					    }
         				});

         				alert_Dialog.show();   	       
                  	       
                   }
										
};

protected void onPreExecute() {
super.onPreExecute();
// Disabled while the save runs so a second tap cannot send it again.
btncreate.setEnabled(false);  
progressBar1.setVisibility(View.VISIBLE);
};

/**
 * A cancelled save still frees the button.
 */
protected void onCancelled() {
super.onCancelled();


btncreate.setEnabled(true);                                                                	
}


}
// A fresh task per click, with the arguments captured as finals.
SaveProfileTask ttt = new SaveProfileTask();
ttt.execute();
}
}
