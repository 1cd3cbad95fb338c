package data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import constants.ECnst;

import exceptions.ReadCursorException;

import java.util.ArrayList;

import model.PhysicianFamily;

import utility.ErrorUtil;

/** Physician family table.
 * <dl>
 * <dt><b>Purpose:</b>
 * <dd> This class allows transfer of data to and from the database.class
 * <dt><b>Description:</b></dt>
 * <dd> For use with Android.
 * </dl>
 */
public class PhysicianFamilyTable {
    private final static int INVALID_PKEY = -1;

    /** Primary key field */
    private static final String PRIMARY_KEY = "_id";
    /** Foreign key field */
    public static final String FKEY_FAMILY_MEMBER = "fkey_family_member";
    /** Foreign key field */
    private static final String FKEY_PHYSICIAN = "fkey_physician";

    // TABLE NAMES
    private static final String DATABASE_TABLE_TEMPLATE = "tbl_physician_family";

    static final String CREATE_TABLE_PHY_FAMILY = "create table if not exists "
            + DATABASE_TABLE_TEMPLATE + "(_id integer primary key autoincrement, "
            + FKEY_FAMILY_MEMBER + " integer, " + FKEY_PHYSICIAN
            + " integer );";
    static final String DROP_TABLE_PHY_FAMILY = "drop table if exists " + DATABASE_TABLE_TEMPLATE + ";";

    private SQLiteDatabase db;


    PhysicianFamilyTable(SQLiteDatabase db) {
        this.db = db;
    }

    /**
     * Extract data from cursor.
     *
     * @param cursor cursor
     * @return PhysicianFamily data
     * @throws ReadCursorException exception
     *
     */
    private PhysicianFamily extractData (Cursor cursor) throws ReadCursorException {

        PhysicianFamily rec = new PhysicianFamily();
        try {
            rec.setPrimaryKey(cursor.getInt(cursor.getColumnIndex(PRIMARY_KEY)));
            rec.setFkeyFamilyMember(cursor.getInt(cursor.getColumnIndex(FKEY_FAMILY_MEMBER)));
            rec.setFkeyPhysician(cursor.getInt(cursor.getColumnIndex(FKEY_PHYSICIAN)));
            return rec;
        } catch (Exception e) {
            ReadCursorException ex =
                    new ReadCursorException("Error cursor read");
            ex.checkPkey(rec.getPrimaryKey());
            ex.setCode(ECnst.CODE_READ_CURSOR);
            throw ex;
        }

    }

    /**
     * Load up the content values 'values'
     * with the data elements for the object 'rec'.
     *
     * @param rec Object data to load
     * @return ContentValues load of data from the data object 'rec'
     * @see ContentValues
     *
     */
    private ContentValues loadCv(PhysicianFamily rec) {

        ContentValues values = new ContentValues();

        values.put(FKEY_FAMILY_MEMBER, rec.getFkeyFamilyMember());
        values.put(FKEY_PHYSICIAN, rec.getFkeyPhysician());

        return values;
    }


    /**
     * @param whereClause SELECT ARGUMENT
     * @return cursor
     */
    private Cursor query(String whereClause) {
        return db.query(DATABASE_TABLE_TEMPLATE, null, whereClause, null, null, null, null);
    }

    /**
     * Delete PhysicianFamily entry through family
     * @return number of rows deleted
     *
     */
    public int deleteByFamily(int family) {
        String where = FKEY_FAMILY_MEMBER + " = " + family;
        return db.delete(DATABASE_TABLE_TEMPLATE, where, null);
    }

    /**
     * Delete PhysicianFamily entry through pkey
     * @return number of rows deleted
     *
     */
    public int deleteByPkey(int pkey) {
        String where = PRIMARY_KEY + " = " + pkey;
        return db.delete(DATABASE_TABLE_TEMPLATE, where, null);
    }

    /**
     * Delete PhysicianFamily entries with clause
     * @param where SELECT ARGUMENT
     *
     */
    public int deleteWhere(String where) {
        return db.delete(DATABASE_TABLE_TEMPLATE, where, null);
    }

    /**
     * Retrieve list of PhysicianFamily items.
     * <p>
     * Create a list of PhysicianFamily data.
     * </p>
     *
     * @param where SELECT ARGUMENT
     * @return list of data
     * @see ArrayList
     *
     */
    public ArrayList<PhysicianFamily> getListOfData(String where) {
        Cursor cursor = null;

        ArrayList<PhysicianFamily> list = new ArrayList<>();
        ErrorUtil.errorLog.clear();

        try {
            cursor = query(where);
            if (cursor != null
                    && cursor.getCount() > 0
                    && cursor.moveToFirst()) {
                do {
                    try {
                        list.add(extractData(cursor));
                    } catch (ReadCursorException e) {
                        ErrorUtil.logError(e.getCode(),
                                ECnst.TYPE_EXCEPTION_FIRED,
                                e.isLog(),
                                e.getMsg1(),
                                e.getData());
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            ErrorUtil.logError(ECnst.CODE_MAIN_QUERY, ECnst.TYPE_EXCEPTION_FIRED, false, "Query Error", INVALID_PKEY);
        }

        if (cursor != null) {
            cursor.close();
        }

        return list;
    }

    /**
     * Insert data into the data set
     * @param rec data object containing the data to be inserted
     * @return result of insert
     */
    public long insert(PhysicianFamily rec) {

        ContentValues values = loadCv(rec);
        return db.insert(DATABASE_TABLE_TEMPLATE, null, values);
    }

    /**
     * Update data in the database
     * @param rec PhysicianFamily Object to fill row data
     * @return number of rows updated
     *
     */
    public int update(PhysicianFamily rec) {

        ContentValues values = loadCv(rec);
        String where = PRIMARY_KEY + " = " + rec.getPrimaryKey();

        return db.update(DATABASE_TABLE_TEMPLATE, values, where, null);
    }

    /**
     * Update data in the database
     * @param rec PhysicianFamily Object to fill row data
     * @param where SELECT ARGUMENT
     * @return number of rows updated
     *
     */
    public int update(PhysicianFamily rec, String where) {

        ContentValues values = loadCv(rec);

        return db.update(DATABASE_TABLE_TEMPLATE, values, where, null);
    }
  }
