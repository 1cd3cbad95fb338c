/*
 * Persists healthcare surrogate records in tbl_healthcare_surrogate and maps them to and from
 * HealthCareSurrogate objects over a caller-supplied SQLiteDatabase. Each record holds a name, a
 * phone, a relationship and keys to a family member, physician, facility and address. Reads run
 * query and then extractData row by row, logging and skipping rows that fail. Writes pass through
 * loadCv to insert or update, and deletes target one key, one family member or any where clause.
 */
package data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import constants.ECnst;

import exceptions.ReadCursorException;

import java.util.ArrayList;

import model.HealthCareSurrogate;

import utility.ErrorUtil;

public class HealthSurrogateTable {
	// Database constants
	private static final String DATABASE_TABLE_TEMPLATE = "tbl_healthcare_surrogate";
	//primary key and foreign keys
	private static final String PRIMARY_KEY = "_id";
	/**
	 * Public so other code can filter on the owning family member, e.g. FKEY_FAMILY_MEMBER + " =
	 * 5" passed to getListOfData.
	 */
	public static final String FKEY_FAMILY_MEMBER = "fkey_family_member";
	private static final String FKEY_PHYSICIAN = "fkey_physician";
	private static final String FKEY_FACILITY = "fkey_facility";
	private static final String FKEY_ADDRESS = "fkey_address";

	// text fields
	
	private static final String SURROGATE_NAME = "surrogate_name";
	private static final String PHONE = "phone";
	private static final String RELATIONSHIP = "relationship";

	private static final int INVALID_PKEY = -1;
	
	/**
	 * The column order here differs from the order of the constants, which is harmless because
	 * rows are read and written by column name. 'if not exists' leaves an existing table
	 * unchanged.
	 */
	static final String CREATE_TABLE_SURROGATE = "create table if not exists " + DATABASE_TABLE_TEMPLATE
			+ "(" + PRIMARY_KEY + " integer primary key autoincrement, "
			+ SURROGATE_NAME + " text, "
			+ FKEY_FAMILY_MEMBER + " integer, "
			+ FKEY_PHYSICIAN + " integer, "
			+ FKEY_FACILITY + " integer, "
			+ FKEY_ADDRESS + " integer, "
			+ PHONE + " text, "
			+ RELATIONSHIP + " text );";
	/**
	 * Removes the table and every surrogate row in it; a no-op when the table is absent.
	 */
	static final String DROP_TABLE_SURROGATE = "drop table if exists " + DATABASE_TABLE_TEMPLATE + ";";
	
	private SQLiteDatabase db;

	HealthSurrogateTable(SQLiteDatabase db) {
		this.db = db;
	}

	// cursor and ContentValues load / extract
	private HealthCareSurrogate extractData(Cursor c) throws ReadCursorException {
		// Each column is looked up by name on the current cursor row. A missing column gives index
		// -1 and makes the next get throw, and any exception is rethrown as ReadCursorException.
		HealthCareSurrogate aData = new HealthCareSurrogate();
		try {
			aData.setPrimaryKey(c.getInt(c.getColumnIndex(PRIMARY_KEY)));				
			aData.setSurrogateName(c.getString(c.getColumnIndex(SURROGATE_NAME)));
			aData.setFkeyFamilyMember(c.getInt(c.getColumnIndex(FKEY_FAMILY_MEMBER)));
			aData.setFkeyPhysician(c.getInt(c.getColumnIndex(FKEY_PHYSICIAN)));
			aData.setFkeyFacility(c.getInt(c.getColumnIndex(FKEY_FACILITY)));
			aData.setFkeyAddress(c.getInt(c.getColumnIndex(FKEY_ADDRESS)));
			aData.setPhone(c.getString(c.getColumnIndex(PHONE)));
			aData.setRelationship(c.getString(c.getColumnIndex(RELATIONSHIP)));
			return aData;
		} catch (Exception e) {
			ReadCursorException re = new ReadCursorException("Error cursor read");
			// When the failure hit the _id read, the key passed on is the one the fresh object
			// started with.
			re.checkPkey(aData.getPrimaryKey());
			re.setCode(ECnst.CODE_READ_CURSOR);
			throw re;
		}
	}

