/*
 * Holds one weight reading: the numeric weight, its unit as free text, a note, the reading date as
 * a string, integer keys for facility, physician and family member, and spare text, integer and
 * key slots. Fields are plain accessors with no validation. compareDate converts the date string
 * to a Date for ordering and substitutes the current time when parsing fails.
 */
package model;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.Locale;

public class Weight {
	private int pid;

	public int getPid() {
		return pid;
	}

	public void setPid(int pid) {
		this.pid = pid;
	}

	private float weight;

	public float getWeight() {
		return weight;
	}

	public void setWeight(float weight) {
		this.weight = weight;
	}

	private String readingDate;

	public String getReadingDate() {
		return readingDate;
	}

	public void setReadingDate(String readingDate) {
		this.readingDate = readingDate;
	}

	/**
	 * Parses readingDate with the default locale's SHORT date style, building a formatter per
	 * call; "3/14/21" parses under a US locale, while a string in another pattern does not.
	 */
	public  Date compareDate(){
		DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault());
		Date date = null;
		try {
			date = df.parse(readingDate);
		}
		catch(ParseException pe){
			// put a default date
			date = new Date();
		}

		return date;
	}

	/**
	 * Stored beside the float weight only as text; no conversion between units takes place, so
	 * readings in different units are not comparable by the weight value alone.
	 */
	private String unit;

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	private String note;

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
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

	/**
	 * Key of the family member the reading belongs to; 0 when unset.
	 */
	private int familyPid;

	public int getFamilyPid() {
		return familyPid;
	}

	public void setFamilyPid(int familyPid) {
		this.familyPid = familyPid;
	}


}
