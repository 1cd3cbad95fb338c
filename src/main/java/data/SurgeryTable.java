/*
 * Maps Surgery objects to rows of the tbl_surgery SQLite table and back, through a SQLiteDatabase
 * supplied by the caller. Writes go through loadCV, which turns a Surgery into ContentValues for
 * insert and the update overloads. Reads go through query(boolean,int,String), which picks one of
 * three private cursor builders, turns each row into a Surgery with readCursor and closes the
 * cursor. Rows that fail to read are logged through the static ErrorUtil and skipped rather than
 * thrown. updateForeignKey zeroes a chosen reference column wherever it holds a given key.
 */
package data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import constants.ECnst;

import exceptions.ReadCursorException;

import java.util.ArrayList;

import model.Surgery;

import utility.ErrorUtil;

public class SurgeryTable{

    private static final String DATABASE_TABLE_SURGERY = "tbl_surgery";
    private static final String SURGERY_NAME = "surgery";
    private static final String DATE = "date";
    private static final String REASON = "reason";
    private static final String RESULTS = "results";
    private static final String NOTES = "notes";
    private static final String AFTERCARE = "after_care";
    /**
     * These reference column names are public, so code outside the class can name them in where
     * strings passed to query or update.
     */
    public static final String FKEY_SURGEON = "fkey_surgeon";
    public static final String FKEY_ANESTHESIOLOGIST = "fkey_anesthesiologist";
    private static final String FKEY_FACILITY = "fkey_facility";
    public static final String FKEY_FAMILY_MEMBER = "fkey_family_member";
    public static final String FKEY_PHYSICIAN = "fkey_refering_physician";
    private static final String INT_EXTRA_1 = "int_extra_1";
    private static final String INT_EXTRA_2 = "int_extra_2";
    private static final String TEXT_EXTRA_1 = " text_extra_1";
    private static final String TEXT_EXTRA_2 = "text_extra_2";
    private static final String PRIMARY_KEY = "_id";
    private static final String FKEY_EXTRA_1 = "fkey_extra_1";
    private static final String FKEY_EXTRA_2 = "fkey_extra_2";

    /**
     * Table schema. It has no "if not exists", so running it against a database that already holds
     * tbl_surgery fails with an SQLite error. The fkey columns are plain integers with no
     * foreign-key constraint, so references are kept consistent only by code such as
     * updateForeignKey.
     */
    public static final String CREATE_SURGERY_TABLE = "create table " + DATABASE_TABLE_SURGERY + " (" + PRIMARY_KEY + " integer primary key autoincrement, "
            + DATE + " text, " + SURGERY_NAME + " text, " + REASON + " text, " + RESULTS
            + " text, " + NOTES + " text, " + AFTERCARE + " text, " + FKEY_ANESTHESIOLOGIST
            + " integer, " + FKEY_FAMILY_MEMBER + " integer, " + FKEY_PHYSICIAN + " integer, "
            + FKEY_FACILITY + " integer, " + FKEY_SURGEON + " integer, "
            + FKEY_EXTRA_1 + " integer,"
            + FKEY_EXTRA_2 + " integer,"
            + INT_EXTRA_1 + " integer,"
            + INT_EXTRA_2 + " integer,"
            + TEXT_EXTRA_1 + " text,"
            + TEXT_EXTRA_2 + " text" +
            ");";

    /**
     * Connection handed in by the caller; this class queries and writes through it but never opens
     * or closes it.
     */
    private SQLiteDatabase mDb;

    public SurgeryTable(SQLiteDatabase db) {
        mDb = db;
    }

    /**
     * Builds the where clause by concatenation, e.g. rowIndex 7 gives "_id = 7". Returns an open
     * cursor that query(boolean,int,String) closes.
     */
    private Cursor query(long rowIndex) {
        String where = PRIMARY_KEY + " = " + rowIndex;
        return mDb.query(DATABASE_TABLE_SURGERY, null, where,
                null, null, null, null);
    }

    private Cursor queryAll() {
        return mDb.query(DATABASE_TABLE_SURGERY, null, null, null, null, null, null);
    }

