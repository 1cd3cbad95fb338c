/*
 * Maps rows of one SQLite table of generically named slots (foreign keys, text, integer, real,
 * boolean-as-text and blob columns) to and from GenericDatabaseData1 objects. An instance wraps an
 * SQLiteDatabase handed in by package code, which can also run the package-visible create and drop
 * statements. Reads go through query, which selects every column, and then extractData, which
 * copies the current cursor row into a new object. Writes go through loadCv, which turns an object
 * into ContentValues for insert and both update forms. getListOfData also clears the shared
 * ErrorUtil.errorLog and reports read failures through ErrorUtil.logError instead of throwing.
 */
package data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import constants.ECnst;

import exceptions.ReadCursorException;

import java.util.ArrayList;

import model.GenericDatabaseData1;

import utility.ErrorUtil;

public class GenericDatabaseTable1
{

    /**
     * Table name used by every statement in this class.
     */
    private static final String DATABASE_TABLE_TEMPLATE = "tbl_generic1";

    private static final String PRIMARY_KEY = "_id";
    private static final String DATE = "date";
    /**
     * The only public column name; every other column constant is private to this class.
     */
    public static final String FKEY_FAMILY_MEMBER = "fkey_family_member";

    private static final String FKEY_PHYSICIAN = "fkey_physician";
    private static final String FKEY_FACILITY = "fkey_facility";

    private static final String FKEY_FIELD_1 = "fkey_field1";
    private static final String FKEY_FIELD_2 = "fkey_field2";
    private static final String FKEY_FIELD_3 = "fkey_field3";
    private static final String FKEY_FIELD_4 = "fkey_field4";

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

    private static final String INT_FIELD_1 = "int_field1";
    private static final String INT_FIELD_2 = "int_field2";
    private static final String INT_FIELD_3 = "int_field3";
    private static final String INT_FIELD_4 = "int_field4";
    private static final String INT_FIELD_5 = "int_field5";
    private static final String INT_FIELD_6 = "int_field6";
    private static final String INT_FIELD_7 = "int_field7";
    private static final String INT_FIELD_8 = "int_field8";
    private static final String INT_FIELD_9 = "int_field9";
    private static final String INT_FIELD_10 = "int_field10";

    private static final String FLOAT_FIELD_1 = "float_field1";
    private static final String FLOAT_FIELD_2 = "float_field2";
    private static final String FLOAT_FIELD_3 = "float_field3";
    private static final String FLOAT_FIELD_4 = "float_field4";


    /**
     * Boolean slots are declared as text columns and are read and written as strings, not as
     * integers.
     */
    private static final String BOOLEAN_FIELD_1 = "bool_field1";
    private static final String BOOLEAN_FIELD_2 = "bool_field2";
    private static final String BOOLEAN_FIELD_3 = "bool_field3";
    private static final String BOOLEAN_FIELD_4 = "bool_field4";


    private static final String BLOB_1 = "blob1";
    private static final String BLOB_2 = "blob2";


    /**
     * Passed as the data argument to ErrorUtil.logError when the whole query fails and there is no
     * row key to report.
     */
    private static final int INVALID_PKEY = -1;

    /**
     * Column names here must match the constants used by extractData and loadCv. "if not exists"
     * makes a repeat run a no-op, so it will not add new columns to a table that already exists.
     * _id is autoincrement, which is why loadCv never supplies it.
     */
    static final String CREATE_TABLE_TEMPLATE =
            "create table if not exists "+ DATABASE_TABLE_TEMPLATE +
                    "(_id integer primary key autoincrement, "

                    + "date text, "

                    + FKEY_FAMILY_MEMBER + " integer, "
                    + FKEY_PHYSICIAN + " integer, "
                    + FKEY_FACILITY + " integer, "
                    + FKEY_FIELD_1 + " integer, "
                    + FKEY_FIELD_2 + " integer, "
                    + FKEY_FIELD_3 + " integer, "
                    + FKEY_FIELD_4 + " integer, "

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

                    + INT_FIELD_1 + " integer,  "
                    + INT_FIELD_2 + " integer,  "
                    + INT_FIELD_3 + " integer,  "
                    + INT_FIELD_4 + " integer,  "
                    + INT_FIELD_5 + " integer,  "
                    + INT_FIELD_6 + " integer,  "
                    + INT_FIELD_7 + " integer,  "
                    + INT_FIELD_8 + " integer,  "
                    + INT_FIELD_9 + " integer,  "
                    + INT_FIELD_10 + " integer, "

