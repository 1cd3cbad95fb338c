/*
 * Represents one immunization entry as a mutable bean: vaccine type, disease, dosage, booster and
 * notes, five date strings, int fkey fields and spare ints. Besides bare getters and setters,
 * compareDate turns date1 into a java.util.Date using the default locale's short date style and
 * falls back to the current moment when parsing fails. date2 through date5 play no part in that
 * conversion.
 */
package model;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.Locale;

public class Immunization {

   	private String booster;
   	private String date1;
   	private String date2;
   	private String date3;
   	private String date4;
   	private String date5;
   	private String disease;
   	private String dosage;
   	private int fkeyExtra1;
   	private int fkeyExtra2;
   	private int fkeyFacility;
   	private int fkeyFamilyMember;
   	private int fkeyPhysician;
   	private int intExtra1;
   	private int intExtra2;
   	private String notes;
   	private int primaryKey;
   	private String vaccineType;
	
	/**
	 * Strings start null and ints 0 until set.
	 */
	public Immunization(){
	}
   	
	/**
	 * Sets only these four fields; dosage, booster, date2 to date5, notes and primaryKey stay at
	 * their defaults.
	 */
	public Immunization(String vaccineType, String date1, int fkeyFamilyMember, String disease){
		this.vaccineType = vaccineType;
		this.date1 = date1;
		this.fkeyFamilyMember = fkeyFamilyMember;
		this.disease = disease;
	}
	
	
	
	/**
	 * The pattern depends on the JVM default locale, so the same stored date1 can parse on one
	 * machine and fall back on another. DateFormat.parse reads from the start of the text and can
	 * ignore trailing characters, so a valid date followed by extra text still parses.
	 */
	public Date compareDate(){
		DateFormat sdf = DateFormat.getDateInstance(DateFormat.SHORT,Locale.getDefault());
		// A failed parse returns new Date(), which carries the current time of day rather than
		// midnight, so an unparseable entry compares as later than any real past date.
		try {
			return sdf.parse(getDate1());
		} catch (ParseException e) {
			return new Date(); //if date not parseable, return today
		}
	}
	
	
	
 	public String getBooster(){
		return this.booster;
	}

 	public String getDate1(){
		return this.date1;
	}

 	public String getDate2(){
		return this.date2;
	}

 	public String getDate3(){
		return this.date3;
	}

 	public String getDate4(){
		return this.date4;
	}

 	public String getDate5(){
		return this.date5;
	}

 	public String getDisease(){
		return this.disease;
	}

 	public String getDosage(){
		return this.dosage;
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

 	public String getNotes(){
		return this.notes;
	}

 	public int getPrimaryKey(){
		return this.primaryKey;
	}

 	public String getVaccineType(){
		return this.vaccineType;
	}

 	public void setBooster(String booster){
		this.booster = booster;
	}

 	/**
 	 * Changing date1 changes what compareDate returns on its next call; no parsed value is cached.
 	 */
 	public void setDate1(String date1){
		this.date1 = date1;
	}

 	public void setDate2(String date2){
		this.date2 = date2;
	}

 	public void setDate3(String date3){
		this.date3 = date3;
	}

 	public void setDate4(String date4){
		this.date4 = date4;
	}

 	public void setDate5(String date5){
		this.date5 = date5;
	}

 	public void setDisease(String disease){
		this.disease = disease;
	}

 	public void setDosage(String dosage){
		this.dosage = dosage;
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

 	public void setNotes(String notes){
		this.notes = notes;
	}

 	public void setPrimaryKey(int primaryKey){
		this.primaryKey = primaryKey;
	}

 	public void setVaccineType(String vaccineType){
		this.vaccineType = vaccineType;
	}
}
