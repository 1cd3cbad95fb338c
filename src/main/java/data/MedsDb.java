/*
 * Stores Medication objects as rows of the medication table, using an SQLiteDatabase handle
 * supplied by the data package. loadCv turns a Medication into column values for insert and
 * update. queryMedications chooses one of three private queries, and readMedicationCursor turns
 * each cursor row into a Medication. Read and query failures go to the shared ErrorUtil error log,
 * which every query clears first, so callers should read that log before the next query.
 * updateForeignKey detaches medications from a physician, family member or pharmacy by setting the
 * matching key column to 0.
 */
package data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import constants.ECnst;

import exceptions.ReadCursorException;

import java.util.ArrayList;

import model.Medication;

import utility.ErrorUtil;

/* Medication
 * This table holds a family member's medications: drug, strength, form and route,
 * instructions, prescriber, pharmacy and refills, and the paths of the medication
 * and label pictures.
 * DatabaseAdapter creates the table; the image blobs of version 1 and the extra
 * columns are not used.
 */

public class MedsDb {
    /**
     * Each column constant below is used both as a ContentValues key and in getColumnIndex, so
     * each must match the table's column name exactly.
     */
    private static final String DATABASE_TABLE_MEDICATION = "tbl_medication";
    private static final String MEDICATION_PID = "pk_id";
    private static final String NAME = "name";
    private static final String BRAND_NAME = "brand_name";
    private static final String STRENGTH = "strength";
    private static final String FORM = "form";
    private static final String ROUTE = "route";
    private static final String QUANTITY = "quantity";
    private static final String TAKE_INSTRUCT = "take_instr";
    private static final String NOTES = "notes";
    private static final String FAMILY_MEMBER_PID = "family_member_pid";
    private static final String FAMILY_MEMBER_NAME = "family_member_name";
    private static final String PHYSICIAN_PID = "physician_pid";
    private static final String PHYSICIAN_NAME = "physician_name";
    private static final String FKEY_PHARMACY = "fkey_pharmacy";
    private static final String PHARMACY = "pharmacy";
    private static final String PRESCRIPTION_NUMBER = "prescritpion_number";
    private static final String MFG = "mfg";
    private static final String FILL_DATE = "fill_date";
    private static final String REFILLS = "refills";
    private static final String WARNING = "warning";
    private static final String CURRENT = "current";
    private static final String SIDE_EFFECTS = "side_effects";
    private static final String MED_IMAGE_PATH = "med_image_path";
    private static final String LABEL_IMAGE_PATH = "label_image_path";
    /**
     * This class never opens, closes or starts a transaction on the handle; each call runs in
     * whatever state the caller left it.
     */
    private SQLiteDatabase mDb;

    /**
     * The constructor is package-private, so only classes in the data package can create one, and
     * the handle must already be open.
     */
    MedsDb(SQLiteDatabase m) {
        mDb = m;
    }

    /**
     * Copies every field except the primary key into ContentValues. Because pk_id is never put,
     * insert leaves the key to the table, and update cannot move a Medication to another row. Null
     * strings are stored as SQL NULL.
     */
    private ContentValues loadCv(Medication med) {
        ContentValues cv = new ContentValues();
        cv.put(NAME, med.getName());
        cv.put(BRAND_NAME, med.getBrandName());
        cv.put(STRENGTH, med.getStrength());
        cv.put(FORM, med.getForm());
        cv.put(ROUTE, med.getRoute());
        cv.put(QUANTITY, med.getQuantity());
        cv.put(TAKE_INSTRUCT, med.getTakeInstruct());
        cv.put(NOTES, med.getNote());
        cv.put(FAMILY_MEMBER_PID, med.getFamilyMemberPid());
        cv.put(FAMILY_MEMBER_NAME, med.getFamilyMemberName());
        cv.put(PHYSICIAN_PID, med.getPhysicianPid());
        cv.put(PHYSICIAN_NAME, med.getPhysicianName());
        cv.put(FKEY_PHARMACY, med.getFkeyPharmacy());
        cv.put(PHARMACY, med.getPharmacy());
        cv.put(PRESCRIPTION_NUMBER, med.getPrescriptionNumber());
        cv.put(MFG, med.getMfg());
        cv.put(FILL_DATE, med.getFillDate());
        cv.put(REFILLS, med.getRefills());
        cv.put(WARNING, med.getWarning());
        cv.put(CURRENT, med.getCurrent());
        cv.put(SIDE_EFFECTS, med.getSideEffects());
        cv.put(MED_IMAGE_PATH, med.getMedImagePath());
        cv.put(LABEL_IMAGE_PATH, med.getLabelImagePath());
        return cv;
    }

