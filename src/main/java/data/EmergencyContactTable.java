/*
 * Stores emergency contacts linked to family members in one SQLite table, through a database
 * handle passed to a package-private constructor. The class supplies drop and create statements,
 * and the create one uses "if not exists", so running it again leaves an existing table as it is.
 * loadCv and extractData translate between EmergencyContact objects and rows in opposite
 * directions. The public methods delete, list, insert or update rows using raw where clauses built
 * from keys. getListOfData logs unreadable rows to the shared ErrorUtil log and skips them instead
 * of throwing.
 */
package data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import constants.ECnst;

import exceptions.ReadCursorException;

import java.util.ArrayList;

import model.EmergencyContact;

import utility.ErrorUtil;

public class EmergencyContactTable {
    public static final String PRIMARY_KEY = "_id";
    public static final String FKEY_FAMILY_MEMBER = "fkey_family_member";
    private static final String FKEY_PHYSICIAN = "fkey_physician";
    private static final String FKEY_FACILITY = "fkey_facility";
    private static final String FKEY_ADDRESS = "fkey_address";
    private static final String CONTACT_NAME = "contact_name";
    public static final String CONTACT_TYPE = "contact_type";
    private static final String PHONE = "phone";
    private static final String RELATIONSHIP = "relationship";
    private static final String DATABASE_TABLE_TEMPLATE = "tbl_emergency_contact";
    /**
     * Sent to the error log as the record key when a whole query fails, since no single row is to
     * blame.
     */
    private static final int INVALID_PKEY = -1;
    /**
     * Drops the table with all its rows; run CREATE_TABLE_EMERGENCY after it to get an empty table
     * again.
     */
    static final String DROP_TABLE_EMERGENCY = "drop table if exists " + DATABASE_TABLE_TEMPLATE + ";";

    static final String CREATE_TABLE_EMERGENCY = "create table if not exists " + DATABASE_TABLE_TEMPLATE +
            "(" + PRIMARY_KEY + " integer primary key autoincrement, " +
            FKEY_FAMILY_MEMBER + " integer, " +
            FKEY_PHYSICIAN + " integer, " +
            FKEY_FACILITY + " integer, " +
            FKEY_ADDRESS + " integer, " +
            CONTACT_NAME + " text, " +
            CONTACT_TYPE + " text, " +
            PHONE + " text, " +
            RELATIONSHIP + " text " + ");";
    private SQLiteDatabase db;

    EmergencyContactTable(SQLiteDatabase database) {
        db = database;
    }

    /**
     * Maps the current cursor row into a new EmergencyContact. Any read failure, such as a missing
     * column, becomes a ReadCursorException carrying CODE_READ_CURSOR and the primary key set so
     * far.
     */
    private EmergencyContact extractData(Cursor cursor) throws ReadCursorException {
        EmergencyContact emergencyContact = new EmergencyContact();
        try {
            emergencyContact.setPrimaryKey(cursor.getInt(cursor.getColumnIndex(PRIMARY_KEY)));
            emergencyContact.setFkeyFamilyMember(cursor.getInt(cursor.getColumnIndex(FKEY_FAMILY_MEMBER)));
            emergencyContact.setFkeyPhysician(cursor.getInt(cursor.getColumnIndex(FKEY_PHYSICIAN)));
            emergencyContact.setFkeyFacility(cursor.getInt(cursor.getColumnIndex(FKEY_FACILITY)));
            emergencyContact.setFkeyAddress(cursor.getInt(cursor.getColumnIndex(FKEY_ADDRESS)));
            emergencyContact.setContactName(cursor.getString(cursor.getColumnIndex(CONTACT_NAME)));
            emergencyContact.setContactType(cursor.getString(cursor.getColumnIndex(CONTACT_TYPE)));
            emergencyContact.setPhoneNumber(cursor.getString(cursor.getColumnIndex(PHONE)));
            emergencyContact.setRelationship(cursor.getString(cursor.getColumnIndex(RELATIONSHIP)));
        } catch (Exception e) {
            ReadCursorException readCursorException = new ReadCursorException("Error cursor read");
            readCursorException.checkPkey(emergencyContact.getPrimaryKey());
            readCursorException.setCode(ECnst.CODE_READ_CURSOR);
            throw readCursorException;
        }
        return emergencyContact;
    }

