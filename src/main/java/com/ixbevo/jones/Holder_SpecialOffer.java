/*
 * Keeps the state of a special-offer order in static fields, so every screen in the process reads
 * and writes the same values without passing them along. There are no methods, and values stay
 * until other code changes them. In the shown code the only field reset is selectedOffer, which
 * Payment_fragment sets back to -1 when an order is cleared or paid.
 */
package com.ixbevo.jones;

import java.util.ArrayList;
import java.util.List;

public class Holder_SpecialOffer {
	/**
	 * Starts at -1, the same value Payment_fragment restores after an order ends, so -1 stands for
	 * no offer chosen.
	 */
	public static int selectedOffer = -1;
	/**
	 * String fields start as empty strings, not null, so code can call methods such as equals or
	 * length on them before anything has been stored.
	 */
	public static String pkgitemcode = "", starters = "", pizzas = "",
			drinks = "", defaultpizza_id = "";
	public static int pastaNo_of = 0, saladNo_of = 0;
	public static String sp_pasta = "", sp_salad = "", sp_extras = "",
			size = "", price = "", quantityofPiz = "", packagetitle = "";
	public static String PastaDetail = "", salatDetail = "";
	/**
	 * Each list is created once when the class loads. Emptying it with clear() keeps the object
	 * that other code may already hold, whereas assigning a new list would leave those holders
	 * with the old one.
	 */
	public static List<Row_SpecialOf> selectedPizzaList = new ArrayList<Row_SpecialOf>();
	public static List<String> itemcodeslist = new ArrayList<String>();


	public static List<Row_SpecialOf> selectedDrinksList = new ArrayList<Row_SpecialOf>();
	/**
	 * Rows, item codes and quantities sit in separate lists, and nothing here ties their sizes or
	 * order together, so code that reads them by the same index must keep them aligned itself.
	 */
	public static List<Integer> dRinksitemcodeslist = new ArrayList<Integer>();
	public static List<Integer> iDrinkSpeciaQuan = new ArrayList<Integer>();

	public static List<Row_SpecialOf> selectedsaladList = new ArrayList<Row_SpecialOf>();
	public static List<Integer> saladitemcodeslist = new ArrayList<Integer>();
	public static List<Integer> saladSpeciaQuan = new ArrayList<Integer>();

	public static List<Row_SpecialOf> selectedpastaList = new ArrayList<Row_SpecialOf>();
	public static List<Integer> pastaitemcodeslist = new ArrayList<Integer>();
	public static List<Integer> pastaSpeciaQuan = new ArrayList<Integer>();
	
	public static List<Row_SpecialOf> selectedextraList = new ArrayList<Row_SpecialOf>();
	public static List<Integer> extraitemcodeslist = new ArrayList<Integer>();
	public static List<Integer> extraSpeciaQuan = new ArrayList<Integer>();
	
	/**
	 * The Edit lists hold Strings while the lists above hold Integers, so values copied between
	 * them need converting.
	 */
	public static List<String> saladitemcodeslistEdit = new ArrayList<String>();
	public static List<String> saladSpeciaQuanEdit = new ArrayList<String>();

	public static List<String> pastaitemcodeslistEdit = new ArrayList<String>();
	public static List<String> pastaSpeciaQuanEdit = new ArrayList<String>();
	
	public static List<String> extraitemcodeslistEdit = new ArrayList<String>();
	public static List<String> extraSpeciaQuanEdit = new ArrayList<String>();
	public static List<Row_SpecialOf> selectedStaterList = new ArrayList<Row_SpecialOf>();
	public static List<Integer> staterItemcodeslist = new ArrayList<Integer>();

	public static ArrayList<Integer> counterserv = new ArrayList<Integer>();
	public static List<String> dRinksitemcodeslistEdit = new ArrayList<String>();
	public static List<String> selectedDrinksQuanEdit = new ArrayList<String>();
	public static List<String> itemcodeslistStatEdit = new ArrayList<String>();

	/**
	 * The outer lists start empty, so an inner list must be added at an index before that index
	 * can be read.
	 */
	public static ArrayList<ArrayList<String>> defveggT = new ArrayList<ArrayList<String>>(); // default veg toppings
	public static ArrayList<ArrayList<String>> countervegpos = new ArrayList<ArrayList<String>>();//counter for changing  (position)
	public static ArrayList<ArrayList<String>> countervegimage = new ArrayList<ArrayList<String>>(); // topping image
	public static List<ArrayList<Row_ToppingAll>> rowItemsveg = new ArrayList<ArrayList<Row_ToppingAll>>();  //vegetarian list detail

	public static ArrayList<ArrayList<String>> yesnovegT = new ArrayList<ArrayList<String>>();//yes or no topping
	public static ArrayList<ArrayList<String>> counternonvegpos = new ArrayList<ArrayList<String>>(); // non vegetarian counter
	public static ArrayList<ArrayList<String>> defnonT = new ArrayList<ArrayList<String>>(); // default toppings
	public static ArrayList<ArrayList<String>> counternonvegimage = new ArrayList<ArrayList<String>>(); // topping image
	public static List<ArrayList<Row_ToppingAll>> rowItemsnonveg = new ArrayList<ArrayList<Row_ToppingAll>>();//non vegetarian list detail 
	public static ArrayList<ArrayList<String>> yesnononT = new ArrayList<ArrayList<String>>(); // yes or no topping
}
