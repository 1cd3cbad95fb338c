/*
 * Maps medical-history records between the MedicalHistoryRecord model and the tbl_medical_history
 * SQLite table through a database handle given at construction. Each row carries an integer
 * record_type alongside separate date columns for diagnosis, hospitalization and procedure and
 * several integer key columns. loadCv converts a record into ContentValues for insert and both
 * update forms, while getListOfData runs query and turns each cursor row into a record through
 * extractData, logging and skipping rows it cannot read. Deletes take a family-member key, a
 * primary key or a raw where clause.
 */
package data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import constants.ECnst;

import exceptions.ReadCursorException;

import java.util.ArrayList;

import model.MedicalHistoryRecord;

import utility.ErrorUtil;

/************************************************************************
 *
 * This class manages data inserts, updates, gets, deletes and queries for
 * Medical History. db tableName = tbl_medical_history
 *
 ************************************************************************/
public class MedicalHistoryTable {

    // DB Constants
    //
    private final static String DATABASE_TABLE_TEMPLATE = "tbl_medical_history";

    /**
     * Passed as the data value when getListOfData logs a failure of the whole query, where no row
     * key exists.
     */
    private final static int INVALID_PKEY = -1;

    // table fields
    public final static String TYPE_OF_RECORD = "record_type";
    /**
     * Public, like the family-member and record-type names, so code outside this class can build
     * where clauses for getListOfData, deleteWhere and update on those columns.
     */
    public final static String PRIMARY_KEY = "_id";
    public final static String FKEY_FAMILY_MEMBER = "fkey_family_member";
    private final static String FKEY_PHYSICIAN = "fkey_physician";
    private final static String FKEY_FACILITY = "fkey_facility";
    private final static String FKEY_HOSPITAL = "fkey_hospital";
    private final static String DATE = "date";
    private final static String DATE_DX = "date_dx";
    private final static String DATE_HOSP = "date_hosp";
    private final static String DATE_PROC = "date_proc";
    private final static String ILLNESS = "illness";
    private final static String ILLNESS_CATEGORY = "ill_category";
    private final static String ILLNESS_TYPE = "ill_type";
    private final static String HISTORY = "history";
    private final static String TREATMENT = "treatment";
    private final static String COMMENT = "comment";
    private final static String REASON_HOSP = "reason_hosp";
    private final static String FKEY_TREATMENT_PLAN = "fkey_treatment_plan";
    private final static String FKEY_PROCEDURE = "fkey_procedure";
    private final static String FKEY_SURGERY = "fkey_surgery";
    private final static String FKEY_PROC_FACILITY = "fkey_proc_facility";
    /**
     * The two "other" illness texts are stored in the generic columns text_field1 and text_field2,
     * so those columns must not be reused for anything else in this table.
     */
    private final static String ILLNESS_CAT_OTHER = "text_field1";
    private final static String ILLNESS_OTHER = "text_field2";
    private final static String INT_FIELD_1 = "int_field1";
    private final static String INT_FIELD_2 = "int_field2";
    /**
     * These extra key columns are named fkey_field1 and fkey_field2 in the schema and map to the
     * record's FkeyExtra1 and FkeyExtra2 properties.
     */
    private final static String FKEY_EXTRA_1 = "fkey_field1";
    private final static String FKEY_EXTRA_2 = "fkey_field2";

