/*
 * Maps rows of the SQLite table tbl_generic3 to GenericDatabaseData3 objects and back, and holds
 * its create and drop SQL. This table has two extra foreign-key columns, twenty text, five integer
 * and two real columns, and no boolean or blob columns. getListOfData drives reading: query
 * fetches all columns, and extractData fills one object per row. Both read paths log failures
 * through ErrorUtil rather than throwing. insert and both update overloads share loadCv, so a
 * column added here must be added to the create string, extractData and loadCv together.
 */
package data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import constants.ECnst;

import exceptions.ReadCursorException;

import java.util.ArrayList;

import model.GenericDatabaseData3;

import utility.ErrorUtil;

/**
 * Holds only the database handle it is given and never opens or closes it.
 */
public class GenericDatabaseTable3 {
        /*
    CRUD and CREATE table for database
    */


    private static final String DATABASE_TABLE_TEMPLATE = "tbl_generic3";

    //Table columns
    private static final String PRIMARY_KEY = "_id";
    private static final String DATE = "date";
    /**
     * The only public column name, so other classes can build family-member conditions for
     * getListOfData or deleteWhere.
     */
    public static final String FKEY_FAMILY_MEMBER = "fkey_family_member";
    private static final String FKEY_PHYSICIAN = "fkey_physician";
    private static final String FKEY_FACILITY = "fkey_facility";
    private static final String FKEY_FIELD_1 = "fkey_field1";
    private static final String FKEY_FIELD_2 = "fkey_field2";

    private static final String TEXT_FIELD_1 = "text_field1";
    private static final String TEXT_FIELD_2 = "text_field2";
    private static final String TEXT_FIELD_3 = "text_field3";
    private static final String TEXT_FIELD_4 = "text_field4";
    private static final String TEXT_FIELD_5 = "text_field5";
    private static final String TEXT_FIELD_6 = "text_field6";
    private static final String TEXT_FIELD_7 = "text_field7";
    private static final String TEXT_FIELD_8 = "text_field8";
    private static final String TEXT_FIELD_9 = "text_field9";
    private static final String TEXT_FIELD_10 = "text_field10";
    private static final String TEXT_FIELD_11 = "text_field11";
    private static final String TEXT_FIELD_12 = "text_field12";
    private static final String TEXT_FIELD_13 = "text_field13";
    private static final String TEXT_FIELD_14 = "text_field14";
    private static final String TEXT_FIELD_15 = "text_field15";
    private static final String TEXT_FIELD_16 = "text_field16";
    private static final String TEXT_FIELD_17 = "text_field17";
    private static final String TEXT_FIELD_18 = "text_field18";
    private static final String TEXT_FIELD_19 = "text_field19";
    private static final String TEXT_FIELD_20 = "text_field20";

    private static final String INT_FIELD_1 = "int_field1";
    private static final String INT_FIELD_2 = "int_field2";
    private static final String INT_FIELD_3 = "int_field3";
    private static final String INT_FIELD_4 = "int_field4";
    private static final String INT_FIELD_5 = "int_field5";

    private static final String FLOAT_FIELD_1 = "float_field1";
    private static final String FLOAT_FIELD_2 = "float_field2";

    /**
     * Stands in as the key in the log entry for a whole-query failure, where no row is known.
     */
    private static final int INVALID_PKEY = -1;


    /**
     * if not exists makes this a no-op on a database that already has tbl_generic3, so schema
     * edits here need a drop and recreate to take effect. Text columns are read with getString,
     * integer columns with getInt and real columns with getFloat.
     */
    static final String CREATE_TABLE_TEMPLATE = "create table if not exists " + DATABASE_TABLE_TEMPLATE
            + "(_id integer primary key autoincrement, "
            + DATE + " text, "

            + FKEY_FAMILY_MEMBER + " integer, "
            + FKEY_PHYSICIAN + " integer, "
            + FKEY_FACILITY + " integer, "
            + FKEY_FIELD_1 + " integer, "
            + FKEY_FIELD_2 + " integer, "

