/*
 * Shows the order confirmation screen once checkout is done. It reads the ordered items, subtotal,
 * VAT, delivery fee, municipal tax, total, order number and store details from the static holders
 * and the GlobalClass application object. It formats these for the user's country and writes them
 * into the ordersubmit layout. onCreate picks an analytics tracker, locks portrait, binds the
 * views, calls setStores and then builds the item summary. The only button clears the shared order
 * state across several holders and opens the post-login home screen, so a new order starts empty.
 */
package com.ixbevo.jones;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.math.BigDecimal;

public class  Activity_Oder_submit extends Activity {
	Button btn_checkout;
	TextView txt_des,txt_loc,txt_locationname,txt_yourlocation,txt_pizza,txt_largepizza,txt_whole,txt_large,txt_cash,txt_task,txt_subtot,txt_tot;
	TextView txt_add,txt_hour,txt_oredrno,txt_price,txt_time,txt_conf,txt_time1,txt_host,txt_deliveryCharge,txt_delivery,txt_mtax,txt_mtax_amt;
	/**
	 * usesM collects the package lines joined with " ,", and usesT collects one pass string per
	 * item, each prefixed by a newline.
	 */
	String usesM="";
	String usesT="";
	GlobalClass globalVariable;
	TextView txt_vattotal,txt_vatdelcharge,txttotalvat,txtvatdel;
	
	/**
	 * Returning without calling super means the back key has no effect, so the checkout button is
	 * the way out of this screen.
	 */
	@Override
	public void onBackPressed() {
		return;
	}
	
