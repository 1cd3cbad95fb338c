/*
 * Stores Visit objects in the tbl_visit SQLite table through a SQLiteDatabase the caller supplies.
 * loadCV maps a visit to ContentValues for insert and the update overloads. readCursor maps a row
 * back for getListOfData, which collects all matching visits, logs rows it cannot read through the
 * shared static ErrorUtil, and closes its cursor. The public query(long) and queryAll instead
 * return raw cursors, leaving the reading and closing to the caller. The schema and drop strings
 * are package-visible, so other data-package code can create or remove the table.
 */
package data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import constants.ECnst;

import exceptions.ReadCursorException;

import java.util.ArrayList;

import model.Visit;

import utility.ErrorUtil;

public class VisitDb {

    private static final String DATABASE_TABLE_VISIT = "tbl_visit";
    private static final String PRIMARY_KEY = "_id";
    private static final String VISIT_DATE = "date";
    private static final String VISIT_TREATMENT = "treatment";
    private static final String VISIT_ORDERS = "orders";
    private static final String FKEY_VISIT_DIAGNOSIS = "fkey_diagnosis";
    private static final String TEXT_EXTRA_1 = "text_extra_1";
    private static final String TEXT_EXTRA_2 = "text_extra_2";
    private static final String TEXT_EXTRA_3 = "text_extra_3";
    private static final String TEXT_EXTRA_4 = "text_extra_4";
    private static final String TEXT_EXTRA_5 = "text_extra_5";
    private static final String TEXT_EXTRA_6 = "text_extra_6";
    private static final String INT_EXTRA_1 = "int_extra_1";
    private static final String INT_EXTRA_2 = "int_extra_2";
    /**
     * Data value passed to ErrorUtil when the whole query fails and no row key is known.
     */
    private static final int INVALID_PKEY = -1;
    private static final String FKEY_EXTRA_1 = "fkey_extra_1";
    private static final String FKEY_EXTRA_2 = "fkey_extra_2";
    /**
     * Visible outside the class, so callers can name these columns in where strings for
     * getListOfData or update.
     */
    public static final String FKEY_FAMILY_MEMBER = "fkey_family_member";
    private static final String FKEY_FACILITY = "fkey_facility";
    public static final String FKEY_PHYSICIAN = "fkey_physician";
    private static final String FKEY_APPNT = "fkey_appnt";
    private static final String FKEY_COMPLAINT = "fkey_complaint";

    /**
     * create_table_visit - creates the table to hold the visit information
     */
    static final String CREATE_VISIT_TABLE = "create table if not exists " + DATABASE_TABLE_VISIT + " (" + PRIMARY_KEY + " integer primary key autoincrement, "
            + FKEY_FAMILY_MEMBER + "  integer, " + FKEY_PHYSICIAN + " integer, "
            + FKEY_FACILITY + " integer, " + FKEY_APPNT + " integer, " + FKEY_COMPLAINT + " integer, "
            + FKEY_VISIT_DIAGNOSIS + " integer, " + VISIT_DATE + " text, " + VISIT_TREATMENT + " text, "
            + VISIT_ORDERS + " text, " + FKEY_EXTRA_1+ " integer, " + FKEY_EXTRA_2 + " integer, " + TEXT_EXTRA_1 + " text, " + TEXT_EXTRA_2 + " text, "
            + TEXT_EXTRA_3 + " text, " + TEXT_EXTRA_4 + " text, " + TEXT_EXTRA_5 + " text, " + TEXT_EXTRA_6 + " text, "
            + INT_EXTRA_1 + " integer, " + INT_EXTRA_2 + " integer " + ");";

    static final String DROP_TABLE_VISIT = "drop table if exists " + DATABASE_TABLE_VISIT + ";";


    /**
     * Connection supplied by the caller; this class never opens or closes it.
     */
    private SQLiteDatabase mDb;

    VisitDb(SQLiteDatabase db) {
        mDb = db;
    }

