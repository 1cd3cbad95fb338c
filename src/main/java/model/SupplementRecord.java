/*
 * Holds one supplement entry as a mutable bean. Its int fields hold the family member, physician,
 * primary key and extras. Its String fields hold name, form, strength, serving size, three dates,
 * a note and a current flag kept as text. The three-argument constructor sets the member number
 * and the product description, and everything else arrives through setters and is read back
 * unchanged through getters.
 */
package model;

public class SupplementRecord {

	private int fkeyPhysician;
	private int fkeyFamilyMember;
	private int primaryKey;
	/**
	 * date, startDate and endDate are unrelated strings; nothing checks that startDate comes
	 * before endDate or that either one parses.
	 */
	private String date;
	private String startDate;
	private String endDate;
	private String supplementName;
	private String form;
	private String note;
	/**
	 * current is a String rather than a boolean, so any text is kept and no value is treated as
	 * special here.
	 */
	private String current;
	private int fkeyExtra1;
	private int fkeyExtra2;
	private int intExtra1;
	private int intExtra2;
	private String textExtra1;
	private String textExtra2;
	/**
	 * strength and servingSize are declared last but act like the other text fields and default to
	 * null.
	 */
	private String strength;
	private String servingSize;

	/**
	 * Leaves the ints at 0 and the Strings null.
	 */
	public SupplementRecord() {
		
	}

	/**
	 * Sets only fkeyFamilyMember, supplementName and form; date, current, strength and the rest
	 * stay null or 0.
	 */
	public SupplementRecord(int fkeyFamilyMember, String supplementName, String form) {
		this.fkeyFamilyMember = fkeyFamilyMember;
		this.supplementName = supplementName;
		this.form = form;
	}
	
	public String getCurrent() {
		return current;
	}

	public String getDate() {
		return date;
	}

	public String getEndDate() {
		return endDate;
	}

	public int getFkeyExtra1() {
		return fkeyExtra1;
	}

	public int getFkeyExtra2() {
		return fkeyExtra2;
	}

	public int getFkeyFamilyMember() {
		return fkeyFamilyMember;
	}

	public int getFkeyPhysician() {
		return fkeyPhysician;
	}

	public String getForm() {
		return form;
	}

	public int getIntExtra1() {
		return intExtra1;
	}

	public int getIntExtra2() {
		return intExtra2;
	}

	public String getNote() {
		return note;
	}

	public int getPrimaryKey() {
		return primaryKey;
	}

	public String getServingSize() {
		return servingSize;
	}

	public String getStartDate() {
		return startDate;
	}

	public String getStrength() {
		return strength;
	}

	public String getSupplementName() {
		return supplementName;
	}

	public String getTextExtra1() {
		return textExtra1;
	}

	public String getTextExtra2() {
		return textExtra2;
	}

	/**
	 * Stores the text as given; setting endDate does not change current, and setting current does
	 * not change endDate.
	 */
	public void setCurrent(String current) {
		this.current = current;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public void setFkeyExtra1(int fkeyExtra1) {
		this.fkeyExtra1 = fkeyExtra1;
	}

	public void setFkeyExtra2(int fkeyExtra2) {
		this.fkeyExtra2 = fkeyExtra2;
	}

	public void setFkeyFamilyMember(int fkeyFamilyMember) {
		this.fkeyFamilyMember = fkeyFamilyMember;
	}

	public void setFkeyPhysician(int fkeyPhysician) {
		this.fkeyPhysician = fkeyPhysician;
	}

	public void setForm(String form) {
		this.form = form;
	}

	public void setIntExtra1(int intExtra1) {
		this.intExtra1 = intExtra1;
	}

	public void setIntExtra2(int intExtra2) {
		this.intExtra2 = intExtra2;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public void setPrimaryKey(int primaryKey) {
		this.primaryKey = primaryKey;
	}

	public void setServingSize(String servingSize) {
		this.servingSize = servingSize;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public void setStrength(String strength) {
		this.strength = strength;
	}

	public void setSupplementName(String supplementName) {
		this.supplementName = supplementName;
	}

	public void setTextExtra1(String textExtra1) {
		this.textExtra1 = textExtra1;
	}

	public void setTextExtra2(String textExtra2) {
		this.textExtra2 = textExtra2;
	}
	


}
