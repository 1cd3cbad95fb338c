/*
 * Maps rows of one SQLite table to and from GenericDatabaseData objects, using a fixed set of
 * typed columns: a date, foreign keys and numbered text, integer, float, boolean and blob slots.
 * loadCv turns an object into ContentValues for insert and update, and extractData turns the
 * current cursor row back into an object. getListOfData runs a query through query, converts each
 * row with extractData, logs rows that fail to convert through ErrorUtil and skips them, and
 * always closes the cursor. Every operation goes through the SQLiteDatabase handed to the
 * constructor, and the class never opens or closes that database.
 */
package data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import constants.ECnst;

import exceptions.ReadCursorException;

import java.util.ArrayList;

import model.GenericDatabaseData;

import utility.ErrorUtil;

public class GenericDatabaseTable {

    /**
     * Table name used by the schema string and by every query, insert, update and delete below.
     */
    private static final String DATABASE_TABLE_TEMPLATE = "tbl_template";
    /**
     * Autoincrement key; loadCv never writes it, so SQLite assigns it on insert and updates leave
     * it unchanged.
     */
    private static final String PRIMARY_KEY = "_id";
    private static final String DATE = "date";
    public static final String FKEY_FAMILY_MEMBER = "fkey_family_member";
    private static final String FKEY_PHYSICIAN = "fkey_physician";
    private static final String FKEY_FACILITY = "fkey_facility";
    private static final String FKEY_EXTRA_1 = "fkey_extra1";
    private static final String FKEY_EXTRA_2 = "fkey_extra2";
    private static final String FKEY_EXTRA_3 = "fkey_extra3";
    private static final String FKEY_EXTRA_4 = "fkey_extra4";
    private static final String TEXT_EXTRA_1 = "text_extra1";
    private static final String TEXT_EXTRA_2 = "text_extra2";
    private static final String TEXT_EXTRA_3 = "text_extra3";
    private static final String TEXT_EXTRA_4 = "text_extra4";
    private static final String TEXT_EXTRA_5 = "text_extra5";
    private static final String TEXT_EXTRA_6 = "text_extra6";
    private static final String TEXT_EXTRA_7 = "text_extra7";
    private static final String TEXT_EXTRA_8 = "text_extra8";
    private static final String TEXT_EXTRA_9 = "text_extra9";
    private static final String TEXT_EXTRA_10 = "text_extra10";
    private static final String INT_EXTRA_1 = "int_extra1";
    private static final String INT_EXTRA_2 = "int_extra2";
    private static final String INT_EXTRA_3 = "int_extra3";
    private static final String INT_EXTRA_4 = "int_extra4";
    private static final String INT_EXTRA_5 = "int_extra5";
    private static final String INT_EXTRA_6 = "int_extra6";
    private static final String INT_EXTRA_7 = "int_extra7";
    private static final String INT_EXTRA_8 = "int_extra8";
    private static final String INT_EXTRA_9 = "int_extra9";
    private static final String INT_EXTRA_10 = "int_extra10";
    private static final String FLOAT_EXTRA_1 = "float_extra1";
    private static final String FLOAT_EXTRA_2 = "float_extra2";
    private static final String FLOAT_EXTRA_3 = "float_extra3";
    private static final String FLOAT_EXTRA_4 = "float_extra4";
    /**
     * Boolean slots are declared as text columns and are read back with getString, so the model
     * holds them as strings, not Java booleans.
     */
    private static final String BOOLEAN_EXTRA_1 = "bool_extra1";
    private static final String BOOLEAN_EXTRA_2 = "bool_extra2";
    private static final String BOOLEAN_EXTRA_3 = "bool_extra3";
    private static final String BOOLEAN_EXTRA_4 = "bool_extra4";
    private static final String BLOB_1 = "blob1";
    private static final String BLOB_2 = "blob2";

    /**
     * Passed to ErrorUtil.logError when the whole query fails, since no single row's key applies.
     */
    private static final int INVALID_PKEY = -1;

