/*
 * Maps FamilyRelation objects to and from rows of the family-relation SQLite table, and holds the
 * create and drop statements for that table. Writes go through loadCv, which copies every field
 * except the key into ContentValues. Reads go through query and extractData, which turn each
 * cursor row back into an object. getListOfData drives the read path and logs failures through
 * ErrorUtil instead of throwing them. The delete and update methods build or accept where clauses
 * and pass them straight to the SQLiteDatabase given to the constructor.
 */
package data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import constants.ECnst;

import exceptions.ReadCursorException;

import java.util.ArrayList;

import model.FamilyRelation;

import utility.ErrorUtil;

public class FamilyRelationTable {
    /**
     * Table name used by every statement and query in this class.
     */
    private static final String DATABASE_TABLE_TEMPLATE = "tbl_family_relation";

    /**
     * Public so other code can build where clauses on this column, for example to pass to
     * delecteWhere or getListOfData.
     */
    public static final String FKEY_FAMILY_MEMBER = "fkey_family_member";
    private static final String PRIMARY_KEY = BaseColumns._ID;
    private static final String FIRST = "first";
    private static final String MIDDLE = "middle";
    private static final String LAST = "last";
    private static final String SUFFIX = "suffix";
    private static final String PREFIX = "prefix";
    private static final String RELATIONSHIP = "relationship";
    private static final String DECEASED = "deceased";
    private static final String DECEASED_DATE = "date_deceased";
    private static final String CAUSE_OF_DEATH = "cause_of_death";


    /* MODIFY DATABASE SCHEMA  */
    static final String CREATE_TABLE_FAMILY_RELATION = "create table " +
            DATABASE_TABLE_TEMPLATE + "(" +
            BaseColumns._ID + " integer primary key autoincrement, " +
            FKEY_FAMILY_MEMBER + " integer, " +
            PREFIX + " text, " +
            FIRST + " text, " +
            MIDDLE + " text, " +
            LAST + " text, " +
            SUFFIX + " text, " +
            RELATIONSHIP + " text, " +

            DECEASED + " text, " +
            DECEASED_DATE + " text, " +
            CAUSE_OF_DEATH + " text " +
            ");";

    /**
     * "if exists" makes the drop a no-op when the table is absent, so it can run before the create
     * statement.
     */
    static final String DROP_TABLE_FAMILY_RELATION = "drop table if exists " + DATABASE_TABLE_TEMPLATE + ";";


    /**
     * Key written to the error log when the whole query fails and no single row can be blamed.
     */
    private static final int INVALID_PKEY = -1;

    /**
     * Handle supplied by the constructor; nothing in this class opens or closes it.
     */
    private SQLiteDatabase db;


    FamilyRelationTable(SQLiteDatabase db) {
        this.db = db;
    }


    //Reading from the cursor to build the object
    //This is the ONLY method that builds the model object
    private FamilyRelation extractData(Cursor cursor) throws ReadCursorException{
        FamilyRelation familyRelation = new FamilyRelation();

        try{
            // The key is read first, so if a later column fails the catch block can still pass it
            // to checkPkey.
            familyRelation.setPrimaryKey(cursor.getInt(cursor.getColumnIndex(PRIMARY_KEY)));
            familyRelation.setFkeyFamilyMember(cursor.getInt(cursor.getColumnIndex(FKEY_FAMILY_MEMBER)));
            familyRelation.setPrefix(cursor.getString(cursor.getColumnIndex(PREFIX)));
            familyRelation.setFirstName(cursor.getString(cursor.getColumnIndex(FIRST)));
            familyRelation.setMiddleName(cursor.getString(cursor.getColumnIndex(MIDDLE)));
            familyRelation.setLastName(cursor.getString(cursor.getColumnIndex(LAST)));
            familyRelation.setSuffix(cursor.getString(cursor.getColumnIndex(SUFFIX)));
            familyRelation.setRelationship(cursor.getString(cursor.getColumnIndex(RELATIONSHIP)));

            familyRelation.setDeceased(cursor.getString(cursor.getColumnIndex(DECEASED)));
            familyRelation.setDeceasedDate(cursor.getString(cursor.getColumnIndex(DECEASED_DATE)));
            familyRelation.setCauseOfDeath(cursor.getString(cursor.getColumnIndex(CAUSE_OF_DEATH)));

        } catch (Exception e){
            // Any failure, for example getColumnIndex returning -1 for a column missing from the
            // cursor, is rethrown as a ReadCursorException with the read-cursor code, which lets
            // getListOfData skip just this row.
            ReadCursorException ire = new ReadCursorException("Error cursor read");
            ire.checkPkey(familyRelation.getPrimaryKey());
            ire.setCode(ECnst.CODE_READ_CURSOR);
            throw ire;
        }

        return familyRelation;
    }

