package data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import constants.ECnst;

import exceptions.ReadCursorException;

import java.util.ArrayList;

import model.LabRecord;

import utility.ErrorUtil;

public class LabRecordTable {

    // database table template
    private static final String DATABASE_TABLE_TEMPLATE = "tbl_labrecord";

    public static final String PRIMARY_KEY = "_id"; // primary key
    private static final String DATE = "date"; // date

    public static final String FKEY_FAMILY_MEMBER = "fkey_family_member"; // fkey
    private static final String FKEY_PHYSICIAN = "fkey_physician"; // fkey
    private static final String FKEY_FACILITY = "fkey_facility"; // fkey

    private static final String DATE_REPORTED = "date_reported";
    private static final String DATE_COLLECTED = "date_collected";
    private static final String SPECIMEN_ID = "specimen_id";
    private static final String DATE_ORDERED = "date_ordered";
    private static final String TEST_PANEL = "test_panel";
    public static final String TEST_NAME = "test_name";
    private static final String RESULT = "result";
    private static final String RESULT_UNITS = "result_units";

    private static final String RESULT_NUMERIC = "result_numeric";
    private static final String RESULT_ABNORMAL = "result_abnormal";

    private static final String REFERENCE_RANGE = "reference_range";
    private static final String NOTE = "note";

    private static final String FKEY_FIELD_1 = "fkey_field1"; // fkey
    private static final String FKEY_FIELD_2 = "fkey_field2"; // fkey

    private static final String TEXT_FIELD_1 = "text_field1";
    private static final String TEXT_FIELD_2 = "text_field2";

    private static final String INT_FIELD_1 = "int_field1";
    private static final String INT_FIELD_2 = "int_field2";

    private static final String FLOAT_FIELD_1 = "float_field1";
    private static final String FLOAT_FIELD_2 = "float_field2";

    private static final String BOOLEAN_FIELD_1 = "bool_field1";
    private static final String BOOLEAN_FIELD_2 = "bool_field2";

    // drop the Lab Record table
    static final String DROP_TABLE_LAB_RECORD = "drop table if exists " + DATABASE_TABLE_TEMPLATE + ";";

    // create the Lab Records table
    static final String CREATE_TABLE_LAB_RECORD = "create table if not exists " + DATABASE_TABLE_TEMPLATE + "("
            + PRIMARY_KEY + " integer primary key autoincrement, "
            + DATE + " text, "
            + FKEY_FAMILY_MEMBER + " integer, "
            + FKEY_PHYSICIAN + " integer, "
            + FKEY_FACILITY + " integer, "
            + DATE_REPORTED + " text, "
            + DATE_COLLECTED + " text, "
            + SPECIMEN_ID + " text, "
            + DATE_ORDERED + " text, "
            + TEST_PANEL + " text, "
            + TEST_NAME + " text, "
            + RESULT + " text, "
            + RESULT_UNITS + " text, "
            + REFERENCE_RANGE + " text, "
            + NOTE + " text, "

        // numeric result fields

            + RESULT_NUMERIC + " real, "
            + RESULT_ABNORMAL + " real, "

        // standard extra fields

            + FKEY_FIELD_1 + " integer, "
            + FKEY_FIELD_2 + " integer, "
            + TEXT_FIELD_1 + " text, "
            + TEXT_FIELD_2 + " text, "
            + INT_FIELD_1 + " integer,  "
            + INT_FIELD_2 + " integer,  "
            + FLOAT_FIELD_1 + " real, "
            + FLOAT_FIELD_2 + " real, "
            + BOOLEAN_FIELD_1 + " text, "
            + BOOLEAN_FIELD_2 + " text "
            + ");";

    private final static int INVALID_PKEY = -1;

    private SQLiteDatabase db;

    // constructor
    LabRecordTable(SQLiteDatabase db) {
        this.db = db;
    }

