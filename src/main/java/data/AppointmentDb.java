/*
 * Keeps Appointment objects in the tbl_appnt SQLite table, using a database handle given to the
 * constructor. loadCV turns an appointment into column values for insert and update, and
 * readAppointmentCursor turns each cursor row back into an appointment. The public query(boolean,
 * int, String) picks one of three private queries and collects the results. It clears the shared
 * ErrorUtil.errorLog first, then logs each unreadable row and any failed query. updateForeignKey
 * detaches appointments from a physician, family member, facility or complaint by setting that key
 * to 0.
 */
package data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import constants.ECnst;

import exceptions.ReadCursorException;

import java.util.ArrayList;

import model.Appointment;

import utility.ErrorUtil;

public class AppointmentDb {
    private static final String DATABASE_TABLE_APPOINTMENT = "tbl_appnt";
    private static final String APPNT_PID = "_id";
    private static final String APPNT_DATE = "date";
    private static final String APPNT_TIME = "time";
    public static final String FKEY_PHYSICIAN = "fkey_physician";
    /**
     * Spelled "fkey_family_member", unlike AllergyDb's constant of the same name, so where clauses
     * for this table must use this class's constant.
     */
    public static final String FKEY_FAMILY_MEMBER = "fkey_family_member";
    private static final String FKEY_VISIT = "fkey_visit";
    private static final String FKEY_FACILITY = "fkey_facility";
    private static final String FKEY_COMPLAINTS = "fkey_complaint";
    private static final String APPNT_REASON = "reason";
    private static final String APPNT_SYMPTOMS = "symptoms";
    private static final String APPNT_QUESTIONS = "questions";
    private static final String FKEY_EXTRA_1 = "fkey_extra_1" ;
    private static final String FKEY_EXTRA_2 = "fkey_extra_2" ;
    private static final String INT_EXTRA_1 = "int_extra_1";
    private static final String INT_EXTRA_2 = "int_extra_2";
    private static final String TEXT_EXTRA_1 = " text_extra_1";
    private static final String TEXT_EXTRA_2 = "text_extra_2";
    private static final int INVALID_PKEY = -1;


    /**
     * Public, and without "if not exists", so running it against a database that already has
     * tbl_appnt throws an SQLiteException.
     */
    public static final String CREATE_APPOINTMENT_TABLE = "create table " +
            DATABASE_TABLE_APPOINTMENT + " (" +
            APPNT_PID + " integer primary key autoincrement, " +
            APPNT_DATE + " text, " +
            APPNT_TIME + " text, " +
            APPNT_QUESTIONS + " text, " +
            APPNT_REASON + " text, " +
            APPNT_SYMPTOMS + " text, " +
            FKEY_PHYSICIAN + " integer, " +
            FKEY_FAMILY_MEMBER + " integer, " +
            FKEY_VISIT + " integer, " +
            FKEY_FACILITY + " integer, " +
            FKEY_COMPLAINTS + " integer, " +
            FKEY_EXTRA_1 + " integer, " +
            FKEY_EXTRA_2 + " integer, " +
            INT_EXTRA_1 + " integer, " +
            INT_EXTRA_2 + " integer, " +
            TEXT_EXTRA_1 + " text, " +
            TEXT_EXTRA_2 + " text);";


    private SQLiteDatabase mDb;

    public AppointmentDb(SQLiteDatabase db) {
        this.mDb = db;
    }

    /**
     * Writes the same ten columns that readAppointmentCursor reads back, leaving out only the
     * primary key so autoincrement assigns it on insert.
     */
    private ContentValues loadCV(Appointment appointment) {
        ContentValues values = new ContentValues() ;
        values.put(APPNT_DATE, appointment.getDate());
        values.put(APPNT_TIME, appointment.getTime());
        values.put(FKEY_PHYSICIAN, appointment.getFkeyPhysician());
        values.put(FKEY_FAMILY_MEMBER, appointment.getFkeyFamilyMember());
        values.put(FKEY_FACILITY, appointment.getFkeyFacility());
        values.put(FKEY_COMPLAINTS, appointment.getFkeyComplaint());
        values.put(APPNT_REASON, appointment.getReason());
        values.put(APPNT_SYMPTOMS, appointment.getSymptoms());
        values.put(APPNT_QUESTIONS, appointment.getQuestions());
        values.put(FKEY_VISIT, appointment.getFkeyDrVisit());
        return values ;
    }

    /**
     * The public query uses this overload when pkey is positive. For example, 3 gives "_id = 3".
     */
    private Cursor query(int pkey) {
        String where = APPNT_PID + " = " + pkey;

        return mDb.query(DATABASE_TABLE_APPOINTMENT, null, where,
                null, null, null, null);
    }

    private Cursor queryAll() {

        return mDb.query(DATABASE_TABLE_APPOINTMENT, null, null,
                null, null, null, null);
    }

    private Cursor queryWhere(String where) {

        return mDb.query(DATABASE_TABLE_APPOINTMENT, null, where,
                null, null, null, null);
    }

