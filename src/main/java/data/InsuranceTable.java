package data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import constants.ECnst;

import exceptions.ReadCursorException;

import java.util.ArrayList;

import model.InsuranceRecord;

import utility.ErrorUtil;

public class InsuranceTable {

    private static final String DATABASE_TABLE_TEMPLATE = "tbl_insurance";

    public static final String PRIMARY_KEY = "_id"; // primary key
    private static final String FKEY_ADDRESS_CLAIM = "fkey_address_claim"; // fkey
    private static final String FKEY_ADDRESS_RXCLAIM = "fkey_address_rxclaim"; // fkey
    private static final String FKEY_ADDRESS_AGENT = "fkey_address_agent"; // fkey
    private static final String EFFECTIVE_DATE = "effect_date";
    private static final String INSURER = "insurer";
    private static final String POLICY_NUMBER = "policy_number";
    private static final String GROUP_NUMBER = "group_number";
    private static final String RXBIN = "rxbin"; // Bank Identification Number
    private static final String RXPCN = "rxpcn"; // Processor Control Number
    private static final String RXGRP = "rxgrp"; // RxGrp
    private static final String PHONE_MEM_SERVICE = "phone_mem_service";   // member
    private static final String PHONE_PROVIDER = "phone_provider";
    private static final String PHONE_AGENT = "phone_agent";
    private static final String AGENT = "agent";
    private static final String IMAGE_FRONT = "img_front";  // front of insurance card
    private static final String IMAGE_BACK = "img_back";    // back of insurance card
    public static final String FKEY_FAMILY_MEMBER = "fkey_family_member";
    private static final String FKEY_EXTRA_1 = "fkey_extra1"; // fkey
    private static final String FKEY_EXTRA_2 = "fkey_extra2"; // fkey
    private static final String TEXT_FIELD_1 = "text_field1";
    private static final String TEXT_FIELD_2 = "text_field2";
    private static final String INT_FIELD_1 = "int_field1";
    private static final String INT_FIELD_2 = "int_field2";

    static final String DROP_TABLE_INSURANCE = "drop table if exists " + DATABASE_TABLE_TEMPLATE + ";";

    static final String CREATE_TABLE_INSURANCE = "create table if not exists " + DATABASE_TABLE_TEMPLATE
            + "(" + PRIMARY_KEY + " integer primary key autoincrement, "
            + FKEY_FAMILY_MEMBER + " integer, "
            + FKEY_ADDRESS_CLAIM + " integer, "
            + FKEY_ADDRESS_RXCLAIM + " integer, "
            + FKEY_ADDRESS_AGENT + " integer, "
            + EFFECTIVE_DATE + " text, "
            + INSURER + " text, "
            + POLICY_NUMBER + " text, "
            + GROUP_NUMBER + " text, "
            + RXBIN + " text, "
            + RXPCN + " text, "
            + RXGRP + " text, "
            + PHONE_MEM_SERVICE + " text, "
            + PHONE_PROVIDER + " text, "
            + PHONE_AGENT + " text, "
            + AGENT + " text, "
            + IMAGE_FRONT + " text, "
            + IMAGE_BACK + " text, "

            + FKEY_EXTRA_1 + " integer, "
            + FKEY_EXTRA_2 + " integer, "
            + TEXT_FIELD_1 + " text, "
            + TEXT_FIELD_2 + " text, "
            + INT_FIELD_1 + " integer, "
            + INT_FIELD_2 + " integer "
            + ");";

    private final static int INVALID_PKEY = -1;

    private SQLiteDatabase db;

    // constructor
    InsuranceTable(SQLiteDatabase db) {
        this.db = db;
    }