                    + FLOAT_FIELD_1 + " real, "
                    + FLOAT_FIELD_2 + " real, "
                    + FLOAT_FIELD_3 + " real, "
                    + FLOAT_FIELD_4 + " real, "

                    + BOOLEAN_FIELD_1 + " text, "
                    + BOOLEAN_FIELD_2 + " text, "
                    + BOOLEAN_FIELD_3 + " text, "
                    + BOOLEAN_FIELD_4 + " text, "

                    + BLOB_1 + " blob, "
                    + BLOB_2 + " blob "



                    + ");";

    static final String DROP_TABLE_GENERIC_1 = "drop table if exists "+DATABASE_TABLE_TEMPLATE+";";

    /**
     * Used by every query, insert, update and delete here; this class neither opens nor closes it.
     */
    private SQLiteDatabase db;


    GenericDatabaseTable1(SQLiteDatabase db) {
        this.db = db;
    }


    /**
     * Reads the row the cursor is currently on, so the caller must position it first. Any
     * exception from a getter is rethrown as a ReadCursorException with code CODE_READ_CURSOR, and
     * the partly filled object is dropped.
     */
    private GenericDatabaseData1 extractData(Cursor c) throws ReadCursorException
    {
        GenericDatabaseData1 f = new GenericDatabaseData1();
        try
        {
            // The key is read first so that a failure on a later column can still report which row
            // it was.
            f.setPrimaryKey(c.getInt(c.getColumnIndex(PRIMARY_KEY)));
            f.setDate(c.getString(c.getColumnIndex(DATE)));

            f.setFkeyFamilyMember(c.getInt(c.getColumnIndex(FKEY_FAMILY_MEMBER)));
            f.setFkeyPhysician(c.getInt(c.getColumnIndex(FKEY_PHYSICIAN)));
            f.setFkeyFacility(c.getInt(c.getColumnIndex(FKEY_FACILITY)));

            f.setFkeyExtra1(c.getInt(c.getColumnIndex(FKEY_FIELD_1)));
            f.setFkeyExtra2(c.getInt(c.getColumnIndex(FKEY_FIELD_2)));
            f.setFkeyExtra3(c.getInt(c.getColumnIndex(FKEY_FIELD_3)));
            f.setFkeyExtra4(c.getInt(c.getColumnIndex(FKEY_FIELD_4)));

            f.setTextExtra1(c.getString(c.getColumnIndex(TEXT_FIELD_1)));
            f.setTextExtra2(c.getString(c.getColumnIndex(TEXT_FIELD_2)));
            f.setTextExtra3(c.getString(c.getColumnIndex(TEXT_FIELD_3)));
            f.setTextExtra4(c.getString(c.getColumnIndex(TEXT_FIELD_4)));
            f.setTextExtra5(c.getString(c.getColumnIndex(TEXT_FIELD_5)));
            f.setTextExtra6(c.getString(c.getColumnIndex(TEXT_FIELD_6)));
            f.setTextExtra7(c.getString(c.getColumnIndex(TEXT_FIELD_7)));
            f.setTextExtra8(c.getString(c.getColumnIndex(TEXT_FIELD_8)));
            f.setTextExtra9(c.getString(c.getColumnIndex(TEXT_FIELD_9)));
            f.setTextExtra10(c.getString(c.getColumnIndex(TEXT_FIELD_10)));
            f.setTextExtra11(c.getString(c.getColumnIndex(TEXT_FIELD_11)));
            f.setTextExtra12(c.getString(c.getColumnIndex(TEXT_FIELD_12)));

            f.setIntExtra1(c.getInt(c.getColumnIndex(INT_FIELD_1)));
            f.setIntExtra2(c.getInt(c.getColumnIndex(INT_FIELD_2)));
            f.setIntExtra3(c.getInt(c.getColumnIndex(INT_FIELD_3)));
            f.setIntExtra4(c.getInt(c.getColumnIndex(INT_FIELD_4)));
            f.setIntExtra5(c.getInt(c.getColumnIndex(INT_FIELD_5)));
            f.setIntExtra6(c.getInt(c.getColumnIndex(INT_FIELD_6)));
            f.setIntExtra7(c.getInt(c.getColumnIndex(INT_FIELD_7)));
            f.setIntExtra8(c.getInt(c.getColumnIndex(INT_FIELD_8)));
            f.setIntExtra9(c.getInt(c.getColumnIndex(INT_FIELD_9)));
            f.setIntExtra10(c.getInt(c.getColumnIndex(INT_FIELD_10)));

            f.setaFloat1(c.getFloat(c.getColumnIndex(FLOAT_FIELD_1)));
            f.setaFloat2(c.getFloat(c.getColumnIndex(FLOAT_FIELD_2)));
            f.setaFloat3(c.getFloat(c.getColumnIndex(FLOAT_FIELD_3)));
            f.setaFloat4(c.getFloat(c.getColumnIndex(FLOAT_FIELD_4)));

            f.setBool1(c.getString(c.getColumnIndex(BOOLEAN_FIELD_1)));
            f.setBool2(c.getString(c.getColumnIndex(BOOLEAN_FIELD_2)));
            f.setBool3(c.getString(c.getColumnIndex(BOOLEAN_FIELD_3)));
            f.setBool4(c.getString(c.getColumnIndex(BOOLEAN_FIELD_4)));

            f.setBytes1(c.getBlob(c.getColumnIndex(BLOB_1)));
            f.setBytes2(c.getBlob(c.getColumnIndex(BLOB_2)));
        }
        catch (Exception e)
        {
            ReadCursorException exception = new ReadCursorException("Error cursor read");
            // Hands over the key read so far; if the very first read failed, this is whatever a
            // new GenericDatabaseData1 holds.
            exception.checkPkey(f.getPrimaryKey());
            exception.setCode(ECnst.CODE_READ_CURSOR);
            throw exception;
        }
        return f;
    }




