/*
 * Maps rows of the tbl_heart_history SQLite table to HeartHistoryRecord objects and back, using a
 * database handle given to the package-private constructor. Reads go through getListOfData, which
 * runs query with a raw selection and turns each cursor row into a record with extractData. Read
 * failures are written to the shared ErrorUtil log rather than thrown. Writes go through loadCv,
 * which copies every column except _id, so insert lets SQLite assign the key and update leaves
 * keys alone. Deletes and updates either build their where clause by concatenating an int or take
 * it as given, with no selection arguments.
 */
package data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import constants.ECnst;

import exceptions.ReadCursorException;

import java.util.ArrayList;

import model.HeartHistoryRecord;

import utility.ErrorUtil;

/**
 * The tbl_heart_history table
 *
 */
public class HeartHistoryTable {
    // table data
    private static final String DATABASE_TABLE_TEMPLATE = "tbl_heart_history";
    /**
     * Key passed to ErrorUtil when the whole query fails, since no single row is at fault then.
     */
    private static final int INVALID_PKEY = -1;
    /**
     * Used by every method, but this class never opens or closes it; that stays with whoever
     * builds the table object.
     */
    private SQLiteDatabase db;

    // columnn names DO NOT MODIFY !!
    private static final String PRIMARY_KEY  = "_id";
    /**
     * Public, unlike the other column names, so code outside this class can write selections on
     * this column for getListOfData, deleteWhere or the selective update.
     */
    public  static final String FKEY_FAMILY_MEMBER = "fkey_family_member";
    private static final String FKEY_PHYSICIAN = "fkey_physician";
    private static final String FKEY_FACILITY = "fkey_facility";
    private static final String PROCEDURE  = "procedure";
    private static final String DATE_PROC  = "date_proc";
    private static final String RESULT = "result";
    /**
     * The extra fkey, text and int columns are read and written like the others. The text pair is
     * stored as text_field11 and text_field12, and extractData and loadCv must keep using these
     * exact strings.
     */
    private static final String FKEY_FIELD_1 = "fkey_field1";
    private static final String FKEY_FIELD_2 = "fkey_field2";
    private static final String TEXT_FIELD_1 = "text_field11";
    private static final String TEXT_FIELD_2 = "text_field12";
    private static final String INT_FIELD_1 = "int_field1";
    private static final String INT_FIELD_2 = "int_field2";

    // table creation statement

    static final String CREATE_TABLE_HEART_HISTORY =
            "create table if not exists " +
                    DATABASE_TABLE_TEMPLATE + "(" +

                    PRIMARY_KEY  + " integer primary key autoincrement, " +
                    FKEY_FAMILY_MEMBER  + " integer, " +
                    FKEY_PHYSICIAN   + " integer, " +
                    FKEY_FACILITY   + " integer, " +
                    PROCEDURE   + " text, " +
                    DATE_PROC   + " text, " +
                    RESULT   + " text, " +
                    FKEY_FIELD_1   + " integer, " +
                    FKEY_FIELD_2   + " integer, " +
                    TEXT_FIELD_1 + " text, " +
                    TEXT_FIELD_2 + " text, " +
                    INT_FIELD_1   + " integer,  " +
                    INT_FIELD_2   + " integer  " +
                    ");";

    // table deletion statement
    static final String DROP_TABLE_HEART_HISTORY =
            "drop table if exists " +
                    DATABASE_TABLE_TEMPLATE + ";";

    // constructor
    HeartHistoryTable (final SQLiteDatabase _db) {
        // The handle is stored without a check, so a null one only fails when a method first uses
        // it.
        db = _db;
    }

