/*
 * Stores TreatmentPlan objects in the tbl_treatment_plan SQLite table through a SQLiteDatabase
 * passed in by the caller. loadCv turns a plan into ContentValues for insert and both update
 * overloads. extractData turns a cursor row back into a plan for getListOfData, which reads every
 * matching row and logs rows it cannot read through the shared static ErrorUtil instead of
 * throwing. The create and drop statements are package-visible, so other classes in the data
 * package can build or remove the table. Deletes can target one primary key, every plan for a
 * family member, or any where string.
 */
package data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import constants.ECnst;

import exceptions.ReadCursorException;

import java.util.ArrayList;

import model.TreatmentPlan;

import utility.ErrorUtil;

public class TreatmentPlanTable {

    private static final String DATABASE_TABLE_TEMPLATE = "tbl_treatment_plan";
    private static final String PRIMARY_KEY = "_id";
    private static final String DATE = "date";
    public static final String FKEY_FAMILY_MEMBER = "fkey_family_member";
    private static final String FKEY_PHYSICIAN = "fkey_physician";
    private static final String FKEY_FACILITY = "fkey_facility";
    private static final String FKEY_DIAGNOSIS = "fkey_diagnosis";
    private static final String FKEY_PATIENTINFO  = "fkey_patientinfo";
    private static final String GOAL1 = "goal1";
    private static final String GOAL2 = "goal2";
    private static final String GOAL3 = "goal3";
    private static final String OBJMEASURE1 = "objmeasure1";
    private static final String OBJMEASURE2 = "objmeasure2";
    private static final String OBJMEASURE3 = "objmeasure3";
    private static final String PROGRESS1 = "progress1";
    private static final String PROGRESS2 = "progress2";
    private static final String PROGRESS3 = "progress3";
    private static final String TIMELINE1 = "timeline1";
    private static final String TIMELINE2 = "timeline2";
    private static final String TIMELINE3 = "timeline3";
    private static final String TEXT_EXTRA_1 = "text_extra1";
    private static final String TEXT_EXTRA_2 = "text_extra2";
    private static final String INT_FIELD_1 = "int_field1";
    private static final String INT_FIELD_2 = "int_field2";
    /**
     * Data value passed to ErrorUtil when the whole query fails and no row key is known.
     */
    private static final int INVALID_PKEY = -1;

    /**
     * Uses "if not exists", so running it again on a database that already has the table does
     * nothing rather than failing. Goals, objective measures, progress and timelines are each
     * stored as three parallel text columns numbered 1 to 3.
     */
    static final String CREATE_TABLE_TREATMENT_PLAN =
            "create table " + "if not exists " + DATABASE_TABLE_TEMPLATE + "(" + PRIMARY_KEY + " integer primary key autoincrement, " +
                    DATE + " text, " + FKEY_FAMILY_MEMBER + " integer, "
                    + FKEY_PHYSICIAN + " integer, " + FKEY_FACILITY + " integer, "
                    + FKEY_DIAGNOSIS + " integer, " + FKEY_PATIENTINFO + " integer, "
                    + GOAL1 + " text, " + GOAL2 + " text, "+ GOAL3 +  " text, " + OBJMEASURE1 + " text, "
                    + OBJMEASURE2 + " text, " + OBJMEASURE3 + " text, " + PROGRESS1
                    + " text, " + PROGRESS2 + " text, " + PROGRESS3 + " text, " + TIMELINE1
                    + " text, " + TIMELINE2 + " text, " + TIMELINE3 + " text, " + TEXT_EXTRA_1
                    + " text, " + TEXT_EXTRA_2 + " text, " + INT_FIELD_1 + " integer,  " + INT_FIELD_2+ " integer " +  " );";

    /**
     * Removes the table together with all its rows; "if exists" makes it do nothing when the table
     * is absent.
     */
    static final String DROP_TABLE_TREATMENT_PLAN = "drop table if exists " + DATABASE_TABLE_TEMPLATE + ";";

    /**
     * Connection supplied by the caller; this class never opens or closes it.
     */
    private SQLiteDatabase db;

    /**
     * Package-private, so only classes in the data package can construct it.
     */
    TreatmentPlanTable(SQLiteDatabase db) {
        this.db = db;
    }

