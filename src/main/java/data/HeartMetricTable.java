/*
 * Stores and loads HeartMetric objects in the tbl_heart_metric SQLite table: blood pressure,
 * weight with a unit, height in two forms, bmi and several lifestyle fields, each linked to a
 * family member. getListOfData feeds every row of a raw-selection cursor to extractData and
 * collects the results. Bad rows are skipped and query failures are logged to the static ErrorUtil
 * log, which each read clears first. insert and both update methods share loadCv, which leaves _id
 * out so SQLite owns the key. The delete methods mirror the other table classes: by family member,
 * by _id, or by a caller's raw clause.
 */
package data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import constants.ECnst;

import exceptions.ReadCursorException;

import java.util.ArrayList;

import model.HeartMetric;

import utility.ErrorUtil;

/**
 * The tbl_heart_metric table
 * specific health data associated with individual
 *
 */
public class HeartMetricTable {
    // table data
    private static final String DATABASE_TABLE_HEART_METRIC = "tbl_heart_metric";
    /**
     * Used only as the key in the error logged when the main query throws.
     */
    private static final int INVALID_PKEY = -1;
    /**
     * Shared by all methods and set once in the constructor; its lifetime is managed outside this
     * class.
     */
    private SQLiteDatabase db;
    // columnn names DO NOT MODIFY !!
    private static final String PRIMARY_KEY  = "_id";
    /**
     * The only public column name, so callers can filter or delete a member's metrics through the
     * raw-selection methods.
     */
    public  static final String FKEY_FAMILY_MEMBER = "fkey_family_member";
    private static final String FKEY_PHYSICIAN = "fkey_physician";
    private static final String FKEY_FACILITY = "fkey_facility";
    private static final String SYSTOLIC  = "systolic";
    private static final String DIASTOLIC  = "diastolic";
    /**
     * weight and bmi are declared real, while the height and blood pressure columns are integers.
     */
    private static final String WEIGHT = "weight";
    /**
     * Stored as free text beside weight; no conversion between units happens in this class.
     */
    private static final String UNIT = "unit";
    /**
     * Height has both feet and inches columns and a centimetre column; each is read and written on
     * its own, and nothing here keeps them consistent.
     */
    private static final String HEIGHT_FEET = "height_feet";
    private static final String HEIGHT_INCHES = "height_inches";
    private static final String HEIGHT_CM = "height_cm";
    private static final String BMI = "bmi";
    private static final String CHOLESTEROL = "cholesterol";
    private static final String FPG = "fpg";
    /**
     * smoking is a text column, while phy_activity and diet_pattern are integers, so extractData
     * reads them with getString and getInt respectively.
     */
    private static final String SMOKING = "smoking";
    private static final String PHY_ACTIVITY = "phy_activity";
    private static final String DIET_PATTERN = "diet_pattern";
    /**
     * Spare columns kept in the schema and copied in both directions like the named ones.
     */
    private static final String FKEY_EXTRA_1 = "fkey_extra1";
    private static final String FKEY_EXTRA_2 = "fkey_extra2";
    private static final String TEXT_EXTRA_1 = "text_extra1";
    private static final String TEXT_EXTRA_2 = "text_extra2";
    private static final String INT_EXTRA_1 = "int_extra1";
    private static final String INT_EXTRA_2 = "int_extra2";

    // table creation statement

    static final String CREATE_TABLE_HEART_METRIC =
            "create table if not exists " +
                    DATABASE_TABLE_HEART_METRIC + "(" +

                    PRIMARY_KEY  + " integer primary key autoincrement, " +
                    FKEY_FAMILY_MEMBER  + " integer, " +
                    FKEY_PHYSICIAN + " integer, " +
                    FKEY_FACILITY + " integer, " +
                    SYSTOLIC  + " integer, " +
                    DIASTOLIC + " integer, " +
                    WEIGHT + " real, " +
                    UNIT + " text, " +
                    HEIGHT_FEET + " integer, " +
                    HEIGHT_INCHES + " integer, " +
                    HEIGHT_CM + " integer, " +
                    BMI + " real, " +
                    CHOLESTEROL + " integer, " +
                    FPG + " integer, " +
                    SMOKING + " text, " +
                    PHY_ACTIVITY + " integer, " +
                    DIET_PATTERN + " integer, " +
                    FKEY_EXTRA_1 + " integer, " +
                    FKEY_EXTRA_2 + " integer, " +
                    TEXT_EXTRA_1 + " text, " +
                    TEXT_EXTRA_2 + " text, " +
                    INT_EXTRA_1   + " integer,  " +
                    INT_EXTRA_2   + " integer " +
                    ");";

    // table deletion statement
    static final String DROP_TABLE_HEALTH_METRIC =
            "drop table if exists " +
                    DATABASE_TABLE_HEART_METRIC + ";";



    // constructor
    HeartMetricTable(final SQLiteDatabase _db) {
        // Package-private, so only code in the data package can create the table object and give
        // it a database.
        db = _db;
    }