    /**
     * Reads the row at the cursor's current position. An absent column gives index -1 and the next
     * get call throws, so the catch rethrows the failure as a ReadCursorException carrying the key
     * read so far.
     */
    private Appointment readAppointmentCursor(Cursor cursor) throws ReadCursorException{
        Appointment appointment = new Appointment();
        try {
            int index = cursor.getColumnIndex(APPNT_PID);
            appointment.setPrimaryKey(cursor.getInt(index));
            index = cursor.getColumnIndex(APPNT_DATE);
            appointment.setDate(cursor.getString(index));
            index = cursor.getColumnIndex(APPNT_TIME);
            appointment.setTime(cursor.getString(index));
            index = cursor.getColumnIndex(FKEY_PHYSICIAN);
            appointment.setFkeyPhysician(cursor.getInt(index));
            index = cursor.getColumnIndex(FKEY_FACILITY);
            appointment.setFkeyFacility(cursor.getInt(index));
            index = cursor.getColumnIndex(FKEY_FAMILY_MEMBER);
            appointment.setFkeyFamilyMember(cursor.getInt(index));
            index = cursor.getColumnIndex(APPNT_REASON);
            appointment.setReason(cursor.getString(index));
            index = cursor.getColumnIndex(APPNT_SYMPTOMS);
            appointment.setSymptoms(cursor.getString(index));
            index = cursor.getColumnIndex(APPNT_QUESTIONS);
            appointment.setQuestions(cursor.getString(index));
            index = cursor.getColumnIndex(FKEY_VISIT);
            appointment.setFkeyDrVisit(cursor.getInt(index));
            index = cursor.getColumnIndex(FKEY_COMPLAINTS);
            appointment.setFkeyComplaint(cursor.getInt(index));
        }catch (Exception e) {
            ReadCursorException exception = new ReadCursorException("Error cursor read");
            exception.checkPkey(appointment.getPrimaryKey());
            exception.setCode(ECnst.CODE_READ_CURSOR);
            throw exception ;
        }
        return appointment;
    }

    /**
     * Returns the count of rows removed, or 0 when no appointment has the id.
     */
    public int delete(long id) {
        String where = APPNT_PID + " = " + id;

        return mDb.delete(DATABASE_TABLE_APPOINTMENT, where, null);
    }


    /**
     * SQLiteDatabase.insert returns a long row id, or -1 on failure, and the value is narrowed to
     * int here.
     */
    public int insert(Appointment appointment) {
        ContentValues values = loadCV(appointment) ;
        return (int) mDb.insert(DATABASE_TABLE_APPOINTMENT, null, values);
    }

    /**
     * all takes precedence, then pkey when above 0, then where, so (false, 0, null) and (true, 9,
     * x) both return every row. The result is never null: it is empty on no match or query
     * failure, and it leaves out rows that fail to read.
     */
    public ArrayList<Appointment> query(boolean all, int pkey, String where) {
        ArrayList<Appointment> list = new ArrayList<Appointment>();
        // Clearing first leaves the log with only this call's entries.
        ErrorUtil.errorLog.clear();
        Cursor cursor = null;
        try {
            if (all) {
                cursor = queryAll();
            } else if (pkey > 0) {
                cursor = query(pkey);
            } else {
                cursor = queryWhere(where);
            }
            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        try {
                            Appointment appointment = readAppointmentCursor(cursor);
                            list.add(appointment);
                        } catch (ReadCursorException e) {
                            // The row is logged using the exception's own isLog flag and skipped,
                            // and iteration continues.
                            ErrorUtil.logError(e.getCode(),ECnst.TYPE_EXCEPTION_FIRED,e.isLog(),e.getMsg1(),e.getData()) ;
                        }
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            // Any exception from the query or the loop lands here, and rows already added stay in
            // the returned list.
            ErrorUtil.logError(ECnst.CODE_MAIN_QUERY,ECnst.TYPE_EXCEPTION_FIRED,false,"Query Error", INVALID_PKEY) ;
        } finally {
            // Runs on every exit path, so the cursor is released even after a query error.
            if(cursor != null ) {cursor.close();}
        }
        return list;
    }


    /**
     * A null where applies the values to every row. updateForeignKey calls this overload with its
     * own filter.
     */
    public int update( ContentValues values,String where) {
        return mDb.update(DATABASE_TABLE_APPOINTMENT, values, where, null);
    }

    public int update(Appointment appointment) {
        ContentValues values = loadCV(appointment);

        // Example: an appointment with key 11 gives "_id = 11". The method returns 0 if that row
        // no longer exists.
        String where = APPNT_PID + " = " + appointment.getPrimaryKey();

        return mDb.update(DATABASE_TABLE_APPOINTMENT, values, where, null);
    }

    //set fkeys in appointment table to zero
    public void updateForeignKey(int pKey, int type) {
        // Type codes are 0 for physician, 1 for family member, 4 for facility and 5 for complaint.
        // Any other code, or a key of 0 or less, changes nothing.
        ContentValues values = new ContentValues();
        String where;
        if (pKey > 0) {
            switch (type){
                case 0:  values.put(FKEY_PHYSICIAN, 0);
                         where = FKEY_PHYSICIAN + " = "+pKey;
                         break;
                case 1:  values.put(FKEY_FAMILY_MEMBER, 0);
                         where = FKEY_FAMILY_MEMBER + " = "+pKey;
                         break;
                case 4:  values.put(FKEY_FACILITY, 0);
                    where = FKEY_FACILITY + " = "+pKey;
                    break;
                // Clearing a complaint also sets reason, symptoms and questions to empty strings
                // rather than NULL. Example: (12, 5) sets every row with fkey_complaint 12 to
                // fkey_complaint 0 and sets those three texts to "".
                case 5:  values.put(FKEY_COMPLAINTS,0);
                         values.put(APPNT_REASON,"");
                         values.put(APPNT_SYMPTOMS,"");
                         values.put(APPNT_QUESTIONS,"");
                         where = FKEY_COMPLAINTS + " = "+pKey;
                         break;
                default:
                    return;
            }
            // The row count returned by update is discarded, so the caller cannot see how many
            // appointments changed.
            update(values, where);
        }
    }
}
