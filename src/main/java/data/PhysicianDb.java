/*
 * Stores Physician objects as rows of the physician table, in the same way as the medication
 * store. loadCv builds the values for insert and update, one of three private queries feeds
 * readPhysicianCursor, and failures go to the shared ErrorUtil log, which every query clears
 * first. Nothing here touches medication rows that point at a physician; MedsDb.updateForeignKey
 * handles that.
 */
package data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import constants.ECnst;

import exceptions.ReadCursorException;

import java.util.ArrayList;

import model.Physician;

import utility.ErrorUtil;

/* Physician
 * This table holds the physicians of the family: name, specialty,
 * address and contact details.
 * DatabaseAdapter creates the table.
 */

public class PhysicianDb {
    /**
     * Each constant doubles as a ContentValues key and a getColumnIndex name, so it must match the
     * table exactly.
     */
    private static final String DATABASE_TABLE_PHYSICIAN = "tbl_physician";
    private static final String PHYSICIAN_PID = "pk_id";
    private static final String PREFIX = "prefix";
    private static final String FIRST_NAME = "first_name";
    private static final String MIDDLE_NAME = "middle_name";
    private static final String LAST_NAME = "last_name";
    private static final String SUFFIX = "suffix";
    private static final String SPECIALTY = "specialty";
    private static final String ADDRESS1 = "address1";
    private static final String ADDRESS2 = "address2";
    private static final String CITY = "city";
    private static final String STATE = "state";
    private static final String ZIP = "zipcode";
    private static final String PHONE = "phoneNumber";
    private static final String FAX = "faxNumber";
    private static final String EMAIL = "email";
    private SQLiteDatabase mDb;

    /**
     * Only classes in the data package can construct this, and the handle they pass must already
     * be open.
     */
    PhysicianDb(SQLiteDatabase m) {
        mDb = m;
    }

    /**
     * The primary key is left out, so insert lets the table set it and update keeps the row's key.
     */
    private ContentValues loadCv(Physician physician) {
        ContentValues cv = new ContentValues();
        cv.put(PREFIX, physician.getPrefix());
        cv.put(FIRST_NAME, physician.getFirstName());
        cv.put(MIDDLE_NAME, physician.getMiddleName());
        cv.put(LAST_NAME, physician.getLastName());
        cv.put(SUFFIX, physician.getSuffix());
        cv.put(SPECIALTY, physician.getSpecialty());
        cv.put(ADDRESS1, physician.getAddress1());
        cv.put(ADDRESS2, physician.getAddress2());
        cv.put(CITY, physician.getCity());
        cv.put(STATE, physician.getState());
        cv.put(ZIP, physician.getZipcode());
        cv.put(PHONE, physician.getPhone());
        cv.put(FAX, physician.getFax());
        cv.put(EMAIL, physician.getEmail());
        return cv;
    }

    /**
     * Binds rowNum as text: rowNum 4 gives "pk_id = ?" with "4".
     */
    private Cursor query(int rowNum) {
        String whereClause = PHYSICIAN_PID + " = ?";
        return mDb.query(DATABASE_TABLE_PHYSICIAN, null, whereClause,
                new String[] { String.valueOf(rowNum) }, null, null, null);
    }

    private Cursor queryAll() {
        return mDb.query(DATABASE_TABLE_PHYSICIAN, null, null, null, null, null, null);
    }

    /**
     * The clause is used verbatim with no bound arguments; null matches every row.
     */
    private Cursor queryWhere(String where) {
        return mDb.query(DATABASE_TABLE_PHYSICIAN, null, where, null, null, null, null);
    }

