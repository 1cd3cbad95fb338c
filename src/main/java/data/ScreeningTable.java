/*
 * Stores screening test records in the tbl_screening_tests SQLite table and maps them to and from
 * ScreeningRecords models. loadCv and extractData are the two mirror mappings, covering every
 * column except the primary key on write and every column on read. getListOfData runs a
 * where-clause query and collects the rows that read cleanly, logging failed rows through
 * ErrorUtil. Inserts, updates and deletes by key, by family member or by any where clause go
 * straight to the SQLite handle the caller passes to the constructor.
 */
package data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import constants.ECnst;

import exceptions.ReadCursorException;

import java.util.ArrayList;

import model.ScreeningRecords;

import utility.ErrorUtil;

public class ScreeningTable {


    /**
     * Drops and creates the table, package-visible for code in the data package; the create uses
     * "if not exists", so running it again keeps existing rows.
     */
    static final String DROP_TABLE_SCREENING =
            "drop table if exists tbl_screening_tests;";


    static final String CREATE_TABLE_SCREENING =
            "create table if not exists tbl_screening_tests(_id integer primary key autoincrement, " +
                    "date text, fkey_family_member integer, fkey_physician integer, " +
                    "fkey_facility integer, test text, test_center text, " +
                    "result text, note text, fkey_field1 integer, fkey_field2 integer, " +
                    "text_field1 text, text_field2 text, int_field1 integer,  int_field2 integer  " +
                    ");";

    private static final String INT_FIELD_1 = "int_field1";

    private static final String TEXT_FIELD_2 = "text_field2";

    private static final String TEXT_FIELD_1 = "text_field1";

    private static final String INT_FIELD_2 = "int_field2";

    private static final String FKEY_FIELD_1 = "fkey_field1";

    private static final String FKEY_FIELD_2 = "fkey_field2";

    private static final String NOTE = "note";

    private static final String RESULT = "result";

    private static final String TEST_CENTER = "test_center";

    private static final String TEST = "test";

    private static final String FKEY_FACILITY = "fkey_facility";

    private static final String FKEY_PHYSICIAN = "fkey_physician";

    public static final String FKEY_FAMILY_MEMBER = "fkey_family_member";

    private static final String DATE = "date";

    private static final String PRIMARY_KEY = "_id";

    private static final String DATABASE_TABLE_TEMPLATE = "tbl_screening_tests";


    private SQLiteDatabase db;

    /**
     * Passed as the data value in the query-error log entry, since no single record is involved
     * there.
     */
    private static final int INVALID_PKEY = -1;



    /**
     * Package-private, so only classes in the data package can build this table wrapper.
     */
    ScreeningTable(SQLiteDatabase db){
        this.db = db;
    }
    /**
     * Fills a model from the cursor's current row, all fifteen columns, looked up by name. Any
     * failure, such as a missing column, becomes a ReadCursorException with the read-cursor code
     * and whatever primary key was read before the failure.
     */
    private ScreeningRecords extractData(Cursor cursor) throws ReadCursorException {

        int index = 0;

        ScreeningRecords model = new ScreeningRecords();

        try {

            index = cursor.getColumnIndex(PRIMARY_KEY);
            model.setPrimaryKey(cursor.getInt(index));

            index = cursor.getColumnIndex(DATE);
            model.setDate(cursor.getString(index));


            index = cursor.getColumnIndex(FKEY_FAMILY_MEMBER);
            model.setFkeyFamilyMember(cursor.getInt(index));


            index = cursor.getColumnIndex(FKEY_PHYSICIAN);
            model.setFkeyPhysician(cursor.getInt(index));

            index = cursor.getColumnIndex(FKEY_FACILITY);
            model.setFkeyFacility(cursor.getInt(index));

            index = cursor.getColumnIndex(TEST);
            model.setTest(cursor.getString(index));

            index = cursor.getColumnIndex(TEST_CENTER);
            model.setTestCenter(cursor.getString(index));

            index = cursor.getColumnIndex(RESULT);
            model.setResult(cursor.getString(index));

            index = cursor.getColumnIndex(NOTE);
            model.setNote(cursor.getString(index));


            index = cursor.getColumnIndex(FKEY_FIELD_1);
            model.setFkeyExtra1(cursor.getInt(index));

            index = cursor.getColumnIndex(FKEY_FIELD_2);
            model.setFkeyExtra2(cursor.getInt(index));

            index = cursor.getColumnIndex(TEXT_FIELD_1);
            model.setTextExtra1(cursor.getString(index));

            index = cursor.getColumnIndex(TEXT_FIELD_2);
            model.setTextExtra2(cursor.getString(index));

            index = cursor.getColumnIndex(INT_FIELD_1);
            model.setIntExtra1(cursor.getInt(index));

            index = cursor.getColumnIndex(INT_FIELD_2);
            model.setIntExtra2(cursor.getInt(index));

        }catch (Exception e){
            ReadCursorException rce = new ReadCursorException("Error cursor read");
            rce.checkPkey(model.getPrimaryKey());
            rce.setCode(ECnst.CODE_READ_CURSOR);

            throw rce;
        }

        return model;

    }