    //----------------------------------------------------------------------------------------------
    // Private methods
    //----------------------------------------------------------------------------------------------
    private HeartMetric extractData(final Cursor mCursor) throws ReadCursorException {
        // Fills a new HeartMetric from the current cursor row by column name; the cursor must
        // already sit on a row, as getListOfData ensures.
        HeartMetric myObj = new HeartMetric();
        try {
            myObj.setPrimaryKey(mCursor.getInt(mCursor.getColumnIndex(PRIMARY_KEY)));
            myObj.setFkeyFamilyMember(mCursor.getInt(mCursor.getColumnIndex(FKEY_FAMILY_MEMBER)));
            myObj.setFkeyPhysician(mCursor.getInt(mCursor.getColumnIndex(FKEY_PHYSICIAN)));
            myObj.setFkeyFacility(mCursor.getInt(mCursor.getColumnIndex(FKEY_FACILITY)));
            myObj.setSystolic(mCursor.getInt(mCursor.getColumnIndex(SYSTOLIC)));
            myObj.setDiastyolic(mCursor.getInt(mCursor.getColumnIndex(DIASTOLIC)));
            // Read with getFloat, so a stored real value is narrowed to float precision on the way
            // in.
            myObj.setWeight(mCursor.getFloat(mCursor.getColumnIndex(WEIGHT)));
            myObj.setUnit(mCursor.getString(mCursor.getColumnIndex(UNIT)));
            myObj.setHeightfeet(mCursor.getInt(mCursor.getColumnIndex(HEIGHT_FEET)));
            myObj.setHeightInches(mCursor.getInt(mCursor.getColumnIndex(HEIGHT_INCHES)));
            myObj.setHeightCm(mCursor.getInt(mCursor.getColumnIndex(HEIGHT_CM)));
            myObj.setBmi(mCursor.getFloat(mCursor.getColumnIndex(BMI)));
            myObj.setTotalCholesterol(mCursor.getInt(mCursor.getColumnIndex(CHOLESTEROL)));
            myObj.setFpg(mCursor.getInt(mCursor.getColumnIndex(FPG)));
            myObj.setSmoking(mCursor.getString(mCursor.getColumnIndex(SMOKING)));
            myObj.setPhyActivity(mCursor.getInt(mCursor.getColumnIndex(PHY_ACTIVITY)));
           myObj.setDietPattern(mCursor.getInt(mCursor.getColumnIndex(DIET_PATTERN)));
            myObj.setFkeyExtra1(mCursor.getInt(mCursor.getColumnIndex(FKEY_EXTRA_1)));
            myObj.setFkeyExtra2(mCursor.getInt(mCursor.getColumnIndex(FKEY_EXTRA_2)));
            myObj.setTextExtra1(mCursor.getString(mCursor.getColumnIndex(TEXT_EXTRA_1)));
            myObj.setTextExtra2(mCursor.getString(mCursor.getColumnIndex(TEXT_EXTRA_2)));
            myObj.setIntExtra1(mCursor.getInt(mCursor.getColumnIndex(INT_EXTRA_1)));
            myObj.setIntExtra2(mCursor.getInt(mCursor.getColumnIndex(INT_EXTRA_2)));
        } catch (Exception e) {

            // Any column read failure is wrapped with CODE_READ_CURSOR so the caller can log it
            // per row and carry on.
            ReadCursorException crsError = new ReadCursorException("Error cursor read");
            // The key recorded is whatever the object holds when the read failed, which matches
            // the row only if _id was read first.
            crsError.checkPkey(myObj.getPrimaryKey());
            crsError.setCode(ECnst.CODE_READ_CURSOR);
            throw crsError;
        }

        return myObj;
    }