     // Database creation sql statement
    //
    static final String CREATE_TABLE_MEDICAL_HISTORY = "create table if not exists "
            + DATABASE_TABLE_TEMPLATE
            + "("
            + PRIMARY_KEY
            + " integer primary key autoincrement, "
            + TYPE_OF_RECORD
            + " integer,  "
            + DATE
            + " text, "
            + DATE_DX
            + " text, "
            + DATE_HOSP
            + " text, "
            + DATE_PROC
            + " text, "
            + FKEY_FACILITY       // used as an int
            + " integer, "
            + FKEY_FAMILY_MEMBER     // used as an int
            + " integer, "
            + FKEY_HOSPITAL      // used as an int
            + " integer, "
            + FKEY_PHYSICIAN       // used as an int
            + " integer, "
            + FKEY_PROCEDURE       // used as an int
            + " integer, "
            + FKEY_PROC_FACILITY       // used as an int
            + " integer,  "
            + FKEY_SURGERY       // used as an int
            + " integer, "
            + FKEY_TREATMENT_PLAN       // used as an int
            + " integer, "
            + ILLNESS
            + " text, "
            + ILLNESS_TYPE
            + " text, "
            + ILLNESS_CATEGORY
            + " text, "
            + HISTORY
            + " text, "
            + TREATMENT
            + " text, "
            + COMMENT
            + " text, "
            + REASON_HOSP
            + " text, "
            + ILLNESS_CAT_OTHER
            + " text, "
            + ILLNESS_OTHER
            + " text, "
            + INT_FIELD_1
            + " integer,  "
            + INT_FIELD_2
            + " integer,  "
            + FKEY_EXTRA_1
            + " integer,  "
            + FKEY_EXTRA_2
            + " integer  "
            + ");";

    /**
     * Drops the table and every history row in it; the create statement beside it uses "if not
     * exists", so it is harmless to run when the table is already present.
     */
    static final String DROP_TABLE_MEDICAL_HISTORY = "drop table if exists "
            + DATABASE_TABLE_TEMPLATE + ";";

    // instance vars
    private SQLiteDatabase db;

    // CONSTRUCTOR
    //
    MedicalHistoryTable(SQLiteDatabase db) {
        // Stored for all later calls; nothing in this class opens or closes it, so the owner must
        // keep it open while this object is in use.
        this.db = db;
    }
    // END Constructor

    private MedicalHistoryRecord extractData(Cursor cursor)  throws ReadCursorException {
        // Fills a new record from the cursor's current row, finding each column by name; the
        // cursor must already sit on a row, which getListOfData ensures with moveToFirst and
        // moveToNext.
        MedicalHistoryRecord mh = new MedicalHistoryRecord();

        try {
            mh.setPrimaryKey(cursor.getInt(cursor.getColumnIndex(PRIMARY_KEY)));
            mh.setTypeOfRecord(cursor.getInt(cursor.getColumnIndex(TYPE_OF_RECORD)));
            mh.setDate(cursor.getString(cursor.getColumnIndex(DATE)));
            mh.setDateOfDx(cursor.getString(cursor.getColumnIndex(DATE_DX)));
            mh.setDateOfHosp(cursor.getString(cursor.getColumnIndex(DATE_HOSP)));
            mh.setDateOfProc(cursor.getString(cursor.getColumnIndex(DATE_PROC)));
            mh.setFkeyFamilyMember(cursor.getInt(cursor.getColumnIndex(FKEY_FAMILY_MEMBER)));
            mh.setFkeyFacility(cursor.getInt(cursor.getColumnIndex(FKEY_FACILITY)));
            mh.setFkeyHospital(cursor.getInt(cursor.getColumnIndex(FKEY_HOSPITAL)));
            mh.setFkeyPhysician(cursor.getInt(cursor.getColumnIndex(FKEY_PHYSICIAN)));
            mh.setFkeyProcedure(cursor.getInt(cursor.getColumnIndex(FKEY_PROCEDURE)));
            mh.setFkeyProcFacility(cursor.getInt(cursor.getColumnIndex(FKEY_PROC_FACILITY)));
            mh.setFkeySurgery(cursor.getInt(cursor.getColumnIndex(FKEY_SURGERY)));
            mh.setFkeyTreatmentPlan(cursor.getInt(cursor.getColumnIndex(FKEY_TREATMENT_PLAN)));
            mh.setIllness(cursor.getString(cursor.getColumnIndex(ILLNESS)));
            mh.setIllnessType(cursor.getString(cursor.getColumnIndex(ILLNESS_TYPE)));
            mh.setIllnessCategory(cursor.getString(cursor.getColumnIndex(ILLNESS_CATEGORY)));
            mh.setHistory(cursor.getString(cursor.getColumnIndex(HISTORY)));
            mh.setTreatment(cursor.getString(cursor.getColumnIndex(TREATMENT)));
            mh.setComment(cursor.getString(cursor.getColumnIndex(COMMENT)));
            // The hospitalization-reason column is read into the record's plain reason property,
            // and loadCv writes it back from the same property.
            mh.setReason(cursor.getString(cursor.getColumnIndex(REASON_HOSP)));
            mh.setIllnessCatOther(cursor.getString(cursor.getColumnIndex(ILLNESS_CAT_OTHER)));
            mh.setIllnessOther(cursor.getString(cursor.getColumnIndex(ILLNESS_OTHER)));
            mh.setIntExtra1(cursor.getInt(cursor.getColumnIndex(INT_FIELD_1)));
            mh.setIntExtra2(cursor.getInt(cursor.getColumnIndex(INT_FIELD_2)));
            mh.setFkeyExtra1(cursor.getInt(cursor.getColumnIndex(FKEY_EXTRA_1)));
            mh.setFkeyExtra2(cursor.getInt(cursor.getColumnIndex(FKEY_EXTRA_2)));
        } catch (Exception e) {
           // Whatever was thrown while reading becomes a ReadCursorException carrying the
           // read-cursor code and the primary key set on mh so far, so the logged entry points at
           // the failing row when the key was read before the failure.
           ReadCursorException ex = new ReadCursorException("Error cursor read");
            ex.checkPkey(mh.getPrimaryKey());
            ex.setCode(ECnst.CODE_READ_CURSOR);
            throw ex;
        }

        return mh;

    } // *** END extractData() ***

