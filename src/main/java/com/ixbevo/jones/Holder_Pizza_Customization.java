/*
 * Keeps the state of one pizza being customised in public static fields shared across the process:
 * the chosen item index, the size, item code, image and price as strings, and lists of
 * Row_ItemMenu_Topping rows alongside string lists, grouped by the veg, nonveg and main parts of
 * their names. Since nothing here resets them, values from one customisation remain until code
 * replaces them or clears the lists.
 */
package com.ixbevo.jones;

import java.util.ArrayList;
import java.util.List;

public class Holder_Pizza_Customization {
	/**
	 * Starts at -1 rather than Java's default 0, so index 0 can be told apart from no item chosen.
	 */
	public static int selectedPizzaItem = -1;
	public static String size = "";
	public static String itemcode = "";
	public static String imageurl = "";
	public static String imagetitle = "";
	public static String price = "";
	/**
	 * Each list is created once when the class loads; being static, entries added for one pizza
	 * stay until some code clears or replaces the list.
	 */
	public static ArrayList<String> countervegpos = new ArrayList<String>();
	public static ArrayList<String> counternonvegpos = new ArrayList<String>();
	public static ArrayList<String> yesnoveg = new ArrayList<String>();
	public static ArrayList<String> yesnononveg = new ArrayList<String>();
	public static ArrayList<String> countervegimage = new ArrayList<String>();
	public static ArrayList<String> counternonvegimage = new ArrayList<String>();
	public static List<Row_ItemMenu_Topping> rowItemsveg = new ArrayList<Row_ItemMenu_Topping>();
	public static List<Row_ItemMenu_Topping> rowItemsnonveg = new ArrayList<Row_ItemMenu_Topping>();
	public static ArrayList<String> itemcodelistveg = new ArrayList<String>();
	public static ArrayList<String> itemcodelistnon = new ArrayList<String>();
	public static List<Row_ItemMenu_Topping> rowItemsvegmain = new ArrayList<Row_ItemMenu_Topping>();
	public static ArrayList<String> countervegposmain = new ArrayList<String>();
	public static ArrayList<String> countervegimagemain = new ArrayList<String>();
	public static ArrayList<String> yesnomain = new ArrayList<String>();
	public static ArrayList<String> toppingsitemcodelistmain = new ArrayList<String>();
	public static ArrayList<String> toppingsitemcodedefmain = new ArrayList<String>();
	public static ArrayList<String> defmain = new ArrayList<String>();
	public static ArrayList<String> defaultaddingtoping = new ArrayList<String>();

}
