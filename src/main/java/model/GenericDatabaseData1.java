/*
 * Holds one record as a mutable bean of loosely named fields: a key, a date string, two byte
 * arrays, four booleans, four floats, and numbered int, text and foreign-key slots. Values go in
 * through the partial constructor or the setters and come back unchanged through matching getters.
 * Nothing is checked or converted, apart from the four boolean flags, which also have a
 * "true"/"false" string form. A field that is never assigned keeps its Java default, so readers
 * should treat 0, 0.0f, false and null as possibly never set.
 */
package model;

/**
 * There is no equals, hashCode or toString here, so two instances with identical field values
 * compare unequal and print in the default Object form.
 */
public class GenericDatabaseData1 {
    /**
     * Stays 0 unless setPrimaryKey is called, since neither constructor assigns it.
     */
    private int primaryKey;
    private String date;
    /**
     * Both byte arrays start as null and change only through setBytes1 and setBytes2; no
     * constructor takes them.
     */
    private byte[] bytes1;
    private byte[] bytes2;

    private boolean aBoolean1;
    private boolean aBoolean2;

    /**
     * The argument constructor never assigns this field, so only setFkeyPhysician changes it from
     * 0.
     */
    private int fkeyPhysician;

    private int fkeyFamilyMember;
    private int fkeyFacility;

    private int intExtra1;
    private String textExtra1;

    private int intExtra2;
    private int intExtra3;
    private int intExtra4;
    private int intExtra5;
    private String textExtra2;
    private String textExtra3;
    private String textExtra4;

    private String textExtra5;
    private String textExtra6;

    private int fkeyExtra1;
    private String textExtra7;
    private String textExtra8;
    private String textExtra9;
    private String textExtra10;
    private String textExtra11;
    private String textExtra12;

    private int fkeyExtra2;
    private int fkeyExtra3;
    private int fkeyExtra4;
    private int intExtra6;
    private int intExtra7;
    private int intExtra8;

    private float aFloat1;
    private float aFloat2;
    private float aFloat3;
    private float aFloat4;

    private int intExtra9;
    private int intExtra10;

    /**
     * Leaves every field at its default (0, 0.0f, false, null) for callers that fill the object
     * one setter at a time.
     */
    public GenericDatabaseData1() {
    }
    /**
     * Assigns only the nine given fields and leaves the rest at their defaults. For example, new
     * GenericDatabaseData1("d", 3, "a", "b", "c", 5, 7, true, 1.5f) gives getFkeyFamilyMember() 3,
     * getIntExtra10() 7 and getaFloat1() 1.5. For the same object, getIntExtra2() is 0,
     * getTextExtra2() is null and getBool2() is "false".
     */
    public GenericDatabaseData1(String date, int fkeyFamilyMember, String textExtra1, String textExtra7, String textExtra12, int intExtra1, int intExtra10, boolean aBoolean1, float aFloat1) {
        this.date = date;
        this.fkeyFamilyMember=fkeyFamilyMember;

        this.textExtra1=textExtra1;

        this.textExtra7=textExtra7;
        this.textExtra12=textExtra12;

        this.intExtra1=intExtra1;
        this.intExtra10=intExtra10;

        this.aBoolean1=aBoolean1;
        this.aFloat1=aFloat1;

     }

    // flags as "true"/"false" strings
    public String getBool1() { return isaBoolean1() ? "true" : "false"; }

    /**
     * Reads through isaBoolean2 rather than the field, so it reflects a value set by either
     * setaBoolean2 or setBool2.
     */
    public String getBool2() { return isaBoolean2() ? "true" : "false"; }

    public String getBool3() { return isaBoolean3() ? "true" : "false"; }

    public String getBool4() { return isaBoolean4() ? "true" : "false"; }

    /**
     * Returns the stored array itself, not a copy, so writing into the result changes this
     * object's bytes; the result is null if setBytes1 was never called.
     */
    public byte[] getBytes1() {
        return bytes1;
    }

    public byte[] getBytes2() {
        return bytes2;
    }

    public float getaFloat1() {
        return aFloat1;
    }

    public float getaFloat2() {
        return aFloat2;
    }

    public float getaFloat3() {
        return aFloat3;
    }

    public float getaFloat4() {
        return aFloat4;
    }

    public boolean isaBoolean1() {
        return aBoolean1;
    }

    public boolean isaBoolean2() {
        return aBoolean2;
    }

    public boolean isaBoolean3() {
        return aBoolean3;
    }

    public boolean isaBoolean4() {
        return aBoolean4;
    }

    /**
     * Declared below the methods, which Java allows; neither constructor here sets these two
     * flags, so they stay false until their setters run.
     */
    private boolean aBoolean3;
    private boolean aBoolean4;

