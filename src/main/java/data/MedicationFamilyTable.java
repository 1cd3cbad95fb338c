/*
 * Stores links between family members and medications as rows of a three-column SQLite table, one
 * row per pairing. loadCv turns a link object into ContentValues for insert and update.
 * getListOfData runs query over the given where clause and converts each row with extractData. All
 * calls use the database handle given to the package-private constructor.
 */
package data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import constants.ECnst;

import exceptions.ReadCursorException;

import java.util.ArrayList;

import model.MedicationFamily;

import utility.ErrorUtil;

public class MedicationFamilyTable {
	private static final String DATABASE_TABLE_TEMPLATE = "tbl_medication_family";
	private static final String PRIMARY_KEY = "_id";
	public static final String FKEY_FAMILY_MEMBER = "fkey_family_member";
	private static final String FKEY_MEDICATION = "fkey_medication";
	private static final int INVALID_PKEY= -1;
	private SQLiteDatabase db;
	/**
	 * Public, unlike the drop statement, so code outside the package can create the table, and if
	 * not exists makes a repeat run harmless.
	 */
	public static final String CREATE_TABLE_MED_FAMILY = "create table if not exists " + DATABASE_TABLE_TEMPLATE
										 + "(" 		+ PRIMARY_KEY + " integer primary key autoincrement, "
										 			+ FKEY_FAMILY_MEMBER + " integer, "
										 			+ FKEY_MEDICATION + " integer "
										 			+ ");";
	static final String DROP_TABLE_MED_FAMILY =
		    "drop table if exists " + DATABASE_TABLE_TEMPLATE + ";";
	MedicationFamilyTable (SQLiteDatabase db)
	{
		this.db = db;
	}

	/**
	 * Reads the three columns by name from the current row. A failure becomes a
	 * ReadCursorException with the read-cursor code and any key read so far, which getListOfData
	 * logs while skipping that row.
	 */
	private MedicationFamily extractData(Cursor c) throws ReadCursorException {

		MedicationFamily data = new MedicationFamily();
		try {
			data.setPrimaryKey(c.getInt(c.getColumnIndex(PRIMARY_KEY)));
			data.setFkeyFamilyMember(c.getInt(c.getColumnIndex(FKEY_FAMILY_MEMBER)));
			data.setFkeyMedication(c.getInt(c.getColumnIndex(FKEY_MEDICATION)));
		}
		catch(Exception e)
		{
			ReadCursorException ex = new ReadCursorException("Error cursor read");
			ex.checkPkey(data.getPrimaryKey());
			ex.setCode(ECnst.CODE_READ_CURSOR);
			throw ex;
		}
		return data;


	}

	/**
	 * The primary key is left out so SQLite assigns it on insert and an update never changes it.
	 */
	private ContentValues loadCv(MedicationFamily data) {
		ContentValues values = new ContentValues();
		values.put(FKEY_FAMILY_MEMBER, data.getFkeyFamilyMember());
		values.put(FKEY_MEDICATION, data.getFkeyMedication());
		return values;
	}

	private Cursor query( String where)
	{
		return db.query(DATABASE_TABLE_TEMPLATE,null, where, null, null, null, null);
	}

	/**
	 * Deletes all records in DB that match a family member key
	 * @param memberKey
	 * @return	number of records deleted
	 */
	public int deleteByFamily(int memberKey) {
		// Removes every medication link for one member, so memberKey 5 deletes all rows where
		// fkey_family_member = 5.
		String where = FKEY_FAMILY_MEMBER + " = " + memberKey + "";
		return db.delete(DATABASE_TABLE_TEMPLATE, where, null);
	}

	/**
	 * Deletes all records in DB that match a primary key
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
	 * @param where	SQL conditional expression to be appended to query
	 * @return	Number of DB records deleted
	 */
	public int deleteWhere(String where) {
		return db.delete(DATABASE_TABLE_TEMPLATE,where,null);
	}



	public ArrayList<MedicationFamily> getListOfData(String where) {
		ArrayList<MedicationFamily> medication = new ArrayList<MedicationFamily>();
		// Clears the shared error log so it holds only problems from this call.
		ErrorUtil.errorLog.clear();
		Cursor c = null;

		try
		{
			c = query(where);
			if (c != null && c.getCount() > 0) // if anything returned
			{
				if(c.moveToFirst())
				{
					do
					{
						try
						{
							medication.add(extractData(c));
						} catch (ReadCursorException e)
						{
							ErrorUtil.logError(e.getCode(), ECnst.TYPE_EXCEPTION_FIRED, e.isLog(), e.getMsg1(), e.getData());
						}
					}while(c.moveToNext());
				}
			}
		}
		catch (Exception e)
		{
			// If the query itself throws, the error is logged with the invalid key and whatever
			// rows were collected, possibly none, are returned.
			ErrorUtil.logError(ECnst.CODE_MAIN_QUERY,ECnst.TYPE_EXCEPTION_FIRED,false, "Query Error", INVALID_PKEY);
		}
		if (c != null)
		{
			c.close();
		}
		return medication;
	}

	public long insert(MedicationFamily data) {
		ContentValues values = loadCv(data);
		// Returns the new row id, or -1 if SQLite rejected the insert.
		return db.insert(DATABASE_TABLE_TEMPLATE,null, values);
	}

	public int update(MedicationFamily data) {
		ContentValues values = loadCv(data);
		// Updates only the row whose _id matches the object's key, and returns the number of rows
		// changed, which is 0 if none match.
		String where = PRIMARY_KEY + " = " + data.getPrimaryKey();
		return db.update(DATABASE_TABLE_TEMPLATE, values, where, null);
	}

	public int update(MedicationFamily data, String where) {
		ContentValues values = loadCv(data);
		return db.update(DATABASE_TABLE_TEMPLATE, values, where, null);
	}
}
