/*
 * Holds one history entry as a mutable bean of seven int fields plus a primary key and forty-three
 * String fields on tobacco, exercise, diet, caffeine, alcohol, drugs, sexual history, occupation
 * and education. Every answer, including counts, ages and years, is stored as text exactly as
 * given. The class does no parsing, range checks or cross-field checks. Values come in through the
 * setters or the three-argument constructor and go out through same-named getters, and no
 * instances share state.
 */
package model;

public class SocialHistoryRecord {
	

	/**
	 * These ints, like primaryKey, default to 0, so an unset value cannot be told apart from one
	 * set to 0.
	 */
	private int intExtra1;
	private int intExtra2;
	private int fkeyFacility;
	private int fkeyPhysician;
	private int fkeyFamilyMember;
	private int fkeyExtra1;
	private int fkeyExtra2;
	private int primaryKey;
	/**
	 * Free text; nothing here checks or orders dates, so any comparison is left to callers.
	 */
	private String date;
	/**
	 * Held as a String rather than a number, so "3", "three" or an empty string are all kept as
	 * given, and any arithmetic needs the caller to parse the value and handle a failed parse.
	 */
	private String numPartners;
	private String tobaccoForm;
	private String tobaccoUser;
	/**
	 * packsPerDay, years and ageStartTobacco are also text; a value such as "1.5" stays "1.5" with
	 * no conversion or rounding.
	 */
	private String packsPerDay;
	private String years;
	private String ageStartTobacco;
	/**
	 * previousTobaccoUser and ageStopped are independent of tobaccoUser, so a record can hold
	 * answers that contradict each other.
	 */
	private String previousTobaccoUser;
	private String ageStopped;
	private String supplements;
	/**
	 * exercise, typeEx, exFreq, enjoyEx and ifNotWhy are not linked, so ifNotWhy keeps its value
	 * when enjoyEx changes.
	 */
	private String exercise;
	private String typeEx;
	private String exFreq;
	private String enjoyEx;
	private String ifNotWhy;
	private String dietRating;
	private String vegFruit;
	private String calcium;
	private String servings;
	/**
	 * Each quantity field, such as cups beside caffeine or drinks beside alcohol, is stored
	 * separately, and no setter clears or updates its partner.
	 */
	private String caffeine;
	private String cups;
	private String alcohol;
	private String drinks;
	private String alcoholHelp;
	private String drugs;
	private String drugHelp;
	/**
	 * sameGender, sexActive, std and stdScreen are four separate Strings, and no rule ties one to
	 * another.
	 */
	private String sameGender;
	private String sexActive;
	private String std;
	private String stdScreen;
	/**
	 * occupation, occYears, employer and educYears are kept as text, so occYears "10" is never
	 * compared with educYears or any age field.
	 */
	private String occupation;
	private String occYears;
	private String activity;
	private String injection;
	private String interestQuit;
	/**
	 * quitDate is plain text like date and is not compared with it.
	 */
	private String quitDate;
	private String degree;
	private String employer;
	private String educYears;
	/**
	 * Weight is a String, so its units and decimals are whatever the caller supplied.
	 */
	private String weight;
	private String other;
	private String textExtra1;
	private String textExtra2;
	

	/**
	 * Leaves all eight ints at 0 and every String null; callers must set what they need before
	 * reading it.
	 */
	public SocialHistoryRecord() {
		
	}
	
		/**
		 * Sets only date, numPartners and tobaccoForm; the other forty Strings stay null and all
		 * eight ints stay 0.
		 */
		public SocialHistoryRecord(String date, String numPartners, String tobaccoForm) {
			this.date = date;
			this.numPartners = numPartners;
			this.tobaccoForm = tobaccoForm;
		}



	public String getActivity() {
		return activity;
	}

	public String getAgeStartTobacco() {
		return ageStartTobacco;
	}

	public String getAgeStopped() {
		return ageStopped;
	}

