/*
 * Describes one store as ten strings: number, name, short name, four address lines, start and end
 * time, and telephone. Unlike the other row classes here, most of its fields have setters, so a
 * row can be changed after it is built.
 */
package com.ixbevo.jones;

/**
 * One store: number, name, status or short name, address lines, opening hours and telephone.
 */
public class Rowcheck {
	private String LocNo = "";
	private String LocName = "";
	private String LocShort = "";
	private String LocAdd1 = "";
	private String LocAdd2 = "";
	private String LocAdd3 = "";
	private String LocAdd4 = "";
	private String starttime = "";
	private String endtime = "";
	private String tel = "";

	/**
	 * Ten positional strings with no checks. A swapped pair, such as starttime and endtime,
	 * compiles and is stored as given.
	 */
	public Rowcheck(String LocNo, String LocName, String LocShort, String LocAdd1, String LocAdd2, String LocAdd3, String LocAdd4, String starttime, String endtime, String tel) {
		this.LocNo = LocNo;
		this.LocName = LocName;
		this.LocShort = LocShort;
		this.LocAdd1 = LocAdd1;
		this.LocAdd2 = LocAdd2;
		this.LocAdd3 = LocAdd3;
		this.LocAdd4 = LocAdd4;
		this.starttime = starttime;
		this.endtime = endtime;
		this.tel = tel;
	}

	public String getLocNo() {
		return LocNo;
	}

	/**
	 * Each setter replaces exactly one field with no validation; null and empty text are accepted.
	 */
	public void setLocNo(String LocNo) {
		this.LocNo = LocNo;
	}

	public String getLocName() {
		return LocName;
	}

	public void setLocName(String LocName) {
		this.LocName = LocName;
	}

	public String getLocShort() {
		return LocShort;
	}

	public String getLocAdd1() {
		return LocAdd1;
	}

	public void setLocAdd1(String LocAdd1) {
		this.LocAdd1 = LocAdd1;
	}

	public String getLocAdd2() {
		return LocAdd2;
	}

	public void setLocAdd2(String LocAdd2) {
		this.LocAdd2 = LocAdd2;
	}

	public String getStarttime() {
		return starttime;
	}

	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}

	public String getEndtime() {
		return endtime;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}
}
