package data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import constants.ECnst;

import exceptions.ReadCursorException;

import java.util.ArrayList;

import model.BloodPressure;

import utility.ErrorUtil;

public class BloodPressureDb {
	//Reference database
    private SQLiteDatabase db;

	BloodPressureDb(SQLiteDatabase db) {
		this.db = db;
	}

	//Extract from database cursor and place in a BloodPressure object. 
	private BloodPressure extractReading(Cursor c) throws ReadCursorException {
		BloodPressure obj = new BloodPressure();
		try {
			obj.setPid(c.getInt(c.getColumnIndex(PRIMARY_KEY)));
			obj.setFamilyPid(c.getInt(c.getColumnIndex(FKEY_FAMILY_MEMBER)));
			obj.setSystolic(c.getInt(c.getColumnIndex(SYSTOLIC)));
			obj.setDiastyolic(c.getInt(c.getColumnIndex(DIASTOLIC)));
			obj.setPulse(c.getInt(c.getColumnIndex(PULSE)));
			obj.setReadingDate(c.getString(c.getColumnIndex(BP_READING_DATE)));
			obj.setNote(c.getString(c.getColumnIndex(NOTE)));
			obj.setArm(c.getString(c.getColumnIndex(ARM)));
			obj.setFkeyPhysician(c.getInt(c.getColumnIndex(FKEY_PHYSICIAN)));
			obj.setFkeyFacility(c.getInt(c.getColumnIndex(FKEY_FACILITY)));
			obj.setFkeyExtra1(c.getInt(c.getColumnIndex(FKEY_EXTRA_1)));
			obj.setFkeyExtra2(c.getInt(c.getColumnIndex(FKEY_EXTRA_2)));
			obj.setTextExtra1(c.getString(c.getColumnIndex(TEXT_EXTRA_1)));
			obj.setTextExtra2(c.getString(c.getColumnIndex(TEXT_EXTRA_2)));
			obj.setIntExtra1(c.getInt(c.getColumnIndex(INT_EXTRA_1)));
			obj.setIntExtra2(c.getInt(c.getColumnIndex(INT_EXTRA_2)));
		} catch (Exception e) {
			ReadCursorException cursorException = 
					new ReadCursorException("Error cursor read");
			cursorException.checkPkey(obj.getPid());
			cursorException.setCode(ECnst.CODE_READ_CURSOR);
			throw cursorException;
		}
		return obj;
	}

	//Load content values
	private ContentValues loadCv(BloodPressure obj) {
		ContentValues cv = new ContentValues();
		cv.put(FKEY_FAMILY_MEMBER, obj.getFamilyPid());
		cv.put(SYSTOLIC, obj.getSystolic());
		cv.put(DIASTOLIC, obj.getDiastyolic());
		cv.put(PULSE,obj.getPulse());
		cv.put(BP_READING_DATE, obj.getReadingDate());
		cv.put(NOTE, obj.getNote());
		cv.put(ARM, obj.getArm());
		cv.put(FKEY_PHYSICIAN, obj.getFkeyPhysician());
		cv.put(FKEY_FACILITY, obj.getFkeyFacility());
		cv.put(FKEY_EXTRA_1, obj.getFkeyExtra1());
		cv.put(FKEY_EXTRA_2, obj.getFkeyExtra2());
		cv.put(TEXT_EXTRA_1, obj.getTextExtra1());
		cv.put(TEXT_EXTRA_2, obj.getTextExtra2());
		cv.put(INT_EXTRA_1, obj.getIntExtra1());
		cv.put(INT_EXTRA_2, obj.getIntExtra2());
		return cv;
	}

	//Receive cursor from within-class query
	private Cursor query(String selection) {
		return db.query(DATABASE_TABLE_BLOOD_PRESSURE, null, selection, null,
				null, null, null);
	}

	public int delete(int pkey) {
		String where = PRIMARY_KEY + " = " + pkey;
		return db.delete(DATABASE_TABLE_BLOOD_PRESSURE, where, null);
	}
	
	public void deleteFamily(int fkeyFamilyMember) {
		String where = FKEY_FAMILY_MEMBER + " = " + fkeyFamilyMember;
		db.delete(DATABASE_TABLE_BLOOD_PRESSURE, where, null);
	};