    /**
     * The key is bound as a string argument: for rowNum 12 the clause is "pk_id = ?" with the
     * argument "12". The null column list selects all columns, which readMedicationCursor needs.
     */
    private Cursor query(int rowNum) {
        String whereClause = MEDICATION_PID + " = ?";
        return mDb.query(DATABASE_TABLE_MEDICATION, null, whereClause,
                new String[] { String.valueOf(rowNum) }, null, null, null);
    }

    private Cursor queryAll() {
        return mDb.query(DATABASE_TABLE_MEDICATION, null, null, null, null, null, null);
    }

    /**
     * The where text is sent to SQLite as is, with no bound arguments, so any values in it must
     * already be SQL literals. A null where selects every row.
     */
    private Cursor queryWhere(String where) {
        return mDb.query(DATABASE_TABLE_MEDICATION, null, where, null, null, null, null);
    }

    /**
     * Reads the row the cursor is already on and does not move the cursor. Any exception is
     * rethrown as a ReadCursorException that carries CODE_READ_CURSOR and the key read so far,
     * which is 0 if pk_id itself failed.
     */
    private Medication readMedicationCursor(Cursor cursor) throws ReadCursorException {
        Medication med = new Medication();
        try {
            med.setPrimaryKey(cursor.getInt(cursor.getColumnIndex(MEDICATION_PID)));
            med.setName(cursor.getString(cursor.getColumnIndex(NAME)));
            med.setBrandName(cursor.getString(cursor.getColumnIndex(BRAND_NAME)));
            med.setStrength(cursor.getString(cursor.getColumnIndex(STRENGTH)));
            med.setForm(cursor.getString(cursor.getColumnIndex(FORM)));
            med.setRoute(cursor.getString(cursor.getColumnIndex(ROUTE)));
            med.setQuantity(cursor.getString(cursor.getColumnIndex(QUANTITY)));
            med.setTakeInstruct(cursor.getString(cursor.getColumnIndex(TAKE_INSTRUCT)));
            med.setNote(cursor.getString(cursor.getColumnIndex(NOTES)));
            med.setFamilyMemberPid(cursor.getInt(cursor.getColumnIndex(FAMILY_MEMBER_PID)));
            med.setFamilyMemberName(cursor.getString(cursor.getColumnIndex(FAMILY_MEMBER_NAME)));
            med.setPhysicianPid(cursor.getInt(cursor.getColumnIndex(PHYSICIAN_PID)));
            med.setPhysicianName(cursor.getString(cursor.getColumnIndex(PHYSICIAN_NAME)));
            med.setFkeyPharmacy(cursor.getInt(cursor.getColumnIndex(FKEY_PHARMACY)));
            med.setPharmacy(cursor.getString(cursor.getColumnIndex(PHARMACY)));
            med.setPrescriptionNumber(cursor.getString(cursor.getColumnIndex(PRESCRIPTION_NUMBER)));
            med.setMfg(cursor.getString(cursor.getColumnIndex(MFG)));
            med.setFillDate(cursor.getString(cursor.getColumnIndex(FILL_DATE)));
            med.setRefills(cursor.getString(cursor.getColumnIndex(REFILLS)));
            med.setWarning(cursor.getString(cursor.getColumnIndex(WARNING)));
            med.setCurrent(cursor.getString(cursor.getColumnIndex(CURRENT)));
            med.setSideEffects(cursor.getString(cursor.getColumnIndex(SIDE_EFFECTS)));
            med.setMedImagePath(cursor.getString(cursor.getColumnIndex(MED_IMAGE_PATH)));
            med.setLabelImagePath(cursor.getString(cursor.getColumnIndex(LABEL_IMAGE_PATH)));
        } catch (Exception e) {
            ReadCursorException readCursorException = new ReadCursorException("Exception read cursor");
            readCursorException.checkPkey(med.getPrimaryKey());
            readCursorException.setCode(ECnst.CODE_READ_CURSOR);
            throw readCursorException;
        }
        return med;
    }