    //----------------------------------------------------------------------------------------------
    // Private methods
    //----------------------------------------------------------------------------------------------
    private HeartHistoryRecord extractData (final Cursor mCursor) throws ReadCursorException {
        // Reads the row the cursor is currently on, looking each column up by name, so the order
        // of columns in the table does not matter; the caller must move the cursor onto a row
        // first.
        HeartHistoryRecord myObj = new HeartHistoryRecord();
        try {
            myObj.setPrimaryKey(mCursor.getInt(mCursor.getColumnIndex(PRIMARY_KEY)));
            myObj.setFkeyFamilyMember(mCursor.getInt(mCursor.getColumnIndex(FKEY_FAMILY_MEMBER)));
            myObj.setFkeyPhysician(mCursor.getInt(mCursor.getColumnIndex(FKEY_PHYSICIAN)));
            myObj.setFkeyFacility(mCursor.getInt(mCursor.getColumnIndex(FKEY_FACILITY)));
            myObj.setProcedure(mCursor.getString(mCursor.getColumnIndex(PROCEDURE)));
            myObj.setDateProc(mCursor.getString(mCursor.getColumnIndex(DATE_PROC)));
            myObj.setResult(mCursor.getString(mCursor.getColumnIndex(RESULT)));
            myObj.setFkeyExtra1(mCursor.getInt(mCursor.getColumnIndex(FKEY_FIELD_1)));
            myObj.setFkeyExtra2(mCursor.getInt(mCursor.getColumnIndex(FKEY_FIELD_2)));
            myObj.setTextExtra1(mCursor.getString(mCursor.getColumnIndex(TEXT_FIELD_1)));
            myObj.setTextExtra2(mCursor.getString(mCursor.getColumnIndex(TEXT_FIELD_2)));
            myObj.setIntExtra1(mCursor.getInt(mCursor.getColumnIndex(INT_FIELD_1)));
            myObj.setIntExtra2(mCursor.getInt(mCursor.getColumnIndex(INT_FIELD_2)));
        } catch (Exception e) {
            // Any exception while reading a column becomes a ReadCursorException tagged
            // CODE_READ_CURSOR, which getListOfData catches for that row alone.
            ReadCursorException crsError = new ReadCursorException("Error cursor read");
            // Hands over the key the object holds at the moment of failure; that is the row's real
            // _id only if the first read succeeded.
            crsError.checkPkey(myObj.getPrimaryKey());
            crsError.setCode(ECnst.CODE_READ_CURSOR);
            throw crsError;

        }
        return myObj;
    }

    /**
     * _id is never put, so insert gets a fresh autoincrement key and both update methods keep the
     * keys of the rows they touch.
     */
    private ContentValues loadCv (final HeartHistoryRecord _myObj) {

        ContentValues cv = new ContentValues();

        cv.put(FKEY_FAMILY_MEMBER, _myObj.getFkeyFamilyMember());
        cv.put(FKEY_PHYSICIAN, _myObj.getFkeyPhysician());
        cv.put(FKEY_FACILITY, _myObj.getFkeyFacility());
        cv.put(PROCEDURE, _myObj.getProcedure());
        cv.put(DATE_PROC, _myObj.getDateProc());
        cv.put(RESULT,_myObj.getResult());
        cv.put(FKEY_FIELD_1, _myObj.getFkeyExtra1());
        cv.put(FKEY_FIELD_2, _myObj.getFkeyExtra2());
        cv.put(TEXT_FIELD_1,_myObj.getTextExtra1());
        cv.put(TEXT_FIELD_2,_myObj.getTextExtra2());
        cv.put(INT_FIELD_1, _myObj.getIntExtra1());
        cv.put(INT_FIELD_2, _myObj.getIntExtra2());
        return cv;
    }

    /**
     * All columns of the rows matching the raw selection come back unsorted; a null selection
     * returns every row of the table.
     */
    private Cursor query (final String mSelection) {

        return db.query(DATABASE_TABLE_TEMPLATE,
                null,
                mSelection,
                null,  // selection arguments
                null,  // group by
                null,  // filter by row groups
                null   // sort order
        );
    }

    //---------------------------------------------------------------------------------------------
    // Public methods
    //---------------------------------------------------------------------------------------------

    /**
     * Deletion methods
     */

