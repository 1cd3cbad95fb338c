/*
 * Maps rows of the SQLite table tbl_social_history to and from SocialHistoryRecord objects, one
 * social history record per row. Writes go through loadCv, which copies every record field except
 * the primary key into ContentValues for insert or update. Reads go through query and then
 * extractData, which rebuilds a record from the cursor's current row by column name. getListOfData
 * walks the cursor, skips rows that fail to read and reports them through ErrorUtil instead of
 * throwing. The CREATE and DROP strings and the constructor are package-private, so schema setup
 * and construction with an open SQLiteDatabase happen inside the data package.
 */
package data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

import constants.ECnst;

import exceptions.ReadCursorException;

import java.util.ArrayList;

import model.SocialHistoryRecord;

import utility.ErrorUtil;

public class SocialHistoryTable {

    // Constants for database table
    private static final String DATABASE_TABLE_TEMPLATE = "tbl_social_history";

    // invalid primary key value
    private static final int INVALID_PKEY = -1;

    // Table columns
    private static final String PRIMARY_KEY = "_id";
    private static final String DATE = "date";
    /**
     * Public, unlike the other columns, so callers can name it when building where clauses for
     * getListOfData, deleteWhere or the two-argument update; deleteByFamily builds its own clause
     * from it.
     */
    public static final String FKEY_FAMILY_MEMBER = "fkey_family_member";
    private static final String FKEY_PHYSICIAN = "fkey_physician";
    private static final String FKEY_FACILITY = "fkey_facility";
    // Database fields for SocialHistory Activity
    private static final String SEX_ACTIVE = "sex_active";
    private static final String NUM_PARTNERS = "num_partners";
    private static final String SAME_GENDER = "same_gender";
    private static final String STD = "std"; // sexually transmitted disease
    private static final String STD_SCREEN = "std_screen";
    private static final String TOBACCO_USER = "tobacco_user";
    private static final String TOBACCO_START = "tobacco_start"; // age started
    private static final String PACKS_DAY = "packs_day";
    private static final String TOBACCO_FORM = "tobacco_form";
    private static final String PREVIOUS_USER = "previous_user";
    private static final String AGE_STOPPED = "age_stopped";
    private static final String QUIT_DATE = "quit_date";
    private static final String INTEREST_QUIT = "interest_quit";
    private static final String ALCOHOL = "alcohol";
    private static final String DRINKS = "drinks";
    private static final String ALCOHOL_HELP = "alcohol_help";
    private static final String DRUGS = "drugs";
    private static final String INJECTION = "injection";
    private static final String DRUG_HELP = "drug_help";
    private static final String CAFFEINE = "caffeine";
    private static final String CUPS = "cups";
    private static final String OTHER = "other";
    private static final String DIET_RATING = "diet_rating";
    private static final String WEIGHT = "weight";
    private static final String SERVINGS = "servings";
    private static final String CALCIUM = "calcium";
    private static final String SUPPLEMENT = "supplement";
    private static final String VEG_FRUIT = "veg_fruit";
    private static final String EXERCISE = "exercise";
    private static final String EX_FREQ = "ex_freq"; // frequency
    private static final String ACTIVITY = "activity";
    private static final String EX_TYPE = "ex_type";
    private static final String WHY_NO_EX = "why_not_ex";
    private static final String ENJOY_EX = "enjoy";
    private static final String EMPLOYER = "employer";
    private static final String YEARS = "years";
    private static final String OCCUPATION = "occupation";
    private static final String OCC_YEARS = "occ_years";
    private static final String DEGREE = "degree";
    private static final String EDU_YEARS = "edu_years";
    private static final String FKEY_FIELD_1 = "fkey_field1"; // struct field reference
    private static final String FKEY_FIELD_2 = "fkey_field2"; // struct field reference
    private static final String TEXT_FIELD_1 = "text_field1"; // struct field for String 1
    private static final String TEXT_FIELD_2 = "text_field2"; // struct field for String 2
    private static final String INT_FIELD_1 = "int_field1"; // struct field for int 1
    private static final String INT_FIELD_2 = "int_field2"; // struct field for int 2

