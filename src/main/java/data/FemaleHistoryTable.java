/*
 * Maps FemaleHistoryRecord objects to and from rows of the female-history SQLite table, and holds
 * the create and drop statements for that table. Each row links to a family member, a physician
 * and a facility through integer key columns. It also carries text and count fields, plus six
 * generic extra columns. Writes build ContentValues in loadCv, and reads rebuild objects row by
 * row in extractData, which getListOfData calls while walking a cursor. Read errors are logged
 * through ErrorUtil rather than thrown. The delete and update methods issue statements directly on
 * the SQLiteDatabase passed to the constructor.
 */
package data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import constants.ECnst;

import exceptions.ReadCursorException;

import java.util.ArrayList;

import model.FemaleHistoryRecord;

import utility.ErrorUtil;

public class FemaleHistoryTable {
    /**
     * Table name shared by the create, drop, query, insert, update and delete calls below.
     */
    private static final String DATABASE_TABLE_TEMPLATE = "tbl_female_history";

    /**
     * Public so callers can filter by family member when building clauses for getListOfData,
     * deleteWhere or update.
     */
    public static final String FKEY_FAMILY_MEMBER = "fkey_family_member";
    private static final String PRIMARY_KEY = BaseColumns._ID;


    private static final String DATE = "date";
    private static final String FKEY_PHYSICIAN = "fkey_physician";
    private static final String FKEY_FACILITY = "fkey_facility";
    private static final String MENOPAUSE = "menopause";
    private static final String PAPSMEAR = "papsmear";
    private static final String PAPRESULTS = "papresults";
    private static final String SEX_ACTIVE = "sexactive";
    private static final String HYSTERECTOMY = "hysterectomy";
    private static final String BIRTH_CONTROL = "birthcntrl";
    private static final String MAMMOGRAM = "mammogram";
    private static final String MAMMO_RESULTS = "mammoresults";
    private static final String NUMPREG = "numpreg";
    private static final String NUMCHILDREN = "numchildren";
    private static final String NUMABORTIONS = "numabortions";
    private static final String NUMMISCARRIAGE = "nummiscarriage";
    private static final String FIRST_MENSTRAL = "first_menstral";
    private static final String LAST_MENSTRAL = "last_menstral";

    /**
     * Generic extra columns: two key, two text and two integer. They are stored and read exactly
     * like the named fields.
     */
    private static final String FKEY_FIELD_1 = "fkey_field1";
    private static final String FKEY_FIELD_2 = "fkey_field2";
    private static final String TEXT_FIELD_1 = "text_field1";
    private static final String TEXT_FIELD_2 = "text_field2";
    private static final String INT_FIELD_1 = "int_field1";
    private static final String INT_FIELD_2 = "int_field2";


    /* MODIFY DATABASE SCHEMA  */
    static final String CREATE_TABLE_FEMALE_HISTORY = "create table if not exists " +
            DATABASE_TABLE_TEMPLATE + "(" +
            BaseColumns._ID + " integer primary key autoincrement, " +
            DATE + " text, " +
            FKEY_FAMILY_MEMBER + " integer, " +
            FKEY_PHYSICIAN + " integer, " +
            FKEY_FACILITY + " integer, " +

            MENOPAUSE + " text, " +
            PAPSMEAR + " text, " +
            PAPRESULTS + " text, " +
            SEX_ACTIVE + " text, " +
            HYSTERECTOMY + " text, " +
            BIRTH_CONTROL + " text, " +
            MAMMOGRAM + " text, " +
            MAMMO_RESULTS + " text, " +

            NUMPREG + " integer,  " +
            NUMCHILDREN + " integer,  " +
            NUMABORTIONS + " integer, " +
            NUMMISCARRIAGE + " integer, " +
            FIRST_MENSTRAL + " text, " +
            LAST_MENSTRAL + " text, " +

            FKEY_FIELD_1 + " integer, " +
            FKEY_FIELD_2 + " integer, " +
            TEXT_FIELD_1 + " text, " +
            TEXT_FIELD_2 + " text, " +
            INT_FIELD_1 + " integer,  " +
            INT_FIELD_2 + " integer " +
            " );";

    /**
     * Paired with the "if not exists" create statement: drop, then create, rebuilds an empty
     * table, while create alone leaves an existing table and its rows untouched.
     */
    static final String DROP_TABLE_FEMALE_HISTORY = "drop table if exists " +
            DATABASE_TABLE_TEMPLATE + ";";


    /**
     * Key logged when the query itself fails and no row key is available.
     */
    private static final int INVALID_PKEY = -1;

    /**
     * Database handle owned by the caller that constructs this table object.
     */
    private SQLiteDatabase db;


    /**
     * Package-private, so only classes in this package can create the table wrapper.
     */
    FemaleHistoryTable(SQLiteDatabase db) {
        this.db = db;
    }


