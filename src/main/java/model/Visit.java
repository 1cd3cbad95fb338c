/*
 * Holds one visit record as a plain mutable bean: a date string, free-text orders and treatment
 * plan, integer key fields (the fkey ones) for an appointment, complaint, diagnosis, facility,
 * physician and family member, plus spare text, integer and key slots. Every field is read and
 * written only through its getter and setter, with no validation, so int fields stay 0 and strings
 * stay null until set. The raw date string is also the value compareField offers for comparing
 * visits.
 */
package model;

public class Visit {
	private String date;
	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	private int fkeyAppnt;

	public int getFkeyAppnt() {
		return fkeyAppnt;
	}

	public void setFkeyAppnt(int fkeyAppnt) {
		this.fkeyAppnt = fkeyAppnt;
	}

	private int fkeyComplaint;

	public int getFkeyComplaint() {
		return fkeyComplaint;
	}

	public void setFkeyComplaint(int fkeyComplaint) {
		this.fkeyComplaint = fkeyComplaint;
	}

	private int fkeyDiagnosis;

	public int getFkeyDiagnosis() {
		return fkeyDiagnosis;
	}

	public void setFkeyDiagnosis(int fkeyDiagnosis) {
		this.fkeyDiagnosis = fkeyDiagnosis;
	}

	private int fkeyFacility;

	public int getFkeyFacility() {
		return fkeyFacility;
	}

	public void setFkeyFacility(int fkeyFacility) {
		this.fkeyFacility = fkeyFacility;
	}

	private int fkeyPhysician;

	public int getFkeyPhysician() {
		return fkeyPhysician;
	}

	public void setFkeyPhysician(int fkeyPhysician) {
		this.fkeyPhysician = fkeyPhysician;
	}

	private String orders;

	public String getOrders() {
		return orders;
	}

	public void setOrders(String orders) {
		this.orders = orders;
	}

	/**
	 * The record's own key, kept apart from the fkey fields that refer to other records; 0 means
	 * it has not been assigned.
	 */
	private int primaryKey;

	public int getPrimaryKey() {
		return primaryKey;
	}

	public void setPrimaryKey(int primaryKey) {
		this.primaryKey = primaryKey;
	}

	private String textExtra1;

	public String getTextExtra1() {
		return textExtra1;
	}

	public void setTextExtra1(String textExtra1) {
		this.textExtra1 = textExtra1;
	}

	private String textExtra2;

	public String getTextExtra2() {
		return textExtra2;
	}

	public void setTextExtra2(String textExtra2) {
		this.textExtra2 = textExtra2;
	}

	private String textExtra3;

	public String getTextExtra3() {
		return textExtra3;
	}

	public void setTextExtra3(String textExtra3) {
		this.textExtra3 = textExtra3;
	}

	private String textExtra4;

	public String getTextExtra4() {
		return textExtra4;
	}

	public void setTextExtra4(String textExtra4) {
		this.textExtra4 = textExtra4;
	}

	private String textExtra5;

	public String getTextExtra5() {
		return textExtra5;
	}

	public void setTextExtra5(String textExtra5) {
		this.textExtra5 = textExtra5;
	}

	private String textExtra6;

	public String getTextExtra6() {
		return textExtra6;
	}

	public void setTextExtra6(String textExtra6) {
		this.textExtra6 = textExtra6;
	}

	private int intExtra1;

	public int getIntExtra1() {
		return intExtra1;
	}

	public void setIntExtra1(int intExtra1) {
		this.intExtra1 = intExtra1;
	}

	private int intExtra2;

	public int getIntExtra2() {
		return intExtra2;
	}

	public void setIntExtra2(int intExtra2) {
		this.intExtra2 = intExtra2;
	}

	private int fkeyExtra1;

	public int getFkeyExtra1() {
		return fkeyExtra1;
	}

	public void setFkeyExtra1(int fkeyExtra1) {
		this.fkeyExtra1 = fkeyExtra1;
	}

	private int fkeyExtra2;

	public int getFkeyExtra2() {
		return fkeyExtra2;
	}

	public void setFkeyExtra2(int fkeyExtra2) {
		this.fkeyExtra2 = fkeyExtra2;
	}

	private String treatmentPlan;

	public String getTreatmentPlan() {
		return treatmentPlan;
	}

	public void setTreatmentPlan(String treatmentPlan) {
		this.treatmentPlan = treatmentPlan;
	}

	private int fkeyFamilyMember;

	public int getFkeyFamilyMember() {
		return fkeyFamilyMember;
	}

	public void setFkeyFamilyMember(int fkeyFamilyMember) {
		this.fkeyFamilyMember = fkeyFamilyMember;
	}

	/**
	 * Sets only the family member key, the date and textExtra4; every other field keeps its
	 * default of 0 or null until a setter is called.
	 */
	public Visit(int fkeyFamilyMember, String date, String textExtra4){

		this.fkeyFamilyMember = fkeyFamilyMember;
		this.date = date;
		this.textExtra4 = textExtra4;}

	/**
	 * Leaves every field at its default, for callers that fill the object through setters.
	 */
	public Visit(){}

	/**
	 * Returns the date string unchanged, so any ordering built on it is by characters, not by
	 * calendar: "10/01/2020" comes before "9/01/2020" because '1' is less than '9'.
	 */
	public String compareField(){
		return date;
	}

}
