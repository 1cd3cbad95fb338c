/*
 * Stores and reads GenericDatabaseData objects in the SQLite table tbl_template through a database
 * handle supplied by the caller. Reads go from query into getListOfData, which walks the cursor
 * and turns each row into an object with extractData, logging and skipping rows that fail. Writes
 * go through loadCv, which turns an object into ContentValues for insert or update. The
 * column-name constants tie the schema string, extractData and loadCv together, so adding or
 * renaming a column means changing all three plus GenericDatabaseData. The table must exist, for
 * example from running CREATE_TABLE_TEMPLATE, before any method here is called.
 */
package template;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import constants.ECnst;

import exceptions.ReadCursorException;

import java.util.ArrayList;

import utility.ErrorUtil;

public class GenericDatabaseTable {

    /**
     * Passed to the error log when the whole query fails, since no single row's key is known at
     * that point.
     */
    private static final int INVALID_PKEY = -1;

    /**
     * The handle belongs to the caller: nothing in this class opens or closes it.
     */
    private SQLiteDatabase db;

    //Table
    private static final String DATABASE_TABLE_TEMPLATE = "tbl_template";

    //Common
    private static final String PRIMARY_KEY = "_id";
    private static final String DATE = "date";
    private static final String FKEY_PHYSICIAN = "fkey_physician";
    private static final String FKEY_FACILITY = "fkey_facility";
    /**
     * Public, unlike the other column names, so code outside this class can name this column, e.g.
     * in a where string for getListOfData or deleteWhere.
     */
    public static final String FKEY_FAMILY_MEMBER = "fkey_family_member";

    //text
    private static final String TEXT_FIELD_1 = "text_field1";
    private static final String TEXT_FIELD_2 = "text_field2";
    private static final String TEXT_FIELD_3 = "text_field3";
    private static final String TEXT_FIELD_4 = "text_field4";
    private static final String TEXT_FIELD_5 = "text_field5";
    private static final String TEXT_FIELD_6 = "text_field6";
    private static final String TEXT_FIELD_7 = "text_field7";
    private static final String TEXT_FIELD_8 = "text_field8";
    private static final String TEXT_FIELD_9 = "text_field9";
    private static final String TEXT_FIELD_10 = "text_field10";
    private static final String TEXT_FIELD_11 = "text_field11";
    private static final String TEXT_FIELD_12 = "text_field12";
    private static final String TEXT_FIELD_13 = "text_field13";
    private static final String TEXT_FIELD_14 = "text_field14";
    private static final String TEXT_FIELD_15 = "text_field15";
    private static final String TEXT_FIELD_16 = "text_field16";
    private static final String TEXT_FIELD_17 = "text_field17";
    private static final String TEXT_FIELD_18 = "text_field18";
    private static final String TEXT_FIELD_19 = "text_field19";
    private static final String TEXT_FIELD_20 = "text_field20";


    //int
    private static final String INT_FIELD_1 = "int_field1";
    private static final String INT_FIELD_2 = "int_field2";
    private static final String INT_FIELD_3 = "int_field3";
    private static final String INT_FIELD_4 = "int_field4";
    private static final String INT_FIELD_5 = "int_field5";


    //fkey
    private static final String FKEY_FIELD_1 = "fkey_field1";
    private static final String FKEY_FIELD_2 = "fkey_field2";

    //float
    private static final String FLOAT_FIELD_1 = "float_field1";
    private static final String FLOAT_FIELD_2 = "float_field2";





    /**
     * Uses if not exists, so running it on a database that already has the table leaves the table
     * and its rows alone. Because _id is autoincrement, SQLite won't reuse the keys of deleted
     * rows. The column types text, integer and real match the getString, getInt and getFloat reads
     * in extractData.
     */
    static final String CREATE_TABLE_TEMPLATE =
            "create table if not exists " + DATABASE_TABLE_TEMPLATE + "(" +
                    PRIMARY_KEY + " integer primary key autoincrement" +
                    ", " + DATE + " text" +
                    ", " + FKEY_FAMILY_MEMBER + " integer" +
                    ", " + FKEY_PHYSICIAN + " integer" +
                    ", " + FKEY_FACILITY + " integer" +
                    ", " + FKEY_FIELD_1 + " integer" +
                    ", " + FKEY_FIELD_2 + " integer" +

