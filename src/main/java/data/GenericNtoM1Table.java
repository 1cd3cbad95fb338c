/*
 * Stores links between two integer keys in tbl_generic_n_to_m1, one link per row, and converts
 * them to and from GenericNtoM1 objects over a caller-supplied SQLiteDatabase. getListOfData runs
 * query and then extractData for each cursor row, while insert and update go through loadCv. The
 * schema has no unique constraint, so the same pair can appear in several rows.
 */
package data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import constants.ECnst;

import exceptions.ReadCursorException;

import java.util.ArrayList;

import model.GenericNtoM1;

import utility.ErrorUtil;

public class GenericNtoM1Table {
	// Database constants
	private static final String DATABASE_TABLE_TEMPLATE = "tbl_generic_n_to_m1";
	private static final String PRIMARY_KEY = "_id";
	private static final String FKEY_1 = "fkey_1";
	private static final String FKEY_2 = "fkey_2";

	//local stuff
	private static final int INVALID_PKEY = -1;
	/**
	 * Holds only the key columns; 'if not exists' leaves an existing table as it is.
	 */
	static final String CREATE_TABLE_TEMPLATE = "create table if not exists " + DATABASE_TABLE_TEMPLATE
			+ "(" + PRIMARY_KEY + " integer primary key autoincrement, "
			+ FKEY_1 + " integer, "
			+ FKEY_2 + " integer );";
	static final String DROP_TABLE_N_TO_M1 = "drop table if exists " + DATABASE_TABLE_TEMPLATE + ";";

	private SQLiteDatabase db;

	GenericNtoM1Table(SQLiteDatabase db) {
		this.db = db;
	}

	// cursor and ContentValues load / extract
	private GenericNtoM1 extractData(Cursor c) throws ReadCursorException {
		// Reads _id and both keys by name. Any failure, such as a missing column giving index -1,
		// is rethrown as ReadCursorException carrying the key read so far.
		GenericNtoM1 aRel = new GenericNtoM1();
		try {
			aRel.setPrimaryKey(c.getInt(c.getColumnIndex(PRIMARY_KEY)));				
			aRel.setFkey1(c.getInt(c.getColumnIndex(FKEY_1)));
			aRel.setFkey2(c.getInt(c.getColumnIndex(FKEY_2)));
			return aRel;
		} catch (Exception e) {
			ReadCursorException re = new ReadCursorException("Error cursor read");
			re.checkPkey(aRel.getPrimaryKey());
			re.setCode(ECnst.CODE_READ_CURSOR);
			throw re;
		}
	}

	/**
	 * Leaves out _id, so inserts get an autoincremented key and updates keep each row's key.
	 */
	private ContentValues loadCv(GenericNtoM1 aRel) {
		ContentValues cv = new ContentValues();
		cv.put(FKEY_1, aRel.getFkey1());
		cv.put(FKEY_2, aRel.getFkey2());
		return cv;
	}	

	// query functions

	private Cursor query(String where) {
		return db.query(DATABASE_TABLE_TEMPLATE, null, where, null, null, null, null);
	}
	

	// delete functions & local
	public int deleteByPkey(int id) {
		// e.g. deleteByPkey(4) deletes where _id = 4 and returns 1, or 0 when no such row exists.
		String whereClause = PRIMARY_KEY + " = " + id;
		return db.delete(DATABASE_TABLE_TEMPLATE, whereClause, null);
	}
	
	/**
	 * FKEY_1 and FKEY_2 are private, so callers must write fkey_1 and fkey_2 themselves in the
	 * clause.
	 */
	public int deleteWhere(String whereClause) {
		return db.delete(DATABASE_TABLE_TEMPLATE, whereClause, null);
	}

	// retrieve functions
	
	public ArrayList<GenericNtoM1> getListOfData(String whereClause) {
		ArrayList<GenericNtoM1> aList = new  ArrayList<GenericNtoM1>();
		Cursor c = null;
		// Resets the shared error log so it reports only this call; bad rows are logged and
		// skipped, and the cursor is closed on both the normal and the failed path.
		ErrorUtil.errorLog.clear();
		
		try {
			c = query(whereClause);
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
			ErrorUtil.logError(ECnst.CODE_MAIN_QUERY, ECnst.TYPE_EXCEPTION_FIRED, false,"Query Error", INVALID_PKEY);
		}
		if (c != null) {
			c.close();
		}
		
		return aList;
	}

	// Insert function
	
	public long insert(GenericNtoM1 aData) {
		ContentValues cv = loadCv(aData);
		// Returns the new _id, or -1 on error.
		return db.insert(DATABASE_TABLE_TEMPLATE, null, cv);
		
	}

	
	// update functions
	
	// same contents but new where - need to assign prev pkey if desired
	
	public int update(GenericNtoM1 aData, String where) {
		ContentValues cv = loadCv(aData);
		return db.update(DATABASE_TABLE_TEMPLATE, cv, where, null);
	}

	public int update(GenericNtoM1 aData) {
		ContentValues cv = loadCv(aData);
		// Matches on the object's own key, so at most one row changes; the result is that count.
		String s = PRIMARY_KEY + " = " + aData.getPrimaryKey();
		return db.update(DATABASE_TABLE_TEMPLATE, cv, s, null);
	}

}