	public String getAlcohol() {
		return alcohol;
	}

	public String getAlcoholHelp() {
		return alcoholHelp;
	}

	public String getCaffeine() {
		return caffeine;
	}

	public String getCalcium() {
		return calcium;
	}

	public String getCups() {
		return cups;
	}

	public String getDate() {
		return date;
	}

	public String getDegree() {
		return degree;
	}

	public String getDietRating() {
		return dietRating;
	}

	public String getDrinks() {
		return drinks;
	}

	public String getDrugHelp() {
		return drugHelp;
	}

	public String getDrugs() {
		return drugs;
	}

	public String getEducYears() {
		return educYears;
	}

	public String getEmployer() {
		return employer;
	}

	public String getEnjoyEx() {
		return enjoyEx;
	}

	public String getExFreq() {
		return exFreq;
	}

	public String getExercise() {
		return exercise;
	}

	public int getFkeyExtra1() {
		return fkeyExtra1;
	}

	public int getFkeyExtra2() {
		return fkeyExtra2;
	}

	public int getFkeyFacility() {
		return fkeyFacility;
	}

	public int getFkeyFamilyMember() {
		return fkeyFamilyMember;
	}

	public int getFkeyPhysician() {
		return fkeyPhysician;
	}

	public String getIfNotWhy() {
		return ifNotWhy;
	}

	public String getInjection() {
		return injection;
	}

	public int getIntExtra1() {
		return intExtra1;
	}

	public int getIntExtra2() {
		return intExtra2;
	}

	public String getInterestQuit() {
		return interestQuit;
	}

	/**
	 * Returns the stored text unchanged, or null if it was never set.
	 */
	public String getNumPartners() {
		return numPartners;
	}

	public String getOccYears() {
		return occYears;
	}

	public String getOccupation() {
		return occupation;
	}

	public String getOther() {
		return other;
	}

	public String getPacksPerDay() {
		return packsPerDay;
	}

	public String getPreviousTobaccoUser() {
		return previousTobaccoUser;
	}

	/**
	 * Returns 0 for a record whose key was never assigned.
	 */
	public int getPrimaryKey() {
		return primaryKey;
	}

	public String getQuitDate() {
		return quitDate;
	}

	public String getSameGender() {
		return sameGender;
	}

	public String getServings() {
		return servings;
	}

	public String getSexActive() {
		return sexActive;
	}

	public String getStd() {
		return std;
	}

	public String getStdScreen() {
		return stdScreen;
	}

	public String getSupplements() {
		return supplements;
	}

	public String getTextExtra1() {
		return textExtra1;
	}

	public String getTextExtra2() {
		return textExtra2;
	}

	public String getTobaccoForm() {
		return tobaccoForm;
	}

	public String getTobaccoUser() {
		return tobaccoUser;
	}

	public String getTypeEx() {
		return typeEx;
	}

	public String getVegFruit() {
		return vegFruit;
	}

	public String getWeight() {
		return weight;
	}

	public String getYears() {
		return years;
	}

	public void setActivity(String activity) {
		this.activity = activity;
	}

	public void setAgeStartTobacco(String ageStartTobacco) {
		this.ageStartTobacco = ageStartTobacco;
	}

	public void setAgeStopped(String ageStopped) {
		this.ageStopped = ageStopped;
	}

	public void setAlcohol(String alcohol) {
		this.alcohol = alcohol;
	}

	public void setAlcoholHelp(String alcoholHelp) {
		this.alcoholHelp = alcoholHelp;
	}

	public void setCaffeine(String caffeine) {
		this.caffeine = caffeine;
	}

	public void setCalcium(String calcium) {
		this.calcium = calcium;
	}

