/*
 * Models one insurance policy entry as a mutable bean: insurer, policy and group numbers, agent
 * and phone details, card image strings, rxBin, rxGrp and rxPCN, int fkey fields for the family
 * member and three addresses, and spare slots. The two constructors differ: the no-arg one fills
 * every string with "" and every int with 0, while the four-argument one does not call it, so the
 * strings it leaves unset are null. Getters and setters pass values through with no checks.
 */
package model;

public class InsuranceRecord {

   	private String agentName;
   	private String cardImageBack;
   	private String cardImageFront;
   	private String effectiveDate;
   	private int fkeyAddressAgent;
   	private int fkeyAddressClaims;
   	private int fkeyAddressRxClaims;
   	private int fkeyExtra1;
   	private int fkeyExtra2;
   	private int fkeyFamilyMember;
   	private String groupNumber;
   	private String insurer;
   	private int intExtra1;
   	private int intExtra2;
   	private String phoneAgent;
   	private String phoneMember;
   	private String phoneProvider;
   	private String policyNumber;
   	private int primaryKey;
   	private String rxBin;
   	private String rxGrp;
   	private String rxPCN;
   	private String textExtra1;
   	private String textExtra2;
	
	/**
	 * Because every string starts as "", calling length() or equals() on a getter result will not
	 * throw on a freshly built record.
	 */
	public InsuranceRecord(){
		agentName = "";
		cardImageBack = "";
		cardImageFront = "";
		effectiveDate = "";
		// These assignments leave the ints at the value Java would give them anyway.
		fkeyAddressAgent = 0;
		fkeyAddressClaims = 0;
		fkeyAddressRxClaims = 0;
		fkeyExtra1 = 0;
		fkeyExtra2 = 0;
		fkeyFamilyMember = 0;
		groupNumber = "";
		insurer = "";
		intExtra1 = 0;
		intExtra2 = 0;
		phoneAgent = "";
		phoneMember = "";
		phoneProvider = "";
		policyNumber = "";
		primaryKey = 0;
		rxBin = "";
		rxGrp = "";
		rxPCN = "";
		textExtra1 = "";
		textExtra2 = "";
	}
	
	/**
	 * Does not chain to this(), so the thirteen string fields it leaves untouched, everything
	 * except effectiveDate and textExtra1, start as null rather than "", and the unset ints start
	 * as 0.
	 */
	public InsuranceRecord(int fkeyFamilyMember, String effectiveDate, int fkeyExtra1, String textExtra1){
		this.fkeyFamilyMember = fkeyFamilyMember;
		this.effectiveDate = effectiveDate;
		this.fkeyExtra1 = fkeyExtra1;
		this.textExtra1 = textExtra1;
	}
	
 	public String getAgentName(){
		return this.agentName;
	}
 	/**
 	 * Card images are held as strings; this class does not load or read them.
 	 */
 	public String getCardImageBack(){
		return this.cardImageBack;
	}

 	public String getCardImageFront(){
		return this.cardImageFront;
	}

 	public String getEffectiveDate(){
		return this.effectiveDate;
	}

 	public int getFkeyAddressAgent(){
		return this.fkeyAddressAgent;
	}

 	public int getFkeyAddressClaims(){
		return this.fkeyAddressClaims;
	}

 	public int getFkeyAddressRxClaims(){
		return this.fkeyAddressRxClaims;
	}

 	public int getFkeyExtra1(){
		return this.fkeyExtra1;
	}

 	public int getFkeyExtra2(){
		return this.fkeyExtra2;
	}

 	public int getFkeyFamilyMember(){
		return this.fkeyFamilyMember;
	}

 	public String getGroupNumber(){
		return this.groupNumber;
	}

 	public String getInsurer(){
		return this.insurer;
	}

 	public int getIntExtra1(){
		return this.intExtra1;
	}

 	public int getIntExtra2(){
		return this.intExtra2;
	}