    /**
     * Covers every column but _id, so insert gets an autoincrement key and update leaves the key
     * alone. The treatment column is filled from getTreatmentPlan.
     */
    private ContentValues loadCV(Visit visit) {
        ContentValues values = new ContentValues();
        values.put(FKEY_FAMILY_MEMBER, visit.getFkeyFamilyMember());
        values.put(FKEY_PHYSICIAN, visit.getFkeyPhysician());
        values.put(FKEY_FACILITY, visit.getFkeyFacility());
        values.put(FKEY_APPNT, visit.getFkeyAppnt());
        values.put(FKEY_COMPLAINT, visit.getFkeyComplaint());
        values.put(FKEY_VISIT_DIAGNOSIS, visit.getFkeyDiagnosis());
        values.put(VISIT_DATE, visit.getDate());
        values.put(VISIT_TREATMENT, visit.getTreatmentPlan());
        values.put(VISIT_ORDERS, visit.getOrders());
        values.put(FKEY_EXTRA_1, visit.getFkeyExtra1());
        values.put(FKEY_EXTRA_2, visit.getFkeyExtra2());
        values.put(TEXT_EXTRA_1, visit.getTextExtra1());
        values.put(TEXT_EXTRA_2, visit.getTextExtra2());
        values.put(TEXT_EXTRA_3, visit.getTextExtra3());
        values.put(TEXT_EXTRA_4, visit.getTextExtra4());
        values.put(TEXT_EXTRA_5, visit.getTextExtra5());
        values.put(TEXT_EXTRA_6, visit.getTextExtra6());
        values.put(INT_EXTRA_1, visit.getIntExtra1());
        values.put(INT_EXTRA_2, visit.getIntExtra2());
        return values;
    }

    /**
     * Private selector used by getListOfData; a null where selects every row.
     */
    private Cursor query(String where) {
        return mDb.query(DATABASE_TABLE_VISIT, null, where,
                null, null, null, null);
    }


    /**
     * Reads each column by name into a new Visit, the inverse of loadCV plus _id. Any failure is
     * rethrown as a ReadCursorException with CODE_READ_CURSOR and the primary key read so far, for
     * getListOfData to log.
     */
    private Visit readCursor(Cursor cursor) throws ReadCursorException {
        Visit visit = new Visit();
        try {
            visit.setPrimaryKey(cursor.getInt(cursor.getColumnIndex(PRIMARY_KEY)));
            visit.setFkeyFamilyMember(cursor.getInt(cursor.getColumnIndex(FKEY_FAMILY_MEMBER)));
            visit.setFkeyPhysician(cursor.getInt(cursor.getColumnIndex(FKEY_PHYSICIAN)));
            visit.setFkeyFacility(cursor.getInt(cursor.getColumnIndex(FKEY_FACILITY)));
            visit.setFkeyAppnt(cursor.getInt(cursor.getColumnIndex(FKEY_APPNT)));
            visit.setFkeyComplaint(cursor.getInt(cursor.getColumnIndex(FKEY_COMPLAINT)));
            visit.setFkeyDiagnosis(cursor.getInt(cursor.getColumnIndex(FKEY_VISIT_DIAGNOSIS)));
            visit.setDate(cursor.getString(cursor.getColumnIndex(VISIT_DATE)));
            visit.setTreatmentPlan(cursor.getString(cursor.getColumnIndex(VISIT_TREATMENT)));
            visit.setOrders(cursor.getString(cursor.getColumnIndex(VISIT_ORDERS)));
            visit.setFkeyExtra1(cursor.getInt(cursor.getColumnIndex(FKEY_EXTRA_1)));
            visit.setFkeyExtra2(cursor.getInt(cursor.getColumnIndex(FKEY_EXTRA_2)));
            visit.setTextExtra1(cursor.getString(cursor.getColumnIndex(TEXT_EXTRA_1)));
            visit.setTextExtra2(cursor.getString(cursor.getColumnIndex(TEXT_EXTRA_2)));
            visit.setTextExtra3(cursor.getString(cursor.getColumnIndex(TEXT_EXTRA_3)));
            visit.setTextExtra4(cursor.getString(cursor.getColumnIndex(TEXT_EXTRA_4)));
            visit.setTextExtra5(cursor.getString(cursor.getColumnIndex(TEXT_EXTRA_5)));
            visit.setTextExtra6(cursor.getString(cursor.getColumnIndex(TEXT_EXTRA_6)));
            visit.setIntExtra1(cursor.getInt(cursor.getColumnIndex(INT_EXTRA_1)));
            visit.setIntExtra2(cursor.getInt(cursor.getColumnIndex(INT_EXTRA_2)));
        }
        catch (Exception e)
        {
            ReadCursorException error =  new ReadCursorException("Error cursor read");
            error.checkPkey(visit.getPrimaryKey());
            error.setCode(ECnst.CODE_READ_CURSOR);
            throw error;
        }
        return visit;
    }

