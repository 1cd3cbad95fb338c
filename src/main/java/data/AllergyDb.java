/*
 * Stores Allergy objects in the tbl_allergy SQLite table through a database handle passed to the
 * constructor. loadCV converts an allergy into column values for insert and update, and
 * readAllergyCursor rebuilds one allergy per cursor row. queryAllergies chooses among three
 * private queries, clearing the shared ErrorUtil.errorLog first and then logging each unreadable
 * row and any failed query. updateForeignKey detaches allergies from a physician or family member
 * by setting that key to 0.
 */
package data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import constants.ECnst;

import exceptions.ReadCursorException;

import java.util.ArrayList;

import model.Allergy;

import utility.ErrorUtil;

public class AllergyDb {


    private static final String DATABASE_TABLE_ALLERGY = "tbl_allergy";
    private static final String PRIMARY_KEY_ALLERGY = "pk_allergy" ;
    private static final String ALLERGEN_NAME = "allergen";
    private static final String ALLERGEN_TYPE = "type";
    private static final String REACTION = "reaction";
    private static final String START_DATE = "start_date";
    private static final String END_DATE = "end_date";
    private static final String DURATION = "duration";
    /**
     * Public so callers can build where clauses for queryAllergies. This table spells the column
     * "fkey_familymember", unlike AppointmentDb's "fkey_family_member".
     */
    public static final String FKEY_FAMILY_MEMBER = "fkey_familymember";
    public static final String FKEY_PHYSICIAN = "fkey_physician";
    private static final String FKEY_EXTRA_1 = "fkey_extra_1" ;
    private static final String FKEY_EXTRA_2 = "fkey_extra_2" ;
    private static final String INT_EXTRA_1 = "int_extra_1";
    private static final String INT_EXTRA_2 = "int_extra_2";
    private static final String TEXT_EXTRA_1 = " text_extra_1";
    private static final String TEXT_EXTRA_2 = "text_extra_2";
    private static final int INVALID_PKEY = -1;

    /**
     * Has no "if not exists" clause, so executing it on a database that already holds tbl_allergy
     * throws an SQLiteException.
     */
    static final String CREATE_ALLERGY_TABLE = "create table " +
            DATABASE_TABLE_ALLERGY + " (" +
            PRIMARY_KEY_ALLERGY + " integer primary key autoincrement," +
            ALLERGEN_NAME + " text," +
            ALLERGEN_TYPE + " text," +
            REACTION + " text," +
            START_DATE + " text," +
            END_DATE + " text," +
            DURATION + " text," +
            FKEY_FAMILY_MEMBER + " integer," +
            FKEY_PHYSICIAN + " integer," +
            FKEY_EXTRA_1 + " integer," +
            FKEY_EXTRA_2 + " integer," +
            INT_EXTRA_1 + " integer," +
            INT_EXTRA_2 + " integer," +
            TEXT_EXTRA_1 + " text," +
            TEXT_EXTRA_2 + " text);";

    private SQLiteDatabase mDb;

    public AllergyDb(SQLiteDatabase db) {
        this.mDb = db;
    }

    /**
     * The primary key is left out, so insert lets autoincrement assign it and update leaves it
     * untouched.
     */
    private ContentValues loadCV(Allergy allergy) {
        ContentValues values = new ContentValues() ;
        values.put(ALLERGEN_NAME, allergy.getAllergen());
        values.put(ALLERGEN_TYPE, allergy.getType());
        values.put(REACTION, allergy.getReaction());
        values.put(START_DATE, allergy.getStart_date());
        values.put(END_DATE, allergy.getEnd_date());
        values.put(DURATION, allergy.getDuration());
        values.put(FKEY_FAMILY_MEMBER, allergy.getFamilyMemberPid());
        values.put(FKEY_PHYSICIAN, allergy.getPhysicianPid());
        return values ;
    }

    private Cursor query(int pkey) {
        String where = PRIMARY_KEY_ALLERGY + " = " + pkey;

        return mDb.query(DATABASE_TABLE_ALLERGY, null, where,
                null, null, null, null);
    }

    private Cursor queryAll() {

        return mDb.query(DATABASE_TABLE_ALLERGY, null, null,
                null, null, null, null);
    }

    private Cursor queryWhere(String where) {

        return mDb.query(DATABASE_TABLE_ALLERGY, null, where,
                null, null, null, null);
    }