	private ContentValues loadCv(HealthCareSurrogate aData) {
		// Omits _id, so insert receives a new key from SQLite and updates leave the row's key
		// untouched.
		ContentValues cv = new ContentValues();
		cv.put(SURROGATE_NAME, aData.getSurrogateName());
		cv.put(FKEY_FAMILY_MEMBER, aData.getFkeyFamilyMember());
		cv.put(FKEY_PHYSICIAN, aData.getFkeyPhysician());
		cv.put(FKEY_FACILITY, aData.getFkeyFacility());
		cv.put(FKEY_ADDRESS, aData.getFkeyAddress());
		cv.put(PHONE, aData.getPhone());
		cv.put(RELATIONSHIP, aData.getRelationship());

		return cv;
	}	

	// query functions

	private Cursor query(String where) {
		return db.query(DATABASE_TABLE_TEMPLATE, null, where, null, null, null, null);
	}
		
	// delete functions & local
	
	public int deleteByFamily(int id) {
		// deleteByFamily(5) removes every surrogate of family member 5 and returns how many rows
		// were deleted, 0 if none.
		String whereClause = FKEY_FAMILY_MEMBER + " = " + id;
		return db.delete(DATABASE_TABLE_TEMPLATE, whereClause, null);
	}
	
	public int deleteByPkey(int id) {
		String whereClause = PRIMARY_KEY + " = " + id;
		return db.delete(DATABASE_TABLE_TEMPLATE, whereClause, null);
	}
	
	public int deleteWhere(String whereClause) {
		// The clause goes to SQLite as written, so it must use the real column names.
		return db.delete(DATABASE_TABLE_TEMPLATE, whereClause, null);
	}

	// retrieve functions
	
	public ArrayList<HealthCareSurrogate> getListOfData(String whereClause) {
		ArrayList<HealthCareSurrogate> aList = new  ArrayList<HealthCareSurrogate>();
		Cursor c = null;
		HealthCareSurrogate bData;
		// Clearing the shared log first means it reports only failures from this call.
		ErrorUtil.errorLog.clear();
		
		try {
			c = query(whereClause);
			if (c != null && c.getCount() > 0) {
				if (c.moveToFirst()) {
					do {
						try {
							// A row that throws is logged and skipped, so the list may be shorter
							// than the cursor's row count.
							bData = extractData(c);
							aList.add(bData);
						} catch (ReadCursorException rce) {
							ErrorUtil.logError(rce.getCode(), ECnst.TYPE_EXCEPTION_FIRED, rce.isLog(), rce.getMsg1(), rce.getData());
						}
					} while (c.moveToNext());
				}
			}
		} catch (Exception e) {
			// A failed query has no row key, so INVALID_PKEY (-1) is logged; the cursor is still
			// closed below.
			ErrorUtil.logError(ECnst.CODE_MAIN_QUERY, ECnst.TYPE_EXCEPTION_FIRED, false,"Query Error", INVALID_PKEY);
		}
		if (c != null) {
			c.close();
		}
		
		return aList;
	}

	// Insert function
	
	public long insert(HealthCareSurrogate aData) {
		ContentValues cv;
		long seqNum;
		cv = loadCv(aData);
		// seqNum is the new row's _id, or -1 when SQLite reports an error.
		seqNum = db.insert(DATABASE_TABLE_TEMPLATE, null, cv);
		return seqNum;
		
	}
	
	// update functions
	
	// same contents but new where - need to assign prev pkey if desired
	public int update(HealthCareSurrogate aData, String where) {
		ContentValues cv = loadCv(aData);
		return db.update(DATABASE_TABLE_TEMPLATE, cv, where, null);
	}

	public int update(HealthCareSurrogate aData) {
		ContentValues cv = loadCv(aData);
		// Targets the single row with this object's key, e.g. key 3 gives _id = 3; returns 1 if
		// found, 0 otherwise.
		String where = PRIMARY_KEY + " = " + aData.getPrimaryKey();
		return db.update(DATABASE_TABLE_TEMPLATE, cv, where, null);
	}


}
