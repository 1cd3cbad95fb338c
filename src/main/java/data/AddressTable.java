/*
 * Maps AddressRecord objects to and from rows of the tbl_address SQLite table, using a database
 * handle supplied by the caller. Writes go through loadCv, which turns a record into column
 * values. Reads go through query and extractData, which rebuild one record per cursor row. Each
 * call to getListOfData clears the shared ErrorUtil.errorLog, then adds an entry for each row it
 * cannot read and for a failed query.
 */
package data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import constants.ECnst;

import exceptions.ReadCursorException;

import java.util.ArrayList;

import model.AddressRecord;

import utility.ErrorUtil;

public class AddressTable {

    private static final String DATABASE_TABLE_TEMPLATE = "tbl_address";
    public static final String PRIMARY_KEY = "_id";
    private static final String ADDRESS1 = "address1";
    private static final String ADDRESS2 = "address2";
    private static final String CITY = "city";
    private static final String STATE_SUBDIVISION = "subdivision";
    private static final String POSTAL_CODE = "postalcode";
    private static final String COUNTRY = "country";
    private static final int INVALID_PKEY = -1;

    /**
     * Package-visible, so only code in the data package can use it. The "if not exists" clause
     * lets it run against a database that already has the table without error.
     */
    static final String CREATE_TABLE_ADDRESS = "create table if not exists " +
            DATABASE_TABLE_TEMPLATE + "(_id integer primary key autoincrement, " +
            ADDRESS1 + " text, "  +
            ADDRESS2 + " text, "  +
            CITY + " text, "  +
            STATE_SUBDIVISION + " text, "  +
            POSTAL_CODE + " text, "  +
            COUNTRY + " text );";

    static final String DROP_TABLE_ADDRESS = "drop table if exists " +
            DATABASE_TABLE_TEMPLATE + ";";

    private SQLiteDatabase db;

    AddressTable(SQLiteDatabase db) {
        this.db = db;
    }

    /**
     * Reads the row at the cursor's current position, so the caller must position the cursor
     * first. getColumnIndex returns -1 for an absent column, and the following get call then
     * throws, so any missing or unreadable column ends up in the catch block.
     */
    private AddressRecord extractData(Cursor cursor) throws ReadCursorException {
        AddressRecord record = new AddressRecord();
        try {
            int index = cursor.getColumnIndex(PRIMARY_KEY);
            record.setPrimaryKey(cursor.getInt(index));
            index = cursor.getColumnIndex(ADDRESS1);
            record.setAddress1(cursor.getString(index));
            index = cursor.getColumnIndex(ADDRESS2);
            record.setAddress2(cursor.getString(index));
            index = cursor.getColumnIndex(CITY);
            record.setCity(cursor.getString(index));
            index = cursor.getColumnIndex(STATE_SUBDIVISION);
            record.setStateSubdivision(cursor.getString(index));
            index = cursor.getColumnIndex(POSTAL_CODE);
            record.setPostalCode(cursor.getString(index));
            index = cursor.getColumnIndex(COUNTRY);
            record.setCountry(cursor.getString(index));
        } catch (Exception e) {
            // checkPkey receives the key already copied into the record, so a failure on a later
            // column still names the row. For example, a bad city on row 5 reports key 5.
            ReadCursorException exception = new ReadCursorException("Error cursor read");
            exception.checkPkey(record.getPrimaryKey());
            exception.setCode(ECnst.CODE_READ_CURSOR);
            throw exception ;
        }
        return record;
    }

    /**
     * The primary key is left out, so insert lets autoincrement assign it and update never
     * rewrites it. A null field is stored as SQL NULL.
     */
    private ContentValues loadCv(AddressRecord record) {
        ContentValues values = new ContentValues();
        values.put(ADDRESS1, record.getAddress1());
        values.put(ADDRESS2, record.getAddress2());
        values.put(CITY, record.getCity());
        values.put(STATE_SUBDIVISION, record.getStateSubdivision());
        values.put(POSTAL_CODE, record.getPostalCode());
        values.put(COUNTRY, record.getCountry());
        return values;
    }

    private Cursor query(String where) {

        return db.query(DATABASE_TABLE_TEMPLATE, null, where,
                null, null, null, null);
    }

    public int deleteByPkey(int pkey) {
        String where = PRIMARY_KEY + " = " + pkey;

        return db.delete(DATABASE_TABLE_TEMPLATE, where, null);
    }

    /**
     * A null where removes every row of the table.
     */
    public int deleteWhere(String where) {
        return db.delete(DATABASE_TABLE_TEMPLATE, where, null);
    }

    /**
     * Always returns a list, never null. The list is empty when nothing matches or the query
     * throws, and it leaves out any row that fails to read.
     */
    public ArrayList<AddressRecord> getListOfData(String where) {
        ArrayList<AddressRecord> records = new ArrayList<AddressRecord>();
        // Clearing first means that afterwards the log holds only this call's errors.
        ErrorUtil.errorLog.clear();
        Cursor cursor = null;
        try {
            cursor = query(where);
            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        try {
                            AddressRecord record = extractData(cursor);
                            records.add(record);
                        } catch (ReadCursorException e) {
                            ErrorUtil.logError(e.getCode(), ECnst.TYPE_EXCEPTION_FIRED, e.isLog(), e.getMsg1(), e.getData());
                        }
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            // A failure here, such as a malformed where string, ends the loop, and rows read
            // before it stay in the returned list.
            ErrorUtil.logError(ECnst.CODE_MAIN_QUERY,ECnst.TYPE_EXCEPTION_FIRED,false,"Query Error", INVALID_PKEY) ;
        }
        if (cursor != null) {
            cursor.close();
        }
        return records;
    }

    /**
     * Returns the new row id, or -1 when SQLite rejects the insert.
     */
    public long insert(AddressRecord record) {
        ContentValues values = loadCv(record);
        return db.insert(DATABASE_TABLE_TEMPLATE,  null, values);
    }

    public int update(AddressRecord record) {
        ContentValues values = loadCv(record);

        // Example: a record with key 42 gives "_id = 42". The method returns 0 if no row has that
        // key.
        String where = PRIMARY_KEY + " = " + record.getPrimaryKey();

        return db.update(DATABASE_TABLE_TEMPLATE, values, where, null);
    }

    public int update(AddressRecord record, String where) {
        ContentValues values = loadCv(record);
        return db.update(DATABASE_TABLE_TEMPLATE, values, where, null);
    }
}