    //Reading from the cursor to build the object
    //This is the ONLY method that builds the model object
    private FemaleHistoryRecord extractData(Cursor cursor) throws ReadCursorException{
        FemaleHistoryRecord tab = new FemaleHistoryRecord();

        try{
            // Reading the key first lets the catch block attach it to the exception if any later
            // column read fails.
            tab.setPrimaryKey(cursor.getInt(cursor.getColumnIndex(PRIMARY_KEY)));
            // Every column is looked up by name, so the column order in the create statement does
            // not matter here.
            tab.setDate(cursor.getString(cursor.getColumnIndex(DATE)));
            tab.setFkeyFamilyMember(cursor.getInt(cursor.getColumnIndex(FKEY_FAMILY_MEMBER)));
            tab.setFkeyPhysician(cursor.getInt(cursor.getColumnIndex(FKEY_PHYSICIAN)));
            tab.setFkeyFacility(cursor.getInt(cursor.getColumnIndex(FKEY_FACILITY)));

            tab.setMenopause(cursor.getString(cursor.getColumnIndex(MENOPAUSE)));
            tab.setPapSmear(cursor.getString(cursor.getColumnIndex(PAPSMEAR)));
            tab.setPapSmearResults(cursor.getString(cursor.getColumnIndex(PAPRESULTS)));
            tab.setSexuallyActive(cursor.getString(cursor.getColumnIndex(SEX_ACTIVE)));
            tab.setHysterectomy(cursor.getString(cursor.getColumnIndex(HYSTERECTOMY)));
            tab.setBirthControl(cursor.getString(cursor.getColumnIndex(BIRTH_CONTROL)));
            tab.setMammogram(cursor.getString(cursor.getColumnIndex(MAMMOGRAM)));
            tab.setMammoResults(cursor.getString(cursor.getColumnIndex(MAMMO_RESULTS)));

            // The four count columns are declared integer in the schema and are read with getInt
            // to match.
            tab.setNumPreg(cursor.getInt(cursor.getColumnIndex(NUMPREG)));
            tab.setNumChildren(cursor.getInt(cursor.getColumnIndex(NUMCHILDREN)));
            tab.setNumAbortions(cursor.getInt(cursor.getColumnIndex(NUMABORTIONS)));
            tab.setNumMiscarriages(cursor.getInt(cursor.getColumnIndex(NUMMISCARRIAGE)));
            tab.setFirstMenstral(cursor.getString(cursor.getColumnIndex(FIRST_MENSTRAL)));
            tab.setLastMenstral(cursor.getString(cursor.getColumnIndex(LAST_MENSTRAL)));

            // The extra fields are read with the same getter type as their schema type: getInt for
            // key and integer columns, getString for text.
            tab.setFkeyExtra1(cursor.getInt(cursor.getColumnIndex(FKEY_FIELD_1)));
            tab.setFkeyExtra2(cursor.getInt(cursor.getColumnIndex(FKEY_FIELD_2)));
            tab.setTextExtra1(cursor.getString(cursor.getColumnIndex(TEXT_FIELD_1)));
            tab.setTextExtra2(cursor.getString(cursor.getColumnIndex(TEXT_FIELD_2)));
            tab.setIntExtra1(cursor.getInt(cursor.getColumnIndex(INT_FIELD_1)));
            tab.setIntExtra2(cursor.getInt(cursor.getColumnIndex(INT_FIELD_2)));

        } catch (Exception e){
            // Any read failure, such as a column absent from the cursor, is wrapped with the
            // read-cursor code so the caller can log it and continue with the next row.
            ReadCursorException ire = new ReadCursorException("Error cursor read");
            ire.checkPkey(tab.getPrimaryKey());
            ire.setCode(ECnst.CODE_READ_CURSOR);
            throw ire;
        }

        return tab;
    }