    /**
     * Reads every column by name, the extras included; columns int_field1 and int_field2 feed
     * intExtra1 and intExtra2. A failure on any column is rewrapped as a ReadCursorException with
     * CODE_READ_CURSOR and the primary key set so far, and the partly filled plan is dropped.
     */
    private TreatmentPlan extractData(Cursor cursor) throws ReadCursorException {
        TreatmentPlan treatmentPlan = new TreatmentPlan();
            try {
                treatmentPlan.setPrimaryKey(cursor.getInt(cursor.getColumnIndex(PRIMARY_KEY)));
                treatmentPlan.setDate(cursor.getString(cursor.getColumnIndex(DATE)));
                treatmentPlan.setFkeyFamilyMember(cursor.getInt(cursor.getColumnIndex(FKEY_FAMILY_MEMBER)));
                treatmentPlan.setFkeyPhysician(cursor.getInt(cursor.getColumnIndex(FKEY_PHYSICIAN)));
                treatmentPlan.setFkeyFacility(cursor.getInt(cursor.getColumnIndex(FKEY_FACILITY)));
                treatmentPlan.setFkeyDiagnosis(cursor.getInt(cursor.getColumnIndex(FKEY_DIAGNOSIS)));
                treatmentPlan.setFkeyPatientInfo(cursor.getInt(cursor.getColumnIndex(FKEY_PATIENTINFO)));
                treatmentPlan.setGoal1(cursor.getString(cursor.getColumnIndex(GOAL1)));
                treatmentPlan.setGoal2(cursor.getString(cursor.getColumnIndex(GOAL2)));
                treatmentPlan.setGoal3(cursor.getString(cursor.getColumnIndex(GOAL3)));
                treatmentPlan.setObjMeasure1(cursor.getString(cursor.getColumnIndex(OBJMEASURE1)));
                treatmentPlan.setObjMeasure2(cursor.getString(cursor.getColumnIndex(OBJMEASURE2)));
                treatmentPlan.setObjMeasure3(cursor.getString(cursor.getColumnIndex(OBJMEASURE3)));
                treatmentPlan.setProgress1(cursor.getString(cursor.getColumnIndex(PROGRESS1)));
                treatmentPlan.setProgress2(cursor.getString(cursor.getColumnIndex(PROGRESS2)));
                treatmentPlan.setProgress3(cursor.getString(cursor.getColumnIndex(PROGRESS3)));
                treatmentPlan.setTimeline1(cursor.getString(cursor.getColumnIndex(TIMELINE1)));
                treatmentPlan.setTimeline2(cursor.getString(cursor.getColumnIndex(TIMELINE2)));
                treatmentPlan.setTimeline3(cursor.getString(cursor.getColumnIndex(TIMELINE3)));
                treatmentPlan.setTextExtra1(cursor.getString(cursor.getColumnIndex(TEXT_EXTRA_1)));
                treatmentPlan.setTextExtra2(cursor.getString(cursor.getColumnIndex(TEXT_EXTRA_2)));
                treatmentPlan.setIntExtra1(cursor.getInt(cursor.getColumnIndex(INT_FIELD_1)));
                treatmentPlan.setIntExtra2(cursor.getInt(cursor.getColumnIndex(INT_FIELD_2)));
            }
            catch (Exception e)
            {
                ReadCursorException error = new ReadCursorException("Error cursor read");
                error.checkPkey(treatmentPlan.getPrimaryKey());
                error.setCode(ECnst.CODE_READ_CURSOR);
                throw error;
            }
        return treatmentPlan;
    }

    /**
     * Writes every column but _id, so insert gets a fresh autoincrement key and update never
     * changes the key. The column set here must match extractData for a plan to round-trip
     * unchanged.
     */
    private ContentValues loadCv(TreatmentPlan treatmentPlan) {
        ContentValues values = new ContentValues();
        values.put(DATE, treatmentPlan.getDate());
        values.put(FKEY_FAMILY_MEMBER, treatmentPlan.getFkeyFamilyMember());
        values.put(FKEY_PHYSICIAN, treatmentPlan.getFkeyPhysician());
        values.put(FKEY_FACILITY, treatmentPlan.getFkeyFacility());
        values.put(FKEY_DIAGNOSIS, treatmentPlan.getFkeyDiagnosis());
        values.put(FKEY_PATIENTINFO, treatmentPlan.getFkeyPatientInfo());
        values.put(GOAL1, treatmentPlan.getGoal1());
        values.put(GOAL2, treatmentPlan.getGoal2());
        values.put(GOAL3, treatmentPlan.getGoal3());
        values.put(OBJMEASURE1, treatmentPlan.getObjMeasure1());
        values.put(OBJMEASURE2, treatmentPlan.getObjMeasure2());
        values.put(OBJMEASURE3, treatmentPlan.getObjMeasure3());
        values.put(PROGRESS1, treatmentPlan.getProgress1());
        values.put(PROGRESS2, treatmentPlan.getProgress2());
        values.put(PROGRESS3, treatmentPlan.getProgress3());
        values.put(TIMELINE1, treatmentPlan.getTimeline1());
        values.put(TIMELINE2, treatmentPlan.getTimeline2());
        values.put(TIMELINE3, treatmentPlan.getTimeline3());
        values.put(TEXT_EXTRA_1, treatmentPlan.getTextExtra1());
        values.put(TEXT_EXTRA_2, treatmentPlan.getTextExtra2());
        values.put(INT_FIELD_1, treatmentPlan.getIntExtra1());
        values.put(INT_FIELD_2, treatmentPlan.getIntExtra2());
        return values;
    }

