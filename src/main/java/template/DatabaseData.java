/*
 * Holds one record's values as a plain mutable bean: a primary key, a date kept as text, five
 * integer reference fields, two text extras and two integer extras. Each is exposed through a
 * getter and a setter that store and return the value unchanged. Nothing is validated, copied or
 * derived, so unset ints read 0 and unset strings read null.
 */
package template;

public class DatabaseData {

    private int primaryKey;
    /**
     * Kept as a String, so this class never checks or parses a date format; callers must agree on
     * one.
     */
    private String date;
    /**
     * These reference ints have no sentinel value: 0 is both the default and a storable value, so
     * an unset reference can't be told apart from a real 0.
     */
    private int fkeyFamilyMember;
    private int fkeyPhysician;
    private int fkeyFacility;
    private int fkeyExtra1;
    private int fkeyExtra2;
    private String textExtra1;
    private String textExtra2;
    private int intExtra1;
    private int intExtra2;


    public String getDate() {
        return date;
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

    public int getFkeyFamilyMember() {
        return fkeyFamilyMember;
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

    public int getPrimaryKey() {
        return primaryKey;
    }

    public String getTextExtra1() {
        return textExtra1;
    }

    public String getTextExtra2() {
        return textExtra2;
    }

    public void setDate(String date) {
        this.date = date;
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

    public void setFkeyFamilyMember(int fkeyFamilyMember) {
        this.fkeyFamilyMember = fkeyFamilyMember;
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

    public void setPrimaryKey(int primaryKey) {
        this.primaryKey = primaryKey;
    }

    public void setTextExtra1(String textExtra1) {
        this.textExtra1 = textExtra1;
    }

    public void setTextExtra2(String textExtra2) {
        this.textExtra2 = textExtra2;
    }
}
