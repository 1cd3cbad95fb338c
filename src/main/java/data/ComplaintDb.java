/*
 * Maps Complaint objects to and from rows of the complaint table through the one SQLiteDatabase
 * handle given at construction. Writes go through loadCV, which turns a Complaint into column
 * values. Reads go through one of three private cursor helpers, picked by the public query method,
 * and readCursor turns each row back into a Complaint. Rows that cannot be read, and queries that
 * fail, are sent to ErrorUtil instead of being thrown, so callers always get a list back.
 * updateForeignKey and updateFkeyAppnt rewrite key columns on rows that already exist.
 */
package data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import constants.ECnst;

import exceptions.ReadCursorException;

import java.util.ArrayList;

import model.Complaint;

import utility.ErrorUtil;

public class ComplaintDb {
    /**
     * Every query, insert, update and delete in this class runs against this handle.
     */
    private SQLiteDatabase mDb;

    public ComplaintDb(SQLiteDatabase mDb) {
        this.mDb = mDb;
    }

    /**
     * The primary key is left out, so an insert lets SQLite assign the next autoincrement id, and
     * an update never changes the key of the row.
     */
    private ContentValues loadCV(Complaint data) {
        ContentValues cv = new ContentValues();
        cv.put(DATE, data.getDate());
        cv.put(COMPLAINT, data.getComplaint());
        cv.put(SYMPTOMS, data.getSymptoms());
        cv.put(QUESTIONS, data.getQuestions());
        cv.put(ANSWERS, data.getAnswers());
        cv.put(FKEY_DIAGNOSIS, data.getFkeyDiagnosis());
        cv.put(FKEY_FAMILY_MEMBER, data.getFkeyFamilyMember());
        cv.put(FKEY_PHYSICIAN, data.getFkeyPhysician());
        cv.put(FKEY_APPOINTMENT, data.getFkeyAppointment());

        return cv;
    }

    /**
     * The key is joined straight into the where clause, so pkey 12 gives "_id = 12".
     */
    private Cursor query(int pkey) {
        String where = PRIMARY_KEY + " = " + pkey;
        return mDb.query(DATABASE_TABLE_COMPLAINT, null, where, null, null, null, null);
    }

    private Cursor queryAll() {
        return mDb.query(DATABASE_TABLE_COMPLAINT, null, null, null, null, null, null);
    }

    private Cursor queryWhere(String selection) {
        return mDb.query(DATABASE_TABLE_COMPLAINT, null, selection, null, null, null, null);
    }

    /**
     * Each column is looked up by name on the current row. If any lookup or read throws, the error
     * is rethrown as a ReadCursorException carrying whatever primary key was set before the
     * failure.
     */
    private Complaint readCursor(Cursor c) throws ReadCursorException {
        Complaint complaint = new Complaint();
        try {
            complaint.setPrimaryKey(c.getInt(c.getColumnIndex(PRIMARY_KEY)));
            complaint.setDate(c.getString(c.getColumnIndex(DATE)));
            complaint.setComplaint(c.getString(c.getColumnIndex(COMPLAINT)));
            complaint.setSymptoms(c.getString(c.getColumnIndex(SYMPTOMS)));
            complaint.setQuestions(c.getString(c.getColumnIndex(QUESTIONS)));
            complaint.setAnswers(c.getString(c.getColumnIndex(ANSWERS)));
            complaint.setFkeyFamilyMember(c.getInt(c.getColumnIndex(FKEY_FAMILY_MEMBER)));
            complaint.setFkeyPhysician(c.getInt(c.getColumnIndex(FKEY_PHYSICIAN)));
            complaint.setFkeyDiagnosis(c.getInt(c.getColumnIndex(FKEY_DIAGNOSIS)));
            complaint.setFkeyAppointment(c.getInt(c.getColumnIndex(FKEY_APPOINTMENT)));

        } catch (Exception e) {
            ReadCursorException cursorException =
                    new ReadCursorException("Error cursor read");
            cursorException.checkPkey(complaint.getPrimaryKey());
            cursorException.setCode(ECnst.CODE_READ_CURSOR);
            throw cursorException;

        }

        return complaint;
    }

    /**
     * Returns the number of rows removed, which is 0 when no row has this key.
     */
    public int delete(long pkey) {
        String where = PRIMARY_KEY + " = " + pkey;
        return mDb.delete(DATABASE_TABLE_COMPLAINT, where, null);
    }

    public int insert(Complaint data) {
        ContentValues cv = loadCV(data);
        return (int) mDb.insert(DATABASE_TABLE_COMPLAINT, null, cv);
    }

