/*
 * Holds process-wide app state: Android creates one instance of this Application subclass before
 * any activity, so its fields act as a shared store that screens write through setters and read
 * back later, covering sign-in, store, address, checkout, promotion, registration-form and
 * birthday values. Several fields are static and so live on the class rather than the instance.
 * onCreate sets up the Universal Image Loader singleton once at startup. getTracker lazily builds
 * and caches Google Analytics trackers, choosing the tracker group from the static country_url, so
 * that field and GOGLE_ANALYTICS must be set before the first tracker request.
 */
package com.ixbevo.jones;

import android.app.Application;
import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.HashMap;

/**
 * Android keeps one instance of this class per process, so values set here survive moves between
 * activities but are lost when the process ends, since nothing in this class writes them to
 * storage.
 */
public class GlobalClass extends Application {
	private String signedemail = "";
	private String userid = "";
	private String storeid = "";
	/**
	 * Store_Vale and no_mappedAddress are public, so callers can bypass the accessors;
	 * no_mappedAddress also has a getter and setter over the same field.
	 */
	public String Store_Vale = "";
	public String no_mappedAddress = "";
	/**
	 * Starts null, unlike most string fields here which are initialised, so reading it before
	 * setLastActivity returns null.
	 */
	private String LastActivity;
	private String Loc_Add1 = "";
	private String Loc_Add2 = "";
	private String Loc_Add3 = "";
	private String Loc_Add4 = "";
	private String Carry_out = "";
	private String location_no = "";
	private String promodata;
	private String prevoiusorder = "";
	private String switchtodelivery = "";
	/**
	 * PromoCode, GOGLE_ANALYTICS and country_url are public static, so every reader sees one
	 * class-level value whichever instance or class reference it goes through.
	 */
	public static String PromoCode = "";
	/**
	 * Tracking id string passed to newTracker for the three APP tracker names; it is read only
	 * when a tracker is first created, so changing it afterwards does not alter a tracker already
	 * cached.
	 */
	public static String GOGLE_ANALYTICS = "";
	/**
	 * The promo string fields start null and the two promo int fields start at 0 until their
	 * setters run, so callers calling methods on the strings must expect null.
	 */
	private String promoSize;
	private String promoQuantity;
	private String promoItemCode;
	private String promoRedeempoint;
	private int promousedPoints;
	private String promoWebTotalpoints;
	private int promoMobileTotalRewardpoints;
	/**
	 * Compared case-insensitively with five fixed URLs in getTracker to pick the tracker group; a
	 * value matching none of them makes getTracker return null.
	 */
	public static String country_url = "";
	/**
	 * main_country and createAccount_position start at -1 rather than Java's int default of 0, so
	 * a stored 0 can be told apart from a value never set.
	 */
	private int main_country = -1;
	private int createAccount_position = -1;
	private String firstname = "";
	private String lastname = "";
	private String apartmentnoAdd = "";
	private String futurebirthday = "";
	private String futurehr = "";
	private String futuremin = "";
	private String futuream = "";
	private String fev = "";
	private String fevName = "";
	private String email = "";
	private String confirmemail = "";
	private String password = "";
	private String confirmpassword = "";
	private String emailoffer = "";
	private String SmsDeals = "";
	private String Phonenumber = "";
	private String countrycode = "";
	private String mobilenumber = "";
	private String phonecountrycode = "";
	private String birthdateoffer = "";
	private String country = "";
	private String yourCountry = "";
	private String yourAccount = "";
	private String yourAddress = "";
	private String buildingnameAdd = "";
	private String roadnameAdd = "";
	private String blocknameAdd = "";
	private String locationnameAdd = "";
	private String landmarkAdd = "";
	private String areanameAdd = "";
	private String areanameAddhold = "";
	private String birthday = "";
	private String birthmonth = "";
	private String birthyear = "";
	private String defAddress = "";
	private String checkOutAddId = "";
	/**
	 * Private static although its accessors are instance methods: reading or writing it through
	 * this still reaches the single class-level field.
	 */
	private static String checkOutPayType = "";
	/**
	 * Public static with initial value "P"; direct writes to GlobalClass.checkOutType and calls to
	 * setCheckOutType change the same shared value.
	 */
	public static String checkOutType = "P";
	private String itemSelected = "";
	private String areanameAddl = "";
	private String areanameAddholdl = "";
	private String areanameAddholdn = "";
	private String areanameAddn = "";
	/**
	 * check18 and checkfuture stay false until their setters run.
	 */
	private boolean check18 = false;
	private boolean checkfuture = false;
	public static String papa_rewardspoints = "no";
	public static  String delivery_Status="";

