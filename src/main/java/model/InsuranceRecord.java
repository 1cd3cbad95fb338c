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
	
	public InsuranceRecord(){
		agentName = "";
		cardImageBack = "";
		cardImageFront = "";
		effectiveDate = "";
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
	
	public InsuranceRecord(int fkeyFamilyMember, String effectiveDate, int fkeyExtra1, String textExtra1){
		this.fkeyFamilyMember = fkeyFamilyMember;
		this.effectiveDate = effectiveDate;
		this.fkeyExtra1 = fkeyExtra1;
		this.textExtra1 = textExtra1;
	}
	
 	public String getAgentName(){
		return this.agentName;
	}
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


 	public void setAgentName(String s){
		this.agentName = s ;
	}
 	
 	public void setCardImageBack(String s){
		this.cardImageBack = s ;
	}

 	public void setCardImageFront(String s){
		this.cardImageFront = s ;
	}

 	public void setEffectiveDate(String s){
		this.effectiveDate = s ;
	}

 	public void setFkeyAddressAgent(int i){
		this.fkeyAddressAgent = i ;
	}

 	public void setFkeyAddressClaims(int i){
		this.fkeyAddressClaims = i ;
	}

 	public void setFkeyAddressRxClaims(int i){
		this.fkeyAddressRxClaims = i ;
	}

 	public void setFkeyExtra1(int i){
		this.fkeyExtra1 = i ;
	}

 	public void setFkeyExtra2(int i){
		this.fkeyExtra2 = i ;
	}

 	public void setFkeyFamilyMember(int i){
		this.fkeyFamilyMember = i ;
	}

 	public void setGroupNumber(String s){
		this.groupNumber = s ;
	}

 	public void setInsurer(String s){
		this.insurer = s ;
	}

 	public void setIntExtra1(int i){
		this.intExtra1 = i ;
	}

 	public void setIntExtra2(int i){
		this.intExtra2 = i ;
	}

 	public void setPhoneAgent(String s){
		this.phoneAgent = s ;
	}

 	public void setPhoneMember(String s){
		this.phoneMember = s ;
	}

 	public void setPhoneProvider(String s){
		this.phoneProvider = s ;
	}

 	public void setPolicyNumber(String s){
		this.policyNumber = s ;
	}

 	public void setPrimaryKey(int i){
		this.primaryKey = i ;
	}

 	public void setRxBin(String s){
		this.rxBin = s ;
	}

 	public void setRxGrp(String s){
		this.rxGrp = s ;
	}

 	public void setRxPCN(String s){
		this.rxPCN = s ;
	}

 	public void setTextExtra1(String s){
		this.textExtra1 = s ;
	}

 	public void setTextExtra2(String s){
		this.textExtra2 = s ;
	}

}