    private ContentValues loadCv(MedicalHistoryRecord object) {

        ContentValues cv = new ContentValues();

        // Puts every column except _id; ContentValues is keyed by name, so the order here need not
        // match the schema, but a column added to the schema needs a put here or it is never
        // written.
        cv.put(TYPE_OF_RECORD, object.getTypeOfRecord());
        cv.put(DATE, object.getDate());
        cv.put(DATE_DX, object.getDateOfDx());
        cv.put(DATE_HOSP, object.getDateOfHosp());
        cv.put(DATE_PROC, object.getDateOfProc());
        cv.put(FKEY_FAMILY_MEMBER, object.getFkeyFamilyMember());
        cv.put(FKEY_PHYSICIAN, object.getFkeyPhysician());
        cv.put(FKEY_FACILITY, object.getFkeyFacility());
        cv.put(FKEY_HOSPITAL, object.getFkeyHospital());
        cv.put(FKEY_PROCEDURE, object.getFkeyProcedure());
        cv.put(FKEY_PROC_FACILITY, object.getFkeyProcFacility());
        cv.put(FKEY_SURGERY, object.getFkeySurgery());
        cv.put(FKEY_TREATMENT_PLAN, object.getFkeyTreatmentPlan());
        cv.put(ILLNESS, object.getIllness());
        cv.put(ILLNESS_TYPE, object.getIllnessType());
        cv.put(ILLNESS_CATEGORY, object.getIllnessCategory());
        cv.put(TREATMENT, object.getTreatment());
        cv.put(COMMENT, object.getComment());
        cv.put(HISTORY, object.getHistory());
        cv.put(REASON_HOSP, object.getReason());
        cv.put(FKEY_EXTRA_1, object.getFkeyExtra1());
        cv.put(FKEY_EXTRA_2, object.getFkeyExtra2());
        cv.put(ILLNESS_CAT_OTHER, object.getIllnessCatOther());
        cv.put(ILLNESS_OTHER, object.getIllnessOther());
        cv.put(INT_FIELD_1, object.getIntExtra1());
        cv.put(INT_FIELD_2, object.getIntExtra2());

        return cv;
    }

    // QUERY - return cursor object of data
    private Cursor query(String whereClause) {

        // A null column list returns all columns, which extractData reads by name; a null
        // whereClause matches every row, and without an order the row order is whatever SQLite
        // picks.
        return db.query(DATABASE_TABLE_TEMPLATE,
                null,
                whereClause,
                null,
                null,
                null,
                null);
    }

