/*
 * Stores one heart-history entry as a mutable bean: a procedure with its date and result text, int
 * fkey fields for a family member, facility and physician, and spare int and text slots. Every
 * field has a plain getter and setter with no checks or conversion, so whatever a caller stores is
 * returned unchanged, including null strings.
 */
package model;

public class HeartHistoryRecord {

   	private String dateProc;
   	private int fkeyExtra2;
   	private int fkeyFacility;
   	private int fkeyPhysician;
   	private int intExtra1;
   	private int primaryKey;
   	private String result;
   	private String textExtra1;
   	private int fkeyFamilyMember;
   	private String procedure;
   	private int fkeyExtra1;
   	private String textExtra2;
   	private int intExtra2;

	
	/**
	 * Leaves every field at its Java default, with strings null and ints 0, so getPrimaryKey
	 * returns 0 until setPrimaryKey is called.
	 */
	public HeartHistoryRecord(){
	}
   	
	/**
	 * Sets only these five fields; dateProc, result, primaryKey and the other keys and extras stay
	 * null or 0 until their setters run.
	 */
	public HeartHistoryRecord (int fkeyFamilyMember, String procedure, int fkeyExtra1, String textExtra2, int intExtra2){
		this.fkeyFamilyMember = fkeyFamilyMember;
		this.procedure = procedure;
		this.fkeyExtra1 = fkeyExtra1;
		this.textExtra2 = textExtra2;
		this.intExtra2 = intExtra2;
	}
	
	
 	public String getDateProc(){
		return this.dateProc;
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

 	public int getIntExtra1(){
		return this.intExtra1;
	}

 	public int getIntExtra2(){
		return this.intExtra2;
	}

 	public int getPrimaryKey(){
		return this.primaryKey;
	}

 	public String getProcedure(){
		return this.procedure;
	}

 	public String getResult(){
		return this.result;
	}

 	public String getTextExtra1(){
		return this.textExtra1;
	}

 	public String getTextExtra2(){
		return this.textExtra2;
	}

 	/**
 	 * The date is kept as a plain string; nothing here parses or checks its format, so any text is
 	 * accepted.
 	 */
 	public void setDateProc(String dateProc){
		this.dateProc = dateProc;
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

 	public void setIntExtra1(int intExtra1){
		this.intExtra1 = intExtra1;
	}

 	public void setIntExtra2(int intExtra2){
		this.intExtra2 = intExtra2;
	}

 	public void setPrimaryKey(int primaryKey){
		this.primaryKey = primaryKey;
	}

 	public void setProcedure(String procedure){
		this.procedure = procedure;
	}

 	public void setResult(String result){
		this.result = result;
	}

 	public void setTextExtra1(String textExtra1){
		this.textExtra1 = textExtra1;
	}

 	public void setTextExtra2(String textExtra2){
		this.textExtra2 = textExtra2;
	}
}
