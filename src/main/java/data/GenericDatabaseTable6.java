/*
 * Maps rows of one SQLite table of generic records to GenericDatabaseData6 objects and back. Each
 * row holds an autoincrement key, a date, three named foreign keys, two extra foreign keys, twenty
 * text, five integer and two real columns. Reads go through query, and getListOfData walks the
 * cursor, turning each row into an object with extractData. Writes go through loadCv, which builds
 * the column values for insert and for both update overloads. The only instance state is the
 * database handle from the constructor, but getListOfData also clears and appends to the shared
 * static ErrorUtil log.
 */
package data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import constants.ECnst;

import exceptions.ReadCursorException;

import java.util.ArrayList;

import model.GenericDatabaseData6;

import utility.ErrorUtil;

public class GenericDatabaseTable6 {

    /**
     * Handle used by every read and write; it is set once in the constructor, and this class never
     * opens or closes it.
     */
    private SQLiteDatabase db;

    /**
     * Package-visible DDL with 34 columns: the key, the date, five foreign-key columns, twenty
     * text, five integer and two real columns. The names here must match the constants below,
     * because extractData finds columns by name. The "if not exists" clause lets the statement run
     * again on an existing table without error.
     */
    static final String CREATE_TABLE_TEMPLATE =
            "create table if not exists tbl_generic6(_id integer primary key autoincrement, date text, fkey_family_member integer, fkey_physician integer, fkey_facility integer, fkey_field1 integer, fkey_field2 integer, text_field1 text, text_field2 text, text_field3 text, " +
                    "text_field4 text, text_field5 text, text_field6 text, text_field7 text, text_field8 text, " +
                    "text_field9 text, text_field10 text, text_field11 text, text_field12 text, text_field13 text, " +
                    "text_field14 text, text_field15 text, text_field16 text, text_field17 text, text_field18 text, " +
                    "text_field19 text, text_field20 text, int_field1 integer,  int_field2 integer,  int_field3 integer,  " +
                    "int_field4 integer,  int_field5 integer,  float_field1 real, float_field2 real );";

    /**
     * Package-visible; "if exists" means running it when the table is absent is not an error.
     */
    static final String DROP_TABLE_TEMPLATE = "drop table if exists tbl_generic6;";

    /**
     * Table name passed to every query, delete, insert and update call in this class.
     */
    private static final String DATABASE_TABLE_TEMPLATE = "tbl_generic6";

    // table columns
    private static final String PRIMARY_KEY = "_id";
    private static final String DATE = "date";
    private static final String FKEY_FACILITY = "fkey_facility";
    private static final String FKEY_PHYSICIAN = "fkey_physician";
    /**
     * The only public column name, so code outside the class can build where clauses on the family
     * member column, as deleteByFamily does internally.
     */
    public static final String FKEY_FAMILY_MEMBER = "fkey_family_member";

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

    private static final String FKEY_FIELD_1 = "fkey_field1";
    private static final String FKEY_FIELD_2 = "fkey_field2";

    // error
    private static final int INVALID_PKEY = -1;

    // constructor
    GenericDatabaseTable6(SQLiteDatabase dbIn) {
        // The handle is stored without a null check, so a null only fails later, when a method
        // first uses it.
        this.db = dbIn;
    }