    /**
     * delete rows of the passed family member.
     *
     * @param familyMember
     * @return number of rows deleted
     */
    public int deleteByFamily(final int familyMember) {
        // For member 7 this builds fkey_family_member = 7 and removes all of that member's rows;
        // it returns 0 if there were none.
        String deleteSelection = FKEY_FAMILY_MEMBER + " = " + familyMember;
        return db.delete(DATABASE_TABLE_TEMPLATE, deleteSelection, null);
    }
    /**
     * delete row by the passed pkey.
     *
     * @param mPkey
     * @return number of rows deleted
     */
    public int deleteByPkey(final int mPkey) {
        // _id is unique, so the result is 1 when the row exists and 0 otherwise.
        String deleteSelection = PRIMARY_KEY + " = " + mPkey;
        return db.delete(DATABASE_TABLE_TEMPLATE, deleteSelection, null);
    }

    /**
     * delete row based on passed selection argument(s))
     * @param whereClause
     * @return number of rows deleted
     */
    public int deleteWhere(final String whereClause) {

        // The clause reaches SQLite exactly as written, with no arguments bound; a null clause
        // deletes every row.
        return db.delete(DATABASE_TABLE_TEMPLATE, whereClause, null);
    }
    /**
     * Retrieval methods
     */
    /**
     * Get HeartHistoryRecord associated with field
     * @param selection parameter to query table
     * @return arraylist of HeartHistoryRecord
     *
     */

    public ArrayList<HeartHistoryRecord> getListOfData (final String selection) {

        // clear any error messages from prev run.


        ArrayList<HeartHistoryRecord> list = new ArrayList<>();

        // errorLog is a static field shared with the other tables, so this erases errors from any
        // earlier read; callers must check it after this call and before the next read.
        ErrorUtil.errorLog.clear();

        Cursor cs =null;
        try {
            cs = query(selection);

            // An empty result skips the loop and yields an empty list, never null.
            if (cs != null && cs.getCount() > 0 && cs.moveToFirst()) {

                do {
                    try {
                        // A row that fails is logged and skipped while the loop moves on, so the
                        // list can be shorter than getCount().
                        HeartHistoryRecord lc = extractData(cs);
                        list.add(lc);

                    } catch (ReadCursorException crsE) {
                        ErrorUtil.logError(crsE.getCode(), ECnst.TYPE_EXCEPTION_FIRED, crsE.isLog(), crsE.getMsg1(), crsE.getData());
                    }
                } while (cs.moveToNext());
            }
        } catch (Exception e) {
            // Reached when the query itself or a cursor move throws; rows already added stay in
            // the returned list.
            ErrorUtil.logError(ECnst.CODE_MAIN_QUERY, ECnst.TYPE_EXCEPTION_FIRED, false, "Query Error", INVALID_PKEY);
        }
        if (cs != null) {
            // Placed after the catch, so the cursor is closed both on the normal path and after
            // any caught exception.
            cs.close();//free resources
        }
        return list;
    }

    /**
     * Insert method
     * insert new record into table
     *
     * @param mObj
     * @return pkey of inserted record
     */
    public long insert(final HeartHistoryRecord mObj) {
        ContentValues cv = loadCv(mObj);
        // Returns the new row's _id, or -1 if SQLite reports an insert error.
        return db.insert(DATABASE_TABLE_TEMPLATE, null, cv);
    }

    /**
     * Update method
     * update existing record in table
     *
     * @param mObj
     * @return number of rows updated (should be 1)
     */
    public int update(final HeartHistoryRecord mObj) {

        ContentValues cv = loadCv(mObj);

        // Matches only the record's own key, e.g. _id = 12; if no row has it, nothing changes and
        // 0 is returned.
        String updateSelection = PRIMARY_KEY + " = " + mObj.getPrimaryKey();

        return db.update(DATABASE_TABLE_TEMPLATE,
                cv,
                updateSelection, null);
    }

    /**
     * Update group of records, based on passed selection criteria.
     * @param mObj
     * @param updateSelection
     * @return number of records updated.
     */
    public int update(final HeartHistoryRecord mObj, final String updateSelection) {

        // Every matching row receives all of the record's columns except _id, including family
        // member and other keys, so rows can be merged onto one member; a null selection rewrites
        // every row.
        ContentValues cv = loadCv(mObj);

        return db.update(DATABASE_TABLE_TEMPLATE,
                cv,
                updateSelection, null);
    }



}
