/*
 * Maps rows of tbl_generic8 to and from GenericDatabaseData8 objects over one SQLiteDatabase
 * handle that the caller supplies. Each row holds a key, a date, five integer key columns, twenty
 * text columns, five integer columns and two real columns. Reads run query, then extractData once
 * per cursor row, and collect the results into a list. Writes pass the object through loadCv to
 * insert or update. Deletes and updates take either a key or a raw where clause, and the
 * package-visible create and drop strings let code in the same package build or remove the table.
 */
package data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import constants.ECnst;

import exceptions.ReadCursorException;

import java.util.ArrayList;

import model.GenericDatabaseData8;

import utility.ErrorUtil;

public class GenericDatabaseTable8 {
	// Database constants
	private static final String DATABASE_TABLE_TEMPLATE = "tbl_generic8";
	
	//primary key and foreign keys
	private static final String PRIMARY_KEY = "_id";
	/**
	 * Public so callers can name this column in where clauses passed to getListOfData, update or
	 * deleteWhere, e.g. FKEY_FAMILY_MEMBER + " = 3".
	 */
	public static final String FKEY_FAMILY_MEMBER = "fkey_family_member";
	private static final String FKEY_PHYSICIAN = "fkey_physician";
	private static final String FKEY_FACILITY = "fkey_facility";
	
	/**
	 * These two generic key columns map to the model's FkeyExtra1 and FkeyExtra2 accessors; reads
	 * and writes find every column by name, so a name changed here must change in the schema
	 * string as well.
	 */
	private static final String FKEY_FIELD_1 = "fkey_field1";
	private static final String FKEY_FIELD_2 = "fkey_field2";

	//date
	private static final String DATE = "date";
	
	// text fields
	
	private static final String TEXT_FIELD_1 = "text_field1";
	private static final String TEXT_FIELD_2 = "text_field2";
	private static final String TEXT_FIELD_3 = "text_field3";
	private static final String TEXT_FIELD_4 = "text_field4";
	private static final String TEXT_FIELD_5 = "text_field5";
	private static final String TEXT_FIELD_6 = "text_field6";
	private static final String TEXT_FIELD_7 = "text_field7";
	private static final String TEXT_FIELD_8 = "text_field8";
	private static final String TEXT_FIELD_9 = "text_field9";
	private static final String TEXT_FIELD_10 = "text_field10";
	private static final String TEXT_FIELD_11 = "text_field11";
	private static final String TEXT_FIELD_12 = "text_field12";
	private static final String TEXT_FIELD_13 = "text_field13";
	private static final String TEXT_FIELD_14 = "text_field14";
	private static final String TEXT_FIELD_15 = "text_field15";
	private static final String TEXT_FIELD_16 = "text_field16";
	private static final String TEXT_FIELD_17 = "text_field17";
	private static final String TEXT_FIELD_18 = "text_field18";
	private static final String TEXT_FIELD_19 = "text_field19";
	private static final String TEXT_FIELD_20 = "text_field20";
	/**
	 * The integer extras map to IntExtra1 to IntExtra5 and the two real columns to aFloat1 and
	 * aFloat2, read back with getFloat.
	 */
	private static final String INT_FIELD_1 = "int_field1";
	private static final String INT_FIELD_2 = "int_field2";
	private static final String INT_FIELD_3 = "int_field3";
	private static final String INT_FIELD_4 = "int_field4";
	private static final String INT_FIELD_5 = "int_field5";
	private static final String FLOAT_FIELD_1 = "float_field1";
	private static final String FLOAT_FIELD_2 = "float_field2";