	@Override
    protected void onStart() {
       // Paired with reportActivityStop in onStop so analytics can measure the time spent on this
       // screen.
       super.onStart();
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
		setContentView(R.layout.ordersubmit);
		
		globalVariable = (GlobalClass) getApplicationContext();
		
		try{
            Tracker t = null;            
            // The tracker is chosen by a case-insensitive match on the country base URL. If none
            // of the five URLs match, t stays null, and the NullPointerException from
            // setScreenName is caught below, so no screen hit is sent.
            if(GlobalClass.country_url.equalsIgnoreCase("https://www.pizza-ae.example/mobileae/")){
                t = ((GlobalClass)getApplication()).getTracker(GlobalClass.TrackerName.UAE_APP_TRACKER);
            }else if(GlobalClass.country_url.equalsIgnoreCase("https://www.pizza-bh.example/mobilebh/")){
                     t = ((GlobalClass)getApplication()).getTracker(GlobalClass.TrackerName.BH_APP_TRACKER);
            }else if(GlobalClass.country_url.equalsIgnoreCase("https://www.pizza-qa.example/mobileqa/")){
                     t = ((GlobalClass)getApplication()).getTracker(GlobalClass.TrackerName.QA_APP_TRACKER);
            }else if(GlobalClass.country_url.equalsIgnoreCase("https://www.pizza-om.example/mobileom/")){
                     t = ((GlobalClass)getApplication()).getTracker(GlobalClass.TrackerName.OMN_APP_TRACKER);
            }else if(GlobalClass.country_url.equalsIgnoreCase("https://www.pizza-sa.example/mobilesa/")){
                     t = ((GlobalClass)getApplication()).getTracker(GlobalClass.TrackerName.KSA_APP_TRACKER);
            }
            
            t.setScreenName("Order Confirmation Page");
            t.send(new HitBuilders.AppViewBuilder().build());            
                     
            }catch(Exception e){
            
            }
		/**  Give Transition for the Activty */
		overridePendingTransition(R.anim.anim_slide_out_left,
				R.anim.anim_slide_in_left);

		/** Lock the screen to portrait */
		int currentOrientation = getRequestedOrientation();
		// Requests portrait only when another orientation is set, which avoids a redundant
		// orientation request.
		if (currentOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		txt_add=(TextView)findViewById(R.id.txt_add);
		txt_loc=(TextView)findViewById(R.id.txt_city);
		txt_locationname=(TextView)findViewById(R.id.txt_state);
		txt_yourlocation=(TextView)findViewById(R.id.txt_zip);
		txt_hour=(TextView)findViewById(R.id.txt_hour);
		txt_oredrno=(TextView)findViewById(R.id.txt_no);
		txt_pizza=(TextView)findViewById(R.id.txt_pizza);
		// txt_des and txt_largepizza are both bound to R.id.txt_largepizza, so they refer to the
		// same view.
		txt_des=(TextView)findViewById(R.id.txt_largepizza);
		txt_price=(TextView)findViewById(R.id.txt_price);
		txt_time1=(TextView)findViewById(R.id.txt_time);
		txt_cash=(TextView)findViewById(R.id.txt_cash);
		txt_largepizza=(TextView)findViewById(R.id.txt_largepizza);
		txt_subtot=(TextView)findViewById(R.id.txt_subtot);
		txt_tot=(TextView)findViewById(R.id.txt_tot);
		txt_deliveryCharge=(TextView)findViewById(R.id.txt_deliveryCharge);
		txt_delivery=(TextView)findViewById(R.id.txt_delivery);
		txt_mtax = (TextView) findViewById(R.id.txt_mtax);
		txt_mtax_amt = (TextView) findViewById(R.id.txt_mtax_amt);
		
		txt_vattotal=(TextView)findViewById(R.id.txt_vattotal);
		txttotalvat=(TextView)findViewById(R.id.txttotalvat);
		
		txtvatdel=(TextView)findViewById(R.id.txtvatdel);
		txt_vatdelcharge=(TextView)findViewById(R.id.txt_vatdelcharge);
		
		
		// Must run after all findViewById calls above, because setStores writes into these views
		// and would hit null fields otherwise.
		setStores();

		
				
		// For example, items (2, "Pizza Box") and (1, "Drinks") give usesM "2 Pizza Box ,1
		// Drinks". usesT becomes "\n" plus the first pass, then "\n" plus the second, so it starts
		// with a newline.
		if(Holder_Order.rowAllOrderallItem.size()>0){
			for(int i=0;i<Holder_Order.rowAllOrderallItem.size();i++){
				if(usesM.equals("")){
					usesM=usesM+Holder_Order.rowAllOrderallItem.get(i).getPkgquantity()+ " "+Holder_Order.rowAllOrderallItem.get(i).getPackagetitle();
				}else{
					usesM=usesM+" ,"+Holder_Order.rowAllOrderallItem.get(i).getPkgquantity()+ " "+Holder_Order.rowAllOrderallItem.get(i).getPackagetitle();
				}
				 usesT=usesT+"\n"+Holder_Order.rowAllOrderallItem.get(i).getPass();
		   }
		}
		
		
		// "D" means delivery and "P" means carry-out. Any other value leaves the label text from
		// the layout.
		if (globalVariable.getCheckOutType().equals("D")) {
			txt_add.setText("Your Pizza Corner Delivery location ");
		} else if (globalVariable.getCheckOutType().equals("P")) {
			txt_add.setText("Your Pizza Corner CarryOut location ");
		}
		
		
		txt_pizza.setText(usesM);
		
		// The selected starter line, as quantity and title, is appended only when
		// Holder_itemlistT_Data.itemsSelectedSta is set. Otherwise only the pass lines are shown.
		txt_largepizza.setText(usesT+(Holder_itemlistT_Data.itemsSelectedSta==null?"":"\n"+Holder_itemlistT_Data.itemsSelectedSta.getQuant()+" "+Holder_itemlistT_Data.itemsSelectedSta.getTitle()));
		
		btn_checkout=(Button)findViewById(R.id.btn_checkout);
		
		
		btn_checkout.setOnClickListener(new View.OnClickListener() {
			
			// Clears every static order holder so the next order starts from nothing. These
			// holders outlive this activity, so anything left here would reappear in the next
			// order.
			@Override
			public void onClick(View arg0) {
				 /** reset the store address while completing the order   */
				Activity_Oder_submit.this.globalVariable.setNo_mappedAddress("");
				/** clear the order object during ordering  */
				
				 Holder_Order.totalprice = "0";
                  Holder_Order.rowAllOrderallItem.clear();
                  Holder_Order.priceItem.clear();
                  Holder_Order.itemNoList.clear();
                  Holder_Order.braveOrderpg = null;
                  Holder_Order.stratOrderpg = null;
                  // -1 and empty strings are the "nothing selected or being edited" values the
                  // holders are reset to.
                  Holder_Order.selected = -1;
                  Holder_Order.orderlistAll = "";
              
                  Holder_Order.editSpecial = "";
                  Holder_Order.editBev = "";
                  Holder_Order.editExt = "";
                  Holder_Order.editKid = "";
                  Holder_Order.editPas = "";
                  Holder_Order.editPiz = "";
                  Holder_Order.editPizMain = "";
                  Holder_Order.editSal = "";
                  Holder_Order.editSta = "";
                  Holder_Order.editTop = "";
                  Holder_Order.editOwn = "";
                  
                  globalVariable.Store_Vale = "";

				// singleton value for single order to reset.
				Holder_itemlistT_Data.selectedkid = -1;
				Holder_itemlistT_Data.selectedbvg = -1;
				Holder_itemlistT_Data.selectedsal = -1;
				Holder_itemlistT_Data.selectedexa = -1;
				Holder_itemlistT_Data.selectedpas = -1;
				Holder_itemlistT_Data.selectedsta = -1;
				Holder_SpecialOffer.selectedOffer = -1;

				Holder_itemlistT_Data.selectedpiz = -1;
				Holder_itemlistT_Data.selectedsta = -1;

				
				// Clears the future-order flag kept in the application object.
				globalVariable.setCheckfuture(false);
/** reset the carry out details in singleton  */
				
				try{
			
					// Clears the chosen store and carry-out time. setStores uses an empty Loc_Add1
					// as the sign that no store was picked by hand.
					globalVariable.setLocation_no("");
					
					globalVariable.setLoc_Add1("");globalVariable.setLoc_Add2("");globalVariable.setLoc_Add3("");globalVariable.setCarry_out("");
				
					// Any exception from these resets is swallowed by the empty catch, and
					// navigation still goes ahead.
					Checkout_TotalPrice.selected_status="";
					}catch(Exception e){}
			
				Intent i=new Intent(Activity_Oder_submit.this,Activity_MainHome_AfterLogin.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				startActivity(i);
				// Removes this confirmation screen so it does not remain under the home screen.
				finish();
			}
		});	
		
		
	}
	
	
	/**
	 * @function to Display all the Details of the Order
	 */
	protected void setStores() {

		
		
		// Payment type is shown exactly as stored, with no formatting.
		txt_cash.setText(globalVariable.getCheckOutPayType());
		
		// Holder_Order.totalprice must parse as a number, because this block has no try around it.
		// For example, "12.5" under UAE shows "AED 12.50". Only UAE shows the VAT total; the other
		// countries hide both VAT views.
		if(Activity_MainHome_AfterLogin.country_Name1.equals("UAE")){
			txt_subtot.setText("AED " + String.format("%.2f", new BigDecimal(Double.parseDouble(Holder_Order.totalprice))));
			
			txt_vattotal.setText("AED " + String.format("%.2f", new BigDecimal(Double.parseDouble(Checkout_Main.vat_total))));
		}else if(Activity_MainHome_AfterLogin.country_Name1.equals("QA")){
			txt_subtot.setText("QAR " + String.format("%.2f", new BigDecimal(Double.parseDouble(Holder_Order.totalprice))));
        	txt_vattotal.setVisibility(View.GONE);
        	txttotalvat.setVisibility(View.GONE);
        }else if(Activity_MainHome_AfterLogin.country_Name1.equals("OMN")){
        	txt_subtot.setText("OMR " + String.format("%.2f", new BigDecimal(Double.parseDouble(Holder_Order.totalprice))));
        	txt_vattotal.setVisibility(View.GONE);
        	txttotalvat.setVisibility(View.GONE);
        }else if(Activity_MainHome_AfterLogin.country_Name1.equals("KSA")){
        	txt_subtot.setText("KSA " + String.format("%.2f", new BigDecimal(Double.parseDouble(Holder_Order.totalprice))));
        	txt_vattotal.setVisibility(View.GONE);
        	txttotalvat.setVisibility(View.GONE);
        }else{
        	// Any country name other than UAE, QA, OMN or KSA falls through to BHD.
        	txt_subtot.setText("BHD " + String.format("%.2f", new BigDecimal(Double.parseDouble(Holder_Order.totalprice))));
        	txt_vattotal.setVisibility(View.GONE);
        	txttotalvat.setVisibility(View.GONE);
        }
		
	    /** For municipal tax */	
		try{
			// Both tax views are hidden first and shown again only for OMN. This is the only
			// country check here that ignores case.
			txt_mtax.setVisibility(View.GONE);
			txt_mtax_amt.setVisibility(View.GONE);
			if(Activity_MainHome_AfterLogin.country_Name1.equalsIgnoreCase("OMN")){
				txt_mtax.setVisibility(View.VISIBLE);
				txt_mtax_amt.setVisibility(View.VISIBLE);
				// The municipal tax text is shown as stored, with no currency prefix or rounding.
				txt_mtax_amt.setText(Checkout_TotalPrice.municipal_tax);
			}




		
		
		// The delivery fee row is shown only for delivery orders, and the VAT on delivery only for
		// UAE. For carry-out, all four delivery views are hidden.
		if(globalVariable.getCheckOutType().equals("D")){
			
			/** add delivery fee */
			System.out.println("*************Holder_Order.delivery_fee********"+Holder_Order.delivery_fee);
			// The delivery fee string is shown as stored, with no currency formatting.
			txt_deliveryCharge.setText(Holder_Order.delivery_fee);
			
			
			if(Activity_MainHome_AfterLogin.country_Name1.equals("UAE")){
				// For example, a vat_deliveryfee of "0.25" shows "AED 0.25". A non-numeric value
				// throws and lands in the catch below.
				txt_vatdelcharge.setText("AED " + String.format("%.2f", new BigDecimal(Double.parseDouble(Checkout_Main.vat_deliveryfee))));
			}else if(Activity_MainHome_AfterLogin.country_Name1.equals("QA")){
				txt_vatdelcharge.setVisibility(View.GONE);
				txtvatdel.setVisibility(View.GONE);
			}else if(Activity_MainHome_AfterLogin.country_Name1.equals("OMN")){
				txt_vatdelcharge.setVisibility(View.GONE);
				txtvatdel.setVisibility(View.GONE);
			}else if(Activity_MainHome_AfterLogin.country_Name1.equals("KSA")){
				txt_vatdelcharge.setVisibility(View.GONE);
				txtvatdel.setVisibility(View.GONE);
			}else{
				txt_vatdelcharge.setVisibility(View.GONE);
				txtvatdel.setVisibility(View.GONE);
			}
		}else{
			txt_delivery.setVisibility(View.GONE);
			txt_deliveryCharge.setVisibility(View.GONE);
			txt_vatdelcharge.setVisibility(View.GONE);
			txtvatdel.setVisibility(View.GONE);
		}	
			
	}catch(Exception e){
		// If anything in the tax or delivery block throws, the delivery and delivery-VAT rows are
		// hidden together, so no half-filled rows are left showing.
		txt_deliveryCharge.setVisibility(View.GONE);
		txt_delivery.setVisibility(View.GONE);
		txt_vatdelcharge.setVisibility(View.GONE);
		txtvatdel.setVisibility(View.GONE);e.printStackTrace();}
		
		try{
			// Order number or numbers as stored in Holder_Order.orderlistAll. This try block is
			// separate, so a failure above does not stop it.
			txt_oredrno.setText(Holder_Order.orderlistAll);
			
			if(Activity_MainHome_AfterLogin.country_Name1.equals("UAE")){
				txt_tot.setText("AED " + String.format("%.2f", new BigDecimal(Double.parseDouble(Holder_Order.tot_price))));
			}else if(Activity_MainHome_AfterLogin.country_Name1.equals("QA")){
				txt_tot.setText("QAR " + String.format("%.2f", new BigDecimal(Double.parseDouble(Holder_Order.tot_price))));
	        }else if(Activity_MainHome_AfterLogin.country_Name1.equals("OMN")){
	        	// OMN is the only total formatted to three decimals. For example, "4.5" shows "OMR
	        	// 4.500", while the same value elsewhere would show two decimals.
	        	txt_tot.setText("OMR " + String.format("%.3f", new BigDecimal(Double.parseDouble(Holder_Order.tot_price))));
	        }else if(Activity_MainHome_AfterLogin.country_Name1.equals("KSA")){
	        	txt_tot.setText("KSA "+ String.format("%.2f", new BigDecimal(Double.parseDouble(Holder_Order.tot_price))));
	        }else{
	        	// The BHD prefix has no space, so 7 shows as "BHD7.00".
	        	txt_tot.setText("BHD" + String.format("%.2f",new BigDecimal(Double.parseDouble(Holder_Order.tot_price))));
	        }
			
        // txt_price repeats the subtotal from totalprice with the same prefix rules as txt_subtot.
        if(Activity_MainHome_AfterLogin.country_Name1.equals("UAE")){
        	txt_price.setText("AED " + String.format("%.2f", new BigDecimal(Double.parseDouble(Holder_Order.totalprice))));
        }else if(Activity_MainHome_AfterLogin.country_Name1.equals("QA")){
        	txt_price.setText("QAR " + String.format("%.2f", new BigDecimal(Double.parseDouble(Holder_Order.totalprice))));
        }else if(Activity_MainHome_AfterLogin.country_Name1.equals("OMN")){
        	txt_price.setText("OMR " + String.format("%.2f", new BigDecimal(Double.parseDouble(Holder_Order.totalprice))));
        }else if(Activity_MainHome_AfterLogin.country_Name1.equals("KSA")){
        	txt_price.setText("KSA " + String.format("%.2f", new BigDecimal(Double.parseDouble(Holder_Order.totalprice))));
        }else{
        	txt_price.setText("BHD" + String.format("%.2f",new BigDecimal(Double.parseDouble(Holder_Order.totalprice))));
        }
		}catch(Exception e){}
		
		// A non-empty Loc_Add1 means a store was chosen by hand, so its three address lines and
		// carry-out time are shown. Otherwise the nearest store held in Holder_datas.ch supplies
		// the hours, address and phone number.
		try{
			txt_hour.setVisibility(View.VISIBLE);
			/** check if a store address was selected or not */
			
			if(globalVariable.getLoc_Add1().length()>0){
				System.out.println("Selected Restaurent Address");
				
				txt_loc.setText(globalVariable.getLoc_Add1()); 
				      txt_locationname.setText(globalVariable.getLoc_Add2()); 
					  txt_yourlocation.setText(globalVariable.getLoc_Add3());
					
					/** selected store time */
					
				txt_time1.setText(globalVariable.getCarry_out());
				
			}else{
					
					/** Selected Nearest Store */
				txt_time1.setText(Holder_datas.ch.getStarttime()+"-"+Holder_datas.ch.getEndtime());
				// Built as "number ,name,". For example, "12" and "Downtown" give "12 ,Downtown,",
				// with surrounding spaces trimmed from each part.
				txt_loc.setText(Holder_datas.ch.getLocNo().trim() + " ," +  Holder_datas.ch.getLocName().trim()+",");
				 txt_locationname.setText(Holder_datas.ch.getLocAdd1().trim()+ "," + Holder_datas.ch.getLocAdd2().trim());
				// The phone number goes into the third address line. A null field in
				// Holder_datas.ch throws, the exception is swallowed, and the remaining lines are
				// left unset.
				txt_yourlocation.setText(Holder_datas.ch.getTel().trim());
			
			}
			
			
			}catch(Exception e){}
		
		
	}

}
