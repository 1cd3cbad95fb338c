package data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import constants.ECnst;

import exceptions.ReadCursorException;

import java.util.ArrayList;

import model.PatientInfoRecord;

import utility.ErrorUtil;

/** Patient_Info_A Table.
 * <dl>
 * <dt><b>Purpose:</b>
 * <dd> This class allows transfer of data to and from the database.class
 * <dt><b>Description:</b></dt>
 * <dd> For use with Android.
 * </dl>
 *
 */
@SuppressWarnings({"unused"})
public class PatientInfoTable {
    private final static int INVALID_PKEY = -1;

    /**
     * flags for table fields and result sets
     */

    /** Primary key field */
    private static final String PRIMARY_KEY = "_id";
    /** Support field */
    private static final String DATE = "date";
    /** Foreign key field */
    public static final String FKEY_FAMILY_MEMBER = "fkey_family_member";
    /** Foreign key field */
    private static final String FKEY_PHYSICIAN = "fkey_physician";
    /** Foreign key field */
    private static final String FKEY_FACILITY = "fkey_facility";
    /** Foreign key field */
    private static final String FKEY_ADDRESS = "fkey_address";

    /** Personal field */
    private static final String HOME_PHONE = "home_phone";
    /** Personal field */
    private static final String CELL_PHONE = "cell_phone";
    /** Personal field */
    private static final String WORK_PHONE = "work_phone";
    /** Personal field */
    private static final String EMAIL = "email";
    /** Personal field */
    private static final String DOB = "dob";
    /** Personal field */
    private static final String RACE = "race";
    /** Personal field */
    private static final String GENDER = "gender";
    /** Personal field */
    private static final String MARITAL_STATUS = "marital_status";
    /** Personal field */
    private static final String SPOUSE = "spouse";
    /** Personal field */
    private static final String ETHNICITY = "ethnicity";

    /** field extra fkey 1 */
    private static final String FKEY_FIELD_1 = "fkey_field1";
    /** field extra fkey 2 */
    private static final String FKEY_FIELD_2 = "fkey_field2";

    /** field extra  text 1 */
    private static final String TEXT_FIELD_1 = "text_field1";
    /** field extra text 2 */
    private static final String TEXT_FIELD_2 = "text_field2";

    /** field extra  int 1 */
    private static final String INT_FIELD_1 = "int_field1";
    /** field extra int 2 */
    private static final String INT_FIELD_2 = "int_field2";

    // TABLE NAMES
    private static final String DATABASE_TABLE_TEMPLATE = "tbl_patient_info";

    static final String CREATE_TABLE_PATIENT_INFO = "create table if not exists "
            + DATABASE_TABLE_TEMPLATE + "(_id integer primary key autoincrement, "
            + DATE + " text, " + FKEY_FAMILY_MEMBER + " integer, " + FKEY_PHYSICIAN
            + " integer, " + FKEY_FACILITY + " integer, " + FKEY_ADDRESS + " integer, "
            + HOME_PHONE + " text, " + CELL_PHONE + " text, " + WORK_PHONE
            + " text, " + EMAIL + " text, " + DOB + " text, " + MARITAL_STATUS
            + " text, " + GENDER + " text, " + RACE + " text, " + SPOUSE + " text, "
            + ETHNICITY + " text, " + FKEY_FIELD_1 + " integer, " + FKEY_FIELD_2
            + " integer, " + TEXT_FIELD_1 + " text, " + TEXT_FIELD_2 + " text, "
            + INT_FIELD_1 + " integer,  " + INT_FIELD_2
            + " integer );";
    static final String DROP_TABLE_PATIENT_INFO = "drop table if exists " + DATABASE_TABLE_TEMPLATE + ";";

    private SQLiteDatabase db;


    PatientInfoTable(SQLiteDatabase db) {
        this.db = db;
    }

