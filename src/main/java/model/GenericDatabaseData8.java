/*
 * Stores one record's columns as a mutable bean whose getters and setters read and overwrite
 * single fields without side effects. An instance starts either empty, with all defaults, or with
 * eight fields set by the short constructor, and is completed by setters. Keys are plain ints and
 * text is raw Strings, so format and reference rules belong to the calling code.
 */
package model;

/**
 * Equality is Object's identity check, since equals and hashCode are not overridden.
 */
public class GenericDatabaseData8 {
	
	// columns always in database
	private int primaryKey;
	/**
	 * Reads 0 until set; 0 is indistinguishable from an explicitly stored 0.
	 */
	private int fkeyFacility; 
	private int fkeyFamilyMember;
	
	// columns specific to the data type
	private String date;
	/**
	 * Set by the short constructor or setFkeyPhysician and returned unchanged; no check against
	 * other keys happens here.
	 */
	private int fkeyPhysician;
	private int fkeyExtra1;
	private int fkeyExtra2;
	/**
	 * Text slots start null and hold whatever String was last stored, empty strings included.
	 */
	private String textExtra1;
	private String textExtra2;
	private String textExtra3;
	private String textExtra4;
	private String textExtra5;
	private String textExtra6;
	private String textExtra7;
	private String textExtra8;
	private String textExtra9;
	private String textExtra10;
	private String textExtra11;
	private String textExtra12;
	private String textExtra13;
	private String textExtra14;
	private String textExtra15;
	private String textExtra16;
	private String textExtra17;
	private String textExtra18;
	private String textExtra19;
	private String textExtra20;
	
	/**
	 * Int slots start at 0 and take any int value, including negative ones.
	 */
	private int intExtra1;
	private int intExtra2;
	private int intExtra3;
	private int intExtra4;
	private int intExtra5;
	
	/**
	 * Float slots start at 0.0f; values are kept as given, with no rounding.
	 */
	private float aFloat1;
	private float aFloat2;
	
	/**
	 * Every String is null, every int 0 and every float 0.0f after this constructor.
	 */
	public GenericDatabaseData8() {}

	//minimal constructor
	public GenericDatabaseData8(String date, int fkeyPhysician, String textExtra2, String textExtra6, String textExtra12, String textExtra20, int intExtra2, float aFloat2) {
		// Assigns only date, fkeyPhysician, textExtra2, textExtra6, textExtra12, textExtra20,
		// intExtra2 and aFloat2. For instance, after new GenericDatabaseData8("t", 2, "a", "b",
		// "c", "z", 5, 0.5f), getIntExtra1() is 0 and getFkeyFacility() is 0 until set.
		super();
		this.date = date;
		this.fkeyPhysician = fkeyPhysician;
		this.textExtra2 = textExtra2;
		this.textExtra6 = textExtra6;
		this.textExtra12 = textExtra12;
		this.textExtra20 = textExtra20;
		this.intExtra2 = intExtra2;
		this.aFloat2 = aFloat2;
	}
	