    // helper method to extract data from cursor
    private LabRecord extractData(Cursor cursor) throws ReadCursorException {

        LabRecord p = new LabRecord(); // create a new record object to store the data

        // extract the data from the cursor
        try {
            p.setPrimaryKey(cursor.getInt(cursor.getColumnIndex(PRIMARY_KEY)));
            p.setDate(cursor.getString(cursor.getColumnIndex(DATE)));

            p.setFkeyFamilyMember(cursor.getInt(cursor.getColumnIndex(FKEY_FAMILY_MEMBER)));
            p.setFkeyPhysician(cursor.getInt(cursor.getColumnIndex(FKEY_PHYSICIAN)));
            p.setFkeyFacility(cursor.getInt(cursor.getColumnIndex(FKEY_FACILITY)));

            p.setFkeyExtra1(cursor.getInt(cursor.getColumnIndex(FKEY_FIELD_1)));
            p.setFkeyExtra2(cursor.getInt(cursor.getColumnIndex(FKEY_FIELD_2)));

            p.setDateReported(cursor.getString(cursor.getColumnIndex(DATE_REPORTED)));
            p.setDateCollected(cursor.getString(cursor.getColumnIndex(DATE_COLLECTED)));

            p.setSpecimenId(cursor.getString(cursor.getColumnIndex(SPECIMEN_ID)));

            p.setDateOrdered(cursor.getString(cursor.getColumnIndex(DATE_ORDERED)));

            p.setTestPanel(cursor.getString(cursor.getColumnIndex(TEST_PANEL)));
            p.setTestName(cursor.getString(cursor.getColumnIndex(TEST_NAME)));

            p.setResultString(cursor.getString(cursor.getColumnIndex(RESULT)));
            p.setResultUnits(cursor.getString(cursor.getColumnIndex(RESULT_UNITS)));

            p.setReferenceRange(cursor.getString(cursor.getColumnIndex(REFERENCE_RANGE)));
            p.setNote(cursor.getString(cursor.getColumnIndex(NOTE)));

        // get the values for any numerical fields

            p.setResultNumeric(cursor.getFloat(cursor.getColumnIndex(RESULT_NUMERIC)));
            p.setResultAbnormal(cursor.getFloat(cursor.getColumnIndex(RESULT_ABNORMAL)));

            p.setTextExtra1(cursor.getString(cursor.getColumnIndex(TEXT_FIELD_1)));
            p.setTextExtra2(cursor.getString(cursor.getColumnIndex(TEXT_FIELD_2)));

            p.setIntExtra1(cursor.getInt(cursor.getColumnIndex(INT_FIELD_1)));
            p.setIntExtra2(cursor.getInt(cursor.getColumnIndex(INT_FIELD_2)));

            p.setaFloat1(cursor.getFloat(cursor.getColumnIndex(FLOAT_FIELD_1)));
            p.setaFloat2(cursor.getFloat(cursor.getColumnIndex(FLOAT_FIELD_2)));

            p.setBool1(cursor.getString(cursor.getColumnIndex(BOOLEAN_FIELD_1)));
            p.setBool2(cursor.getString(cursor.getColumnIndex(BOOLEAN_FIELD_2)));

        } catch (Exception e) {
            ReadCursorException exda = new ReadCursorException("Error cursor read"); // construct the exception
            exda.checkPkey(p.getPrimaryKey()); // check and set the primary key
            exda.setCode(ECnst.CODE_READ_CURSOR); // set the exception code manually
            throw exda;
        }

        return p;
    }

    // helper method to load the ContentValues
    private ContentValues loadCv(LabRecord tempObject) {
        // Create a new map of values

        ContentValues values = new ContentValues();

        // load the variables into the table

        values.put(DATE, tempObject.getDate());

        values.put(FKEY_FAMILY_MEMBER, tempObject.getFkeyFamilyMember());
        values.put(FKEY_PHYSICIAN, tempObject.getFkeyPhysician());
        values.put(FKEY_FACILITY, tempObject.getFkeyFacility());

        values.put(DATE_REPORTED, tempObject.getDateReported());
        values.put(DATE_COLLECTED, tempObject.getDateCollected());

        values.put(SPECIMEN_ID, tempObject.getSpecimenId());

        values.put(DATE_ORDERED, tempObject.getDateOrdered());

        values.put(TEST_PANEL, tempObject.getTestPanel());
        values.put(TEST_NAME, tempObject.getTestName());

        values.put(RESULT, tempObject.getResultString());
        values.put(RESULT_UNITS, tempObject.getResultUnits());

        values.put(REFERENCE_RANGE, tempObject.getReferenceRange());
        values.put(NOTE, tempObject.getNote());

        values.put(RESULT_NUMERIC, tempObject.getResultNumeric());
        values.put(RESULT_ABNORMAL, tempObject.getResultAbnormal());

        values.put(FKEY_FIELD_1, tempObject.getFkeyExtra1());
        values.put(FKEY_FIELD_2, tempObject.getFkeyExtra2());

        values.put(TEXT_FIELD_1, tempObject.getTextExtra1());
        values.put(TEXT_FIELD_2, tempObject.getTextExtra2());

        values.put(INT_FIELD_1, tempObject.getIntExtra1());
        values.put(INT_FIELD_2, tempObject.getIntExtra2());

        values.put(FLOAT_FIELD_1, tempObject.getaFloat1());
        values.put(FLOAT_FIELD_2, tempObject.getaFloat2());

        values.put(BOOLEAN_FIELD_1, tempObject.getBool1());
        values.put(BOOLEAN_FIELD_2, tempObject.getBool2());

        return values;
    }