            + TEXT_FIELD_1 + " text, "
            + TEXT_FIELD_2 + " text, "
            + TEXT_FIELD_3 + " text, "
            + TEXT_FIELD_4 + " text, "
            + TEXT_FIELD_5 + " text, "
            + TEXT_FIELD_6 + " text, "
            + TEXT_FIELD_7 + " text, "
            + TEXT_FIELD_8 + " text, "
            + TEXT_FIELD_9 + " text, "
            + TEXT_FIELD_10 + " text, "
            + TEXT_FIELD_11 + " text, "
            + TEXT_FIELD_12 + " text, "
            + TEXT_FIELD_13 + " text, "
            + TEXT_FIELD_14 + " text, "
            + TEXT_FIELD_15 + " text, "
            + TEXT_FIELD_16 + " text, "
            + TEXT_FIELD_17 + " text, "
            + TEXT_FIELD_18 + " text, "
            + TEXT_FIELD_19 + " text, "
            + TEXT_FIELD_20 + " text, "

            + INT_FIELD_1 + " integer,  "
            + INT_FIELD_2 + " integer,  "
            + INT_FIELD_3 + " integer,  "
            + INT_FIELD_4 + " integer,  "
            + INT_FIELD_5 + " integer,  "

            + FLOAT_FIELD_1 + " real, "
            + FLOAT_FIELD_2 + " real " // no last comma, also need ")" to close
            + ");";

    /**
     * Safe to run when the table is absent, since if exists suppresses the error.
     */
    static final String DROP_TABLE_TEMPLATE = "drop table if exists " + DATABASE_TABLE_TEMPLATE + ";";



    //Reference to database on disk
    private SQLiteDatabase db;
    /*
     **************************************************************
     * Constructor
     **************************************************************
     */
    GenericDatabaseTable3(SQLiteDatabase db) {
        // The one piece of instance state; every method reads and writes through it.
        this.db = db;
    }
    /*
     **************************************************************
     * METHODS
     **************************************************************
     */
    public ArrayList<GenericDatabaseData3> getListOfData(String where) {
        // Returned as is when nothing matches or the query fails, so the result is empty rather
        // than null.
        ArrayList<GenericDatabaseData3> classList = new ArrayList<>();
        // The log is shared: clearing it here also drops entries left by any earlier read,
        // including one made through GenericDatabaseTable2.
        ErrorUtil.errorLog.clear(); // clear error log for new run
        Cursor c = null;
        try {
            c = this.query(where);

            // An empty cursor skips the loop, and the list comes back empty.
            if((c != null) && (c.getCount() > 0)){
                if(c.moveToFirst()){
                    do{
                        // Catches one row's failure and moves on. If four rows come back and the
                        // third cannot be read, three objects are returned and one
                        // CODE_READ_CURSOR entry is logged.
                        try {
                            classList.add(this.extractData(c));
                        } catch (ReadCursorException rce){
                            ErrorUtil.logError(rce.getCode(), ECnst.TYPE_EXCEPTION_FIRED, rce.isLog(), rce.getMsg1(), rce.getData());
                        }
                    } while (c.moveToNext());
                }
            }
        } catch (Exception e) {
            // Reached for failures outside a single row's read. The list keeps whatever rows were
            // added before the failure.
            ErrorUtil.logError(ECnst.CODE_MAIN_QUERY,ECnst.TYPE_EXCEPTION_FIRED, false, "Query Error",INVALID_PKEY);
            // cursor error and cause no data for that pkey
        }
        // Checked for null because the cursor stays null if query throws before returning one.
        if(c != null){
            c.close();
        }
        return classList;
    }

