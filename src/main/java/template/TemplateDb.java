/*
 * Maps rows of one SQLite table to DatabaseData objects and back, using a database handle given at
 * construction. Writes go through loadCv, which copies every column except _id into ContentValues,
 * so insert lets autoincrement assign the key and the update methods leave the key unchanged.
 * Reads go through query; getListOfData then walks the cursor and calls extractData for each row,
 * logging row and query failures to ErrorUtil instead of throwing. Where clauses are plain SQL
 * strings, either built from numbers or passed in by callers, and null means every row.
 */
package template;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import constants.ECnst;

import exceptions.ReadCursorException;

import java.util.ArrayList;

import utility.ErrorUtil;

public class TemplateDb  {

    private static final String DATABASE_TABLE_TEMPLATE = "tbl_template";

    private SQLiteDatabase db;

    /**
     * Creates the table with eleven columns whose numbered comments give their positions. "if not
     * exists" makes repeated runs harmless, but it also means a changed definition reaches an
     * existing table only after DROP_TABLE_TEMPLATE has run. Both statements are package-private,
     * so only classes in package template can run them.
     */
    static final String CREATE_TABLE_TEMPLATE =
            "create table if not exists " + DATABASE_TABLE_TEMPLATE + "(" +
                    "_id integer primary key autoincrement, " +   // 0     dummy data base record number
                    "date text, " +                             // 1
                    "fkey_family_member integer, " +                // 2     dummy foreign key
                    "fkey_physician integer, " +                    // 3     dummy foreign key
                    "fkey_facility integer, " +                     // 4     dummy foreign key
                    "fkey_extra1 integer, " +                       // 5     keep for future use
                    "fkey_extra2 integer, " +                       // 6     keep for future use
                    "text_extra1 text, " +                       // 7     keep for future use
                    "text_extra2 text, " +                       // 8     keep for future use
                    "int_extra1 integer,  " +                        // 9     keep for future use
                    "int_extra2 integer " +                         // 10     keep for future use
                    ");";

    static final String DROP_TABLE_TEMPLATE =
            "drop table if exists " + DATABASE_TABLE_TEMPLATE + ";";

    /**
     * Logged as the row key when the whole query fails in getListOfData, because no single row is
     * known then.
     */
    private static final int INVALID_PKEY = -1;

    private static final String PRIMARY_KEY = "_id";
    private static final String DATE = "date";
    /**
     * Each of these names must match a column in CREATE_TABLE_TEMPLATE, since extractData and
     * loadCv find columns by these strings. This is the only public one, so it is the column that
     * outside code can name in a where fragment.
     */
    public static final String FKEY_FAMILY_MEMBER = "fkey_family_member";
    private static final String FKEY_PHYSICIAN = "fkey_physician";
    private static final String FKEY_FACILITY = "fkey_facility";
    private static final String FKEY_EXTRA_1 = "fkey_extra1";
    private static final String FKEY_EXTRA_2 = "fkey_extra2";
    private static final String TEXT_EXTRA_1 = "text_extra1";
    private static final String TEXT_EXTRA_2 = "text_extra2";
    private static final String INT_EXTRA_1 = "int_extra1";
    private static final String INT_EXTRA_2 = "int_extra2";

    /**
     * Every later call uses this handle; nothing in this class opens or closes it.
     */
    TemplateDb(SQLiteDatabase db) {
        this.db = db;
    }

    /**
     * Builds the clause by joining the number into the SQL, so 7 gives "fkey_family_member = 7".
     * Returns how many rows were removed, or 0 when none match.
     */
    private int deleteByFamily(int familyMember) {
        String where = FKEY_FAMILY_MEMBER + " = "+ familyMember;
        int numberDeleted = db.delete(DATABASE_TABLE_TEMPLATE, where, null);

        return numberDeleted;
    }

    private int deleteByPkey(int pkey) {
        String where = PRIMARY_KEY + " = "+ pkey;
        int numberDeleted = db.delete(DATABASE_TABLE_TEMPLATE, where, null);

        return numberDeleted;
    }

    /**
     * The clause is passed through unchanged; with null, SQLiteDatabase.delete removes every row.
     */
    private int deleteWhere(String where) {
        int numberDeleted = db.delete(DATABASE_TABLE_TEMPLATE, where, null);

        return numberDeleted;
    }