    /**
     * Returns the number of rows removed, which is 0 when no row has that key.
     */
    public int delete(long pkey) {
        String whereClause = MEDICATION_PID + " = ?";
        return mDb.delete(DATABASE_TABLE_MEDICATION, whereClause, new String[] { String.valueOf(pkey) });
    }

    /**
     * Returns the new row id cast to int, or -1, because SQLiteDatabase.insert reports a failure
     * that way instead of throwing.
     */
    public int insert(Medication med) {
        ContentValues insertValues = loadCv(med);
        return (int) mDb.insert(DATABASE_TABLE_MEDICATION, null, insertValues);
    }

    /**
     * all takes priority; otherwise a positive rowNum selects that key; otherwise the where text
     * is used. So all=false, rowNum=0, where=null also returns every row. Rows that fail to read
     * are logged and skipped, a failed query is logged, and the list that is returned is never
     * null.
     */
    public ArrayList<Medication> queryMedications(boolean all, int rowNum, String where) {
        ArrayList<Medication> list = new ArrayList<>();
        // Clearing the log first means that afterwards it holds only this query's errors.
        ErrorUtil.errorLog.clear();
        Cursor cursor = null;
        try {
            if (all)
                cursor = queryAll();
            else if (rowNum > 0)
                cursor = query(rowNum);
            else
                cursor = queryWhere(where);
            // The do-while reads a row before it ever tests moveToNext, so an empty cursor must be
            // ruled out here.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    try {
                        Medication med = readMedicationCursor(cursor);
                        list.add(med);
                    } catch (ReadCursorException readCursorException) {
                        ErrorUtil.logError(readCursorException.getCode(), ECnst.TYPE_EXCEPTION_FIRED, readCursorException.isLog(), readCursorException.getMsg1(), readCursorException.getData());
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // This catch is reached when the query or cursor calls throw. It is logged with
            // INVALID_PKEY because no single row is at fault.
            ErrorUtil.logError(ECnst.CODE_MAIN_QUERY, ECnst.TYPE_EXCEPTION_FIRED, false, "Query error", ECnst.INVALID_PKEY);
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return list;
    }

    /**
     * Rewrites all columns except pk_id in the row keyed by med.getPrimaryKey(). If the key was
     * never set it is 0, and only a row with key 0 would change.
     */
    public int update(Medication med) {
        ContentValues contentValues = loadCv(med);
        String where = MEDICATION_PID + " = ?";
        return mDb.update(DATABASE_TABLE_MEDICATION, contentValues, where,
                new String[] { String.valueOf(med.getPrimaryKey()) });
    }

    //set fkeys in medication table to zero: 0 physician, 1 family member, 3 pharmacy
    public void updateForeignKey(int pKey, int type) {
        // Type 0 means physician, 1 family member and 3 pharmacy; type 2, any other type, or a
        // pKey of 0 or less changes nothing. For example, pKey 7 with type 3 sets fkey_pharmacy to
        // 0 wherever it is 7. The matching name columns keep their text.
        String column;
        if (pKey > 0) {
            switch (type) {
                case 0:  column = PHYSICIAN_PID;
                         break;
                case 1:  column = FAMILY_MEMBER_PID;
                         break;
                case 3:  column = FKEY_PHARMACY;
                         break;
                default:
                    return;
            }
            ContentValues values = new ContentValues();
            values.put(column, 0);
            // Rows are matched on the chosen foreign-key column rather than on pk_id, and the
            // count of changed rows is dropped.
            mDb.update(DATABASE_TABLE_MEDICATION, values, column + " = ?",
                    new String[] { String.valueOf(pKey) });
        }
    }
}