 	public String getPhoneAgent(){
		return this.phoneAgent;
	}

 	public String getPhoneMember(){
		return this.phoneMember;
	}

 	public String getPhoneProvider(){
		return this.phoneProvider;
	}

 	public String getPolicyNumber(){
		return this.policyNumber;
	}

 	public int getPrimaryKey(){
		return this.primaryKey;
	}

 	public String getRxBin(){
		return this.rxBin;
	}

 	public String getRxGrp(){
		return this.rxGrp;
	}

 	public String getRxPCN(){
		return this.rxPCN;
	}

 	public String getTextExtra1(){
		return this.textExtra1;
	}

 	public String getTextExtra2(){
		return this.textExtra2;
	}


 	/**
 	 * Setters store whatever they receive, so passing null here undoes the empty-string default
 	 * from the no-arg constructor.
 	 */
 	public void setAgentName(String agentName){
		this.agentName = agentName ;
	}
 	
 	public void setCardImageBack(String cardImageBack){
		this.cardImageBack = cardImageBack ;
	}

 	public void setCardImageFront(String cardImageFront){
		this.cardImageFront = cardImageFront ;
	}

 	public void setEffectiveDate(String effectiveDate){
		this.effectiveDate = effectiveDate ;
	}

 	/**
 	 * The three address keys are independent ints; setting one does not touch the others or
 	 * fkeyFamilyMember.
 	 */
 	public void setFkeyAddressAgent(int fkeyAddressAgent){
		this.fkeyAddressAgent = fkeyAddressAgent ;
	}

 	public void setFkeyAddressClaims(int fkeyAddressClaims){
		this.fkeyAddressClaims = fkeyAddressClaims ;
	}

 	public void setFkeyAddressRxClaims(int fkeyAddressRxClaims){
		this.fkeyAddressRxClaims = fkeyAddressRxClaims ;
	}

 	public void setFkeyExtra1(int fkeyExtra1){
		this.fkeyExtra1 = fkeyExtra1 ;
	}

 	public void setFkeyExtra2(int fkeyExtra2){
		this.fkeyExtra2 = fkeyExtra2 ;
	}

 	public void setFkeyFamilyMember(int fkeyFamilyMember){
		this.fkeyFamilyMember = fkeyFamilyMember ;
	}

 	public void setGroupNumber(String groupNumber){
		this.groupNumber = groupNumber ;
	}

 	public void setInsurer(String insurer){
		this.insurer = insurer ;
	}

 	public void setIntExtra1(int intExtra1){
		this.intExtra1 = intExtra1 ;
	}

 	public void setIntExtra2(int intExtra2){
		this.intExtra2 = intExtra2 ;
	}

 	public void setPhoneAgent(String phoneAgent){
		this.phoneAgent = phoneAgent ;
	}

 	public void setPhoneMember(String phoneMember){
		this.phoneMember = phoneMember ;
	}

 	public void setPhoneProvider(String phoneProvider){
		this.phoneProvider = phoneProvider ;
	}

 	public void setPolicyNumber(String policyNumber){
		this.policyNumber = policyNumber ;
	}

 	public void setPrimaryKey(int primaryKey){
		this.primaryKey = primaryKey ;
	}

 	public void setRxBin(String rxBin){
		this.rxBin = rxBin ;
	}

 	public void setRxGrp(String rxGrp){
		this.rxGrp = rxGrp ;
	}

 	/**
 	 * rxBin, rxGrp and rxPCN are plain strings with no format or length check.
 	 */
 	public void setRxPCN(String rxPCN){
		this.rxPCN = rxPCN ;
	}

 	public void setTextExtra1(String textExtra1){
		this.textExtra1 = textExtra1 ;
	}

 	/**
 	 * No method here validates or combines fields, so a record is only as complete as the setters
 	 * called on it.
 	 */
 	public void setTextExtra2(String textExtra2){
		this.textExtra2 = textExtra2 ;
	}

}