    // helper method to extract data from cursor
    private InsuranceRecord extractData(Cursor cursor) throws ReadCursorException {

        InsuranceRecord insuranceRecord = new InsuranceRecord(); // create a new record object to store the data

        // extract the data from the cursor
        try {
            insuranceRecord.setPrimaryKey(cursor.getInt(cursor.getColumnIndex(PRIMARY_KEY)));
            insuranceRecord.setFkeyFamilyMember(cursor.getInt(cursor.getColumnIndex(FKEY_FAMILY_MEMBER)));

            insuranceRecord.setFkeyExtra1(cursor.getInt(cursor.getColumnIndex(FKEY_EXTRA_1)));
            insuranceRecord.setFkeyExtra2(cursor.getInt(cursor.getColumnIndex(FKEY_EXTRA_2)));

            insuranceRecord.setFkeyAddressClaims(cursor.getInt(cursor.getColumnIndex(FKEY_ADDRESS_CLAIM)));
            insuranceRecord.setFkeyAddressRxClaims(cursor.getInt(cursor.getColumnIndex(FKEY_ADDRESS_RXCLAIM)));
            insuranceRecord.setFkeyAddressAgent(cursor.getInt(cursor.getColumnIndex(FKEY_ADDRESS_AGENT)));

            insuranceRecord.setEffectiveDate(cursor.getString(cursor.getColumnIndex(EFFECTIVE_DATE)));
            insuranceRecord.setInsurer(cursor.getString(cursor.getColumnIndex(INSURER)));
            insuranceRecord.setPolicyNumber(cursor.getString(cursor.getColumnIndex(POLICY_NUMBER)));
            insuranceRecord.setGroupNumber(cursor.getString(cursor.getColumnIndex(GROUP_NUMBER)));
            insuranceRecord.setRxBin(cursor.getString(cursor.getColumnIndex(RXBIN)));
            insuranceRecord.setRxPCN(cursor.getString((cursor.getColumnIndex(RXPCN))));
            insuranceRecord.setRxGrp(cursor.getString(cursor.getColumnIndex(RXGRP)));
            insuranceRecord.setPhoneMember(cursor.getString(cursor.getColumnIndex(PHONE_MEM_SERVICE)));
            insuranceRecord.setPhoneProvider(cursor.getString(cursor.getColumnIndex(PHONE_PROVIDER)));
            insuranceRecord.setPhoneAgent(cursor.getString(cursor.getColumnIndex(PHONE_AGENT)));
            insuranceRecord.setAgentName(cursor.getString(cursor.getColumnIndex(AGENT)));
            insuranceRecord.setCardImageFront(cursor.getString(cursor.getColumnIndex(IMAGE_FRONT)));
            insuranceRecord.setCardImageBack(cursor.getString(cursor.getColumnIndex(IMAGE_BACK)));

            insuranceRecord.setTextExtra1(cursor.getString(cursor.getColumnIndex(TEXT_FIELD_1)));
            insuranceRecord.setTextExtra2(cursor.getString(cursor.getColumnIndex(TEXT_FIELD_2)));
            insuranceRecord.setIntExtra1(cursor.getInt(cursor.getColumnIndex(INT_FIELD_1)));
            insuranceRecord.setIntExtra2(cursor.getInt(cursor.getColumnIndex(INT_FIELD_2)));

        } catch (Exception e) {
            ReadCursorException exda = new ReadCursorException("Error cursor read"); // construct the exception
            exda.checkPkey(insuranceRecord.getPrimaryKey()); // check and set the primary key
            exda.setCode(ECnst.CODE_READ_CURSOR); // set the exception code manually
            throw exda;
        }

        return insuranceRecord;
    }

    // helper method to load the ContentValues
    private ContentValues loadCv(InsuranceRecord insuranceRecord)
    {
        // Create a new map of values

        ContentValues values = new ContentValues();

        values.put(FKEY_FAMILY_MEMBER, insuranceRecord.getFkeyFamilyMember());
        values.put(FKEY_ADDRESS_CLAIM,insuranceRecord.getFkeyAddressClaims());
        values.put(FKEY_ADDRESS_RXCLAIM,insuranceRecord.getFkeyAddressRxClaims());
        values.put(FKEY_ADDRESS_AGENT,insuranceRecord.getFkeyAddressAgent());

        values.put(EFFECTIVE_DATE, insuranceRecord.getEffectiveDate());
        values.put(INSURER, insuranceRecord.getInsurer());
        values.put(POLICY_NUMBER, insuranceRecord.getPolicyNumber());
        values.put(GROUP_NUMBER, insuranceRecord.getGroupNumber());
        values.put(RXBIN, insuranceRecord.getRxBin());
        values.put(RXPCN, insuranceRecord.getRxPCN());
        values.put(RXGRP, insuranceRecord.getRxGrp());
        values.put(PHONE_MEM_SERVICE, insuranceRecord.getPhoneMember());
        values.put(PHONE_PROVIDER, insuranceRecord.getPhoneProvider());
        values.put(PHONE_AGENT, insuranceRecord.getPhoneAgent());
        values.put(AGENT, insuranceRecord.getAgentName());
        values.put(IMAGE_FRONT, insuranceRecord.getCardImageFront());
        values.put(IMAGE_BACK, insuranceRecord.getCardImageBack());

        values.put(FKEY_EXTRA_1,insuranceRecord.getFkeyExtra1());
        values.put(FKEY_EXTRA_2,insuranceRecord.getFkeyExtra2());

        values.put(TEXT_FIELD_1, insuranceRecord.getTextExtra1());
        values.put(TEXT_FIELD_2, insuranceRecord.getTextExtra2());
        values.put(INT_FIELD_1, insuranceRecord.getIntExtra1());
        values.put(INT_FIELD_2, insuranceRecord.getIntExtra2());

        return values;
    }

