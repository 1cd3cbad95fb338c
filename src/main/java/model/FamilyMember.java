/*
 * Holds one family member's name parts and basic health details, and joins the name parts into a
 * display name.
 */
package model;

import utility.StringUtil;

public class FamilyMember {

    /**
     * Stays 0 until set, since the constructor assigns nothing.
     */
    private int primaryKey;
    private String prefix;
    private String firstName;
    private String middleName;
    private String lastName;
    private String suffix;
    /**
     * Stored as plain text; no date format is parsed or checked here.
     */
    private String birthdate;
    private String sex;
    private String height;
    private String weight;
    private String bloodType;

    public FamilyMember() {

    }

    public String getBirthdate() {
        return birthdate;
    }

    public String getBloodType() {
        return bloodType;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getHeight() {
        return height;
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

    public String getSex() {
        return sex;
    }

    public String getSuffix() {
        return suffix;
    }

    public String getWeight() {
        return weight;
    }

    public void setBirthdate(String birthdate) {
        this.birthdate = birthdate;
    }

    public void setBloodType(String bloodType) {
        this.bloodType = bloodType;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setHeight(String height) {
        this.height = height;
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

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    /**
     * The display name: prefix, first, middle and last name and suffix, skipping empty parts.
     */
    @Override
    public String toString() {

        // The name is built left to right, and each later part is added with a leading space only
        // when StringUtil.isNotNullEmptyBlank accepts it; prefix, first name and last name "Dr",
        // "Ann", "Lee" give "Dr Ann Lee".
        String str = StringUtil.isNotNullEmptyBlank(prefix) ? prefix.trim() : "";

        str = StringUtil.isNotNullEmptyBlank(firstName) ? str + " " + firstName.trim() : str;

        str = StringUtil.isNotNullEmptyBlank(middleName) ? str + " " + middleName.trim() : str;

        str = StringUtil.isNotNullEmptyBlank(lastName) ? str + " " + lastName.trim() : str;

        str = StringUtil.isNotNullEmptyBlank(suffix) ? str + " " + suffix.trim() : str;

        // Without a prefix the text starts with a space, as in " Ann Lee", so this final trim
        // removes it; if every part is rejected the result is an empty string.
        return str.trim();
    }
}