    // populate data
    private GenericDatabaseData6 extractData(Cursor cursor) throws ReadCursorException {
        // The object is created before the try so that the catch block can still read whatever
        // primary key was set before a failure.
        GenericDatabaseData6 aThing = new GenericDatabaseData6();
        try {
            // Every column is found by name through getColumnIndex rather than by position, so the
            // column order in the create statement does not matter; only the names must agree.
            aThing.setPrimaryKey(cursor.getInt(cursor.getColumnIndex(PRIMARY_KEY)));
            aThing.setDate(cursor.getString(cursor.getColumnIndex(DATE)));
            aThing.setFkeyFamilyMember(cursor.getInt(cursor.getColumnIndex(FKEY_FAMILY_MEMBER)));
            aThing.setFkeyPhysician(cursor.getInt(cursor.getColumnIndex(FKEY_PHYSICIAN)));
            aThing.setFkeyFacility(cursor.getInt(cursor.getColumnIndex(FKEY_FACILITY)));
            aThing.setFkeyExtra1(cursor.getInt(cursor.getColumnIndex(FKEY_FIELD_1)));
            aThing.setFkeyExtra2(cursor.getInt(cursor.getColumnIndex(FKEY_FIELD_2)));
            aThing.setTextExtra1(cursor.getString(cursor.getColumnIndex(TEXT_FIELD_1)));
            aThing.setTextExtra2(cursor.getString(cursor.getColumnIndex(TEXT_FIELD_2)));
            aThing.setTextExtra3(cursor.getString(cursor.getColumnIndex(TEXT_FIELD_3)));
            aThing.setTextExtra4(cursor.getString(cursor.getColumnIndex(TEXT_FIELD_4)));
            aThing.setTextExtra5(cursor.getString(cursor.getColumnIndex(TEXT_FIELD_5)));
            aThing.setTextExtra6(cursor.getString(cursor.getColumnIndex(TEXT_FIELD_6)));
            aThing.setTextExtra7(cursor.getString(cursor.getColumnIndex(TEXT_FIELD_7)));
            aThing.setTextExtra8(cursor.getString(cursor.getColumnIndex(TEXT_FIELD_8)));
            aThing.setTextExtra9(cursor.getString(cursor.getColumnIndex(TEXT_FIELD_9)));
            aThing.setTextExtra10(cursor.getString(cursor.getColumnIndex(TEXT_FIELD_10)));
            aThing.setTextExtra11(cursor.getString(cursor.getColumnIndex(TEXT_FIELD_11)));
            aThing.setTextExtra12(cursor.getString(cursor.getColumnIndex(TEXT_FIELD_12)));
            aThing.setTextExtra13(cursor.getString(cursor.getColumnIndex(TEXT_FIELD_13)));
            aThing.setTextExtra14(cursor.getString(cursor.getColumnIndex(TEXT_FIELD_14)));
            aThing.setTextExtra15(cursor.getString(cursor.getColumnIndex(TEXT_FIELD_15)));
            aThing.setTextExtra16(cursor.getString(cursor.getColumnIndex(TEXT_FIELD_16)));
            aThing.setTextExtra17(cursor.getString(cursor.getColumnIndex(TEXT_FIELD_17)));
            aThing.setTextExtra18(cursor.getString(cursor.getColumnIndex(TEXT_FIELD_18)));
            aThing.setTextExtra19(cursor.getString(cursor.getColumnIndex(TEXT_FIELD_19)));
            aThing.setTextExtra20(cursor.getString(cursor.getColumnIndex(TEXT_FIELD_20)));
            aThing.setIntExtra1(cursor.getInt(cursor.getColumnIndex(INT_FIELD_1)));
            aThing.setIntExtra2(cursor.getInt(cursor.getColumnIndex(INT_FIELD_2)));
            aThing.setIntExtra3(cursor.getInt(cursor.getColumnIndex(INT_FIELD_3)));
            aThing.setIntExtra4(cursor.getInt(cursor.getColumnIndex(INT_FIELD_4)));
            aThing.setIntExtra5(cursor.getInt(cursor.getColumnIndex(INT_FIELD_5)));
            // The real columns are read with getFloat, so a value stored by SQLite at double
            // precision is narrowed to float here.
            aThing.setaFloat1(cursor.getFloat(cursor.getColumnIndex(FLOAT_FIELD_1)));
            aThing.setaFloat2(cursor.getFloat(cursor.getColumnIndex(FLOAT_FIELD_2)));
        } catch (Exception e) {
            // Any exception from a lookup or a getter, such as a missing column, becomes one
            // ReadCursorException. The key given to checkPkey is the one read from this row, or
            // whatever the new object held if reading _id itself failed.
            ReadCursorException myException = new ReadCursorException("Error cursor read");
            myException.checkPkey(aThing.getPrimaryKey());
            // The ECnst.CODE_READ_CURSOR code lets the log tell a single bad row apart from a
            // failed query, which getListOfData logs under ECnst.CODE_MAIN_QUERY.
            myException.setCode(ECnst.CODE_READ_CURSOR);
            throw myException;
        }
        return aThing;
    }

    private ContentValues loadCv(GenericDatabaseData6 aThing) {
        // The primary key is left out, so insert lets SQLite assign the next autoincrement key and
        // update never rewrites _id. All other 33 columns are always put, so every update
        // overwrites each of them with the object's current values, nulls included.
        ContentValues cv = new ContentValues();
        cv.put(DATE, aThing.getDate());
        cv.put(FKEY_FAMILY_MEMBER, aThing.getFkeyFamilyMember());
        cv.put(FKEY_PHYSICIAN, aThing.getFkeyPhysician());
        cv.put(FKEY_FACILITY, aThing.getFkeyFacility());
        cv.put(FKEY_FIELD_1, aThing.getFkeyExtra1());
        cv.put(FKEY_FIELD_2, aThing.getFkeyExtra2());
        cv.put(TEXT_FIELD_1, aThing.getTextExtra1());
        cv.put(TEXT_FIELD_2, aThing.getTextExtra2());
        cv.put(TEXT_FIELD_3, aThing.getTextExtra3());
        cv.put(TEXT_FIELD_4, aThing.getTextExtra4());
        cv.put(TEXT_FIELD_5, aThing.getTextExtra5());
        cv.put(TEXT_FIELD_6, aThing.getTextExtra6());
        cv.put(TEXT_FIELD_7, aThing.getTextExtra7());
        cv.put(TEXT_FIELD_8, aThing.getTextExtra8());
        cv.put(TEXT_FIELD_9, aThing.getTextExtra9());
        cv.put(TEXT_FIELD_10, aThing.getTextExtra10());
        cv.put(TEXT_FIELD_11, aThing.getTextExtra11());
        cv.put(TEXT_FIELD_12, aThing.getTextExtra12());
        cv.put(TEXT_FIELD_13, aThing.getTextExtra13());
        cv.put(TEXT_FIELD_14, aThing.getTextExtra14());
        cv.put(TEXT_FIELD_15, aThing.getTextExtra15());
        cv.put(TEXT_FIELD_16, aThing.getTextExtra16());
        cv.put(TEXT_FIELD_17, aThing.getTextExtra17());
        cv.put(TEXT_FIELD_18, aThing.getTextExtra18());
        cv.put(TEXT_FIELD_19, aThing.getTextExtra19());
        cv.put(TEXT_FIELD_20, aThing.getTextExtra20());
        cv.put(INT_FIELD_1, aThing.getIntExtra1());
        cv.put(INT_FIELD_2, aThing.getIntExtra2());
        cv.put(INT_FIELD_3, aThing.getIntExtra3());
        cv.put(INT_FIELD_4, aThing.getIntExtra4());
        cv.put(INT_FIELD_5, aThing.getIntExtra5());
        cv.put(FLOAT_FIELD_1, aThing.getaFloat1());
        cv.put(FLOAT_FIELD_2, aThing.getaFloat2());
        return cv;
    }