	/*
	 * Getter method with selection (where clause)
	 * Return ArrayList of results. If no results, an empty list will be 
	 * returned. 
	 */
	public ArrayList<BloodPressure> getBloodPressureReadings(String selection) {

		ArrayList<BloodPressure> list = new ArrayList<BloodPressure>();
		//Clear the shared error log before the query. 
		ErrorUtil.errorLog.clear();
		Cursor c = null;
		try {
			//Query the database with the selection (where) clause
			c = query(selection);
			//Check if cursor contains results
			if (c != null && c.getCount() > 0) {
				//Move to first result
				if (c.moveToFirst()) {
					do {
						try {
							//Add the processed cursor to the list
							list.add(extractReading(c));
						} catch (ReadCursorException e) {
							//If record is unreadable, add this data to the error log. 
							ErrorUtil.logError(e.getCode(), ECnst.TYPE_EXCEPTION_FIRED, e.isLog(), e.getMsg1(), e.getData());
						}
						//Move to next cursor result. 
					} while (c.moveToNext());
				}
			}
		} catch (Exception e) {
			//If there is an error when querying, log this error and record
			//no readable data. 
			ErrorUtil.logError(ECnst.CODE_MAIN_QUERY, ECnst.TYPE_EXCEPTION_FIRED, 
					false, "Query Error", INVALID_PKEY);
		}
		//Close the cursor. 
		if (c != null) {
			c.close();
		}
		//Return list with readable records.
		return list;
	}

	public long insert(BloodPressure obj) {
		ContentValues cv = loadCv(obj);
		return db.insert(DATABASE_TABLE_BLOOD_PRESSURE, null, cv);
	}
	
	public int update(ContentValues cv, String where){
		return db.update(DATABASE_TABLE_BLOOD_PRESSURE, cv, where, null);
	}

	public int update (BloodPressure obj) {
		ContentValues cv = loadCv(obj);
		String where = PRIMARY_KEY + " = " + obj.getPid();
		return db.update(DATABASE_TABLE_BLOOD_PRESSURE, cv, where, null);
	}

	//Update foreign keys when primary for the linked table has been 
	//deleted. 
	public void updateForeignKey(int fkeyValue, int fkeyTableCode) {
		//If there is a foreign key, make update to local table
		if (fkeyValue > 0) {
			ContentValues cv = new ContentValues();
			String where;
			//Determine which foreign key was orphaned
			switch (fkeyTableCode) {
			case 0:
				cv.put(FKEY_PHYSICIAN, 0);
				where = FKEY_PHYSICIAN + " = " + fkeyValue;
				update(cv, where);
				break;
			case 4:
				cv.put(FKEY_FACILITY, 0);
				where = FKEY_FACILITY + " = " + fkeyValue;
				update(cv, where);
				break;
			case 1:
				cv.put(FKEY_FAMILY_MEMBER, 0);
				where = FKEY_FAMILY_MEMBER + " = " + fkeyValue;
				update(cv, where);
				break;
			}
		}
	}

	private static final String DATABASE_TABLE_BLOOD_PRESSURE = "tbl_bloodpressure";

	private static final String PRIMARY_KEY = "_id";

	public static final String FKEY_FAMILY_MEMBER = "fkey_family_member";

	private static final String SYSTOLIC = "systolic_pressure";

	private static final String DIASTOLIC = "diastolic_pressure";

	private static final String PULSE = "pulse"; 

	private static final String BP_READING_DATE = "bp_reading_date";

	private static final String NOTE = "note"; 

	private static final String ARM = "arm"; 

	private static final String FKEY_PHYSICIAN = "fkey_physician";

	private static final String FKEY_FACILITY = "fkey_facility"; 

	private static final String FKEY_EXTRA_1 = "fkey_extra1";

	private static final String FKEY_EXTRA_2 = "fkey_extra2"; 

	private static final String TEXT_EXTRA_1 = "text_extra1";

	private static final String TEXT_EXTRA_2 = "text_extra2";

	private static final String INT_EXTRA_1 = "int_extra1";

	private static final String INT_EXTRA_2 = "int_extra2";

	static final String CREATE_TABLE_BLOOD_PRESSURE = "create table if not exists "
			+ DATABASE_TABLE_BLOOD_PRESSURE
			+ "("
			+ PRIMARY_KEY
			+ " integer primary key autoincrement, "
			+ FKEY_FAMILY_MEMBER 
			+ " integer, "
			+ SYSTOLIC 
			+ " integer, "
			+ DIASTOLIC
			+ " integer, " 
			+ PULSE
			+ " integer, "
			+ BP_READING_DATE 
			+ " text, " 
			+ NOTE 
			+ " text, "
			+ ARM
			+ " text, "
			+ FKEY_PHYSICIAN
			+ " integer, "
			+ FKEY_FACILITY
			+ " integer, "
			+ FKEY_EXTRA_1
			+ " integer, "
			+ FKEY_EXTRA_2
			+ " integer, "
			+ TEXT_EXTRA_1
			+ " text, "
			+ TEXT_EXTRA_2
			+ " text, "
			+ INT_EXTRA_1
			+ " integer,  " 
			+ INT_EXTRA_2
			+ " integer );";

	static final String DROP_TABLE_BLOOD_PRESSURE = "drop table if exists "
			+ DATABASE_TABLE_BLOOD_PRESSURE + ";";

	private static final int INVALID_PKEY = -1;

	
}
