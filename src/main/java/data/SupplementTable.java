/*
 * Maps rows of the SQLite table tbl_supplement to and from SupplementRecord objects, one
 * supplement per row, each tied to a family member and a physician by integer keys. loadCv turns a
 * record into ContentValues, leaving out the primary key, for insert and both update forms. query
 * and extractData turn cursor rows back into records by column name, and getListOfData gathers
 * them into a list, logging unreadable rows through ErrorUtil rather than throwing. All work runs
 * on the SQLiteDatabase handed to the package-private constructor.
 */
package data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

import constants.ECnst;

import exceptions.ReadCursorException;

import java.util.ArrayList;

import model.SupplementRecord;

import utility.ErrorUtil;

public class SupplementTable {

    // Constants for database table
    private static final String DATABASE_TABLE_TEMPLATE = "tbl_supplement";

    // invalid primary key value
    private static final int INVALID_PKEY = -1;

    //**********************************************************
    // Table columns
    public static final String PRIMARY_KEY = "_id";
    private static final String DATE = "date";
    /**
     * PRIMARY_KEY, this column and FKEY_PHYSICIAN are public, so callers can build where clauses
     * on them for getListOfData, deleteWhere or the two-argument update.
     */
    public static final String FKEY_FAMILY_MEMBER = "fkey_family_member";
    public static final String FKEY_PHYSICIAN = "fkey_physician";
    // Database field for supplements taken by one family member
    private static final String SUPPLEMENT_NAME = "supplement_name";
    private static final String STRENGTH = "strength";
    private static final String SERVING_SIZE = "serving_size";
    private static final String FORM = "form";
    private static final String START_DATE = "start_date";
    private static final String END_DATE = "end_date";
    private static final String CURRENT = "current";
    private static final String NOTE = "note";
    private static final String FKEY_FIELD_1 = "fkey_field1"; // struct field reference
    private static final String FKEY_FIELD_2 = "fkey_field2";// struct field reference
    private static final String TEXT_FIELD_1 = "text_field1"; // struct field for String 1
    private static final String TEXT_FIELD_2 = "text_field2"; // struct field for String 2
    private static final String INT_FIELD_1 = "int_field1"; // struct field for int 1
    private static final String INT_FIELD_2 = "int_field2"; // struct field for int 2

    //**********************************************************
    static final String CREATE_TABLE_SUPPLEMENT = "create table if not exists " + DATABASE_TABLE_TEMPLATE
            + "(" + PRIMARY_KEY + " integer primary key autoincrement, "
            + DATE + " text, " + FKEY_FAMILY_MEMBER + " integer, " + FKEY_PHYSICIAN + " integer, "
            + SUPPLEMENT_NAME + " text, " + STRENGTH + " text, " + SERVING_SIZE + " text, "
            + FORM + " text, " + START_DATE + " text, " + END_DATE + " text, "
            + CURRENT + " text, " + NOTE + " text, " + FKEY_FIELD_1 + " integer, "
            + FKEY_FIELD_2 + " integer, " + TEXT_FIELD_1 + " text, "
            + TEXT_FIELD_2 + " text, " + INT_FIELD_1 + " integer,  " + INT_FIELD_2 + " integer " + " );";

    //**********************************************************
    static final String DROP_TABLE_SUPPLEMENT = "drop table if exists " + DATABASE_TABLE_TEMPLATE + ";";

    /**
     * The caller opens and owns this handle; this class never opens or closes it.
     */
    private SQLiteDatabase db;

    /**
     * Package-private, so construction happens only from within the data package.
     */
    SupplementTable(SQLiteDatabase db) {
        this.db = db;
    }

    //*********************************************************
    // start of SQLite methods
    //*********************************************************

