/*
 * Maps medical note objects to rows of one SQLite table and back, and builds that table's create
 * and drop statements from the column constants. Writes go through loadCv, which turns a note into
 * ContentValues for insert and update. Reads go through query and extractData, which getListOfData
 * runs over every cursor row. Every public method runs on the database handle passed to the
 * package-private constructor, so that handle must be open before any call.
 */
package data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import constants.ECnst;

import exceptions.ReadCursorException;

import java.util.ArrayList;

import model.MedicalNote;

import utility.ErrorUtil;

public class MedicalNoteTable {
	/**
	 * Table name shared by the create and drop statements and by every query, insert, update and
	 * delete below.
	 */
	private static final String DATABASE_TABLE_TEMPLATE = "tbl_medical_note";
	public static final String PRIMARY_KEY = "_id";
	private static final String DATE_NOTE = "date";
	public static final String FKEY_FAMILY_MEMBER = "fkey_family_member";
	public static final String FKEY_PHYSICIAN = "fkey_physician";
	private static final String FKEY_FACILITY = "fkey_facility";
	private static final String SUBJECT = "subject";
	private static final String NOTE = "note";

	private static final String TEXT_EXTRA_1 = "text_extra1";
	private static final String TEXT_EXTRA_2 = "text_extra2";
	private static final String FKEY_EXTRA_1 = "fkey_extra1";
	private static final String FKEY_EXTRA_2 = "fkey_extra2";
	private static final String INT_EXTRA_1 = "int_extra1";
	private static final String INT_EXTRA_2 = "int_extra2";

	/**
	 * Passed to the error log as the key when a whole query fails, since no single row can be
	 * named then.
	 */
	private static final int INVALID_PKEY = -1;

	/**
	 * The if not exists guard turns a repeat run of this statement into a no-op when the table is
	 * already there, and _id is assigned by SQLite on insert.
	 */
	static final String CREATE_TABLE_NOTE = "create table if not exists " + DATABASE_TABLE_TEMPLATE
										 + "(" 		+ PRIMARY_KEY + " integer primary key autoincrement, "
										 			+ DATE_NOTE + " text, "
										 			+ FKEY_FAMILY_MEMBER + " integer, "
										 			+ FKEY_PHYSICIAN + " integer, "
										 			+ FKEY_FACILITY + " integer, "
										 			+ SUBJECT + " text, "
										 			+ NOTE + " text, "
										 			+ TEXT_EXTRA_1 + " text, "
										 			+ TEXT_EXTRA_2 + " text, "
										 			+ FKEY_EXTRA_1 + " integer, "
										 			+ FKEY_EXTRA_2 + " integer, "
										 			+ INT_EXTRA_1 + " integer, "
										 			+ " " + INT_EXTRA_2 + " integer "
										 			+ ");";
	static final String DROP_TABLE_NOTE =
		    "drop table if exists " + DATABASE_TABLE_TEMPLATE + ";";

	private SQLiteDatabase db;

	MedicalNoteTable(SQLiteDatabase db) {
		this.db = db;
	}


	/**
	 * Copies the current cursor row into a new note, looking up each column by name so the column
	 * order in the table does not matter. Any exception while reading becomes a
	 * ReadCursorException carrying the read-cursor code and whatever primary key was set before
	 * the failure. getListOfData logs it and moves on to the next row.
	 */
	private MedicalNote extractData(Cursor c) throws ReadCursorException {
		MedicalNote data = new MedicalNote(); // create a data object
		try {
			data.setPrimaryKey(c.getInt(c.getColumnIndex(PRIMARY_KEY)));
			data.setDate(c.getString(c.getColumnIndex(DATE_NOTE)));
			data.setFkeyFamilyMember(c.getInt(c.getColumnIndex(FKEY_FAMILY_MEMBER)));
			data.setFkeyPhysician(c.getInt(c.getColumnIndex(FKEY_PHYSICIAN)));
			data.setFkeyFacility(c.getInt(c.getColumnIndex(FKEY_FACILITY)));
			data.setSubject(c.getString(c.getColumnIndex(SUBJECT)));
			data.setNote(c.getString(c.getColumnIndex(NOTE)));
			data.setTextExtra1(c.getString(c.getColumnIndex(TEXT_EXTRA_1)));
			data.setTextExtra2(c.getString(c.getColumnIndex(TEXT_EXTRA_2)));
			data.setFkeyExtra1(c.getInt(c.getColumnIndex(FKEY_EXTRA_1)));
			data.setFkeyExtra2(c.getInt(c.getColumnIndex(FKEY_EXTRA_2)));
			data.setIntExtra1(c.getInt(c.getColumnIndex(INT_EXTRA_1)));
			data.setIntExtra2(c.getInt(c.getColumnIndex(INT_EXTRA_2)));
		} catch (Exception e) {
			ReadCursorException ex = new ReadCursorException("Error cursor read");
			ex.checkPkey(data.getPrimaryKey());
			ex.setCode(ECnst.CODE_READ_CURSOR);
			throw ex;
		}
		return data;
	}