    private Cursor query(String whereClause){
        // A null column list selects every column and a null where clause selects every row. The
        // clause is used as raw SQL with no selection arguments, so it must be a complete
        // condition.
        return db.query(DATABASE_TABLE_TEMPLATE, null, whereClause, null, null, null, null);
    }

    public int deleteByPkey(int pkeyToDelete) {
        // Builds a condition such as "_id = 42" from the int. Returns the number of rows deleted,
        // 0 when no row has that key.
        String whereClause = PRIMARY_KEY + " = " + pkeyToDelete;
        return db.delete(DATABASE_TABLE_TEMPLATE, whereClause, null);
    }

    public int deleteByFamily(int pkeyToDelete) {
        // The parameter is matched against the family member column, not the primary key, so every
        // row for that member is removed; for example 7 gives "fkey_family_member = 7".
        String whereClause = FKEY_FAMILY_MEMBER + " = " + pkeyToDelete;
        return db.delete(DATABASE_TABLE_TEMPLATE, whereClause, null);
    }

    public int deleteWhere(String whereClause) {
        // The clause is used as given; a null clause deletes every row in the table.
        return db.delete(DATABASE_TABLE_TEMPLATE, whereClause, null);
    }

    public ArrayList<GenericDatabaseData6> getListOfData(String whereClause) {
        // An empty list comes back both when no row matches and when the query itself fails; the
        // two cases differ only in what is passed to ErrorUtil.logError.
        ArrayList<GenericDatabaseData6> listOfData = new ArrayList<>();
        // Clears the shared static error log at the start of every read, so entries from any
        // earlier call are dropped before this call adds its own.
        ErrorUtil.errorLog.clear();
        Cursor cursor = null;
        try {
            cursor = query(whereClause);
            // The count check and moveToFirst both guard an empty result, which leaves the list
            // empty without entering the loop.
            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        try {
                            // A row that fails to read is logged and skipped and the loop goes on,
                            // so the list can hold fewer objects than the cursor has rows.
                            listOfData.add(extractData(cursor));
                        } catch (ReadCursorException rce) {
                            ErrorUtil.logError(rce.getCode(), ECnst.TYPE_EXCEPTION_FIRED, rce.isLog(), rce.getMsg1(), rce.getData());
                        }
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            // Any other failure, such as a bad where clause or a null handle, ends the walk. Rows
            // already added are kept, and the error is logged with INVALID_PKEY because no single
            // row is at fault.
            ErrorUtil.logError(ECnst.CODE_MAIN_QUERY, ECnst.TYPE_EXCEPTION_FIRED, false, "Query Error", INVALID_PKEY);
        }
        // The cursor is closed on both the normal path and the caught-exception path; it is still
        // null if query threw.
        if (cursor != null) {
            cursor.close();
        }
        return listOfData;
    }

    public long insert(GenericDatabaseData6 aThing){
        ContentValues cv = loadCv(aThing);
        // Returns the row id SQLite assigns, which equals the new _id because _id is an integer
        // primary key, or -1 if the insert fails.
        return db.insert(DATABASE_TABLE_TEMPLATE, null, cv);
    }

    public int update(GenericDatabaseData6 aThing){
        ContentValues cv = loadCv(aThing);
        // The object's own primary key selects the row. Returns the number of rows changed, 0 when
        // that key is not in the table.
        String whereClause = PRIMARY_KEY + " = " + aThing.getPrimaryKey();
        return db.update(DATABASE_TABLE_TEMPLATE, cv, whereClause, null);
    }

    public int update(GenericDatabaseData6 aThing, String whereClause){
        ContentValues cv = loadCv(aThing);
        // Writes the same full set of values into every row the caller's clause matches, so
        // several matched rows become identical apart from _id; a null clause updates every row.
        return db.update(DATABASE_TABLE_TEMPLATE, cv, whereClause, null);
    }

}