    // DELETE - return int (# of rows)
    public int deleteByFamily(int fkeyFamilyMember) {

        // For family member 3 this builds "fkey_family_member = 3" and removes all that member's
        // history rows, returning how many were deleted.
        String whereClause = FKEY_FAMILY_MEMBER
                + " = "
                + fkeyFamilyMember;

        return db.delete(DATABASE_TABLE_TEMPLATE,
                whereClause,
                null);
    }

    public int deleteByPkey(int primaryKey) {

        // Deletes by primary key, so the result is 1 when the row existed and 0 otherwise.
        String whereClause = PRIMARY_KEY
                + " = "
                + primaryKey;

        return db.delete(DATABASE_TABLE_TEMPLATE,
                whereClause,
                null);
    }

    public int deleteWhere (String whereClause) {

        // The caller's clause is used verbatim with no bound arguments; per SQLiteDatabase.delete,
        // passing null deletes every row in the table.
        return db.delete(DATABASE_TABLE_TEMPLATE,
                whereClause,
                null);
    }

    // GET LIST OF DATA - return list of data based on search clause
    public ArrayList<MedicalHistoryRecord> getListOfData(String whereClause) {

        // Returned even when nothing matches or the query throws, so callers get an empty list
        // rather than null.
        ArrayList<MedicalHistoryRecord> listOfData = new ArrayList<MedicalHistoryRecord>();
        Cursor cursor = null;

        // clear error log
        ErrorUtil.errorLog.clear();

        try {
            cursor = query(whereClause);

            // getCount runs the query; zero matches skips the loop and leaves the list empty.
            if (cursor != null && cursor.getCount() > 0) {

                if (cursor.moveToFirst()) {
                    do {
                        try {
                            MedicalHistoryRecord mhr = extractData(cursor);
                            listOfData.add(mhr);
                        } catch (ReadCursorException ex) {

                            // One unreadable row is logged with its exception's code, message and
                            // data and then skipped, so the rest of the rows still reach the list.
                            ErrorUtil.logError(ex.getCode(), ECnst.TYPE_EXCEPTION_FIRED, ex.isLog(),
                                    ex.getMsg1(), ex.getData());
                        }

                    } while (cursor.moveToNext());
                }
            }

        } catch (Exception ex) {
            // Log msg for Query error.
            ErrorUtil.logError(ECnst.CODE_MAIN_QUERY, ECnst.TYPE_EXCEPTION_FIRED, false,
                    "Query Error", INVALID_PKEY);
        }

        // Reached after both the normal path and either catch, so the cursor is always closed once
        // created; a failed query was logged above with the main-query code and INVALID_PKEY.
        if (cursor != null) {
            cursor.close();
        }

        return listOfData;

    } // *** end getListOfData() ***

    // CRUD INSERT - return primary key of added record
    public long insert(MedicalHistoryRecord record) {

        ContentValues cv = loadCv(record);

        // Returns the new row's id, equal to the autoincrement _id here, or -1 when SQLite rejects
        // the insert.
        return db.insert(DATABASE_TABLE_TEMPLATE,
                null,
                cv);
    }

    // CRUD UPDATE - return # of record updated
    public int update(MedicalHistoryRecord record) {

        ContentValues cv = loadCv(record);

        // Matches only the row with the record's own _id and rewrites all its other columns;
        // returns 0 if the key is absent, e.g. 0 or -1 for an unsaved record.
        String whereClause = PRIMARY_KEY
                + " = "
                + record.getPrimaryKey();

        return db.update(DATABASE_TABLE_TEMPLATE,
                cv,
                whereClause,
                null);
    }

    /**
     * Copies the record's full column set onto every row the clause matches, making them all alike
     * except for _id; a null clause rewrites the entire table.
     */
    public int update(MedicalHistoryRecord record, String whereClause) {

        ContentValues cv = loadCv(record);

        return db.update(DATABASE_TABLE_TEMPLATE,
                cv,
                whereClause,
                null);
    }

} // ********** END CLASS **********
