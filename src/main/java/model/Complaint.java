/*
 * Holds one complaint record with its questions, answers and symptoms, a date kept as text, and
 * int keys for linked records. compareDate reads the date text as a Date for comparison.
 * validateDateFormat normalizes its separators and checks for a two-digit month and day and a
 * four-digit year, rewriting the date field as it goes. The other members store and return values
 * unchanged.
 */
package model;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Complaint {

    private String answers;
    private String complaint;
    private String date;
    private int fkeyAppointment;
    private int fkeyDiagnosis;
    private int fkeyFamilyMember;
    private int fkeyPhysician;
    private int primaryKey;
    private String questions;
    private SimpleDateFormat sdf;
    private String symptoms;

    public Date compareDate() {
        DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault());
        String date = this.date;
        Date d;
        try {
            // The device's short date style is tried first, so whether month or day comes first in
            // the text is decided by the locale.
            d = df.parse(date);
        } catch (ParseException e) {
            // Then the month-first form that validateDateFormat checks; the current time only
            // when neither reads it.
            try {
                d = new SimpleDateFormat("MM/dd/yyyy", Locale.US).parse(date);
            } catch (ParseException e1) {
                d = new Date();
            }
        }
        return d;
    }

    /**
     * Gives the date text exactly as stored, with no parsing.
     */
    public String compareField() {
        return this.date;
    }

    public String getAnswers() {
        return answers;
    }

    public String getComplaint() {
        return complaint;
    }

    public String getDate() {
        return date;
    }

    public int getFkeyAppointment() {
        return fkeyAppointment;
    }

    public int getFkeyDiagnosis() {
        return fkeyDiagnosis;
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

    public String getSymptoms() {
        return symptoms;
    }

    public void setAnswers(String answers) {
        this.answers = answers;
    }

    public void setComplaint(String complaint) {
        this.complaint = complaint;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setFkeyAppointment(int fkeyAppointment) {
        this.fkeyAppointment = fkeyAppointment;
    }

    public void setFkeyDiagnosis(int fkeyDiagnosis) {
        this.fkeyDiagnosis = fkeyDiagnosis;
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

    public void setSymptoms(String symptoms) {
        this.symptoms = symptoms;
    }

    private String getDayString(String date, String regex)
    {
        // Takes the text between the first and last separator, matched literally by indexOf; any
        // length other than two gets one leading zero, so 7 becomes 07 while 123 becomes 0123 and
        // fails the later length check.
        String dateTemp = date.substring(date.indexOf(regex)+1, date.lastIndexOf(regex));
        if(dateTemp.length() != 2){
            dateTemp = "0" + dateTemp;
        }
        return dateTemp;
    }

    private String getMonthString(String date, String regex)
    {
        // The month is everything before the first separator, padded the same way.
        String dateTemp = date.substring(0, date.indexOf(regex));
        if(dateTemp.length() != 2){
            dateTemp = "0" + dateTemp;
        }
        return dateTemp;
    }

    private String getYearString(String date, String regex)
    {
        // The year is everything after the last separator, with no padding, so it must already be
        // four characters.
        return date.substring(date.lastIndexOf(regex)+1);
    }

    /**
     * Counts characters only, so letters of the right length pass.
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

        // The normalized text replaces the field, so getDate and compareDate see slashes
        // afterward; a null date throws here.
        date = date.replaceAll("[.-]", "/");

        int counter = 0;
        for(int i=0; i<=date.length()-1; i++){
            if(date.charAt(i) == '/'){
                counter++;
            }
        }

        // Two slashes guarantee distinct first and last positions, so the substring calls cannot
        // cross; 3.7. plus a four-digit year passes as 03 and 07, though the padded parts are
        // never stored.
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
