/*
 * Holds one blood pressure reading: systolic, diastyolic and pulse values, the arm, a note, a
 * reading date kept as text, int keys and several extra int and text slots. Apart from
 * compareDate, every member is a getter or setter that stores or returns a value unchanged.
 */
package model;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.Locale;

public class BloodPressure
{

    private String arm;
    private int diastyolic;
    private int familyPid;
    /**
     * The extra key, int and text fields are carried as stored; nothing here gives them a meaning.
     */
    private int fkeyExtra1;
    private int fkeyExtra2;
    private int fkeyFacility;
    private int fkeyPhysician;
    private int intExtra1;
    private int intExtra2;
    private String note;
    private int pid;
    private int pulse;
    private String readingDate;
    private int systolic;
    private String textExtra1;
    private String textExtra2;

    /**
     * Parses readingDate with the device's short date style alone, with no month-first second try;
     * any text that style cannot read yields the current time, so a caller cannot tell a fallback
     * from a reading parsed as now.
     */
    public Date compareDate() {
        DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault());
        Date d;
        try {
            // DateFormat.parse may stop before the end of the text, so characters after a readable
            // date, such as a time, are ignored.
            d = df.parse(this.readingDate);
        } catch (ParseException e) {
            d = new Date();
        }
        return d;
    }

    public String getArm() {
        return arm;
    }

    public int getDiastyolic() {
        return diastyolic;
    }

    public int getFamilyPid() {
        return familyPid;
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

    public int getFkeyPhysician() {
        return fkeyPhysician;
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

    public int getPid() {
        return pid;
    }

    public int getPulse() {
        return pulse;
    }

    public String getReadingDate() {
        return readingDate;
    }

    public int getSystolic() {
        return systolic;
    }

    public String getTextExtra1() {
        return textExtra1;
    }

    public String getTextExtra2() {
        return textExtra2;
    }

    public void setArm(String arm) {
        this.arm = arm;
    }

    public void setDiastyolic(int diastyolic) {
        this.diastyolic = diastyolic;
    }

    public void setFamilyPid(int familyPid) {
        this.familyPid = familyPid;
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

    public void setFkeyPhysician(int fkeyPhysician) {
        this.fkeyPhysician = fkeyPhysician;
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

    public void setPid(int pid) {
        this.pid = pid;
    }

    public void setPulse(int pulse) {
        this.pulse = pulse;
    }

    public void setReadingDate(String readingDate) {
        this.readingDate = readingDate;
    }

    public void setSystolic(int systolic) {
        this.systolic = systolic;
    }

    public void setTextExtra1(String textExtra1) {
        this.textExtra1 = textExtra1;
    }

    public void setTextExtra2(String textExtra2) {
        this.textExtra2 = textExtra2;
    }
}