	/**
	 * Like every accessor in this class, it stores and returns the reference unchanged with no
	 * checks, so null or any string is accepted.
	 */
	public String getSwitchtodelivery() {
		return this.switchtodelivery;
	}

	public void setSwitchtodelivery(String switchtodelivery) {
		this.switchtodelivery = switchtodelivery;
	}

	public String getPrevoiusorder() {
		return this.prevoiusorder;
	}

	public void setPrevoiusorder(String prevoiusorder) {
		this.prevoiusorder = prevoiusorder;
	}

	public String getSignedemail() {
		return this.signedemail;
	}

	public void setSignedemail(String signedemail) {
		this.signedemail = signedemail;
	}

	public String getUserid() {
		return this.userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getStoreid() {
		return this.storeid;
	}

	public void setStoreid(String storeid) {
		this.storeid = storeid;
	}

	public String getLoc_Add1() {
		return this.Loc_Add1;
	}

	public String getLocation_no() {
		return this.location_no;
	}

	public void setLocation_no(String location_no) {
		this.location_no = location_no;
	}

	public void setLoc_Add1(String loc_Add1) {
		this.Loc_Add1 = loc_Add1;
	}

	public String getLoc_Add2() {
		return this.Loc_Add2;
	}

	public void setLoc_Add2(String loc_Add2) {
		this.Loc_Add2 = loc_Add2;
	}

	public String getLoc_Add3() {
		return this.Loc_Add3;
	}

	public void setLoc_Add3(String loc_Add3) {
		this.Loc_Add3 = loc_Add3;
	}

	public String getLoc_Add4() {
		return this.Loc_Add4;
	}

	public void setLoc_Add4(String loc_Add4) {
		this.Loc_Add4 = loc_Add4;
	}

	public String getCarry_out() {
		return this.Carry_out;
	}

	public void setCarry_out(String carry_out) {
		this.Carry_out = carry_out;
	}

	public String getLastActivity() {
		return this.LastActivity;
	}

	public void setLastActivity(String lastActivity) {
		this.LastActivity = lastActivity;
	}

	public String getPhonenumber() {
		return this.Phonenumber;
	}

	public void setPhonenumber(String phonenumber) {
		this.Phonenumber = phonenumber;
	}

	public String getPhonecountrycode() {
		return this.phonecountrycode;
	}

	public void setPhonecountrycode(String phonecountrycode) {
		this.phonecountrycode = phonecountrycode;
	}

	public String getCountrycode() {
		return this.countrycode;
	}

	public void setCountrycode(String Countrycode) {
		this.countrycode = Countrycode;
	}

	public String getMobilenumber() {
		return this.mobilenumber;
	}

	public void setMobilenumber(String Mobilenumber) {
		this.mobilenumber = Mobilenumber;
	}

	public String getSmsDeals() {
		return this.SmsDeals;
	}

	public void setSmsDeals(String smsDeals) {
		this.SmsDeals = smsDeals;
	}

	public String getAreanameAddn() {
		return this.areanameAddn;
	}

	public void setAreanameAddn(String areanameAddn) {
		this.areanameAddn = areanameAddn;
	}

	public String getAreanameAddholdn() {
		return this.areanameAddholdn;
	}

	public void setAreanameAddholdn(String areanameAddholdn) {
		this.areanameAddholdn = areanameAddholdn;
	}

	public String getAreanameAddholdl() {
		return this.areanameAddholdl;
	}

	public void setAreanameAddholdl(String areanameAddholdl) {
		this.areanameAddholdl = areanameAddholdl;
	}

	public String getAreanameAddl() {
		return this.areanameAddl;
	}

	public void setAreanameAddl(String areanameAddl) {
		this.areanameAddl = areanameAddl;
	}

	public String getPromodata() {
		return this.promodata;
	}
	public String getNo_mappedAddress() {
		return this.no_mappedAddress;
	}
	public void setNo_mappedAddress(String no_mappedAddress) {
		this.no_mappedAddress = no_mappedAddress;
	}
	public void setPromodata(String promodata) {
		this.promodata = promodata;
	}

	public int getPromousedPoints() {
		return this.promousedPoints;
	}

	public void setPromousedPoints(int promousedPoints) {
		this.promousedPoints = promousedPoints;
	}

	public String getPromoWebTotalpoints() {
		return this.promoWebTotalpoints;
	}

	public void setPromoWebTotalpoints(String promoWebTotalpoints) {
		this.promoWebTotalpoints = promoWebTotalpoints;
	}

	public int getPromoMobileTotalRewardpoints() {
		return this.promoMobileTotalRewardpoints;
	}

	public void setPromoMobileTotalRewardpoints(int promoMobileTotalRewardpoints) {
		this.promoMobileTotalRewardpoints = promoMobileTotalRewardpoints;
	}

	public String getPromoSize() {
		return this.promoSize;
	}

	public void setPromoSize(String promoSize) {
		this.promoSize = promoSize;
	}

	public String getPromoQuantity() {
		return this.promoQuantity;
	}

	public void setPromoQuantity(String promoQuantity) {
		this.promoQuantity = promoQuantity;
	}

	public String getPromoItemCode() {
		return this.promoItemCode;
	}

	public void setPromoItemCode(String promoItemCode) {
		this.promoItemCode = promoItemCode;
	}

	public String getPromoRedeempoint() {
		return this.promoRedeempoint;
	}

	public void setPromoRedeempoint(String promoRedeempoint) {
		this.promoRedeempoint = promoRedeempoint;
	}

	public String getCheckOutType() {
		// Reading a static field through this compiles to a class-level read, so this returns the
		// shared value, not per-instance state.
		return this.checkOutType;
	}

	public void setCheckOutType(String checkOutType) {
		this.checkOutType = checkOutType;
	}

	public String getCheckOutAddId() {
		return this.checkOutAddId;
	}

	public void setCheckOutAddId(String checkOutAddId) {
		this.checkOutAddId = checkOutAddId;
	}

	public String getFevName() {
		return this.fevName;
	}

	public void setFevName(String fevName) {
		this.fevName = fevName;
	}

	public String getFuturebirthday() {
		return this.futurebirthday;
	}

	public void setFuturebirthday(String futurebirthday) {
		this.futurebirthday = futurebirthday;
	}

	public String getFuturehr() {
		return this.futurehr;
	}

	public void setFuturehr(String futurehr) {
		this.futurehr = futurehr;
	}

	public String getFuturemin() {
		return this.futuremin;
	}

	public void setFuturemin(String futuremin) {
		this.futuremin = futuremin;
	}

	public String getFutuream() {
		return this.futuream;
	}

	public void setFutuream(String futuream) {
		this.futuream = futuream;
	}

	public boolean isCheckfuture() {
		return this.checkfuture;
	}

	public void setCheckfuture(boolean checkfuture) {
		this.checkfuture = checkfuture;
	}

	public String getCheckOutPayType() {
		return this.checkOutPayType;
	}

	public void setCheckOutPayType(String checkOutPayType) {
		// Assigning through this writes the static field, so the change is visible to every caller
		// of getCheckOutPayType.
		this.checkOutPayType = checkOutPayType;
	}

	public String getDefAddress() {
		return this.defAddress;
	}

	public void setDefAddress(String defAddress) {
		this.defAddress = defAddress;
	}

	public String getFev() {
		return this.fev;
	}

	public void setFev(String fev) {
		this.fev = fev;
	}

	public String getBirthday() {
		return this.birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getBirthmonth() {
		return this.birthmonth;
	}

	public void setBirthmonth(String birthmonth) {
		this.birthmonth = birthmonth;
	}

	public String getBirthyear() {
		return this.birthyear;
	}

	public void setBirthyear(String birthyear) {
		this.birthyear = birthyear;
	}

	public boolean isCheck18() {
		return this.check18;
	}

	public void setCheck18(boolean check18) {
		this.check18 = check18;
	}

	public String getItemSelected() {
		return this.itemSelected;
	}

	public void setItemSelected(String itemSelected) {
		this.itemSelected = itemSelected;
	}

	public String getBuildingnameAdd() {
		return this.buildingnameAdd;
	}

	public void setBuildingnameAdd(String buildingnameAdd) {
		this.buildingnameAdd = buildingnameAdd;
	}

	public String getRoadnameAdd() {
		return this.roadnameAdd;
	}

	public void setRoadnameAdd(String roadnameAdd) {
		this.roadnameAdd = roadnameAdd;
	}

	public String getBlocknameAdd() {
		return this.blocknameAdd;
	}

	public void setBlocknameAdd(String blocknameAdd) {
		this.blocknameAdd = blocknameAdd;
	}

	public String getLocationnameAdd() {
		return this.locationnameAdd;
	}

	public void setLocationnameAdd(String locationnameAdd) {
		this.locationnameAdd = locationnameAdd;
	}

	public String getLandmarkAdd() {
		return this.landmarkAdd;
	}

	public void setLandmarkAdd(String landmarkAdd) {
		this.landmarkAdd = landmarkAdd;
	}

	public String getAreanameAdd() {
		return this.areanameAdd;
	}

	public void setAreanameAdd(String areanameAdd) {
		this.areanameAdd = areanameAdd;
	}

	public String getAreanameAddhold() {
		return this.areanameAddhold;
	}

	public void setAreanameAddhold(String areanameAddhold) {
		this.areanameAddhold = areanameAddhold;
	}

	public String getYourCountry() {
		return this.yourCountry;
	}

	public void setYourCountry(String yourCountry) {
		this.yourCountry = yourCountry;
	}

	public String getYourAccount() {
		return this.yourAccount;
	}

	public void setYourAccount(String yourAccount) {
		this.yourAccount = yourAccount;
	}

	public String getYourAddress() {
		return this.yourAddress;
	}

	public void setYourAddress(String yourAddress) {
		this.yourAddress = yourAddress;
	}

	public String getEmail() {
		return this.email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getConfirmemail() {
		return this.confirmemail;
	}

	public void setConfirmemail(String confirmemail) {
		this.confirmemail = confirmemail;
	}

	public String getPassword() {
		return this.password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getConfirmpassword() {
		return this.confirmpassword;
	}

	public void setConfirmpassword(String confirmpassword) {
		this.confirmpassword = confirmpassword;
	}

	public String getEmailoffer() {
		return this.emailoffer;
	}

	public void setEmailoffer(String emailoffer) {
		this.emailoffer = emailoffer;
	}

	public String getBirthdateoffer() {
		return this.birthdateoffer;
	}

	public void setBirthdateoffer(String birthdateoffer) {
		this.birthdateoffer = birthdateoffer;
	}

	public String getCountry() {
		return this.country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getFirstname() {
		return this.firstname;
	}

	public void setFirstname(String firstname) {
		this.firstname = firstname;
	}

	public String getLastname() {
		return this.lastname;
	}

	public void setLastname(String lastname) {
		this.lastname = lastname;
	}

	public String getApartmentnoAdd() {
		return this.apartmentnoAdd;
	}

	public void setApartmentnoAdd(String apartmentnoAdd) {
		this.apartmentnoAdd = apartmentnoAdd;
	}

	public int getCreateAccount_position() {
		return this.createAccount_position;
	}

	public void setCreateAccount_position(int createAccount_position) {
		this.createAccount_position = createAccount_position;
	}

	public int getMain_country() {
		return this.main_country;
	}

	public void setMain_country(int main_country) {
		this.main_country = main_country;
	}

	/**
	 * Cache of created trackers keyed by name; getTracker adds at most one tracker per key and
	 * returns the cached one on later calls.
	 */
	public HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();

	/**
	 * Returns the tracker for appTracker, creating it on first request. country_url picks the
	 * branch, then the name picks the source: the branch's APP name uses the GOGLE_ANALYTICS id
	 * string, its GLOBAL name uses that branch's global XML resource, and any other name falls to
	 * that branch's ecommerce resource. Example: with country_url equal to the second URL and
	 * BH_GLOBAL_TRACKER, R.xml.bh_global_tracker is used and stored. synchronized keeps the
	 * containsKey check and the put together for concurrent callers of this method.
	 */
	public synchronized Tracker getTracker(TrackerName appTracker) {
		// Once a key is stored, creation is skipped, so a tracker keeps the branch and id that
		// were in effect at its first request even if country_url or GOGLE_ANALYTICS change later.
		if (!mTrackers.containsKey(appTracker)) {
			Tracker t;
			// getInstance returns the library's shared GoogleAnalytics object for this context;
			// each newTracker call below builds a tracker from it.
			GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);

			// equalsIgnoreCase ignores letter case only; every other character, including the
			// trailing slash, must match exactly.
			if (country_url.equalsIgnoreCase("https://www.pizza-ae.example/mobileae/")) {
				System.out.println("ggsdggd"+GOGLE_ANALYTICS);
				if (appTracker == TrackerName.UAE_APP_TRACKER) {
					t = analytics.newTracker(GOGLE_ANALYTICS);
				} else if (appTracker == TrackerName.UAE_GLOBAL_TRACKER) {
					t = analytics.newTracker(R.xml.uae_global_tracker);
				} else {
					// Any name not tested above lands here, including names from other groups:
					// BH_APP_TRACKER requested while this branch matches gets the UAE ecommerce
					// resource, cached under BH_APP_TRACKER.
					t = analytics.newTracker(R.xml.uae_ecommerce_tracker);
				}
				// The put sits inside each branch, so when no URL matches, nothing is cached and
				// the next call tries creation again.
				mTrackers.put(appTracker, t);
			} else if (country_url.equalsIgnoreCase("https://www.pizza-bh.example/mobilebh/")) {


				System.out.println("gelseeeeeee"+GOGLE_ANALYTICS);
				// Same three-way choice as the first branch, using the BH names and resources; the
				// QA, OMN and KSA branches below follow the same pattern.
				if (appTracker == TrackerName.BH_APP_TRACKER) {
					t = analytics.newTracker(GOGLE_ANALYTICS);
				} else if (appTracker == TrackerName.BH_GLOBAL_TRACKER) {
					t = analytics.newTracker(R.xml.bh_global_tracker);
				} else {
					t = analytics.newTracker(R.xml.bh_ecommerce_tracker);
				}
				mTrackers.put(appTracker, t);
			}

			else if(country_url.equalsIgnoreCase("https://www.pizza-qa.example/mobileqa/")){


				System.out.println("gelseeeeeee"+GOGLE_ANALYTICS);
				if (appTracker == TrackerName.QA_APP_TRACKER) {
					t = analytics.newTracker(GOGLE_ANALYTICS);
				} else if (appTracker == TrackerName.QA_GLOBAL_TRACKER) {
					t = analytics.newTracker(R.xml.qa_global_tracker);
				} else {
					t = analytics.newTracker(R.xml.qa_ecommerce_tracker);
				}
				mTrackers.put(appTracker, t);
			}
			else if(country_url.equalsIgnoreCase("https://www.pizza-om.example/mobileom/")){


				System.out.println("gelseeeeeee"+GOGLE_ANALYTICS);
				if (appTracker == TrackerName.OMN_APP_TRACKER) {
					t = analytics.newTracker(GOGLE_ANALYTICS);
				} else if (appTracker == TrackerName.OMN_GLOBAL_TRACKER) {
					t = analytics.newTracker(R.xml.omn_global_tracker);
				} else {
					t = analytics.newTracker(R.xml.omn_ecommerce_tracker);
				}
				mTrackers.put(appTracker, t);

			}
			else if(country_url.equalsIgnoreCase("https://www.pizza-sa.example/mobilesa/")){

				System.out.println("gelseeeeeee"+GOGLE_ANALYTICS);
				if (appTracker == TrackerName.KSA_APP_TRACKER) {
					t = analytics.newTracker(GOGLE_ANALYTICS);
				} else if (appTracker == TrackerName.KSA_GLOBAL_TRACKER) {
					t = analytics.newTracker(R.xml.ksa_global_tracker);
				} else {
					t = analytics.newTracker(R.xml.ksa_ecommerce_tracker);
				}
				mTrackers.put(appTracker, t);
			}



		}
		// Returns null when country_url matched none of the five URLs, because no entry exists for
		// the key.
		return mTrackers.get(appTracker);
	}

	/**
	 * Fifteen names in five groups of three, one group per branch in getTracker; within each group
	 * only the APP and GLOBAL names are tested, and the ECOMMERCE name reaches the final else.
	 */
	public enum TrackerName {
		UAE_APP_TRACKER, UAE_GLOBAL_TRACKER, UAE_ECOMMERCE_TRACKER,BH_APP_TRACKER, BH_GLOBAL_TRACKER, BH_ECOMMERCE_TRACKER,QA_APP_TRACKER, QA_GLOBAL_TRACKER, QA_ECOMMERCE_TRACKER,OMN_APP_TRACKER, OMN_GLOBAL_TRACKER, OMN_ECOMMERCE_TRACKER,KSA_APP_TRACKER, KSA_GLOBAL_TRACKER, KSA_ECOMMERCE_TRACKER,;
	}

	public static int GENERAL_TRACKER = 0;

	/**
	 * Runs once when the process starts, before any activity is created, so the image loader is
	 * configured before any screen asks it to load images.
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		// The application context outlives every activity, so the loader does not hold on to a
		// single screen.
		initImageLoader(getApplicationContext());

	}

	/**
	 * Builds a configuration and hands it to the ImageLoader singleton, which must be initialised
	 * before any image load call; being static, it needs no GlobalClass instance.
	 */
	public static void initImageLoader(Context context) {
		ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context);
		// NORM_PRIORITY is 5, so loader threads run at priority 3, below normal priority.
		config.threadPriority(Thread.NORM_PRIORITY - 2);
		// Keeps one decoded size per image URI in the memory cache, so loading the same image at a
		// new size replaces the older entry instead of keeping both.
		config.denyCacheImageMultipleSizesInMemory();
		// Disk cache file names come from the MD5 hash of the image URI, giving fixed-length names
		// with only hex characters.
		config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
		// 50 * 1024 * 1024 = 52,428,800 bytes; past this limit the disk cache evicts older files.
		config.diskCacheSize(50 * 1024 * 1024); // 50 MiB
		// LIFO starts the most recently queued load first, so the latest requests are served
		// before earlier ones still waiting.
		config.tasksProcessingOrder(QueueProcessingType.LIFO);
		// Enables the loader's detailed log output.
		config.writeDebugLogs();

		// build() freezes the settings above; init stores them in the process-wide ImageLoader
		// instance.
		ImageLoader.getInstance().init(config.build());
	}
}