    /**
     * Looks up each column by name, so the order of columns in the cursor does not matter. Any
     * exception while reading becomes a ReadCursorException with code CODE_READ_CURSOR, carrying
     * whatever primary key was set before the failure.
     */
    private DatabaseData extractData(Cursor cursor) throws ReadCursorException {
        DatabaseData tempData = new DatabaseData();
        try {
            tempData.setPrimaryKey(cursor.getInt(cursor.getColumnIndex(PRIMARY_KEY)));
            tempData.setDate(cursor.getString(cursor.getColumnIndex(DATE)));
            tempData.setFkeyFamilyMember(cursor.getInt(cursor.getColumnIndex(FKEY_FAMILY_MEMBER)));
            tempData.setFkeyPhysician(cursor.getInt(cursor.getColumnIndex(FKEY_PHYSICIAN)));
            tempData.setFkeyFacility(cursor.getInt(cursor.getColumnIndex(FKEY_FACILITY)));
            tempData.setFkeyExtra1(cursor.getInt(cursor.getColumnIndex(FKEY_EXTRA_1)));
            tempData.setFkeyExtra2(cursor.getInt(cursor.getColumnIndex(FKEY_EXTRA_2)));
            tempData.setTextExtra1(cursor.getString(cursor.getColumnIndex(TEXT_EXTRA_1)));
            tempData.setTextExtra2(cursor.getString(cursor.getColumnIndex(TEXT_EXTRA_2)));
            tempData.setIntExtra1(cursor.getInt(cursor.getColumnIndex(INT_EXTRA_1)));
            tempData.setIntExtra2(cursor.getInt(cursor.getColumnIndex(INT_EXTRA_2)));
        } catch (Exception e) {
            ReadCursorException readError = new ReadCursorException("Error cursor read");
            readError.checkPkey(tempData.getPrimaryKey());
            readError.setCode(ECnst.CODE_READ_CURSOR);
            throw readError;
        }
        return tempData;
    }

    /**
     * Returns the new row ID from SQLiteDatabase.insert, or -1 if the insert failed.
     */
    private long insert(DatabaseData patient) {
        ContentValues cv = loadCv(patient);

        long pkey = db.insert(DATABASE_TABLE_TEMPLATE, null, cv);
        return pkey;
    }

    private ContentValues loadCv(DatabaseData data) {
        ContentValues cv = new ContentValues();

        cv.put(DATE,data.getDate());
        cv.put(FKEY_FAMILY_MEMBER, data.getFkeyFamilyMember());
        cv.put(FKEY_PHYSICIAN, data.getFkeyPhysician());
        cv.put(FKEY_FACILITY, data.getFkeyFacility());
        cv.put(FKEY_EXTRA_1, data.getFkeyExtra1());
        cv.put(FKEY_EXTRA_2, data.getFkeyExtra2());
        cv.put(TEXT_EXTRA_1, data.getTextExtra1());
        cv.put(TEXT_EXTRA_2, data.getTextExtra2());
        cv.put(INT_EXTRA_1, data.getIntExtra1());
        cv.put(INT_EXTRA_2, data.getIntExtra2());

        return cv;
    }

    /**
     * A null column list returns all columns, and a null where returns every row.
     */
    private Cursor query(String where) {
        return db.query(DATABASE_TABLE_TEMPLATE, null,
                where, null, null, null, null);
    }

    /**
     * Clears ErrorUtil.errorLog first, then collects one DatabaseData per row. A row that fails in
     * extractData is logged and skipped, so with three rows where the second fails, the list holds
     * two and one error is logged. A query failure logs CODE_MAIN_QUERY with INVALID_PKEY and
     * returns what was collected so far. An empty result gives an empty list with nothing logged.
     */
    public ArrayList<DatabaseData> getListOfData(String whereFragment) {
        ArrayList<DatabaseData> listOfPatients = new ArrayList<DatabaseData>();
        ErrorUtil.errorLog.clear();
        Cursor cursor = null;
        try {
            cursor = query(whereFragment);
            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        try {
                            DatabaseData tempData = extractData(cursor);
                            listOfPatients.add(tempData);
                        } catch (ReadCursorException exception) {
                            ErrorUtil.logError(exception.getCode(), ECnst.TYPE_EXCEPTION_FIRED, exception.isLog(), exception.getMsg1(), exception.getData());
                        }
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception exception) {
            ErrorUtil.logError(ECnst.CODE_MAIN_QUERY, ECnst.TYPE_EXCEPTION_FIRED, false, "Query Error", INVALID_PKEY);
        }
        // Reached both after the normal path and after a caught exception, so the cursor is closed
        // either way.
        if (!(cursor == null)) {
            cursor.close();
        }

        return listOfPatients;
    }

    /**
     * Overwrites every non-key column of the row whose _id equals newData's key. Returns the
     * number of rows changed, which is 0 if no row has that key.
     */
    public int update(DatabaseData newData) {
        ContentValues cv = loadCv(newData);

        String where = PRIMARY_KEY+ " = " + newData.getPrimaryKey();

        int numberRecordsChanged = db.update(DATABASE_TABLE_TEMPLATE, cv, where, null);

        return numberRecordsChanged;
    }

    /**
     * Every row matching the clause gets the same values from newData; a null clause applies them
     * to the whole table.
     */
    public int update(DatabaseData newData, String where) {
        ContentValues cv = loadCv(newData);

        int numberRecordsChanged = db.update(DATABASE_TABLE_TEMPLATE, cv, where, null);

        return numberRecordsChanged;
    }
}
