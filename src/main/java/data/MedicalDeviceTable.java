/*
 * Maps medical-device records between the MedicalDevice model and the tbl_medical_device SQLite
 * table through a database handle given at construction. Writes go through loadCv, which turns a
 * record into ContentValues keyed by column name, and then into insert or one of the two update
 * forms. Reads go through getListOfData, which runs query and hands each cursor row to
 * extractData. Delete methods either embed a numeric key in a where clause or pass a caller-built
 * clause on unchanged, and the create and drop statements are package-visible for code that builds
 * or rebuilds the table.
 */
package data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import constants.ECnst;

import exceptions.ReadCursorException;

import java.util.ArrayList;

import model.MedicalDevice;

import utility.ErrorUtil;

/************************************************************************
 *
 * This class manages data inserts, updates, gets, deletes and queries for
 * Medical Device. db tableName = tbl_medical_device
 *
 ************************************************************************/
public class MedicalDeviceTable {

    // DB Constants
    //
    private final static String DATABASE_TABLE_TEMPLATE = "tbl_medical_device";

    /**
     * Sent as the data value when getListOfData logs a failure of the whole query, since no single
     * row's key applies then.
     */
    private final static int INVALID_PKEY = -1;

    // table fields
    public final static String FKEY_FAMILY_MEMBER = "fkey_family_member";
    /**
     * Declared integer primary key autoincrement in the schema, so SQLite assigns it on insert and
     * the row id returned by insert is this key.
     */
    private final static String PRIMARY_KEY = "_id";
    private final static String DATE = "date";
    private final static String FKEY_PHYSICIAN = "fkey_physician";
    private final static String FKEY_FACILITY = "fkey_facility";
    private final static String DEVICE_NAME = "device_name";
    private final static String MFG = "mfg";
    private final static String MFG_PHONE = "mfg_phone";
    private final static String MFG_EMAIL = "mfg_email";
    private final static String MFG_WEBSITE = "mfg_website";
    private final static String MODEL_NUM = "model_num";
    private final static String SERIAL_NUM = "serial_num";
    private final static String IMPLANT_DATE = "implant_date";
    private final static String ACQUIRED_DATE = "acquired";
    private final static String WARNING = "warning";
    private final static String NOTE = "note";
    private final static String REASON = "reason";
    private final static String PATH_FRONT = "path_front";
    private final static String PATH_BACK = "path_back";
    private final static String CONTACT = "contact";
    private final static String PHY_PHONE = "phy_phone";
    private final static String FACILITY_PHONE = "facility_phone";
    /**
     * The fkey_field, text_field and int_field columns are generic slots read into and written
     * from the record's Extra1 and Extra2 properties.
     */
    private final static String FKEY_FIELD_1 = "fkey_field1";
    private final static String FKEY_FIELD_2 = "fkey_field2";
    private final static String TEXT_FIELD_1 = "text_field1";
    private final static String TEXT_FIELD_2 = "text_field2";
    private final static String INT_FIELD_1 = "int_field1";
    private final static String INT_FIELD_2 = "int_field2";

    // Database creation sql statement
    //
    static final String CREATE_TABLE_MEDICAL_DEVICE = "create table if not exists "
            + DATABASE_TABLE_TEMPLATE
            + "("
            + PRIMARY_KEY
            + " integer primary key autoincrement, "
            + DATE
            + " text, "
            + FKEY_FAMILY_MEMBER       // used as an int
            + " integer, "
            + FKEY_PHYSICIAN      // used as an int
            + " integer, "
            + FKEY_FACILITY       // used as an int
            + " integer, "

            + DEVICE_NAME
            + " text, "
            + MFG
            + " text, "
            + MFG_PHONE
            + " text, "
            + MFG_EMAIL
            + " text, "
            + MFG_WEBSITE
            + " text, "
            + MODEL_NUM
            + " text, "
            + SERIAL_NUM
            + " text, "
            + IMPLANT_DATE
            + " text, "
            + ACQUIRED_DATE
            + " text, "
            + WARNING
            + " text, "
            + NOTE
            + " text, "
            + REASON
            + " text, "
            + PATH_FRONT
            + " text, "
            + PATH_BACK
            + " text, "
            + CONTACT
            + " text, "
            + PHY_PHONE
            + " text, "
            + FACILITY_PHONE
            + " text, "
            + FKEY_FIELD_1
            + " integer, "
            + FKEY_FIELD_2
            + " integer, "
            + TEXT_FIELD_1
            + " text, "
            + TEXT_FIELD_2
            + " text, "
            + INT_FIELD_1
            + " integer,  "
            + INT_FIELD_2
            + " integer "
            + ");";

    /**
     * Removes the table with all its rows; the create statement beside it uses "if not exists", so
     * running it against a database that already has the table does nothing instead of failing.
     */
    static final String DROP_TABLE_MEDICAL_DEVICE = "drop table if exists "
            + DATABASE_TABLE_TEMPLATE + ";";

    // instance vars
    private SQLiteDatabase db;

    // CONSTRUCTOR
    //
    MedicalDeviceTable(SQLiteDatabase db) {
        // Every method runs against this handle and none opens or closes it, so it must stay open
        // for as long as this object is used.
        this.db = db;
    }
    // END Constructor

