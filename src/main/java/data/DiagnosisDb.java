/*
 * Stores Diagnosis records in one SQLite table through a database handle given to the constructor.
 * It defines the table's create statement, which must have been run on that database before any
 * other call works. loadCV turns a Diagnosis into column values for insert and for both
 * object-based updates, and readDiagnosesCursor turns one cursor row back into a Diagnosis. The
 * public query method chooses all rows, one primary key or a raw where clause, collects every row
 * it can read, and sends failures to the shared ErrorUtil log instead of throwing.
 * updateForeignKey sets every link to a given physician, family member or complaint key to 0.
 */
package data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import constants.ECnst;

import exceptions.ReadCursorException;

import java.util.ArrayList;

import model.Diagnosis;

import utility.ErrorUtil;

/* Diagnosis dx
 * Diagnosis dx is the diagnosis recorded by the Physician, linked to a
 * family member, physician, doctor visit, complaint and treatment plan.
 */

public class DiagnosisDb {
    public static final String FKEY_PHYSICIAN = "fkey_physician";
    public static final String FKEY_FAMILY_MEMBER = "fkey_family_member";
    private static final String FKEY_DRVISIT = "fkey_drvisit";
    private static final String FKEY_COMPLAINT = "fkey_complaint";
    private static final String FKEY_TREATMENT_PLAN = "fkey_treatment_plan";
    private static final String FKEY_EXTRA_1 = "fkey_extra_1";
    private static final String FKEY_EXTRA_2 = "fkey_extra_2";
    private static final String INT_EXTRA_1 = "int_extra_1";
    private static final String INT_EXTRA_2 = "int_extra_2";
    private static final String TEXT_EXTRA_1 = " text_extra_1";
    private static final String TEXT_EXTRA_2 = "text_extra_2";
    private static final String NOTES = "notes";
    private static final String TREATMENT_PLAN = "treatment_plan";
    private static final String DIAGNOSIS_CAUSE = "cause";
    private static final String DIAGNOSIS = "diagnosis";
    private static final String DIAGNOSIS_DATE = "date";
    private static final String DIAGNOSIS_PRIMARY_KEY = "_id";
    private static final String DATABASE_TABLE_DIAGNOSIS = "tbl_diagnosis";

    /**
     * The statement has no "if not exists", so running it on a database that already holds
     * tbl_diagnosis fails in SQLite. The key autoincrements, so inserts never supply _id. The
     * extra integer and text columns are declared here, but neither loadCV nor readDiagnosesCursor
     * touches them, so they stay null on insert and keep their values on update.
     */
    public static final String CREATE_DIAGNOSIS_TABLE = "create table " + DATABASE_TABLE_DIAGNOSIS +
            " (" + DIAGNOSIS_PRIMARY_KEY + " integer primary key autoincrement, " +
            DIAGNOSIS_DATE + " text, " +
            DIAGNOSIS + " text, " +
            DIAGNOSIS_CAUSE + " text, " +
            TREATMENT_PLAN + " text, " +
            NOTES + " text, " +
            FKEY_TREATMENT_PLAN + " integer, " +
            FKEY_FAMILY_MEMBER + " integer, " +
            FKEY_PHYSICIAN + " integer, " +
            FKEY_DRVISIT + " integer, " +
            FKEY_COMPLAINT + " integer, " +
            FKEY_EXTRA_1 + " integer," +
            FKEY_EXTRA_2 + " integer," +
            INT_EXTRA_1 + " integer," +
            INT_EXTRA_2 + " integer," +
            TEXT_EXTRA_1 + " text," +
            TEXT_EXTRA_2 + " text" +
            ");";
    /**
     * Every call shares this handle. This class neither opens nor closes it, so its owner must
     * keep it open while the object is used.
     */
    private SQLiteDatabase mDb;

    public DiagnosisDb(SQLiteDatabase m) {
        mDb = m;
    }

    /**
     * Builds the where clause by appending the key as text, so rowNum 12 gives "_id = 12". A null
     * column list selects every column.
     */
    private Cursor query(long rowNum) {
        String whereClause = DIAGNOSIS_PRIMARY_KEY + " = " + rowNum;
        return mDb.query(DATABASE_TABLE_DIAGNOSIS, null, whereClause, null, null, null, null);
    }

