/*
 * Stores Pharmacy objects as rows of one SQLite table and reads them back, using the database
 * handle passed to the constructor. Writes go through loadCv, which turns a Pharmacy into
 * column/value pairs for insert and update, while reads go through queryPharmacies, which picks
 * one of three private query helpers and converts each cursor row with readPharmacyCursor. Row
 * keys are matched by building "_id = n" clauses from integers. Read errors are recorded through
 * ErrorUtil rather than thrown, so callers always get a list, possibly empty.
 */
package data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import constants.ECnst;

import exceptions.ReadCursorException;

import java.util.ArrayList;

import model.Pharmacy;

import utility.ErrorUtil;

public class PharmacyDb {
        /** Primary key field */
        private static final String PHARMACY_PID = "_id";

        /**
         * Public so other classes can name the pharmacy-name column, for example when building
         * where clauses for queryPharmacies.
         */
        public static final String PHARMACY_NAME = "pharm_name";
        private static final String PHARMACIST = "pharmacist";
        private static final String ADDRESS1 = "address1";
        private static final String ADDRESS2 = "address2";
        private static final String CITY = "city";
        private static final String STATE = "state";
        private static final String ZIP = "zipcode";
        private static final String PHONE = "phoneNumber";
        private static final String FAX = "faxNumber";
        private static final String EMAIL = "email";

    /** field extra key 1 */
    private static final String FKEY_EXTRA_1 = "fkey_extra_1";

    /** field extra key 2 */
    private static final String FKEY_EXTRA_2 = "fkey_extra_2";

    /** field extra int 1 */
    private static final String INT_EXTRA_1 = "int_extra_1";

    /** field extra int 2 */
    private static final String INT_EXTRA_2 = "int_extra_2";

    /** field extra text 1 */
    private static final String TEXT_EXTRA_1 = " text_extra_1";
    private static final String TEXT_EXTRA_2 = "text_extra_2";



        // TABLE NAMES
        public static final String DATABASE_TABLE_PHARMACY = "tbl_pharmacy";

        /**
         * Plain "create table" makes SQLite raise an error if the table already exists, so this
         * statement may only run when the table is absent.
         */
        public static final String CREATE_PHARMACY_TABLE = "create table " + DATABASE_TABLE_PHARMACY
                + " (_id integer primary key autoincrement, "
                + PHARMACY_NAME + " text, "
                + PHARMACIST + " text, " + ADDRESS1 + " text, "
                + ADDRESS2 + " text, " + CITY + " text, " + STATE
                + " text, " + ZIP + " text, " + PHONE + " text, " + FAX + " text, " + EMAIL + " text, "
                + FKEY_EXTRA_1 + " integer,"
                + FKEY_EXTRA_2 + " integer,"
                + INT_EXTRA_1 + " integer,"
                + INT_EXTRA_2 + " integer,"
                + TEXT_EXTRA_1 + " text,"
                + TEXT_EXTRA_2 + " text);";

        /**
         * Set once by the constructor; every query, insert, update and delete in this class goes
         * through this handle.
         */
        private SQLiteDatabase mDb = null;

    PharmacyDb(SQLiteDatabase db) {
        mDb = db;
    }

    /**
     * Load up the content values 'values'
     * with the data elements for the object 'info'.
     *
     * @param info Object data to load
     * @return ContentValues load of data from the data object 'info'
     * @see ContentValues
     *
     */
    private ContentValues loadCv(Pharmacy info) {

        // The "_id" column is left out, so insert lets autoincrement assign the key and update
        // never changes a row's key.
        ContentValues values = new ContentValues();

        values.put(PHARMACY_NAME, info.getPharmacyName());
        values.put(ADDRESS1, info.getAddress1());
        values.put(ADDRESS2, info.getAddress2());
        values.put(CITY, info.getCity());
        values.put(STATE, info.getState());
        values.put(ZIP, info.getZip());
        values.put(PHONE, info.getPhone());
        values.put(FAX, info.getFax());
        values.put(EMAIL, info.getEmail());
        values.put(PHARMACIST, info.getPharmacist());

        return values;
    }

    /**
     * @param rowId SELECT ARGUMENT
     * @return cursor
     */
    private Cursor query(int rowId) {

            // The key is concatenated as an integer, so rowId 7 gives the clause "_id = 7".
            String where = PHARMACY_PID + " = " + rowId;
            return mDb.query(DATABASE_TABLE_PHARMACY, null, where, null, null, null, null);
        }

        /**
         * @return cursor
         */
        private Cursor queryAll() {
            // A null where clause and null column list make SQLite return every column of every
            // row.
            return mDb.query(DATABASE_TABLE_PHARMACY, null,
                    null, null, null, null, null);
        }

        /**
         * @param where SELECT ARGUMENT
         * @return cursor
         */
        private Cursor queryWhere(String where) {
            // The clause is passed through as given; a null clause selects all rows.
            return mDb.query(DATABASE_TABLE_PHARMACY, null,
                    where, null, null, null, null);
        }