    private MedicalDevice extractData(Cursor cursor)  throws ReadCursorException {
        // Copies each column of the cursor's current row into a new MedicalDevice, looking every
        // column up by name so the query's column order does not matter; the caller must already
        // have moved the cursor onto a row.
        MedicalDevice md = new MedicalDevice();

        try {
            md.setPrimaryKey(cursor.getInt(cursor.getColumnIndex(PRIMARY_KEY)));
            md.setDate(cursor.getString(cursor.getColumnIndex(DATE)));
            md.setFkeyFamilyMember(cursor.getInt(cursor.getColumnIndex(FKEY_FAMILY_MEMBER)));
            md.setFkeyPhysician(cursor.getInt(cursor.getColumnIndex(FKEY_PHYSICIAN)));
            md.setFkeyFacility(cursor.getInt(cursor.getColumnIndex(FKEY_FACILITY)));

            md.setDeviceName(cursor.getString(cursor.getColumnIndex(DEVICE_NAME)));
            md.setMfg(cursor.getString(cursor.getColumnIndex(MFG)));
            md.setMfgPhone(cursor.getString(cursor.getColumnIndex(MFG_PHONE)));
            md.setMfgEmail(cursor.getString(cursor.getColumnIndex(MFG_EMAIL)));
            md.setMfgWebsite(cursor.getString(cursor.getColumnIndex(MFG_WEBSITE)));
            md.setModel(cursor.getString(cursor.getColumnIndex(MODEL_NUM)));
            md.setSerialNum(cursor.getString(cursor.getColumnIndex(SERIAL_NUM)));
            md.setImplantDate(cursor.getString(cursor.getColumnIndex(IMPLANT_DATE)));
            md.setAcquiredDate(cursor.getString(cursor.getColumnIndex(ACQUIRED_DATE)));
            md.setWarnings(cursor.getString(cursor.getColumnIndex(WARNING)));
            md.setNotes(cursor.getString(cursor.getColumnIndex(NOTE)));
            md.setReason(cursor.getString(cursor.getColumnIndex(REASON)));
            md.setPathFront(cursor.getString(cursor.getColumnIndex(PATH_FRONT)));
            md.setPathRear(cursor.getString(cursor.getColumnIndex(PATH_BACK)));
            md.setContactName(cursor.getString(cursor.getColumnIndex(CONTACT)));
            md.setPhyPhone(cursor.getString(cursor.getColumnIndex(PHY_PHONE)));
            md.setFacilityPhone(cursor.getString(cursor.getColumnIndex(FACILITY_PHONE)));
            md.setFkeyExtra1(cursor.getInt(cursor.getColumnIndex(FKEY_FIELD_1)));
            md.setFkeyExtra2(cursor.getInt(cursor.getColumnIndex(FKEY_FIELD_2)));
            md.setTextExtra1(cursor.getString(cursor.getColumnIndex(TEXT_FIELD_1)));
            md.setTextExtra2(cursor.getString(cursor.getColumnIndex(TEXT_FIELD_2)));
            md.setIntExtra1(cursor.getInt(cursor.getColumnIndex(INT_FIELD_1)));
            md.setIntExtra2(cursor.getInt(cursor.getColumnIndex(INT_FIELD_2)));

        } catch (Exception e) {
            // Any failure while reading, such as a column the cursor lacks, becomes one
            // ReadCursorException with the read-cursor code and whatever primary key md held at
            // that moment, so the caller can log which row broke.
            ReadCursorException ex = new ReadCursorException("Error cursor read");
            ex.checkPkey(md.getPrimaryKey());
            ex.setCode(ECnst.CODE_READ_CURSOR);
            throw ex;
        }

        return md;

    } // *** END extractData() ***

    private ContentValues loadCv(MedicalDevice object) {

        // Every column except _id is put, so insert lets SQLite assign the key and neither update
        // form can change an existing row's key.
        ContentValues cv = new ContentValues();
        cv.put(DATE, object.getDate());
        cv.put(FKEY_FAMILY_MEMBER, object.getFkeyFamilyMember());
        cv.put(FKEY_PHYSICIAN, object.getFkeyPhysician());
        cv.put(FKEY_FACILITY, object.getFkeyFacility());
        cv.put(DEVICE_NAME, object.getDeviceName());
        cv.put(MFG, object.getMfg());
        cv.put(MFG_PHONE, object.getMfgPhone());
        cv.put(MFG_EMAIL, object.getMfgEmail());
        cv.put(MFG_WEBSITE, object.getMfgWebsite());
        cv.put(MODEL_NUM, object.getModel());
        cv.put(SERIAL_NUM, object.getSerialNum());
        cv.put(IMPLANT_DATE, object.getImplantDate());
        cv.put(ACQUIRED_DATE, object.getAcquiredDate());
        cv.put(WARNING, object.getWarnings());
        cv.put(NOTE, object.getNotes());
        cv.put(REASON, object.getReason());
        cv.put(PATH_FRONT, object.getPathFront());
        cv.put(PATH_BACK, object.getPathRear());
        cv.put(CONTACT, object.getContactName());
        cv.put(PHY_PHONE, object.getPhyPhone());
        cv.put(FACILITY_PHONE, object.getFacilityPhone());
        cv.put(FKEY_FIELD_1, object.getFkeyExtra1());
        cv.put(FKEY_FIELD_2, object.getFkeyExtra2());
        cv.put(TEXT_FIELD_1, object.getTextExtra1());
        cv.put(TEXT_FIELD_2, object.getTextExtra2());
        cv.put(INT_FIELD_1, object.getIntExtra1());
        cv.put(INT_FIELD_2, object.getIntExtra2());

        return cv;
    }

