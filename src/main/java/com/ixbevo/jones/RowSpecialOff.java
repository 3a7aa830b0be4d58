/*
 * Holds the details of one special offer as twelve strings, passed together to the constructor and
 * then read or replaced one by one through getters and setters, with no checks or conversion.
 */
package com.ixbevo.jones;

public class RowSpecialOff {
	/**
	 * These empty-string defaults are always overwritten by the constructor, the only one the
	 * class has, so a null argument leaves the field null rather than empty.
	 */
	private String title = "";
	private String price = "";
	private String pkgitemcode = "";
	private String starters = "";
	private String pizzas = "";
	private String image = "";
	private String webDescription = "";
	private String drinks = "";
	private String size="";
    private String pastas="";
    private String salad="";
    private String extras="";
	

	/**
	 * All twelve parameters are Strings, so their order is the only guard: pastas, salad and
	 * extras come after size at the end, and price is passed as text, not a number.
	 */
	public  RowSpecialOff(String title,String price,String pkgitemcode,
			String starters,String pizzas,
			String image,String webDescription,
			String drinks,String size,String pastas,String salad,String extras){
		this.title = title;
		this.price = price;
		this.pkgitemcode = pkgitemcode;
		this.starters = starters;
		this.pizzas = pizzas;
		this.image = image;
		this.webDescription = webDescription;
		this.drinks = drinks;
         this.size=size;
        this.pastas=pastas;
        this.salad=salad;
        this.extras=extras;
	}



    /**
     * pastas, salad and extras are plain stored values like the rest; no accessor derives one
     * value from another.
     */
    public String getPastas() {
        return pastas;
    }

    public void setPastas(String pastas) {
        this.pastas = pastas;
    }
   public String getSalad() {
        return salad;
    }

    public void setSalad(String salad) {
        this.salad = salad;
    }

    public String getExtras() {
        return extras;
    }

    public void setExtras(String extras) {
        this.extras = extras;
    }
    public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getPkgitemcode() {
		return pkgitemcode;
	}
	public void setPkgitemcode(String pkgitemcode) {
		this.pkgitemcode = pkgitemcode;
	}
	public String getStarters() {
		return starters;
	}
	public void setStarters(String starters) {
		this.starters = starters;
	}
	public String getPizzas() {
		return pizzas;
	}
	public void setPizzas(String pizzas) {
		this.pizzas = pizzas;
	}
	/**
	 * image and webDescription are stored and returned exactly as given; nothing here loads,
	 * checks or formats them.
	 */
	public String getImage() {
		return image;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public String getWebDescription() {
		return webDescription;
	}
	public void setWebDescription(String webDescription) {
		this.webDescription = webDescription;
	}
	public String getDrinks() {
		return drinks;
	}
	public void setDrinks(String drinks) {
		this.drinks = drinks;
	}
	public String getSize() {
		return size;
	}
	public void setSize(String size) {
		this.size = size;
	}

}
