/*
 * Holds one appointment record and offers two date services. compareDate turns the stored date and
 * time text into a Date for comparison. validateDateFormat normalizes the date's separators and
 * checks for a two-digit month and day and a four-digit year, rewriting the date field as it goes,
 * so a later getDate or compareDate sees slashes. The other members are plain accessors over the
 * record's text and link keys.
 */
package model;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Appointment {

    private String date;
    private int fkeyComplaint;
    private int fkeyDrVisit;
    private int fkeyFacility;
    private int fkeyFamilyMember;
    private int fkeyPhysician;
    private int primaryKey;
    private String questions;
    private String reason;
    private SimpleDateFormat sdf;
    private String symptoms;

    private static String DATE_TIME_FORMAT = "MM/dd/yyyy hh:mm a";
    private String time;

    /**
     * Joins date and time with one space and tries the device's short date-time style first; a
     * null date or time turns into the text null and falls through, and the final fallback means
     * this never throws on unreadable text.
     */
    public Date compareDate() {
        DateFormat df = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, Locale.getDefault());
        String dateTime = date + " " + time;
        Date d;
        try {
            d = df.parse(dateTime);
        } catch (ParseException e) {
            // Then the month-first form of DATE_TIME_FORMAT; the current time only when neither
            // reads it.
            try {
                d = new SimpleDateFormat(DATE_TIME_FORMAT, Locale.US).parse(dateTime);
            } catch (ParseException e1) {
                d = new Date();
            }
        }
        return d;
    }

    public String compareField() {
        return this.date;
    }

    public String getDate() {
        return date;
    }

    public int getFkeyComplaint() {
        return fkeyComplaint;
    }

    public int getFkeyDrVisit() {
        return fkeyDrVisit;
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

    public int getPrimaryKey() {
        return primaryKey;
    }

    public String getQuestions() {
        return questions;
    }

    public String getReason() {
        return reason;
    }

    public String getSymptoms() {
        return symptoms;
    }

    public String getTime() {
        return time;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setFkeyComplaint(int fkeyComplaint) {
        this.fkeyComplaint = fkeyComplaint;
    }

    public void setFkeyDrVisit(int fkeyDrVisit) {
        this.fkeyDrVisit = fkeyDrVisit;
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

    public void setPrimaryKey(int primaryKey) {
        this.primaryKey = primaryKey;
    }

    public void setQuestions(String questions) {
        this.questions = questions;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setSymptoms(String symptoms) {
        this.symptoms = symptoms;
    }

    public void setTime(String time) {
        this.time = time;
    }

    private String getDayString(String date, String regex)
    {
        // The separator passed as regex is matched literally by indexOf; the day is the text
        // between its first and last occurrence, padded with one zero when not two long, so 7
        // becomes 07 but a three-character part grows to four and fails.
        String dateTemp = date.substring(date.indexOf(regex)+1, date.lastIndexOf(regex));
        if(dateTemp.length() != 2){
            dateTemp = "0" + dateTemp;
        }
        return dateTemp;
    }

    private String getMonthString(String date, String regex)
    {
        String dateTemp = date.substring(0, date.indexOf(regex));
        if(dateTemp.length() != 2){
            dateTemp = "0" + dateTemp;
        }
        return dateTemp;
    }

    private String getYearString(String date, String regex)
    {
        // The year is everything after the last separator, unpadded, so it must already be four
        // characters.
        return date.substring(date.lastIndexOf(regex)+1);
    }

    /**
     * Checks length only, not that the characters are digits.
     */
    private boolean validNumDigits(String date, int digits){
        if(date.length() > 0 && date.length() == digits)
            return true;
        else
            return false;
    }

    public boolean validateDateFormat()
    {
        boolean valid = false;

        String tempMonthStr;
        String tempDayStr;
        String tempYearStr;

        // Dots and dashes become slashes and the result is stored back into the field, so the
        // normalized form outlives this call; a null date throws NullPointerException here.
        date = date.replaceAll("[.-]", "/");

        int counter = 0;
        for(int i=0; i<=date.length()-1; i++){
            if(date.charAt(i) == '/'){
                counter++;
            }
        }

        // Exactly two slashes keep the first and last positions apart, so the substring calls
        // cannot cross; for 3-7- followed by a four-digit year, month and day pad to 03 and 07 and
        // it passes, though the padded parts are never stored.
        if(counter == 2){
            tempYearStr = getYearString(date, "/");
            tempDayStr = getDayString(date, "/");
            tempMonthStr = getMonthString(date, "/");
            if(validNumDigits(tempYearStr, 4) && validNumDigits(tempDayStr, 2) && validNumDigits(tempMonthStr, 2)){
                valid = true;
            }
        }

        return valid;
    }
}