    private Cursor queryAll() {
        return mDb.query(DATABASE_TABLE_DIAGNOSIS, null, null, null, null, null, null);
    }


    /**
     * The clause goes straight to SQLite with no bind arguments, and a null clause returns every
     * row, as queryAll does.
     */
    private Cursor queryWhere(String where) {
        return mDb.query(DATABASE_TABLE_DIAGNOSIS, null, where, null, null, null, null);
    }


    /**
     * Reads the row the cursor currently points at, so the caller must first move the cursor onto
     * a valid row. Any failure, such as a column missing from the result, becomes a
     * ReadCursorException. It carries CODE_READ_CURSOR and whatever primary key was set before the
     * failure, so the caller can skip just this row.
     */
    private Diagnosis readDiagnosesCursor(Cursor cursor) throws ReadCursorException {

        Diagnosis diagnosis = new Diagnosis();
        try {
            diagnosis.setPrimaryKey(cursor.getInt(cursor.getColumnIndex(DIAGNOSIS_PRIMARY_KEY)));
            diagnosis.setDate(cursor.getString(cursor.getColumnIndex(DIAGNOSIS_DATE)));
            diagnosis.setDiagnosis(cursor.getString(cursor.getColumnIndex(DIAGNOSIS)));
            diagnosis.setCause(cursor.getString(cursor.getColumnIndex(DIAGNOSIS_CAUSE)));
            diagnosis.setTreatmentPlan(cursor.getString(cursor.getColumnIndex(TREATMENT_PLAN)));
            diagnosis.setNotes(cursor.getString(cursor.getColumnIndex(NOTES)));
            diagnosis.setFkeyPhysician(cursor.getInt(cursor.getColumnIndex(FKEY_PHYSICIAN)));
            diagnosis.setFkeyFamilyMember(cursor.getInt(cursor.getColumnIndex(FKEY_FAMILY_MEMBER)));
            diagnosis.setFkeyDrVisit(cursor.getInt(cursor.getColumnIndex(FKEY_DRVISIT)));
            diagnosis.setFkeyComplaint(cursor.getInt(cursor.getColumnIndex(FKEY_COMPLAINT)));
            diagnosis.setFkeyTreatmentPlan(cursor.getInt(cursor.getColumnIndex(FKEY_TREATMENT_PLAN)));
             return diagnosis;
        } catch (Exception e) {
            ReadCursorException readCursorException = new ReadCursorException("Exception read cursor");
            readCursorException.checkPkey(diagnosis.getPrimaryKey());
            readCursorException.setCode(ECnst.CODE_READ_CURSOR);
            throw readCursorException;
        }
    }

    /**
     * Returns the number of rows removed, which is 0 when no row has that key.
     */
    public int delete(long pkey) {
        String where = DIAGNOSIS_PRIMARY_KEY + " = " + pkey;
        return mDb.delete(DATABASE_TABLE_DIAGNOSIS, where, null);
    }

    /**
     * Returns the new row id from SQLiteDatabase.insert, narrowed to int; that id is -1 when the
     * insert fails.
     */
    public int insert(Diagnosis diagnosis) {
        ContentValues insertValues = loadCV(diagnosis);
        return (int) mDb.insert(DATABASE_TABLE_DIAGNOSIS, null, insertValues);
    }

    /**
     * Puts every mapped column except _id, so an insert lets SQLite assign the key and an update
     * never changes it.
     */
    public ContentValues loadCV(Diagnosis diagnosis) {
        ContentValues cv = new ContentValues();
        cv.put(DIAGNOSIS_DATE, diagnosis.getDate());
        // just record free text for diagnosis string
        cv.put(DIAGNOSIS, diagnosis.getDiagnosis());
        cv.put(DIAGNOSIS_CAUSE, diagnosis.getCause());
        cv.put(TREATMENT_PLAN, diagnosis.getTreatmentPlan());
        cv.put(NOTES, diagnosis.getNotes());
        cv.put(FKEY_FAMILY_MEMBER, diagnosis.getFkeyFamilyMember());
        cv.put(FKEY_PHYSICIAN, diagnosis.getFkeyPhysician());
        cv.put(FKEY_DRVISIT, diagnosis.getFkeyDrVisit());
        cv.put(FKEY_COMPLAINT, diagnosis.getFkeyComplaint());
        cv.put(FKEY_TREATMENT_PLAN, diagnosis.getFkeyTreatmentPlan());

        return cv;
    }

