/*
 * Maps rows of the SQLite table tbl_generic5 to GenericDatabaseData5 objects and back, with the
 * same columns, statements and method set as GenericDatabaseTable4. Each method works through the
 * one database handle stored by the constructor. getListOfData reads through query and
 * extractData, skipping and logging any row that fails. insert and both update overloads take
 * their values from loadCv. Removal works by family member, by key, or by a raw where clause
 * passed in by the caller.
 */
package data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import constants.ECnst;

import exceptions.ReadCursorException;

import java.util.ArrayList;

import model.GenericDatabaseData5;

import utility.ErrorUtil;

public class GenericDatabaseTable5 {

    // instance variables
    private SQLiteDatabase db;

    // defines
    private static final int INVALID_PKEY = -1;
    /**
     * Every statement in this class targets this table, which keeps its rows apart from
     * tbl_generic4 even though the two share column names.
     */
    private static final String DATABASE_TABLE_TEMPLATE = "tbl_generic5";
    /**
     * Public so that callers can write their own clauses on this column, for example
     * FKEY_FAMILY_MEMBER + " = 5" passed to getListOfData.
     */
    public static final String FKEY_FAMILY_MEMBER = "fkey_family_member";

    // Constants for the values
    private static final String PRIMARY_KEY = "_id";
    /**
     * Kept as text, so comparisons on it in a where clause follow SQLite string comparison, not
     * calendar order, unless the stored format sorts the same way.
     */
    private static final String DATE = "date";

    private static final String FKEY_FACILITY = "fkey_facility";
    private static final String FKEY_PHYSICIAN = "fkey_physician";

    /**
     * Renaming any of these requires the same change in extractData and loadCv, and an existing
     * table created under the old names would no longer match.
     */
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

    /**
     * These map to real columns; getFloat returns float, so a stored double loses precision when
     * read back.
     */
    private static final String FLOAT_FIELD_1 = "float_field1";
    private static final String FLOAT_FIELD_2 = "float_field2";

    // Creating sql table
    static final String CREATE_TABLE_TEMPLATE = "create table if not exists " + DATABASE_TABLE_TEMPLATE
            + "(" + PRIMARY_KEY + " integer primary key autoincrement, "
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
            + FLOAT_FIELD_2 + " real );";

    // Dropping sql table
    static final String DROP_TABLE_TEMPLATE = "drop table if exists " + DATABASE_TABLE_TEMPLATE + ";";

    // Constructors
    GenericDatabaseTable5(SQLiteDatabase passDb)
    {
        // No validation is done; a null or closed handle only fails when a method first uses it.
        this.db = passDb;
    }