    // helper method to build a query
    private Cursor query(String where)
    {
        return db.query(DATABASE_TABLE_TEMPLATE, null, where, null, null, null, null);
    }

    // public method to delete all records that belong to a family member
    public int deleteByFamily(int fpkey)
    {
        String where = FKEY_FAMILY_MEMBER + " = " + fpkey;

        return db.delete(DATABASE_TABLE_TEMPLATE, where, null);
    }

    // public method to delete a single record that matches our search pkey
    public int deleteByPkey(int pkey)
    {
        String where = PRIMARY_KEY + " = " + pkey;

        return db.delete(DATABASE_TABLE_TEMPLATE, where, null);
    }

    // public method to delete a list of records based on our where criteria
    public int deleteWhere(String where)
    {
        return db.delete(DATABASE_TABLE_TEMPLATE, where, null);
    }

    // method to return a list of records matching the where criteria
    public ArrayList<InsuranceRecord> getListOfData(String where)
    {
        ArrayList<InsuranceRecord> tempArray = new ArrayList<>();

        ErrorUtil.errorLog.clear(); // clear any existing error log

        Cursor cursor = null;
        // run a query and load the data into the cursor
        try {
            cursor = query(where);

            // check we have valid data in the cursor and move to first
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst())
            {
                // do-while loop to cycle through to last (only if we have data)
                do {
                    try {
                        tempArray.add(extractData(cursor)); // use helper method to load the data into the data in the correct location
                    }
                    catch (ReadCursorException e) // if the read fails we will handle the error here and add the info to the error log
                    {
                        // generate the error entry
                        ErrorUtil.logError(e.getCode(), ECnst.TYPE_EXCEPTION_FIRED, e.isLog(),e.getMsg1(), e.getData());
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) // something went wrong at the query level (and move to first will never handle)
        {
            // let the logger know what happened - note that we do not throw the exception
            ErrorUtil.logError(ECnst.CODE_MAIN_QUERY, ECnst.TYPE_EXCEPTION_FIRED, false, "Query Error", INVALID_PKEY);
        }

        // if we opened a cursor, we need to close it
        if (cursor != null)
        {
            cursor.close();
        }

        return tempArray;
    }

    // Insert a new insurance record into the Database.
    public long insert(InsuranceRecord insuranceRecord)
    {
        // Create a new map of values, where column names are the keys
        ContentValues initialValues = loadCv(insuranceRecord);

        // Insert the new record into the database
        return db.insert(DATABASE_TABLE_TEMPLATE, null, initialValues);
    }

    // Update an existing insurance record by primary key
    public int update(InsuranceRecord insuranceRecord)
    {
        // Create a new map of values, where column names are the keys
        ContentValues values = loadCv(insuranceRecord);

        String where = PRIMARY_KEY + " = " + insuranceRecord.getPrimaryKey();

        return db.update(DATABASE_TABLE_TEMPLATE,values,where, null);
    }


    public int update(InsuranceRecord insuranceRecord,String where)
    {
        // Create a new map of values, where column names are the keys
        ContentValues values = loadCv(insuranceRecord);

        return db.update(DATABASE_TABLE_TEMPLATE, values, where, null);
    }
}
