/*
 * A plain holder for one medication record, the type that MedsDb reads and writes. Each field
 * matches one column of the medication table, and the three int keys link the record to a family
 * member, a physician and a pharmacy.
 */
package model;

public class Medication {

    /**
     * Set from pk_id when the record is read, and 0 for a new object; MedsDb.update uses it to
     * choose the row to write.
     */
    private int primaryKey;
    private String name;
    private String brandName;
    private String strength;
    private String form;
    private String route;
    private String quantity;
    private String takeInstruct;
    private String note;
    /**
     * MedsDb.updateForeignKey can set this to 0 in stored rows, so a value of 0 can mean either a
     * link that was never set or one that was cleared.
     */
    private int familyMemberPid;
    /**
     * The name is stored next to the key as a separate copy; clearing the key leaves this text as
     * it was.
     */
    private String familyMemberName;
    private int physicianPid;
    private String physicianName;
    /**
     * Pharmacy link; MedsDb.updateForeignKey type 3 sets it to 0 in stored rows. The pharmacy name
     * below is a separate copy that is not changed with it.
     */
    private int fkeyPharmacy;
    private String pharmacy;
    private String prescriptionNumber;
    private String mfg;
    /**
     * Like the other non-key fields this is a free-form string, so no date or number format is
     * enforced here.
     */
    private String fillDate;
    private String refills;
    private String warning;
    private String current;
    private String sideEffects;
    /**
     * These two fields store only picture paths, not image bytes, and are written to the
     * med_image_path and label_image_path columns.
     */
    private String medImagePath;
    private String labelImagePath;

    public Medication() {

    }

    public String getBrandName() {
        return brandName;
    }

    public String getCurrent() {
        return current;
    }

    public String getFamilyMemberName() {
        return familyMemberName;
    }

    public int getFamilyMemberPid() {
        return familyMemberPid;
    }

    public String getFillDate() {
        return fillDate;
    }

    public int getFkeyPharmacy() {
        return fkeyPharmacy;
    }

    public String getForm() {
        return form;
    }

    public String getLabelImagePath() {
        return labelImagePath;
    }

    public String getMedImagePath() {
        return medImagePath;
    }

    public String getMfg() {
        return mfg;
    }

    public String getName() {
        return name;
    }

    public String getNote() {
        return note;
    }

    public String getPharmacy() {
        return pharmacy;
    }

    public String getPhysicianName() {
        return physicianName;
    }

    public int getPhysicianPid() {
        return physicianPid;
    }

    public String getPrescriptionNumber() {
        return prescriptionNumber;
    }

    public int getPrimaryKey() {
        return primaryKey;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getRefills() {
        return refills;
    }

    public String getRoute() {
        return route;
    }

    public String getSideEffects() {
        return sideEffects;
    }

    public String getStrength() {
        return strength;
    }

    public String getTakeInstruct() {
        return takeInstruct;
    }

    public String getWarning() {
        return warning;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setCurrent(String current) {
        this.current = current;
    }

    public void setFamilyMemberName(String familyMemberName) {
        this.familyMemberName = familyMemberName;
    }

    public void setFamilyMemberPid(int familyMemberPid) {
        this.familyMemberPid = familyMemberPid;
    }

    public void setFillDate(String fillDate) {
        this.fillDate = fillDate;
    }

    public void setFkeyPharmacy(int fkeyPharmacy) {
        this.fkeyPharmacy = fkeyPharmacy;
    }

    public void setForm(String form) {
        this.form = form;
    }

    public void setLabelImagePath(String labelImagePath) {
        this.labelImagePath = labelImagePath;
    }

    public void setMedImagePath(String medImagePath) {
        this.medImagePath = medImagePath;
    }

    public void setMfg(String mfg) {
        this.mfg = mfg;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setPharmacy(String pharmacy) {
        this.pharmacy = pharmacy;
    }

    public void setPhysicianName(String physicianName) {
        this.physicianName = physicianName;
    }

    public void setPhysicianPid(int physicianPid) {
        this.physicianPid = physicianPid;
    }

    public void setPrescriptionNumber(String prescriptionNumber) {
        this.prescriptionNumber = prescriptionNumber;
    }

    public void setPrimaryKey(int primaryKey) {
        this.primaryKey = primaryKey;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public void setRefills(String refills) {
        this.refills = refills;
    }

    public void setRoute(String route) {
        this.route = route;
    }

    public void setSideEffects(String sideEffects) {
        this.sideEffects = sideEffects;
    }

    public void setStrength(String strength) {
        this.strength = strength;
    }

    public void setTakeInstruct(String takeInstruct) {
        this.takeInstruct = takeInstruct;
    }

    public void setWarning(String warning) {
        this.warning = warning;
    }
}
