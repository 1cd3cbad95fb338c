/*
 * Keeps immunization records in the tbl_immunization SQLite table: a vaccine type and dosage, up
 * to five dates, booster text, disease and notes, tied to a family member, physician and facility
 * by integer keys. getListOfData runs query, converts each cursor row with extractData and reports
 * bad rows to the static ErrorUtil log instead of throwing. loadCv feeds insert and both update
 * methods and never writes _id. Deletes go by family member, by _id, or by a raw clause.
 * queryDistinct gives a second query shape that returns only chosen columns.
 */
package data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import constants.ECnst;

import exceptions.ReadCursorException;

import java.util.ArrayList;

import model.Immunization;

import utility.ErrorUtil;

/**
 * The tbl_immunization table
 * vaccine and date given
 *
 */
public class ImmunizationTable {
    // table data
    private static final String DATABASE_TABLE_IMMUNIZATION = "tbl_immunization";
    /**
     * Reported as the key when the whole query fails and no row can be blamed.
     */
    private static final int INVALID_PKEY = -1;
    /**
     * Handle used by every method, set once by the constructor and never closed here.
     */
    private SQLiteDatabase db;

    // columnn names DO NOT MODIFY !!
    public static final String PRIMARY_KEY  = "_id";
    /**
     * Vaccine type, dosage, the five dates and booster are all text columns, so any date format is
     * kept exactly as written.
     */
    private static final String VACCINETYPE = "vaccine_type";
    private static final String DOSAGE = "dosage";
    private static final String DATE1  = "date1";
    private static final String DATE2  = "date2";
    private static final String DATE3  = "date3";
    private static final String DATE4  = "date4";
    private static final String DATE5  = "date5";
    private static final String BOOSTER = "booster";
    /**
     * Public so callers can select or delete by family member through the raw-selection methods.
     */
    public  static final String FKEY_FAMILY_MEMBER = "fkey_family_member";
    private static final String FKEY_PHYSICIAN = "fkey_physician";
    private static final String FKEY_FACILITY = "fkey_facility";
    private static final String FKEY_EXTRA_1 = "fkey_extra1";
    private static final String FKEY_EXTRA_2 = "fkey_extra2";
    /**
     * The disease field is stored in the generic text_extra1 column and notes in text_extra2;
     * changing these strings would point the fields at different columns.
     */
    private static final String DISEASE = "text_extra1";
    private static final String NOTES = "text_extra2";
    private static final String INT_EXTRA_1 = "int_extra1";
    private static final String INT_EXTRA_2 = "int_extra2";

    // table creation statement

    static final String CREATE_TABLE_IMMUNIZATION =
            "create table if not exists " +
                    DATABASE_TABLE_IMMUNIZATION + "(" +

                    PRIMARY_KEY  + " integer primary key autoincrement, " +
                    VACCINETYPE  + " text, " +
                    DOSAGE + " text, " +
                    DATE1  + " text, " +
                    DATE2  + " text, " +
                    DATE3 + " text, " +
                    DATE4 + " text, " +
                    DATE5 + " text, " +
                    BOOSTER + " text, " +
                    FKEY_FAMILY_MEMBER + " integer, " +
                    FKEY_PHYSICIAN + " integer, " +
                    FKEY_FACILITY + " integer, " +
                    FKEY_EXTRA_1 + " integer, " +
                    FKEY_EXTRA_2 + " integer, " +
                    DISEASE + " text, " +
                    NOTES + " text, " +
                    INT_EXTRA_1   + " integer,  " +
                    INT_EXTRA_2   + " integer " +
                    ");";

    // table deletion statement
    static final String DROP_TABLE_IMMUNIZATION =
            "drop table if exists " +
                    DATABASE_TABLE_IMMUNIZATION + ";";



    // constructor
    ImmunizationTable(final SQLiteDatabase _db) {
        // No validation: a null database only surfaces when a method runs.
        db = _db;
    }

