/*
 * Holds one allergy record as plain mutable fields, each with a getter and setter that store and
 * return the value unchanged, so no date, duration or type checking happens here.
 */
package model;

public class Allergy {

    private String allergen;
    private String duration;
    private String end_date;
    /**
     * Links to other records by key; like every int field here it reads 0 until its setter is
     * called.
     */
    private int familyMemberPid;
    private int physicianPid;
    private int primaryKey;
    private String reaction;
    /**
     * Start and end dates are free text, so whatever format a caller stores comes back as is.
     */
    private String start_date;
    /**
     * Kept as an int code; this class gives its values no meaning.
     */
    private int type;

    public String getAllergen() {
        return allergen;
    }

    public String getDuration() {
        return duration;
    }

    public String getEnd_date() {
        return end_date;
    }

    public int getFamilyMemberPid() {
        return familyMemberPid;
    }

    public int getPhysicianPid() {
        return physicianPid;
    }

    public int getPrimaryKey() {
        return primaryKey;
    }

    public String getReaction() {
        return reaction;
    }

    public String getStart_date() {
        return start_date;
    }

    public int getType() {
        return type;
    }

    public void setAllergen(String allergen) {
        this.allergen = allergen;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public void setFamilyMemberPid(int familyMemberPid) {
        this.familyMemberPid = familyMemberPid;
    }

    public void setPhysicianPid(int physicianPid) {
        this.physicianPid = physicianPid;
    }

    public void setPrimaryKey(int primaryKey) {
        this.primaryKey = primaryKey;
    }

    public void setReaction(String reaction) {
        this.reaction = reaction;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public void setType(int type) {
        this.type = type;
    }
}