    /**
     * For example, rowId 3 builds "_id = 3". Returns the number of rows deleted, which is 0 when
     * none matches.
     */
    public int delete(long rowId) {
        String where = PRIMARY_KEY + " = " + rowId;
        return mDb.delete(DATABASE_TABLE_VISIT, where, null);
    }

    /**
     * Clears the shared ErrorUtil.errorLog, then returns every visit the where string matches.
     * When there are no rows or the query fails, it returns an empty list rather than null.
     */
    public ArrayList<Visit> getListOfData(String where) {
        ArrayList<Visit> visits = new ArrayList<>();
        ErrorUtil.errorLog.clear();
        Cursor cursor = null;
        try {
            cursor = query(where);
            if (cursor != null && cursor.getCount() > 0) {
                // moveToFirst is checked as well, so the loop only starts on a readable first row.
                if (cursor.moveToFirst()) {
                    do {
                        try {
                            // A row readCursor cannot read is logged and skipped, and the loop
                            // goes on to the next one.
                            visits.add(readCursor(cursor));
                        } catch (ReadCursorException e) {
                            ErrorUtil.logError(e.getCode(), ECnst.TYPE_EXCEPTION_FIRED, e.isLog(), e.getMsg1(), e.getData());
                        }
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            // A failure outside a single row, such as bad SQL in where, is logged with
            // CODE_MAIN_QUERY, and the visits already read are kept.
            ErrorUtil.logError(ECnst.CODE_MAIN_QUERY, ECnst.TYPE_EXCEPTION_FIRED, false, "Query Error", INVALID_PKEY);
        }
        // Runs after the catch, so the cursor is closed on the normal path and after a handled
        // exception.
        if (cursor != null)
            cursor.close();
        return visits;
    }


    /**
     * A -1 failure result from SQLiteDatabase.insert passes through the int cast unchanged.
     */
    public int insert(Visit visit) {
        ContentValues values = loadCV(visit);
        return (int) mDb.insert(DATABASE_TABLE_VISIT, null, values);
    }

    /**
     * Unlike getListOfData, this hands the open cursor to the caller, who must move it to the
     * first row and close it.
     */
    public Cursor query(long rowIndex) {
        String where = PRIMARY_KEY + " = " + rowIndex;
        return mDb.query(DATABASE_TABLE_VISIT, null, where,
                null, null, null, null);
    }

    /**
     * Returns every visit row as an open cursor that the caller must close.
     */
    public Cursor queryAll() {
        return mDb.query(DATABASE_TABLE_VISIT, null, null,
                null, null, null, null);
    }


    /**
     * Raw update; returns the number of rows changed, and a null where changes every row.
     */
    public int update(ContentValues values, String where) {
        return mDb.update(DATABASE_TABLE_VISIT, values, where, null);
    }

    /**
     * Matches on the visit's own primary key, e.g. 6 gives "_id = 6"; returns 0 when no row has
     * it.
     */
    public int update(Visit visit) {
        ContentValues values = loadCV(visit);
        String where = PRIMARY_KEY + " = " + visit.getPrimaryKey();
        return mDb.update(DATABASE_TABLE_VISIT, values, where, null);
    }

    /**
     * Every row the where string matches receives the same values from this one Visit.
     */
    public int update(Visit visit, String where) {
        ContentValues values = loadCV(visit);
        return mDb.update(DATABASE_TABLE_VISIT, values, where, null);
    }
}
