/*
 * Keeps per-category selection state (the bvg, kid, piz, sta, exa, sal and pas groups) in static
 * fields shared by every screen. Payment_fragment resets each selected index to -1 after an order
 * ends but leaves the price, size, item code and title strings as they were.
 */
package com.ixbevo.jones;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class Holder_itemlistT_Data {
 /**
  * These object fields start as null, so code must check them before dereferencing.
  */
 public static Row_Beverages_ItemMenu itemsSelectedSta = null;
	public static RowAddress_Info rowItem = null; 

	public static Row_Kids rowkid = null;
	
	public static JSONArray menu_list=null;
	public static String bvgPrice = "", bvgSize = "", bvgItemcode = "",
			bvgTitle = "";
	public static int selectedbvg = -1;
	
	public static String kidQuantity = "";
	public static int selectedkid = -1;
	
	/**
	 * pizQuantity is an int starting at 1, while kidQuantity and staQuantity are strings starting
	 * empty.
	 */
	public static int pizQuantity = 1;
	public static int selectedpiz = -1;

	public static String staQuantity = "";
	public static int selectedsta = -1;
	public static String startPrice = "", startSize = "", startItemcode = "",
			startTitle = "", startPassText = "";

	public static String exaPrice = "", exaSize = "", exaItemcode = "",
			exaTitle = "";
	
	public static int selectedexa = -1;
	
	public static String salPrice = "", salSize = "", salItemcode = "",
			salTitle = "";
	public static int selectedsal = -1;

	public static String pasPrice = "", pasSize = "", pasItemcode = "",
			pasTitle = "";
	public static int selectedpas = -1;
	
	public static String passOwn="";
	
	/**
	 * This is separate from Holder_datas.pizcountall, although both start at 1; a write to one
	 * does not update the other.
	 */
	public static int pizcountall=1;
	
	public static String titleP="",urlP="",itemcodeP="";
	public static List<String> list = new ArrayList<String>();
	public static List<String> listPrice = new ArrayList<String>();
	public static List<String> listTitle = new ArrayList<String>();
	
	/**
	 * These are flat lists, unlike the nested per-entry lists of the same names in
	 * Holder_SpecialOffer.
	 */
	public static List<Row_ItemMenu_Topping> rowItemsveg = new ArrayList<Row_ItemMenu_Topping>();
	public static ArrayList<String> countervegpos = new ArrayList<String>();
	public static ArrayList<String> yesnoveg = new ArrayList<String>();
	public static ArrayList<String> countervegimage = new ArrayList<String>();
	
	public static List<Row_ItemMenu_Topping> rowItemsnonveg = new ArrayList<Row_ItemMenu_Topping>();
	public static ArrayList<String> counternonvegpos = new ArrayList<String>();
	public static ArrayList<String> yesnononveg = new ArrayList<String>();
	public static ArrayList<String> counternonvegimage = new ArrayList<String>();
}
