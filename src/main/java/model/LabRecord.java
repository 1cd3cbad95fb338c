/*
 * A single lab result lives here as a mutable bean: test name and panel, specimen id, numeric and
 * string results with units and reference range, several date strings, int fkey fields, and spare
 * boolean, float, int and text slots. Beyond bare accessors it adds string bridges, getBool and
 * setBool, that map "true"/"false" text to aBoolean1 and aBoolean2. compareDate parses the date
 * field with the default locale's short date style and falls back to the current moment.
 */
package model;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.Locale;

public class LabRecord {

   	private boolean aBoolean1;
   	private boolean aBoolean2;
   	private float aFloat1;
   	private float aFloat2;
   	private String date;
   	private String dateCollected;
   	private String dateOrdered;
   	private String dateReported;
   	private int fkeyExtra1;
   	private int fkeyExtra2;
   	private int fkeyFacility;
   	private int fkeyFamilyMember;
   	private int fkeyPhysician;
   	private int intExtra1;
   	private int intExtra2;
   	private String note;
   	private int primaryKey;
   	private String referenceRange;
   	/**
   	 * resultAbnormal is a float like resultNumeric; nothing here derives it from the numeric
   	 * result or referenceRange.
   	 */
   	private float resultAbnormal;
   	private float resultNumeric;
   	private String resultString;
   	private String resultUnits;
   	private String specimenId;
   	private String testName;
   	private String testPanel;
   	private String textExtra1;
   	private String textExtra2;
	
	public LabRecord(){
	}
	
	/**
	 * Sets only these four fields; the booleans start false, floats 0.0, ints 0 and the other
	 * strings null.
	 */
	public LabRecord(String date, int fkeyFacility, String dateCollected, String testName){
		this.date = date;
		this.fkeyFacility = fkeyFacility;
		this.dateCollected = dateCollected;
		this.testName = testName;
	}
   	
	/**
	 * Yields exactly "true" or "false", which setBool1 reads back to the same boolean.
	 */
	public String getBool1(){
		return (isaBoolean1()?"true":"false");
	}
	public String getBool2(){
		return (isaBoolean2()?"true":"false");
	}

	/**
	 * Uses date, not dateCollected, dateOrdered or dateReported. The short style comes from the
	 * JVM default locale, so a stored string can parse on one machine and fall back on another,
	 * and parsing may stop early and ignore trailing text.
	 */
	public Date compareDate(){
		DateFormat sdf = DateFormat.getDateInstance(DateFormat.SHORT,Locale.getDefault());
		// The fallback new Date() carries the current time, not midnight, so an unparseable record
		// compares as later than any real past date.
		try {
			return sdf.parse(getDate());
		} catch (ParseException e) {
			return new Date(); //if date not parseable, return today
		}
	}
	
 	public String getDate(){
		return this.date;
	}

 	public String getDateCollected(){
		return this.dateCollected;
	}

 	public String getDateOrdered(){
		return this.dateOrdered;
	}

 	public String getDateReported(){
		return this.dateReported;
	}

 	public int getFkeyExtra1(){
		return this.fkeyExtra1;
	}

 	public int getFkeyExtra2(){
		return this.fkeyExtra2;
	}

 	public int getFkeyFacility(){
		return this.fkeyFacility;
	}

 	public int getFkeyFamilyMember(){
		return this.fkeyFamilyMember;
	}

 	public int getFkeyPhysician(){
		return this.fkeyPhysician;
	}

 	public int getIntExtra1(){
		return this.intExtra1;
	}

 	public int getIntExtra2(){
		return this.intExtra2;
	}

 	public String getNote(){
		return this.note;
	}

 	public int getPrimaryKey(){
		return this.primaryKey;
	}

 	public String getReferenceRange(){
		return this.referenceRange;
	}

 	public float getResultAbnormal(){
		return this.resultAbnormal;
	}

 	public float getResultNumeric(){
		return this.resultNumeric;
	}

 	public String getResultString(){
		return this.resultString;
	}

 	public String getResultUnits(){
		return this.resultUnits;
	}