    /**
     * Declares 39 columns: the key plus the 38 columns that loadCv writes and extractData reads
     * back. A column added here must also be added to both of those methods, or it will never be
     * written or read.
     */
    static final String CREATE_TABLE_TEMPLATE = "create table " +
            DATABASE_TABLE_TEMPLATE + "(" +
            PRIMARY_KEY + " integer primary key autoincrement, " +
            DATE + " text, " +
            FKEY_FAMILY_MEMBER + " integer, " +
            FKEY_PHYSICIAN + " integer, " +
            FKEY_FACILITY + " integer, " +
            FKEY_EXTRA_1 + " integer, " +
            FKEY_EXTRA_2 + " integer, " +
            FKEY_EXTRA_3 + " integer, " +
            FKEY_EXTRA_4 + " integer, " +
            TEXT_EXTRA_1 + " text, " +
            TEXT_EXTRA_2 + " text, " +
            TEXT_EXTRA_3 + " text, " +
            TEXT_EXTRA_4 + " text, " +
            TEXT_EXTRA_5 + " text, " +
            TEXT_EXTRA_6 + " text, " +
            TEXT_EXTRA_7 + " text, " +
            TEXT_EXTRA_8 + " text, " +
            TEXT_EXTRA_9 + " text, " +
            TEXT_EXTRA_10 + " text, " +
            INT_EXTRA_1 + " integer,  " +
            INT_EXTRA_2 + " integer,  " +
            INT_EXTRA_3 + " integer,  " +
            INT_EXTRA_4 + " integer,  " +
            INT_EXTRA_5 + " integer,  " +
            INT_EXTRA_6 + " integer,  " +
            INT_EXTRA_7 + " integer,  " +
            INT_EXTRA_8 + " integer,  " +
            INT_EXTRA_9 + " integer,  " +
            INT_EXTRA_10 + " integer, " +
            FLOAT_EXTRA_1 + " real, " +
            FLOAT_EXTRA_2 + " real, " +
            FLOAT_EXTRA_3 + " real, " +
            FLOAT_EXTRA_4 + " real, " +
            BOOLEAN_EXTRA_1 + " text, " +
            BOOLEAN_EXTRA_2 + " text, " +
            BOOLEAN_EXTRA_3 + " text, " +
            BOOLEAN_EXTRA_4 + " text, " +
            BLOB_1 + " blob, " +
            BLOB_2  + " blob " +
            ");";

    /**
     * Database handle shared by all operations; this class neither opens nor closes it.
     */
    private SQLiteDatabase db;

    /**
     * Package-private, so only code in the data package can create an instance.
     */
    GenericDatabaseTable(SQLiteDatabase db){
        this.db = db;
    }

    /**
     * The raw where string is passed to SQLite as given; with a null where, SQLiteDatabase.delete
     * removes every row. Returns the number of rows deleted.
     */
    private int delecteWhere(String where) {
        return db.delete(DATABASE_TABLE_TEMPLATE, where, null);
    }

    /**
     * Builds a clause such as "fkey_family_member = 3", which removes every row linked to that
     * key, not just one.
     */
    private int deleteByFamily(int fKeyFamilyMember) {
        String where = FKEY_FAMILY_MEMBER + " = " + fKeyFamilyMember;
        return db.delete(DATABASE_TABLE_TEMPLATE, where, null);
    }

    /**
     * For key 7 the clause is "_id = 7", so at most one row is removed; the result is 0 if no row
     * has that key.
     */
    private int deleteByPkey(int primaryKey) {
        String where = PRIMARY_KEY + " = " + primaryKey;
        return db.delete(DATABASE_TABLE_TEMPLATE, where, null);
    }