    /**
     * The "if not exists" clause makes re-running this statement on an existing table a no-op, so
     * it cannot reset data. With autoincrement, SQLite assigns _id on insert and does not reuse
     * old ids; loadCv never supplies _id. Only the foreign keys and the two int extras are integer
     * columns; every other field, including ages, dates and counts, is stored as text.
     */
    static final String CREATE_TABLE_SOCIAL_HISTORY = "create table if not exists " + DATABASE_TABLE_TEMPLATE
            + "(" + PRIMARY_KEY + " integer primary key autoincrement, "
            + DATE + " text, " + FKEY_FAMILY_MEMBER + " integer, " + FKEY_PHYSICIAN + " integer, "
            + FKEY_FACILITY + " integer, " + SEX_ACTIVE + " text, " + NUM_PARTNERS + " text, "
            + SAME_GENDER + " text, " + STD + " text, " + STD_SCREEN + " text, "
            + TOBACCO_USER + " text, " + TOBACCO_START + " text, " + PACKS_DAY + " text, "
            + TOBACCO_FORM + " text, " + PREVIOUS_USER + " text, " + AGE_STOPPED + " text, "
            + QUIT_DATE + " text, " + INTEREST_QUIT + " text, " + ALCOHOL + " text, "
            + DRINKS + " text, " + ALCOHOL_HELP + " text, " + DRUGS + " text, "
            + INJECTION + " text, " + DRUG_HELP + " text, " + CAFFEINE + " text, "
            + CUPS + " text, " + OTHER + " text, "
            + DIET_RATING + " text, " + WEIGHT + " text, " + CALCIUM + " text, "
            + SERVINGS + " text, " + SUPPLEMENT + " text, " + VEG_FRUIT + " text, "
            + EXERCISE + " text, " + EX_FREQ + " text, " + ACTIVITY + " text, "
            + EX_TYPE + " text, " + WHY_NO_EX + " text, " + ENJOY_EX + " text, "
            + EMPLOYER + " text, " + YEARS + " text, " + OCCUPATION + " text, "
            + OCC_YEARS + " text, " + DEGREE + " text, " + EDU_YEARS + " text, "
            + FKEY_FIELD_1 + " integer, " + FKEY_FIELD_2 + " integer, "
            + TEXT_FIELD_1 + " text, " + TEXT_FIELD_2 + " text, "
            + INT_FIELD_1 + " integer,  "
            + INT_FIELD_2 + " integer );";

    /**
     * Dropping removes every row along with the table; run CREATE_TABLE_SOCIAL_HISTORY afterwards
     * before any other method here is used.
     */
    static final String DROP_TABLE_SOCIAL_HISTORY = "drop table if exists " + DATABASE_TABLE_TEMPLATE + ";";

    /**
     * Every query, insert, update and delete in this class runs on this one handle, which the
     * caller opens and owns; nothing here opens or closes it.
     */
    private SQLiteDatabase db;

    /**
     * Package-private, so only classes in the data package can build a table object around a
     * database handle.
     */
    SocialHistoryTable(SQLiteDatabase db) {
        this.db = db;
    }

    //*********************************************************
    // start of SQLite methods
    //*********************************************************

