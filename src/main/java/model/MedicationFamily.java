package model;

/**
 *  Links a family member to a medication (linking table entry)
 */

public class MedicationFamily {
    // Private variables
    private int primaryKey;                     // Primary key of entry
    private int fkeyFamilyMember;               // Primary key of family member being tracked
    private int fkeyMedication;                 // Foreign key of the medication being tracked


    // Default constructor
    public MedicationFamily() {
    } // end of MedicationFamily

    // Constructor with foreign keys
    public MedicationFamily(int fkeyFamilyMember, int fkeyMedication) {
        this.fkeyFamilyMember = fkeyFamilyMember;
        this.fkeyMedication = fkeyMedication;
    } // end of MedicationFamily


    // Getters

    public int getFkeyFamilyMember() {
        return fkeyFamilyMember;
    } // end of getFkeyFamilyMember

    public int getFkeyMedication() {
        return fkeyMedication;
    } // end of getFkeyMedication

    public int getPrimaryKey() {
        return primaryKey;
    } // end of getPrimaryKey

    // Setters

    public void setFkeyFamilyMember(int fkeyFamilyMember) {
        this.fkeyFamilyMember = fkeyFamilyMember;
    } // end of setFkeyFamilyMember

    public void setFkeyMedication(int fkeyMedication) {
        this.fkeyMedication = fkeyMedication;
    } // end of setFkeyMedication

    public void setPrimaryKey(int primaryKey) {
        this.primaryKey = primaryKey;
    } // end of setPrimaryKey
} // end of MedicationFamily
