/*
 * A plain holder for one pharmacy's name, pharmacist and contact details, with a getter and setter
 * for each field.
 */
package model;

public class Pharmacy {

    /**
     * Defaults to 0 until set, since the constructor assigns nothing; MedsDb stores this value in
     * fkey_pharmacy.
     */
    private int primaryKey;
    private String pharmacyName;
    private String pharmacist;
    private String address1;
    private String address2;
    private String city;
    private String state;
    private String zip;
    private String phone;
    private String fax;
    private String email;

    /**
     * Every String field starts as null and must be filled through its setter.
     */
    public Pharmacy() {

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

    public String getPharmacist() {
        return pharmacist;
    }

    public String getPharmacyName() {
        return pharmacyName;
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

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public void setPharmacist(String pharmacist) {
        this.pharmacist = pharmacist;
    }

    public void setPharmacyName(String pharmacyName) {
        this.pharmacyName = pharmacyName;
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

    public void setZip(String zip) {
        this.zip = zip;
    }
}