	//local stuff
	private static final int INVALID_PKEY = -1;
	/**
	 * 'if not exists' makes a second run a no-op, so it never alters the columns of a table that
	 * already exists. Autoincrement on _id keeps SQLite from reusing keys of deleted rows.
	 */
	static final String CREATE_TABLE_TEMPLATE = "create table if not exists " + DATABASE_TABLE_TEMPLATE
			+ "(" + PRIMARY_KEY + " integer primary key autoincrement, "
			+ DATE + " text, "
			+ FKEY_FAMILY_MEMBER + " integer, "
			+ FKEY_PHYSICIAN + " integer, "
			+ FKEY_FACILITY + " integer, "
			+ FKEY_FIELD_1 + " integer, "
			+ FKEY_FIELD_2 + " integer, "
			+ TEXT_FIELD_1 + " text, "
			+ TEXT_FIELD_2 + " text, "
			+ TEXT_FIELD_3 + " text, "
			+ TEXT_FIELD_4 + " text, "
			+ TEXT_FIELD_5 + " text, "
			+ TEXT_FIELD_6 + " text, "
			+ TEXT_FIELD_7 + " text, "
			+ TEXT_FIELD_8 + " text, "
			+ TEXT_FIELD_9 + " text, "
			+ TEXT_FIELD_10 + " text, "
			+ TEXT_FIELD_11 + " text, "
			+ TEXT_FIELD_12 + " text, "
			+ TEXT_FIELD_13 + " text, "
			+ TEXT_FIELD_14 + " text, "
			+ TEXT_FIELD_15 + " text, "
			+ TEXT_FIELD_16 + " text, "
			+ TEXT_FIELD_17 + " text, "
			+ TEXT_FIELD_18 + " text, "
			+ TEXT_FIELD_19 + " text, "
			+ TEXT_FIELD_20 + " text, "
			+ INT_FIELD_1 + " integer,  "
			+ INT_FIELD_2 + " integer,  "
			+ INT_FIELD_3 + " integer,  "
			+ INT_FIELD_4 + " integer,  "
			+ INT_FIELD_5 + " integer,  "
			+ FLOAT_FIELD_1 + " real, "
			+ FLOAT_FIELD_2 + " real );";
	/**
	 * Removes the table with all its rows; 'if exists' makes it a no-op when the table is absent.
	 */
	static final String DROP_TABLE_TEMPLATE = "drop table if exists " + DATABASE_TABLE_TEMPLATE + ";";

	/**
	 * Every method uses this handle; the class never opens or closes it, so keeping it open is up
	 * to the caller.
	 */
	private SQLiteDatabase db;

	GenericDatabaseTable8(SQLiteDatabase db) {
		this.db = db;
	}

	// cursor and ContentValues load / extract
	private GenericDatabaseData8 extractData(Cursor c) throws ReadCursorException {
		// Reads the row the cursor points at, finding each column by name, so the table's column
		// order does not matter. A missing name makes getColumnIndex return -1 and the next get
		// call throw. Any exception becomes a ReadCursorException, so one bad row does not end the
		// read loop in getListOfData.
		GenericDatabaseData8 aData = new GenericDatabaseData8();
		try {
			aData.setPrimaryKey(c.getInt(c.getColumnIndex(PRIMARY_KEY)));				
			aData.setDate(c.getString(c.getColumnIndex(DATE)));
			aData.setFkeyFamilyMember(c.getInt(c.getColumnIndex(FKEY_FAMILY_MEMBER)));
			aData.setFkeyPhysician(c.getInt(c.getColumnIndex(FKEY_PHYSICIAN)));
			aData.setFkeyFacility(c.getInt(c.getColumnIndex(FKEY_FACILITY)));
			aData.setFkeyExtra1(c.getInt(c.getColumnIndex(FKEY_FIELD_1)));
			aData.setFkeyExtra2(c.getInt(c.getColumnIndex(FKEY_FIELD_2)));
			aData.setTextExtra1(c.getString(c.getColumnIndex(TEXT_FIELD_1)));
			aData.setTextExtra2(c.getString(c.getColumnIndex(TEXT_FIELD_2)));
			aData.setTextExtra3(c.getString(c.getColumnIndex(TEXT_FIELD_3)));
			aData.setTextExtra4(c.getString(c.getColumnIndex(TEXT_FIELD_4)));
			aData.setTextExtra5(c.getString(c.getColumnIndex(TEXT_FIELD_5)));
			aData.setTextExtra6(c.getString(c.getColumnIndex(TEXT_FIELD_6)));
			aData.setTextExtra7(c.getString(c.getColumnIndex(TEXT_FIELD_7)));
			aData.setTextExtra8(c.getString(c.getColumnIndex(TEXT_FIELD_8)));
			aData.setTextExtra9(c.getString(c.getColumnIndex(TEXT_FIELD_9)));
			aData.setTextExtra10(c.getString(c.getColumnIndex(TEXT_FIELD_10)));
			aData.setTextExtra11(c.getString(c.getColumnIndex(TEXT_FIELD_11)));
			aData.setTextExtra12(c.getString(c.getColumnIndex(TEXT_FIELD_12)));
			aData.setTextExtra13(c.getString(c.getColumnIndex(TEXT_FIELD_13)));
			aData.setTextExtra14(c.getString(c.getColumnIndex(TEXT_FIELD_14)));
			aData.setTextExtra15(c.getString(c.getColumnIndex(TEXT_FIELD_15)));
			aData.setTextExtra16(c.getString(c.getColumnIndex(TEXT_FIELD_16)));
			aData.setTextExtra17(c.getString(c.getColumnIndex(TEXT_FIELD_17)));
			aData.setTextExtra18(c.getString(c.getColumnIndex(TEXT_FIELD_18)));
			aData.setTextExtra19(c.getString(c.getColumnIndex(TEXT_FIELD_19)));
			aData.setTextExtra20(c.getString(c.getColumnIndex(TEXT_FIELD_20)));
			aData.setIntExtra1(c.getInt(c.getColumnIndex(INT_FIELD_1)));
			aData.setIntExtra2(c.getInt(c.getColumnIndex(INT_FIELD_2)));
			aData.setIntExtra3(c.getInt(c.getColumnIndex(INT_FIELD_3)));
			aData.setIntExtra4(c.getInt(c.getColumnIndex(INT_FIELD_4)));
			aData.setIntExtra5(c.getInt(c.getColumnIndex(INT_FIELD_5)));
			aData.setaFloat1(c.getFloat(c.getColumnIndex(FLOAT_FIELD_1)));
			aData.setaFloat2(c.getFloat(c.getColumnIndex(FLOAT_FIELD_2)));
			return aData;
		} catch (Exception e) {
			ReadCursorException re = new ReadCursorException("Error cursor read");
			// If the read of _id itself failed, this passes whatever key the new object held
			// before any setter ran.
			re.checkPkey(aData.getPrimaryKey());
			re.setCode(ECnst.CODE_READ_CURSOR);
			throw re;
		}
	}

