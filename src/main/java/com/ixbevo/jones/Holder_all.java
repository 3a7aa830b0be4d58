/*
 * Shares edit, item-code and default-topping state across screens through static lists that start
 * empty and are never reassigned here. selectedDrinksList and dRinksitemcodeslist have the same
 * names as fields in Holder_SpecialOffer but are separate objects, so writing one leaves the other
 * unchanged.
 */
package com.ixbevo.jones;

import java.util.ArrayList;
import java.util.List;

public class Holder_all {
	
	public static ArrayList<String> countervegposEdit = new ArrayList<String>();
	public static ArrayList<String> countervegimageEdit = new ArrayList<String>();
	
	public static ArrayList<String> itemcodeEdit = new ArrayList<String>();
	public static ArrayList<String> itemcodePass = new ArrayList<String>();
	public static List<String> itemcodeslistQuan = new ArrayList<String>();
	public static ArrayList<Integer> quantityEach = new ArrayList<Integer>();
	public static List<Row_SpecialOf> selectedDrinksList = new ArrayList<Row_SpecialOf>();
	public static List<Integer> dRinksitemcodeslist = new ArrayList<Integer>();
	
	public static ArrayList<String> DefaultToppings = new ArrayList<String>();
	public static ArrayList<String> DefaultToppingssploffer = new ArrayList<String>();
	public static ArrayList<String> DefaultToppingCreateOwn = new ArrayList<String>();
}
