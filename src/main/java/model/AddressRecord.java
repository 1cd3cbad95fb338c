/*
 * A plain holder for one postal address plus a database key, with a getter and setter for each
 * field.
 */
package model;

public class AddressRecord {

    /**
     * Stays 0, the int default, until setPrimaryKey is called; neither constructor sets it.
     */
    private int primaryKey;
    private String address1;
    private String address2;
    private String city;
    private String stateSubdivision;
    private String postalCode;
    private String country;

    public AddressRecord() {

    }

    /**
     * Sets the six address fields as given, with no checks; null or blank values are kept as they
     * are.
     */
    public AddressRecord(String address1, String address2, String city, String stateSubdivision,
                         String postalCode, String country) {
        this.address1 = address1;
        this.address2 = address2;
        this.city = city;
        this.stateSubdivision = stateSubdivision;
        this.postalCode = postalCode;
        this.country = country;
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

    public String getCountry() {
        return country;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public int getPrimaryKey() {
        return primaryKey;
    }

    public String getStateSubdivision() {
        return stateSubdivision;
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

    public void setCountry(String country) {
        this.country = country;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public void setPrimaryKey(int primaryKey) {
        this.primaryKey = primaryKey;
    }

    public void setStateSubdivision(String stateSubdivision) {
        this.stateSubdivision = stateSubdivision;
    }
}
