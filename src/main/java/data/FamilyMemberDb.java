/*
 * Reads and writes family-member rows through an SQLiteDatabase handed to the package-private
 * constructor. Insert and update both build their values with loadCv, which maps the ten data
 * fields of a FamilyMember to their columns and leaves the key column out; delete and update
 * address one row by pk_id, bound as an argument. queryFamilyMembers chooses one of three queries,
 * reads each row with readFamilyMemberCursor, skips and logs rows that fail, and closes any cursor
 * it opened.
 */
package data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import constants.ECnst;

import exceptions.ReadCursorException;

import java.util.ArrayList;

import model.FamilyMember;

import utility.ErrorUtil;

/* Family member
 * This table holds the members of the family whose records the app keeps:
 * name, birth date, sex, height, weight and blood type.
 * DatabaseAdapter creates the table.
 */

public class FamilyMemberDb {
    private static final String DATABASE_TABLE_FAMILY_MEMBER = "tbl_family_member";
    private static final String FAMILY_MEMBER_PID = "pk_id";
    private static final String PREFIX = "name_prefix";
    private static final String FIRST_NAME = "first_name";
    private static final String MIDDLE_NAME = "middle_name";
    private static final String LAST_NAME = "last_name";
    private static final String SUFFIX = "name_suffix";
    private static final String BIRTHDATE = "birthdate";
    private static final String SEX = "sex";
    private static final String HEIGHT = "height";
    private static final String WEIGHT = "weight";
    private static final String BLOOD_TYPE = "blood_type";
    /**
     * The handle belongs to whoever builds this class; nothing here opens or closes it.
     */
    private SQLiteDatabase mDb;

    FamilyMemberDb(SQLiteDatabase m) {
        mDb = m;
    }

    /**
     * Leaving pk_id out lets SQLite assign the key on insert and keeps update from changing a
     * row's key.
     */
    private ContentValues loadCv(FamilyMember member) {
        ContentValues cv = new ContentValues();
        cv.put(PREFIX, member.getPrefix());
        cv.put(FIRST_NAME, member.getFirstName());
        cv.put(MIDDLE_NAME, member.getMiddleName());
        cv.put(LAST_NAME, member.getLastName());
        cv.put(SUFFIX, member.getSuffix());
        cv.put(BIRTHDATE, member.getBirthdate());
        cv.put(SEX, member.getSex());
        cv.put(HEIGHT, member.getHeight());
        cv.put(WEIGHT, member.getWeight());
        cv.put(BLOOD_TYPE, member.getBloodType());
        return cv;
    }

    private Cursor query(int rowNum) {
        String whereClause = FAMILY_MEMBER_PID + " = ?";
        // The number is bound as a selection argument rather than pasted into the SQL.
        return mDb.query(DATABASE_TABLE_FAMILY_MEMBER, null, whereClause,
                new String[] { String.valueOf(rowNum) }, null, null, null);
    }

    private Cursor queryAll() {
        return mDb.query(DATABASE_TABLE_FAMILY_MEMBER, null, null, null, null, null, null);
    }

    private Cursor queryWhere(String where) {
        // The clause is used as written, with no bound arguments; a null clause matches every row.
        return mDb.query(DATABASE_TABLE_FAMILY_MEMBER, null, where, null, null, null, null);
    }

    private FamilyMember readFamilyMemberCursor(Cursor cursor) throws ReadCursorException {
        FamilyMember member = new FamilyMember();
        try {
            member.setPrimaryKey(cursor.getInt(cursor.getColumnIndex(FAMILY_MEMBER_PID)));
            member.setPrefix(cursor.getString(cursor.getColumnIndex(PREFIX)));
            member.setFirstName(cursor.getString(cursor.getColumnIndex(FIRST_NAME)));
            member.setMiddleName(cursor.getString(cursor.getColumnIndex(MIDDLE_NAME)));
            member.setLastName(cursor.getString(cursor.getColumnIndex(LAST_NAME)));
            member.setSuffix(cursor.getString(cursor.getColumnIndex(SUFFIX)));
            member.setBirthdate(cursor.getString(cursor.getColumnIndex(BIRTHDATE)));
            member.setSex(cursor.getString(cursor.getColumnIndex(SEX)));
            member.setHeight(cursor.getString(cursor.getColumnIndex(HEIGHT)));
            member.setWeight(cursor.getString(cursor.getColumnIndex(WEIGHT)));
            member.setBloodType(cursor.getString(cursor.getColumnIndex(BLOOD_TYPE)));
        } catch (Exception e) {
            ReadCursorException readCursorException = new ReadCursorException("Exception read cursor");
            readCursorException.checkPkey(member.getPrimaryKey());
            readCursorException.setCode(ECnst.CODE_READ_CURSOR);
            throw readCursorException;
        }
        return member;
    }

    public int delete(long pkey) {
        String whereClause = FAMILY_MEMBER_PID + " = ?";
        // Returns the number of rows removed, 0 when no row has that key.
        return mDb.delete(DATABASE_TABLE_FAMILY_MEMBER, whereClause, new String[] { String.valueOf(pkey) });
    }

    public int insert(FamilyMember member) {
        ContentValues insertValues = loadCv(member);
        // SQLiteDatabase.insert returns the new row id, or -1 on failure, narrowed here to int.
        return (int) mDb.insert(DATABASE_TABLE_FAMILY_MEMBER, null, insertValues);
    }

    /**
     * all wins over the other arguments; otherwise a positive rowNum reads that one row and
     * anything else falls back to where. For example (false, 5, null) reads pk_id 5, while (false,
     * 0, null) passes a null clause and so reads every row.
     */
    public ArrayList<FamilyMember> queryFamilyMembers(boolean all, int rowNum, String where) {
        ArrayList<FamilyMember> list = new ArrayList<>();
        // The shared error log is emptied first, so afterwards it holds only this call's failures.
        ErrorUtil.errorLog.clear();
        Cursor cursor = null;
        try {
            if (all)
                cursor = queryAll();
            else if (rowNum > 0)
                cursor = query(rowNum);
            else
                cursor = queryWhere(where);
            if (cursor != null && cursor.getCount() > 0) {
                // moveToFirst followed by the do-while visits every row once, and the count check
                // keeps an empty result out of the loop.
                cursor.moveToFirst();
                do {
                    try {
                        FamilyMember member = readFamilyMemberCursor(cursor);
                        list.add(member);
                    } catch (ReadCursorException readCursorException) {
                        // A bad row is logged and left out while the loop goes on to the next one.
                        ErrorUtil.logError(readCursorException.getCode(), ECnst.TYPE_EXCEPTION_FIRED, readCursorException.isLog(), readCursorException.getMsg1(), readCursorException.getData());
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // A failure outside row reading returns whatever rows were collected before it,
            // possibly none.
            ErrorUtil.logError(ECnst.CODE_MAIN_QUERY, ECnst.TYPE_EXCEPTION_FIRED, false, "Query error", ECnst.INVALID_PKEY);
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return list;
    }

    public int update(FamilyMember member) {
        ContentValues contentValues = loadCv(member);
        String where = FAMILY_MEMBER_PID + " = ?";
        // Returns the number of rows changed, 0 when the member's key names no row.
        return mDb.update(DATABASE_TABLE_FAMILY_MEMBER, contentValues, where,
                new String[] { String.valueOf(member.getPrimaryKey()) });
    }
}
