/*
 * A plain holder for a care facility's name, contact details, notes and type, with a getter and
 * setter for each field.
 */
package model;

public class Facility {

    /**
     * Defaults to 0 until setPrimaryKey is called, because the only constructor leaves it alone.
     */
    private int primaryKey;
    private String name;
    private String address1;
    private String address2;
    private String city;
    private String state;
    private String zip;
    private String phone;
    private String fax;
    private String email;
    private String contactPerson;
    private String notes;
    /**
     * A free-text string with no check on its value, like every other field here.
     */
    private String typeOfFacility;

    /**
     * Leaves every String field null and primaryKey 0, so callers must fill each field through its
     * setter.
     */
    public Facility() {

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

    public String getContactPerson() {
        return contactPerson;
    }

    public String getEmail() {
        return email;
    }

    public String getFax() {
        return fax;
    }

    public String getName() {
        return name;
    }

    public String getNotes() {
        return notes;
    }

    public String getPhone() {
        return phone;
    }

    public int getPrimaryKey() {
        return primaryKey;
    }

    public String getState() {
        return state;
    }

    public String getTypeOfFacility() {
        return typeOfFacility;
    }

    public String getZip() {
        return zip;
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

    public void setContactPerson(String contactPerson) {
        this.contactPerson = contactPerson;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPrimaryKey(int primaryKey) {
        this.primaryKey = primaryKey;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setTypeOfFacility(String typeOfFacility) {
        this.typeOfFacility = typeOfFacility;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }
}