                    ", " + TEXT_FIELD_1 + " text" +
                    ", " + TEXT_FIELD_2 + " text" +
                    ", " + TEXT_FIELD_3 + " text" +
                    ", " + TEXT_FIELD_4 + " text" +
                    ", " + TEXT_FIELD_5 + " text" +
                    ", " + TEXT_FIELD_6 + " text" +
                    ", " + TEXT_FIELD_7 + " text" +
                    ", " + TEXT_FIELD_8 + " text" +
                    ", " + TEXT_FIELD_9 + " text" +
                    ", " + TEXT_FIELD_10 + " text" +
                    ", " + TEXT_FIELD_11 + " text" +
                    ", " + TEXT_FIELD_12 + " text" +
                    ", " + TEXT_FIELD_13 + " text" +
                    ", " + TEXT_FIELD_14 + " text" +
                    ", " + TEXT_FIELD_15 + " text" +
                    ", " + TEXT_FIELD_16 + " text" +
                    ", " + TEXT_FIELD_17 + " text" +
                    ", " + TEXT_FIELD_18 + " text" +
                    ", " + TEXT_FIELD_19 + " text" +
                    ", " + TEXT_FIELD_20 + " text" +

                    ", " + INT_FIELD_1 + " integer" +
                    ",  " + INT_FIELD_2 + " integer" +
                    ",  " + INT_FIELD_3 + " integer" +
                    ",  " + INT_FIELD_4 + " integer" +
                    ",  " + INT_FIELD_5 + " integer" +

                    ",  " + FLOAT_FIELD_1 + " real" +
                    ", " + FLOAT_FIELD_2 + " real " +
                    ");";

    /**
     * Removes the table together with all its rows, and does nothing if the table is already gone.
     * CREATE_TABLE_TEMPLATE has to run again before the other methods can use the table.
     */
    static final String DROP_TABLE_TEMPLATE =
            "drop table if exists " + DATABASE_TABLE_TEMPLATE + ";";

    /**
     * Package-private, so only code in the template package can build a table object around a
     * handle.
     */
    GenericDatabaseTable(SQLiteDatabase db) {
        this.db = db;
    }

    /**
     * Builds one object from the cursor's current row, so the caller must already have moved the
     * cursor onto a row. Columns are looked up by name, so their order in the schema doesn't
     * matter here.
     */
    private GenericDatabaseData extractData(Cursor cursor)
            throws ReadCursorException {

        GenericDatabaseData data = new GenericDatabaseData();

        try {
            // getColumnIndex returns -1 for a column missing from the result; any exception from
            // these reads lands in the catch below.
            data.setPrimaryKey(cursor.getInt(
                    cursor.getColumnIndex(PRIMARY_KEY)));

            data.setDate(cursor.getString(
                    cursor.getColumnIndex(DATE)));

            data.setFkeyFamilyMember(cursor.getInt(
                    cursor.getColumnIndex(FKEY_FAMILY_MEMBER)));

            data.setFkeyPhysician(cursor.getInt(
                    cursor.getColumnIndex(FKEY_PHYSICIAN)));

            data.setFkeyFacility(cursor.getInt(
                    cursor.getColumnIndex(FKEY_FACILITY)));

            data.setFkeyExtra1(cursor.getInt(
                    cursor.getColumnIndex(FKEY_FIELD_1)));

            data.setFkeyExtra2(cursor.getInt(
                    cursor.getColumnIndex(FKEY_FIELD_2)));

            data.setTextExtra1(cursor.getString(
                    cursor.getColumnIndex(TEXT_FIELD_1)));

            data.setTextExtra2(cursor.getString(
                    cursor.getColumnIndex(TEXT_FIELD_2)));

            data.setTextExtra3(cursor.getString(
                    cursor.getColumnIndex(TEXT_FIELD_3)));

            data.setTextExtra4(cursor.getString(
                    cursor.getColumnIndex(TEXT_FIELD_4)));

            data.setTextExtra5(cursor.getString(
                    cursor.getColumnIndex(TEXT_FIELD_5)));

            data.setTextExtra6(cursor.getString(
                    cursor.getColumnIndex(TEXT_FIELD_6)));

            data.setTextExtra7(cursor.getString(
                    cursor.getColumnIndex(TEXT_FIELD_7)));

            data.setTextExtra8(cursor.getString(
                    cursor.getColumnIndex(TEXT_FIELD_8)));

            data.setTextExtra9(cursor.getString(
                    cursor.getColumnIndex(TEXT_FIELD_9)));

            data.setTextExtra10(cursor.getString(
                    cursor.getColumnIndex(TEXT_FIELD_10)));

            data.setTextExtra11(cursor.getString(
                    cursor.getColumnIndex(TEXT_FIELD_11)));

            data.setTextExtra12(cursor.getString(
                    cursor.getColumnIndex(TEXT_FIELD_12)));

            data.setTextExtra13(cursor.getString(
                    cursor.getColumnIndex(TEXT_FIELD_13)));

            data.setTextExtra14(cursor.getString(
                    cursor.getColumnIndex(TEXT_FIELD_14)));

            data.setTextExtra15(cursor.getString(
                    cursor.getColumnIndex(TEXT_FIELD_15)));

            data.setTextExtra16(cursor.getString(
                    cursor.getColumnIndex(TEXT_FIELD_16)));

            data.setTextExtra17(cursor.getString(
                    cursor.getColumnIndex(TEXT_FIELD_17)));

            data.setTextExtra18(cursor.getString(
                    cursor.getColumnIndex(TEXT_FIELD_18)));

            data.setTextExtra19(cursor.getString(
                    cursor.getColumnIndex(TEXT_FIELD_19)));

            data.setTextExtra20(cursor.getString(
                    cursor.getColumnIndex(TEXT_FIELD_20)));

            data.setIntExtra1(cursor.getInt(
                    cursor.getColumnIndex(INT_FIELD_1)));

            data.setIntExtra2(cursor.getInt(
                    cursor.getColumnIndex(INT_FIELD_2)));

            data.setIntExtra3(cursor.getInt(
                    cursor.getColumnIndex(INT_FIELD_3)));

            data.setIntExtra4(cursor.getInt(
                    cursor.getColumnIndex(INT_FIELD_4)));

            data.setIntExtra5(cursor.getInt(
                    cursor.getColumnIndex(INT_FIELD_5)));

            data.setaFloat1(cursor.getFloat(
                    cursor.getColumnIndex(FLOAT_FIELD_1)));

            data.setaFloat2(cursor.getFloat(
                    cursor.getColumnIndex(FLOAT_FIELD_2)));



        } catch (Exception e) {
            // Any failure becomes one ReadCursorException carrying the key read so far. If reading
            // _id itself failed, that key is still 0 from the new object; otherwise it is the
            // row's real key.
            ReadCursorException readError = new ReadCursorException("Error cursor read");
            readError.checkPkey(data.getPrimaryKey());
            readError.setCode(ECnst.CODE_READ_CURSOR);
            throw readError;
        }
        return data;
    }