    /**
     * A null where selects every row, the same as queryAll.
     */
    private Cursor queryWhere(String where) {
        return mDb.query(DATABASE_TABLE_SURGERY, null, where, null, null, null, null);
    }

    /**
     * Copies one cursor row into a new Surgery by looking each column up by name, so column order
     * in the schema does not matter; the extra columns are not read. Any failure, such as a
     * missing column, is rewrapped as a ReadCursorException tagged CODE_READ_CURSOR that carries
     * whatever primary key was set before the failure, so the caller can log the row and go on.
     */
    private Surgery readCursor(Cursor cursor) throws ReadCursorException {
        Surgery surgery = new Surgery();
        try {
            surgery.setPrimaryKey(cursor.getInt(cursor.getColumnIndex(PRIMARY_KEY)));
            surgery.setDate(cursor.getString(cursor.getColumnIndex(DATE)));
            surgery.setNameOfSurgery(cursor.getString(cursor.getColumnIndex(SURGERY_NAME)));
            surgery.setReason(cursor.getString(cursor.getColumnIndex(REASON)));
            surgery.setResults(cursor.getString(cursor.getColumnIndex(RESULTS)));
            surgery.setNotes(cursor.getString(cursor.getColumnIndex(NOTES)));
            surgery.setAfterCare(cursor.getString(cursor.getColumnIndex(AFTERCARE)));
            surgery.setFkeyReferingPhysician(cursor.getInt(cursor.getColumnIndex(FKEY_PHYSICIAN)));
            surgery.setFkeySurgeon(cursor.getInt(cursor.getColumnIndex(FKEY_SURGEON)));
            surgery.setFkeyAnesthesiologist(cursor.getInt(cursor.getColumnIndex(FKEY_ANESTHESIOLOGIST)));
            surgery.setFkeyFamily(cursor.getInt(cursor.getColumnIndex(FKEY_FAMILY_MEMBER)));
            surgery.setFkeyFacility(cursor.getInt(cursor.getColumnIndex(FKEY_FACILITY)));
        } catch (Exception e) {
            ReadCursorException error = new ReadCursorException("Exception read cursor");
            error.checkPkey(surgery.getPrimaryKey());
            error.setCode(ECnst.CODE_READ_CURSOR);
            throw error;
        }
        return surgery;
    }

    /**
     * Returns the number of rows deleted, which is 0 when no row has that _id.
     */
    public int delete(long rowId) {
        String where = PRIMARY_KEY + " = " + rowId;
        return mDb.delete(DATABASE_TABLE_SURGERY, where, null);
    }

    /**
     * Returns the new _id narrowed to int. SQLiteDatabase.insert reports failure as -1, which
     * passes through the cast unchanged.
     */
    public int insert(Surgery surgery) {
        ContentValues values = loadCV(surgery);
        return (int) mDb.insert(DATABASE_TABLE_SURGERY, null, values);
    }

    /**
     * Writes only the text fields and the five reference keys. _id is left out, so insert lets
     * autoincrement assign it. The extra columns are also left out, so an insert stores null there
     * and an update keeps their old values.
     */
    public ContentValues loadCV(Surgery surgery) {
        ContentValues values = new ContentValues();
        values.put(DATE, surgery.getDate());
        values.put(SURGERY_NAME, surgery.getNameOfSurgery());
        values.put(REASON, surgery.getReason());
        values.put(RESULTS, surgery.getResults());
        values.put(NOTES, surgery.getNotes());
        values.put(AFTERCARE, surgery.getAfterCare());
        values.put(FKEY_ANESTHESIOLOGIST, surgery.getFkeyAnesthesiologist());
        values.put(FKEY_FAMILY_MEMBER, surgery.getFkeyFamily());
        values.put(FKEY_PHYSICIAN, surgery.getFkeyReferingPhysician());
        values.put(FKEY_SURGEON, surgery.getFkeySurgeon());
        values.put(FKEY_FACILITY, surgery.getFkeyFacility());
        return values;
    }

