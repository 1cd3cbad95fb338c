/*
 * Stores family history entries in one SQLite table reached through a handle from a
 * package-private constructor; each entry is tied to a family member key and a relation key. Drop
 * and create statements let the caller rebuild the table, and the create statement's "if not
 * exists" means a repeat run leaves an existing table alone. loadCv and extractData cover every
 * column, including the spare text and integer fields, so those values are written and read back.
 * getListOfData reads matching rows and logs unreadable ones to the shared ErrorUtil log instead
 * of throwing. The delete, insert and update methods build raw where clauses from keys.
 */
package data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import constants.ECnst;

import exceptions.ReadCursorException;

import java.util.ArrayList;

import model.FamilyHistoryRecord;

import utility.ErrorUtil;

/* FamilyHistoryRecord Table
 * Holds conditions of family members, with the relation, date of diagnosis
 * and outcome, that would be significant for others to consider.
 */

public class FamilyHistoryTable {

    private static final String PRIMARY_KEY = "_id";
    public static final String FKEY_FAMILY_MEMBER = "fkey_family_member";
    private static final String FKEY_RELATION = "fkey_relation";
    private static final String CONDITION = "condition";
    private static final String DATEDX = "datedx";
    private static final String OUTCOME = "outcome";
    private static final String TEXT_FIELD_1 = "text_field1";
    private static final String TEXT_FIELD_2 = "text_field2";
    private static final String INT_FIELD_1 = "int_field1";
    private static final String INT_FIELD_2 = "int_field2";
    private static final String DATABASE_TABLE_TEMPLATE = "tbl_familyhistory";
    /**
     * Passed to the error log as the record key when a whole query fails, since no single row is
     * at fault.
     */
    private static final int INVALID_PKEY = -1;
    /**
     * Every call shares this handle, and the class never opens or closes it.
     */
    private SQLiteDatabase db;
    /**
     * Drops the table and its rows; run CREATE_TABLE_FAMILY_HISTORY after it to rebuild an empty
     * table.
     */
    static final String DROP_TABLE_FAMILY_HISTORY = "drop table if exists " + DATABASE_TABLE_TEMPLATE + ";";


    static final String CREATE_TABLE_FAMILY_HISTORY = "create table if not exists " + DATABASE_TABLE_TEMPLATE +
            "(" + PRIMARY_KEY + " integer primary key autoincrement, " +
            FKEY_FAMILY_MEMBER + " integer, " +
            FKEY_RELATION + " integer, " +
            CONDITION + " text, " +
            DATEDX + " text, " +
            OUTCOME + " text, " +
            TEXT_FIELD_1+ " text, " +
            TEXT_FIELD_2+ " text, " +
            INT_FIELD_1+ " integer,  " +
            INT_FIELD_2+ " integer  " +
            ");";

    FamilyHistoryTable (SQLiteDatabase database) {
        db = database;
    }

    /**
     * Reads the current row into a new record. Any read failure, such as a missing column, becomes
     * a ReadCursorException carrying CODE_READ_CURSOR and the key read so far, so the caller skips
     * only this row.
     */
    private FamilyHistoryRecord extractData(Cursor cursor) throws ReadCursorException {
        FamilyHistoryRecord familyHistoryRecord = new FamilyHistoryRecord();
        try {
            familyHistoryRecord.setPrimaryKey(cursor.getInt(cursor.getColumnIndex(PRIMARY_KEY)));
            familyHistoryRecord.setFkeyFamilyMember(cursor.getInt(cursor.getColumnIndex(FKEY_FAMILY_MEMBER)));
            familyHistoryRecord.setFkeyRelation(cursor.getInt(cursor.getColumnIndex(FKEY_RELATION)));
            familyHistoryRecord.setCondition(cursor.getString(cursor.getColumnIndex(CONDITION)));
            familyHistoryRecord.setDateDx(cursor.getString(cursor.getColumnIndex(DATEDX)));
            familyHistoryRecord.setOutcome(cursor.getString(cursor.getColumnIndex(OUTCOME)));
            familyHistoryRecord.setTextExtra1(cursor.getString(cursor.getColumnIndex(TEXT_FIELD_1)));
            familyHistoryRecord.setTextExtra2(cursor.getString(cursor.getColumnIndex(TEXT_FIELD_2)));
            familyHistoryRecord.setIntExtra1(cursor.getInt(cursor.getColumnIndex(INT_FIELD_1)));
            familyHistoryRecord.setIntExtra2(cursor.getInt(cursor.getColumnIndex(INT_FIELD_2)));
        } catch (Exception e) {
            ReadCursorException readCursorException = new ReadCursorException("Error cursor read");
            readCursorException.checkPkey(familyHistoryRecord.getPrimaryKey());
            readCursorException.setCode(ECnst.CODE_READ_CURSOR);
            throw readCursorException;
        }
        return familyHistoryRecord;
    }