    /**
     * Writes fourteen columns, all except _id, so insert gets an autoincrement key and update
     * keeps the row's key unchanged.
     */
    private ContentValues loadCv(ScreeningRecords model){
        ContentValues cv = new ContentValues();
        cv.put(DATE, model.getDate());
        cv.put(FKEY_FAMILY_MEMBER, model.getFkeyFamilyMember());

        cv.put(FKEY_PHYSICIAN, model.getFkeyPhysician());
        cv.put(FKEY_FACILITY, model.getFkeyFacility());
        cv.put(TEST, model.getTest());
        cv.put(TEST_CENTER, model.getTestCenter());
        cv.put(RESULT, model.getResult());
        cv.put(NOTE, model.getNote());
        cv.put(FKEY_FIELD_1, model.getFkeyExtra1());
        cv.put(FKEY_FIELD_2, model.getFkeyExtra2());

        cv.put(TEXT_FIELD_1, model.getTextExtra1());
        cv.put(TEXT_FIELD_2, model.getTextExtra2());

        cv.put(INT_FIELD_1, model.getIntExtra1());
        cv.put(INT_FIELD_2, model.getIntExtra2());

        return cv;
    }

    /**
     * A null whereClause returns all rows of the table.
     */
    private Cursor query(String whereClause){

        return db.query(DATABASE_TABLE_TEMPLATE,
                null, whereClause, null, null,
                null, null);
    }

    /**
     * Removes every screening row for the given family member and returns how many were removed.
     */
    public int deleteByFamily(int family){
        String whereClause = FKEY_FAMILY_MEMBER + " = " + family;
        return db.delete(DATABASE_TABLE_TEMPLATE, whereClause, null);
    }

    public int deleteByPkey(int pKey){
        String whereClause = PRIMARY_KEY + " = " + pKey;
        return db.delete(DATABASE_TABLE_TEMPLATE, whereClause, null);
    }

    /**
     * The clause is passed as given; null deletes every row, and the return is the number of rows
     * removed.
     */
    public int deleteWhere(String whereClause){
        return db.delete(DATABASE_TABLE_TEMPLATE, whereClause, null);
    }


    /**
     * Clears the shared error log, then returns one model per row that reads cleanly. A row that
     * fails is logged and skipped, and a query failure is logged with the rows read so far still
     * returned. No matches give an empty list.
     */
    public ArrayList<ScreeningRecords> getListOfData(String whereClause){
        ArrayList<ScreeningRecords> records = new ArrayList<>();
        Cursor cursor = null;
        ErrorUtil.errorLog.clear();

        try {
            cursor = query(whereClause);

            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    // Both the row count and the moveToFirst result are checked before the
                    // do-while reads its first row.
                    if (cursor.moveToFirst()) {
                        do {
                            try {
                                records.add(extractData(cursor));
                            }catch(ReadCursorException re){
                                ErrorUtil.logError(re.getCode(), ECnst.TYPE_EXCEPTION_FIRED, re.isLog(), re.getMsg1(), re.getData());
                            }
                        } while (cursor.moveToNext());
                    }
                }
            }

        }catch (Exception e){
            ErrorUtil.logError(ECnst.CODE_MAIN_QUERY,ECnst.TYPE_EXCEPTION_FIRED,false, "Query Error", INVALID_PKEY);
        }
        // Runs after the catch, so the cursor is also closed when the query loop fails.
        if (cursor != null)
            cursor.close();
        return records;
    }


    /**
     * Returns the new row id from SQLiteDatabase.insert, which is -1 when the insert fails.
     */
    public long insert(ScreeningRecords model){
        long pKey = 0;
        ContentValues cv = loadCv(model);

        pKey = db.insert(DATABASE_TABLE_TEMPLATE, null, cv);
        return pKey;
    }

    /**
     * Matches on the model's primary key, so a model with a key no row has changes 0 rows; the
     * return is the number of rows changed.
     */
    public int update(ScreeningRecords model){
        ContentValues cv = loadCv(model);

        String whereClause = PRIMARY_KEY + " = " + model.getPrimaryKey();
        return db.update(DATABASE_TABLE_TEMPLATE, cv, whereClause, null);
    }

    /**
     * Writes the same model values to every row the clause matches, so one call can change many
     * rows.
     */
    public int update(ScreeningRecords model, String whereClause){
        ContentValues cv = loadCv(model);

        return db.update(DATABASE_TABLE_TEMPLATE, cv, whereClause, null);
    }
}
