package model;

// Stores a preset medical note
public class MedicalNote {

    // Foreign keys
    private int fkeyPhysician;           // Primary key of physician
    private int fkeyFacility;            // Primary key of facility
    private int fkeyFamilyMember;        // Primary key of family member
    private int fkeyExtra1;              // Used to hold foreign key for other possible applications
    private int fkeyExtra2;              // Used to hold foreign key for other possible applications
    private int intExtra1;               // Used to hold information for other possible applications
    private int intExtra2;               // Used to hold information for other possible applications
    private int primaryKey;              // Primary key of note

    // Information
    private String subject;             // String storing the title / intended use of the note
    private String note;                // String storing the content of the note
    private String date;                // Date of user entry (yyyy-mm-dd)
    private String textExtra1;          // Used to hold text for other possible applications
    private String textExtra2;          // Used to hold text for other possible applications

    public MedicalNote() {

    } // end of MedicalNote

    // Constructor with important fields
    public MedicalNote(int fkeyFamilyMember, String subject, String textExtra2, int intExtra1) {
        this.fkeyFamilyMember = fkeyFamilyMember;
        this.subject = subject;
        this.textExtra2 = textExtra2;
        this.intExtra1 = intExtra1;
    } // end of MedicalNote

    // Accessors (getters)

    // Please make sure that the getters and setters maintain alphabetical order
    public String getDate() {
        return date;
    } // end of getDate

    public int getFkeyExtra1() {
        return fkeyExtra1;
    } // end of getFkeyExtra1

    public int getFkeyExtra2() {
        return fkeyExtra2;
    } // end of getFkeyExtra2

    public int getFkeyFacility() {
        return fkeyFacility;
    } // end of getFkeyFacility

    public int getFkeyFamilyMember() {
        return fkeyFamilyMember;
    } // end of getFkeyFamilyMember

    public int getFkeyPhysician() {
        return fkeyPhysician;
    } // end of getFkeyPhysician

    public int getIntExtra1() {
        return intExtra1;
    } // end of getIntExtra1

    public int getIntExtra2() {
        return intExtra2;
    } // end of getIntExtra2

    public String getNote() {
        return note;
    } // end of getNote

    public int getPrimaryKey() {
        return primaryKey;
    } // end of getPrimaryKey

    public String getSubject() {
        return subject;
    } // end of getSubject

    public String getTextExtra1() {
        return textExtra1;
    } // end of getTextExtra1

    public String getTextExtra2() {
        return textExtra2;
    } // end of getTextExtra2

    // Mutators (setters)

    public void setDate(String date) {
        this.date = date;
    } // end of setDate

    public void setFkeyExtra1(int fkeyExtra1) {
        this.fkeyExtra1 = fkeyExtra1;
    } // end of setFkeyExtra1

    public void setFkeyExtra2(int fkeyExtra2) {
        this.fkeyExtra2 = fkeyExtra2;
    } // end of setFkeyExtra2

    public void setFkeyFacility(int fkeyFacility) {
        this.fkeyFacility = fkeyFacility;
    } // end of setFkeyFacility

    public void setFkeyFamilyMember(int fkeyFamilyMember) {
        this.fkeyFamilyMember = fkeyFamilyMember;
    } // end of setFkeyFamilyMember

    public void setFkeyPhysician(int fkeyPhysician) {
        this.fkeyPhysician = fkeyPhysician;
    } // end of setFkeyPhysician

    public void setIntExtra1(int intExtra1) {
        this.intExtra1 = intExtra1;
    } // end of setIntExtra1

    public void setIntExtra2(int intExtra2) {
        this.intExtra2 = intExtra2;
    } // end of setIntExtra2

    public void setNote(String note) {
        this.note = note;
    } // end of setNote

    public void setPrimaryKey(int primaryKey) {
        this.primaryKey = primaryKey;
    } // end of setPrimaryKey

    public void setSubject(String subject) {
        this.subject = subject;
    } // end of setSubject

    public void setTextExtra1(String textExtra1) {
        this.textExtra1 = textExtra1;
    } // end of setTextExtra1

    public void setTextExtra2(String textExtra2) {
        this.textExtra2 = textExtra2;
    } // end of setTextExtra2
} // end of class MedicalNote