    // extract data from cursor
    private GenericDatabaseData5 extractData(Cursor cursor) throws ReadCursorException
    {
        // Declared outside the try so that its key is still available to the exception built in
        // the catch.
        GenericDatabaseData5 temp = new GenericDatabaseData5();

        try {
            // Each getter first finds the index by name; an unknown name gives index -1, and that
            // read then falls to the catch below.
            temp.setPrimaryKey(cursor.getInt(cursor.getColumnIndex(PRIMARY_KEY)));
            temp.setDate(cursor.getString(cursor.getColumnIndex(DATE)));

            temp.setFkeyFamilyMember(cursor.getInt(cursor.getColumnIndex(FKEY_FAMILY_MEMBER)));
            temp.setFkeyPhysician(cursor.getInt(cursor.getColumnIndex(FKEY_PHYSICIAN)));
            temp.setFkeyFacility(cursor.getInt(cursor.getColumnIndex(FKEY_FACILITY)));
            temp.setFkeyExtra1(cursor.getInt(cursor.getColumnIndex(FKEY_FIELD_1)));
            temp.setFkeyExtra2(cursor.getInt(cursor.getColumnIndex(FKEY_FIELD_2)));

            temp.setTextExtra1(cursor.getString(cursor.getColumnIndex(TEXT_FIELD_1)));
            temp.setTextExtra2(cursor.getString(cursor.getColumnIndex(TEXT_FIELD_2)));
            temp.setTextExtra3(cursor.getString(cursor.getColumnIndex(TEXT_FIELD_3)));
            temp.setTextExtra4(cursor.getString(cursor.getColumnIndex(TEXT_FIELD_4)));
            temp.setTextExtra5(cursor.getString(cursor.getColumnIndex(TEXT_FIELD_5)));
            temp.setTextExtra6(cursor.getString(cursor.getColumnIndex(TEXT_FIELD_6)));
            temp.setTextExtra7(cursor.getString(cursor.getColumnIndex(TEXT_FIELD_7)));
            temp.setTextExtra8(cursor.getString(cursor.getColumnIndex(TEXT_FIELD_8)));
            temp.setTextExtra9(cursor.getString(cursor.getColumnIndex(TEXT_FIELD_9)));
            temp.setTextExtra10(cursor.getString(cursor.getColumnIndex(TEXT_FIELD_10)));
            temp.setTextExtra11(cursor.getString(cursor.getColumnIndex(TEXT_FIELD_11)));
            temp.setTextExtra12(cursor.getString(cursor.getColumnIndex(TEXT_FIELD_12)));
            temp.setTextExtra13(cursor.getString(cursor.getColumnIndex(TEXT_FIELD_13)));
            temp.setTextExtra14(cursor.getString(cursor.getColumnIndex(TEXT_FIELD_14)));
            temp.setTextExtra15(cursor.getString(cursor.getColumnIndex(TEXT_FIELD_15)));
            temp.setTextExtra16(cursor.getString(cursor.getColumnIndex(TEXT_FIELD_16)));
            temp.setTextExtra17(cursor.getString(cursor.getColumnIndex(TEXT_FIELD_17)));
            temp.setTextExtra18(cursor.getString(cursor.getColumnIndex(TEXT_FIELD_18)));
            temp.setTextExtra19(cursor.getString(cursor.getColumnIndex(TEXT_FIELD_19)));
            temp.setTextExtra20(cursor.getString(cursor.getColumnIndex(TEXT_FIELD_20)));

            temp.setIntExtra1(cursor.getInt(cursor.getColumnIndex(INT_FIELD_1)));
            temp.setIntExtra2(cursor.getInt(cursor.getColumnIndex(INT_FIELD_2)));
            temp.setIntExtra3(cursor.getInt(cursor.getColumnIndex(INT_FIELD_3)));
            temp.setIntExtra4(cursor.getInt(cursor.getColumnIndex(INT_FIELD_4)));
            temp.setIntExtra5(cursor.getInt(cursor.getColumnIndex(INT_FIELD_5)));

            temp.setaFloat1(cursor.getFloat(cursor.getColumnIndex(FLOAT_FIELD_1)));
            temp.setaFloat2(cursor.getFloat(cursor.getColumnIndex(FLOAT_FIELD_2)));
        }
        catch (Exception e) {
            // Wraps every kind of read failure into a ReadCursorException with the read-cursor
            // code and the key as far as it was read; the original exception is not kept.
            ReadCursorException exception = new ReadCursorException("Error cursor read");
            exception.checkPkey(temp.getPrimaryKey());
            exception.setCode(ECnst.CODE_READ_CURSOR);
            throw exception;
        }
        return temp;
    }


    // load the content_values information
    private ContentValues loadCv(GenericDatabaseData5 data_in)
    {
        // Create the values
        ContentValues values = new ContentValues();

        // _id is deliberately absent: insert relies on autoincrement, and update keys its where
        // clause on it instead of overwriting it.
        values.put(DATE, data_in.getDate());

        values.put(FKEY_FAMILY_MEMBER, data_in.getFkeyFamilyMember());

        values.put(FKEY_PHYSICIAN, data_in.getFkeyPhysician());

        values.put(FKEY_FACILITY, data_in.getFkeyFacility());

        values.put(FKEY_FIELD_1, data_in.getFkeyExtra1());

        values.put(FKEY_FIELD_2, data_in.getFkeyExtra2());

        // Every text column is written on each call, so an update replaces all twenty, even the
        // ones the caller left untouched.
        values.put(TEXT_FIELD_1, data_in.getTextExtra1());

        values.put(TEXT_FIELD_2, data_in.getTextExtra2());

        values.put(TEXT_FIELD_3, data_in.getTextExtra3());

        values.put(TEXT_FIELD_4, data_in.getTextExtra4());

        values.put(TEXT_FIELD_5, data_in.getTextExtra5());

        values.put(TEXT_FIELD_6, data_in.getTextExtra6());

        values.put(TEXT_FIELD_7, data_in.getTextExtra7());

        values.put(TEXT_FIELD_8, data_in.getTextExtra8());

        values.put(TEXT_FIELD_9, data_in.getTextExtra9());

        values.put(TEXT_FIELD_10, data_in.getTextExtra10());

        values.put(TEXT_FIELD_11, data_in.getTextExtra11());

        values.put(TEXT_FIELD_12, data_in.getTextExtra12());

        values.put(TEXT_FIELD_13, data_in.getTextExtra13());

        values.put(TEXT_FIELD_14, data_in.getTextExtra14());

        values.put(TEXT_FIELD_15, data_in.getTextExtra15());

        values.put(TEXT_FIELD_16, data_in.getTextExtra16());

        values.put(TEXT_FIELD_17, data_in.getTextExtra17());

        values.put(TEXT_FIELD_18, data_in.getTextExtra18());

        values.put(TEXT_FIELD_19, data_in.getTextExtra19());

        values.put(TEXT_FIELD_20, data_in.getTextExtra20());


        values.put(INT_FIELD_1, data_in.getIntExtra1());

        values.put(INT_FIELD_2, data_in.getIntExtra2());

        values.put(INT_FIELD_3, data_in.getIntExtra3());

        values.put(INT_FIELD_4, data_in.getIntExtra4());

        values.put(INT_FIELD_5, data_in.getIntExtra5());

        values.put(FLOAT_FIELD_1, data_in.getaFloat1());

        values.put(FLOAT_FIELD_2, data_in.getaFloat2());

        return values;
    }