	/**
	 * Leaves out the primary key, so insert lets SQLite assign _id and an update never rewrites
	 * it.
	 */
	private ContentValues loadCv(MedicalNote data) {
		ContentValues values = new ContentValues();
		values.put(DATE_NOTE, data.getDate());
		values.put(FKEY_FAMILY_MEMBER, data.getFkeyFamilyMember());
		values.put(FKEY_PHYSICIAN, data.getFkeyPhysician());
		values.put(FKEY_FACILITY, data.getFkeyFacility());
		values.put(SUBJECT, data.getSubject());
		values.put(NOTE, data.getNote());
		values.put(TEXT_EXTRA_1, data.getTextExtra1());
		values.put(TEXT_EXTRA_2, data.getTextExtra2());
		values.put(FKEY_EXTRA_1, data.getFkeyExtra1());
		values.put(FKEY_EXTRA_2, data.getFkeyExtra2());
		values.put(INT_EXTRA_1, data.getIntExtra1());
		values.put(INT_EXTRA_2, data.getIntExtra2());
		return values;
	}

	/**
	 * Null columns select every column, which extractData needs, and a null where returns every
	 * row.
	 */
	private Cursor query(String where) {
		return db.query(DATABASE_TABLE_TEMPLATE, null, where, null, null, null, null);

	}

	/**
	 * Deletes all records in DB that match a family member key
	 *
	 * @param memberKey
	 * @return	number of records deleted
	 */
	public int deleteByFamily(int memberKey) {
		// The key is concatenated into the SQL, so a member key of 3 gives fkey_family_member = 3.
		String where = FKEY_FAMILY_MEMBER + " = " + memberKey;
		return db.delete(DATABASE_TABLE_TEMPLATE, where, null);
	}

	/**
	 * Deletes all records in DB that match a primary key
	 *
	 * @param key
	 * @return	Number of DB records deleted
	 */
	public int deleteByPkey(int key) {
		String where;

		where = PRIMARY_KEY + " = " + key + "";
		return db.delete(DATABASE_TABLE_TEMPLATE, where, null);
	}

	/**
	 * Flexible way to delete a group of data items. Gives ability to use other than primary key to delete
	 *
	 * @param where   SQL conditional expression to be appended to query
	 * @return	Number of DB records deleted
	 */
	public int deleteWhere(String where) {
		// A null where deletes every row in the table.
		return db.delete(DATABASE_TABLE_TEMPLATE, where, null);
	}


	/**
	 * Queries the database with the given "where" clause and returns an array list
	 * containing all records that match the condition
	 *
	 * @param where
	 */
	public ArrayList<MedicalNote> getListOfData(String where) {
		// Returns an empty list, never null, when nothing matches or the query itself throws.
		ArrayList<MedicalNote> notes = new ArrayList<MedicalNote>();
		// refresh the ErrorUtil log
		ErrorUtil.errorLog.clear();
		Cursor c = null;

		try {
			c = query(where);
			if (c != null && c.getCount() > 0) // if anything returned
			{
				if (c.moveToFirst()) {
					do {
						try {
							notes.add(extractData(c));
						} catch (ReadCursorException e) {
							// A bad row is logged and skipped, so the returned list can be shorter
							// than the cursor count.
							ErrorUtil.logError(e.getCode(), ECnst.TYPE_EXCEPTION_FIRED, e.isLog(), e.getMsg1(), e.getData());
						}
					} while (c.moveToNext());
				}
			}
		} catch (Exception e) {
			ErrorUtil.logError(ECnst.CODE_MAIN_QUERY, ECnst.TYPE_EXCEPTION_FIRED, false, "Query Error", INVALID_PKEY);
		}
		if (c != null) {
			c.close();
		}
		return notes;
	}

	/**
	 * Returns the new row id from SQLiteDatabase.insert, or -1 if the insert failed.
	 */
	public long insert(MedicalNote data) {
		ContentValues values = loadCv(data);
		return db.insert(DATABASE_TABLE_TEMPLATE, null, values);
	}

	/**
	 * Updates the database table using a ContentValues object and where clause
	 *
	 * @param values
	 * @param where
	 */
	public int update(ContentValues values, String where) {
		return db.update(DATABASE_TABLE_TEMPLATE, values, where, null);
	}

	/**
	 * Matches on the note's own primary key, so the note must first have been read from or
	 * inserted into the table. Returns the count of rows changed.
	 */
	public int update(MedicalNote data) {
		ContentValues values = loadCv(data);
		String where = PRIMARY_KEY + " = " + data.getPrimaryKey();
		return db.update(DATABASE_TABLE_TEMPLATE, values, where, null);
	}

	public int update(MedicalNote data, String where) {
		ContentValues values = loadCv(data);
		return db.update(DATABASE_TABLE_TEMPLATE, values, where, null);
	}

	/**
	 * Clears a removed record's key from every note that points at it by setting that column to 0.
	 * Type 0 targets the physician column, 1 the family member column and 4 the facility column.
	 * Any other type, or a key of 0 or less, changes nothing. For example, foreignKey 7 with type
	 * 0 sets fkey_physician to 0 wherever it equals 7.
	 */
	public void updateForeignKey(int foreignKey, int type) {
		ContentValues args = new ContentValues();
		String where;

		if(foreignKey > 0) {
			switch (type) {
				case 0: // physician
					args.put(FKEY_PHYSICIAN, 0);
					where = FKEY_PHYSICIAN + " = " + foreignKey;
					break;
				case 1: // family member
					args.put(FKEY_FAMILY_MEMBER, 0);
					where = FKEY_FAMILY_MEMBER + " = " + foreignKey;
					break;
				case 4: // facility
					args.put(FKEY_FACILITY, 0);
					where = FKEY_FACILITY + " = " + foreignKey;
					break;
				default: return;
			}
			update(args,where);
		}


	}
}