    /**
     *
     * @param cr Cursor
     * @return SupplementRecord
     * @throws ReadCursorException thrown when invalid data found in Cursor
     */
    @NonNull
    private SupplementRecord extractData(@NonNull Cursor cr)
            throws ReadCursorException {
        // Columns are read by name, so a missing column gives index -1 and makes its getter throw
        // into the catch below.
        SupplementRecord suppl = new SupplementRecord();
        try {
            // Reading the key first lets a later failure report which row went wrong.
            suppl.setPrimaryKey(
                    cr.getInt(cr.getColumnIndex(PRIMARY_KEY)));
            suppl.setDate(cr.getString(cr.getColumnIndex(DATE)));
            suppl.setFkeyFamilyMember(
                    cr.getInt(cr.getColumnIndex(FKEY_FAMILY_MEMBER)));
            suppl.setFkeyPhysician(
                    cr.getInt(cr.getColumnIndex(FKEY_PHYSICIAN)));
            suppl.setSupplementName(
                    cr.getString(cr.getColumnIndex(SUPPLEMENT_NAME)));
            suppl.setStrength(
                    cr.getString(cr.getColumnIndex(STRENGTH)));
            suppl.setServingSize(
                    cr.getString(cr.getColumnIndex(SERVING_SIZE)));
            suppl.setForm(
                    cr.getString(cr.getColumnIndex(FORM)));
            suppl.setStartDate(
                    cr.getString(cr.getColumnIndex(START_DATE)));
            suppl.setEndDate(
                    cr.getString(cr.getColumnIndex(END_DATE)));
            suppl.setCurrent(
                    cr.getString(cr.getColumnIndex(CURRENT)));
            suppl.setNote(
                    cr.getString(cr.getColumnIndex(NOTE)));
            suppl.setFkeyExtra1(
                    cr.getInt(cr.getColumnIndex(FKEY_FIELD_1)));
            suppl.setFkeyExtra2(
                    cr.getInt(cr.getColumnIndex(FKEY_FIELD_2)));
            suppl.setTextExtra1(
                    cr.getString(cr.getColumnIndex(TEXT_FIELD_1)));
            suppl.setTextExtra2(
                    cr.getString(cr.getColumnIndex(TEXT_FIELD_2)));
            suppl.setIntExtra1(
                    cr.getInt(cr.getColumnIndex(INT_FIELD_1)));
            suppl.setIntExtra2(
                    cr.getInt(cr.getColumnIndex(INT_FIELD_2)));

        } catch (Exception e) {
            // Whatever went wrong becomes a ReadCursorException with code CODE_READ_CURSOR,
            // carrying the key the record held when the read stopped; the original exception is
            // not kept.
            ReadCursorException rx = new ReadCursorException("Error cursor read");
            rx.checkPkey(suppl.getPrimaryKey());
            rx.setCode(ECnst.CODE_READ_CURSOR); // error code
            throw rx;
        }
        return suppl;
    }

    private ContentValues loadCv(@NonNull SupplementRecord suppl) {
        // Leaving out _id makes insert take an autoincrement key and keeps update from rewriting a
        // row's key.
        ContentValues cv = new ContentValues();
        cv.put(DATE, suppl.getDate());
        cv.put(FKEY_FAMILY_MEMBER, suppl.getFkeyFamilyMember());
        cv.put(FKEY_PHYSICIAN, suppl.getFkeyPhysician());
        cv.put(SUPPLEMENT_NAME, suppl.getSupplementName());
        cv.put(STRENGTH, suppl.getStrength());
        cv.put(SERVING_SIZE, suppl.getServingSize());
        cv.put(FORM, suppl.getForm());
        cv.put(START_DATE, suppl.getStartDate());
        cv.put(END_DATE, suppl.getEndDate());
        cv.put(CURRENT, suppl.getCurrent());
        cv.put(NOTE, suppl.getNote());
        cv.put(FKEY_FIELD_1, suppl.getFkeyExtra1());
        cv.put(FKEY_FIELD_2, suppl.getFkeyExtra2());
        cv.put(TEXT_FIELD_1, suppl.getTextExtra1());
        cv.put(TEXT_FIELD_2, suppl.getTextExtra2());
        cv.put(INT_FIELD_1, suppl.getIntExtra1());
        cv.put(INT_FIELD_2, suppl.getIntExtra2());
        return cv;
    }

