/*
 * Holds one contact record as plain fields: an int primary key plus text for name parts,
 * specialty, street address, city, state, zip code, phone, fax and email. Each field is read and
 * written through its own getter and setter, with no checks. toString builds the display name from
 * the five name fields only, trimming each and joining the non-blank ones with single spaces.
 */
package model;

import utility.StringUtil;

public class Physician {

    /**
     * Stays 0 until setPrimaryKey is called, since the constructor sets nothing.
     */
    private int primaryKey;
    private String prefix;
    private String firstName;
    private String middleName;
    private String lastName;
    private String suffix;
    private String specialty;
    private String address1;
    private String address2;
    private String city;
    private String state;
    private String zipcode;
    private String phone;
    private String fax;
    private String email;

    /**
     * Leaves every String field null; toString copes because it tests each part with
     * isNotNullEmptyBlank before using it.
     */
    public Physician() {

    }

    public String getAddress1() {
        return address1;
    }

    public String getAddress2() {
        return address2;
    }

    public String getCity() {
        return city;
    }

    public String getEmail() {
        return email;
    }

    public String getFax() {
        return fax;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getMiddleName() {
        return middleName;
    }

    public String getPhone() {
        return phone;
    }

    public String getPrefix() {
        return prefix;
    }

    public int getPrimaryKey() {
        return primaryKey;
    }

    public String getSpecialty() {
        return specialty;
    }

    public String getState() {
        return state;
    }

    public String getSuffix() {
        return suffix;
    }

    public String getZipcode() {
        return zipcode;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public void setPrimaryKey(int primaryKey) {
        this.primaryKey = primaryKey;
    }

    public void setSpecialty(String specialty) {
        this.specialty = specialty;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }

    /**
     * The display name: prefix, first, middle and last name and suffix, skipping empty parts.
     */
    @Override
    public String toString() {

        // The prefix opens the string with no leading space, and every later part is appended
        // after one space, so a blank prefix leaves a leading space that the final trim removes.
        // Example: prefix null, first "Ann", middle " ", last " Lee " gives "", then " Ann", then
        // " Ann Lee", returned as "Ann Lee".
        String str = StringUtil.isNotNullEmptyBlank(prefix) ? prefix.trim() : "";

        str = StringUtil.isNotNullEmptyBlank(firstName) ? str + " " + firstName.trim() : str;

        str = StringUtil.isNotNullEmptyBlank(middleName) ? str + " " + middleName.trim() : str;

        str = StringUtil.isNotNullEmptyBlank(lastName) ? str + " " + lastName.trim() : str;

        str = StringUtil.isNotNullEmptyBlank(suffix) ? str + " " + suffix.trim() : str;

        // If all five parts are blank the result is ""; spaces inside a part are kept as typed.
        return str.trim();
    }
}