    /**
     * Reads the row at the cursor's current position. getColumnIndex gives -1 for an absent column
     * and the next get call then throws, so the catch rethrows the failure as a
     * ReadCursorException carrying the key read so far.
     */
    private Allergy readAllergyCursor(Cursor cursor) throws ReadCursorException{
        Allergy allergy = new Allergy();
        try {
            int index = cursor.getColumnIndex(PRIMARY_KEY_ALLERGY);
            allergy.setPrimaryKey(cursor.getInt(index));
            index = cursor.getColumnIndex(ALLERGEN_NAME);
            allergy.setAllergen(cursor.getString(index));
            index = cursor.getColumnIndex(ALLERGEN_TYPE);
            allergy.setType(cursor.getInt(index));
            index = cursor.getColumnIndex(REACTION);
            allergy.setReaction(cursor.getString(index));
            index = cursor.getColumnIndex(START_DATE);
            allergy.setStart_date(cursor.getString(index));
            index = cursor.getColumnIndex(END_DATE);
            allergy.setEnd_date(cursor.getString(index));
            index = cursor.getColumnIndex(DURATION);
            allergy.setDuration(cursor.getString(index));
            index = cursor.getColumnIndex(FKEY_FAMILY_MEMBER);
            allergy.setFamilyMemberPid(cursor.getInt(index));
            index = cursor.getColumnIndex(FKEY_PHYSICIAN);
            allergy.setPhysicianPid(cursor.getInt(index));
        }catch (Exception e) {
            ReadCursorException exception = new ReadCursorException("Error cursor read");
            exception.checkPkey(allergy.getPrimaryKey());
            exception.setCode(ECnst.CODE_READ_CURSOR);
            throw exception ;
        }
        return allergy;
    }

    /**
     * Returns the count of rows removed. For example, id 8 gives "pk_allergy = 8".
     */
    public int delete(long id) {
        String where = PRIMARY_KEY_ALLERGY + " = " + id;
        return mDb.delete(DATABASE_TABLE_ALLERGY, where, null);
    }


    /**
     * SQLiteDatabase.insert returns a long row id, or -1 on failure, and the cast narrows it to
     * int.
     */
    public int insert(Allergy allergy) {
        ContentValues values = loadCV(allergy) ;
        return (int) mDb.insert(DATABASE_TABLE_ALLERGY, null, values);
    }

    /**
     * The source is chosen by precedence: all wins over pkey, pkey is used only when above 0, and
     * otherwise where applies. Example: (false, 0, "fkey_physician = 3") runs that clause, while
     * (true, 5, anything) returns every row. A null where in the last branch also returns every
     * row.
     */
    public ArrayList<Allergy> queryAllergies(boolean all, int pkey, String where) {
        ArrayList<Allergy> list = new ArrayList<Allergy>();
        // Clearing first leaves the log with only this call's errors.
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
                            Allergy allergy = readAllergyCursor(cursor);
                            list.add(allergy);
                        } catch (ReadCursorException e) {
                            // A bad row is logged and skipped, and the loop moves on. Here the log
                            // flag is always passed as true, whatever the exception's own isLog
                            // setting.
                            ErrorUtil.logError(e.getCode(),ECnst.TYPE_EXCEPTION_FIRED,true,e.getMsg1(),e.getData()) ;
                        }
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            // A query failure returns the list as filled so far, which is empty if the query
            // itself threw.
            ErrorUtil.logError(ECnst.CODE_MAIN_QUERY,ECnst.TYPE_EXCEPTION_FIRED,false,"Query Error", INVALID_PKEY) ;
        } finally {
            if(cursor != null ) {cursor.close();}
        }
        return list;
    }


    /**
     * The caller supplies both columns and filter. A null where updates every row.
     */
    public int update( ContentValues values,String where) {
        return mDb.update(DATABASE_TABLE_ALLERGY, values, where, null);
    }

    public int update(Allergy allergy) {
        ContentValues values = loadCV(allergy);

        // Targets only the row whose key matches the allergy, and returns 0 if none does.
        String where = PRIMARY_KEY_ALLERGY + " = " + allergy.getPrimaryKey();

        return mDb.update(DATABASE_TABLE_ALLERGY, values, where, null);
    }

    //set fkeys in allergies table to zero
    public void updateForeignKey(int pKey, int type) {
        // Type 0 clears physician links and type 1 clears family-member links. Any other type, or
        // a key of 0 or less, returns without touching the table. Example: (7, 0) sets
        // fkey_physician to 0 in every row where it equals 7.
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
                default:
                    return;
            }
            update(values, where);
        }
    }
}
