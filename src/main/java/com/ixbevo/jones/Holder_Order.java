/*
 * Holds order-building state in public static fields, so every screen in the process shares one
 * set of values without passing them around: string edit fields, two selection indexes, lists of
 * order rows, prices and item numbers, totals kept as decimal strings, and two JSON arrays. Values
 * persist until code assigns new ones, and the lists keep their entries until cleared.
 */
package com.ixbevo.jones;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class Holder_Order {
	public static String editSpecial = "";
	public static String editBev = "";
	public static String editExt = "";
	public static String editKid = "";
	public static String editPas = "";
	public static String editPiz = "";
	public static String editSal = "";
	public static String editSta = "";
	public static String editTop = "";
	public static String editOwn = "";
	public static String editPizMain = "";
	/**
	 * selected and lastselected start at -1 rather than 0, so a stored 0 can be told apart from
	 * nothing chosen yet.
	 */
	public static int selected = -1;
	public static int lastselected = -1;
	public static List<RowAllOrderall> rowAllOrderallItem = new ArrayList<RowAllOrderall>();
	public static List<String> priceItem = new ArrayList<String>();
	public static List<String> itemNoList = new ArrayList<String>();
	/**
	 * Totals are strings starting at "0.0", so callers must parse them before doing arithmetic.
	 */
	public static String totalprice = "0.0";
	public static String total_price = "0.0";
	public static String tot_price = "0.0";
	public static String delivery_fee = "0.0";
	public static String orderlistAll = "";
	/**
	 * stratOrderpg, braveOrderpg and rowItems start null until assigned.
	 */
	public static JSONArray stratOrderpg;
	public static JSONArray braveOrderpg;
	public static RowFevList rowItems = null;
}
