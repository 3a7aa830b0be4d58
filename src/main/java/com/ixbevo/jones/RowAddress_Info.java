/*
 * Holds one address as eleven string fields, including two named edit and delete, all set together
 * by the constructor and then read or replaced one at a time through matching getters and setters.
 * Nothing is checked or converted, so whatever the caller passes, null included, is what the
 * getters return.
 */
package com.ixbevo.jones;

public class RowAddress_Info {
	
	/**
	 * These empty-string defaults never survive construction, because the only constructor assigns
	 * every field; passing null leaves the field null, not empty.
	 */
	private String flatnumber = "";
	private String bldgnumber = "";
	private String roadnumber = "";
	private String blocknumber = "";
	
	private String areaname = "";
	private String locationname = "";
	private String landmark = "";
	private String edit = "";
	private String delete = "";
	private String addressid="";
	private String city="";
	
	/**
	 * Every parameter is a String, so order is the only guard: edit, delete, addressid and city
	 * come last in that order, and swapping two of them still compiles but stores values in the
	 * wrong fields.
	 */
	public  RowAddress_Info(String flatnumber,String bldgnumber,String roadnumber,String blocknumber,String areaname,
			String locationname,String landmark,String edit,String delete,
			String addressid,String city){
		this.flatnumber = flatnumber;
		this.bldgnumber = bldgnumber;
		this.roadnumber = roadnumber;
		this.blocknumber = blocknumber;
		this.areaname = areaname;
		this.locationname = locationname;
		this.landmark = landmark;
		this.edit = edit;
		this.delete = delete;
		
		this.city = city;
		// addressid is the only value set through its public setter rather than directly, so a
		// subclass overriding setAddressid would have that override run during construction.
		setAddressid(addressid);
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getEdit() {
		return edit;
	}


	public void setEdit(String edit) {
		this.edit = edit;
	}


	public String getDelete() {
		return delete;
	}


	public void setDelete(String delete) {
		this.delete = delete;
	}


	public String getFlatnumber() {
		return flatnumber;
	}


	public void setFlatnumber(String flatnumber) {
		this.flatnumber = flatnumber;
	}


	public String getBldgnumber() {
		return bldgnumber;
	}


	public void setBldgnumber(String bldgnumber) {
		this.bldgnumber = bldgnumber;
	}


	public String getRoadnumber() {
		return roadnumber;
	}


	public void setRoadnumber(String roadnumber) {
		this.roadnumber = roadnumber;
	}


	public String getBlocknumber() {
		return blocknumber;
	}


	public void setBlocknumber(String blocknumber) {
		this.blocknumber = blocknumber;
	}


	public String getAreaname() {
		return areaname;
	}


	public void setAreaname(String areaname) {
		this.areaname = areaname;
	}


	public String getLocationname() {
		return locationname;
	}


	public void setLocationname(String locationname) {
		this.locationname = locationname;
	}


	public String getLandmark() {
		return landmark;
	}


	public void setLandmark(String landmark) {
		this.landmark = landmark;
	}

	public String getAddressid() {
		return addressid;
	}

	public void setAddressid(String addressid) {
		this.addressid = addressid;
	}
	
}