	/**
	 * Copies every column except _id, so insert lets SQLite assign the key and an update never
	 * changes a row's key.
	 */
	private ContentValues loadCv(GenericDatabaseData8 aData) {
		ContentValues cv = new ContentValues();
		cv.put(DATE, aData.getDate());
		cv.put(FKEY_FAMILY_MEMBER, aData.getFkeyFamilyMember());
		cv.put(FKEY_PHYSICIAN, aData.getFkeyPhysician());
		cv.put(FKEY_FACILITY, aData.getFkeyFacility());
		cv.put(FKEY_FIELD_1, aData.getFkeyExtra1());
		cv.put(FKEY_FIELD_2, aData.getFkeyExtra2());
		cv.put(TEXT_FIELD_1, aData.getTextExtra1());
		cv.put(TEXT_FIELD_2, aData.getTextExtra2());
		cv.put(TEXT_FIELD_3, aData.getTextExtra3());
		cv.put(TEXT_FIELD_4, aData.getTextExtra4());
		cv.put(TEXT_FIELD_5, aData.getTextExtra5());
		cv.put(TEXT_FIELD_6, aData.getTextExtra6());
		cv.put(TEXT_FIELD_7, aData.getTextExtra7());
		cv.put(TEXT_FIELD_8, aData.getTextExtra8());
		cv.put(TEXT_FIELD_9, aData.getTextExtra9());
		cv.put(TEXT_FIELD_10, aData.getTextExtra10());
		cv.put(TEXT_FIELD_11, aData.getTextExtra11());
		cv.put(TEXT_FIELD_12, aData.getTextExtra12());
		cv.put(TEXT_FIELD_13, aData.getTextExtra13());
		cv.put(TEXT_FIELD_14, aData.getTextExtra14());
		cv.put(TEXT_FIELD_15, aData.getTextExtra15());
		cv.put(TEXT_FIELD_16, aData.getTextExtra16());
		cv.put(TEXT_FIELD_17, aData.getTextExtra17());
		cv.put(TEXT_FIELD_18, aData.getTextExtra18());
		cv.put(TEXT_FIELD_19, aData.getTextExtra19());
		cv.put(TEXT_FIELD_20, aData.getTextExtra20());
		cv.put(INT_FIELD_1, aData.getIntExtra1());
		cv.put(INT_FIELD_2, aData.getIntExtra2());
		cv.put(INT_FIELD_3, aData.getIntExtra3());
		cv.put(INT_FIELD_4, aData.getIntExtra4());
		cv.put(INT_FIELD_5, aData.getIntExtra5());
		cv.put(FLOAT_FIELD_1, aData.getaFloat1());
		cv.put(FLOAT_FIELD_2, aData.getaFloat2());

		return cv;
	}	
	
