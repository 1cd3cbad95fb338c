/*
 * Stores facilities in one SQLite table through a handle given to a package-private constructor;
 * each facility has a name, address, phone, fax, email, contact person, notes and type. The create
 * statement must have run on that database first, and because it lacks "if not exists" it fails
 * when the table already exists. loadCv and readFacilityCursor convert between Facility objects
 * and rows. queryfacilities picks all rows, one key or a raw where clause, collects readable rows
 * and logs failures to the shared ErrorUtil log instead of throwing. Delete and update target one
 * row by primary key, and insert adds one row.
 */
package data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import constants.ECnst;

import exceptions.ReadCursorException;

import java.util.ArrayList;

import model.Facility;

import utility.ErrorUtil;

/* Facility
 * This table describes a facility such as a pharmacy, a lab or a hospital,
 * with its address, contact details and type.
 */

public class FacilityDb {
    private static final String DATABASE_TABLE_FACILITY = "tbl_facility";
    private static final String FACILITY_PID = "_id";
    private static final String FACILITY_NAME = "facility_name";
    private static final String ADDRESS1 = "address1";
    private static final String ADDRESS2 = "address2";
    private static final String CITY = "city";
    private static final String STATE = "state";
    private static final String ZIP = "zipcode";
    private static final String PHONE = "phoneNumber";
    private static final String FAX = "faxNumber";
    private static final String EMAIL = "email";
    private static final String NOTES = "notes";
    private static final String CONTACT = "contact";
    private static final String TYPE = "type";
    private static final String FKEY_EXTRA_1 = "fkey_extra_1";
    private static final String FKEY_EXTRA_2 = "fkey_extra_2";
    private static final String INT_EXTRA_1 = "int_extra_1";
    private static final String INT_EXTRA_2 = "int_extra_2";
    private static final String TEXT_EXTRA_1 = "text_extra_1";
    private static final String TEXT_EXTRA_2 = "text_extra_2";
    /**
     * Declares extra integer and text columns that neither loadCv nor readFacilityCursor uses, so
     * they stay null on insert and keep their values on update.
     */
    public static  final String CREATE_FACILITY_TABLE = "create table " + DATABASE_TABLE_FACILITY +
            " (" + FACILITY_PID + " integer primary key autoincrement, " +
            FACILITY_NAME + " text, " +
            ADDRESS1 + " text, " +
            ADDRESS2 + " text, " +
            CITY + " text, " +
            STATE + " text, " +
            ZIP + " text, " +
            PHONE + " text, " +
            FAX + " text, " +
            EMAIL + " text, " +
            NOTES + " text, " +
            CONTACT + " text, " +
            TYPE + " text, " +
            FKEY_EXTRA_1 + " integer," +
            FKEY_EXTRA_2 + " integer," +
            INT_EXTRA_1 + " integer," +
            INT_EXTRA_2 + " integer," +
            TEXT_EXTRA_1 + " text," +
            TEXT_EXTRA_2 + " text" +
            ");";
    /**
     * Every call shares this handle, and the class never opens or closes it.
     */
    private SQLiteDatabase mDb;

    FacilityDb(SQLiteDatabase m) {
        mDb = m;
    }

    /**
     * Leaves out _id, so SQLite assigns it on insert and update never changes it.
     */
    private ContentValues loadCv(Facility mFacility) {
        ContentValues cv = new ContentValues();
        cv.put(FACILITY_NAME, mFacility.getName());
        cv.put(ADDRESS1, mFacility.getAddress1());
        cv.put(ADDRESS2, mFacility.getAddress2());
        cv.put(CITY, mFacility.getCity());
        cv.put(STATE, mFacility.getState());
        cv.put(ZIP, mFacility.getZip());
        cv.put(PHONE, mFacility.getPhone());
        cv.put(FAX, mFacility.getFax());
        cv.put(EMAIL, mFacility.getEmail());
        cv.put(CONTACT, mFacility.getContactPerson());
        cv.put(NOTES, mFacility.getNotes());
        cv.put(TYPE, mFacility.getTypeOfFacility());
        return cv;
    }

    /**
     * Appends the key as text, so rowNum 3 gives "_id = 3".
     */
    private Cursor query(int rowNum) {
        String whereClause = FACILITY_PID + " = " + rowNum;
        return mDb.query(DATABASE_TABLE_FACILITY, null, whereClause, null, null, null, null);
    }

    private Cursor queryAll() {
        return mDb.query(DATABASE_TABLE_FACILITY, null, null, null, null, null, null);
    }