    /**
     * Puts every column except _id, so insert lets SQLite assign the key and update never changes
     * it. Unset fields are written as 0, 0.0 or NULL, overwriting whatever the row held.
     */
    private ContentValues loadCv(GenericDatabaseData data) {
        ContentValues cv = new ContentValues();
        cv.put(DATE, data.getDate());
        cv.put(FKEY_FAMILY_MEMBER, data.getFkeyFamilyMember());
        cv.put(FKEY_PHYSICIAN, data.getFkeyPhysician());
        cv.put(FKEY_FACILITY, data.getFkeyFacility());
        cv.put(FKEY_FIELD_1, data.getFkeyExtra1());
        cv.put(FKEY_FIELD_2, data.getFkeyExtra2());

        cv.put(TEXT_FIELD_1, data.getTextExtra1());
        cv.put(TEXT_FIELD_2, data.getTextExtra2());
        cv.put(TEXT_FIELD_3, data.getTextExtra3());
        cv.put(TEXT_FIELD_4, data.getTextExtra4());
        cv.put(TEXT_FIELD_5, data.getTextExtra5());
        cv.put(TEXT_FIELD_6, data.getTextExtra6());
        cv.put(TEXT_FIELD_7, data.getTextExtra7());
        cv.put(TEXT_FIELD_8, data.getTextExtra8());
        cv.put(TEXT_FIELD_9, data.getTextExtra9());
        cv.put(TEXT_FIELD_10, data.getTextExtra10());
        cv.put(TEXT_FIELD_11, data.getTextExtra11());
        cv.put(TEXT_FIELD_12, data.getTextExtra12());
        cv.put(TEXT_FIELD_13, data.getTextExtra13());
        cv.put(TEXT_FIELD_14, data.getTextExtra14());
        cv.put(TEXT_FIELD_15, data.getTextExtra15());
        cv.put(TEXT_FIELD_16, data.getTextExtra16());
        cv.put(TEXT_FIELD_17, data.getTextExtra17());
        cv.put(TEXT_FIELD_18, data.getTextExtra18());
        cv.put(TEXT_FIELD_19, data.getTextExtra19());
        cv.put(TEXT_FIELD_20, data.getTextExtra20());

        cv.put(INT_FIELD_1, data.getIntExtra1());
        cv.put(INT_FIELD_2, data.getIntExtra2());
        cv.put(INT_FIELD_3, data.getIntExtra3());
        cv.put(INT_FIELD_4, data.getIntExtra4());
        cv.put(INT_FIELD_5, data.getIntExtra5());

        cv.put(FLOAT_FIELD_1, data.getaFloat1());
        cv.put(FLOAT_FIELD_2, data.getaFloat2());

        return cv;
    }

