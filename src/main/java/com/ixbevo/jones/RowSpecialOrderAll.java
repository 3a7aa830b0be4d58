/*
 * Holds one order entry as eleven package-private strings, all set by the constructor and then
 * read or replaced through plain accessors. The parameter list starts with pass and ImageUrl
 * before the package values, and since every argument is a String the compiler cannot catch a
 * shifted argument. Quantity and price stay as text, so any arithmetic needs parsing by the
 * caller.
 */
package com.ixbevo.jones;

public class RowSpecialOrderAll {
    /**
     * No access modifier, so other classes in com.ixbevo.jones can read and write these fields
     * directly.
     */
    String pass;
    String ImageUrl;
    String pkgitemcode;
    String pkgsize;
    String pkgquantity;
    String pkgprice;
    String pizzalist;
    String starter;
    String drinkslist;
    String toppingslist;
    String sous;
    public RowSpecialOrderAll(String pass,String ImageUrl,String pkgitemcode,String pkgsize,String pkgquantity,String pkgprice,String pizzalist,String starter,
                          String drinkslist,String toppingslist, String sous) {
        // Every field is assigned directly with no null or empty check, so null arguments stay
        // null.
        this.pass = pass;
        this.ImageUrl = ImageUrl;
        this.pkgitemcode = pkgitemcode;
        this.pkgsize = pkgsize;
        this.pkgquantity = pkgquantity;
        this.pkgprice = pkgprice;
        this.pizzalist = pizzalist;
        this.starter = starter;
        this.drinkslist = drinkslist;
        this.toppingslist = toppingslist;
        this.sous = sous;
    }

    public String getPass() {
        return pass;
    }

    public void setPass(String pass) {
        this.pass = pass;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    /**
     * The parameter is imageUrl and the field ImageUrl, so the bare name on the left reaches the
     * field; naming the parameter ImageUrl would make this line assign the parameter to itself.
     */
    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    public String getPkgitemcode() {
        return pkgitemcode;
    }

    public void setPkgitemcode(String pkgitemcode) {
        this.pkgitemcode = pkgitemcode;
    }

    public String getPkgsize() {
        return pkgsize;
    }

    public void setPkgsize(String pkgsize) {
        this.pkgsize = pkgsize;
    }

    public String getPkgquantity() {
        return pkgquantity;
    }

    public void setPkgquantity(String pkgquantity) {
        this.pkgquantity = pkgquantity;
    }

    public String getPkgprice() {
        return pkgprice;
    }

    public void setPkgprice(String pkgprice) {
        this.pkgprice = pkgprice;
    }

    public String getPizzalist() {
        return pizzalist;
    }

    public void setPizzalist(String pizzalist) {
        this.pizzalist = pizzalist;
    }

    public String getStarter() {
        return starter;
    }

    public void setStarter(String starter) {
        this.starter = starter;
    }

    public String getDrinkslist() {
        return drinkslist;
    }

    public void setDrinkslist(String drinkslist) {
        this.drinkslist = drinkslist;
    }

    public String getToppingslist() {
        return toppingslist;
    }

    public void setToppingslist(String toppingslist) {
        this.toppingslist = toppingslist;
    }

    public String getSous() {
        return sous;
    }

    public void setSous(String sous) {
        this.sous = sous;
    }
}