    /**
     * Picks the source by precedence: all wins, then a positive primaryKey, else the where string.
     * For example, all=false, primaryKey=0 and where="fkey_family_member = 3" queries by family
     * member, while primaryKey=0 with a null where returns every row.
     */
    public ArrayList<Surgery> query(boolean all, int primaryKey, String where) {
        ArrayList<Surgery> surgeries = new ArrayList<>();
        // ErrorUtil.errorLog is static and shared with the other table classes, and each read call
        // clears it first.
        ErrorUtil.errorLog.clear();
        Cursor cursor = null;
        try {
            if (all) {
                cursor = queryAll();
            }
            else if ( primaryKey > 0){
                cursor = query(primaryKey);
            }
            else {
                cursor = queryWhere(where);
            }
            // The getCount guard keeps an empty result out of the do-while, which would otherwise
            // read a row before ever checking moveToNext.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do{
                    // A row that fails to read is logged and skipped, so one bad row does not lose
                    // the rest.
                    try {
                        surgeries.add(readCursor(cursor));
                    } catch (ReadCursorException e) {
                        ErrorUtil.logError(e.getCode(), ECnst.TYPE_EXCEPTION_FIRED, e.isLog(), e.getMsg1(), e.getData());
                    }
                } while(cursor.moveToNext());
            }
        } catch (Exception e) {
            // Any other failure, e.g. a malformed where string, is logged with CODE_MAIN_QUERY,
            // and the rows read before it are still returned.
            ErrorUtil.logError(ECnst.CODE_MAIN_QUERY, ECnst.TYPE_EXCEPTION_FIRED, false, "Query error", ECnst.INVALID_PKEY);
        }
        finally {
            // The close sits in finally, so the cursor is released on both the normal and the
            // failure path.
            if (cursor != null)
                cursor.close();
        }
        return surgeries;
    }

    /**
     * Raw update used by updateForeignKey. It returns the number of rows changed, and a null where
     * changes every row.
     */
    public int update(ContentValues values, String where) {
        return mDb.update(DATABASE_TABLE_SURGERY, values, where, null);
    }

    /**
     * Matches on the object's own primary key, e.g. key 5 gives "_id = 5"; returns 0 when no such
     * row exists.
     */
    public int update(Surgery surgery) {
        ContentValues values = loadCV(surgery);
        String where = PRIMARY_KEY + " = " + surgery.getPrimaryKey();
        return mDb.update(DATABASE_TABLE_SURGERY, values, where, null);
    }

    /**
     * Every row the where string matches receives the same field values from this one Surgery.
     */
    public int update(Surgery surgery, String where) {
        ContentValues values = loadCV(surgery);
        return mDb.update(DATABASE_TABLE_SURGERY, values, where, null);
    }

    /**
     * Clears the given foreign key column wherever it points to pkey.
     * fkeyType: 0 physician, 1 family member, 4 facility, 9 surgeon, 10 anesthesiologist.
     */
    public void updateForeignKey(int pkey, int fkeyType) {
        ContentValues values = new ContentValues();
        // Keys of zero or below are ignored, so 0, the value written here to mean no reference, is
        // never used as a match.
        if (pkey > 0) {
            String where;
            // Each case zeroes one column wherever it equals pkey and leaves the surgery rows in
            // place. For example, pkey 12 with type 9 turns every fkey_surgeon of 12 into 0. Types
            // not listed fall to default and change nothing.
            switch (fkeyType) {
                case 0:
                    values.put(FKEY_PHYSICIAN, 0);
                    where = FKEY_PHYSICIAN + " = " + pkey;
                    update(values, where);
                    break;
                case 10:
                    values.put(FKEY_ANESTHESIOLOGIST, 0);
                    where = FKEY_ANESTHESIOLOGIST + " = " + pkey;
                    update(values, where);
                    break;
                case 9:
                    values.put(FKEY_SURGEON, 0);
                    where = FKEY_SURGEON + " = " + pkey;
                    update(values, where);
                    break;
                case 4:
                    values.put(FKEY_FACILITY, 0);
                    where = FKEY_FACILITY + " = " + pkey;
                    update(values, where);
                    break;
                case 1:
                    values.put(FKEY_FAMILY_MEMBER, 0);
                    where = FKEY_FAMILY_MEMBER + " = " + pkey;
                    update(values, where);
                    break;
                default:
                    break;
            }
        }
    }
}