    //This is the ONLY method that builds the CV
    private ContentValues loadCv(FemaleHistoryRecord femaleHistory){
        // Builds values for all 24 columns except _id; the key comes from SQLite on insert and
        // from the where clause on update.
        ContentValues cv = new ContentValues();

        cv.put(DATE, femaleHistory.getDate());
        cv.put(FKEY_FAMILY_MEMBER, femaleHistory.getFkeyFamilyMember());
        cv.put(FKEY_PHYSICIAN, femaleHistory.getFkeyPhysician());
        cv.put(FKEY_FACILITY, femaleHistory.getFkeyFacility());

        cv.put(MENOPAUSE, femaleHistory.getMenopause());
        cv.put(PAPSMEAR, femaleHistory.getPapSmear());
        cv.put(PAPRESULTS, femaleHistory.getPapSmearResults());
        cv.put(SEX_ACTIVE, femaleHistory.getSexuallyActive());
        cv.put(HYSTERECTOMY, femaleHistory.getHysterectomy());
        cv.put(BIRTH_CONTROL, femaleHistory.getBirthControl());
        cv.put(MAMMOGRAM, femaleHistory.getMammogram());
        cv.put(MAMMO_RESULTS, femaleHistory.getMammoResults());

        // Counts are put as numbers, matching the integer columns.
        cv.put(NUMPREG, femaleHistory.getNumPreg());
        cv.put(NUMCHILDREN, femaleHistory.getNumChildren());
        cv.put(NUMABORTIONS, femaleHistory.getNumAbortions());
        cv.put(NUMMISCARRIAGE, femaleHistory.getNumMiscarriages());
        cv.put(FIRST_MENSTRAL, femaleHistory.getFirstMenstral());
        cv.put(LAST_MENSTRAL, femaleHistory.getLastMenstral());

        cv.put(FKEY_FIELD_1, femaleHistory.getFkeyExtra1());
        cv.put(FKEY_FIELD_2, femaleHistory.getFkeyExtra2());
        cv.put(TEXT_FIELD_1, femaleHistory.getTextExtra1());
        cv.put(TEXT_FIELD_2, femaleHistory.getTextExtra2());
        cv.put(INT_FIELD_1, femaleHistory.getIntExtra1());
        cv.put(INT_FIELD_2, femaleHistory.getIntExtra2());

        // The same ContentValues shape serves both insert and both update overloads, so a column
        // added to the schema must be added here and in extractData.
        return cv;
    }

    private Cursor query(String where){
        // All columns are returned, because extractData reads every one; a null where returns
        // every row in the table.
        return db.query(DATABASE_TABLE_TEMPLATE, null, where,
                null, null, null, null);
    }

    public int deleteByFamily(int fkey){
        // With fkey 3 this becomes "fkey_family_member = 3", deleting every history record for
        // that member.
        String whereClause = FKEY_FAMILY_MEMBER + " = " + fkey;
        return db.delete(DATABASE_TABLE_TEMPLATE, whereClause
                , null);
    }

    public int deleteByPkey(int pkey){
        // Matches at most one row, since _id is the primary key. Returns 0 if no such row exists.
        String whereClause = PRIMARY_KEY + " = " + pkey;
        return db.delete(DATABASE_TABLE_TEMPLATE, whereClause
                , null);
    }

    /**
     * The clause is passed unchanged; null removes every row. Returns the count deleted.
     */
    public int deleteWhere(String whereClause){
        return db.delete(DATABASE_TABLE_TEMPLATE, whereClause
                , null);
    }

    public ArrayList<FemaleHistoryRecord> getListOfData(String where){
        ArrayList<FemaleHistoryRecord> resultsList = new ArrayList<>();
        Cursor cursor = null;
        // Resets the shared error log, so errors from earlier calls are gone once this method
        // runs.
        ErrorUtil.errorLog.clear();

        try {
            cursor = query(where);

            if (cursor != null){
                // An empty result skips the loop and returns an empty list.
                if(cursor.getCount() > 0){//are there any records to return

                    if(cursor.moveToFirst()){
                        do{
                            try {
                                // A row that fails extraction is logged and left out; the loop
                                // continues with the next row.
                                FemaleHistoryRecord s = extractData(cursor);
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
            // A query or cursor failure is logged with INVALID_PKEY, and the partial list gathered
            // so far is returned.
            ErrorUtil.logError(ECnst.CODE_MAIN_QUERY, ECnst.TYPE_EXCEPTION_FIRED, false, "Query Error", INVALID_PKEY );
        }

        // Runs after the try block, so the cursor is closed on both success and failure.
        if (cursor != null){
            cursor.close();
        }

        return resultsList;
    }

    public long insert(FemaleHistoryRecord femaleHistory){
        ContentValues cv = loadCv(femaleHistory);

        // Returns the autoincremented _id of the new row, or -1 when SQLiteDatabase.insert fails.
        long insertedPkey = db.insert(DATABASE_TABLE_TEMPLATE,
                null,
                cv);

        return insertedPkey;
    }

    public int update(FemaleHistoryRecord femaleHistory){
        ContentValues cv = loadCv(femaleHistory);

        // The record's own key selects the row; a record whose key matches no row updates nothing
        // and returns 0.
        String whereClause = PRIMARY_KEY + " = " + femaleHistory.getPrimaryKey();
        int numOfrecordsUpdated = db.update(DATABASE_TABLE_TEMPLATE,
                cv, whereClause ,null);

        return numOfrecordsUpdated;
    }

    public int update(FemaleHistoryRecord femaleHistory, String whereClause){
        ContentValues cv = loadCv(femaleHistory);

        // Writes this record's values into every row that matches the clause, overwriting all
        // non-key columns.
        int numOfrecordsUpdated = db.update(DATABASE_TABLE_TEMPLATE,
                cv, whereClause ,null);

        // Returns the number of rows changed; 0 means the clause matched nothing.
        return numOfrecordsUpdated;
    }

}