    /**
     * Extract data from cursor.
     *
     * @param cursor cursor
     * @return patient info record
     * @throws ReadCursorException exception
     *
     */
    private PatientInfoRecord extractData (Cursor cursor) throws ReadCursorException {

        PatientInfoRecord rec = new PatientInfoRecord();
        try {
            rec.setPrimaryKey(cursor.getInt(cursor.getColumnIndex(PRIMARY_KEY)));
            rec.setDate(cursor.getString(cursor.getColumnIndex(DATE)));
            rec.setFkeyFamilyMember(cursor.getInt(cursor.getColumnIndex(FKEY_FAMILY_MEMBER)));
            rec.setFkeyPhysician(cursor.getInt(cursor.getColumnIndex(FKEY_PHYSICIAN)));
            rec.setFkeyFacility(cursor.getInt(cursor.getColumnIndex(FKEY_FACILITY)));
            rec.setFkeyAddress(cursor.getInt(cursor.getColumnIndex(FKEY_ADDRESS)));
            rec.setHomePhone(cursor.getString(cursor.getColumnIndex(HOME_PHONE)));
            rec.setCellPhone(cursor.getString(cursor.getColumnIndex(CELL_PHONE)));
            rec.setWorkPhone(cursor.getString(cursor.getColumnIndex(WORK_PHONE)));
            rec.setEmail(cursor.getString(cursor.getColumnIndex(EMAIL)));
            rec.setDob(cursor.getString(cursor.getColumnIndex(DOB)));
            rec.setMaritalStatus(cursor.getString(cursor.getColumnIndex(MARITAL_STATUS)));
            rec.setGender(cursor.getString(cursor.getColumnIndex(GENDER)));
            rec.setRace(cursor.getString(cursor.getColumnIndex(RACE)));
            rec.setEthnicity(cursor.getString(cursor.getColumnIndex(ETHNICITY)));
            rec.setSpouse(cursor.getString(cursor.getColumnIndex(SPOUSE)));
            rec.setFkeyExtra1(cursor.getInt(cursor.getColumnIndex(FKEY_FIELD_1)));
            rec.setFkeyExtra2(cursor.getInt(cursor.getColumnIndex(FKEY_FIELD_2)));
            rec.setTextExtra1(cursor.getString(cursor.getColumnIndex(TEXT_FIELD_1)));
            rec.setTextExtra2(cursor.getString(cursor.getColumnIndex(TEXT_FIELD_2)));
            rec.setIntExtra1(cursor.getInt(cursor.getColumnIndex(INT_FIELD_1)));
            rec.setIntExtra2(cursor.getInt(cursor.getColumnIndex(INT_FIELD_2)));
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
    private ContentValues loadCv(PatientInfoRecord rec) {

        ContentValues values = new ContentValues();

        values.put(DATE, rec.getDate());
        values.put(FKEY_FAMILY_MEMBER, rec.getFkeyFamilyMember());
        values.put(FKEY_PHYSICIAN, rec.getFkeyPhysician());
        values.put(FKEY_FACILITY, rec.getFkeyFacility());
        values.put(FKEY_ADDRESS, rec.getFkeyAddress());

        values.put(HOME_PHONE, rec.getHomePhone());
        values.put(CELL_PHONE, rec.getCellPhone());
        values.put(WORK_PHONE, rec.getWorkPhone());
        values.put(EMAIL, rec.getEmail());
        values.put(DOB, rec.getDob());
        values.put(MARITAL_STATUS, rec.getMaritalStatus());
        values.put(GENDER, rec.getGender());
        values.put(RACE, rec.getRace());
        values.put(ETHNICITY, rec.getEthnicity());
        values.put(SPOUSE, rec.getSpouse());

        values.put(FKEY_FIELD_1, rec.getFkeyExtra1());
        values.put(FKEY_FIELD_2, rec.getFkeyExtra2());
        values.put(TEXT_FIELD_1, rec.getTextExtra1());
        values.put(TEXT_FIELD_2, rec.getTextExtra2());
        values.put(INT_FIELD_1, rec.getIntExtra1());
        values.put(INT_FIELD_2, rec.getIntExtra2());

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
     * Delete Patient entries of a family member
     * @return number of rows deleted
     *
     */
    public int deleteByFamily(int family) {
        String where = FKEY_FAMILY_MEMBER + " = " + family;
        return db.delete(DATABASE_TABLE_TEMPLATE, where, null);
    }

    /**
     * Delete Patient entry through pkey
     * @return number of rows deleted
     *
     */
    public int deleteByPkey(int pkey) {
        String where = PRIMARY_KEY + " = " + pkey;
        return db.delete(DATABASE_TABLE_TEMPLATE, where, null);
    }

    /**
     * Delete Patient entries with clause
     * @param where SELECT ARGUMENT
     *
     */
    public int deleteWhere(String where) {
        return db.delete(DATABASE_TABLE_TEMPLATE, where, null);
    }

    /**
     * Retrieve list of Patient items.
     * <p>
     * Create a list of Patient data.
     * </p>
     *
     * @param where SELECT ARGUMENT
     * @return list of data
     * @see ArrayList
     *
     */
    public ArrayList<PatientInfoRecord> getListOfData(String where) {
        Cursor cursor = null;

        ArrayList<PatientInfoRecord> list = new ArrayList<>();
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
    public long insert(PatientInfoRecord rec) {

        ContentValues values = loadCv(rec);
        return db.insert(DATABASE_TABLE_TEMPLATE, null, values);
    }

    /**
     * Update data in the through pkey
     * @param rec Patient Object to fill row data
     * @return number of rows updated
     *
     */
    public int update(PatientInfoRecord rec) {

        ContentValues values = loadCv(rec);
        String where = PRIMARY_KEY + " = " + rec.getPrimaryKey();

        return db.update(DATABASE_TABLE_TEMPLATE, values, where, null);
    }

    /**
     * Update data in the database
     * @param rec Patient Object to fill row data
     * @param where SELECT ARGUMENT
     * @return number of rows updated
     *
     */
    public int update(PatientInfoRecord rec, String where) {

        ContentValues values = loadCv(rec);

        return db.update(DATABASE_TABLE_TEMPLATE, values, where, null);
    }
  }