    // QUERY - return cursor object of data
    private Cursor query(String whereClause) {

        // A null column list selects all columns, which extractData needs because it reads each
        // one by name; with no ordering given, rows come back in whatever order SQLite picks, and
        // a null whereClause returns every row.
        return db.query(DATABASE_TABLE_TEMPLATE,
                null,
                whereClause,
                null,
                null,
                null,
                null);
    }

    // DELETE - return int (# of rows)
    public int deleteByFamily(int fkeyFamilyMember) {

        // The int becomes a numeric literal, e.g. 7 gives "fkey_family_member = 7", removing every
        // device row of that family member; the return is the count removed, 0 when none match.
        String whereClause = FKEY_FAMILY_MEMBER
                + " = "
                + fkeyFamilyMember;

        return db.delete(DATABASE_TABLE_TEMPLATE,
                whereClause,
                null);
    }

    public int deleteByPkey(int primaryKey) {

        // Key 12 gives "_id = 12"; since _id is the primary key, this removes at most one row and
        // returns 1 or 0.
        String whereClause = PRIMARY_KEY
                + " = "
                + primaryKey;

        return db.delete(DATABASE_TABLE_TEMPLATE,
                whereClause,
                null);
    }

    /**
     * The clause reaches SQLite as written with no bound arguments, so it must be valid SQL over
     * these column names; per SQLiteDatabase.delete, a null clause removes every row.
     */
    public int deleteWhere (String whereClause) {

        return db.delete(DATABASE_TABLE_TEMPLATE,
                whereClause,
                null);
    }

    // GET LIST OF DATA - return list of data based on search clause
    public ArrayList<MedicalDevice> getListOfData(String whereClause) {

        // Never returns null: an empty result or a failed query yields an empty or partial list.
        ArrayList<MedicalDevice> listOfData = new ArrayList<MedicalDevice>();
        Cursor cursor = null;

        // clear error log
        ErrorUtil.errorLog.clear();

        // The shared static error log was cleared just before this, so afterwards it holds only
        // entries logged since, such as rows skipped below.
        try {
            cursor = query(whereClause);

            if (cursor != null && cursor.getCount() > 0) {

                if (cursor.moveToFirst()) {
                    do {
                        try {
                            MedicalDevice md = extractData(cursor);
                            listOfData.add(md);
                        } catch (ReadCursorException ex) {

                            // An unreadable row is logged and skipped while the loop goes on, so
                            // five matching rows with one bad row return four records.
                            ErrorUtil.logError(ex.getCode(), ECnst.TYPE_EXCEPTION_FIRED, ex.isLog(),
                                    ex.getMsg1(), ex.getData());
                        }

                    } while (cursor.moveToNext());
                }
            }

        } catch (Exception ex) {
            // Log msg for Query error.
            ErrorUtil.logError(ECnst.CODE_MAIN_QUERY, ECnst.TYPE_EXCEPTION_FIRED, false,
                    "Query Error", INVALID_PKEY);
        }

        // Both catch blocks fall through to here, so the cursor is closed even after a failed row
        // or a failed query; a query failure is logged with the main-query code and the list
        // gathered so far is returned.
        if (cursor != null) {
            cursor.close();
        }

        return listOfData;

    } // *** end getListOfData() ***

    // CRUD INSERT - return primary key of added record
    public long insert(MedicalDevice record) {

        // db.insert returns the new row id, which for this table is the assigned _id, or -1 if the
        // insert fails.
        ContentValues cv = loadCv(record);

        return db.insert(DATABASE_TABLE_TEMPLATE,
                null,
                cv);
    }

    // CRUD UPDATE - return # of record updated
    public int update(MedicalDevice record) {

        ContentValues cv = loadCv(record);

        // Targets the row whose _id equals the record's key and overwrites every other column with
        // the record's values; returns 0 when no row has that key, such as for a record never
        // inserted.
        String whereClause = PRIMARY_KEY
                + " = "
                + record.getPrimaryKey();

        return db.update(DATABASE_TABLE_TEMPLATE,
                cv,
                whereClause,
                null);
    }

    /**
     * Writes one full set of values to every row matching the caller's clause, so a clause
     * matching three rows leaves all three identical apart from _id; a null clause updates the
     * whole table.
     */
    public int update(MedicalDevice record, String whereClause) {

        ContentValues cv = loadCv(record);

        return db.update(DATABASE_TABLE_TEMPLATE,
                cv,
                whereClause,
                null);
    }

} // ********** END CLASS **********
