/*
 * Keeps address parts and a pizza count in static fields; the address strings start as null.
 */
package com.ixbevo.jones;

public class Holder_datas {
	public static String addressid;
	public static Rowcheck ch=null;
	
	public static int pizcountall=1;
	
	public static String blocknumber, roadnumber, landmark,
			flatnumber, bldgnumber, city, areaname;
}