    /**
     * Puts every column except _id, so an insert lets SQLite assign the key and an update never
     * changes it. An update therefore overwrites all other columns with the object's current
     * values, not only the ones a caller changed.
     */
    private ContentValues loadCv(GenericDatabaseData1 f)
    {
        ContentValues cv = new ContentValues();

        cv.put(DATE, f.getDate());

        cv.put(FKEY_FAMILY_MEMBER, f.getFkeyFamilyMember());
        cv.put(FKEY_PHYSICIAN, f.getFkeyPhysician());
        cv.put(FKEY_FACILITY, f.getFkeyFacility());

        cv.put(FKEY_FIELD_1, f.getFkeyExtra1());
        cv.put(FKEY_FIELD_2, f.getFkeyExtra2());
        cv.put(FKEY_FIELD_3, f.getFkeyExtra3());
        cv.put(FKEY_FIELD_4, f.getFkeyExtra4());

        cv.put(TEXT_FIELD_1, f.getTextExtra1());
        cv.put(TEXT_FIELD_2, f.getTextExtra2());
        cv.put(TEXT_FIELD_3, f.getTextExtra3());
        cv.put(TEXT_FIELD_4, f.getTextExtra4());
        cv.put(TEXT_FIELD_5, f.getTextExtra5());
        cv.put(TEXT_FIELD_6, f.getTextExtra6());
        cv.put(TEXT_FIELD_7, f.getTextExtra7());
        cv.put(TEXT_FIELD_8, f.getTextExtra8());
        cv.put(TEXT_FIELD_9, f.getTextExtra9());
        cv.put(TEXT_FIELD_10, f.getTextExtra10());
        cv.put(TEXT_FIELD_11, f.getTextExtra11());
        cv.put(TEXT_FIELD_12, f.getTextExtra12());

        cv.put(INT_FIELD_1, f.getIntExtra1());
        cv.put(INT_FIELD_2, f.getIntExtra2());
        cv.put(INT_FIELD_3, f.getIntExtra3());
        cv.put(INT_FIELD_4, f.getIntExtra4());
        cv.put(INT_FIELD_5, f.getIntExtra5());
        cv.put(INT_FIELD_6, f.getIntExtra6());
        cv.put(INT_FIELD_7, f.getIntExtra7());
        cv.put(INT_FIELD_8, f.getIntExtra8());
        cv.put(INT_FIELD_9, f.getIntExtra9());
        cv.put(INT_FIELD_10, f.getIntExtra10());

        cv.put(FLOAT_FIELD_1, f.getaFloat1());
        cv.put(FLOAT_FIELD_2, f.getaFloat2());
        cv.put(FLOAT_FIELD_3, f.getaFloat3());
        cv.put(FLOAT_FIELD_4, f.getaFloat4());

        cv.put(BOOLEAN_FIELD_1, f.getBool1());
        cv.put(BOOLEAN_FIELD_2, f.getBool2());
        cv.put(BOOLEAN_FIELD_3, f.getBool3());
        cv.put(BOOLEAN_FIELD_4, f.getBool4());

        cv.put(BLOB_1, f.getBytes1());
        cv.put(BLOB_2, f.getBytes2());

        return cv;
    }