    /**
     * The date is a plain String with no parsing or format check, so whatever the constructor or
     * setDate received comes back as is.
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

    public int getFkeyExtra3() {
        return fkeyExtra3;
    }

    public int getFkeyExtra4() {
        return fkeyExtra4;
    }

    public int getFkeyFacility() {
        return fkeyFacility;
    }

    public int getFkeyFamilyMember() {
        return fkeyFamilyMember;
    }

    public int getIntExtra1() {
        return intExtra1;
    }

    public int getIntExtra10() {
        return intExtra10;
    }

    public int getIntExtra2() { return intExtra2; }

    public int getIntExtra3() {
        return intExtra3;
    }

    public int getIntExtra4() { return intExtra4; }

    public int getIntExtra5() { return intExtra5; }

    public int getIntExtra6() {
        return intExtra6;
    }

    public int getIntExtra7() {
        return intExtra7;
    }

    public int getIntExtra8() {
        return intExtra8;
    }

    public int getIntExtra9() {
        return intExtra9;
    }

    public int getPrimaryKey() {
        return primaryKey;
    }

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

    public String getTextExtra2() {
        return textExtra2;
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

    public int getFkeyPhysician() {
        return fkeyPhysician;
    }

    /**
     * Only an exact, case-sensitive "true" gives true, so "TRUE", "1", "yes" or "" all give false.
     * A null argument throws NullPointerException from s.equals. Passing back the output of
     * getBool1 restores the same flag.
     */
    public void setBool1(String s) { this.setaBoolean1(s.equals("true")); }

    /**
     * Uses the same parsing as setBool1 and writes through setaBoolean2.
     */
    public void setBool2(String s) { this.setaBoolean2(s.equals("true")); }

    public void setBool3(String s) { this.setaBoolean3(s.equals("true")); }

    /**
     * Follows the setBool1 rule: anything but exactly "true" clears aBoolean4, and null throws.
     */
    public void setBool4(String s) { this.setaBoolean4(s.equals("true")); }

    public void setaBoolean1(boolean aBoolean1) {
        this.aBoolean1 = aBoolean1;
    }

    public void setaBoolean2(boolean aBoolean2) {
        this.aBoolean2 = aBoolean2;
    }

    public void setaBoolean3(boolean aBoolean3) {
        this.aBoolean3 = aBoolean3;
    }

    public void setaBoolean4(boolean aBoolean4) {
        this.aBoolean4 = aBoolean4;
    }

    public void setaFloat1(float aFloat1) {
        this.aFloat1 = aFloat1;
    }

    public void setaFloat2(float aFloat2) {
        this.aFloat2 = aFloat2;
    }

    public void setaFloat3(float aFloat3) {
        this.aFloat3 = aFloat3;
    }

    public void setaFloat4(float aFloat4) {
        this.aFloat4 = aFloat4;
    }

    /**
     * Keeps the caller's array reference without copying, so later changes the caller makes to
     * that array show through getBytes1.
     */
    public void setBytes1(byte[] bytes1) {
        this.bytes1 = bytes1;
    }

    /**
     * Works like setBytes1: the array is shared rather than copied, and null is stored as given.
     */
    public void setBytes2(byte[] bytes2) {
        this.bytes2 = bytes2;
    }

    /**
     * Accepts any string, null included; nothing checks that it looks like a date.
     */
    public void setDate(String date) {
        this.date = date;
    }

    public void setFkeyExtra2(int fkeyExtra2) {
        this.fkeyExtra2 = fkeyExtra2;
    }

    public void setFkeyExtra3(int fkeyExtra3) {
        this.fkeyExtra3 = fkeyExtra3;
    }

    public void setFkeyExtra4(int fkeyExtra4) {
        this.fkeyExtra4 = fkeyExtra4;
    }

    public void setFkeyFacility(int fkeyFacility) {
        this.fkeyFacility = fkeyFacility;
    }

    public void setFkeyFamilyMember(int fkeyFamilyMember) {
        this.fkeyFamilyMember = fkeyFamilyMember;
    }

    public void setIntExtra1(int intExtra1) {
        this.intExtra1 = intExtra1;
    }

    public void setIntExtra10(int intExtra10) {
        this.intExtra10 = intExtra10;
    }

    public void setIntExtra2(int intExtra2) { this.intExtra2 = intExtra2; }

    public void setIntExtra3(int intExtra3) {
        this.intExtra3 = intExtra3;
    }

    public void setIntExtra4(int intExtra4) { this.intExtra4 = intExtra4; }

    public void setIntExtra5(int intExtra5) { this.intExtra5 = intExtra5; }

    public void setIntExtra6(int intExtra6) {
        this.intExtra6 = intExtra6;
    }

    public void setIntExtra7(int intExtra7) {
        this.intExtra7 = intExtra7;
    }

    public void setIntExtra8(int intExtra8) {
        this.intExtra8 = intExtra8;
    }

    public void setIntExtra9(int intExtra9) {
        this.intExtra9 = intExtra9;
    }

    /**
     * The key is only stored; nothing here compares it with other records or rejects 0 or negative
     * values.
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

    public void setTextExtra2(String textExtra2) {
        this.textExtra2 = textExtra2;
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

    public void setTextExtra6(String textExtra6) { this.textExtra6 = textExtra6; }

    public void setTextExtra7(String textExtra7) {
        this.textExtra7 = textExtra7;
    }

    public void setTextExtra8(String textExtra8) {
        this.textExtra8 = textExtra8;
    }

    public void setTextExtra9(String textExtra9) {
        this.textExtra9 = textExtra9;
    }

    public void setFkeyPhysician(int fkeyPhysician) {
        this.fkeyPhysician = fkeyPhysician;
    }

    /**
     * fkeyExtra1 has no constructor parameter, so this setter is the only way to give it a value
     * other than 0.
     */
    public void setFkeyExtra1(int fkeyExtra1) {
        this.fkeyExtra1 = fkeyExtra1;
    }
}