	public void setCups(String cups) {
		this.cups = cups;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setDegree(String degree) {
		this.degree = degree;
	}

	public void setDietRating(String dietRating) {
		this.dietRating = dietRating;
	}

	public void setDrinks(String drinks) {
		this.drinks = drinks;
	}

	public void setDrugHelp(String drugHelp) {
		this.drugHelp = drugHelp;
	}

	public void setDrugs(String drugs) {
		this.drugs = drugs;
	}

	public void setEducYears(String educYears) {
		this.educYears = educYears;
	}

	public void setEmployer(String employer) {
		this.employer = employer;
	}

	public void setEnjoyEx(String enjoyEx) {
		this.enjoyEx = enjoyEx;
	}

	public void setExFreq(String exFreq) {
		this.exFreq = exFreq;
	}

	public void setExercise(String exercise) {
		this.exercise = exercise;
	}

	public void setFkeyExtra1(int fkeyExtra1) {
		this.fkeyExtra1 = fkeyExtra1;
	}

	public void setFkeyExtra2(int fkeyExtra2) {
		this.fkeyExtra2 = fkeyExtra2;
	}

	public void setFkeyFacility(int fkeyFacility) {
		this.fkeyFacility = fkeyFacility;
	}

	public void setFkeyFamilyMember(int fkeyFamilyMember) {
		this.fkeyFamilyMember = fkeyFamilyMember;
	}

	public void setFkeyPhysician(int fkeyPhysician) {
		this.fkeyPhysician = fkeyPhysician;
	}

	public void setIfNotWhy(String ifNotWhy) {
		this.ifNotWhy = ifNotWhy;
	}

	public void setInjection(String injection) {
		this.injection = injection;
	}

	public void setIntExtra1(int intExtra1) {
		this.intExtra1 = intExtra1;
	}

	public void setIntExtra2(int intExtra2) {
		this.intExtra2 = intExtra2;
	}

	public void setInterestQuit(String interestQuit) {
		this.interestQuit = interestQuit;
	}

	public void setNumPartners(String numPartners) {
		this.numPartners = numPartners;
	}

	public void setOccYears(String occYears) {
		this.occYears = occYears;
	}

	public void setOccupation(String occupation) {
		this.occupation = occupation;
	}

	public void setOther(String other) {
		this.other = other;
	}

	public void setPacksPerDay(String packsPerDay) {
		this.packsPerDay = packsPerDay;
	}

	public void setPreviousTobaccoUser(String previousTobaccoUser) {
		this.previousTobaccoUser = previousTobaccoUser;
	}

	/**
	 * Overwrites the key without checks, so the class does not enforce uniqueness.
	 */
	public void setPrimaryKey(int primaryKey) {
		this.primaryKey = primaryKey;
	}

	public void setQuitDate(String quitDate) {
		this.quitDate = quitDate;
	}

	public void setSameGender(String sameGender) {
		this.sameGender = sameGender;
	}

	public void setServings(String servings) {
		this.servings = servings;
	}

	public void setSexActive(String sexActive) {
		this.sexActive = sexActive;
	}

	public void setStd(String std) {
		this.std = std;
	}

	public void setStdScreen(String stdScreen) {
		this.stdScreen = stdScreen;
	}

	public void setSupplements(String supplements) {
		this.supplements = supplements;
	}

	public void setTextExtra1(String textExtra1) {
		this.textExtra1 = textExtra1;
	}

	public void setTextExtra2(String textExtra2) {
		this.textExtra2 = textExtra2;
	}

	public void setTobaccoForm(String tobaccoForm) {
		this.tobaccoForm = tobaccoForm;
	}

	public void setTobaccoUser(String tobaccoUser) {
		this.tobaccoUser = tobaccoUser;
	}

	public void setTypeEx(String typeEx) {
		this.typeEx = typeEx;
	}

	public void setVegFruit(String vegFruit) {
		this.vegFruit = vegFruit;
	}

	/**
	 * Stores the reference as given, null included, and replaces any earlier value.
	 */
	public void setWeight(String weight) {
		this.weight = weight;
	}

	public void setYears(String years) {
		this.years = years;
	}
	

}
