package model;

import utility.StringUtil;

/**
 * A name picked from the family member or physician list. The pickers hand it back to the
 * caller as Gson text in the "name" extra, which the caller parses into this class.
 */
public class Name {

    private String firstName;
    private String middleName;
    private String lastName;

    public Name(String firstName, String middleName, String lastName) {
        this.firstName = firstName;
        this.middleName = middleName;
        this.lastName = lastName;
    }

    /**
     * The display name: first, middle and last name, skipping empty parts.
     */
    @Override
    public String toString() {

        String str = StringUtil.isNotNullEmptyBlank(firstName) ? firstName.trim() : "";

        str = StringUtil.isNotNullEmptyBlank(middleName) ? str + " " + middleName.trim() : str;

        str = StringUtil.isNotNullEmptyBlank(lastName) ? str + " " + lastName.trim() : str;

        return str.trim();
    }
}