	// query functions

	private Cursor query(String where) {
		// Fetches all columns with no ordering; a null where returns every row.
		return db.query(DATABASE_TABLE_TEMPLATE, null, where, null, null, null, null);
	}
		
	// delete functions & local
	
	public int deleteByFamily(int id) {
		// The id is joined into the clause: deleteByFamily(12) runs delete with fkey_family_member
		// = 12 and returns how many rows went, 0 when none match.
		String whereClause = FKEY_FAMILY_MEMBER + " = " + id;
		return db.delete(DATABASE_TABLE_TEMPLATE, whereClause, null);
	}
	
	public int deleteByPkey(int id) {
		String whereClause = PRIMARY_KEY + " = " + id;
		return db.delete(DATABASE_TABLE_TEMPLATE, whereClause, null);
	}
	
	/**
	 * The clause is used unchanged, so it must name this table's real columns.
	 */
	public int deleteWhere(String whereClause) {
		return db.delete(DATABASE_TABLE_TEMPLATE, whereClause, null);
	}

	// retrieve functions
	
	public ArrayList<GenericDatabaseData8> getListOfData(String whereClause) {
		// Rows that fail to read are logged and skipped, so the list may hold fewer items than the
		// cursor has rows.
		ArrayList<GenericDatabaseData8> aList = new  ArrayList<GenericDatabaseData8>();
		Cursor c = null;
		// Clears the shared error log first, so afterward it holds only this call's failures and
		// entries left by an earlier call are lost.
		ErrorUtil.errorLog.clear();
		
		try {
			c = query(whereClause);
			// An empty result skips the loop and returns an empty list.
			if (c != null && c.getCount() > 0) {
				if (c.moveToFirst()) {
					do {
						try {
							aList.add(extractData(c));
						} catch (ReadCursorException rce) {
							ErrorUtil.logError(rce.getCode(), ECnst.TYPE_EXCEPTION_FIRED, rce.isLog(), rce.getMsg1(), rce.getData());
						}
					} while (c.moveToNext());
				}
			}
		} catch (Exception e) {
			// No single row is involved here, so INVALID_PKEY (-1) is logged as the key. Rows
			// added before the failure stay in the list.
			ErrorUtil.logError(ECnst.CODE_MAIN_QUERY, ECnst.TYPE_EXCEPTION_FIRED, false,"Query Error", INVALID_PKEY);
		}
		// Placed after the catch so the cursor is released whether the loop finished or an
		// exception was logged.
		if (c != null) {
			c.close();
		}
		
		return aList;
	}

	// Insert function
	
	public long insert(GenericDatabaseData8 aData) {
		ContentValues cv = loadCv(aData);
		// Returns the new row's _id, or -1 when SQLite reports an error.
		return db.insert(DATABASE_TABLE_TEMPLATE, null, cv);
		
	}
	
	// update functions
	
	// same contents but new where - need to assign prev pkey if desired
	public int update(GenericDatabaseData8 aData, String where) {
		// Writes the same values into every row the clause matches and returns that count; the
		// rows keep their own _id because loadCv omits it.
		ContentValues cv = loadCv(aData);
		return db.update(DATABASE_TABLE_TEMPLATE, cv, where, null);
	}

	public int update(GenericDatabaseData8 aData) {
		ContentValues cv = loadCv(aData);
		// Targets the row whose _id equals the object's key, e.g. key 7 gives _id = 7; returns 1
		// if that row exists, 0 if not.
		String s = PRIMARY_KEY + " = " + aData.getPrimaryKey();
		return db.update(DATABASE_TABLE_TEMPLATE, cv, s, null);
	}


}