    /**
     * The clause is raw SQL with no bind arguments, and a null clause returns every row.
     */
    private Cursor queryWhere(String where) {
        return mDb.query(DATABASE_TABLE_FACILITY, null, where, null, null, null, null);
    }

    /**
     * Reads the current row into a new Facility. Any read failure, such as a missing column,
     * becomes a ReadCursorException carrying CODE_READ_CURSOR and the primary key read so far,
     * which lets the caller skip only this row.
     */
    private Facility readFacilityCursor(Cursor cursor) throws ReadCursorException {
        Facility facility = new Facility();
        try {
            facility.setPrimaryKey(cursor.getInt(cursor.getColumnIndex(FACILITY_PID)));
            facility.setName(cursor.getString(cursor.getColumnIndex(FACILITY_NAME)));
            facility.setAddress1(cursor.getString(cursor.getColumnIndex(ADDRESS1)));
            facility.setAddress2(cursor.getString(cursor.getColumnIndex(ADDRESS2)));
            facility.setCity(cursor.getString(cursor.getColumnIndex(CITY)));
            facility.setState(cursor.getString(cursor.getColumnIndex(STATE)));
            facility.setZip(cursor.getString(cursor.getColumnIndex(ZIP)));
            facility.setPhone(cursor.getString(cursor.getColumnIndex(PHONE)));
            facility.setFax(cursor.getString(cursor.getColumnIndex(FAX)));
            facility.setEmail(cursor.getString(cursor.getColumnIndex(EMAIL)));
            facility.setContactPerson(cursor.getString(cursor.getColumnIndex(CONTACT)));
            facility.setNotes(cursor.getString(cursor.getColumnIndex(NOTES)));
            facility.setTypeOfFacility(cursor.getString(cursor.getColumnIndex(TYPE)));
        } catch (Exception e) {
            ReadCursorException readCursorException = new ReadCursorException("Exception read cursor");
            readCursorException.checkPkey(facility.getPrimaryKey());
            readCursorException.setCode(ECnst.CODE_READ_CURSOR);
            throw readCursorException;
        }
        return facility;
    }

    /**
     * Returns the number of rows removed, which is 0 when the key is absent.
     */
    public int delete(long pkey) {
        String whereClause = FACILITY_PID + " = " + pkey;
        return mDb.delete(DATABASE_TABLE_FACILITY, whereClause, null);
    }

    /**
     * Returns SQLite's new row id narrowed to int; the id is -1 when the insert fails.
     */
    public int insert(Facility facility) {
        ContentValues insertValues = loadCv(facility);
        return (int) mDb.insert(DATABASE_TABLE_FACILITY, null, insertValues);
    }

    public ArrayList<Facility> queryfacilities(boolean all, int rowNum, String where) {
        ArrayList<Facility> list = new ArrayList<>();
        // Clears the shared static error log so it holds only this call's failures.
        ErrorUtil.errorLog.clear();
        Cursor cursor = null;
        try {
            // all takes precedence, then a rowNum above 0, then where. For example, all false and
            // rowNum 0 with a null where reads every row through queryWhere.
            if (all)
                cursor = queryAll();
            else if (rowNum > 0)
                cursor = query(rowNum);
            else
                cursor = queryWhere(where);
            // A null or empty cursor gives an empty list.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    try {
                        Facility facility = readFacilityCursor(cursor);
                        list.add(facility);
                    } catch (ReadCursorException readCursorException) {
                        // Unreadable rows are logged and skipped, so the list may be shorter than
                        // the row count.
                        ErrorUtil.logError(readCursorException.getCode(), ECnst.TYPE_EXCEPTION_FIRED, readCursorException.isLog(), readCursorException.getMsg1(), readCursorException.getData());
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // Other failures are logged with CODE_MAIN_QUERY, and the rows gathered before them
            // are still returned.
            ErrorUtil.logError(ECnst.CODE_MAIN_QUERY, ECnst.TYPE_EXCEPTION_FIRED, false, "Query error", ECnst.INVALID_PKEY);
        } finally {
            // Runs on every exit path, so the cursor is closed even after a logged failure.
            if (cursor != null)
                cursor.close();
        }
        return list;
    }

    /**
     * Matches by the facility's primary key and writes every mapped column. Returns the number of
     * rows changed, which is 0 when no row has that key.
     */
    public int update(Facility facility) {
        ContentValues contentValues = loadCv(facility);
        String where = FACILITY_PID + " = " + facility.getPrimaryKey();
        return mDb.update(DATABASE_TABLE_FACILITY, contentValues, where, null);
    }
}