    // Query the table
    private Cursor query(String selectStatement)
    {
        // Hands selectStatement to SQLite verbatim as the where clause, with no argument binding;
        // null means no filter.
        return db.query(DATABASE_TABLE_TEMPLATE, null, selectStatement, null, null, null, null);
    }

    // delete Records by family member
    public int deleteByFamily(int familyMember)
    {
        // familyMember 5 builds "fkey_family_member = 5"; returns the number of rows deleted.
        String where = FKEY_FAMILY_MEMBER + " = " + familyMember;
        return db.delete(DATABASE_TABLE_TEMPLATE, where, null);
    }

    // delete Record
    public int deleteByPkey(int row)
    {
        // row 4 builds "_id = 4", which matches at most one row because _id is the primary key;
        // returns 1 or 0.
        String where = PRIMARY_KEY + " = " + row;
        return db.delete(DATABASE_TABLE_TEMPLATE, where, null);
    }

    /**
     * A null selectStatement deletes the whole table, and SQLiteDatabase.delete then returns 0
     * rather than the count removed.
     */
    public int deleteWhere(String selectStatement)
    {
        return db.delete(DATABASE_TABLE_TEMPLATE, selectStatement, null);
    }

    // get list of data
    public ArrayList<GenericDatabaseData5> getListOfData(String selectStatement)
    {
        // create the data holder
        ArrayList<GenericDatabaseData5> data = new ArrayList<GenericDatabaseData5>();
        // Clears the shared static log that GenericDatabaseTable4 also clears, so each list read
        // starts from an empty log.
        ErrorUtil.errorLog.clear();

        Cursor cursor_response = null;

        try {
            // Create a cursor
            cursor_response = query(selectStatement);
            // getCount is tested before moveToFirst, and a null cursor stops the test at once, so
            // the do-while body only runs when there is a first row.
            if ((cursor_response != null) && (cursor_response.getCount() > 0) && (cursor_response.moveToFirst())) {
                do {
                    try {
                        // Only rows that read cleanly are added; a failing row is logged from the
                        // exception's fields and the loop moves on.
                        data.add(extractData(cursor_response));
                    }
                    catch (ReadCursorException e)
                    {
                        ErrorUtil.logError(e.getCode(), ECnst.TYPE_EXCEPTION_FIRED, e.isLog(), e.getMsg1(), e.getData());
                    }
                } while (cursor_response.moveToNext());
            }
        }
        catch (Exception e)
        {
            // Logged with INVALID_PKEY because no single row is at fault; the caller still gets
            // the rows read so far, possibly none.
            ErrorUtil.logError(ECnst.CODE_MAIN_QUERY, ECnst.TYPE_EXCEPTION_FIRED, false, "Query Error", INVALID_PKEY);
        }

        // close the cursor if it isn't null
        if(cursor_response != null)
        {
            // The close runs after the try/catch, so it covers both a completed loop and a caught
            // exception.
            cursor_response.close();
        }
        return data;
    }

    // insert data row
    public long insert(GenericDatabaseData5 data_in)
    {
        // The returned id is -1 when SQLiteDatabase.insert fails, otherwise the key SQLite
        // assigned.
        ContentValues values = loadCv(data_in);

        // insert the row
        return db.insert(DATABASE_TABLE_TEMPLATE, null, values);
    }

    // update data row
    public int update(GenericDatabaseData5 data_in)
    {
        ContentValues values = loadCv(data_in);

        // Uses the key that data_in already carries, for example 9 gives "_id = 9"; returns the
        // number of rows updated, or 0 if no row has that key.
        String where = PRIMARY_KEY + " = " + data_in.getPrimaryKey();

        // update the row
        return db.update(DATABASE_TABLE_TEMPLATE, values, where, null);
    }

    // update the table
    public int update(GenericDatabaseData5 data_in, String where)
    {
        ContentValues values = loadCv(data_in);

        // All matching rows receive identical values for every non-key column; returns how many
        // rows were changed.
        return db.update(DATABASE_TABLE_TEMPLATE, values, where, null);
    }

}