    /**
     * A null where returns every row; getListOfData closes the returned cursor.
     */
    private Cursor query(String where) {
        return db.query(DATABASE_TABLE_TEMPLATE, null, where,
                null, null, null, null);
    }

    /**
     * deleteByFamily - helper method that deletes all the treatment plan entries in the table
     * for the given family member
     * @param familyId
     * @return
     */
    public int deleteByFamily(int familyId) {
        // For example, familyId 4 builds "fkey_family_member = 4" and removes all of that member's
        // plans, returning how many were deleted.
        String where = FKEY_FAMILY_MEMBER + " = " + familyId;
        return db.delete(DATABASE_TABLE_TEMPLATE, where, null);
    }

    /**
     * deleteByPkey - helper method that deletes a treatment plan based on the given pkey
     * @param rowIndex
     * @return
     */
    public int deleteByPkey(int rowIndex) {
        // Returns 0 when no row has that key.
        String where = PRIMARY_KEY + " = " + rowIndex;
        return db.delete(DATABASE_TABLE_TEMPLATE, where, null);
    }

    /**
     *  deleteWhere - helper method that deletes treatment plans based on where parameters
     * @param where
     * @return
     */
    public int deleteWhere(String where) {
        // The where string is passed to SQLite as is, and a null where deletes every row in the
        // table.
        return db.delete(DATABASE_TABLE_TEMPLATE, where, null);
    }

    /**
     * Clears the shared ErrorUtil.errorLog, queries with the where string and turns each row into
     * a plan; e.g. where "fkey_family_member = 4" returns that member's plans. Rows extractData
     * cannot read are logged and left out, and an empty or failed query returns an empty list
     * rather than null.
     */
    public ArrayList<TreatmentPlan> getListOfData(String where) {
        ArrayList<TreatmentPlan> trPlans = new ArrayList<>();
        ErrorUtil.errorLog.clear();
        Cursor cursor = null;
        try {
            cursor = query(where);
            if (cursor != null && cursor.getCount() > 0) {
                // moveToFirst is checked as well, so the loop only starts on a readable first row.
                if (cursor.moveToFirst()) {
                    do {
                        try {
                            trPlans.add(extractData(cursor));
                        } catch (ReadCursorException e) {
                            ErrorUtil.logError(e.getCode(), ECnst.TYPE_EXCEPTION_FIRED, e.isLog(), e.getMsg1(), e.getData());
                        }
                    } while (cursor.moveToNext());
                }
            }
        }catch (Exception e) {
            // Failures outside a single row, such as bad SQL in where, are logged with
            // CODE_MAIN_QUERY, and the plans read so far are kept.
            ErrorUtil.logError(ECnst.CODE_MAIN_QUERY, ECnst.TYPE_EXCEPTION_FIRED, false, "Query Error", INVALID_PKEY);
        }
        // Runs after the catch, so the cursor is closed both on the normal path and after an
        // exception the catch has handled.
        if (cursor != null)
            cursor.close();
        return trPlans;
    }

    /**
     * Returns the new row id, or -1 when SQLiteDatabase.insert fails; the id is not set back on
     * trPlan.
     */
    public long insert(TreatmentPlan trPlan) {
        ContentValues values = loadCv(trPlan);
        return db.insert(DATABASE_TABLE_TEMPLATE, null, values);
    }

    /**
     * Targets the row whose _id equals the plan's primary key, e.g. 8 gives "_id = 8"; returns the
     * number of rows changed.
     */
    public int update(TreatmentPlan trPlan) {
        ContentValues values = loadCv(trPlan);
        String where = PRIMARY_KEY + " = " + trPlan.getPrimaryKey();
        return db.update(DATABASE_TABLE_TEMPLATE, values, where, null);
    }

    /**
     * Applies the same values to every row the where string matches; a null where matches all
     * rows.
     */
    public int update(TreatmentPlan trPlan, String where) {
        ContentValues values = loadCv(trPlan);
        return db.update(DATABASE_TABLE_TEMPLATE, values, where, null);
    }
}