    @NonNull
    private SocialHistoryRecord extractData(@NonNull Cursor cr)
            throws ReadCursorException {
        // Every column is looked up by name with getColumnIndex, so the column order of the cursor
        // and of the CREATE statement does not matter. A column absent from the cursor gives index
        // -1, and the getter then throws, which lands in the catch below.
        SocialHistoryRecord sh = new SocialHistoryRecord();
        try {
            // The primary key is read first so that, if a later column fails, the exception built
            // in the catch can still carry this row's key.
            sh.setPrimaryKey(
                    cr.getInt(cr.getColumnIndex(PRIMARY_KEY)));
            sh.setDate(cr.getString(cr.getColumnIndex(DATE)));
            sh.setFkeyFamilyMember(
                    cr.getInt(cr.getColumnIndex(FKEY_FAMILY_MEMBER)));
            sh.setFkeyPhysician(
                    cr.getInt(cr.getColumnIndex(FKEY_PHYSICIAN)));
            sh.setFkeyFacility(
                    cr.getInt(cr.getColumnIndex(FKEY_FACILITY)));
            sh.setSexActive(
                    cr.getString(cr.getColumnIndex(SEX_ACTIVE)));
            sh.setNumPartners(
                    cr.getString(cr.getColumnIndex(NUM_PARTNERS)));
            sh.setSameGender(
                    cr.getString(cr.getColumnIndex(SAME_GENDER)));
            sh.setStd(
                    cr.getString(cr.getColumnIndex(STD)));
            sh.setStdScreen(
                    cr.getString(cr.getColumnIndex(STD_SCREEN)));
            sh.setTobaccoUser(
                    cr.getString(cr.getColumnIndex(TOBACCO_USER)));
            sh.setAgeStartTobacco(
                    cr.getString(cr.getColumnIndex(TOBACCO_START)));
            sh.setPacksPerDay(
                    cr.getString(cr.getColumnIndex(PACKS_DAY)));
            sh.setTobaccoForm(
                    cr.getString(cr.getColumnIndex(TOBACCO_FORM)));
            sh.setPreviousTobaccoUser(
                    cr.getString(cr.getColumnIndex(PREVIOUS_USER)));
            sh.setAgeStopped(
                    cr.getString(cr.getColumnIndex(AGE_STOPPED)));
            sh.setQuitDate(
                    cr.getString(cr.getColumnIndex(QUIT_DATE)));
            sh.setInterestQuit(
                    cr.getString(cr.getColumnIndex(INTEREST_QUIT)));
            sh.setAlcohol(
                    cr.getString(cr.getColumnIndex(ALCOHOL)));
            sh.setDrinks(
                    cr.getString(cr.getColumnIndex(DRINKS)));
            sh.setAlcoholHelp(
                    cr.getString(cr.getColumnIndex(ALCOHOL_HELP)));
            sh.setDrugs(
                    cr.getString(cr.getColumnIndex(DRUGS)));
            sh.setInjection(
                    cr.getString(cr.getColumnIndex(INJECTION)));
            sh.setDrugHelp(
                    cr.getString(cr.getColumnIndex(DRUG_HELP)));
            sh.setCaffeine(
                    cr.getString(cr.getColumnIndex(CAFFEINE)));
            sh.setCups(
                    cr.getString(cr.getColumnIndex(CUPS)));
            sh.setOther(
                    cr.getString(cr.getColumnIndex(OTHER)));
            sh.setDietRating(
                    cr.getString(cr.getColumnIndex(DIET_RATING)));
            sh.setWeight(
                    cr.getString(cr.getColumnIndex(WEIGHT)));
            sh.setServings(
                    cr.getString(cr.getColumnIndex(SERVINGS)));
            sh.setCalcium(
                    cr.getString(cr.getColumnIndex(CALCIUM)));
            sh.setSupplements(
                    cr.getString(cr.getColumnIndex(SUPPLEMENT)));
            sh.setVegFruit(
                    cr.getString(cr.getColumnIndex(VEG_FRUIT)));
            sh.setExercise(
                    cr.getString(cr.getColumnIndex(EXERCISE)));
            sh.setExFreq(
                    cr.getString(cr.getColumnIndex(EX_FREQ)));
            sh.setActivity(
                    cr.getString(cr.getColumnIndex(ACTIVITY)));
            sh.setIfNotWhy(
                    cr.getString(cr.getColumnIndex(WHY_NO_EX)));
            sh.setTypeEx(
                    cr.getString(cr.getColumnIndex(EX_TYPE)));
            sh.setEnjoyEx(
                    cr.getString(cr.getColumnIndex(ENJOY_EX)));
            sh.setEmployer(
                    cr.getString(cr.getColumnIndex(EMPLOYER)));
            sh.setYears(
                    cr.getString(cr.getColumnIndex(YEARS)));
            sh.setOccupation(
                    cr.getString(cr.getColumnIndex(OCCUPATION)));
            sh.setOccYears(
                    cr.getString(cr.getColumnIndex(OCC_YEARS)));
            sh.setEducYears(
                    cr.getString(cr.getColumnIndex(EDU_YEARS)));
            sh.setDegree(
                    cr.getString(cr.getColumnIndex(DEGREE)));
            sh.setFkeyExtra1(
                    cr.getInt(cr.getColumnIndex(FKEY_FIELD_1)));
            sh.setFkeyExtra2(
                    cr.getInt(cr.getColumnIndex(FKEY_FIELD_2)));
            sh.setTextExtra1(
                    cr.getString(cr.getColumnIndex(TEXT_FIELD_1)));
            sh.setTextExtra2(
                    cr.getString(cr.getColumnIndex(TEXT_FIELD_2)));
            sh.setIntExtra1(
                    cr.getInt(cr.getColumnIndex(INT_FIELD_1)));
            sh.setIntExtra2(
                    cr.getInt(cr.getColumnIndex(INT_FIELD_2)));
        } catch (Exception e) {
            // Any failure while reading, whatever its type, becomes a ReadCursorException with
            // code CODE_READ_CURSOR; the original exception is not attached, so only the code,
            // message and key reach the caller.
            ReadCursorException rx = new ReadCursorException("Error cursor read");
            // Passes the key the record holds at the moment of failure; when the failing read came
            // after the primary key read, this is the real key of the bad row.
            rx.checkPkey(sh.getPrimaryKey());

            rx.setCode(ECnst.CODE_READ_CURSOR); // error code
            throw rx;
        }
        return sh;

    }

