package model;

// Stores the information of a single medical device (implantable only)
public class MedicalDevice {

    // Foreign keys
    private int fkeyFacility;           // Primary key of facility
    private int fkeyPhysician;          // Primary key of physician
    private int fkeyFamilyMember;       // Primary key of family member
    private int fkeyExtra1;             // Used to hold foreign key for other possible applications
    private int fkeyExtra2;             // Used to hold foreign key for other possible applications
    private int intExtra1;              // Used to hold information for other possible applications
    private int intExtra2;              // Used to hold information for other possible applications
    private int primaryKey;             // Primary key of device

    // Device information
    private String deviceName;          // "Name" of device (can be user defined)
    private String mfg;                 // Manufacturer name
    private String model;               // Model number
    private String reason;              // Reason for implantation
    private String notes;               // Personal notes
    private String date;                // Date entry was created
    private String textExtra1;          // Used to hold text for other possible applications
    private String textExtra2;          // Used to hold text for other possible applications

    // Image paths
    private String pathFront;           // Holds pathname of device front image
    private String pathRear;            // Holds pathname of device back image

    // Dates
    private String acquiredDate;        // Date device was first acquired (i.e. cardiac pacemaker, this would be the first generator)(yyyy-mm-dd)
    private String implantDate;         // Date this unit was implanted (yyyy-mm-dd)

    // Facility contact information
    private String contactName;         // Name of clinic or physician to contact if issue arises.
    private String facilityPhone;       // Facility phone number
    private String phyPhone;            // Physician phone number

    // Manufacturer contact information
    private String mfgPhone;            // Manufacturer phone number
    private String mfgEmail;            // Manufacturer email address
    private String mfgWebsite;          // Manufacturer website

    ////-- Complex warnings --////
    private String warnings;            // String that holds all of the warnings with delimiters

    // Serial numbers
    private String serialNum;           // String that holds all of the serial numbers with delimiters

    // Constructor for new record
    public MedicalDevice() {

    } // end of MedicalDevice

    // Constructor with important fields
    public MedicalDevice(int fkeyFamilyMember, String model, String reason) {
        this.fkeyFamilyMember = fkeyFamilyMember;
        this.model = model;
        this.reason = reason;
    } // end of MedicalDevice

    // Accessors (getters)

    // Please make sure that the getters and setters maintain alphabetical order
    public String getAcquiredDate() {
        return acquiredDate;
    } // end of getAcquiredDate

    public String getContactName() {
        return contactName;
    } // end of getContactName

    public String getDate() {
        return date;
    } // end of getDate

    public String getDeviceName() {
        return deviceName;
    } // end of getDeviceName

    public String getFacilityPhone() {
        return facilityPhone;
    } // end of getFacilityPhone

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

    public String getImplantDate() {
        return implantDate;
    } // end of getImplantDate

    public int getIntExtra1() {
        return intExtra1;
    } // end of getIntExtra1

    public int getIntExtra2() {
        return intExtra2;
    } // end of getIntExtra2

    public String getMfg() {
        return mfg;
    } // end of getMfg

    public String getMfgEmail() {
        return mfgEmail;
    } // end of getMfgEmail

    public String getMfgPhone() {
        return mfgPhone;
    } // end of getMfgPhone

    public String getMfgWebsite() {
        return mfgWebsite;
    } // end of getMfgWebsite

    public String getModel() {
        return model;
    } // end of getModel

    public String getNotes() {
        return notes;
    } // end of getNotes

    public String getPathFront() {
        return pathFront;
    } // end of getPathFront

    public String getPathRear() {
        return pathRear;
    } // end of getPathRear

    public String getPhyPhone() {
        return phyPhone;
    } // end of getPhyPhone

    public int getPrimaryKey() {
        return primaryKey;
    } // end of getPrimaryKey

    public String getReason() {
        return reason;
    } // end of getReason

    public String getSerialNum() {
        return serialNum;
    } // end of getSerialNum

    public String getTextExtra1() {
        return textExtra1;
    } // end of getTextExtra1

    public String getTextExtra2() {
        return textExtra2;
    } // end of getTextExtra2

    public String getWarnings() {
        return warnings;
    } // end of getWarnings

    // Mutators (setters)

    public void setAcquiredDate(String acquiredDate) {
        this.acquiredDate = acquiredDate;
    } // end of setAcquiredDate

    public void setContactName(String contactName) {
        this.contactName = contactName;
    } // end of setContactName

    public void setDate(String date) {
        this.date = date;
    } // end of setDate

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    } // end of setDeviceName

    public void setFacilityPhone(String facilityPhone) {
        this.facilityPhone = facilityPhone;
    } // end of setFacilityPhone

    public void setFkeyExtra1(int fkeyExtra1) {
        this.fkeyExtra1 = fkeyExtra1;
    } // end of setFkeyExtra1

    public void setFkeyExtra2(int fkeyExtra2) {
        this.fkeyExtra2 = fkeyExtra2;
    }  // end of setFkeyExtra2

    public void setFkeyFacility(int fkeyFacility) {
        this.fkeyFacility = fkeyFacility;
    } // end of setFkeyFacility

    public void setFkeyFamilyMember(int fkeyFamilyMember) {
        this.fkeyFamilyMember = fkeyFamilyMember;
    } // end of setFkeyFamilyMember

    public void setFkeyPhysician(int fkeyPhysician) {
        this.fkeyPhysician = fkeyPhysician;
    } // end of setFkeyPhysician

    public void setImplantDate(String implantDate) {
        this.implantDate = implantDate;
    } // end of setImplantDate

    public void setIntExtra1(int intExtra1) {
        this.intExtra1 = intExtra1;
    } // end of setIntExtra1

    public void setIntExtra2(int intExtra2) {
        this.intExtra2 = intExtra2;
    } // end of setIntExtra2

    public void setMfg(String mfg) {
        this.mfg = mfg;
    } // end of setMfg

    public void setMfgEmail(String mfgEmail) {
        this.mfgEmail = mfgEmail;
    } // end of setMfgEmail

    public void setMfgPhone(String mfgPhone) {
        this.mfgPhone = mfgPhone;
    } // end of setMfgPhone

    public void setMfgWebsite(String mfgWebsite) {
        this.mfgWebsite = mfgWebsite;
    } // end of setMfgWebsite

    public void setModel(String model) {
        this.model = model;
    } // end of setModel

    public void setNotes(String notes) {
        this.notes = notes;
    } // end of setNotes

    public void setPathFront(String pathFront) {
        this.pathFront = pathFront;
    } // end of setPathFront

    public void setPathRear(String pathRear) {
        this.pathRear = pathRear;
    } // end of setPathRear

    public void setPhyPhone(String phyPhone) {
        this.phyPhone = phyPhone;
    } // end of setPhyPhone

    public void setPrimaryKey(int primaryKey) {
        this.primaryKey = primaryKey;
    } // end of setPrimaryKey

    public void setReason(String reason) {
        this.reason = reason;
    } // end of setReason

    public void setSerialNum(String serialNum) {
        this.serialNum = serialNum;
    } // end of setSerialNum

    public void setTextExtra1(String textExtra1) {
        this.textExtra1 = textExtra1;
    } // end of setTextExtra1

    public void setTextExtra2(String textExtra2) {
        this.textExtra2 = textExtra2;
    } // end of setTextExtra2

    public void setWarnings(String warnings) {
        this.warnings = warnings;
    } // end of setWarnings
} // end of class MedicalDevice