    /**
     * Reads only the current row; the caller moves the cursor. Each column is looked up by name,
     * so the result may list columns in any order as long as all are there.
     */
    private GenericDatabaseData3 extractData(Cursor c) throws ReadCursorException {
        GenericDatabaseData3 classData = new GenericDatabaseData3();
        try {
            // Read before the other columns so the catch below has the row's key when a later read
            // fails.
            classData.setPrimaryKey(c.getInt(c.getColumnIndex(PRIMARY_KEY)));
            classData.setDate(c.getString(c.getColumnIndex(DATE)));
            classData.setFkeyFamilyMember(c.getInt(c.getColumnIndex(FKEY_FAMILY_MEMBER)));
            classData.setFkeyPhysician(c.getInt(c.getColumnIndex(FKEY_PHYSICIAN)));
            classData.setFkeyFacility(c.getInt(c.getColumnIndex(FKEY_FACILITY)));
            classData.setFkeyExtra1(c.getInt(c.getColumnIndex(FKEY_FIELD_1)));
            classData.setFkeyExtra2(c.getInt(c.getColumnIndex(FKEY_FIELD_2)));

            classData.setTextExtra1(c.getString(c.getColumnIndex(TEXT_FIELD_1)));
            classData.setTextExtra2(c.getString(c.getColumnIndex(TEXT_FIELD_2)));
            classData.setTextExtra3(c.getString(c.getColumnIndex(TEXT_FIELD_3)));
            classData.setTextExtra4(c.getString(c.getColumnIndex(TEXT_FIELD_4)));
            classData.setTextExtra5(c.getString(c.getColumnIndex(TEXT_FIELD_5)));
            classData.setTextExtra6(c.getString(c.getColumnIndex(TEXT_FIELD_6)));

            classData.setTextExtra7(c.getString(c.getColumnIndex(TEXT_FIELD_7)));
            classData.setTextExtra8(c.getString(c.getColumnIndex(TEXT_FIELD_8)));
            classData.setTextExtra9(c.getString(c.getColumnIndex(TEXT_FIELD_9)));
            classData.setTextExtra10(c.getString(c.getColumnIndex(TEXT_FIELD_10)));

            classData.setTextExtra11(c.getString(c.getColumnIndex(TEXT_FIELD_11)));
            classData.setTextExtra12(c.getString(c.getColumnIndex(TEXT_FIELD_12)));
            classData.setTextExtra13(c.getString(c.getColumnIndex(TEXT_FIELD_13)));
            classData.setTextExtra14(c.getString(c.getColumnIndex(TEXT_FIELD_14)));

            classData.setTextExtra15(c.getString(c.getColumnIndex(TEXT_FIELD_15)));
            classData.setTextExtra16(c.getString(c.getColumnIndex(TEXT_FIELD_16)));
            classData.setTextExtra17(c.getString(c.getColumnIndex(TEXT_FIELD_17)));
            classData.setTextExtra18(c.getString(c.getColumnIndex(TEXT_FIELD_18)));
            classData.setTextExtra19(c.getString(c.getColumnIndex(TEXT_FIELD_19)));
            classData.setTextExtra20(c.getString(c.getColumnIndex(TEXT_FIELD_20)));

            classData.setIntExtra1(c.getInt(c.getColumnIndex(INT_FIELD_1)));
            classData.setIntExtra2(c.getInt(c.getColumnIndex(INT_FIELD_2)));
            classData.setIntExtra3(c.getInt(c.getColumnIndex(INT_FIELD_3)));
            classData.setIntExtra4(c.getInt(c.getColumnIndex(INT_FIELD_4)));
            classData.setIntExtra5(c.getInt(c.getColumnIndex(INT_FIELD_5)));

            classData.setaFloat1(c.getFloat(c.getColumnIndex(FLOAT_FIELD_1)));
            classData.setaFloat2(c.getFloat(c.getColumnIndex(FLOAT_FIELD_2)));

            return classData;
        } catch (Exception e) {
            // Turns any read failure into the one exception type getListOfData catches per row,
            // tagged with the read-cursor code and this row's key.
            ReadCursorException rce = new ReadCursorException("Error cursor read");
            rce.checkPkey(classData.getPrimaryKey());
            rce.setCode(ECnst.CODE_READ_CURSOR);
            throw rce;
        }
    }

    /*
     **************************************************************
     * INSERT
     **************************************************************
     */
    public long insert(GenericDatabaseData3 classData) {

        // _id is not among the values, so SQLite assigns the key.
        ContentValues cv = loadCv(classData);

        // Returns the new row's _id, or -1 when SQLite reports an error.
        return db.insert(DATABASE_TABLE_TEMPLATE, null, cv);
    }

    /**
     * Replaces all stored fields of that row with classData's fields, not only the ones that
     * changed.
     */
    public int update(GenericDatabaseData3 classData) {
        // update the row identified by the record's _id
        ContentValues values = loadCv(classData);
        String where;
        where = PRIMARY_KEY + " = " + classData.getPrimaryKey();
        return db.update(DATABASE_TABLE_TEMPLATE, values, where, null);
    }

