/*
 * Carries one order line as a flat set of values, filled in all at once by a 22-argument
 * constructor and then read or changed field by field. Every value is a String except usedReedeen,
 * an int, and ss, a list of strings, so prices and quantities stay as text that callers must parse
 * themselves. The fields have no access modifier, so classes in the same package can read or write
 * them directly without going through the accessors.
 */
package com.ixbevo.jones;

import java.util.List;

public class RowAllOrderall {
    /**
     * Package-private fields: code in com.ixbevo.jones may bypass the getters and setters, so a
     * setter is not the only path by which a value changes.
     */
    String generalIfo_;
    String pkgitemcode;
    String pkgsize;
    String pkgquantity;
    String pkgprice;
    String pizzalist;
    String starter;
    String drinkslist;
    String toppingslist;
    String sous;
    String typeofOffer;
    String pass;
    String packagetitle;
    String free;
    String pay;
    List<String>ss;
    /**
     * Pista and Salad are single values kept apart from pastalist and saladlist below; they come
     * in as the pista and salad constructor arguments.
     */
    String Pista;
    String Salad;

    public int getUsedReedeen() {
        return usedReedeen;
    }

    public void setUsedReedeen(int usedReedeen) {
        this.usedReedeen = usedReedeen;
    }

    /**
     * The only primitive field, so it can never be null; the constructor always sets it from its
     * nineteenth argument.
     */
    int usedReedeen;
    String pastalist;
    String extraslist;
    String saladlist;
    /**
     * The last three parameters run pastalist, saladlist, extraslist, while the body assigns
     * extraslist before saladlist; callers must follow the parameter order, since mixing up those
     * two strings still compiles.
     */
    public RowAllOrderall(String generalIfo_,String pkgitemcode,String pkgsize,String pkgquantity,String pkgprice,String pizzalist,String starter,
                          String drinkslist,String toppingslist, String sous, String typeofOffer, String pass, String packagetitle,String free ,String pay,
                          List<String>ss,String pista,String salad,int usedReedeen,String pastalist,String saladlist,String extraslist ) {
        this.generalIfo_ = generalIfo_;
        this.pkgitemcode = pkgitemcode;
        this.pkgsize = pkgsize;
        this.pkgquantity = pkgquantity;
        this.pkgprice = pkgprice;
        this.pizzalist = pizzalist;
        this.starter = starter;
        this.drinkslist = drinkslist;
        this.toppingslist = toppingslist;
        this.sous = sous;
        this.typeofOffer = typeofOffer;
        this.pass = pass;
        this.packagetitle = packagetitle;
        this.free = free;
        this.pay = pay;
        // The list is kept by reference, not copied, so later changes the caller makes to it show
        // up through getSs, and a null argument stays null.
        this.ss=ss;
        this.Pista=pista;
        this.Salad=salad;
        this.usedReedeen=usedReedeen;
        this.pastalist=pastalist;
        this.extraslist=extraslist;
        this.saladlist=saladlist;
    }

    public String getPista() {
        return Pista;
    }

    public void setPista(String pista) {
        // The parameter is lowercase pista and the field capitalised Pista, so the bare name on
        // the left reaches the field without this.
        Pista = pista;
    }

    public String getSalad() {
        return Salad;
    }

    public void setSalad(String salad) {
        Salad = salad;
    }

    public List<String> getSs() {
        return ss;
    }

    public void setSs(List<String> ss) {
        this.ss = ss;
    }

    public String getFree() {
        return free;
    }

    public void setFree(String free) {
        this.free = free;
    }

    public String getPay() {
        return pay;
    }

    public void setPay(String pay) {
        this.pay = pay;
    }




    public String getGeneralIfo_() {
        return generalIfo_;
    }

    public void setGeneralIfo_(String generalIfo_) {
        this.generalIfo_ = generalIfo_;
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

    /**
     * These three accessors use a lowercase letter after get and set, unlike the others here, so
     * callers must use exactly these names.
     */
    public String getpastalist() {
        return pastalist;
    }

    public void setpastalist(String pastalist) {
        this.pastalist = pastalist;
    }
    public String getextraslist() {
        return extraslist;
    }

    public void setextraslist(String extraslist) {
        this.extraslist = extraslist;
    }
    public String getsaladlist() {
        return saladlist;
    }

    public void setsaladlist(String saladlist) {
        this.saladlist = saladlist;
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

    public String getTypeofOffer() {
        return typeofOffer;
    }

    public void setTypeofOffer(String typeofOffer) {
        this.typeofOffer = typeofOffer;
    }

    public String getPass() {
        return pass;
    }

    public void setPass(String pass) {
        this.pass = pass;
    }

    public String getPackagetitle() {
        return packagetitle;
    }

    public void setPackagetitle(String packagetitle) {
        this.packagetitle = packagetitle;
    }
}
