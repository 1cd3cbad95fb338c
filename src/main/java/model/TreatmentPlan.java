/*
 * Holds one treatment plan entry as a mutable bean of five fkey ints, a primary key, a date, extra
 * int and text fields, and three parallel sets of goal, progress, timeline and objMeasure Strings
 * numbered 1 to 3. Slot n of each set is tied to the others only by its number. Nothing checks
 * that goalN has a matching progressN, timelineN or objMeasureN. Values enter through setters or
 * the four-argument constructor and leave through getters unchanged.
 */
package model;

public class TreatmentPlan {

	/**
	 * fkeyDiagnosis is the only fkey the constructor sets; the other four and primaryKey start at
	 * 0.
	 */
	private int fkeyDiagnosis;
	private int fkeyPhysician;
	private int fkeyFacility;
	private int fkeyFamilyMember;
	private int fkeyPatientInfo;
	private int primaryKey;
	private String date;
	/**
	 * Only three goal slots exist, so a fourth goal would need new fields plus matching getters
	 * and setters in each set.
	 */
	private String goal1;
	private String goal2;
	private String goal3;
	private String progress1;
	private String progress2;
	private String progress3;
	private String timeline1;
	private String timeline2;
	private String timeline3;
	private String objMeasure1;
	private String objMeasure2;
	private String objMeasure3;
	private String textExtra1;
	private String textExtra2;
	/**
	 * intExtra1 and intExtra2 default to 0 like the fkey fields.
	 */
	private int intExtra1;
	private int intExtra2;

	/**
	 * Leaves all eight ints at 0 and all fifteen Strings null.
	 */
	public TreatmentPlan() {
		
	}

	/**
	 * Sets goal2 and progress2 only and leaves slots 1 and 3, every timeline and every objMeasure
	 * null, so a plan built this way has one filled middle slot.
	 */
	public TreatmentPlan(String date, int fkeyDiagnosis, String goal2, String progress2) {
		this.date = date;
		this.fkeyDiagnosis = fkeyDiagnosis;
		this.goal2 = goal2;
		this.progress2 = progress2;
	}
	
	public String getDate() {
		return date;
	}

	public int getFkeyDiagnosis() {
		return fkeyDiagnosis;
	}

	public int getFkeyFacility() {
		return fkeyFacility;
	}

	public int getFkeyFamilyMember() {
		return fkeyFamilyMember;
	}

	public int getFkeyPatientInfo() {
		return fkeyPatientInfo;
	}

	public int getFkeyPhysician() {
		return fkeyPhysician;
	}

	public String getGoal1() {
		return goal1;
	}

	public String getGoal2() {
		return goal2;
	}

	public String getGoal3() {
		return goal3;
	}

	public int getIntExtra1() {
		return intExtra1;
	}

	public int getIntExtra2() {
		return intExtra2;
	}

	public String getObjMeasure1() {
		return objMeasure1;
	}

	public String getObjMeasure2() {
		return objMeasure2;
	}

	public String getObjMeasure3() {
		return objMeasure3;
	}

	public int getPrimaryKey() {
		return primaryKey;
	}

	public String getProgress1() {
		return progress1;
	}

	public String getProgress2() {
		return progress2;
	}

	public String getProgress3() {
		return progress3;
	}

	public String getTextExtra1() {
		return textExtra1;
	}

	public String getTextExtra2() {
		return textExtra2;
	}

	public String getTimeline1() {
		return timeline1;
	}

	public String getTimeline2() {
		return timeline2;
	}

	public String getTimeline3() {
		return timeline3;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setFkeyDiagnosis(int fkeyDiagnosis) {
		this.fkeyDiagnosis = fkeyDiagnosis;
	}

	public void setFkeyFacility(int fkeyFacility) {
		this.fkeyFacility = fkeyFacility;
	}

	public void setFkeyFamilyMember(int fkeyFamilyMember) {
		this.fkeyFamilyMember = fkeyFamilyMember;
	}

	public void setFkeyPatientInfo(int fkeyPatientInfo) {
		this.fkeyPatientInfo = fkeyPatientInfo;
	}

	public void setFkeyPhysician(int fkeyPhysician) {
		this.fkeyPhysician = fkeyPhysician;
	}

	public void setGoal1(String goal1) {
		this.goal1 = goal1;
	}

	/**
	 * Replaces slot 2 alone; goal1 and goal3 are not touched.
	 */
	public void setGoal2(String goal2) {
		this.goal2 = goal2;
	}

	public void setGoal3(String goal3) {
		this.goal3 = goal3;
	}

	public void setIntExtra1(int intExtra1) {
		this.intExtra1 = intExtra1;
	}

	public void setIntExtra2(int intExtra2) {
		this.intExtra2 = intExtra2;
	}

	public void setObjMeasure1(String objMeasure1) {
		this.objMeasure1 = objMeasure1;
	}

	public void setObjMeasure2(String objMeasure2) {
		this.objMeasure2 = objMeasure2;
	}

	public void setObjMeasure3(String objMeasure3) {
		this.objMeasure3 = objMeasure3;
	}

	/**
	 * Plain overwrite; nothing checks the key against other plans.
	 */
	public void setPrimaryKey(int primaryKey) {
		this.primaryKey = primaryKey;
	}

	public void setProgress1(String progress1) {
		this.progress1 = progress1;
	}

	public void setProgress2(String progress2) {
		this.progress2 = progress2;
	}

	public void setProgress3(String progress3) {
		this.progress3 = progress3;
	}

	public void setTextExtra1(String textExtra1) {
		this.textExtra1 = textExtra1;
	}

	public void setTextExtra2(String textExtra2) {
		this.textExtra2 = textExtra2;
	}

	public void setTimeline1(String timeline1) {
		this.timeline1 = timeline1;
	}

	public void setTimeline2(String timeline2) {
		this.timeline2 = timeline2;
	}

	/**
	 * Like every setter here, it accepts null and stores it as is, replacing timeline3 without
	 * touching the other two timelines.
	 */
	public void setTimeline3(String timeline3) {
		this.timeline3 = timeline3;
	}
	

}