    /**
     * set up the ContentValues for table using SocialHistoryRecord data
     *
     * @param sh         SocialHistoryRecord to provide data
     * @return ContentValues
     */
    private ContentValues loadCv(@NonNull SocialHistoryRecord sh) {
        // _id is never put here, so insert leaves it to autoincrement and update never changes a
        // row's key. Each column is set by name, so the order of these puts differs from the
        // CREATE statement without effect.
        ContentValues cv = new ContentValues();
        cv.put(DATE, sh.getDate());
        cv.put(FKEY_FAMILY_MEMBER, sh.getFkeyFamilyMember());
        cv.put(FKEY_PHYSICIAN, sh.getFkeyPhysician());
        cv.put(FKEY_FACILITY, sh.getFkeyFacility());
        cv.put(SEX_ACTIVE, sh.getSexActive());
        cv.put(NUM_PARTNERS, sh.getNumPartners());
        cv.put(SAME_GENDER, sh.getSameGender());
        cv.put(STD, sh.getStd());
        cv.put(STD_SCREEN, sh.getStdScreen());
        cv.put(TOBACCO_USER, sh.getTobaccoUser());
        cv.put(TOBACCO_START, sh.getAgeStartTobacco());
        cv.put(PACKS_DAY, sh.getPacksPerDay());
        cv.put(TOBACCO_FORM, sh.getTobaccoForm());
        cv.put(PREVIOUS_USER, sh.getPreviousTobaccoUser());
        cv.put(AGE_STOPPED, sh.getAgeStopped());
        cv.put(QUIT_DATE, sh.getQuitDate());
        cv.put(INTEREST_QUIT, sh.getInterestQuit());
        cv.put(ALCOHOL, sh.getAlcohol());
        cv.put(DRINKS, sh.getDrinks());
        cv.put(ALCOHOL_HELP, sh.getAlcoholHelp());
        cv.put(DRUGS, sh.getDrugs());
        cv.put(INJECTION, sh.getInjection());
        cv.put(DRUG_HELP, sh.getDrugHelp());
        cv.put(CAFFEINE, sh.getCaffeine());
        cv.put(CUPS, sh.getCups());
        cv.put(OTHER, sh.getOther());
        cv.put(DIET_RATING, sh.getDietRating());
        cv.put(WEIGHT, sh.getWeight());
        cv.put(SERVINGS, sh.getServings());
        cv.put(CALCIUM, sh.getCalcium());
        cv.put(SUPPLEMENT, sh.getSupplements());
        cv.put(VEG_FRUIT, sh.getVegFruit());
        cv.put(EXERCISE, sh.getExercise());
        cv.put(EX_FREQ, sh.getExFreq());
        cv.put(ACTIVITY, sh.getActivity());
        cv.put(EX_TYPE, sh.getTypeEx());
        cv.put(WHY_NO_EX, sh.getIfNotWhy());
        cv.put(ENJOY_EX, sh.getEnjoyEx());
        cv.put(EMPLOYER, sh.getEmployer());
        cv.put(YEARS, sh.getYears());
        cv.put(OCCUPATION, sh.getOccupation());
        cv.put(OCC_YEARS, sh.getOccYears());
        cv.put(DEGREE, sh.getDegree());
        cv.put(EDU_YEARS, sh.getEducYears());
        cv.put(FKEY_FIELD_1, sh.getFkeyExtra1());
        cv.put(FKEY_FIELD_2, sh.getFkeyExtra2());
        cv.put(TEXT_FIELD_1, sh.getTextExtra1());
        cv.put(TEXT_FIELD_2, sh.getTextExtra2());
        cv.put(INT_FIELD_1, sh.getIntExtra1());
        cv.put(INT_FIELD_2, sh.getIntExtra2());
        return cv;
    }