    /**
     * The branches are tried in order. isAll wins over everything, then a pkey above 0, and only
     * after that the raw selection string. For example, (false, 5, "x") ignores "x" and reads only
     * row 5. An unreadable row is logged and skipped while the loop goes on. A failed query is
     * logged with INVALID_PKEY and returns whatever rows were already added.
     */
    public ArrayList<Complaint> query(boolean isAll, int pkey, String selection) {
        ArrayList<Complaint> list = new ArrayList<Complaint>();
        Cursor c = null;
        try {
            if (isAll) {
                c = queryAll();
            } else if (pkey > 0) {
                c = query(pkey);
            } else {
                c = queryWhere(selection);
            }
            if (c != null && c.getCount() > 0) {
                if (c.moveToFirst()) {
                    do {
                        try {
                            list.add(readCursor(c));
                        } catch (ReadCursorException e) {
                            ErrorUtil.logError(e.getCode(), ECnst.TYPE_EXCEPTION_FIRED, e.isLog(), e.getMsg1(), e.getData());
                        }
                    } while (c.moveToNext());
                }
            }
        } catch (Exception e) {
            ErrorUtil.logError(ECnst.CODE_MAIN_QUERY, ECnst.TYPE_EXCEPTION_FIRED,
                    false, "Query Error", INVALID_PKEY);
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return list;
    }

    /**
     * Callers pass the whole where clause themselves. This class's own helpers use it to change
     * one column on many rows at once.
     */
    public int update(ContentValues cv, String selection) {
        return mDb.update(DATABASE_TABLE_COMPLAINT, cv, selection, null);
    }

    /**
     * Writes every mapped column back onto the row whose _id matches the object's primary key.
     */
    public int update(Complaint data) {
        ContentValues cv = loadCV(data);
        String where = PRIMARY_KEY + " = " + data.getPrimaryKey();
        return mDb.update(DATABASE_TABLE_COMPLAINT, cv, where, null);
    }

    /**
     * Changes only the appointment link of one complaint and leaves its other columns as they are.
     */
    public void updateFkeyAppnt(int pkey, int appntKey) {
        String where = PRIMARY_KEY + " = " + pkey;
        ContentValues cv = new ContentValues();
        cv.put(FKEY_APPOINTMENT, appntKey);
        update(cv, where);
    }

    /**
     * Nothing happens when fkey is 0 or below, or when code is not 1, 0 or 6. For example, fkey 7
     * with code 6 sets fkey_diagnosis to 0 on every complaint whose fkey_diagnosis is 7.
     */
    public void updateForeignKey(int fkey, int code) {
        ContentValues cv = new ContentValues();
        String where;

        if (fkey > 0) {
            switch (code) {
                case 1:
                    cv.put(FKEY_FAMILY_MEMBER, 0);
                    where = FKEY_FAMILY_MEMBER + " = " + fkey;
                    update(cv, where);
                    break;

                case 0:
                    cv.put(FKEY_PHYSICIAN, 0);
                    where = FKEY_PHYSICIAN + " = " + fkey;
                    update(cv, where);
                    break;

                case 6:
                    cv.put(FKEY_DIAGNOSIS, 0);
                    where = FKEY_DIAGNOSIS + " = " + fkey;
                    update(cv, where);
                    break;
            }
        }
    }

    private static final String DATABASE_TABLE_COMPLAINT = "tbl_complaint";

    private static final String PRIMARY_KEY = "_id";

    private static final String DATE = "date";

    private static final String COMPLAINT = "complaint";

    private static final String SYMPTOMS = "symptoms";

    private static final String QUESTIONS = "questions";

    private static final String ANSWERS = "answers";

    /**
     * Public, so other classes can build selections on this column.
     */
    public static final String FKEY_FAMILY_MEMBER = "fkey_family_member";

    public static final String FKEY_PHYSICIAN = "fkey_physician";

    private static final String FKEY_DIAGNOSIS = "fkey_diagnosis";

    private static final String FKEY_APPOINTMENT = "fkey_appointment";

    private static final String FKEY_EXTRA_1 = "fkey_extra_1";

    private static final String FKEY_EXTRA_2 = "fkey_extra_2";

    private static final String INT_EXTRA_1 = "int_extra_1";

    private static final String INT_EXTRA_2 = "int_extra_2";

    private static final String TEXT_EXTRA_1 = "text_extra_1";

    private static final String TEXT_EXTRA_2 = "text_extra_2";

    /**
     * Passed to ErrorUtil as the data value when a whole query fails, since there is no single row
     * to report.
     */
    private static final int INVALID_PKEY = -1;

    /**
     * There is no "if not exists" here, so running this while the table already exists makes
     * SQLite raise an error.
     */
    static final String CREATE_COMPLAINT_TABLE = "create table " + DATABASE_TABLE_COMPLAINT
            + " (" + PRIMARY_KEY + " integer primary key autoincrement,"
            + DATE + " text,"
            + COMPLAINT + " text,"
            + SYMPTOMS + " text,"
            + QUESTIONS + " text,"
            + ANSWERS + " text,"
            + FKEY_FAMILY_MEMBER + " integer,"
            + FKEY_PHYSICIAN + " integer,"
            + FKEY_DIAGNOSIS + " integer,"
            + FKEY_APPOINTMENT + " integer,"
            + FKEY_EXTRA_1 + " integer,"
            + FKEY_EXTRA_2 + " integer,"
            + INT_EXTRA_1 + " integer,"
            + INT_EXTRA_2 + " integer,"
            + TEXT_EXTRA_1 + " text,"
            + TEXT_EXTRA_2 + " text"
            + ");";


}