    /**
     * A null projection returns all columns, which extractData relies on. With no order clause,
     * row order is whatever SQLite yields, and a null where clause returns every row.
     */
    private Cursor query(String whereClause)
    {
        return db.query(DATABASE_TABLE_TEMPLATE, null, whereClause,null, null, null, null);
    }




    /**
     * Removes every row linked to the given family member and returns how many were deleted. For
     * pKey 7 the clause is "fkey_family_member = 7".
     */
    public int deleteByFamily(int pKey)
    {
        String whereClause = FKEY_FAMILY_MEMBER + " = "+pKey;
        return db.delete(DATABASE_TABLE_TEMPLATE,whereClause,null);

    }



    /**
     * Deletes the single row with this _id and returns 1, or 0 if no such row exists.
     */
    public int deleteByPkey(int pKey)
    {
        String whereClause = PRIMARY_KEY + " = "+pKey;
        return db.delete(DATABASE_TABLE_TEMPLATE,whereClause,null);
    }



    /**
     * Passes the clause through unchanged; SQLiteDatabase.delete treats a null clause as "delete
     * all rows".
     */
    public int deleteWhere(String whereClause)
    {
        return db.delete(DATABASE_TABLE_TEMPLATE,whereClause,null);
    }




    /**
     * Never returns null: it returns an empty list when no rows match or the query fails. Rows
     * that fail to read are logged and skipped, so with 5 matching rows and one bad row the list
     * holds 4 items and one error is logged.
     */
    public ArrayList<GenericDatabaseData1> getListOfData(String whereClause)
    {
        ArrayList<GenericDatabaseData1> listItems = new ArrayList<GenericDatabaseData1>();
        // Emptied at the start of each call, so the log does not carry errors over from an earlier
        // read.
        ErrorUtil.errorLog.clear();
        Cursor cursor = null;
        try
        {
            cursor = query(whereClause);

            // The count check skips the loop for an empty result, and moveToFirst guards the
            // do-while, which would otherwise read a row before testing for one.
            if (cursor != null && cursor.getCount() > 0)
            {
                if (cursor.moveToFirst())
                {
                    do
                    {
                        try
                        {
                            listItems.add(extractData(cursor));
                        }
                        catch(ReadCursorException e)
                        {
                            // Logs with the code, log flag, message and data carried by the
                            // exception, then continues with the next row.
                            ErrorUtil.logError(e.getCode(),ECnst.TYPE_EXCEPTION_FIRED, e.isLog(),e.getMsg1(),e.getData());
                        }
                    }
                    while (cursor.moveToNext());
                }
            }
        }
        catch (Exception e)
        {
            // Rows gathered before the failure stay in the returned list.
            ErrorUtil.logError(ECnst.CODE_MAIN_QUERY,ECnst.TYPE_EXCEPTION_FIRED, false,"Query Error",INVALID_PKEY);
        }

        // Placed after the try, so the cursor is closed on the normal path and also after a caught
        // exception.
        if (cursor != null)
        {
            cursor.close();
        }

        return listItems;
    }




    /**
     * Returns the new row id from SQLiteDatabase.insert, or -1 on error. The key stored in f
     * itself is not changed here.
     */
    public long insert(GenericDatabaseData1 f)
    {
        ContentValues cv = loadCv(f);
        return db.insert(DATABASE_TABLE_TEMPLATE, null, cv);
    }




    /**
     * Matches on f's primary key and returns the number of rows changed, which is 0 when no row
     * has that key.
     */
    public int update(GenericDatabaseData1 f)
    {
        ContentValues cv = loadCv(f);
        String whereClause = PRIMARY_KEY + " = " + f.getPrimaryKey();
        return db.update(DATABASE_TABLE_TEMPLATE, cv, whereClause, null);
    }




    /**
     * Writes the same full set of values into every row matching the clause; a null clause applies
     * them to all rows.
     */
    public int update(GenericDatabaseData1 f,String whereClause)
    {
        ContentValues cv = loadCv(f);

        return db.update(DATABASE_TABLE_TEMPLATE, cv, whereClause, null);
    }


}
