/*
 * Holds one emergency contact: a name, type, relationship and phone number as text, and int keys
 * for linked records, each with a getter and setter that pass values through unchanged.
 */
package model;

public class EmergencyContact {

    private String contactName;
    private String contactType;
    private int fkeyAddress;
    private int fkeyFacility;
    private int fkeyFamilyMember;
    private int fkeyPhysician;
    private String phoneNumber;
    private int primaryKey;
    private String relationship;

    /**
     * Leaves every field at its default, null for text and 0 for keys, to be filled in through the
     * setters.
     */
    public EmergencyContact() {
    }

    /**
     * Sets only the name, facility key and phone number; type, relationship and the other keys
     * stay null or 0 until set.
     */
    public EmergencyContact(String contactName, int fkeyFacility, String phoneNumber)
    {
        this.contactName = contactName;
        this.fkeyFacility = fkeyFacility;
        this.phoneNumber = phoneNumber;
    }

	public String getContactName() {
		return contactName;
	}
	public String getContactType() {
		return contactType;
	}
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
	public String getPhoneNumber() {
		return phoneNumber;
	}
	/**
	 * Reads 0 until setPrimaryKey is called, since neither constructor sets it.
	 */
	public int getPrimaryKey() {
		return primaryKey;
	}
	public String getRelationship() {
		return relationship;
	}
	public void setContactName(String contactName) {
		this.contactName = contactName;
	}
	public void setContactType(String contactType) {
		this.contactType = contactType;
	}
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
	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}
	public void setPrimaryKey(int primaryKey) {
		this.primaryKey = primaryKey;
	}
	public void setRelationship(String relationship) {
		this.relationship = relationship;
	}
}
