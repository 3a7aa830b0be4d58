/*
 * Covers finding a store from the launcher without signing in. The city, block and area spinners
 * on the location screen lead to a store list. Its rows show address, telephone, hours and the
 * services offered. The map button opens a map with one marker. Delivery records the store number
 * and checkout type in GlobalClass before the menu opens. A second test checks that changing the
 * city resets the block spinner, and that an area with no store gives an alert leading back to the
 * location screen.
 */
package com.ixbevo.jones;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;

public class FindStoreTest extends AppTest {

	@Test
	public void findAStoreShowsItsHoursItsMapAndOrdersFromIt() throws Exception {
		setSim("AE");
		Activity home = launch();
		settle();
		tap(home, R.id.relbtns2);
		Activity location = next(home);
		settle();
		Activity store = search(location, "Dubai", "Al Barsha", "Barsha 1");
		ListView list = (ListView) store.findViewById(R.id.list);
		// The search returns two stores; rows are built straight from the adapter, so no layout is
		// needed.
		assertEquals(2, list.getAdapter().getCount());
		View first = list.getAdapter().getView(0, null, list);
		assertEquals("[Al Barsha, Al Barsha 1, Street 15, Dubai, Tel:04-3400101, Delivery:, 11:00 - 23:00, Carry out:, 11:00 - 23:00, Delivery, Carry out, Map]",
				texts(first).toString());
		// The second store's row has no Delivery button, only Carry out and Map.
		assertEquals("[Umm Suqeim, Jumeirah Road, Dubai, Tel:04-3400102, Delivery:, 12:00 - 22:00, Carry out:, 12:00 - 22:00, Carry out, Map]",
				texts(list.getAdapter().getView(1, null, list)).toString());

		first.findViewById(R.id.btn_mapv).performClick();
		Activity map = next(store);
		List<Marker> markers = ((SupportMapFragment) ((android.support.v4.app.FragmentActivity) map)
				.getSupportFragmentManager().findFragmentById(R.id.map)).getMap().getMarkers();
		assertEquals(1, markers.size());
		// The tolerance of 1e-9 means the marker must sit exactly at 25.1136, 55.2000.
		assertEquals(25.1136, markers.get(0).getPosition().latitude, 1e-9);
		assertEquals(55.2000, markers.get(0).getPosition().longitude, 1e-9);

		first.findViewById(R.id.btn_delivery).performClick();
		// Delivery starts the item menu and stores the chosen store in the application object.
		Intent menu = shadowOf(store).getNextStartedActivity();
		assertEquals(Activity_ItemMenu_Main_List.class.getName(), menu.getComponent().getClassName());
		GlobalClass global = (GlobalClass) store.getApplication();
		assertEquals("101", global.getLocation_no());
		// D is the checkout type recorded by the Delivery button.
		assertEquals("D", global.getCheckOutType());
	}

	@Test
	public void anAreaWithNoStoreGetsNoRecords() throws Exception {
		setSim("AE");
		Activity home = launch();
		settle();
		tap(home, R.id.relbtns2);
		Activity location = next(home);
		settle();
		// A block picked in Dubai is not offered for Abu Dhabi.
		pick(location, R.id.spinner_city, "Dubai");
		pick(location, R.id.emailedit, "Al Barsha");
		pick(location, R.id.spinner_city, "Abu Dhabi");
		// The block falls back to Al Khalidiya instead of keeping Al Barsha.
		assertEquals("Al Khalidiya", ((Spinner) location.findViewById(R.id.emailedit)).getSelectedItem());
		Activity store = search(location, "Abu Dhabi", "Al Reem", "Shams");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("No Records Found", shadowOf(dialog).getMessage().toString());
		// OK on the No Records alert starts Activity_Location1 again.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		settle();
		assertEquals(Activity_Location1.class.getName(), shadowOf(store).getNextStartedActivity().getComponent().getClassName());
	}

	/** Picks a city, block and area on Activity_Location1 and searches: the store list that opens. */
	Activity search(Activity location, String city, String block, String area) throws Exception {
		// settle first, so the lists the location screen requests are loaded before anything is
		// picked.
		settle();
		pick(location, R.id.spinner_city, city);
		// R.id.emailedit is the block spinner on this screen.
		pick(location, R.id.emailedit, block);
		pick(location, R.id.et_areaname, area);
		tap(location, R.id.btncreate);
		Activity store = next(location);
		settle();
		return store;
	}
}