    /**
     * _id is omitted so inserts are keyed by autoincrement and updates never move a row to a new
     * key.
     */
    private ContentValues loadCv(final HeartMetric _myObj) {

        ContentValues cv = new ContentValues();

        cv.put(FKEY_FAMILY_MEMBER, _myObj.getFkeyFamilyMember());
        cv.put(FKEY_PHYSICIAN, _myObj.getFkeyPhysician());
        cv.put(FKEY_FACILITY, _myObj.getFkeyFacility());
        cv.put(SYSTOLIC, _myObj.getSystolic());
        cv.put(DIASTOLIC, _myObj.getDiastyolic());
        cv.put(WEIGHT, _myObj.getWeight());
        cv.put(UNIT, _myObj.getUnit());
        cv.put(HEIGHT_FEET, _myObj.getHeightfeet());
        cv.put(HEIGHT_INCHES, _myObj.getHeightInches());
        cv.put(HEIGHT_CM, _myObj.getHeightCm());
        cv.put(BMI, _myObj.getBmi());
        cv.put(CHOLESTEROL, _myObj.getTotalCholesterol());
        cv.put(FPG, _myObj.getFpg());
        cv.put(SMOKING, _myObj.getSmoking());
        cv.put(PHY_ACTIVITY, _myObj.getPhyActivity());
        cv.put(DIET_PATTERN, _myObj.getDietPattern());
        cv.put(FKEY_EXTRA_1, _myObj.getFkeyExtra1());
        cv.put(FKEY_EXTRA_2, _myObj.getFkeyExtra2());
        cv.put(TEXT_EXTRA_1, _myObj.getTextExtra1());
        cv.put(TEXT_EXTRA_2, _myObj.getTextExtra2());
        cv.put(INT_EXTRA_1, _myObj.getIntExtra1());
        cv.put(INT_EXTRA_2, _myObj.getIntExtra2());
        return cv;
    }
    /**
     * Requests every column with no ordering, so the list order is whatever SQLite returns; null
     * selects the whole table.
     */
    private Cursor query (final String mSelection) {

        return db.query(DATABASE_TABLE_HEART_METRIC,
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
     * delete the heart metric entries of the family member
     * @param familyMember
     * @return number of rows deleted
     */

    public int deleteByFamily(final int familyMember) {
        // E.g. familyMember 3 becomes fkey_family_member = 3, deleting all of that member's metric
        // rows.
        String deleteSelection = FKEY_FAMILY_MEMBER + " = " + familyMember;
        return db.delete(DATABASE_TABLE_HEART_METRIC, deleteSelection, null);
    }

    /**
     * delete row by the passed pkey.
     *
     * @param mPkey
     * @return number of rows deleted
     */
    public int deleteByPkey(final int mPkey) {
        // Deletes at most one row, since _id is the primary key.
        String deleteSelection = PRIMARY_KEY + " = " + mPkey;
        return db.delete(DATABASE_TABLE_HEART_METRIC, deleteSelection, null);
    }

    /**
     * delete row based on passed selection argument(s))
      * @param whereClause
     * @return number of rows deleted
     */
    public int deleteWhere(final String whereClause) {

        // Passed straight to SQLite with no bound arguments; null removes every row of the table.
        return db.delete(DATABASE_TABLE_HEART_METRIC, whereClause, null);
    }

    /**
     * get HeartMetric associated with field
     * @param selection parameter to query table
     * @return arraylist of HeartMetric
     *
     */

    public ArrayList<HeartMetric> getListOfData(final String selection) {

        // clear any error messages from prev run.

        ArrayList<HeartMetric> list = new ArrayList<>();

        // Static log shared by every table class; clearing it here means only errors from this
        // read remain once it returns.
        ErrorUtil.errorLog.clear();

        Cursor cs =null;
        try {
            cs = query(selection);

            // getCount() > 0 guards the do-while so an empty cursor never reaches extractData; the
            // result is then an empty list.
            if (cs != null && cs.getCount() > 0 && cs.moveToFirst()) {

                do {
                    try {
                        // A ReadCursorException affects only this row: it is logged and the loop
                        // continues with moveToNext.
                        HeartMetric lc = extractData(cs);
                        list.add(lc);

                    } catch (ReadCursorException crsE) {
                        ErrorUtil.logError(crsE.getCode(), ECnst.TYPE_EXCEPTION_FIRED, crsE.isLog(), crsE.getMsg1(), crsE.getData());
                    }
                } while (cs.moveToNext());
            }
        } catch (Exception e) {
            // Covers failures outside row extraction, such as the query or moveToNext throwing;
            // the partial list is still returned.
            ErrorUtil.logError(ECnst.CODE_MAIN_QUERY, ECnst.TYPE_EXCEPTION_FIRED, false, "Query Error", INVALID_PKEY);
        }
        if (cs != null) {
            // Runs after the catch, so the cursor is released even when the loop was cut short by
            // a caught exception.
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
    public long insert(final HeartMetric mObj){

        ContentValues cv = loadCv(mObj);

        // Result is the new _id, or -1 if SQLite reports an error.
        return db.insert(DATABASE_TABLE_HEART_METRIC, null, cv);
    }

    /**
     * Update method
     * update existing record in table
     *
     * @param mObj
     * @return number of rows updated (should be 1)
     */
    public int update(final HeartMetric mObj){

        ContentValues cv = loadCv(mObj);

        // The where clause is the record's own key, e.g. _id = 40; a key with no row updates
        // nothing and returns 0.
        String updateSelection = PRIMARY_KEY + " = " + mObj.getPrimaryKey();

        return db.update(DATABASE_TABLE_HEART_METRIC,
                cv,
                updateSelection, null);

    }


    /**
     * Update group of records, based on passed selection criteria.
     * @param mObj
     * @param updateSelection
     * @return number of records updated.
     */
    public int update(final HeartMetric mObj, final String updateSelection) {

        // All rows matching the selection get the same full set of values from mObj, except _id; a
        // null selection applies them to every row.
        ContentValues cv = loadCv(mObj);

        return db.update(DATABASE_TABLE_HEART_METRIC,
                cv,
                updateSelection, null);
    }


}