    // Dao style query for record in diagnosis table

    public ArrayList<Diagnosis> query(boolean all, int rowNum, String where) {
        ArrayList<Diagnosis> list = new ArrayList<Diagnosis>();
        // Clears the shared static error log first, so after the call it holds only the failures
        // from this query.
        ErrorUtil.errorLog.clear();
        Cursor cursor = null;
        try {
            // Picks one source in order: all wins over rowNum, rowNum is used only when above 0,
            // and otherwise where is used. For example, all false, rowNum 0 and where
            // "fkey_physician = 4" reads only that physician's rows.
            if (all)
                cursor = queryAll();
            else if (rowNum > 0)
                cursor = query(rowNum);
            else
                cursor = queryWhere(where);
            // A null or empty cursor skips the loop and gives an empty list.
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                do {
                    try {
                        Diagnosis diagnosis = readDiagnosesCursor(cursor);
                        list.add(diagnosis);
                    } catch (ReadCursorException readCursorException) {
                        // A row that cannot be read is logged and skipped, so the list can be
                        // shorter than the cursor's row count.
                        ErrorUtil.logError(readCursorException.getCode(), ECnst.TYPE_EXCEPTION_FIRED, readCursorException.isLog(), readCursorException.getMsg1(), readCursorException.getData());
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // Any other failure is logged with CODE_MAIN_QUERY and INVALID_PKEY, and the rows
            // gathered before it are still returned.
            ErrorUtil.logError(ECnst.CODE_MAIN_QUERY, ECnst.TYPE_EXCEPTION_FIRED, false, "Query error", ECnst.INVALID_PKEY);
        } finally {
            // Runs on every exit path, including after a logged failure, so the cursor never
            // outlives the call.
            if (cursor != null)
                cursor.close();
        }
        return list;
    }


    /**
     * Writes only the columns present in contentValues to the rows matching the raw where clause,
     * and returns how many rows changed. updateForeignKey relies on this.
     */
    public int update(ContentValues contentValues, String where) {
         return mDb.update(DATABASE_TABLE_DIAGNOSIS, contentValues, where, null);
    }

    // Dao style update for a record in diagnosis table

    public int update(Diagnosis diagnosis) {
        // Targets the row by the object's primary key, so key 9 gives "_id = 9". Returns how many
        // rows changed, which is 0 if no row has that key.
        ContentValues contentValues = loadCV(diagnosis);
        String where = DIAGNOSIS_PRIMARY_KEY + " = " + diagnosis.getPrimaryKey();
        return mDb.update(DATABASE_TABLE_DIAGNOSIS, contentValues, where, null);
    }

    /**
     * Writes every mapped column of the diagnosis to each row matching where, so several rows can
     * receive identical values.
     */
    public int update(Diagnosis diagnosis, String where) {
        ContentValues contentValues = loadCV(diagnosis);
        return mDb.update(DATABASE_TABLE_DIAGNOSIS, contentValues, where, null);
    }

    // Clears a foreign key: type 0 = physician, 1 = family member, 5 = complaint; other types are ignored
    public void updateForeignKey (int fkey, int type) {
     String where = "";
     ContentValues contentValues = new ContentValues();
     // Keys of 0 or below change nothing. For example, fkey 7 with type 0 sets fkey_physician to 0
     // in every row whose fkey_physician is 7.
     if (fkey > 0) {
         switch (type) {
             case 1:
                 contentValues.put(FKEY_FAMILY_MEMBER, 0);
                 where = FKEY_FAMILY_MEMBER + " = " + fkey;
                 break;
             case 0:
                 contentValues.put(FKEY_PHYSICIAN, 0);
                 where = FKEY_PHYSICIAN + " = " + fkey;
                 break;
             case 5:
                 contentValues .put(FKEY_COMPLAINT, 0);
                 where = FKEY_COMPLAINT + " = " + fkey;
                 break;
             // Any other type returns here before update runs, leaving the table untouched.
             default:
                 return;
         }
          update(contentValues, where);
     }
    }

}