        /**
         * Read Pharmacy data values.
         *
         * @param cursor cursor
         * @return Pharmacy data
         * @throws ReadCursorException exception
         *
         */
        private Pharmacy readPharmacyCursor(Cursor cursor) throws ReadCursorException {

            Pharmacy pharmacy = new Pharmacy();

            try {
                // The key is read first so that, if a later column fails, the exception can still
                // carry the row's key.
                pharmacy.setPrimaryKey(cursor.getInt(cursor.getColumnIndex(PHARMACY_PID)));
                pharmacy.setPharmacyName(cursor.getString(cursor.getColumnIndex(PHARMACY_NAME)));
                pharmacy.setPharmacist(cursor.getString(cursor.getColumnIndex(PHARMACIST)));
                pharmacy.setAddress1(cursor.getString(cursor.getColumnIndex(ADDRESS1)));
                pharmacy.setAddress2(cursor.getString(cursor.getColumnIndex(ADDRESS2)));
                pharmacy.setCity(cursor.getString(cursor.getColumnIndex(CITY)));
                pharmacy.setState(cursor.getString(cursor.getColumnIndex(STATE)));
                pharmacy.setZip(cursor.getString(cursor.getColumnIndex(ZIP)));
                pharmacy.setPhone(cursor.getString(cursor.getColumnIndex(PHONE)));
                pharmacy.setFax(cursor.getString(cursor.getColumnIndex(FAX)));
                pharmacy.setEmail(cursor.getString(cursor.getColumnIndex(EMAIL)));

            } catch (Exception e) {
                ReadCursorException ex =
                        new ReadCursorException("Error cursor read");
                ex.checkPkey(pharmacy.getPrimaryKey());
                ex.setCode(ECnst.CODE_READ_CURSOR);
                throw ex;
            }
            return pharmacy;
        }


        /**
         * Delete Pharmacy entry through rowNumber
         * @return number of rows deleted
         *
         */
        public int delete(long rowNumber) {

            // Matches at most one row because "_id" is the primary key; a key with no row deletes
            // nothing and returns 0.
            String where = PHARMACY_PID + " = " + rowNumber;

            return mDb.delete(DATABASE_TABLE_PHARMACY, where, null);
        }


        /**
         * Insert data into the pharmacy table
         * @param info Pharmacy to fill row data
         * @return row id
         *
         */
        public int insert(Pharmacy info) {

            ContentValues values = loadCv(info);

            // SQLiteDatabase.insert returns the new row id as a long, or -1 on failure; the cast
            // keeps -1 as -1 but cuts off ids beyond the int range.
            return (int)mDb.insert(DATABASE_TABLE_PHARMACY, null, values);
        }

        /**
         * Query user data in the pharmacy table
         * @param where SELECT ARGUMENT
         * @return list of pharmacies
         *
         */
        public ArrayList<Pharmacy> queryPharmacies(boolean getAll,
                                                   int pkey,
                                                   String where) {

            Cursor cursor = null;

            ArrayList<Pharmacy> list = new ArrayList<>();
            // Clearing the shared error log first means entries found there after this call came
            // from this query only.
            ErrorUtil.errorLog.clear();

            try {
                // getAll wins over everything; otherwise a positive pkey wins over the where
                // clause. For example getAll false with pkey 0 and where "city = 'Boston'" runs
                // queryWhere.
                if (getAll) {
                    cursor = queryAll();
                } else {
                    if (pkey > 0) {
                        cursor = query(pkey);
                    } else {
                        cursor = queryWhere(where);
                    }
                }
                if (cursor != null
                        && cursor.getCount() > 0) {
                    // Safe to move without checking the result because the count check above
                    // guarantees at least one row.
                    cursor.moveToFirst();
                    do {
                        try {
                            Pharmacy pharmacy = readPharmacyCursor(cursor);
                            list.add(pharmacy);
                        } catch (ReadCursorException e) {
                            // A row that fails to read is logged and skipped, so the list holds
                            // only rows read in full and the loop moves on to the next row.
                            ErrorUtil.logError(e.getCode(),
                                    ECnst.TYPE_EXCEPTION_FIRED,
                                    e.isLog(),
                                    e.getMsg1(),
                                    e.getData());
                        }
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                // A failure of the query itself is logged with no row key, and whatever rows were
                // already read are still returned.
                ErrorUtil.logError(ECnst.CODE_MAIN_QUERY, ECnst.TYPE_EXCEPTION_FIRED, false, "Query error", ECnst.INVALID_PKEY);
            } finally {
                // Closing in finally releases the cursor whether the loop finishes, a row fails,
                // or the query throws.
                if (cursor != null) {
                    cursor.close();
                }
            }

            return list;
        }

        /**
         * Update data in the database
         * @param pharm Pharmacy to fill row data
         * @return number of rows updated
         *
         */
        public int update(Pharmacy pharm) {

            ContentValues values = loadCv(pharm);
            // Rows are matched by the object's primary key; a key not in the table updates nothing
            // and returns 0.
            String where = PHARMACY_PID + " = " + pharm.getPrimaryKey();

            return mDb.update(DATABASE_TABLE_PHARMACY, values, where, null);
        }

    }
