/*
 * Holds a relative of a family member as a mutable bean, with name parts, relationship and death
 * details, and builds a display name from the name parts in toString. Fields change only through
 * the constructors and setters. toString reads them without changing any, so its output always
 * follows the latest values.
 */
package model;

import utility.StringUtil;

public class FamilyRelation {

	private int primaryKey;
	private int fkeyFamilyMember;
	/**
	 * Deceased status is a String, not a boolean, so any text the caller sets is kept as given.
	 */
	private String deceased;
	private String deceasedDate;
	private String causeOfDeath;
	private String relationship;
	private String firstName;
	private String middleName;
	private String lastName;
	private String prefix;
	private String suffix;

	public FamilyRelation() {
		super();
	}

	/**
	 * Fills four fields; primaryKey, fkeyFamilyMember, deceased, causeOfDeath, middleName, prefix
	 * and suffix keep 0 or null.
	 */
	public FamilyRelation(String firstName, String lastName, String relationship, String deceasedDate) {

		this.firstName = firstName;
		this.lastName = lastName;
		this.relationship = relationship;
		this.deceasedDate = deceasedDate;
	}

	public String getCauseOfDeath() {
		return causeOfDeath;
	}

	public String getDeceased() {
		return deceased;
	}

	public String getDeceasedDate() {
		return deceasedDate;
	}

	public String getFirstName() {
		return firstName;
	}

	public int getFkeyFamilyMember() {
		return fkeyFamilyMember;
	}

	public String getLastName() {
		return lastName;
	}

	public String getMiddleName() {
		return middleName;
	}

	public String getPrefix() {
		return prefix;
	}

	public int getPrimaryKey() {
		return primaryKey;
	}

	public String getRelationship() {
		return relationship;
	}

	public String getSuffix() {
		return suffix;
	}

	public void setCauseOfDeath(String causeOfDeath) {
		this.causeOfDeath = causeOfDeath;
	}

	public void setDeceased(String deceased) {
		this.deceased = deceased;
	}

	public void setDeceasedDate(String deceasedDate) {
		this.deceasedDate = deceasedDate;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public void setFkeyFamilyMember(int fkeyFamilyMember) {
		this.fkeyFamilyMember = fkeyFamilyMember;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public void setMiddleName(String middleName) {
		this.middleName = middleName;
	}

	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	public void setPrimaryKey(int primaryKey) {
		this.primaryKey = primaryKey;
	}

	public void setRelationship(String relationship) {
		this.relationship = relationship;
	}

	public void setSuffix(String suffix) {
		this.suffix = suffix;
	}

	@Override
	public String toString() {

		// Joins prefix, first, middle and last name, then suffix, in that order. It adds only
		// parts that StringUtil.isNotNullEmptyBlank accepts, each trimmed and preceded by one
		// space. For example, with only firstName "Ann" and lastName "Lee" accepted, str goes "",
		// " Ann", " Ann Lee".
		String str = StringUtil.isNotNullEmptyBlank(prefix) ? prefix.trim() : "";

		str = StringUtil.isNotNullEmptyBlank(firstName) ? str + " " + firstName.trim() : str;

		str = StringUtil.isNotNullEmptyBlank(middleName) ? str + " " + middleName.trim() : str;

		str = StringUtil.isNotNullEmptyBlank(lastName) ? str + " " + lastName.trim() : str;

		str = StringUtil.isNotNullEmptyBlank(suffix) ? str + " " + suffix.trim() : str;

		// The final trim drops the leading space left when no prefix was added, giving "Ann Lee"
		// in that example; with no part accepted the result is an empty string.
		return str.trim();
	}

}