    //----------------------------------------------------------------------------------------------
    // Private methods
    //----------------------------------------------------------------------------------------------
    private Immunization extractData(final Cursor mCursor) throws ReadCursorException {
        // Builds one Immunization from the current row, looking up every column by name; the
        // cursor must already be on a row.
        Immunization myObj = new Immunization();
        try {
            myObj.setPrimaryKey(mCursor.getInt(mCursor.getColumnIndex(PRIMARY_KEY)));
            myObj.setFkeyFamilyMember(mCursor.getInt(mCursor.getColumnIndex(FKEY_FAMILY_MEMBER)));
            myObj.setFkeyPhysician(mCursor.getInt(mCursor.getColumnIndex(FKEY_PHYSICIAN)));
            myObj.setFkeyFacility(mCursor.getInt(mCursor.getColumnIndex(FKEY_FACILITY)));
            // Text columns come back through getString, so each date is passed on as the string
            // that was stored.
            myObj.setVaccineType(mCursor.getString(mCursor.getColumnIndex(VACCINETYPE)));
            myObj.setDosage(mCursor.getString(mCursor.getColumnIndex(DOSAGE)));
            myObj.setDate1(mCursor.getString(mCursor.getColumnIndex(DATE1)));
            myObj.setDate2(mCursor.getString(mCursor.getColumnIndex(DATE2)));
            myObj.setDate3(mCursor.getString(mCursor.getColumnIndex(DATE3)));
            myObj.setDate4(mCursor.getString(mCursor.getColumnIndex(DATE4)));
            myObj.setDate5(mCursor.getString(mCursor.getColumnIndex(DATE5)));
            myObj.setBooster(mCursor.getString(mCursor.getColumnIndex(BOOSTER)));
            myObj.setFkeyExtra1(mCursor.getInt(mCursor.getColumnIndex(FKEY_EXTRA_1)));
            myObj.setFkeyExtra2(mCursor.getInt(mCursor.getColumnIndex(FKEY_EXTRA_2)));
            myObj.setDisease(mCursor.getString(mCursor.getColumnIndex(DISEASE)));
            myObj.setNotes(mCursor.getString(mCursor.getColumnIndex(NOTES)));
            myObj.setIntExtra1(mCursor.getInt(mCursor.getColumnIndex(INT_EXTRA_1)));
            myObj.setIntExtra2(mCursor.getInt(mCursor.getColumnIndex(INT_EXTRA_2)));
        } catch (Exception e) {

            // Any exception during the reads is replaced by a ReadCursorException with
            // CODE_READ_CURSOR, so getListOfData can log it and skip the row.
            ReadCursorException crsError = new ReadCursorException("Error cursor read");
            // Records the key held at failure time, which is the row's _id only if the first read
            // worked.
            crsError.checkPkey(myObj.getPrimaryKey());
            crsError.setCode(ECnst.CODE_READ_CURSOR);
            throw crsError;
        }

        return myObj;
    }

    /**
     * Fills every column except _id, which keeps keys under SQLite's autoincrement for inserts and
     * unchanged on updates.
     */
    private ContentValues loadCv(final Immunization _myObj) {

        ContentValues cv = new ContentValues();

        cv.put(FKEY_FAMILY_MEMBER, _myObj.getFkeyFamilyMember());
        cv.put(FKEY_PHYSICIAN, _myObj.getFkeyPhysician());
        cv.put(FKEY_FACILITY, _myObj.getFkeyFacility());
        cv.put(VACCINETYPE, _myObj.getVaccineType());
        cv.put(DOSAGE, _myObj.getDosage());
        cv.put(DATE1, _myObj.getDate1());
        cv.put(DATE2, _myObj.getDate2());
        cv.put(DATE3, _myObj.getDate3());
        cv.put(DATE4, _myObj.getDate4());
        cv.put(DATE5, _myObj.getDate5());
        cv.put(BOOSTER, _myObj.getBooster());
        cv.put(FKEY_EXTRA_1, _myObj.getFkeyExtra1());
        cv.put(FKEY_EXTRA_2, _myObj.getFkeyExtra2());
        cv.put(DISEASE, _myObj.getDisease());
        cv.put(NOTES, _myObj.getNotes());
        cv.put(INT_EXTRA_1, _myObj.getIntExtra1());
        cv.put(INT_EXTRA_2, _myObj.getIntExtra2());
        return cv;
    }

    /**
     * Returns all columns of matching rows in no set order; a null selection covers the whole
     * table.
     */
    private Cursor query (final String mSelection) {

        return db.query(DATABASE_TABLE_IMMUNIZATION,
                null,
                mSelection,
                null,  // selection arguments
                null,  // group by
                null,  // filter by row groups
                null   // sort order
        );
    }