    private Cursor query(@NonNull String where) {
        // The where text goes in raw with null selection arguments and every column selected; no
        // ordering is requested.
        return db.query(DATABASE_TABLE_TEMPLATE, null, where, null, null, null, null);
    }

    public int deleteByFamily(int fkey) {
        // For fkey 12 this deletes where "fkey_family_member = 12" and returns the number of rows
        // removed.
        String where = FKEY_FAMILY_MEMBER + " = " + fkey;

        return db.delete(DATABASE_TABLE_TEMPLATE, where, null);
    }

    public int deleteByPkey(int key) {
        // _id is the primary key, so this returns 1 on a match and 0 otherwise.
        String where = PRIMARY_KEY + " = " + key;

        return db.delete(DATABASE_TABLE_TEMPLATE, where, null);
    }

    public int deleteWhere(String where) {
        // The clause is used as given; null removes every row.
        return db.delete(DATABASE_TABLE_TEMPLATE, where, null);
    }

    @NonNull
    public ArrayList<SupplementRecord> getListOfData(@NonNull String where) {
        ArrayList<SupplementRecord> all = new ArrayList<>();
        SupplementRecord nRecord;
        // Clearing the shared log first means later entries in it come from this query.
        ErrorUtil.errorLog.clear();
        Cursor cr = null;
        try {
            cr = query(where);
            if (cr != null) {
                if (cr.getCount() > 0) {
                    if (cr.moveToFirst()) {
                        do {
                            try {
                                // An unreadable row is logged and skipped, and the loop continues;
                                // a 4-row result with one bad row yields 3 records.
                                nRecord = extractData(cr);
                                all.add(nRecord);
                            } catch (ReadCursorException rx) {
                                ErrorUtil.logError(rx.getCode(), ECnst.TYPE_EXCEPTION_FIRED, rx.isLog(),
                                        rx.getMsg1(), rx.getData());
                            }
                            //check for another row
                        } while (cr.moveToNext());
                    }
                }
            }
        } catch (Exception e) {
            // A query-level failure returns whatever rows were gathered before it, often none,
            // logged with INVALID_PKEY since no single row is at fault.
            ErrorUtil.logError(ECnst.CODE_MAIN_QUERY, ECnst.TYPE_EXCEPTION_FIRED, false, "Query Error", INVALID_PKEY);
        }
        // Placed after the catch, so the cursor is closed on both the normal and the failed path.
        if (cr != null) {
            cr.close();
        }
        return all;
    }

    /**
     * insert into table the provided supplement record
     *
     * @param suppl SupplementRecord
     * @return long row id
     */
    public long insert(@NonNull SupplementRecord suppl) {
        // Returns the new autoincrement _id, or -1 when SQLite rejects the insert.
        ContentValues cv = loadCv(suppl);

        return db.insert(DATABASE_TABLE_TEMPLATE, null, cv);
    }

    /**
     * update the row in table using the provided supplement record (note ROW identified by primary key
     * in SupplementRecord object)
     *
     * @param suppl SupplementRecord
     * @return integer of rows affected (should be 1)
     */
    public int update(@NonNull SupplementRecord suppl) {
        ContentValues cv = loadCv(suppl);
        // The row is chosen by the record's primary key; a key that matches no row updates nothing
        // and returns 0.
        String where = PRIMARY_KEY + " = " + suppl.getPrimaryKey();

        return db.update(DATABASE_TABLE_TEMPLATE, cv, where, null);
    }

    public int update(@NonNull SupplementRecord suppl, String where) {
        // Writes the whole record, foreign keys included, onto every row the clause matches; null
        // matches all rows.
        ContentValues cv = loadCv(suppl);

        return db.update(DATABASE_TABLE_TEMPLATE, cv, where, null);
    }
}