    /**
     * Leaves out _id, so inserts get a key from SQLite and updates keep the existing one.
     */
    private ContentValues loadCv (FamilyHistoryRecord familyHistoryRecord) {
        ContentValues cv = new ContentValues();

        // add fields from familyHistory form
        cv.put(FKEY_FAMILY_MEMBER, familyHistoryRecord.getFkeyFamilyMember());
        cv.put(FKEY_RELATION, familyHistoryRecord.getFkeyRelation());
        cv.put(CONDITION, familyHistoryRecord.getCondition());
        cv.put(DATEDX, familyHistoryRecord.getDateDx());
        cv.put(OUTCOME, familyHistoryRecord.getOutcome());
        cv.put(TEXT_FIELD_1, familyHistoryRecord.getTextExtra1());
        cv.put(TEXT_FIELD_2, familyHistoryRecord.getTextExtra2());
        cv.put(INT_FIELD_1, familyHistoryRecord.getIntExtra1());
        cv.put(INT_FIELD_2, familyHistoryRecord.getIntExtra2());
        return cv;
    }

    /**
     * A null clause selects every row.
     */
    private Cursor query(String whereClause) {
        return db.query(DATABASE_TABLE_TEMPLATE, null, whereClause, null, null, null, null);
    }


    /**
     * Removes all history entries of one family member and returns the count removed. For example,
     * id 5 deletes the rows where fkey_family_member = 5.
     */
    public int deleteByFamily(int id) {
        String whereClause = FKEY_FAMILY_MEMBER + " = " + id;
        return db.delete(DATABASE_TABLE_TEMPLATE, whereClause, null);
    }

    public int deleteByPkey(int pkey) {
        String whereClause = PRIMARY_KEY + " = " + pkey;
        return db.delete(DATABASE_TABLE_TEMPLATE, whereClause, null);
    }


    /**
     * The clause is raw SQL with no bind arguments, and with a null clause SQLite deletes every
     * row.
     */
    public int deleteWhere(String whereClause) {
        return db.delete(DATABASE_TABLE_TEMPLATE, whereClause, null);
    }


    public ArrayList<FamilyHistoryRecord> getListOfData(String whereClause) {
        ArrayList<FamilyHistoryRecord> list = new ArrayList<FamilyHistoryRecord>();
        // Clears the shared static error log so that afterwards it reflects only this call.
        ErrorUtil.errorLog.clear();
        Cursor cursor = null;
        try {
            cursor = query(whereClause);
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                do {
                    try {
                        FamilyHistoryRecord familyHistoryRecord = extractData(cursor);
                        list.add(familyHistoryRecord);
                    } catch (ReadCursorException readCursorException) {
                        // Unreadable rows are logged and skipped, so the list may be shorter than
                        // the cursor's row count.
                        ErrorUtil.logError(readCursorException.getCode(), ECnst.TYPE_EXCEPTION_FIRED,
                                readCursorException.isLog(), readCursorException.getMsg1(), readCursorException.getData());
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // Other failures are logged with CODE_MAIN_QUERY and INVALID_PKEY, and rows read
            // before them are still returned.
            ErrorUtil.logError(ECnst.CODE_MAIN_QUERY, ECnst.TYPE_EXCEPTION_FIRED, false, "Query Error", INVALID_PKEY);
        }
        // Also reached after a caught failure, so the cursor is closed on those paths too.
        if (cursor != null) {
            cursor.close();
        }
        return list;
    }

    /**
     * Returns the new row id, or -1 when SQLite cannot insert the row.
     */
    public long insert(FamilyHistoryRecord familyHistoryRecord) {
        ContentValues insertValues = loadCv (familyHistoryRecord);
        return db.insert(DATABASE_TABLE_TEMPLATE, null, insertValues);
    }

    public int update(FamilyHistoryRecord familyHistoryRecord) {
        ContentValues insertValues = loadCv (familyHistoryRecord);
        // Targets the row by the record's own key. Returns the number of rows changed, which is 0
        // when none matches.
        String whereClause = PRIMARY_KEY + " = " + familyHistoryRecord.getPrimaryKey();
        return db.update(DATABASE_TABLE_TEMPLATE, insertValues, whereClause, null);
    }

    /**
     * Writes the same values to every row matching whereClause, so a broad clause changes many
     * records at once.
     */
    public int update(FamilyHistoryRecord familyHistoryRecord, String whereClause) {
        ContentValues insertValues = loadCv (familyHistoryRecord);
        return db.update(DATABASE_TABLE_TEMPLATE, insertValues, whereClause, null);
    }
}
