/*
 * Holds one women's health history entry as a mutable bean. It carries keys for the family member,
 * facility and physician, pap smear and mammogram entries with their results, and menstrual,
 * contraception, pregnancy and surgery details, plus spare int, key and text slots. Dates and
 * yes/no style answers are Strings and counts are ints, and every value passes from the
 * constructors and setters to the getters unchanged. Nothing is validated or derived, and fields
 * not given a value keep Java defaults of 0 or null.
 */
package model;

public class FemaleHistoryRecord {
    private int primaryKey;
    private int fkeyFacility;
    private int fkeyFamilyMember;
    /**
     * The record date is free text; no format is enforced or parsed here.
     */
    private String date;
    private int fkeyPhysician;
    private String papSmear;
    private String papSmearResults;
    private String mammogram;
    private String mammoResults;
    /**
     * Answers such as sexuallyActive, hysterectomy and menopause are Strings, so whatever text is
     * set, including an empty string, is kept as is.
     */
    private String sexuallyActive;
    private String firstMenstral;
    private String lastMenstral;
    private String birthControl;
    /**
     * The four counts have no range check and no link between them. numPreg need not equal the sum
     * of children, abortions and miscarriages, and negative values are stored as given.
     */
    private int numPreg;
    private int numChildren;
    private int numAbortions;
    private int numMiscarriages;
    private String hysterectomy;
    private String menopause;
    /**
     * Spare key, int and text slots whose meaning this class does not fix; it only carries them
     * through to the getters.
     */
    private int fkeyExtra1;
    private int fkeyExtra2;
    private int intExtra1;
    private int intExtra2;
    private String textExtra1;
    private String textExtra2;

    /**
     * Leaves all fields at 0 or null; callers fill them through the setters.
     */
    public FemaleHistoryRecord() {
        super();
    }

    /**
     * Sets six fields only; the facility and family member keys, the primary key, the screening
     * results and the other counts stay at 0 or null until set.
     */
    public FemaleHistoryRecord(String date, int fkeyPhysician, String papSmear, String birthControl,
            int numChildren, int intExtra2) {
        this.date = date;
        this.fkeyPhysician = fkeyPhysician;
        this.papSmear = papSmear;
        this.birthControl = birthControl;
        this.numChildren = numChildren;
        this.intExtra2 = intExtra2;
    }

    public String getBirthControl() {
        return this.birthControl;
    }

    public String getDate() {
        return this.date;
    }

    public String getFirstMenstral() {
        return this.firstMenstral;
    }

    public int getFkeyExtra1() {
        return this.fkeyExtra1;
    }

    public int getFkeyExtra2() {
        return this.fkeyExtra2;
    }

    public int getFkeyFacility() {
        return this.fkeyFacility;
    }

    public int getFkeyFamilyMember() {
        return this.fkeyFamilyMember;
    }

    public int getFkeyPhysician() {
        return this.fkeyPhysician;
    }

    public String getHysterectomy() {
        return this.hysterectomy;
    }

    public int getIntExtra1() {
        return this.intExtra1;
    }

    public int getIntExtra2() {
        return this.intExtra2;
    }

    public String getLastMenstral() {
        return this.lastMenstral;
    }

    public String getMammoResults() {
        return this.mammoResults;
    }

    public String getMammogram() {
        return this.mammogram;
    }

    public String getMenopause() {
        return this.menopause;
    }

    public int getNumAbortions() {
        return this.numAbortions;
    }

    public int getNumChildren() {
        return this.numChildren;
    }

    public int getNumMiscarriages() {
        return this.numMiscarriages;
    }

    /**
     * Returns the stored pregnancy count, which is 0 when never set and so cannot be told apart
     * from a recorded zero.
     */
    public int getNumPreg() {
        return this.numPreg;
    }

    public String getPapSmear() {
        return this.papSmear;
    }

    public String getPapSmearResults() {
        return this.papSmearResults;
    }

    /**
     * Stays 0 until setPrimaryKey runs, since neither constructor sets it.
     */
    public int getPrimaryKey() {
        return this.primaryKey;
    }

    public String getSexuallyActive() {
        return this.sexuallyActive;
    }

    public String getTextExtra1() {
        return this.textExtra1;
    }

    public String getTextExtra2() {
        return this.textExtra2;
    }

    public void setBirthControl(String birthControl) {
        this.birthControl = birthControl;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setFirstMenstral(String firstMenstral) {
        this.firstMenstral = firstMenstral;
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

    public void setHysterectomy(String hysterectomy) {
        this.hysterectomy = hysterectomy;
    }

    public void setIntExtra1(int intExtra1) {
        this.intExtra1 = intExtra1;
    }

    public void setIntExtra2(int intExtra2) {
        this.intExtra2 = intExtra2;
    }

    public void setLastMenstral(String lastMenstral) {
        this.lastMenstral = lastMenstral;
    }

    public void setMammoResults(String mammoResults) {
        this.mammoResults = mammoResults;
    }

    public void setMammogram(String mammogram) {
        this.mammogram = mammogram;
    }

    public void setMenopause(String menopause) {
        this.menopause = menopause;
    }

    public void setNumAbortions(int numAbortions) {
        this.numAbortions = numAbortions;
    }

    public void setNumChildren(int numChildren) {
        this.numChildren = numChildren;
    }

    public void setNumMiscarriages(int numMiscarriages) {
        this.numMiscarriages = numMiscarriages;
    }

    public void setNumPreg(int numPreg) {
        this.numPreg = numPreg;
    }

    public void setPapSmear(String papSmear) {
        this.papSmear = papSmear;
    }

    public void setPapSmearResults(String papSmearResults) {
        this.papSmearResults = papSmearResults;
    }

    public void setPrimaryKey(int primaryKey) {
        this.primaryKey = primaryKey;
    }

    public void setSexuallyActive(String sexuallyActive) {
        this.sexuallyActive = sexuallyActive;
    }

    public void setTextExtra1(String textExtra1) {
        this.textExtra1 = textExtra1;
    }

    public void setTextExtra2(String textExtra2) {
        this.textExtra2 = textExtra2;
    }
}