    /**
     * Columns are found by name through getColumnIndex, so the query must return them; query
     * passes null as the column list, which selects all columns.
     */
    private GenericDatabaseData extractData(Cursor c) throws ReadCursorException{
        GenericDatabaseData cur  = new GenericDatabaseData();
        try {
            cur.setPrimaryKey(c.getInt(c.getColumnIndex(PRIMARY_KEY)));
            cur.setDate(c.getString(c.getColumnIndex(DATE)));
            cur.setFkeyFamilyMember(c.getInt(c.getColumnIndex(FKEY_FAMILY_MEMBER)));
            cur.setFkeyPhysician(c.getInt(c.getColumnIndex(FKEY_PHYSICIAN)));
            cur.setFkeyFacility(c.getInt(c.getColumnIndex(FKEY_FACILITY)));
            cur.setFkeyExtra1(c.getInt(c.getColumnIndex(FKEY_EXTRA_1)));
            cur.setFkeyExtra2(c.getInt(c.getColumnIndex(FKEY_EXTRA_2)));
            cur.setFkeyExtra3(c.getInt(c.getColumnIndex(FKEY_EXTRA_3)));
            cur.setFkeyExtra4(c.getInt(c.getColumnIndex(FKEY_EXTRA_4)));
            cur.setTextExtra1(c.getString(c.getColumnIndex(TEXT_EXTRA_1)));
            cur.setTextExtra2(c.getString(c.getColumnIndex(TEXT_EXTRA_2)));
            cur.setTextExtra3(c.getString(c.getColumnIndex(TEXT_EXTRA_3)));
            cur.setTextExtra4(c.getString(c.getColumnIndex(TEXT_EXTRA_4)));
            cur.setTextExtra5(c.getString(c.getColumnIndex(TEXT_EXTRA_5)));
            cur.setTextExtra6(c.getString(c.getColumnIndex(TEXT_EXTRA_6)));
            cur.setTextExtra7(c.getString(c.getColumnIndex(TEXT_EXTRA_7)));
            cur.setTextExtra8(c.getString(c.getColumnIndex(TEXT_EXTRA_8)));
            cur.setTextExtra9(c.getString(c.getColumnIndex(TEXT_EXTRA_9)));
            cur.setTextExtra10(c.getString(c.getColumnIndex(TEXT_EXTRA_10)));
            cur.setIntExtra1(c.getInt(c.getColumnIndex(INT_EXTRA_1)));
            cur.setIntExtra2(c.getInt(c.getColumnIndex(INT_EXTRA_2)));
            cur.setIntExtra3(c.getInt(c.getColumnIndex(INT_EXTRA_3)));
            cur.setIntExtra4(c.getInt(c.getColumnIndex(INT_EXTRA_4)));
            cur.setIntExtra5(c.getInt(c.getColumnIndex(INT_EXTRA_5)));
            cur.setIntExtra6(c.getInt(c.getColumnIndex(INT_EXTRA_6)));
            cur.setIntExtra7(c.getInt(c.getColumnIndex(INT_EXTRA_7)));
            cur.setIntExtra8(c.getInt(c.getColumnIndex(INT_EXTRA_8)));
            cur.setIntExtra9(c.getInt(c.getColumnIndex(INT_EXTRA_9)));
            cur.setIntExtra10(c.getInt(c.getColumnIndex(INT_EXTRA_10)));
            cur.setaFloat1(c.getFloat(c.getColumnIndex(FLOAT_EXTRA_1)));
            cur.setaFloat2(c.getFloat(c.getColumnIndex(FLOAT_EXTRA_2)));
            cur.setaFloat3(c.getFloat(c.getColumnIndex(FLOAT_EXTRA_3)));
            cur.setaFloat4(c.getFloat(c.getColumnIndex(FLOAT_EXTRA_4)));
            cur.setBool1(c.getString(c.getColumnIndex(BOOLEAN_EXTRA_1)));
            cur.setBool2(c.getString(c.getColumnIndex(BOOLEAN_EXTRA_2)));
            cur.setBool3(c.getString(c.getColumnIndex(BOOLEAN_EXTRA_3)));
            cur.setBool4(c.getString(c.getColumnIndex(BOOLEAN_EXTRA_4)));
            cur.setBytes1(c.getBlob(c.getColumnIndex(BLOB_1)));
            cur.setBytes2(c.getBlob(c.getColumnIndex(BLOB_2)));
        } catch ( Exception e) {
            ReadCursorException exception = new ReadCursorException("Error cursor read");
            // Attaches whatever key was stored before the failure; if reading _id itself failed,
            // this is the new object's initial key value.
            exception.checkPkey(cur.getPrimaryKey());
            exception.setCode(ECnst.CODE_READ_CURSOR);
            throw exception;
        }

        return cur;
    }

    /**
     * Returns the new row id from SQLiteDatabase.insert, or -1 if the insert fails.
     */
    private long insert(GenericDatabaseData data){
        ContentValues cv = loadCv(data);
        return db.insert(DATABASE_TABLE_TEMPLATE, null, cv);
    }

