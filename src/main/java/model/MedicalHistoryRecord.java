package model;

//   Holds a single medical history record (condition, hospitalization or procedure)
public class MedicalHistoryRecord {

    // Constants
    public static final int typeCond = 0;              // Record type: condition
    public static final int typeHosp = 1;              // Record type: hospitalization
    public static final int typeProc = 2;              // Record type: procedure

    // Foreign keys
    private int fkeyFamilyMember;                      // Foreign key of the family member that this record is linked to
    private int fkeyPhysician;                         // Foreign key of the physician that this record is linked to
    private int fkeyFacility;                          // Foreign key of the facility that this record is linked to
    private int fkeyProcFacility;                      // Foreign key of the facility where the procedure took place (may differ from hospital)
    private int fkeyExtra1;                            // Used to store secondary foreign key
    private int fkeyExtra2;                            // Used to store tertiary foreign key
    private int fkeyTreatmentPlan;                     // FK of associated treatment plan
    private int typeOfRecord;                          // Tracks the type of record (typeCond, typeHosp or typeProc)
    private int intExtra1;                             // Used to store integers for possible future use
    private int intExtra2;                             // Used to store integers for possible future use

    // Used to store procedure information
    private int fkeyHospital;                          // Links to an EMR hospital
    private int fkeyProcedure;                         // Linked procedure object that defines this encounter
    private int fkeySurgery;                           // Linked surgery object that defines this encounter

    // Information about condition / illness
    private String illness;                            // Name of the primary illness from the diagnosis
    private String illnessOther;                       // Custom text string of the illness (used when "Other" is selected)
    private String illnessCategory;                    // Category of illness (e.g cardiac)
    private String illnessType;                        // Type of illness
    private String illnessCatOther;                    // Custom text string of the category (if "Other")
    private String treatment;                          // Nature of the treatment
    private String history;                            // Used to store the illness history associated with this record
    private String reason;                             // Reason for this record
    private String comment;                            // Additional comments about this record
    private String date;                               // Date of record entry by user

    // Information about the hospitalization
    private String dateOfHosp;                         // Date range of the hospitalization
    private String dateOfDx;                           // Date of diagnosis (YYYY-MM-DD)
    private String dateOfProc;                         // Date of procedure / treatment (YYYY-MM-DD)

    // Primary key
    private int primaryKey;                            // Primary key of this record

    // Default constructor
    public MedicalHistoryRecord() {

    } // end of MedicalHistoryRecord (default constructor)

    // When creating a hospitalization
    public MedicalHistoryRecord(String dateOfHosp, int fkeyFacility, String illness, String reason) {
        this.dateOfHosp = dateOfHosp;
        this.fkeyFacility = fkeyFacility;
        this.illness = illness;
        this.reason = reason;
    } // end of MedicalHistoryRecord (constructor)

    // Accessors (getters)

    // Please make sure that the getters and setters maintain alphabetical order
    public String getComment() {
        return comment;
    } // end of getComment

    public String getDate() {
        return date;
    } // end of getDate

    public String getDateOfDx() {
        return dateOfDx;
    } // end of getDateOfDx

    public String getDateOfHosp() {
        return dateOfHosp;
    } // end of getDateOfHosp

    public String getDateOfProc() {
        return dateOfProc;
    } // end of getDateOfProc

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

    public int getFkeyHospital() {
        return fkeyHospital;
    } // end of getFkeyHospital

    public int getFkeyPhysician() {
        return fkeyPhysician;
    } // end of getFkeyPhysician

    public int  getFkeyProcFacility() {
        return fkeyProcFacility;
    }  // end of getFkeyProcFacility

    public int getFkeyProcedure() {
        return fkeyProcedure;
    } // end of getFkeyProcedure

    public int getFkeySurgery() {
        return fkeySurgery;
    } // end of getFkeySurgery

    public int getFkeyTreatmentPlan() {
        return fkeyTreatmentPlan;
    } // end of getFkeyTreatmentPlan

    public String getHistory() {
        return history;
    } // end of getHistory

    public String getIllness() {
        return illness;
    } // end of getIllness

    public String getIllnessCatOther() {
        return illnessCatOther;
    } // end of getIllnessCatOther

    public String getIllnessCategory() {
        return illnessCategory;
    } // end of getIllnessCategory

    public String getIllnessOther() {
        return illnessOther;
    } // end of getIllnessOther

