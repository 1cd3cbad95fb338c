/*
 * Maps procedure records between the Procedure model and the tbl_procedure SQLite table over a
 * database handle passed in by the caller. Writes go through loadCV, which turns a model into
 * column values for insert and the update overloads. Reads go through queryProcedure, which picks
 * one of three private query helpers, turns each row into a model with readCursor, and logs rows
 * that fail to ErrorUtil instead of stopping. updateForeignKey sets a chosen foreign key column to
 * 0 in every row that points at a given key.
 */
package data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import constants.ECnst;

import exceptions.ReadCursorException;

import java.util.ArrayList;

import model.Procedure;

import utility.ErrorUtil;

public class ProcedureDb {



    /**
     * Schema text for the table; its column names must match the name constants below, since reads
     * look up columns by those exact strings.
     */
    static final public String CREATE_PROCEDURE_TABLE =
            "create table tbl_procedure (_id integer primary key autoincrement, " +
                    "date text, procedure text, reason text, results text, notes text, " +
                    "fkey_family_member integer, fkey_physician integer, fkey_facility integer, " +
                    "fkey_performing_physician integer, "+
                    "fkey_extra_1 integer,"+
                    "fkey_extra_2 integer,"+
                    "int_extra_1 integer,"+
                    "int_extra_2 integer,"+
                    " text_extra_1 text,"+
                    "text_extra_2 text"+
                    ");";


    private static final String DATABASE_TABLE_PROCEDURE = "tbl_procedure";
    private static final String PRIMARY_KEY = "_id";
    private static final String DATE = "date";
    private static final String PROCEDURE_NAME = "procedure";
    private static final String REASON = "reason";
    private static final String RESULTS = "results";
    private static final String NOTES = "notes";
    public static final String FKEY_FAMILY_MEMBER = "fkey_family_member";
    public static final String FKEY_PHYSICIAN = "fkey_physician";
    private static final String FKEY_FACILITY = "fkey_facility";

    public static final String FKEY_PERFORMING_PHYSICIAN = "fkey_performing_physician";

    private static final String FKEY_EXTRA_1 = "fkey_extra_1";
    private static final String FKEY_EXTRA_2 = "fkey_extra_2";
    private static final String INT_EXTRA_1 = "int_extra_1";
    private static final String INT_EXTRA_2 = "int_extra_2";
    private static final String TEXT_EXTRA_1 = " text_extra_1";
    private static final String TEXT_EXTRA_2 = "text_extra_2";

    /**
     * Database handle owned by the caller; this class never opens or closes it.
     */
    private SQLiteDatabase mDb;

    public ProcedureDb( SQLiteDatabase db){
        this.mDb = db;

    }

    /**
     * Builds a where clause such as "_id = 7", so the cursor holds at most the one row with that
     * primary key.
     */
    private Cursor query(long pKey){
        String where = PRIMARY_KEY + " = " + pKey;
        return mDb.query(DATABASE_TABLE_PROCEDURE,
                null, where, null, null,
                null, null);
    }

    private Cursor queryAll(){

        return mDb.query(DATABASE_TABLE_PROCEDURE,
                null, null, null, null,
                null, null);
    }

    /**
     * A null whereClause has no filter, so SQLite returns every row, the same as queryAll.
     */
    private Cursor queryWhere(String whereClause){

        return mDb.query(DATABASE_TABLE_PROCEDURE,
                null, whereClause, null, null,
                null, null);
    }
    /**
     * Reads the row at the cursor's current position by looking up each column index by name. Any
     * failure, such as a missing column giving index -1, is rethrown as a ReadCursorException with
     * the read-cursor code. The exception also carries whatever primary key was set before the
     * failure.
     */
    private Procedure readCursor(Cursor cursor) throws  ReadCursorException{
        Procedure model = new Procedure();
        try {
            int index = cursor.getColumnIndex(PRIMARY_KEY);
            model.setPrimaryKey(cursor.getInt(index));

            index = cursor.getColumnIndex(DATE);
            model.setDate(cursor.getString(index));

            index = cursor.getColumnIndex(PROCEDURE_NAME);
            model.setNameOfProc(cursor.getString(index));

            index = cursor.getColumnIndex(REASON);
            model.setReason(cursor.getString(index));

            index = cursor.getColumnIndex(RESULTS);
            model.setResults(cursor.getString(index));

            index = cursor.getColumnIndex(NOTES);
            model.setNotes(cursor.getString(index));



            index = cursor.getColumnIndex(FKEY_PHYSICIAN);
            model.setFkeyReferringPhysician(cursor.getInt(index));

            index = cursor.getColumnIndex(FKEY_PERFORMING_PHYSICIAN);
            model.setFkeyPerformingPhysician(cursor.getInt(index));


            index = cursor.getColumnIndex(FKEY_FAMILY_MEMBER);
            model.setFkeyFamilyMember(cursor.getInt(index));

            index = cursor.getColumnIndex(FKEY_FACILITY);
            model.setFkeyFacility(cursor.getInt(index));

        }catch (Exception e){
            ReadCursorException rce = new ReadCursorException("Exception read cursor");
            // The primary key is read first, so a row that fails later can still be identified by
            // its key in the log.
            rce.checkPkey(model.getPrimaryKey());
            rce.setCode(ECnst.CODE_READ_CURSOR);
            throw rce;
        }


        return model;
    }

