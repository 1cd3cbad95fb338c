/*
 * Holds one family-history entry as a mutable bean: a primary key, an int link to a family member
 * and one to a relation, text for the condition, outcome and diagnosis date, and two spare int and
 * two spare text slots. Values enter through the constructors or setters and leave through the
 * getters unchanged. Nothing is validated, parsed or derived, and unset fields keep Java defaults
 * of 0 or null.
 */
package model;

public class FamilyHistoryRecord {
    private int primaryKey;
    private int fkeyFamilyMember;
    private String condition;
    private String outcome;
    private String textExtra2;
    private int intExtra2;
    private String dateDx;
    private int fkeyRelation;
    private int intExtra1;
    private String textExtra1;

    /**
     * Leaves every field at 0 or null, so callers fill the record through the setters afterwards.
     */
    public FamilyHistoryRecord() {
        super();
    }

    /**
     * Sets five of the ten fields; primaryKey, dateDx, fkeyRelation, intExtra1 and textExtra1 stay
     * at 0 or null until their setters run.
     */
    public FamilyHistoryRecord(int fkeyFamilyMember, String condition, String outcome, String textExtra2,
                               int intExtra2) {
        this.fkeyFamilyMember = fkeyFamilyMember;
        this.condition = condition;
        this.outcome = outcome;
        this.textExtra2 = textExtra2;
        this.intExtra2 = intExtra2;
    }

    public String getCondition() {
        return this.condition;
    }

    /**
     * Returns the diagnosis date as the raw String that was set, with no format check.
     */
    public String getDateDx() {
        return this.dateDx;
    }

    public int getFkeyFamilyMember() {
        return this.fkeyFamilyMember;
    }

    public int getFkeyRelation() {
        return this.fkeyRelation;
    }

    public int getIntExtra1() {
        return this.intExtra1;
    }

    public int getIntExtra2() {
        return this.intExtra2;
    }

    public String getOutcome() {
        return this.outcome;
    }

    /**
     * Stays 0 until setPrimaryKey runs, since neither constructor sets it.
     */
    public int getPrimaryKey() {
        return this.primaryKey;
    }

    public String getTextExtra1() {
        return this.textExtra1;
    }

    public String getTextExtra2() {
        return this.textExtra2;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public void setDateDx(String dateDx) {
        this.dateDx = dateDx;
    }

    public void setFkeyFamilyMember(int fkeyFamilyMember) {
        this.fkeyFamilyMember = fkeyFamilyMember;
    }

    public void setFkeyRelation(int fkeyRelation) {
        this.fkeyRelation = fkeyRelation;
    }

    public void setIntExtra1(int intExtra1) {
        this.intExtra1 = intExtra1;
    }

    public void setIntExtra2(int intExtra2) {
        this.intExtra2 = intExtra2;
    }

    public void setOutcome(String outcome) {
        this.outcome = outcome;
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