    public String getIllnessType() {
        return illnessType;
    } // end of getIllnessType

    public int getIntExtra1() {
        return intExtra1;
    } // end of getIntExtra1

    public int getIntExtra2() {
        return intExtra2;
    } // end of getIntExtra2

    public String getNameToSort() {
        // Returns the name / title of the record - the custom text when "Other" was selected
        if (illness.contentEquals("Other")) {
            return illnessOther;
        } // end if
        else return illness;
    } // end of getNameToSort

    public int getPrimaryKey() {
        return primaryKey;
    } // end of getPrimaryKey

    public String getReason() {
        return reason;
    } // end of getReason

    public String getTreatment() {
        return treatment;
    } // end of getTreatment

    public int getTypeOfRecord() {
        return typeOfRecord;
    } // end of getTypeOfRecord

    // Mutators (setters)

    public void setComment(String comment) {
        this.comment = comment;
    } // end of setComment

    public void setDate(String date) {
        this.date = date;
    } // end of setDate

    public void setDateOfDx(String dateOfDx) {
        this.dateOfDx = dateOfDx;
    } // end of setDateOfDx

    public void setDateOfHosp(String dateOfHosp) {
        this.dateOfHosp = dateOfHosp;
    } // end of setDateOfHosp

    public void setDateOfProc(String dateOfProc) {
        this.dateOfProc = dateOfProc;
    } // end of setDateOfProc

    public void setFkeyExtra1(int fkeyExtra1) {
        this.fkeyExtra1 = fkeyExtra1;
    } // end of setFkeyExtra1

    public void setFkeyExtra2(int fkeyExtra2) {
        this.fkeyExtra2 = fkeyExtra2;
    } // end of setFkeyExtra2

    public void setFkeyFacility(int fkeyFacility) {
        this.fkeyFacility = fkeyFacility;
    }  // end of setFkeyFacility

    public void setFkeyFamilyMember(int fkeyFamilyMember) {
        this.fkeyFamilyMember = fkeyFamilyMember;
    } // end of setFkeyFamilyMember

    public void setFkeyHospital(int fkeyHospital) {
        this.fkeyHospital = fkeyHospital;
    } // end of setFkeyHospital

    public void setFkeyPhysician(int fkeyPhysician) {
        this.fkeyPhysician = fkeyPhysician;
    } // end of setFkeyPhysician

    public void setFkeyProcFacility(int fkeyProcFacility) {
        this.fkeyProcFacility = fkeyProcFacility;
    } // end of setFkeyProcFacility

    public void setFkeyProcedure(int fkeyProcedure) {
        this.fkeyProcedure = fkeyProcedure;
    } // end of setFkeyProcedure

    public void setFkeySurgery(int fkeySurgery) {
        this.fkeySurgery = fkeySurgery;
    } // end of setFkeySurgery

    public void setFkeyTreatmentPlan(int fkeyTreatmentPlan) {
        this.fkeyTreatmentPlan = fkeyTreatmentPlan;
    } // end of setFkeyTreatmentPlan

    public void setHistory(String history) {
        this.history = history;
    } // end of setHistory

    public void setIllness(String illness) {
        this.illness = illness;
    } // end of setIllness

    public void setIllnessCatOther(String illnessCatOther) {
        this.illnessCatOther = illnessCatOther;
    } // end of setIllnessCatOther

    public void setIllnessCategory(String illnessCategory) {
        this.illnessCategory = illnessCategory;
    } // end of setIllnessCategory

    public void setIllnessOther(String illnessOther) {
        this.illnessOther = illnessOther;
    } // end of setIllnessOther

    public void setIllnessType(String illnessType) {
        this.illnessType = illnessType;
    } // end of setIllnessType

    public void setIntExtra1(int intExtra1) {
        this.intExtra1 = intExtra1;
    } // end of setIntExtra1

    public void setIntExtra2(int intExtra2) {
        this.intExtra2 = intExtra2;
    } // end of setIntExtra2

    public void setPrimaryKey(int primaryKey) {
        this.primaryKey = primaryKey;
    } // end of setPrimaryKey

    public void setReason(String reason) {
        this.reason = reason;
    } // end of setReason

    public void setTreatment(String treatment) {
        this.treatment = treatment;
    } // end of setTreatment

    public void setTypeOfRecord(int typeOfRecord) {
        this.typeOfRecord = typeOfRecord;
    } // end of setTypeOfRecord
} // end of class MedicalHistoryRecord