    /**
     * Unlike query, this returns only the columns in colName, and with distinct true, duplicate
     * rows over those columns are collapsed.
     */
    private Cursor queryDistinct(final boolean distinct, final String[] colName, final String mSelection) {
        // A null colName selects every column; the selection is used as written, with no
        // arguments.
        return db.query(distinct,
                DATABASE_TABLE_IMMUNIZATION,             // table
                colName,             // columns
                mSelection,             // select
                null,              // select args (?)
                null,              // groupBy
                null,              // having
                null,              // order by
                null               // limit
        );

    }
    //---------------------------------------------------------------------------------------------
    // Public methods
    //---------------------------------------------------------------------------------------------

    /**
     * delete rows of the passed family member.
     *
     * @param familyMember
     * @return number of rows deleted
     */
    public int deleteByFamily(final int familyMember) {
        // E.g. familyMember 5 gives fkey_family_member = 5, deleting all of that member's
        // immunizations.
        String deleteSelection = FKEY_FAMILY_MEMBER + " = " + familyMember;
        return db.delete(DATABASE_TABLE_IMMUNIZATION, deleteSelection, null);
    }

    /**
     * delete row by the passed pkey.
     *
     * @param mPkey
     * @return number of rows deleted
     */
    public int deleteByPkey(final int mPkey) {
        // _id is the primary key, so this deletes one row or none.
        String deleteSelection = PRIMARY_KEY + " = " + mPkey;
        return db.delete(DATABASE_TABLE_IMMUNIZATION, deleteSelection, null);
    }

    /**
     * delete row based on passed selection argument(s))
      * @param whereClause
     * @return number of rows deleted
     */
    public int deleteWhere(final String whereClause) {

        // The raw clause goes to SQLite unchanged; null deletes all rows.
        return db.delete(DATABASE_TABLE_IMMUNIZATION, whereClause, null);
    }


    /**
     * Get Immunization associated with field
     * @param selection parameter to query table
     * @return arraylist of Immunization
     *
     */

    public ArrayList<Immunization> getListOfData (final String selection) {

        // clear any error messages from prev run.


        ArrayList<Immunization> list = new ArrayList<>();

        // Clears the static log shared with the other tables, so afterwards it holds only this
        // read's errors.
        ErrorUtil.errorLog.clear();

        Cursor cs =null;
        try {
            cs = query(selection);

            // With no rows the loop is skipped and an empty list is returned.
            if (cs != null && cs.getCount() > 0 && cs.moveToFirst()) {

                do {
                    try {
                        // Extraction errors are handled per row: the row is logged and left out,
                        // and the loop keeps going.
                        Immunization lc = extractData(cs);
                        list.add(lc);

                    } catch (ReadCursorException crsE) {
                        ErrorUtil.logError(crsE.getCode(), ECnst.TYPE_EXCEPTION_FIRED, crsE.isLog(), crsE.getMsg1(), crsE.getData());
                    }
                } while (cs.moveToNext());
            }
        } catch (Exception e) {
            // Catches failures of the query or cursor moves; the rows collected so far are still
            // returned.
            ErrorUtil.logError(ECnst.CODE_MAIN_QUERY, ECnst.TYPE_EXCEPTION_FIRED, false, "Query Error", INVALID_PKEY);
        }
        if (cs != null) {
            // Reached after the try and catch alike, so the cursor is always released after a
            // caught exception.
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
    public long insert(final Immunization mObj){

        ContentValues cv = loadCv(mObj);

        // Gives back the new row's _id, or -1 if SQLite reports an error.
        return db.insert(DATABASE_TABLE_IMMUNIZATION, null, cv);
    }

    /**
     * Update method
     * update existing record in table
     *
     * @param mObj
     * @return number of rows updated (should be 1)
     */
    public int update(final Immunization mObj){

        ContentValues cv = loadCv(mObj);

        // Targets only the record's own _id, e.g. _id = 9; with no such row the result is 0.
        String updateSelection = PRIMARY_KEY + " = " + mObj.getPrimaryKey();

        return db.update(DATABASE_TABLE_IMMUNIZATION,
                cv,
                updateSelection, null);

    }

    /**
     * Update group of records, based on passed selection criteria.
     * @param mObj
     * @param updateSelection
     * @return number of records updated.
     */
    public int update(final Immunization mObj, final String updateSelection){

        // Every row matching the selection is overwritten with mObj's columns except _id,
        // including its family member key; a null selection affects all rows.
        ContentValues cv = loadCv(mObj);

        return db.update(DATABASE_TABLE_IMMUNIZATION,
                cv,
                updateSelection, null);

    }

}