    /**
     * Returns the number of rows removed: 0 when no row has that key, 1 otherwise.
     */
    public int delete(long pKey){
        String whereClause = PRIMARY_KEY + " = " + pKey;
        return mDb.delete(DATABASE_TABLE_PROCEDURE, whereClause, null);
    }

    /**
     * Returns the new row id from SQLiteDatabase.insert, narrowed to int; that call returns -1
     * when the insert fails.
     */
    public int insert(Procedure model){

        ContentValues cv = loadCV(model);

        return (int) mDb.insert(DATABASE_TABLE_PROCEDURE,null, cv);

    }

    /**
     * Does not put the primary key, so insert gets an autoincrement _id and updates never change
     * _id. Only these nine columns are written; the table's other columns keep their stored values
     * on update.
     */
    public ContentValues loadCV(Procedure model){

        ContentValues cv = new ContentValues();

        cv.put(DATE, model.getDate());
        cv.put(PROCEDURE_NAME, model.getNameOfProc());
        cv.put(FKEY_FAMILY_MEMBER, model.getFkeyFamilyMember());
        cv.put(FKEY_PHYSICIAN, model.getFkeyReferringPhysician());

        cv.put(FKEY_PERFORMING_PHYSICIAN, model.getFkeyPerformingPhysician());
        cv.put(FKEY_FACILITY, model.getFkeyFacility());
        cv.put(REASON, model.getReason());
        cv.put(RESULTS, model.getResults());
        cv.put(NOTES, model.getNotes());

        return cv;

    }

    /**
     * Selects rows by priority: queryAll true wins, else a positive pkey queries by key, else
     * comparison is the where clause. For example (false, 0, "fkey_family_member = 3") reads that
     * member's rows, while (false, 3, anything) reads only row 3. Returns an empty list when
     * nothing matches.
     */
    public ArrayList<Procedure> queryProcedure(boolean queryAll, int pkey, String comparison){
        ArrayList<Procedure> procedureList = new ArrayList<>();
        // The shared error log is cleared first, so after the call it holds only errors from this
        // query.
        ErrorUtil.errorLog.clear();
        Cursor cursor = null;

        try {
            if (queryAll) {
                cursor = queryAll();
            } else {

                if (pkey > 0) {
                    cursor = query(pkey);
                } else  {
                    cursor = queryWhere(comparison);
                }

            }

            if (cursor != null ) {
                // moveToFirst is only called when rows exist, because the do-while reads a row
                // before its first moveToNext check.
                if( cursor.getCount() > 0) {
                    cursor.moveToFirst();

                    do {
                        try {
                            procedureList.add(readCursor(cursor));

                        }catch(ReadCursorException re){
                            // A row that fails to read is logged and skipped, and the loop goes on
                            // to the next row.
                            ErrorUtil.logError(re.getCode(), ECnst.TYPE_EXCEPTION_FIRED, re.isLog(), re.getMsg1(), re.getData());
                        }
                    } while (cursor.moveToNext());
                }
            }

        }catch (Exception e){
            // A failure outside row reading is logged, and the rows already read are still
            // returned.
            ErrorUtil.logError(ECnst.CODE_MAIN_QUERY,ECnst.TYPE_EXCEPTION_FIRED,false, "Query error", ECnst.INVALID_PKEY);
        }
        finally {
            if (cursor != null)
                cursor.close();
        }
        return procedureList;
        }

    /**
     * Returns the number of rows changed; the caller's whereClause decides which rows, and null
     * matches all rows.
     */
    public int update(ContentValues cv, String whereClause){
        return mDb.update(DATABASE_TABLE_PROCEDURE, cv, whereClause, null);
    }

    public int update(Procedure model){
        ContentValues cv = loadCV(model);

        String whereClause = PRIMARY_KEY + " = " + model.getPrimaryKey();

        return mDb.update(DATABASE_TABLE_PROCEDURE, cv, whereClause, null);
    }

    public int update(Procedure model, String whereClause){
        ContentValues cv = loadCV(model);

        return mDb.update(DATABASE_TABLE_PROCEDURE, cv, whereClause, null);
    }

    // keyType: 0 = physician, 1 = family member, 4 = facility, 8 = performing physician
    public void updateForeignKey(int key, int keyType){

        // For each keyType the code sets one column to 0 and matches rows on that same column. For
        // example, key 5 with keyType 4 becomes "set fkey_facility = 0 where fkey_facility = 5".
        ContentValues cv = new ContentValues();

        String whereClause = null;

        // A key of 0 or less leaves the table unchanged, since 0 is the value written to clear a
        // reference.
        if(key > 0) {
            switch (keyType) {
                case 0:

                    cv.put(ProcedureDb.FKEY_PHYSICIAN, 0);

                    whereClause = ProcedureDb.FKEY_PHYSICIAN + " = " + key;

                    break;

                case 4:

                    cv.put(ProcedureDb.FKEY_FACILITY, 0);


                    whereClause = ProcedureDb.FKEY_FACILITY + " = " + key;


                    break;

                case 1:

                    cv.put(ProcedureDb.FKEY_FAMILY_MEMBER, 0);


                    whereClause = ProcedureDb.FKEY_FAMILY_MEMBER + " = " + key;

                    break;

                case 8:

                    cv.put(ProcedureDb.FKEY_PERFORMING_PHYSICIAN, 0);


                    whereClause = ProcedureDb.FKEY_PERFORMING_PHYSICIAN + " = " + key;



                    break;
                default:
                    // An unknown keyType returns before any update, so no row changes.
                    return;
            }

            update(cv, whereClause);


        }
    }

}