    /**
     * Reads the current row without moving the cursor. A failure becomes a ReadCursorException
     * carrying CODE_READ_CURSOR and the key read so far, which is 0 if pk_id failed.
     */
    private Physician readPhysicianCursor(Cursor cursor) throws ReadCursorException {
        Physician physician = new Physician();
        try {
            physician.setPrimaryKey(cursor.getInt(cursor.getColumnIndex(PHYSICIAN_PID)));
            physician.setPrefix(cursor.getString(cursor.getColumnIndex(PREFIX)));
            physician.setFirstName(cursor.getString(cursor.getColumnIndex(FIRST_NAME)));
            physician.setMiddleName(cursor.getString(cursor.getColumnIndex(MIDDLE_NAME)));
            physician.setLastName(cursor.getString(cursor.getColumnIndex(LAST_NAME)));
            physician.setSuffix(cursor.getString(cursor.getColumnIndex(SUFFIX)));
            physician.setSpecialty(cursor.getString(cursor.getColumnIndex(SPECIALTY)));
            physician.setAddress1(cursor.getString(cursor.getColumnIndex(ADDRESS1)));
            physician.setAddress2(cursor.getString(cursor.getColumnIndex(ADDRESS2)));
            physician.setCity(cursor.getString(cursor.getColumnIndex(CITY)));
            physician.setState(cursor.getString(cursor.getColumnIndex(STATE)));
            physician.setZipcode(cursor.getString(cursor.getColumnIndex(ZIP)));
            physician.setPhone(cursor.getString(cursor.getColumnIndex(PHONE)));
            physician.setFax(cursor.getString(cursor.getColumnIndex(FAX)));
            physician.setEmail(cursor.getString(cursor.getColumnIndex(EMAIL)));
        } catch (Exception e) {
            ReadCursorException readCursorException = new ReadCursorException("Exception read cursor");
            readCursorException.checkPkey(physician.getPrimaryKey());
            readCursorException.setCode(ECnst.CODE_READ_CURSOR);
            throw readCursorException;
        }
        return physician;
    }

    /**
     * Returns the number of rows removed, or 0 when the key is absent.
     */
    public int delete(long pkey) {
        String whereClause = PHYSICIAN_PID + " = ?";
        return mDb.delete(DATABASE_TABLE_PHYSICIAN, whereClause, new String[] { String.valueOf(pkey) });
    }

    public int insert(Physician physician) {
        ContentValues insertValues = loadCv(physician);
        // SQLiteDatabase.insert returns -1 on failure, so a result of -1 here means no row was
        // added.
        return (int) mDb.insert(DATABASE_TABLE_PHYSICIAN, null, insertValues);
    }

    /**
     * all comes first, then a positive rowNum, then the where text; with rowNum 0 and a null where
     * every row comes back. Unreadable rows are logged and skipped, and the list returned is never
     * null.
     */
    public ArrayList<Physician> queryPhysicians(boolean all, int rowNum, String where) {
        ArrayList<Physician> list = new ArrayList<>();
        // Any earlier errors are dropped here, so callers must read the log before starting
        // another query.
        ErrorUtil.errorLog.clear();
        Cursor cursor = null;
        try {
            if (all)
                cursor = queryAll();
            else if (rowNum > 0)
                cursor = query(rowNum);
            else
                cursor = queryWhere(where);
            // moveToFirst is reached only with at least one row, because the do-while body runs
            // before its first test.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    try {
                        Physician physician = readPhysicianCursor(cursor);
                        list.add(physician);
                    } catch (ReadCursorException readCursorException) {
                        ErrorUtil.logError(readCursorException.getCode(), ECnst.TYPE_EXCEPTION_FIRED, readCursorException.isLog(), readCursorException.getMsg1(), readCursorException.getData());
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // This covers a failed query or cursor move; whatever was collected before the failure
            // is still returned.
            ErrorUtil.logError(ECnst.CODE_MAIN_QUERY, ECnst.TYPE_EXCEPTION_FIRED, false, "Query error", ECnst.INVALID_PKEY);
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return list;
    }

    /**
     * Returns the number of rows changed; a Physician whose key is still the default 0 matches
     * only a row with key 0.
     */
    public int update(Physician physician) {
        ContentValues contentValues = loadCv(physician);
        String where = PHYSICIAN_PID + " = ?";
        return mDb.update(DATABASE_TABLE_PHYSICIAN, contentValues, where,
                new String[] { String.valueOf(physician.getPrimaryKey()) });
    }
}