    // helper method to build a query
    private Cursor query(String where) {
        return db.query(DATABASE_TABLE_TEMPLATE, null, where, null, null, null, null);
    }

    // public method to delete all records that belong to a family member
    public int deleteByFamily(int fpkey) {
        String where = FKEY_FAMILY_MEMBER + " = " + fpkey;

        return db.delete(DATABASE_TABLE_TEMPLATE, where, null);
    }

    // public method to delete a single record that matches our search pkey
    public int deleteByPkey(int pkey) {
        String where = PRIMARY_KEY + " = " + pkey;

        return db.delete(DATABASE_TABLE_TEMPLATE, where, null);
    }

    // public method to delete a list of records based on our where criteria
    public int deleteWhere(String where) {
        return db.delete(DATABASE_TABLE_TEMPLATE, where, null);
    }

    // method to return a list of records matching the where criteria
    public ArrayList<LabRecord> getListOfData(String where) {
        ArrayList<LabRecord> tempArray = new ArrayList<>();

        ErrorUtil.errorLog.clear(); // clear any existing error log

        Cursor cursor = null;
        // run a query and load the data into the cursor
        try {
            cursor = query(where);

            // check we have valid data in the cursor and move to first
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                // do-while loop to cycle through to last (only if we have data)
                do {
                    try {
                        tempArray.add(extractData(cursor)); // use helper method to load the data into the data in the correct location
                    } catch (ReadCursorException e) // if the read fails we will handle the error here and add the info to the error log
                    {
                        // generate the error entry
                        ErrorUtil.logError(e.getCode(), ECnst.TYPE_EXCEPTION_FIRED, e.isLog(), e.getMsg1(), e.getData());
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) // something went wrong at the query level (and move to first will never handle)
        {
            // let the logger know what happened - note that we do not throw the exception
            ErrorUtil.logError(ECnst.CODE_MAIN_QUERY, ECnst.TYPE_EXCEPTION_FIRED, false, "Query Error", INVALID_PKEY);
        }

        // if we opened a cursor, we need to close it
        if (cursor != null) {
            cursor.close();
        }

        return tempArray;
    }

    // this method can be used to return a list of unique test names based on a where clause
    @SuppressWarnings("ConstantConditions")
    public ArrayList<String> getListOfTestnames(String where) {
        ArrayList<String> tempArray= new ArrayList<>();

        String[] cols = {TEST_NAME};
        ErrorUtil.errorLog.clear(); // clear any existing error log

        Cursor cursor = null;

        // we will run a distinct query on the TEST_NAME column value

        try {
            cursor = query(true,cols,where);

            // check we have valid data in the cursor and move to first
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                // do-while loop to cycle through to last
                do {
                    try {
                        tempArray.add(cursor.getString(cursor.getColumnIndex(TEST_NAME)));
                    } catch (Exception e) // if the read fails we will handle the error here and add the info to the error log
                    {
                        // generate the error entry
                        ErrorUtil.logError(ECnst.CODE_READ_CURSOR, ECnst.TYPE_EXCEPTION_FIRED, false, "Cursor Error", INVALID_PKEY);
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) // something went wrong at the query level (and move to first will never handle)
        {
            // let the logger know what happened - note that we do not throw the exception
            ErrorUtil.logError(ECnst.CODE_MAIN_QUERY, ECnst.TYPE_EXCEPTION_FIRED, false, "Query Error", INVALID_PKEY);
        }

        // if we opened a cursor, we need to close it
        if (cursor != null) {
            cursor.close();
        }

        return tempArray;
    }

    // Insert a new data record into the Database.
    public long insert(LabRecord insertObject) {
        // Create a new map of values, where column names are the keys
        ContentValues initialValues = loadCv(insertObject);

        // Insert the new record into the database
        return db.insert(DATABASE_TABLE_TEMPLATE, null, initialValues);
    }

    // custom query with optional distinct mode and a chosen set of columns
    public Cursor query(boolean mode, String[] theColumns, String theWhere)
    {
        return this.db.query(mode, DATABASE_TABLE_TEMPLATE, theColumns, theWhere, null,null,null,null,null);
    }

    // Update an existing LabRecord object by primary key
    public int update(LabRecord tempObject) {
        ContentValues values = loadCv(tempObject);

        String where = PRIMARY_KEY + " = " + tempObject.getPrimaryKey();

        // Now update the record in the database
        return db.update(DATABASE_TABLE_TEMPLATE, values, where, null);
    }


    // Update a lab record based on a where criteria
    public int update(LabRecord tempObject, String where) {
        // Create a new map of values, where column names are the keys
        ContentValues values = loadCv(tempObject);

        // Now update the record in the database
        return db.update(DATABASE_TABLE_TEMPLATE, values, where, null);
    }
}