    private Cursor query(@NonNull String where) {
        // Passing null for the columns selects every column, which extractData needs because it
        // reads all of them. The where text goes in raw with no selection arguments, and no
        // ordering is given, so row order is whatever SQLite returns.
        return db.query(DATABASE_TABLE_TEMPLATE, null, where, null, null, null, null);
    }

    public int deleteByFamily(int fkey) {
        // Builds a clause such as "fkey_family_member = 7" for fkey 7; the return value is the
        // number of rows removed, 0 when that family member has none.
        String where = FKEY_FAMILY_MEMBER + " = " + fkey;

        return db.delete(DATABASE_TABLE_TEMPLATE, where, null);
    }

    public int deleteByPkey(int key) {
        // Removes at most one row, since _id is the primary key; returns 1 on a match and 0
        // otherwise.
        String where = PRIMARY_KEY + " = " + key;

        return db.delete(DATABASE_TABLE_TEMPLATE, where, null);
    }

    public int deleteWhere(String where) {
        // The clause is passed to SQLite as written; a null clause deletes every row in the table.
        return db.delete(DATABASE_TABLE_TEMPLATE, where, null);
    }

    @NonNull
    public ArrayList<SocialHistoryRecord> getListOfData(@NonNull String where) {
        ArrayList<SocialHistoryRecord> all = new ArrayList<>();
        SocialHistoryRecord nRecord;
        // The static error log is cleared before reading, so entries in it afterwards come from
        // this call.
        ErrorUtil.errorLog.clear();
        Cursor cr = null;
        try {
            cr = query(where);
            // The count and moveToFirst checks mean an empty result skips the loop and returns an
            // empty list.
            if (cr != null) {
                if (cr.getCount() > 0) {
                    if (cr.moveToFirst()) {
                        do {
                            try {
                                // A row that fails to read is logged and skipped while the loop
                                // moves on; for example, with 3 matching rows where the second
                                // fails, the list holds 2 records and one error is logged.
                                nRecord = extractData(cr);
                                all.add(nRecord);
                            } catch (ReadCursorException rx) {
                                ErrorUtil.logError(rx.getCode(), ECnst.TYPE_EXCEPTION_FIRED, rx.isLog(),
                                        rx.getMsg1(), rx.getData());
                            }
                            //check for another row
                        } while (cr.moveToNext());
                    }
                }
            }
        } catch (Exception e) {
            // A failure outside row reading, such as a bad where clause, ends the loop; the rows
            // gathered so far are still returned, and INVALID_PKEY is logged because no single row
            // is at fault.
            ErrorUtil.logError(ECnst.CODE_MAIN_QUERY, ECnst.TYPE_EXCEPTION_FIRED, false, "Query Error", INVALID_PKEY);
        }
        // Closing sits after the try-catch, so the cursor is released on both the normal path and
        // the caught-exception path.
        if (cr != null) {
            cr.close();
        }
        return all;
    }

    public long insert(@NonNull SocialHistoryRecord sh) {
        // SQLiteDatabase.insert returns the new row id, which is the autoincrement _id, or -1 when
        // the insert fails.
        ContentValues cv = loadCv(sh);

        return db.insert(DATABASE_TABLE_TEMPLATE, null, cv);
    }

    public int update(@NonNull SocialHistoryRecord sh) {
        ContentValues cv = loadCv(sh);
        // The target row comes from the record's own primary key, so a record that was never read
        // from or inserted into this table matches nothing and the call returns 0.
        String where = PRIMARY_KEY + " = " + sh.getPrimaryKey();

        return db.update(DATABASE_TABLE_TEMPLATE, cv, where, null);
    }

    public int update(@NonNull SocialHistoryRecord sh, String where) {
        // Every matching row receives all of this record's values, foreign keys included; a null
        // clause updates every row in the table. Returns the number of rows changed.
        ContentValues cv = loadCv(sh);

        return db.update(DATABASE_TABLE_TEMPLATE, cv, where, null);
    }
}
