/*
 * Holds one surgery entry as a mutable bean and adds two helpers that work on the String date
 * field. validateDateFormat rewrites date in place, turning '.' and '-' into '/', and accepts it
 * only when it splits into a two-digit month, a two-digit day and a four-digit year. compareDate
 * turns the same field into a Date, so calling validateDateFormat first lets a dashed or dotted
 * date reach it in slash form.
 */
package model;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Surgery {

    private int primaryKey;
    private int fkeyFamily;
    private int fkeyFacility;
    private int fkeySurgeon;
    private int fkeyAnesthesiologist;
    private int fkeyReferingPhysician;
    private String date;
    private String nameOfSurgery;
    private String reason;
    private SimpleDateFormat sdf;
    private String results;
    private String afterCare;
    private String notes;

    /**
     * Takes the text between the first and last delimiter and adds one leading zero when its
     * length is not 2, so "7" becomes "07" while "123" becomes "0123" and then fails the length
     * check.
     */
    private String getDayString(String delimited, String delimiter) {

	String dayOfMonth = delimited.substring(delimited.indexOf(delimiter) + 1,
		delimited.lastIndexOf(delimiter));

	if (dayOfMonth.length() != 2) {

	    dayOfMonth = "0" + dayOfMonth;

	}

	return dayOfMonth;

    }

    /**
     * Takes the text before the first delimiter and pads it the same way, so "3" becomes "03".
     */
    private String getMonthString(String delimited, String delimiter) {

	String month = delimited.substring(0, delimited.indexOf(delimiter));

	if (month.length() != 2) {

	    month = "0" + month;

	}

	return month;

    }

    /**
     * Takes everything after the last delimiter with no padding, so "20" stays two characters and
     * fails the four-digit rule.
     */
    private String getYearString(String delimited, String delimiter) {

	return delimited.substring(delimited.lastIndexOf(delimiter) + 1);

    }

    /**
     * True only when the length equals numDigitsToCheck; the characters are not checked to be
     * digits.
     */
    private boolean validNumDigits(String dateSeg, int numDigitsToCheck) {

	if (dateSeg.length() > 0 && dateSeg.length() == numDigitsToCheck) {

	    return true;

	} else {

	    return false;

	}

    }

    public Date compareDate() {

	// Tries the default locale's short style first, so the same text can give different dates on
	// machines with different locales.
	DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.SHORT,
		Locale.getDefault());

	String dateString = date;
	Date convertedDate = new Date();
	try {
	    convertedDate = dateFormat.parse(dateString);
	} catch (ParseException e) {
	    // then the month-first form that validateDateFormat checks; dates neither reads fall
	    // back to the current date
	    try {
		convertedDate = new SimpleDateFormat("MM/dd/yyyy", Locale.US).parse(dateString);
	    } catch (ParseException e1) {
		// keeps the current date
	    }
	}

	return convertedDate;
    }

    public String getAfterCare() {
        return afterCare;
    }

    public String getDate() {
	return date;
    }

    public int getFkeyAnesthesiologist() {
	return fkeyAnesthesiologist;
    }

    public int getFkeyFacility() {
	return fkeyFacility;
    }

    public int getFkeyFamily() {
	return fkeyFamily;
    }

    public int getFkeyReferingPhysician() {
	return fkeyReferingPhysician;
    }

    public int getFkeySurgeon() {
	return fkeySurgeon;
    }

    public String getNameOfSurgery() {
	return nameOfSurgery;
    }

    public String getNotes() {
        return notes;
    }

    public int getPrimaryKey() {
	return primaryKey;
    }

    public String getReason() {
	return reason;
    }

    public String getResults() {
        return results;
    }

    public void setAfterCare(String afterCare) {
        this.afterCare = afterCare;
    }

    public void setDate(String date) {
	this.date = date;
    }

    public void setFkeyAnesthesiologist(int fkeyAnesthesiologist) {
	this.fkeyAnesthesiologist = fkeyAnesthesiologist;
    }

    public void setFkeyFacility(int fkeyFacility) {
	this.fkeyFacility = fkeyFacility;
    }

    public void setFkeyFamily(int fkeyFamily) {
	this.fkeyFamily = fkeyFamily;
    }

    public void setFkeyReferingPhysician(int fkeyReferingPhysician) {
	this.fkeyReferingPhysician = fkeyReferingPhysician;
    }

    public void setFkeySurgeon(int fkeySurgeon) {
	this.fkeySurgeon = fkeySurgeon;
    }

    public void setNameOfSurgery(String nameOfSurgery) {
	this.nameOfSurgery = nameOfSurgery;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setPrimaryKey(int primaryKey) {
	this.primaryKey = primaryKey;
    }

    public void setReason(String reason) {
	this.reason = reason;
    }

    public void setResults(String results) {
        this.results = results;
    }

    public boolean validateDateFormat() {

	boolean validDate = false;

	// Reassigns the field itself, so the normalized text stays after the call even when the result
	// is false; a null date throws NullPointerException here.
	date = date.replaceAll("[.-]", "/");

	int slashes = 0;

	for (int i = 0; i <= date.length() - 1; i++) {
	    if (date.charAt(i) == '/') {
		slashes++;
	    }
	}

	// Requires exactly two slashes, so "3/7" or "3/7/20/20" returns false without being split.
	if (slashes == 2) {
	    String year = getYearString(date, "/");
	    String month = getMonthString(date, "/");
	    String day = getDayString(date, "/");

	    // "3-7-2020" becomes "3/7/2020" and gives year "2020", month "03" and day "07", so it
	    // passes, though the field keeps the unpadded text. "2020-03-07" gives year "07" and
	    // fails.
	    if (validNumDigits(year, 4) && validNumDigits(month, 2)
		    && validNumDigits(day, 2)) {

		validDate = true;

	    }
	}

	return validDate;

    }

}