    /**
     * Maps every column except _id, so inserts get a key from SQLite and updates keep the existing
     * one.
     */
    private ContentValues loadCv (EmergencyContact emergencyContact) {
        ContentValues cv = new ContentValues();
        cv.put(FKEY_FAMILY_MEMBER, emergencyContact.getFkeyFamilyMember());
        cv.put(FKEY_PHYSICIAN, emergencyContact.getFkeyPhysician());
        cv.put(FKEY_FACILITY, emergencyContact.getFkeyFacility());
        cv.put(FKEY_ADDRESS, emergencyContact.getFkeyAddress());
        cv.put(CONTACT_NAME, emergencyContact.getContactName());
        cv.put(CONTACT_TYPE , emergencyContact.getContactType());
        cv.put(PHONE , emergencyContact.getPhoneNumber());
        cv.put(RELATIONSHIP , emergencyContact.getRelationship());
        return cv;
    }

    /**
     * A null whereClause selects every row.
     */
    private Cursor query (String whereClause) {
        return db.query(DATABASE_TABLE_TEMPLATE, null, whereClause, null, null, null, null);
    }

    /**
     * Removes every contact linked to the given family member and returns how many rows went.
     */
    public int deleteByFamily (int pkey) {
        String whereClause = FKEY_FAMILY_MEMBER + " = " + pkey;
        return db.delete(DATABASE_TABLE_TEMPLATE, whereClause, null);
    }

    public int deleteByPkey (int pkey) {
        String whereClause = PRIMARY_KEY + " = " + pkey;
        return db.delete(DATABASE_TABLE_TEMPLATE, whereClause, null);
    }

    /**
     * The clause is raw SQL with no bind arguments, and with a null clause SQLite deletes every
     * row.
     */
    public int deleteWhere (String whereClause) {
        return db.delete(DATABASE_TABLE_TEMPLATE, whereClause, null);
    }


    public ArrayList<EmergencyContact> getListOfData(String whereClause) {
        ArrayList<EmergencyContact> list = new ArrayList<>();
        // Clears the shared static error log so that afterwards it reflects only this call.
        ErrorUtil.errorLog.clear();
        Cursor cursor = null;
        try {
            cursor = query(whereClause);
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                do {
                    try {
                        EmergencyContact emergencyContact = extractData(cursor);
                        list.add(emergencyContact);
                    } catch (ReadCursorException readCursorException) {
                        // Unreadable rows are logged and skipped, so the list can hold fewer items
                        // than the cursor has rows.
                        ErrorUtil.logError(readCursorException.getCode(), ECnst.TYPE_EXCEPTION_FIRED,
                                readCursorException.isLog(), readCursorException.getMsg1(), readCursorException.getData());
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // Other failures are logged with CODE_MAIN_QUERY, and the rows read so far are still
            // returned.
            ErrorUtil.logError(ECnst.CODE_MAIN_QUERY, ECnst.TYPE_EXCEPTION_FIRED, false, "Query Error", INVALID_PKEY);
        }
        // Reached after a caught failure as well, so the cursor is closed on those paths too.
        if (cursor != null)
            cursor.close();
        return list;
    }

    /**
     * Returns the new row id, or -1 if SQLite could not insert the row.
     */
    public long insert (EmergencyContact emergencyContact) {
        ContentValues insertValues = loadCv (emergencyContact);
        return db.insert(DATABASE_TABLE_TEMPLATE, null, insertValues);
    }

    public int update (EmergencyContact emergencyContact) {
        ContentValues insertValues = loadCv (emergencyContact);
        // Matches the row by the contact's own primary key. Returns the number of rows changed,
        // which is 0 when none matches.
        String whereClause = PRIMARY_KEY + " = " + emergencyContact.getPrimaryKey();
        return db.update(DATABASE_TABLE_TEMPLATE, insertValues, whereClause, null);
    }

    /**
     * Applies the same values to every row that matches whereClause.
     */
    public int update (EmergencyContact emergencyContact, String whereClause) {
        ContentValues insertValues = loadCv (emergencyContact);
        return db.update(DATABASE_TABLE_TEMPLATE, insertValues, whereClause, null);

    }

}