    //This is the ONLY method that builds the CV
    private ContentValues loadCv(FamilyRelation familyRelation){
        ContentValues cv = new ContentValues();

        // _id is never put, so on insert SQLite's autoincrement assigns it, and an update never
        // changes it.
        cv.put(FKEY_FAMILY_MEMBER, familyRelation.getFkeyFamilyMember());
        cv.put(PREFIX, familyRelation.getPrefix());
        cv.put(FIRST, familyRelation.getFirstName());
        cv.put(MIDDLE, familyRelation.getMiddleName());
        cv.put(LAST, familyRelation.getLastName());
        cv.put(SUFFIX, familyRelation.getSuffix());
        cv.put(RELATIONSHIP, familyRelation.getRelationship());

        cv.put(DECEASED, familyRelation.getDeceased());
        cv.put(DECEASED_DATE, familyRelation.getDeceasedDate());
        cv.put(CAUSE_OF_DEATH, familyRelation.getCauseOfDeath());


        return cv;
    }

    private Cursor query(String where){
        // A null projection selects every column, which extractData needs. A null where returns
        // all rows.
        return db.query(DATABASE_TABLE_TEMPLATE, null, where,
                null, null, null, null);
    }

    /**
     * The clause is used as given, with no bind arguments; a null clause deletes every row.
     * Returns the number of rows deleted.
     */
    public int delecteWhere(String whereClause){
        return db.delete(DATABASE_TABLE_TEMPLATE, whereClause
                , null);
    }

    public int deleteByFamily(int fkey){
        // With fkey 7 this builds "fkey_family_member = 7", removing every relation stored for
        // that member.
        String whereClause = FKEY_FAMILY_MEMBER + " = " + fkey;
        return db.delete(DATABASE_TABLE_TEMPLATE, whereClause
                , null);
    }

    public int deleteByPkey(int pkey){
        String whereClause = PRIMARY_KEY + " = " + pkey;
        return db.delete(DATABASE_TABLE_TEMPLATE, whereClause
                , null);
    }

    public ArrayList<FamilyRelation> getListOfData(String where){
        ArrayList<FamilyRelation> resultsList = new ArrayList<>();
        Cursor cursor = null;
        // Clears the shared error log, so after this call it holds only errors raised while
        // reading this query.
        ErrorUtil.errorLog.clear();

        try {
            cursor = query(where);

            if (cursor != null){
                if(cursor.getCount() > 0){//are there any records to return

                    if(cursor.moveToFirst()){
                        do{
                            try {
                                // A row that fails to read is logged and skipped, so the list can
                                // be shorter than the cursor's row count.
                                FamilyRelation s = extractData(cursor);
                                resultsList.add(s);
                            } catch (ReadCursorException ire) {
                                ErrorUtil.logError(ire.getCode(),
                                        ECnst.TYPE_EXCEPTION_FIRED,
                                        ire.isLog(),
                                        ire.getMsg1(),
                                        ire.getData());
                            }
                        } while (cursor.moveToNext());
                    }
                }

            }
        } catch(Exception e){
            // A failure in the query or while moving the cursor ends the loop; rows already read
            // are still returned.
            ErrorUtil.logError(ECnst.CODE_MAIN_QUERY, ECnst.TYPE_EXCEPTION_FIRED, false, "Query Error", INVALID_PKEY );
        }

        // Closing after the try block releases the cursor whether the read succeeded or failed.
        if (cursor != null){
            cursor.close();
        }

        return resultsList;
    }

    public long insert(FamilyRelation familyRelation){
        ContentValues cv = loadCv(familyRelation);

        // Returns the new row's _id, or -1 if SQLiteDatabase.insert fails.
        long insertedPkey = db.insert(DATABASE_TABLE_TEMPLATE,
                null,
                cv);

        return insertedPkey;
    }

    public int update(FamilyRelation familyRelation){
        ContentValues cv = loadCv(familyRelation);

        // Targets the row whose _id matches; a key of 12 gives "_id = 12".
        String whereClause = PRIMARY_KEY + " = " + familyRelation.getPrimaryKey();
        int numOfrecordsUpdated = db.update(DATABASE_TABLE_TEMPLATE,
                cv, whereClause ,null);

        return numOfrecordsUpdated;
    }

    /**
     * Every row that matches the caller's clause receives the same values from this one object.
     */
    public int update(FamilyRelation familyRelation, String whereClause){
        ContentValues cv = loadCv(familyRelation);

        int numOfrecordsUpdated = db.update(DATABASE_TABLE_TEMPLATE,
                cv, whereClause ,null);

        return numOfrecordsUpdated;
    }

}