 	public String getSpecimenId(){
		return this.specimenId;
	}

 	public String getTestName(){
		return this.testName;
	}

 	public String getTestPanel(){
		return this.testPanel;
	}

 	public String getTextExtra1(){
		return this.textExtra1;
	}

 	public String getTextExtra2(){
		return this.textExtra2;
	}

 	public float getaFloat1(){
		return this.aFloat1;
	}

 	public float getaFloat2(){
		return this.aFloat2;
	}

 	public boolean isaBoolean1(){
		return this.aBoolean1;
	}

 	public boolean isaBoolean2(){
		return this.aBoolean2;
	}

 	/**
 	 * Only the exact, case-sensitive text "true" sets the flag; "True", "yes" or "" give false. b
 	 * must not be null, since equals is called on it.
 	 */
 	public void setBool1(String b){
		setaBoolean1(b.equals("true"));
	}

 	/**
 	 * Same rule as setBool1, applied to aBoolean2.
 	 */
 	public void setBool2(String b){
 		setaBoolean2(b.equals("true"));
 	}

 	/**
 	 * Changing date changes the next compareDate result; no parsed value is kept.
 	 */
 	public void setDate(String date){
		this.date = date;
	}

 	public void setDateCollected(String dateCollected){
		this.dateCollected = dateCollected;
	}

 	public void setDateOrdered(String dateOrdered){
		this.dateOrdered = dateOrdered;
	}

 	public void setDateReported(String dateReported){
		this.dateReported = dateReported;
	}

 	public void setFkeyExtra1(int fkeyExtra1){
		this.fkeyExtra1 = fkeyExtra1;
	}

 	public void setFkeyExtra2(int fkeyExtra2){
		this.fkeyExtra2 = fkeyExtra2;
	}

 	public void setFkeyFacility(int fkeyFacility){
		this.fkeyFacility = fkeyFacility;
	}

 	public void setFkeyFamilyMember(int fkeyFamilyMember){
		this.fkeyFamilyMember = fkeyFamilyMember;
	}

 	public void setFkeyPhysician(int fkeyPhysician){
		this.fkeyPhysician = fkeyPhysician;
	}

 	public void setIntExtra1(int intExtra1){
		this.intExtra1 = intExtra1;
	}

 	public void setIntExtra2(int intExtra2){
		this.intExtra2 = intExtra2;
	}

 	public void setNote(String note){
		this.note = note;
	}

 	public void setPrimaryKey(int primaryKey){
		this.primaryKey = primaryKey;
	}

 	public void setReferenceRange(String referenceRange){
		this.referenceRange = referenceRange;
	}

 	public void setResultAbnormal(float resultAbnormal){
		this.resultAbnormal = resultAbnormal;
	}

 	public void setResultNumeric(float resultNumeric){
		this.resultNumeric = resultNumeric;
	}

 	public void setResultString(String resultString){
		this.resultString = resultString;
	}

 	public void setResultUnits(String resultUnits){
		this.resultUnits = resultUnits;
	}

 	public void setSpecimenId(String specimenId){
		this.specimenId = specimenId;
	}

 	public void setTestName(String testName){
		this.testName = testName;
	}

 	public void setTestPanel(String testPanel){
		this.testPanel = testPanel;
	}

 	public void setTextExtra1(String textExtra1){
		this.textExtra1 = textExtra1;
	}

 	public void setTextExtra2(String textExtra2){
		this.textExtra2 = textExtra2;
	}

 	/**
 	 * setBool1 writes through here too, so the string and boolean forms always agree.
 	 */
 	public void setaBoolean1(boolean aBoolean1){
		this.aBoolean1 = aBoolean1;
	}

 	public void setaBoolean2(boolean aBoolean2){
		this.aBoolean2 = aBoolean2;
	}

 	/**
 	 * Spare float slots; no method here reads them besides their getters.
 	 */
 	public void setaFloat1(float aFloat1){
		this.aFloat1 = aFloat1;
	}

 	public void setaFloat2(float aFloat2){
		this.aFloat2 = aFloat2;
	}
}
