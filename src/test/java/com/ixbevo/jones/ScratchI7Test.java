package com.ixbevo.jones;

import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.ListView;
import android.widget.Spinner;

public class ScratchI7Test extends AppTest {

	@Test
	public void others() throws Exception {
		Activity home = signIn("AE", "sara@example.com", "secret1");
		tap(home, R.id.relbtns1);
		for (Class<? extends Activity> c : new Class[] { Activity_Salads.class, Activity_Pastas.class, Activity_Beverages.class, Activity_Extras.class }) {
			((GlobalClass) home.getApplication()).setItemSelected(c.getSimpleName());
			Activity list = Robolectric.buildActivity(c).setup().get();
			settle();
			System.out.println(texts(list.getWindow().getDecorView()));
			ListView lv = (ListView) list.findViewById(R.id.list);
			lv.getChildAt(1).findViewById(R.id.iv_plus).performClick();
			settle();
			Spinner sp = (Spinner) lv.getChildAt(1).findViewById(R.id.spp_aed);
			sp.setSelection(sp.getCount() - 1);
			settle();
			System.out.println(texts(list.getWindow().getDecorView()));
			tap(list, R.id.btncreate);
			settle();
			System.out.println("NEXT " + shadowOf(list).getNextStartedActivity());
			int n = Holder_Order.rowAllOrderallItem.size() - 1;
			System.out.println("ROWS " + n + " " + Holder_Order.priceItem + " " + Holder_Order.totalprice + " " + Holder_Order.rowAllOrderallItem.get(n).getPackagetitle() + "|" + Holder_Order.rowAllOrderallItem.get(n).getPass());
		}
		Activity kids = Robolectric.buildActivity(Activity_KidsMain.class).setup().get();
		settle();
		System.out.println(texts(kids.getWindow().getDecorView()));
		ListView lv = (ListView) kids.findViewById(R.id.list);
		lv.getChildAt(0).findViewById(R.id.iv_plus).performClick();
		settle();
		tap(kids, R.id.btncreate);
		Activity drinks = next(kids);
		settle();
		System.out.println(texts(drinks.getWindow().getDecorView()));
		tap(drinks, R.id.btncreate);
		System.out.println("DLG " + ShadowAlertDialog.getLatestAlertDialog() + " " + shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		lv = (ListView) drinks.findViewById(R.id.list);
		lv.getChildAt(2).findViewById(R.id.iv_right).performClick();
		settle();
		lv.getChildAt(0).findViewById(R.id.iv_right).performClick();
		settle();
		System.out.println("DLG " + shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		tap(drinks, R.id.btncreate);
		settle();
		System.out.println("NEXT " + shadowOf(drinks).getNextStartedActivity());
		int n = Holder_Order.rowAllOrderallItem.size() - 1;
		System.out.println("ROWS " + n + " " + Holder_Order.priceItem + " " + Holder_Order.totalprice + " " + Holder_Order.rowAllOrderallItem.get(n).getPackagetitle() + "|" + Holder_Order.rowAllOrderallItem.get(n).getPass());
	}
}
