package model;

/* 
 * surrogateName - name of the surrogate decision maker
 * fkeyAddress - address id
 * fkeyFacility - facility id
 * fkeyFamilyMember - family member id
 * fkeyPhysician - physician id
 * phone - phone number
 * primaryKey - table key
 * relationship - relationship of the surrogate to the family member
 */

public class HealthCareSurrogate {

	//columns
	private int fkeyAddress; 
	private int fkeyFacility;
	private int fkeyFamilyMember;
	private int fkeyPhysician;
	private String phone;
	private int primaryKey;
	private String relationship;
	private String surrogateName;

	//constructors
	public HealthCareSurrogate() {}

	//getters
	public int getFkeyAddress() {
		return fkeyAddress;
	}
	public int getFkeyFacility() {
		return fkeyFacility;
	}
	public int getFkeyFamilyMember() {
		return fkeyFamilyMember;
	}
	public int getFkeyPhysician() {
		return fkeyPhysician;
	}
	public String getPhone() {
		return phone;
	}
	public int getPrimaryKey() {
		return primaryKey;
	}
	public String getRelationship() {
		return relationship;
	}
	public String getSurrogateName() {
		return surrogateName;
	}
	//setters
	public void setFkeyAddress(int fkeyAddress) {
		this.fkeyAddress = fkeyAddress;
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
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public void setPrimaryKey(int primaryKey) {
		this.primaryKey = primaryKey;
	}
	public void setRelationship(String relationship) {
		this.relationship = relationship;
	}
	public void setSurrogateName(String surrogateName) {
		this.surrogateName = surrogateName;
	} 


}