    /**
     * Writes 38 columns, every one except _id, so a field left unset on the object is still
     * written with its current value.
     */
    private ContentValues loadCv(GenericDatabaseData data){
        ContentValues cv = new ContentValues();
        cv.put(DATE, data.getDate());
        cv.put(FKEY_FAMILY_MEMBER, data.getFkeyFamilyMember());
        cv.put(FKEY_PHYSICIAN, data.getFkeyPhysician());
        cv.put(FKEY_FACILITY, data.getFkeyFacility());
        cv.put(FKEY_EXTRA_1, data.getFkeyExtra1());
        cv.put(FKEY_EXTRA_2, data.getFkeyExtra2());
        cv.put(FKEY_EXTRA_3, data.getFkeyExtra3());
        cv.put(FKEY_EXTRA_4, data.getFkeyExtra4());
        cv.put(TEXT_EXTRA_1, data.getTextExtra1());
        cv.put(TEXT_EXTRA_2, data.getTextExtra2());
        cv.put(TEXT_EXTRA_3, data.getTextExtra3());
        cv.put(TEXT_EXTRA_4, data.getTextExtra4());
        cv.put(TEXT_EXTRA_5, data.getTextExtra5());
        cv.put(TEXT_EXTRA_6, data.getTextExtra6());
        cv.put(TEXT_EXTRA_7, data.getTextExtra7());
        cv.put(TEXT_EXTRA_8, data.getTextExtra8());
        cv.put(TEXT_EXTRA_9, data.getTextExtra9());
        cv.put(TEXT_EXTRA_10, data.getTextExtra10());
        cv.put(INT_EXTRA_1, data.getIntExtra1());
        cv.put(INT_EXTRA_2, data.getIntExtra2());
        cv.put(INT_EXTRA_3, data.getIntExtra3());
        cv.put(INT_EXTRA_4, data.getIntExtra4());
        cv.put(INT_EXTRA_5, data.getIntExtra5());
        cv.put(INT_EXTRA_6, data.getIntExtra6());
        cv.put(INT_EXTRA_7, data.getIntExtra7());
        cv.put(INT_EXTRA_8, data.getIntExtra8());
        cv.put(INT_EXTRA_9, data.getIntExtra9());
        cv.put(INT_EXTRA_10, data.getIntExtra10());
        cv.put(FLOAT_EXTRA_1, data.getaFloat1());
        cv.put(FLOAT_EXTRA_2, data.getaFloat2());
        cv.put(FLOAT_EXTRA_3, data.getaFloat3());
        cv.put(FLOAT_EXTRA_4, data.getaFloat4());
        cv.put(BOOLEAN_EXTRA_1, data.getBool1());
        cv.put(BOOLEAN_EXTRA_2, data.getBool2());
        cv.put(BOOLEAN_EXTRA_3, data.getBool3());
        cv.put(BOOLEAN_EXTRA_4, data.getBool4());
        cv.put(BLOB_1, data.getBytes1());
        cv.put(BLOB_2,data.getBytes2());

        return cv;
    }

    /**
     * Null as the column list selects all columns; with a null where, every row is returned.
     */
    private Cursor query(String where) {
        return db.query(DATABASE_TABLE_TEMPLATE, null, where, null, null, null, null);
    }


    /**
     * Always returns a list, never null. It is empty when the cursor is null, has no rows, or the
     * query throws before any row is read. If a failure occurs partway through, it returns the
     * rows read so far.
     */
    public ArrayList<GenericDatabaseData> getListOfData(String where){
        ArrayList<GenericDatabaseData> list = new ArrayList<>();
        Cursor c = null;
        // Clears the shared ErrorUtil error log before each read, so entries from earlier calls
        // are dropped.
        ErrorUtil.errorLog.clear();
        try{
            c = query(where);
            if (c != null) {
                // Checking the count first skips the loop for an empty result; moveToFirst would
                // also return false in that case.
                if (c.getCount() > 0) {
                    if (c.moveToFirst()){
                        do {
                            try {
                                // Each row is converted on its own, so one unreadable row is
                                // logged and skipped while the rest are still returned. The list
                                // can therefore be shorter than the cursor's count.
                                list.add(extractData(c));
                            }catch ( ReadCursorException e) {
                                // Logs the code, log flag, message and data carried by the row's
                                // exception, as set in extractData.
                                ErrorUtil.logError(e.getCode(), ECnst.TYPE_EXCEPTION_FIRED, e.isLog(), e.getMsg1(), e.getData());
                            }
                        } while (c.moveToNext());
                    }
                }
            }
        } catch(Exception e){
            // Covers failures outside row conversion, such as the query itself or cursor movement;
            // they are logged with CODE_MAIN_QUERY, and the partial list is still returned.
            ErrorUtil.logError(ECnst.CODE_MAIN_QUERY, ECnst.TYPE_EXCEPTION_FIRED, false, "Query Error", INVALID_PKEY);
        } finally {
            // The cursor is closed on every path, including after an exception, so callers never
            // receive or need to close it.
            if (c != null) {
                c.close();
            }
        }
        return list;
    }


    /**
     * Overwrites all 38 data columns of the row whose key matches the object's key; for key 12 the
     * clause is "_id = 12". Returns the number of rows changed, which is 0 if no row has that key.
     */
    public int update(GenericDatabaseData data) {
        ContentValues cv = loadCv(data);
        String where = PRIMARY_KEY + " = " + data.getPrimaryKey();
        return db.update(DATABASE_TABLE_TEMPLATE, cv, where, null);
    }

    /**
     * Applies the same full set of values to every row matching the given where string; with a
     * null where, SQLiteDatabase.update changes every row in the table.
     */
    public int update(GenericDatabaseData data, String where){
        ContentValues cv = loadCv(data);
        return db.update(DATABASE_TABLE_TEMPLATE, cv, where, null);
    }


}