	/**
	 * Yields null when no date was ever supplied.
	 */
	public String getDate() {
		return date;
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

	public int getIntExtra1() {
		return intExtra1;
	}

	public int getIntExtra2() {
		return intExtra2;
	}

	public int getIntExtra3() {
		return intExtra3;
	}

	public int getIntExtra4() {
		return intExtra4;
	}

	public int getIntExtra5() {
		return intExtra5;
	}

	public int getPrimaryKey() {
		return primaryKey;
	}

	/**
	 * Returns the exact reference last stored, or null if the slot was never set.
	 */
	public String getTextExtra1() {
		return textExtra1;
	}

	public String getTextExtra10() {
		return textExtra10;
	}

	public String getTextExtra11() {
		return textExtra11;
	}

	public String getTextExtra12() {
		return textExtra12;
	}

	public String getTextExtra13() {
		return textExtra13;
	}

	public String getTextExtra14() {
		return textExtra14;
	}

	public String getTextExtra15() {
		return textExtra15;
	}

	public String getTextExtra16() {
		return textExtra16;
	}

	public String getTextExtra17() {
		return textExtra17;
	}

	public String getTextExtra18() {
		return textExtra18;
	}

	public String getTextExtra19() {
		return textExtra19;
	}

	public String getTextExtra2() {
		return textExtra2;
	}

	public String getTextExtra20() {
		return textExtra20;
	}

	public String getTextExtra3() {
		return textExtra3;
	}

	public String getTextExtra4() {
		return textExtra4;
	}

	public String getTextExtra5() {
		return textExtra5;
	}

	public String getTextExtra6() {
		return textExtra6;
	}

	public String getTextExtra7() {
		return textExtra7;
	}

	public String getTextExtra8() {
		return textExtra8;
	}

	public String getTextExtra9() {
		return textExtra9;
	}

	/**
	 * Stays 0.0f for objects built by either constructor until setaFloat1 runs.
	 */
	public float getaFloat1() {
		return aFloat1;
	}

	public float getaFloat2() {
		return aFloat2;
	}

	/**
	 * Takes any String without format checks; null clears the date back to its initial state.
	 */
	public void setDate(String date) {
		this.date = date;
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

	public void setIntExtra1(int intExtra1) {
		this.intExtra1 = intExtra1;
	}

	public void setIntExtra2(int intExtra2) {
		this.intExtra2 = intExtra2;
	}

	public void setIntExtra3(int intExtra3) {
		this.intExtra3 = intExtra3;
	}

	public void setIntExtra4(int intExtra4) {
		this.intExtra4 = intExtra4;
	}

	public void setIntExtra5(int intExtra5) {
		this.intExtra5 = intExtra5;
	}

	/**
	 * Changes only this field; nothing here keeps keys unique or positive.
	 */
	public void setPrimaryKey(int primaryKey) {
		this.primaryKey = primaryKey;
	}

	public void setTextExtra1(String textExtra1) {
		this.textExtra1 = textExtra1;
	}

	public void setTextExtra10(String textExtra10) {
		this.textExtra10 = textExtra10;
	}

	public void setTextExtra11(String textExtra11) {
		this.textExtra11 = textExtra11;
	}

	public void setTextExtra12(String textExtra12) {
		this.textExtra12 = textExtra12;
	}

	public void setTextExtra13(String textExtra13) {
		this.textExtra13 = textExtra13;
	}

	public void setTextExtra14(String textExtra14) {
		this.textExtra14 = textExtra14;
	}

	public void setTextExtra15(String textExtra15) {
		this.textExtra15 = textExtra15;
	}

	public void setTextExtra16(String textExtra16) {
		this.textExtra16 = textExtra16;
	}

	public void setTextExtra17(String textExtra17) {
		this.textExtra17 = textExtra17;
	}

	public void setTextExtra18(String textExtra18) {
		this.textExtra18 = textExtra18;
	}

	public void setTextExtra19(String textExtra19) {
		this.textExtra19 = textExtra19;
	}

	public void setTextExtra2(String textExtra2) {
		this.textExtra2 = textExtra2;
	}

	public void setTextExtra20(String textExtra20) {
		this.textExtra20 = textExtra20;
	}

	public void setTextExtra3(String textExtra3) {
		this.textExtra3 = textExtra3;
	}

	public void setTextExtra4(String textExtra4) {
		this.textExtra4 = textExtra4;
	}

	public void setTextExtra5(String textExtra5) {
		this.textExtra5 = textExtra5;
	}

	public void setTextExtra6(String textExtra6) {
		this.textExtra6 = textExtra6;
	}

	public void setTextExtra7(String textExtra7) {
		this.textExtra7 = textExtra7;
	}

	public void setTextExtra8(String textExtra8) {
		this.textExtra8 = textExtra8;
	}

	public void setTextExtra9(String textExtra9) {
		this.textExtra9 = textExtra9;
	}

	public void setaFloat1(float aFloat1) {
		this.aFloat1 = aFloat1;
	}

	/**
	 * Overwrites the second float, which the short constructor is the only other way to set.
	 */
	public void setaFloat2(float aFloat2) {
		this.aFloat2 = aFloat2;
	}

}
