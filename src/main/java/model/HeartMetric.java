/*
 * Carries one set of heart-related measurements as a mutable bean: blood pressure readings,
 * weight, bmi, height, cholesterol, fpg, activity and diet codes and a smoking string, plus int
 * fkey fields and spare int and text slots. Each field has a bare getter and setter, and the class
 * computes nothing. bmi is stored as given rather than derived from weight and height, and no
 * field is checked against another, so callers must keep related values consistent, such as height
 * in three forms and the unit string.
 */
package model;

public class HeartMetric {

   	private float bmi;
   	private int diastyolic;
   	private int dietPattern;
   	private int fkeyExtra1;
   	private int fkeyExtra2;
   	private int fkeyFacility;
   	private int fkeyFamilyMember;
   	private int fkeyPhysician;
   	private int fpg;
   	/**
   	 * Height is kept three ways with no conversion between them: setHeightCm(180) leaves
   	 * heightfeet and heightInches at their previous values, 0 on a new object.
   	 */
   	private int heightCm;
   	private int heightInches;
   	private int heightfeet;
   	private int intExtra1;
   	private int intExtra2;
   	private int phyActivity;
   	private int primaryKey;
   	private String smoking;
   	private int systolic;
   	private String textExtra1;
   	private String textExtra2;
   	private int totalCholesterol;
   	/**
   	 * Free text that no other method reads, so weight is stored as the raw float whatever unit is
   	 * named here.
   	 */
   	private String unit;
   	private float weight;
	
	/**
	 * Fields start at Java defaults: floats 0.0, ints 0, strings null.
	 */
	public HeartMetric(){
	}
	
	/**
	 * Fills only the five values passed; height, cholesterol, fpg, unit and every key remain 0 or
	 * null until set separately.
	 */
	public HeartMetric(int systolic, int diastyolic, float weight, float bmi, String smoking){
		this.systolic = systolic;
		this.diastyolic = diastyolic;
		this.weight = weight;
		this.bmi = bmi;
		this.smoking = smoking;
	}
   	
 	public float getBmi(){
		return this.bmi;
	}

 	public int getDiastyolic(){
		return this.diastyolic;
	}

 	public int getDietPattern(){
		return this.dietPattern;
	}

 	public int getFkeyExtra1(){
		return this.fkeyExtra1;
	}

 	public int getFkeyExtra2(){
		return this.fkeyExtra2;
	}

 	public int getFkeyFacility(){
		return this.fkeyFacility;
	}

 	public int getFkeyFamilyMember(){
		return this.fkeyFamilyMember;
	}

 	public int getFkeyPhysician(){
		return this.fkeyPhysician;
	}

 	public int getFpg(){
		return this.fpg;
	}

 	public int getHeightCm(){
		return this.heightCm;
	}

 	public int getHeightInches(){
		return this.heightInches;
	}

 	public int getHeightfeet(){
		return this.heightfeet;
	}

 	public int getIntExtra1(){
		return this.intExtra1;
	}

 	public int getIntExtra2(){
		return this.intExtra2;
	}

 	public int getPhyActivity(){
		return this.phyActivity;
	}

 	public int getPrimaryKey(){
		return this.primaryKey;
	}

 	public String getSmoking(){
		return this.smoking;
	}

 	public int getSystolic(){
		return this.systolic;
	}

 	public String getTextExtra1(){
		return this.textExtra1;
	}

 	public String getTextExtra2(){
		return this.textExtra2;
	}

 	public int getTotalCholesterol(){
		return this.totalCholesterol;
	}

 	public String getUnit(){
		return this.unit;
	}

 	public float getWeight(){
		return this.weight;
	}

 	/**
 	 * Overwrites bmi directly; a later setWeight or height change does not update it.
 	 */
 	public void setBmi(float bmi){
		this.bmi = bmi;
	}

 	public void setDiastyolic(int diastyolic){
		this.diastyolic = diastyolic;
	}

 	public void setDietPattern(int dietPattern){
		this.dietPattern = dietPattern;
	}

 	public void setFkeyExtra1(int fkeyExtra1){
		this.fkeyExtra1 = fkeyExtra1;
	}

 	public void setFkeyExtra2(int fkeyExtra2){
		this.fkeyExtra2 = fkeyExtra2;
	}

 	public void setFkeyFacility(int fkeyFacility){
		this.fkeyFacility = fkeyFacility;
	}

 	public void setFkeyFamilyMember(int fkeyFamilyMember){
		this.fkeyFamilyMember = fkeyFamilyMember;
	}

 	public void setFkeyPhysician(int fkeyPhysician){
		this.fkeyPhysician = fkeyPhysician;
	}

 	public void setFpg(int fpg){
		this.fpg = fpg;
	}

 	public void setHeightCm(int heightCm){
		this.heightCm = heightCm;
	}

 	public void setHeightInches(int heightInches){
		this.heightInches = heightInches;
	}

 	public void setHeightfeet(int heightfeet){
		this.heightfeet = heightfeet;
	}

 	public void setIntExtra1(int intExtra1){
		this.intExtra1 = intExtra1;
	}

 	public void setIntExtra2(int intExtra2){
		this.intExtra2 = intExtra2;
	}

 	/**
 	 * phyActivity and dietPattern are plain ints; no range or code list is enforced here.
 	 */
 	public void setPhyActivity(int phyActivity){
		this.phyActivity = phyActivity;
	}

 	public void setPrimaryKey(int primaryKey){
		this.primaryKey = primaryKey;
	}

 	public void setSmoking(String smoking){
		this.smoking = smoking;
	}

 	public void setSystolic(int systolic){
		this.systolic = systolic;
	}

 	public void setTextExtra1(String textExtra1){
		this.textExtra1 = textExtra1;
	}

 	public void setTextExtra2(String textExtra2){
		this.textExtra2 = textExtra2;
	}

 	public void setTotalCholesterol(int totalCholesterol){
		this.totalCholesterol = totalCholesterol;
	}

 	public void setUnit(String unit){
		this.unit = unit;
	}

 	public void setWeight(float weight){
		this.weight = weight;
	}
}