    /**
     * Every row the where string matches gets identical values; null matches the whole table.
     */
    public int update(GenericDatabaseData3 classData, String where) {
        // update all rows matching the given where clause
        ContentValues values = loadCv(classData);
        return db.update(DATABASE_TABLE_TEMPLATE, values, where, null);
    }

    /**
     * Shared by insert and both updates. Each of the thirty-one data columns is put, and _id is
     * not, so updates keep row keys fixed.
     */
    private ContentValues loadCv(GenericDatabaseData3 classData) {
        ContentValues cv = new ContentValues();
        cv.put(DATE, classData.getDate());
        cv.put(FKEY_FAMILY_MEMBER, classData.getFkeyFamilyMember());
        cv.put(FKEY_PHYSICIAN, classData.getFkeyPhysician());
        cv.put(FKEY_FACILITY, classData.getFkeyFacility());

        cv.put(FKEY_FIELD_1, classData.getFkeyExtra1());
        cv.put(FKEY_FIELD_2, classData.getFkeyExtra2());


        cv.put(TEXT_FIELD_1, classData.getTextExtra1());
        cv.put(TEXT_FIELD_2, classData.getTextExtra2());
        cv.put(TEXT_FIELD_3, classData.getTextExtra3());
        cv.put(TEXT_FIELD_4, classData.getTextExtra4());
        cv.put(TEXT_FIELD_5, classData.getTextExtra5());
        cv.put(TEXT_FIELD_6, classData.getTextExtra6());

        cv.put(TEXT_FIELD_7, classData.getTextExtra7());
        cv.put(TEXT_FIELD_8, classData.getTextExtra8());
        cv.put(TEXT_FIELD_9, classData.getTextExtra9());
        cv.put(TEXT_FIELD_10, classData.getTextExtra10());

        cv.put(TEXT_FIELD_11, classData.getTextExtra11());
        cv.put(TEXT_FIELD_12, classData.getTextExtra12());
        cv.put(TEXT_FIELD_13, classData.getTextExtra13());
        cv.put(TEXT_FIELD_14, classData.getTextExtra14());

        cv.put(TEXT_FIELD_15, classData.getTextExtra15());
        cv.put(TEXT_FIELD_16, classData.getTextExtra16());
        cv.put(TEXT_FIELD_17, classData.getTextExtra17());
        cv.put(TEXT_FIELD_18, classData.getTextExtra18());
        cv.put(TEXT_FIELD_19, classData.getTextExtra19());
        cv.put(TEXT_FIELD_20, classData.getTextExtra20());

        cv.put(INT_FIELD_1, classData.getIntExtra1());
        cv.put(INT_FIELD_2, classData.getIntExtra2());
        cv.put(INT_FIELD_3, classData.getIntExtra3());
        cv.put(INT_FIELD_4, classData.getIntExtra4());
        cv.put(INT_FIELD_5, classData.getIntExtra5());

        cv.put(FLOAT_FIELD_1, classData.getaFloat1());
        cv.put(FLOAT_FIELD_2, classData.getaFloat2());

        return cv;
    }

    /*
     **************************************************************
     * SELECT
     **************************************************************
     */
    private Cursor query(String where) {


        // A null column list returns all columns; there is no ordering, so row order is whatever
        // SQLite yields.
        return db.query(DATABASE_TABLE_TEMPLATE, null, where, null, null, null, null);
    }

    // *************************************************************
    // DELETE
    // *************************************************************
    public int deleteByFamily(int familyPkey) {
        // For familyPkey 4 the condition is fkey_family_member = 4, which deletes all that
        // member's rows and returns the count.
        String where = FKEY_FAMILY_MEMBER + " = " + familyPkey;
        return db.delete(DATABASE_TABLE_TEMPLATE, where, null);
    }

    public int deleteByPkey(int pkey) {
        // Matches the primary key, so 1 or 0 rows are removed.
        String where = PRIMARY_KEY + " = " + pkey;
        return db.delete(DATABASE_TABLE_TEMPLATE, where, null);
    }

    public int deleteWhere(String where) {
        // Runs the where string exactly as given, with no bound arguments; null deletes every row
        // in the table.
        return db.delete(DATABASE_TABLE_TEMPLATE, where, null);
    }

}