    /**
     * Selects all columns (null projection) with no ordering, grouping or limit; a null where
     * returns every row, in whatever order SQLite yields.
     */
    private Cursor query(String where) {
        return db.query(DATABASE_TABLE_TEMPLATE,
                null,
                where,
                null, null, null, null);
    }

    /**
     * Builds the where clause by concatenating the int, e.g. familyMember 7 gives
     * fkey_family_member = 7, and returns the number of rows removed.
     */
    public int deleteByFamily(int familyMember) {
        String where = FKEY_FAMILY_MEMBER + " = " + familyMember;
        return db.delete(DATABASE_TABLE_TEMPLATE, where, null);
    }

    /**
     * Returns 1 if a row with that _id existed and 0 otherwise, since _id is unique.
     */
    public int deleteByPkey(int pkey) {
        String where = PRIMARY_KEY + " = " + pkey;
        return db.delete(DATABASE_TABLE_TEMPLATE, where, null);
    }

    /**
     * The where string goes to SQLite as given; passing null deletes every row in the table and
     * returns their count.
     */
    public int deleteWhere(String where) {
        return db.delete(DATABASE_TABLE_TEMPLATE, where, null);
    }

    /**
     * Returns an empty list, never null, when nothing matches or the query fails; errors show up
     * only in ErrorUtil's log.
     */
    public ArrayList<GenericDatabaseData> getListOfData(String where) {
        ArrayList<GenericDatabaseData> list = new ArrayList<GenericDatabaseData>();
        // Cleared at the start so that entries left from earlier calls don't mix with this read's
        // errors.
        ErrorUtil.errorLog.clear();
        Cursor cursor = null;
        try {
            cursor = query(where);
            if (cursor != null) {
                // An empty result skips the loop entirely and leaves the list empty.
                if (cursor.getCount() > 0) {
                    if (cursor.moveToFirst()) {
                        do {
                            try {
                                // A row that fails to read is logged and skipped while the loop
                                // carries on, so the list can be shorter than getCount(): 5 rows
                                // with one bad row yield 4 objects.
                                GenericDatabaseData data = extractData(cursor);
                                list.add(data);
                            } catch (ReadCursorException e) {
                                ErrorUtil.logError(e.getCode(), ECnst.TYPE_EXCEPTION_FIRED, e.isLog(), e.getMsg1(), e.getData());
                            }
                        }
                        while (cursor.moveToNext());
                    }
                }
            }
        } catch (Exception e) {
            // Any failure in the query or in the cursor walk ends the read, and rows already added
            // stay in the returned list.
            ErrorUtil.logError(ECnst.CODE_MAIN_QUERY, ECnst.TYPE_EXCEPTION_FIRED, false, "Query Error", INVALID_PKEY);
        }

        // Closed after the catch so the cursor is released both on the normal path and after a
        // caught failure.
        if (cursor != null) {
            cursor.close();
        }
        return list;
    }

    /**
     * Returns the new row's _id, or -1 if SQLite rejects the insert; any primaryKey set on data is
     * ignored.
     */
    public long insert(GenericDatabaseData data) {
        ContentValues cv = loadCv(data);
        return db.insert(DATABASE_TABLE_TEMPLATE, null, cv);
    }

    /**
     * Matches on data's primaryKey and rewrites every other column; returns the number of rows
     * changed, which is 0 when no row has that key.
     */
    public int update(GenericDatabaseData data) {
        ContentValues cv = loadCv(data);
        String where = PRIMARY_KEY + " = " + data.getPrimaryKey();
        return db.update(DATABASE_TABLE_TEMPLATE, cv, where, null);
    }

    /**
     * Writes the same full set of values to every row that matches where, so several rows can end
     * up identical apart from _id; a null where updates the whole table.
     */
    public int update(GenericDatabaseData data, String where) {
        ContentValues cv = loadCv(data);
        return db.update(DATABASE_TABLE_TEMPLATE, cv, where, null);
    }
}
