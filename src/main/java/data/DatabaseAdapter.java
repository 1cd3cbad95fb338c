/*
 * Keeps the app's SQLite file and its schema. A nested SQLiteOpenHelper builds every table at its
 * current layout in onCreate when the file is new. For an older file, onUpgrade applies the
 * numbered steps update2, update3 and update4 one version at a time. Each step runs inside its own
 * transaction, and any exception is caught there, so a failing step never reaches the caller. The
 * outer adapter keeps the context, creates the helper and the writable handle in open(), returns
 * that handle from getDatabase() and releases it in close(); open() has to run before the other
 * two. The tables built in onCreate and the tables left after the last migration must stay
 * identical, because each install reaches the schema by only one of the two paths.
 */
package data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import utility.StringUtil;

/**
 * Wraps one helper and one writable handle per adapter instance; neither exists until open() runs,
 * so the object is inert after construction.
 */
public class DatabaseAdapter {
	
	/**
	 * When this number is larger than the version stored in the file, SQLiteOpenHelper calls
	 * onUpgrade with both numbers. onUpgrade only acts on target versions 2, 3 and 4, so raising
	 * this value needs a matching case there. The same schema change must also go into onCreate,
	 * because a fresh install runs onCreate at this version and never runs onUpgrade.
	 */
	private static final int DATABASE_VERSION = 4;

	
	/**
	 * The helper opens or creates the file under this name. A different name would make the next
	 * open create a new empty file through onCreate, and the old data would no longer be used.
	 */
	private static final String DATABASE_NAME = "medicationList.db";
	/**
	 * Kept only so that open() can build the helper later; the constructor does no database work.
	 */
	private final Context mCtx;
	/**
	 * Assigned only in open(). close() dereferences it, so close() before open() would throw a
	 * NullPointerException.
	 */
	private DatabaseHelper mDbHelper;
	/**
	 * The writable handle returned by the helper in open(). It stays null until then, and
	 * getDatabase() returns it unchanged even after close().
	 */
	private SQLiteDatabase mDb;
	
	/**
	 * Static nested class, so it holds no reference to the adapter and sees only the two static
	 * constants. The base class decides between onCreate, onUpgrade and onDowngrade by comparing
	 * the file's stored version with DATABASE_VERSION.
	 */
	private static class DatabaseHelper extends SQLiteOpenHelper {
		
		DatabaseHelper(Context context) {
			// The null cursor factory selects the default cursor type. DATABASE_VERSION here is
			// the target version that the base class compares with the version stored in the file.
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}
				
		/**
		 * Runs only when the file has no schema yet. It creates every table directly at its
		 * version-4 layout, so a fresh install skips update2 to update4 entirely. SQLiteOpenHelper
		 * runs this method inside a transaction, and a thrown exception leaves the file without a
		 * recorded version, so the next open calls onCreate again.
		 */
		@Override
		public void onCreate(SQLiteDatabase db) {
          
			// tbl_medication is keyed by pk_id rather than _id. family_member_pid, physician_pid
			// and fkey_pharmacy are plain integers with no REFERENCES clause, so SQLite enforces
			// no link, and deleting a family member, physician or pharmacy leaves these values
			// pointing at nothing unless the callers clear them. Images appear both as blobs and
			// as path text columns. The column names, including prescritpion_number, must match
			// the copy list in update2AlterMedTable character for character, or that migration
			// statement fails.
			String dml = "create table tbl_medication (pk_id integer primary key autoincrement,"
				+ "name text," 
				+ "route text," 
				+ "form text,"
				+ "strength text,"
				+ "quantity text,"
				+ "physician_name text,"
				+ "family_member_name text,"
				+ "pharmacy text," 
				+ "prescritpion_number text,"
				+ "notes text,"
				+ "family_member_pid integer,"
				+ "physician_pid integer,"
				+ "medication_image blob,"
				+ "presc_label_image blob,"
				+ "brand_name text,"
				+ "mfg text,"
				+ "take_instr text,"				
				+ "fkey_pharmacy integer,"
				+ "fill_date text, "
				+ "refills text," 
				+ "warning text," 
				+ "current text," 
				+ "fkey_extra_1 integer,"
				+ "fkey_extra_2 integer,"
				+ "int_extra_1 integer,"
				+ "int_extra_2 integer, "
				+ "text_extra_1 text,"				
				+ "side_effects text,"
				+ "med_image_path text,"
				+ "label_image_path text);";
				
				
			// execSQL runs exactly one statement and returns nothing. An error throws out of
			// onCreate at this point, and the helper's transaction discards every table created so
			// far.
			db.execSQL(dml);
			
			// tbl_family_member is also keyed by pk_id. tbl_medication.family_member_pid holds
			// these values, and update2AlterFamilyTable copies pk_id across so the stored numbers
			// keep matching. height and weight are text, so units and format depend entirely on
			// what callers write.
			dml = "create table tbl_family_member (pk_id integer primary key autoincrement, "
					+ "name_prefix text, "
					+ "first_name text, "
					+ "middle_name text, "
					+ "last_name text, "
					+ "name_suffix text, "
					+ "birthdate text, "
					+ "family_member_image blob, "
					+ "sex text, " 
					+ "height text, " 
					+ "weight text, " 
					+ "blood_type text,"
					+ "fkey_extra_1 integer,"
					+ "fkey_extra_2 integer,"
					+ "int_extra_1 integer,"
					+ "int_extra_2 integer, "
					+ "text_extra_1 text,"			
					+ "text_extra_2 text);";
					
			// Runs after tbl_medication, but the order has no effect: no statement in this method
			// references another table.
			db.execSQL(dml);
		
			// tbl_physician is keyed by pk_id and holds its photo as a blob in image. The layout
			// must equal the one rebuilt in update2AlterPhysTable, which copies every listed
			// column except the fkey_extra, int_extra and text_extra columns.
			dml = "create table tbl_physician (pk_id integer primary key autoincrement, " 
			+ "prefix text, "
			+ "first_name text, " 
			+ "middle_name text, " 
			+ "last_name text, " 
			+ "suffix text, " 
			+ "specialty text, " 
			+ "address1 text, "
			+ "address2 text, " 
			+ "city text, " 
			+ "state text, " 
			+ "zipcode text, " 
			+ "phoneNumber text, " 
			+ "faxNumber text, " 
			+ "email text, " 
			+ "image blob, " 
			+ "fkey_extra_1 integer,"
			+ "fkey_extra_2 integer,"
			+ "int_extra_1 integer,"
			+ "int_extra_2 integer, "
			+ "text_extra_1 text,"			
			+ "text_extra_2 text);";
			
			db.execSQL(dml);
			
			// tbl_allergy is keyed by pk_allergy, unlike every other table in this file, and its
			// family link is spelled fkey_familymember without the underscore that later tables
			// use. Queries written against the other tables' names will not match here.
			dml = "create table tbl_allergy (pk_allergy integer primary key autoincrement,"
				+ "allergen text,"
				+ "type text,"
				+ "reaction text,"
				+ "start_date text,"
				+ "end_date text,"
				+ "duration text,"
				+ "fkey_familymember integer,"
				+ "fkey_physician integer,"
				+ "fkey_extra_1 integer,"
				+ "fkey_extra_2 integer,"
				+ "int_extra_1 integer,"
				+ "int_extra_2 integer, "
				+ "text_extra_1 text,"
				+ "text_extra_2 text);";

			
			db.execSQL(dml);
			
			// tbl_pharmacy uses _id as its key. update2Pharm fills only pharm_name for migrated
			// rows, and tbl_medication.fkey_pharmacy stores the _id of the matching row.
			dml = "create table tbl_pharmacy (_id integer primary key autoincrement, " 
					+ "pharm_name text, "
					+ "pharmacist text, " 
					+ "address1 text, " 
					+ "address2 text, " 
					+ "city text, " 
					+ "state text, " 
					+ "zipcode text, " 
					+ "phoneNumber text, " 
					+ "faxNumber text, " 
					+ "email text, " 					
					+ "fkey_extra_1 integer,"
					+ "fkey_extra_2 integer,"
					+ "int_extra_1 integer,"
					+ "int_extra_2 integer, "
					+ "text_extra_1 text,"		
					+ "text_extra_2 text);";
			
			db.execSQL(dml);
			
			// tbl_appnt keeps date and time in two separate text columns. Sorting appointments in
			// time order therefore needs both columns, and the order only comes out right if
			// callers use a format that sorts as text.
			dml = "create table tbl_appnt (_id integer primary key autoincrement, "
				+ "date text, "
				+ "time text, "
				+ "questions text, "
				+ "reason text, " 
				+ "symptoms text, "
				+ "fkey_physician integer, "
				+ "fkey_family_member integer, "
				+ "fkey_visit integer, "
				+ "fkey_facility integer, "
				+ "fkey_complaint integer, "
				+ "fkey_extra_1 integer, "
				+ "fkey_extra_2 integer, "
				+ "int_extra_1 integer, "
				+ "int_extra_2 integer, "
				+ " text_extra_1 text, "
				+ "text_extra_2 text);";
			  
			// Plain create table is safe here because the file is new. The same statement in
			// update3NewTables throws if the table already exists.
			db.execSQL(dml);
			
			// tbl_facility is the table that the many fkey_facility columns elsewhere point to by
			// number. type and contact are free text with no check constraint.
			dml = "create table tbl_facility (_id integer primary key autoincrement, " 
					+ "facility_name text, "
					+ "address1 text, " 
					+ "address2 text, " 
					+ "city text, " 
					+ "state text, " 
					+ "zipcode text, " 
					+ "phoneNumber text, " 
					+ "faxNumber text, " 
					+ "email text, " 					
					+ "notes text, "
					+ "contact text, " 
					+ "type text, " 					
					+ "fkey_extra_1 integer,"
					+ "fkey_extra_2 integer,"
					+ "int_extra_1 integer,"
					+ "int_extra_2 integer,"
					+ "text_extra_1 text,"		
					+ "text_extra_2 text);";
			db.execSQL(dml);
			
			// tbl_diagnosis has both a free-text treatment_plan and an integer
			// fkey_treatment_plan. A plan can be stored inline, by key, or both, and the schema
			// does not keep the two in agreement.
			dml = "create table tbl_diagnosis (_id integer primary key autoincrement, "
				+ "date text, "
				+ "diagnosis text, "
				+ "cause text, "
				+ "treatment_plan text, "
				+ "notes text, " 
				+ "fkey_treatment_plan integer, "
				+ "fkey_family_member integer, "
				+ "fkey_physician integer, "
				+ "fkey_drvisit integer, "
				+ "fkey_complaint integer, "
				+ "fkey_extra_1 integer,"
				+ "fkey_extra_2 integer,"
				+ "int_extra_1 integer,"
				+ "int_extra_2 integer, "
				+ "text_extra_1 text,"
				+ "text_extra_2 text);";
			  
			db.execSQL(dml);
			
						
			// tbl_procedure carries two physician keys, fkey_physician and
			// fkey_performing_physician, plus a facility key. Both physician keys are plain
			// integers and can differ or be null.
			dml = "create table tbl_procedure (_id integer primary key autoincrement, " 
					+ "date text, "
					+ "procedure text, " 
					+ "reason text, " 
					+ "results text, " 
					+ "notes text, " 
					+ "fkey_family_member integer, " 
					+ "fkey_physician integer, " 
					+ "fkey_facility integer, " 
					+ "fkey_performing_physician integer, "
					+ "fkey_extra_1 integer,"
					+ "fkey_extra_2 integer,"
					+ "int_extra_1 integer,"
					+ "int_extra_2 integer, "
					+ "text_extra_1 text,"
					+ "text_extra_2 text);";
			db.execSQL(dml);
			
			// tbl_visit uses "if not exists" like the same statement in update3NewTables and
			// update4NewTables. In onCreate the table never exists yet, so the clause changes
			// nothing here.
			dml = "create table if not exists tbl_visit (_id integer primary key autoincrement, "
					+ "fkey_family_member  integer, "
					+ "fkey_physician integer, "
					+ "fkey_facility integer, "
					+ "fkey_appnt integer, "
					+ "fkey_complaint integer, "
					+ "fkey_diagnosis integer, "
					+ "date text, "
					+ "treatment text, "
					+ "orders text, "
					+ "fkey_extra_1 integer, "
					+ "fkey_extra_2 integer, "
					+ "text_extra_1 text, "
					+ "text_extra_2 text, "
					+ "text_extra_3 text, "
					+ "text_extra_4 text, "
					+ "text_extra_5 text, "
					+ "text_extra_6 text, "
					+ "int_extra_1 integer, "
					+ "int_extra_2 integer );";

			db.execSQL(dml);
			
			
			// tbl_complaint refers to a diagnosis and an appointment by integer, while
			// tbl_diagnosis and tbl_appnt each refer back to a complaint. Keeping both directions
			// consistent is left to the callers.
			dml = "create table tbl_complaint (_id integer primary key autoincrement,"
					+ "date text," 
					+ "complaint text," 
					+ "symptoms text," 
					+ "questions text," 
					+ "answers text," 
					+ "fkey_family_member integer," 
					+ "fkey_physician integer," 
					+ "fkey_diagnosis integer," 
					+ "fkey_appointment integer,"
					+ "fkey_extra_1 integer,"
					+ "fkey_extra_2 integer,"
					+ "int_extra_1 integer,"
					+ "int_extra_2 integer,"
					+ "text_extra_1 text,"
					+ "text_extra_2 text);";
			
			db.execSQL(dml);
			
			// tbl_surgery holds three person keys besides the family member:
			// fkey_anesthesiologist, fkey_refering_physician and fkey_surgeon, all plain integers
			// with no constraint.
			dml = "create table tbl_surgery (_id integer primary key autoincrement, "
					+ "date text, "
					+ "surgery text, "
					+ "reason text, "
					+ "results text, "
					+ "notes text, "
					+ "after_care text, " 
					+ "fkey_anesthesiologist integer, "
					+ "fkey_family_member integer, "
					+ "fkey_refering_physician integer, "
					+ "fkey_facility integer, "
					+ "fkey_surgeon integer, "
					+ "fkey_extra_1 integer,"
					+ "fkey_extra_2 integer,"
					+ "int_extra_1 integer,"
					+ "int_extra_2 integer, "
					+ "text_extra_1 text,"
					+ "text_extra_2 text);";

			db.execSQL(dml);

 
			// From this table onward the spare columns are named fkey_extra1, text_extra1 and so
			// on, without the underscore used by the earlier tables' fkey_extra_1. Code that reads
			// spare columns needs the right spelling for each table. The readings are integer
			// columns, and bp_reading_date is text.
			dml = "create table if not exists tbl_bloodpressure(_id integer primary key autoincrement, "
					+ "fkey_family_member integer, "
					+ "systolic_pressure integer, "
					+ "diastolic_pressure integer, "
					+ "pulse integer, "
					+ "bp_reading_date text, "
					+ "note text, " 
					+ "arm text, "
					+ "fkey_physician integer, "
					+ "fkey_facility integer, "
					+ "fkey_extra1 integer, "
					+ "fkey_extra2 integer, "
					+ "text_extra1 text, "
					+ "text_extra2 text, "
					+ "int_extra1 integer,  "
					+ "int_extra2 integer " 
					+ ");";
			db.execSQL(dml);

			
			// tbl_emergency_contact has no spare columns. fkey_address holds a tbl_address _id,
			// and the contact's phone is stored inline as text.
			dml = "create table if not exists tbl_emergency_contact(_id integer primary key autoincrement, "
					+ "fkey_family_member integer, "
					+ "fkey_physician integer, "
					+ "fkey_facility integer, "
					+ "fkey_address integer, "
					+ "contact_name text, "
					+ "contact_type text, " 
					+ "phone text, "
					+ "relationship text " 
					+ ");";
			db.execSQL(dml);

 
			// This table names its spare columns text_field1 and int_field1, a third naming
			// scheme. The trailing empty string added before the closing parenthesis has no effect
			// on the statement.
			dml = "create table if not exists tbl_familyhistory(_id integer primary key autoincrement, "
					+ "fkey_family_member integer, "
					+ "fkey_relation integer, "
					+ "condition text, "
					+ "datedx text, "
					+ "outcome text, "
					+ "text_field1 text, "
					+ "text_field2 text, " 
					+ "int_field1 integer,  "
					+ "int_field2 integer " 
					+  " " 
					+ ");";
			db.execSQL(dml);

 
			// Yes/no and date answers are text, while the four counts (numpreg, numchildren,
			// numabortions, nummiscarriage) are integers, so numeric comparisons work directly
			// only on the counts.
			dml = "create table if not exists tbl_female_history(_id integer primary key autoincrement, "
					+ "date text, "
					+ "fkey_family_member integer, "
					+ "fkey_physician integer, "
					+ "fkey_facility integer, "
					+ "menopause text, "
					+ "papsmear text, " 
					+ "papresults text, "
					+ "sexactive text, "
					+ "hysterectomy text, "
					+ "birthcntrl text, "
					+ "mammogram text, "
					+ "mammoresults text, " 
					+ "numpreg integer,  "
					+ "numchildren integer,  "
					+ "numabortions integer, " 
					+ "nummiscarriage integer, " 
					+ "first_menstral text, " 
					+ "last_menstral text, " 
					+ "fkey_field1 integer, " 
					+ "fkey_field2 integer, " 
					+ "text_field1 text, "
					+ "text_field2 text, " 
					+ "int_field1 integer,  "
					+ "int_field2 integer " 
					+  " " 
					+ ");";
			db.execSQL(dml);

			// The spare text columns here are text_field11 and text_field12, not text_field1 and
			// text_field2, and that spelling must be used in queries.
			dml = "create table if not exists tbl_heart_history(_id integer primary key autoincrement, "
					+ "fkey_family_member integer, "
					+ "fkey_physician integer, "
					+ "fkey_facility integer, "
					+ "procedure text, "
					+ "date_proc text, "
					+ "result text, " 
					+ "fkey_field1 integer, "
					+ "fkey_field2 integer, "
					+ "text_field11 text, "
					+ "text_field12 text, " 
					+ "int_field1 integer,  "
					+ "int_field2 integer " 
					+ " " 
					+ ");";

			db.execSQL(dml);


			// A vaccine row has exactly five date slots, date1 to date5. Recording a sixth dose
			// needs a schema change, made both here and in a new upgrade step.
			dml = "create table if not exists tbl_immunization(_id integer primary key autoincrement, "
					+ "vaccine_type text, "
					+ "dosage text, "
					+ "date1 text, "
					+ "date2 text, " 
					+ "date3 text, "
					+ "date4 text, " 
					+ "date5 text, "
					+ "booster text, "
					+ "fkey_family_member integer, "
					+ "fkey_physician integer, "
					+ "fkey_facility integer, " 
					+ "fkey_extra1 integer, "
					+ "fkey_extra2 integer, "
					+ "text_extra1 text, "
					+ "text_extra2 text, "					
					+ "int_extra1 integer,  " 
					+ "int_extra2 integer " 
					+ ");";
			db.execSQL(dml);


			// Insurance card images are stored as text columns img_front and img_back rather than
			// as blobs. The three address keys point to tbl_address rows, and the phone numbers
			// are held inline.
			dml = "create table if not exists tbl_insurance(_id integer primary key autoincrement, "
					+ "fkey_family_member integer, "
					+ "fkey_address_claim integer, "
					+ "fkey_address_rxclaim integer, "
					+ "fkey_address_agent integer, "
					+ "effect_date text, " 
					+ "insurer text, "
					+ "policy_number text, " 
					+ "group_number text, "
					+ "rxbin text, "
					+ "rxpcn text, " 
					+ "rxgrp text, "	 
					+ "phone_mem_service text, "
					+ "phone_provider text, "
					+ "phone_agent text, " 
					+ "agent text, " 					
					+ "img_front text, "
					+ "img_back text, " 
					+ "fkey_extra1 integer, " 
					+ "fkey_extra2 integer, " 
					+ "text_field1 text, " 
					+ "text_field2 text, " 										
					+ "int_field1 integer, " 
					+ "int_field2 integer " 
					+ ");";
			db.execSQL(dml);


			// result holds the reported value as text, while result_numeric and result_abnormal
			// are real columns for numeric use. bool_field1 and bool_field2 are text, so true and
			// false are whatever strings callers write.
			dml = "create table if not exists tbl_labrecord(_id integer primary key autoincrement, "
					+ "date text, "
					+ "fkey_family_member integer, "
					+ "fkey_physician integer, " 
					+ "fkey_facility integer, "
					+ "date_reported text, " 
					+ "date_collected text, "
					+ "specimen_id text, " 
					+ "date_ordered text, "
					+ "test_panel text, "
					+ "test_name text, " 
					+ "result text, " 					
					+ "result_units text, " 
					+ "reference_range text, " 
					+ "note text, " 
					+ "result_numeric real, " 
					+ "result_abnormal real, "
					+ "fkey_field1 integer, " 
					+ "fkey_field2 integer, " 
					+ "text_field1 text, " 
					+ "text_field2 text, " 										
					+ "int_field1 integer,  " 
					+ "int_field2 integer,  " 
					+ "float_field1 real, " 
					+ "float_field2 real, "					
					+ "bool_field1 text, " 
					+ "bool_field2 text " 
					+ ");";
			db.execSQL(dml);

			
			// Device photos are kept as paths in path_front and path_back. Contact phone numbers
			// are copied inline in phy_phone and facility_phone rather than read through the
			// physician and facility keys.
			dml = "create table if not exists tbl_medical_device(_id integer primary key autoincrement, "
					+ "date text, "
					+ "fkey_family_member integer, "
					+ "fkey_physician integer, " 
					+ "fkey_facility integer, "
					+ "device_name text, " 
					+ "mfg text, " 
					+ "mfg_phone text, "
					+ "mfg_email text, " 
					+ "mfg_website text, "
					+ "model_num text, " 
					+ "serial_num text, " 					
					+ "implant_date text, " 
					+ "acquired text, " 
					+ "warning text, " 
					+ "note text, "
					+ "reason text, "					
					+ "path_front text, "
					+ "path_back text, "
					+ "contact text, " 					
					+ "phy_phone text, " 
					+ "facility_phone text, " 
					+ "fkey_field1 integer, " 
					+ "fkey_field2 integer, " 
					+ "text_field1 text, " 
					+ "text_field2 text, " 										
					+ "int_field1 integer,  " 
					+ "int_field2 integer " 
					+ ");";
			db.execSQL(dml);

			// record_type is an integer that callers use to choose which of the date and key
			// columns apply to a row. The leading space before "date text" does not change the
			// column name.
			dml = "create table if not exists tbl_medical_history(_id integer primary key autoincrement, "
					+ "record_type integer, "
					+ " date text, " 
					+ "date_dx text, " 
					+ "date_hosp text, " 
					+ "date_proc text, "
					+ "fkey_facility integer, " 
					+ "fkey_family_member integer, "
					+ "fkey_hospital integer, " 
					+ "fkey_physician integer, "
					+ "fkey_procedure integer, " 
					+ "fkey_proc_facility integer,  " 					
					+ "fkey_surgery integer, " 
					+ "fkey_treatment_plan integer, " 
					+ "illness text, " 
					+ "ill_type text, "
					+ "ill_category text, "					
					+ "history text, "
					+ "treatment text, "
					+ "comment text, " 					
					+ "reason_hosp text, " 					
					+ "text_field1 text, " 
					+ "text_field2 text, " 										
					+ "int_field1 integer,  " 
					+ "int_field2 integer,  " 
					+ "fkey_field1 integer,  " 
					+ "fkey_field2 integer  " 
					+ ");";
			db.execSQL(dml);

			// A simple dated note with subject and body, linked by integer keys to a family
			// member, physician and facility.
			dml = "create table if not exists tbl_medical_note(_id integer primary key autoincrement, "
					+ "date text, "
					+ "fkey_family_member integer, "
					+ "fkey_physician integer, " 
					+ "fkey_facility integer, "
					+ "subject text, " 
					+ "note text, " 
					+ "text_extra1 text, "
					+ "text_extra2 text, " 														
					+ "fkey_extra1 integer, "
					+ "fkey_extra2 integer, "					
					+ "int_extra1 integer,  " 
					+ "int_extra2 integer " 										
					+ ");";
			db.execSQL(dml);

			// Contact details and demographics for a family member. dob here is separate from
			// tbl_family_member.birthdate, and nothing in the schema keeps the two equal.
			dml = "create table if not exists tbl_patient_info(_id integer primary key autoincrement, "
					+ "date text, "
					+ "fkey_family_member integer, "
					+ "fkey_physician integer, " 
					+ "fkey_facility integer, " 
					+ "fkey_address integer, "
					+ "home_phone text, " 
					+ "cell_phone text, " 
					+ "work_phone text, "
					+ "email text, "	
					+ "dob text, "
					+ "marital_status text, "
					+ "gender text, " 
					+ "race text, "
					+ "spouse text, "	
					+ "ethnicity text, "	
					+ "fkey_field1 integer, "
					+ "fkey_field2 integer, "
					+ "text_field1 text, "
					+ "text_field2 text, "					
					+ "int_field1 integer,  " 
					+ "int_field2 integer " 										
					+ ");";
			db.execSQL(dml);

			// One row per screening test, with result and note stored as free text.
			dml = "create table if not exists tbl_screening_tests(_id integer primary key autoincrement, "
					+ "date text, "
					+ "fkey_family_member integer, "
					+ "fkey_physician integer, "
					+ "fkey_facility integer, "
					+ "test text, "
					+ "test_center text, "
					+ "result text, "
					+ "note text, "
					+ "fkey_field1 integer, "
					+ "fkey_field2 integer, "
					+ "text_field1 text, " 
					+ "text_field2 text, " 										
					+ "int_field1 integer,  " 
					+ "int_field2 integer " 
					+  " " 
					+ ");";
			db.execSQL(dml);

			// Every answer in this table is text, including counts and durations such as
			// packs_day, drinks, cups and years, so any arithmetic on them needs parsing in the
			// caller.
			dml = "create table if not exists tbl_social_history(_id integer primary key autoincrement, "
					+ "date text, "
					+ "fkey_family_member integer, "
					+ "fkey_physician integer, "
					+ "fkey_facility integer, "
					+ "sex_active text, "
					+ "num_partners text, "
					+ "same_gender text, "
					+ "std text, "
					+ "std_screen text, "
					+ "tobacco_user text, "
					+ "tobacco_start text, " 					
					+ "packs_day text, "
					+ "tobacco_form text, "
					+ "previous_user text, "
					+ "age_stopped text, "
					+ "quit_date text, "
					+ "interest_quit text, "
					+ "alcohol text, "
					+ "drinks text, "
					+ "alcohol_help text, "
					+ "drugs text, "
					+ "injection text, "
					+ "drug_help text, "
					+ "caffeine text, " 					
					+ "cups text, "
					+ "other text, "
					+ "diet_rating text, "
					+ "weight text, "
					+ "calcium text, "
					+ "servings text, "
					+ "supplement text, "
					+ "veg_fruit text, "
					+ "exercise text, " 					
					+ "ex_freq text, "
					+ "activity text, "
					+ "ex_type text, "
					+ "why_not_ex text, "
					+ "enjoy text, "
					+ "employer text, "
					+ "years text, "
					+ "occupation text, "
					+ "occ_years text, "					
					+ "degree text, " 					
					+ "edu_years text, "
					+ "fkey_field1 integer, "
					+ "fkey_field2 integer, "					
					+ "text_field1 text, "
					+ "text_field2 text, "					
					+ "int_field1 integer,  "
					+ "int_field2 integer " 
					+ ");";
			// The last column is followed directly by the closing parenthesis, so this statement
			// has no trailing comma to cause a syntax error.
			db.execSQL(dml);

			// Unlike most record tables in this file, tbl_supplement has no fkey_facility column.
			// current is text, not an integer flag.
			dml = "create table if not exists tbl_supplement(_id integer primary key autoincrement, "
					+ "date text, "
					+ "fkey_family_member integer, "
					+ "fkey_physician integer, "
					+ "supplement_name text, "
					+ "strength text, "
					+ "serving_size text, "
					+ "form text, "
					+ "start_date text, "
					+ "end_date text, "
					+ "current text, "
					+ "note text, "
					+ "fkey_field1 integer, "
					+ "fkey_field2 integer, "					
					+ "text_field1 text, "
					+ "text_field2 text, "					
					+ "int_field1 integer,  "
					+ "int_field2 integer " 
					+  " " 
					+ ");";
			db.execSQL(dml);
			

			// A plan holds three fixed slots each of goal, objmeasure, progress and timeline. Its
			// spare text columns are text_extra1 and text_extra2, while its spare integer columns
			// use the int_field naming.
			dml = "create table if not exists tbl_treatment_plan(_id integer primary key autoincrement, "
					+ "date text, "
					+ "fkey_family_member integer, "
					+ "fkey_physician integer, "
					+ "fkey_facility integer, "
					+ "fkey_diagnosis integer, "
					+ "fkey_patientinfo integer, "
					+ "goal1 text, "
					+ "goal2 text, "
					+ "goal3 text, "
					+ "objmeasure1 text, "
					+ "objmeasure2 text, "
					+ "objmeasure3 text, "
					+ "progress1 text, "
					+ "progress2 text, "					
					+ "progress3 text, "
					+ "timeline1 text, "
					+ "timeline2 text, "
					+ "timeline3 text, "
 					+ "text_extra1 text, "
					+ "text_extra2 text, "					
					+ "int_field1 integer,  "
					+ "int_field2 integer " 
					+  " " 
					+ ");";
			db.execSQL(dml);
	
			// The timestamp column is named bp_reading_date even though this table stores oxygen,
			// temperature and respiratory values and no pressure. oxygen is an integer, while the
			// other two readings are text.
			dml = "create table if not exists tbl_vital_sign(_id integer primary key autoincrement, "
					+ "fkey_family_member integer, "
					+ "bp_reading_date text, " 
					+ "note text, " 
					+ "oxygen integer, "
					+ "temperature text, "
					+ "respiratory text, " 					
					+ "fkey_physician integer, " 
					+ "fkey_facility integer, "
					+ "fkey_extra1 integer, "
					+ "fkey_extra2 integer, "
					+ "text_extra1 text, "
					+ "text_extra2 text, "
					+ "int_extra1 integer,  "
					+ "int_extra2 integer " 
					+ ");";
			db.execSQL(dml);

				// weight has integer affinity, so a value such as 70 is stored as an integer,
				// while 70.5 stays a real because it cannot be converted without loss. unit tells
				// how to read the number.
				dml = "create table if not exists tbl_weight(_id integer primary key autoincrement, "
					+ "fkey_family_member integer, "
					+ "reading_date text, "
					+ "weight integer, " 
					+ "unit text, " 
					+ "note text, " 					
					+ "fkey_physician integer, " 
					+ "fkey_facility integer, "
					+ "fkey_extra1 integer, "
					+ "fkey_extra2 integer, "					
					+ "text_extra1 text, "
					+ "text_extra2 text, "					
					+ "int_extra1 integer,  "
					+ "int_extra2 integer " 
					+ ");";
			db.execSQL(dml);

			
			
			// Address rows have no owner column; rows elsewhere point to them through fkey_address
			// and the fkey_address_* columns of tbl_insurance.
			dml = "create table if not exists tbl_address(_id integer primary key autoincrement, "
					+ "address1 text, "
					+ "address2 text, "
					+ "city text, " 
					+ "subdivision text, "
					+ "postalcode text, " 					
					+ "country text " 
					+ ");";
					
			db.execSQL(dml);

			// A bare pair table with no unique constraint, so the same (fkey_1, fkey_2) pair can
			// be inserted more than once.
			dml = "create table if not exists tbl_generic_n_to_m1(_id integer primary key autoincrement, "
					+ "fkey_1 integer, "
					+ "fkey_2 integer "
					+ ");";
			db.execSQL(dml);

			dml = "create table if not exists tbl_generic_n_to_m2(_id integer primary key autoincrement, "
					+ "fkey_1 integer, "
					+ "fkey_2 integer "
					+ ");";
			db.execSQL(dml);

			// Link table between family members and medications. Nothing prevents duplicate pairs,
			// and deleting either side leaves its link rows in place.
			dml = "create table if not exists tbl_medication_family(_id integer primary key autoincrement, "
					+ "fkey_family_member integer, "
					+ "fkey_medication integer "
					+ ");";
			db.execSQL(dml);

			// Link table between family members and physicians, with the same lack of uniqueness
			// as tbl_medication_family.
			dml = "create table if not exists tbl_physician_family(_id integer primary key autoincrement, "
					+ "fkey_family_member integer, "
					+ "fkey_physician integer "
					+ ");";
			db.execSQL(dml);


			// tbl_generic1 and tbl_generic2 share one wide layout: 4 fkey_field, 12 text_field, 10
			// int_field, 4 real float_field, 4 text bool_field and 2 blob columns, on top of the
			// date, family member, physician and facility columns.
			dml = "create table if not exists tbl_generic1(_id integer primary key autoincrement, "
					+ "date text, "
					+ "fkey_family_member integer, "
					+ "fkey_physician integer, "
					+ "fkey_facility integer, "
					+ "fkey_field1 integer, "					
					+ "fkey_field2 integer, "
					+ "fkey_field3 integer, "
					+ "fkey_field4 integer, "
					+ "text_field1 text, "					
					+ "text_field2 text, "					
					+ "text_field3 text, "										
					+ "text_field4 text, "					
					+ "text_field5 text, "					
					+ "text_field6 text, "					
					+ "text_field7 text, "										
					+ "text_field8 text, "					
					+ "text_field9 text, "					
					+ "text_field10 text, "										
					+ "text_field11 text, "
					+ "text_field12 text, "
					+ "int_field1 integer,  "
					+ "int_field2 integer,  "
					+ "int_field3 integer,  "
					+ "int_field4 integer,  "
					+ "int_field5 integer,  "
					+ "int_field6 integer,  "									
					+ "int_field7 integer,  "
					+ "int_field8 integer,  "
					+ "int_field9 integer,  "
					+ "int_field10 integer, "
					+ "float_field1 real, "
					+ "float_field2 real, "
					+ "float_field3 real, "
					+ "float_field4 real, "
					+ "bool_field1 text, "					
					+ "bool_field2 text, "
					+ "bool_field3 text, "
					+ "bool_field4 text, "
					+ "blob1 blob, "
					+ "blob2 blob "

					+ ");";
			db.execSQL(dml);

			// Same column list as tbl_generic1. A change to one of the two is not applied to the
			// other automatically.
			dml = "create table if not exists tbl_generic2(_id integer primary key autoincrement, "
					+ "date text, "
					+ "fkey_family_member integer, "
					+ "fkey_physician integer, "
					+ "fkey_facility integer, "
					+ "fkey_field1 integer, "					
					+ "fkey_field2 integer, "
					+ "fkey_field3 integer, "
					+ "fkey_field4 integer, "
					+ "text_field1 text, "					
					+ "text_field2 text, "					
					+ "text_field3 text, "										
					+ "text_field4 text, "					
					+ "text_field5 text, "					
					+ "text_field6 text, "					
					+ "text_field7 text, "										
					+ "text_field8 text, "					
					+ "text_field9 text, "					
					+ "text_field10 text, "										
					+ "text_field11 text, "
					+ "text_field12 text, "
					+ "int_field1 integer,  "
					+ "int_field2 integer,  "
					+ "int_field3 integer,  "
					+ "int_field4 integer,  "
					+ "int_field5 integer,  "
					+ "int_field6 integer,  "									
					+ "int_field7 integer,  "
					+ "int_field8 integer,  "
					+ "int_field9 integer,  "
					+ "int_field10 integer, "
					+ "float_field1 real, "
					+ "float_field2 real, "
					+ "float_field3 real, "
					+ "float_field4 real, "
					+ "bool_field1 text, "					
					+ "bool_field2 text, "
					+ "bool_field3 text, "
					+ "bool_field4 text, "
					+ "blob1 blob, "
					+ "blob2 blob "

					+ ");";
			db.execSQL(dml);

			// tbl_generic3 to tbl_generic8 share a second layout: 2 fkey_field, 20 text_field, 5
			// int_field and 2 float_field columns, with no bool or blob columns.
			dml = "create table if not exists tbl_generic3(_id integer primary key autoincrement, "
					+ "date text, "
					+ "fkey_family_member integer, "
					+ "fkey_physician integer, "
					+ "fkey_facility integer, "
					+ "fkey_field1 integer, "					
					+ "fkey_field2 integer, "					
					+ "text_field1 text, "					
					+ "text_field2 text, "					
					+ "text_field3 text, "										
					+ "text_field4 text, "					
					+ "text_field5 text, "					
					+ "text_field6 text, "					
					+ "text_field7 text, "										
					+ "text_field8 text, "					
					+ "text_field9 text, "					
					+ "text_field10 text, "										
					+ "text_field11 text, "
					+ "text_field12 text, "
					+ "text_field13 text, "
					+ "text_field14 text, "
					+ "text_field15 text, "
					+ "text_field16 text, "									
					+ "text_field17 text, "
					+ "text_field18 text, "
					+ "text_field19 text, "
					+ "text_field20 text, "
					+ "int_field1 integer,  "
					+ "int_field2 integer,  "
					+ "int_field3 integer,  "
					+ "int_field4 integer,  "
					+ "int_field5 integer,  "					
					+ "float_field1 real, "
					+ "float_field2 real "

					+ ");";
			db.execSQL(dml);

			// Identical to tbl_generic3. The statement also appears again in update4NewTables, and
			// both copies must stay the same.
			dml = "create table if not exists tbl_generic4(_id integer primary key autoincrement, "
					+ "date text, "
					+ "fkey_family_member integer, "
					+ "fkey_physician integer, "
					+ "fkey_facility integer, "
					+ "fkey_field1 integer, "					
					+ "fkey_field2 integer, "					
					+ "text_field1 text, "					
					+ "text_field2 text, "					
					+ "text_field3 text, "										
					+ "text_field4 text, "					
					+ "text_field5 text, "					
					+ "text_field6 text, "					
					+ "text_field7 text, "										
					+ "text_field8 text, "					
					+ "text_field9 text, "					
					+ "text_field10 text, "										
					+ "text_field11 text, "
					+ "text_field12 text, "
					+ "text_field13 text, "
					+ "text_field14 text, "
					+ "text_field15 text, "
					+ "text_field16 text, "									
					+ "text_field17 text, "
					+ "text_field18 text, "
					+ "text_field19 text, "
					+ "text_field20 text, "
					+ "int_field1 integer,  "
					+ "int_field2 integer,  "
					+ "int_field3 integer,  "
					+ "int_field4 integer,  "
					+ "int_field5 integer,  "					
					+ "float_field1 real, "
					+ "float_field2 real "

					+ ");";
			db.execSQL(dml);

			dml = "create table if not exists tbl_generic5(_id integer primary key autoincrement, "
					+ "date text, "
					+ "fkey_family_member integer, "
					+ "fkey_physician integer, "
					+ "fkey_facility integer, "
					+ "fkey_field1 integer, "					
					+ "fkey_field2 integer, "					
					+ "text_field1 text, "					
					+ "text_field2 text, "					
					+ "text_field3 text, "										
					+ "text_field4 text, "					
					+ "text_field5 text, "					
					+ "text_field6 text, "					
					+ "text_field7 text, "										
					+ "text_field8 text, "					
					+ "text_field9 text, "					
					+ "text_field10 text, "										
					+ "text_field11 text, "
					+ "text_field12 text, "
					+ "text_field13 text, "
					+ "text_field14 text, "
					+ "text_field15 text, "
					+ "text_field16 text, "									
					+ "text_field17 text, "
					+ "text_field18 text, "
					+ "text_field19 text, "
					+ "text_field20 text, "
					+ "int_field1 integer,  "
					+ "int_field2 integer,  "
					+ "int_field3 integer,  "
					+ "int_field4 integer,  "
					+ "int_field5 integer,  "					
					+ "float_field1 real, "
					+ "float_field2 real "

					+ ");";
			db.execSQL(dml);

			dml = "create table if not exists tbl_generic6(_id integer primary key autoincrement, "
					+ "date text, "
					+ "fkey_family_member integer, "
					+ "fkey_physician integer, "
					+ "fkey_facility integer, "
					+ "fkey_field1 integer, "					
					+ "fkey_field2 integer, "					
					+ "text_field1 text, "					
					+ "text_field2 text, "					
					+ "text_field3 text, "										
					+ "text_field4 text, "					
					+ "text_field5 text, "					
					+ "text_field6 text, "					
					+ "text_field7 text, "										
					+ "text_field8 text, "					
					+ "text_field9 text, "					
					+ "text_field10 text, "										
					+ "text_field11 text, "
					+ "text_field12 text, "
					+ "text_field13 text, "
					+ "text_field14 text, "
					+ "text_field15 text, "
					+ "text_field16 text, "									
					+ "text_field17 text, "
					+ "text_field18 text, "
					+ "text_field19 text, "
					+ "text_field20 text, "
					+ "int_field1 integer,  "
					+ "int_field2 integer,  "
					+ "int_field3 integer,  "
					+ "int_field4 integer,  "
					+ "int_field5 integer,  "					
					+ "float_field1 real, "
					+ "float_field2 real "

					+ ");";
			db.execSQL(dml);

			dml = "create table if not exists tbl_generic7(_id integer primary key autoincrement, "
					+ "date text, "
					+ "fkey_family_member integer, "
					+ "fkey_physician integer, "
					+ "fkey_facility integer, "
					+ "fkey_field1 integer, "					
					+ "fkey_field2 integer, "					
					+ "text_field1 text, "					
					+ "text_field2 text, "					
					+ "text_field3 text, "										
					+ "text_field4 text, "					
					+ "text_field5 text, "					
					+ "text_field6 text, "					
					+ "text_field7 text, "										
					+ "text_field8 text, "					
					+ "text_field9 text, "					
					+ "text_field10 text, "										
					+ "text_field11 text, "
					+ "text_field12 text, "
					+ "text_field13 text, "
					+ "text_field14 text, "
					+ "text_field15 text, "
					+ "text_field16 text, "									
					+ "text_field17 text, "
					+ "text_field18 text, "
					+ "text_field19 text, "
					+ "text_field20 text, "
					+ "int_field1 integer,  "
					+ "int_field2 integer,  "
					+ "int_field3 integer,  "
					+ "int_field4 integer,  "
					+ "int_field5 integer,  "					
					+ "float_field1 real, "
					+ "float_field2 real "

					+ ");";
			db.execSQL(dml);			
			
			dml = "create table if not exists tbl_generic8(_id integer primary key autoincrement, "
					+ "date text, "
					+ "fkey_family_member integer, "
					+ "fkey_physician integer, "
					+ "fkey_facility integer, "
					+ "fkey_field1 integer, "					
					+ "fkey_field2 integer, "					
					+ "text_field1 text, "					
					+ "text_field2 text, "					
					+ "text_field3 text, "										
					+ "text_field4 text, "					
					+ "text_field5 text, "					
					+ "text_field6 text, "					
					+ "text_field7 text, "										
					+ "text_field8 text, "					
					+ "text_field9 text, "					
					+ "text_field10 text, "										
					+ "text_field11 text, "
					+ "text_field12 text, "
					+ "text_field13 text, "
					+ "text_field14 text, "
					+ "text_field15 text, "
					+ "text_field16 text, "									
					+ "text_field17 text, "
					+ "text_field18 text, "
					+ "text_field19 text, "
					+ "text_field20 text, "
					+ "int_field1 integer,  "
					+ "int_field2 integer,  "
					+ "int_field3 integer,  "
					+ "int_field4 integer,  "
					+ "int_field5 integer,  "					
					+ "float_field1 real, "
					+ "float_field2 real "

					+ ");";
			db.execSQL(dml);
			
			// Unlike its neighbours, this statement uses plain create table. That works in
			// onCreate, and in update4NewTables it works only because dropVer4Tables has already
			// removed any existing table with this name.
			dml = "create table tbl_family_relation(_id integer primary key autoincrement, "
					+ "fkey_family_member integer, "
					+ "prefix text, "
					+ "first text, "
					+ "middle text, "
					+ "last text, "
					+ "suffix text, "
					+ "relationship text, "
					+ "deceased text, "
					+ "date_deceased text, "
					+ "cause_of_death text "
					+ ");";
			db.execSQL(dml);
			
			// Height is stored both as height_feet plus height_inches and as height_cm, and bmi is
			// a stored real. The schema derives none of these from the others, so callers must
			// keep them consistent.
			dml = "create table if not exists tbl_heart_metric(_id integer primary key autoincrement, "
					+ "fkey_family_member integer, "
					+ "fkey_physician integer, "
					+ "fkey_facility integer, "
					+ "systolic integer, "
					+ "diastolic integer, "
					+ "weight real, "					
					+ "unit text, "
					+ "height_feet integer, "
					+ "height_inches integer, "
					+ "height_cm integer, "
					+ "bmi real, "
					+ "cholesterol integer, "
					+ "fpg integer, "					
					+ "smoking text, "
					+ "phy_activity integer, "
					+ "diet_pattern integer, "									
					+ "fkey_extra1 integer, "
					+ "fkey_extra2 integer, "
					+ "text_extra1 text, "					
					+ "text_extra2 text, "					
					+ "int_extra1 integer,  " 
					+ "int_extra2 integer " 										
					+ ");";
			// Last statement of onCreate. Once the method returns, the helper records
			// DATABASE_VERSION in the file.
			db.execSQL(dml);
            
		}

		
		/**
		 * Upgrade step to version 4. It drops the version-4 tables and recreates them empty, so
		 * rows stored in any of them before this step are discarded. tbl_visit is never dropped,
		 * which is why update4NewTables creates it only if it is missing.
		 */
		private void update4(SQLiteDatabase pDb) {

			try 
			 {
				// onUpgrade already runs inside the helper's transaction, so this is a nested
				// transaction. Under SQLiteDatabase's nesting rule, ending it unmarked causes the
				// enclosing transaction to roll back when it ends.
				pDb.beginTransaction();
				// The drop must come first. Otherwise the "if not exists" statements would keep
				// any existing table with its older column list, and the plain create for
				// tbl_family_relation would throw because the table already exists.
				dropVer4Tables(pDb);			
				update4NewTables(pDb);			
	            // Reached only if every drop and create above ran without throwing. The empty
	            // catch below means a failure skips this line silently.
	            pDb.setTransactionSuccessful();
		     }
		 	 catch(Exception e) {
		     }
		 	 finally {
			    // Commits the drops and creates when the transaction was marked successful, and
			    // rolls them back otherwise. Either way, no exception leaves this method.
			    pDb.endTransaction();
		    }
		}
	
	
		/**
		 * Each statement here must match its counterpart in onCreate exactly. An upgraded file and
		 * a freshly created file should end with the same columns.
		 */
		private void update4NewTables(SQLiteDatabase pDb) {
			
			String dml = "create table if not exists tbl_bloodpressure(_id integer primary key autoincrement, "
					+ "fkey_family_member integer, "
					+ "systolic_pressure integer, "
					+ "diastolic_pressure integer, "
					+ "pulse integer, "
					+ "bp_reading_date text, "
					+ "note text, " 
					+ "arm text, "
					+ "fkey_physician integer, "
					+ "fkey_facility integer, "
					+ "fkey_extra1 integer, "
					+ "fkey_extra2 integer, "
					+ "text_extra1 text, "
					+ "text_extra2 text, "
					+ "int_extra1 integer,  "
					+ "int_extra2 integer " 
					+ ");";
			pDb.execSQL(dml);

			
			dml = "create table if not exists tbl_emergency_contact(_id integer primary key autoincrement, "
					+ "fkey_family_member integer, "
					+ "fkey_physician integer, "
					+ "fkey_facility integer, "
					+ "fkey_address integer, "
					+ "contact_name text, "
					+ "contact_type text, " 
					+ "phone text, "
					+ "relationship text " 
					+ ");";
			pDb.execSQL(dml);

 
			dml = "create table if not exists tbl_familyhistory(_id integer primary key autoincrement, "
					+ "fkey_family_member integer, "
					+ "fkey_relation integer, "
					+ "condition text, "
					+ "datedx text, "
					+ "outcome text, "
					+ "text_field1 text, "
					+ "text_field2 text, " 
					+ "int_field1 integer,  "
					+ "int_field2 integer " 
					+  " " 
					+ ");";
			pDb.execSQL(dml);

 
			dml = "create table if not exists tbl_female_history(_id integer primary key autoincrement, "
					+ "date text, "
					+ "fkey_family_member integer, "
					+ "fkey_physician integer, "
					+ "fkey_facility integer, "
					+ "menopause text, "
					+ "papsmear text, " 
					+ "papresults text, "
					+ "sexactive text, "
					+ "hysterectomy text, "
					+ "birthcntrl text, "
					+ "mammogram text, "
					+ "mammoresults text, " 
					+ "numpreg integer,  "
					+ "numchildren integer,  "
					+ "numabortions integer, " 
					+ "nummiscarriage integer, " 
					+ "first_menstral text, " 
					+ "last_menstral text, " 
					+ "fkey_field1 integer, " 
					+ "fkey_field2 integer, " 
					+ "text_field1 text, "
					+ "text_field2 text, " 
					+ "int_field1 integer,  "
					+ "int_field2 integer " 
					+  " " 
					+ ");";
			pDb.execSQL(dml);

			dml = "create table if not exists tbl_heart_history(_id integer primary key autoincrement, "
					+ "fkey_family_member integer, "
					+ "fkey_physician integer, "
					+ "fkey_facility integer, "
					+ "procedure text, "
					+ "date_proc text, "
					+ "result text, " 
					+ "fkey_field1 integer, "
					+ "fkey_field2 integer, "
					+ "text_field11 text, "
					+ "text_field12 text, " 
					+ "int_field1 integer,  "
					+ "int_field2 integer " 
					+ " " 
					+ ");";

			pDb.execSQL(dml);


			dml = "create table if not exists tbl_immunization(_id integer primary key autoincrement, "
					+ "vaccine_type text, "
					+ "dosage text, "
					+ "date1 text, "
					+ "date2 text, " 
					+ "date3 text, "
					+ "date4 text, " 
					+ "date5 text, "
					+ "booster text, "
					+ "fkey_family_member integer, "
					+ "fkey_physician integer, "
					+ "fkey_facility integer, " 
					+ "fkey_extra1 integer, "
					+ "fkey_extra2 integer, "
					+ "text_extra1 text, "
					+ "text_extra2 text, "					
					+ "int_extra1 integer,  " 
					+ "int_extra2 integer " 
					+ ");";
			pDb.execSQL(dml);


			dml = "create table if not exists tbl_insurance(_id integer primary key autoincrement, "
					+ "fkey_family_member integer, "
					+ "fkey_address_claim integer, "
					+ "fkey_address_rxclaim integer, "
					+ "fkey_address_agent integer, "
					+ "effect_date text, " 
					+ "insurer text, "
					+ "policy_number text, " 
					+ "group_number text, "
					+ "rxbin text, "
					+ "rxpcn text, " 
					+ "rxgrp text, "	 
					+ "phone_mem_service text, "
					+ "phone_provider text, "
					+ "phone_agent text, " 
					+ "agent text, " 					
					+ "img_front text, "
					+ "img_back text, " 
					+ "fkey_extra1 integer, " 
					+ "fkey_extra2 integer, " 
					+ "text_field1 text, " 
					+ "text_field2 text, " 										
					+ "int_field1 integer, " 
					+ "int_field2 integer " 
					+ ");";
			pDb.execSQL(dml);


			dml = "create table if not exists tbl_labrecord(_id integer primary key autoincrement, "
					+ "date text, "
					+ "fkey_family_member integer, "
					+ "fkey_physician integer, " 
					+ "fkey_facility integer, "
					+ "date_reported text, " 
					+ "date_collected text, "
					+ "specimen_id text, " 
					+ "date_ordered text, "
					+ "test_panel text, "
					+ "test_name text, " 
					+ "result text, " 					
					+ "result_units text, " 
					+ "reference_range text, " 
					+ "note text, " 
					+ "result_numeric real, " 
					+ "result_abnormal real, "
					+ "fkey_field1 integer, " 
					+ "fkey_field2 integer, " 
					+ "text_field1 text, " 
					+ "text_field2 text, " 										
					+ "int_field1 integer,  " 
					+ "int_field2 integer,  " 
					+ "float_field1 real, " 
					+ "float_field2 real, "					
					+ "bool_field1 text, " 
					+ "bool_field2 text " 
					+ ");";
			pDb.execSQL(dml);

			
			dml = "create table if not exists tbl_medical_device(_id integer primary key autoincrement, "
					+ "date text, "
					+ "fkey_family_member integer, "
					+ "fkey_physician integer, " 
					+ "fkey_facility integer, "
					+ "device_name text, " 
					+ "mfg text, " 
					+ "mfg_phone text, "
					+ "mfg_email text, " 
					+ "mfg_website text, "
					+ "model_num text, " 
					+ "serial_num text, " 					
					+ "implant_date text, " 
					+ "acquired text, " 
					+ "warning text, " 
					+ "note text, "
					+ "reason text, "					
					+ "path_front text, "
					+ "path_back text, "
					+ "contact text, " 					
					+ "phy_phone text, " 
					+ "facility_phone text, " 
					+ "fkey_field1 integer, " 
					+ "fkey_field2 integer, " 
					+ "text_field1 text, " 
					+ "text_field2 text, " 										
					+ "int_field1 integer,  " 
					+ "int_field2 integer " 
					+ ");";
			pDb.execSQL(dml);

			dml = "create table if not exists tbl_medical_history(_id integer primary key autoincrement, "
					+ "record_type integer, "
					+ " date text, " 
					+ "date_dx text, " 
					+ "date_hosp text, " 
					+ "date_proc text, "
					+ "fkey_facility integer, " 
					+ "fkey_family_member integer, "
					+ "fkey_hospital integer, " 
					+ "fkey_physician integer, "
					+ "fkey_procedure integer, " 
					+ "fkey_proc_facility integer,  " 					
					+ "fkey_surgery integer, " 
					+ "fkey_treatment_plan integer, " 
					+ "illness text, " 
					+ "ill_type text, "
					+ "ill_category text, "					
					+ "history text, "
					+ "treatment text, "
					+ "comment text, " 					
					+ "reason_hosp text, " 					
					+ "text_field1 text, " 
					+ "text_field2 text, " 										
					+ "int_field1 integer,  " 
					+ "int_field2 integer,  " 
					+ "fkey_field1 integer,  " 
					+ "fkey_field2 integer  " 
					+ ");";
			pDb.execSQL(dml);

			dml = "create table if not exists tbl_medical_note(_id integer primary key autoincrement, "
					+ "date text, "
					+ "fkey_family_member integer, "
					+ "fkey_physician integer, " 
					+ "fkey_facility integer, "
					+ "subject text, " 
					+ "note text, " 
					+ "text_extra1 text, "
					+ "text_extra2 text, " 														
					+ "fkey_extra1 integer, "
					+ "fkey_extra2 integer, "					
					+ "int_extra1 integer,  " 
					+ "int_extra2 integer " 										
					+ ");";
			pDb.execSQL(dml);

			dml = "create table if not exists tbl_patient_info(_id integer primary key autoincrement, "
					+ "date text, "
					+ "fkey_family_member integer, "
					+ "fkey_physician integer, " 
					+ "fkey_facility integer, " 
					+ "fkey_address integer, "
					+ "home_phone text, " 
					+ "cell_phone text, " 
					+ "work_phone text, "
					+ "email text, "	
					+ "dob text, "
					+ "marital_status text, "
					+ "gender text, " 
					+ "race text, "
					+ "spouse text, "	
					+ "ethnicity text, "	
					+ "fkey_field1 integer, "
					+ "fkey_field2 integer, "
					+ "text_field1 text, "
					+ "text_field2 text, "					
					+ "int_field1 integer,  " 
					+ "int_field2 integer " 										
					+ ");";
			pDb.execSQL(dml);

			dml = "create table if not exists tbl_screening_tests(_id integer primary key autoincrement, "
					+ "date text, "
					+ "fkey_family_member integer, "
					+ "fkey_physician integer, "
					+ "fkey_facility integer, "
					+ "test text, "
					+ "test_center text, "
					+ "result text, "
					+ "note text, "
					+ "fkey_field1 integer, "
					+ "fkey_field2 integer, "
					+ "text_field1 text, " 
					+ "text_field2 text, " 										
					+ "int_field1 integer,  " 
					+ "int_field2 integer " 
					+  " " 
					+ ");";
			pDb.execSQL(dml);

			dml = "create table if not exists tbl_social_history(_id integer primary key autoincrement, "
					+ "date text, "
					+ "fkey_family_member integer, "
					+ "fkey_physician integer, "
					+ "fkey_facility integer, "
					+ "sex_active text, "
					+ "num_partners text, "
					+ "same_gender text, "
					+ "std text, "
					+ "std_screen text, "
					+ "tobacco_user text, "
					+ "tobacco_start text, " 					
					+ "packs_day text, "
					+ "tobacco_form text, "
					+ "previous_user text, "
					+ "age_stopped text, "
					+ "quit_date text, "
					+ "interest_quit text, "
					+ "alcohol text, "
					+ "drinks text, "
					+ "alcohol_help text, "
					+ "drugs text, "
					+ "injection text, "
					+ "drug_help text, "
					+ "caffeine text, " 					
					+ "cups text, "
					+ "other text, "
					+ "diet_rating text, "
					+ "weight text, "
					+ "calcium text, "
					+ "servings text, "
					+ "supplement text, "
					+ "veg_fruit text, "
					+ "exercise text, " 					
					+ "ex_freq text, "
					+ "activity text, "
					+ "ex_type text, "
					+ "why_not_ex text, "
					+ "enjoy text, "
					+ "employer text, "
					+ "years text, "
					+ "occupation text, "
					+ "occ_years text, "					
					+ "degree text, " 					
					+ "edu_years text, "
					+ "fkey_field1 integer, "
					+ "fkey_field2 integer, "					
					+ "text_field1 text, "
					+ "text_field2 text, "					
					+ "int_field1 integer,  "
					+ "int_field2 integer " 
					+ ");";
			pDb.execSQL(dml);

			dml = "create table if not exists tbl_supplement(_id integer primary key autoincrement, "
					+ "date text, "
					+ "fkey_family_member integer, "
					+ "fkey_physician integer, "
					+ "supplement_name text, "
					+ "strength text, "
					+ "serving_size text, "
					+ "form text, "
					+ "start_date text, "
					+ "end_date text, "
					+ "current text, "
					+ "note text, "
					+ "fkey_field1 integer, "
					+ "fkey_field2 integer, "					
					+ "text_field1 text, "
					+ "text_field2 text, "					
					+ "int_field1 integer,  "
					+ "int_field2 integer " 
					+  " " 
					+ ");";
			pDb.execSQL(dml);
			

			dml = "create table if not exists tbl_treatment_plan(_id integer primary key autoincrement, "
					+ "date text, "
					+ "fkey_family_member integer, "
					+ "fkey_physician integer, "
					+ "fkey_facility integer, "
					+ "fkey_diagnosis integer, "
					+ "fkey_patientinfo integer, "
					+ "goal1 text, "
					+ "goal2 text, "
					+ "goal3 text, "
					+ "objmeasure1 text, "
					+ "objmeasure2 text, "
					+ "objmeasure3 text, "
					+ "progress1 text, "
					+ "progress2 text, "					
					+ "progress3 text, "
					+ "timeline1 text, "
					+ "timeline2 text, "
					+ "timeline3 text, "
 					+ "text_extra1 text, "
					+ "text_extra2 text, "					
					+ "int_field1 integer,  "
					+ "int_field2 integer " 
					+  " " 
					+ ");";
			pDb.execSQL(dml);
	
			dml = "create table if not exists tbl_vital_sign(_id integer primary key autoincrement, "
					+ "fkey_family_member integer, "
					+ "bp_reading_date text, " 
					+ "note text, " 
					+ "oxygen integer, "
					+ "temperature text, "
					+ "respiratory text, " 					
					+ "fkey_physician integer, " 
					+ "fkey_facility integer, "
					+ "fkey_extra1 integer, "
					+ "fkey_extra2 integer, "
					+ "text_extra1 text, "
					+ "text_extra2 text, "
					+ "int_extra1 integer,  "
					+ "int_extra2 integer " 
					+ ");";
			pDb.execSQL(dml);

				dml = "create table if not exists tbl_weight(_id integer primary key autoincrement, "
					+ "fkey_family_member integer, "
					+ "reading_date text, "
					+ "weight integer, " 
					+ "unit text, " 
					+ "note text, " 					
					+ "fkey_physician integer, " 
					+ "fkey_facility integer, "
					+ "fkey_extra1 integer, "
					+ "fkey_extra2 integer, "					
					+ "text_extra1 text, "
					+ "text_extra2 text, "					
					+ "int_extra1 integer,  "
					+ "int_extra2 integer " 
					+ ");";
			pDb.execSQL(dml);

			
			
			dml = "create table if not exists tbl_address(_id integer primary key autoincrement, "
					+ "address1 text, "
					+ "address2 text, "
					+ "city text, " 
					+ "subdivision text, "
					+ "postalcode text, " 					
					+ "country text " 					
					+ ");";
			pDb.execSQL(dml);

			dml = "create table if not exists tbl_generic_n_to_m1(_id integer primary key autoincrement, "
					+ "fkey_1 integer, "
					+ "fkey_2 integer " 				
					+ ");";
			pDb.execSQL(dml);

			dml = "create table if not exists tbl_generic_n_to_m2(_id integer primary key autoincrement, "
					+ "fkey_1 integer, "
					+ "fkey_2 integer " 
					+ ");";
			pDb.execSQL(dml);

			dml = "create table if not exists tbl_medication_family(_id integer primary key autoincrement, "
					+ "fkey_family_member integer, "					
					+ "fkey_medication integer " 					
					+ ");";
			pDb.execSQL(dml);

			dml = "create table if not exists tbl_physician_family(_id integer primary key autoincrement, "
					+ "fkey_family_member integer, "					
					+ "fkey_physician integer " 					
					+ ");";
			pDb.execSQL(dml);


			dml = "create table if not exists tbl_generic1(_id integer primary key autoincrement, "
					+ "date text, "
					+ "fkey_family_member integer, "
					+ "fkey_physician integer, "
					+ "fkey_facility integer, "
					+ "fkey_field1 integer, "					
					+ "fkey_field2 integer, "
					+ "fkey_field3 integer, "
					+ "fkey_field4 integer, "
					+ "text_field1 text, "					
					+ "text_field2 text, "					
					+ "text_field3 text, "										
					+ "text_field4 text, "					
					+ "text_field5 text, "					
					+ "text_field6 text, "					
					+ "text_field7 text, "										
					+ "text_field8 text, "					
					+ "text_field9 text, "					
					+ "text_field10 text, "										
					+ "text_field11 text, "
					+ "text_field12 text, "
					+ "int_field1 integer,  "
					+ "int_field2 integer,  "
					+ "int_field3 integer,  "
					+ "int_field4 integer,  "
					+ "int_field5 integer,  "
					+ "int_field6 integer,  "									
					+ "int_field7 integer,  "
					+ "int_field8 integer,  "
					+ "int_field9 integer,  "
					+ "int_field10 integer, "
					+ "float_field1 real, "
					+ "float_field2 real, "
					+ "float_field3 real, "
					+ "float_field4 real, "
					+ "bool_field1 text, "					
					+ "bool_field2 text, "
					+ "bool_field3 text, "
					+ "bool_field4 text, "
					+ "blob1 blob, "
					+ "blob2 blob "

					+ ");";
			pDb.execSQL(dml);

			dml = "create table if not exists tbl_generic2(_id integer primary key autoincrement, "
					+ "date text, "
					+ "fkey_family_member integer, "
					+ "fkey_physician integer, "
					+ "fkey_facility integer, "
					+ "fkey_field1 integer, "					
					+ "fkey_field2 integer, "
					+ "fkey_field3 integer, "
					+ "fkey_field4 integer, "
					+ "text_field1 text, "					
					+ "text_field2 text, "					
					+ "text_field3 text, "										
					+ "text_field4 text, "					
					+ "text_field5 text, "					
					+ "text_field6 text, "					
					+ "text_field7 text, "										
					+ "text_field8 text, "					
					+ "text_field9 text, "					
					+ "text_field10 text, "										
					+ "text_field11 text, "
					+ "text_field12 text, "
					+ "int_field1 integer,  "
					+ "int_field2 integer,  "
					+ "int_field3 integer,  "
					+ "int_field4 integer,  "
					+ "int_field5 integer,  "
					+ "int_field6 integer,  "									
					+ "int_field7 integer,  "
					+ "int_field8 integer,  "
					+ "int_field9 integer,  "
					+ "int_field10 integer, "
					+ "float_field1 real, "
					+ "float_field2 real, "
					+ "float_field3 real, "
					+ "float_field4 real, "
					+ "bool_field1 text, "					
					+ "bool_field2 text, "
					+ "bool_field3 text, "
					+ "bool_field4 text, "
					+ "blob1 blob, "
					+ "blob2 blob "

					+ ");";
			pDb.execSQL(dml);

			dml = "create table if not exists tbl_generic3(_id integer primary key autoincrement, "
					+ "date text, "
					+ "fkey_family_member integer, "
					+ "fkey_physician integer, "
					+ "fkey_facility integer, "
					+ "fkey_field1 integer, "					
					+ "fkey_field2 integer, "					
					+ "text_field1 text, "					
					+ "text_field2 text, "					
					+ "text_field3 text, "										
					+ "text_field4 text, "					
					+ "text_field5 text, "					
					+ "text_field6 text, "					
					+ "text_field7 text, "										
					+ "text_field8 text, "					
					+ "text_field9 text, "					
					+ "text_field10 text, "										
					+ "text_field11 text, "
					+ "text_field12 text, "
					+ "text_field13 text, "
					+ "text_field14 text, "
					+ "text_field15 text, "
					+ "text_field16 text, "									
					+ "text_field17 text, "
					+ "text_field18 text, "
					+ "text_field19 text, "
					+ "text_field20 text, "
					+ "int_field1 integer,  "
					+ "int_field2 integer,  "
					+ "int_field3 integer,  "
					+ "int_field4 integer,  "
					+ "int_field5 integer,  "					
					+ "float_field1 real, "
					+ "float_field2 real "

					+ ");";
			pDb.execSQL(dml);

			dml = "create table if not exists tbl_generic4(_id integer primary key autoincrement, "
					+ "date text, "
					+ "fkey_family_member integer, "
					+ "fkey_physician integer, "
					+ "fkey_facility integer, "
					+ "fkey_field1 integer, "					
					+ "fkey_field2 integer, "					
					+ "text_field1 text, "					
					+ "text_field2 text, "					
					+ "text_field3 text, "										
					+ "text_field4 text, "					
					+ "text_field5 text, "					
					+ "text_field6 text, "					
					+ "text_field7 text, "										
					+ "text_field8 text, "					
					+ "text_field9 text, "					
					+ "text_field10 text, "										
					+ "text_field11 text, "
					+ "text_field12 text, "
					+ "text_field13 text, "
					+ "text_field14 text, "
					+ "text_field15 text, "
					+ "text_field16 text, "									
					+ "text_field17 text, "
					+ "text_field18 text, "
					+ "text_field19 text, "
					+ "text_field20 text, "
					+ "int_field1 integer,  "
					+ "int_field2 integer,  "
					+ "int_field3 integer,  "
					+ "int_field4 integer,  "
					+ "int_field5 integer,  "					
					+ "float_field1 real, "
					+ "float_field2 real "

					+ ");";
			pDb.execSQL(dml);

			dml = "create table if not exists tbl_generic5(_id integer primary key autoincrement, "
					+ "date text, "
					+ "fkey_family_member integer, "
					+ "fkey_physician integer, "
					+ "fkey_facility integer, "
					+ "fkey_field1 integer, "					
					+ "fkey_field2 integer, "					
					+ "text_field1 text, "					
					+ "text_field2 text, "					
					+ "text_field3 text, "										
					+ "text_field4 text, "					
					+ "text_field5 text, "					
					+ "text_field6 text, "					
					+ "text_field7 text, "										
					+ "text_field8 text, "					
					+ "text_field9 text, "					
					+ "text_field10 text, "										
					+ "text_field11 text, "
					+ "text_field12 text, "
					+ "text_field13 text, "
					+ "text_field14 text, "
					+ "text_field15 text, "
					+ "text_field16 text, "									
					+ "text_field17 text, "
					+ "text_field18 text, "
					+ "text_field19 text, "
					+ "text_field20 text, "
					+ "int_field1 integer,  "
					+ "int_field2 integer,  "
					+ "int_field3 integer,  "
					+ "int_field4 integer,  "
					+ "int_field5 integer,  "					
					+ "float_field1 real, "
					+ "float_field2 real "

					+ ");";
			pDb.execSQL(dml);

			dml = "create table if not exists tbl_generic6(_id integer primary key autoincrement, "
					+ "date text, "
					+ "fkey_family_member integer, "
					+ "fkey_physician integer, "
					+ "fkey_facility integer, "
					+ "fkey_field1 integer, "					
					+ "fkey_field2 integer, "					
					+ "text_field1 text, "					
					+ "text_field2 text, "					
					+ "text_field3 text, "										
					+ "text_field4 text, "					
					+ "text_field5 text, "					
					+ "text_field6 text, "					
					+ "text_field7 text, "										
					+ "text_field8 text, "					
					+ "text_field9 text, "					
					+ "text_field10 text, "										
					+ "text_field11 text, "
					+ "text_field12 text, "
					+ "text_field13 text, "
					+ "text_field14 text, "
					+ "text_field15 text, "
					+ "text_field16 text, "									
					+ "text_field17 text, "
					+ "text_field18 text, "
					+ "text_field19 text, "
					+ "text_field20 text, "
					+ "int_field1 integer,  "
					+ "int_field2 integer,  "
					+ "int_field3 integer,  "
					+ "int_field4 integer,  "
					+ "int_field5 integer,  "					
					+ "float_field1 real, "
					+ "float_field2 real "

					+ ");";
			pDb.execSQL(dml);

			dml = "create table if not exists tbl_generic7(_id integer primary key autoincrement, "
					+ "date text, "
					+ "fkey_family_member integer, "
					+ "fkey_physician integer, "
					+ "fkey_facility integer, "
					+ "fkey_field1 integer, "					
					+ "fkey_field2 integer, "					
					+ "text_field1 text, "					
					+ "text_field2 text, "					
					+ "text_field3 text, "										
					+ "text_field4 text, "					
					+ "text_field5 text, "					
					+ "text_field6 text, "					
					+ "text_field7 text, "										
					+ "text_field8 text, "					
					+ "text_field9 text, "					
					+ "text_field10 text, "										
					+ "text_field11 text, "
					+ "text_field12 text, "
					+ "text_field13 text, "
					+ "text_field14 text, "
					+ "text_field15 text, "
					+ "text_field16 text, "									
					+ "text_field17 text, "
					+ "text_field18 text, "
					+ "text_field19 text, "
					+ "text_field20 text, "
					+ "int_field1 integer,  "
					+ "int_field2 integer,  "
					+ "int_field3 integer,  "
					+ "int_field4 integer,  "
					+ "int_field5 integer,  "					
					+ "float_field1 real, "
					+ "float_field2 real "

					+ ");";
			pDb.execSQL(dml);			
			
			dml = "create table if not exists tbl_generic8(_id integer primary key autoincrement, "
					+ "date text, "
					+ "fkey_family_member integer, "
					+ "fkey_physician integer, "
					+ "fkey_facility integer, "
					+ "fkey_field1 integer, "					
					+ "fkey_field2 integer, "					
					+ "text_field1 text, "					
					+ "text_field2 text, "					
					+ "text_field3 text, "										
					+ "text_field4 text, "					
					+ "text_field5 text, "					
					+ "text_field6 text, "					
					+ "text_field7 text, "										
					+ "text_field8 text, "					
					+ "text_field9 text, "					
					+ "text_field10 text, "										
					+ "text_field11 text, "
					+ "text_field12 text, "
					+ "text_field13 text, "
					+ "text_field14 text, "
					+ "text_field15 text, "
					+ "text_field16 text, "									
					+ "text_field17 text, "
					+ "text_field18 text, "
					+ "text_field19 text, "
					+ "text_field20 text, "
					+ "int_field1 integer,  "
					+ "int_field2 integer,  "
					+ "int_field3 integer,  "
					+ "int_field4 integer,  "
					+ "int_field5 integer,  "					
					+ "float_field1 real, "
					+ "float_field2 real "

					+ ");";
			pDb.execSQL(dml);
			
			// Plain create table, so it throws if tbl_family_relation still exists. It relies on
			// dropVer4Tables having run earlier in the same transaction.
			dml = "create table tbl_family_relation(_id integer primary key autoincrement, "
					+ "fkey_family_member integer, "
					+ "prefix text, "
					+ "first text, "
					+ "middle text, "
					+ "last text, "
					+ "suffix text, "
					+ "relationship text, "
					+ "deceased text, "
					+ "date_deceased text, "
					+ "cause_of_death text "
					+ ");";
			pDb.execSQL(dml);
			
			
			
			dml = "create table if not exists tbl_heart_metric(_id integer primary key autoincrement, "
					+ "fkey_family_member integer, "
					+ "fkey_physician integer, "
					+ "fkey_facility integer, "
					+ "systolic integer, "
					+ "diastolic integer, "
					+ "weight real, "					
					+ "unit text, "
					+ "height_feet integer, "
					+ "height_inches integer, "
					+ "height_cm integer, "
					+ "bmi real, "
					+ "cholesterol integer, "
					+ "fpg integer, "					
					+ "smoking text, "
					+ "phy_activity integer, "
					+ "diet_pattern integer, "									
					+ "fkey_extra1 integer, "
					+ "fkey_extra2 integer, "
					+ "text_extra1 text, "					
					+ "text_extra2 text, "					
					+ "int_extra1 integer,  " 
					+ "int_extra2 integer " 										
					+ ");";
			pDb.execSQL(dml);
			
			// tbl_visit exists since version 3 and keeps its rows; it is created here only if missing
			dml = "create table if not exists tbl_visit (_id integer primary key autoincrement, "
					+ "fkey_family_member  integer, "
					+ "fkey_physician integer, "
					+ "fkey_facility integer, "
					+ "fkey_appnt integer, "
					+ "fkey_complaint integer, "
					+ "fkey_diagnosis integer, "
					+ "date text, "
					+ "treatment text, "
					+ "orders text, "
					+ "fkey_extra_1 integer, "
					+ "fkey_extra_2 integer, "
					+ "text_extra_1 text, "
					+ "text_extra_2 text, "
					+ "text_extra_3 text, "
					+ "text_extra_4 text, "
					+ "text_extra_5 text, "
					+ "text_extra_6 text, "
					+ "int_extra_1 integer, "
					+ "int_extra_2 integer );";
			pDb.execSQL(dml);
			
		}

		/**
		 * Every statement uses "if exists", so the method also works for a file coming from
		 * version 3 that never had these tables. tbl_healthcare_surrogate is dropped here but is
		 * not created again by update4NewTables.
		 */
		private void dropVer4Tables(SQLiteDatabase pDb) {
			
			// Dropping a table also deletes all of its rows; nothing is copied out before this
			// point.
			String dml = "drop table if exists tbl_bloodpressure;";
			pDb.execSQL(dml);

			dml = "drop table if exists tbl_emergency_contact;";
			pDb.execSQL(dml);
			
			dml = "drop table if exists tbl_familyhistory;";
			pDb.execSQL(dml);
			
			dml = "drop table if exists tbl_female_history;";
			pDb.execSQL(dml);
			
			// After this statement runs, no table with this name exists in the upgraded file.
			dml = "drop table if exists tbl_healthcare_surrogate;";
			pDb.execSQL(dml);
			
			dml = "drop table if exists tbl_heart_history;";
			pDb.execSQL(dml);
			
			dml = "drop table if exists tbl_immunization;";
			pDb.execSQL(dml);
			
			dml = "drop table if exists tbl_insurance;";
			pDb.execSQL(dml);
			
			dml = "drop table if exists tbl_labrecord;";
			pDb.execSQL(dml);
			
			dml = "drop table if exists tbl_medical_device;";
			pDb.execSQL(dml);
			
			dml = "drop table if exists tbl_medical_history;";
			pDb.execSQL(dml);
			
			dml = "drop table if exists tbl_medical_note;";
			pDb.execSQL(dml);
			
			dml = "drop table if exists tbl_patient_info;";
			pDb.execSQL(dml);
			
			dml = "drop table if exists tbl_screening_tests;";
			pDb.execSQL(dml);
			
			dml = "drop table if exists tbl_social_history;";
			pDb.execSQL(dml);
			
			dml = "drop table if exists tbl_supplement;";
			pDb.execSQL(dml);
			
			dml = "drop table if exists tbl_treatment_plan;";
			pDb.execSQL(dml);
			
			dml = "drop table if exists tbl_vital_sign;";
			pDb.execSQL(dml);
			
			dml = "drop table if exists tbl_weight;";
			pDb.execSQL(dml);
			
			dml = "drop table if exists tbl_address;";	
			pDb.execSQL(dml);
			
			dml = "drop table if exists tbl_generic_n_to_m1;";
			pDb.execSQL(dml);

			dml = "drop table if exists tbl_generic_n_to_m2;";
			pDb.execSQL(dml);
			
			dml = "drop table if exists tbl_medication_family;";
			pDb.execSQL(dml);
			
			dml = "drop table if exists tbl_physician_family;";
			pDb.execSQL(dml);
			
			dml = "drop table if exists tbl_generic1;";
			pDb.execSQL(dml);
			
			dml = "drop table if exists tbl_generic2;";
			pDb.execSQL(dml);
			
			dml = "drop table if exists tbl_generic3;";
			pDb.execSQL(dml);
			
			dml = "drop table if exists tbl_generic4;";
			pDb.execSQL(dml);
			
			dml = "drop table if exists tbl_generic5;";
			pDb.execSQL(dml);
			
			dml = "drop table if exists tbl_generic6;";
			pDb.execSQL(dml);
			
			dml = "drop table if exists tbl_generic7;";
			pDb.execSQL(dml);
			
			dml = "drop table if exists tbl_generic8;";
			pDb.execSQL(dml);
			
			dml = "drop table if exists tbl_family_relation;";
			pDb.execSQL(dml);
			
			dml = "drop table if exists tbl_heart_metric;";
			pDb.execSQL(dml);
			
		}

		/**
		 * Upgrade step to version 3. All of its table creations commit or roll back together.
		 */
		private void update3(SQLiteDatabase pDb) {

			try
			 {
				// Nested inside the helper's upgrade transaction, with the same commit and
				// rollback behaviour as in update4.
				pDb.beginTransaction();
				update3NewTables(pDb);
	            pDb.setTransactionSuccessful();
		     }
		 	 catch(Exception e) {
		     }
		 	 finally {
			    // When update3NewTables has thrown, the transaction was never marked successful,
			    // so every table this step created is rolled back here.
			    pDb.endTransaction();
		    }
		}
	
	
		/**
		 * Adds the version-3 tables. Every statement except the one for tbl_visit is a plain
		 * create table, so if any of these tables already exists the statement throws, and update3
		 * rolls back the whole step.
		 */
		private void update3NewTables(SQLiteDatabase pDb) {
			

			String dml = "create table tbl_appnt (_id integer primary key autoincrement, "
					+ "date text, "
					+ "time text, "
					+ "questions text, "
					+ "reason text, " 
					+ "symptoms text, "
					+ "fkey_physician integer, "
					+ "fkey_family_member integer, "
					+ "fkey_visit integer, "
					+ "fkey_facility integer, "
					+ "fkey_complaint integer, "
					+ "fkey_extra_1 integer, "
					+ "fkey_extra_2 integer, "
					+ "int_extra_1 integer, "
					+ "int_extra_2 integer, "
					+ " text_extra_1 text, "
					+ "text_extra_2 text);";
			pDb.execSQL(dml);

			dml = "create table tbl_facility (_id integer primary key autoincrement, " 
					+ "facility_name text, "
					+ "address1 text, " 
					+ "address2 text, " 
					+ "city text, " 
					+ "state text, " 
					+ "zipcode text, " 
					+ "phoneNumber text, " 
					+ "faxNumber text, " 
					+ "email text, " 					
					+ "notes text, "
					+ "contact text, " 
					+ "type text, " 					
					+ "fkey_extra_1 integer,"
					+ "fkey_extra_2 integer,"
					+ "int_extra_1 integer,"
					+ "int_extra_2 integer,"
					+ "text_extra_1 text,"		
					+ "text_extra_2 text);";
			pDb.execSQL(dml);

			
			dml = "create table tbl_diagnosis (_id integer primary key autoincrement, "
					+ "date text, "
					+ "diagnosis text, "
					+ "cause text, "
					+ "treatment_plan text, "
					+ "notes text, " 
					+ "fkey_treatment_plan integer, "
					+ "fkey_family_member integer, "
					+ "fkey_physician integer, "
					+ "fkey_drvisit integer, "
					+ "fkey_complaint integer, "
					+ "fkey_extra_1 integer,"
					+ "fkey_extra_2 integer,"
					+ "int_extra_1 integer,"
					+ "int_extra_2 integer, "
					+ "text_extra_1 text,"
					+ "text_extra_2 text);";

			pDb.execSQL(dml);

			
			dml = "create table tbl_procedure (_id integer primary key autoincrement, " 
					+ "date text, "
					+ "procedure text, " 
					+ "reason text, " 
					+ "results text, " 
					+ "notes text, " 
					+ "fkey_family_member integer, " 
					+ "fkey_physician integer, " 
					+ "fkey_facility integer, " 
					+ "fkey_performing_physician integer, "
					+ "fkey_extra_1 integer,"
					+ "fkey_extra_2 integer,"
					+ "int_extra_1 integer,"
					+ "int_extra_2 integer, "
					+ "text_extra_1 text,"
					+ "text_extra_2 text);";

			
			pDb.execSQL(dml);

			
			// Only this statement uses "if not exists"; an existing tbl_visit is left as it is,
			// rows included.
			dml = "create table if not exists tbl_visit (_id integer primary key autoincrement, "
					+ "fkey_family_member  integer, "
					+ "fkey_physician integer, "
					+ "fkey_facility integer, "
					+ "fkey_appnt integer, "
					+ "fkey_complaint integer, "
					+ "fkey_diagnosis integer, "
					+ "date text, "
					+ "treatment text, "
					+ "orders text, "
					+ "fkey_extra_1 integer, "
					+ "fkey_extra_2 integer, "
					+ "text_extra_1 text, "
					+ "text_extra_2 text, "
					+ "text_extra_3 text, "
					+ "text_extra_4 text, "
					+ "text_extra_5 text, "
					+ "text_extra_6 text, "
					+ "int_extra_1 integer, "
					+ "int_extra_2 integer );";

			pDb.execSQL(dml);
			
			dml = "create table tbl_complaint (_id integer primary key autoincrement,"
					+ "date text," 
					+ "complaint text," 
					+ "symptoms text," 
					+ "questions text," 
					+ "answers text," 
					+ "fkey_family_member integer," 
					+ "fkey_physician integer," 
					+ "fkey_diagnosis integer," 
					+ "fkey_appointment integer,"
					+ "fkey_extra_1 integer,"
					+ "fkey_extra_2 integer,"
					+ "int_extra_1 integer,"
					+ "int_extra_2 integer,"
					+ "text_extra_1 text,"
					+ "text_extra_2 text);";

			pDb.execSQL(dml);
			
			dml = "create table tbl_surgery (_id integer primary key autoincrement, "
					+ "date text, "
					+ "surgery text, "
					+ "reason text, "
					+ "results text, "
					+ "notes text, "
					+ "after_care text, " 
					+ "fkey_anesthesiologist integer, "
					+ "fkey_family_member integer, "
					+ "fkey_refering_physician integer, "
					+ "fkey_facility integer, "
					+ "fkey_surgeon integer, "
					+ "fkey_extra_1 integer,"
					+ "fkey_extra_2 integer,"
					+ "int_extra_1 integer,"
					+ "int_extra_2 integer, "
					+ "text_extra_1 text,"
					+ "text_extra_2 text);";

			pDb.execSQL(dml);
			
			
		}

		/**
		 * Upgrade step to version 2, split into two transactions. The first creates tbl_allergy
		 * and tbl_pharmacy. The second rebuilds three existing tables and then fills tbl_pharmacy,
		 * so it depends on the first having created that table.
		 */
		private void update2(SQLiteDatabase pDb) {

			 try
			 {
				 // First transaction: only the new tables, so a failure here does not touch the
				 // existing medication, family or physician data.
				 pDb.beginTransaction();
				 update2NewTables(pDb);
	             pDb.setTransactionSuccessful();
		     }
		 	 catch(Exception e) {
		     }
		 	 finally {
			    pDb.endTransaction();
		    }

			 // Second transaction: the table rebuilds and the pharmacy migration. These commit
			 // together unless one of the rebuild statements throws.
			 try
			 {
				 pDb.beginTransaction();
				 // tbl_medication has to be rebuilt before update2Pharm runs, because that method
				 // writes fkey_pharmacy, a column that exists only in the rebuilt layout.
				 update2AlterMedTable(pDb);
				 update2AlterFamilyTable(pDb);
				 update2AlterPhysTable(pDb);
				 // update2Pharm catches its own exceptions. A failure inside it still lets the
				 // line below mark this transaction successful, which keeps the rebuilt tables and
				 // any pharmacy rows inserted before the failure.
				 update2Pharm(pDb);
		         pDb.setTransactionSuccessful();
		     }
		 	 catch(Exception e) {
		     }
		 	 finally {
			    pDb.endTransaction();
		    }
	
		}
		
		/**
		 * Rebuilds tbl_family_member with the spare columns added. SQLite's ALTER TABLE cannot
		 * reshape a table this way, so the method renames the table, creates the new one, copies
		 * the rows and drops the old one. pk_id is copied, so existing family_member_pid values in
		 * tbl_medication still match.
		 */
		private void update2AlterFamilyTable(SQLiteDatabase pDb) {
			  // The rename frees the name tbl_family_member for the new layout, and the old rows
			  // stay available as temp_family_table.
			  pDb.execSQL("alter table tbl_family_member rename to temp_family_table");
			  pDb.execSQL("create table tbl_family_member (pk_id integer primary key autoincrement, "
					  + "name_prefix text, "
					+ "first_name text, "
					+ "middle_name text, "
					+ "last_name text, "
					+ "name_suffix text, "
					+ "birthdate text, "
					+ "family_member_image blob, "
					+ "sex text, " 
					+ "height text, " 
					+ "weight text, " 
					+ "blood_type text,"
					+ "fkey_extra_1 integer,"
					+ "fkey_extra_2 integer,"
					+ "int_extra_1 integer,"
					+ "int_extra_2 integer, "
					+ "text_extra_1 text,"			
					+ "text_extra_2 text);");
			  
			  // Copies only the columns that existed before version 2. The new fkey_extra,
			  // int_extra and text_extra columns start as null in every copied row. The statement
			  // throws if the old table lacks any of the listed columns.
			  pDb.execSQL("insert into tbl_family_member(pk_id, name_prefix, first_name, middle_name, last_name, name_suffix, birthdate, "
				 + "family_member_image, sex, height, weight, blood_type)"
			  + "select pk_id, name_prefix, first_name, middle_name, last_name, name_suffix, birthdate, family_member_image, sex, height, weight, blood_type "
				 +  "from temp_family_table;");
			  
			  // Runs only after the copy has succeeded, because any earlier throw leaves this
			  // method before reaching it.
			  pDb.execSQL("drop table temp_family_table");
		}

		
		/**
		 * Rebuilds tbl_medication with the version-2 columns. pk_id is not in the copy list, so
		 * autoincrement gives the copied rows new keys in the order the select returns them.
		 * fkey_pharmacy, fill_date, refills, warning, current, the spare columns and the image
		 * path columns start as null.
		 */
		private void update2AlterMedTable(SQLiteDatabase pDb) {
			// Same rename, create, copy and drop sequence as the family table, using
			// temp_med_table as the holding name.
			pDb.execSQL("alter table tbl_medication rename to temp_med_table");
			String dml = "create table tbl_medication (pk_id integer primary key autoincrement," 
					+ "name text," 
					+ "route text," 
					+ "form text,"
					+ "strength text,"
					+ "quantity text,"
					+ "physician_name text,"
					+ "family_member_name text,"
					+ "pharmacy text," 
					+ "prescritpion_number text,"
					+ "notes text,"
					+ "family_member_pid integer,"
					+ "physician_pid integer,"
					+ "medication_image blob,"
					+ "presc_label_image blob,"
					+ "brand_name text,"
					+ "mfg text,"
					+ "take_instr text,"				
					+ "fkey_pharmacy integer,"
					+ "fill_date text, "
					+ "refills text," 
					+ "warning text," 
					+ "current text," 
					+ "fkey_extra_1 integer,"
					+ "fkey_extra_2 integer,"
					+ "int_extra_1 integer,"
					+ "int_extra_2 integer, "
					+ "text_extra_1 text,"				
					+ "side_effects text,"
					+ "med_image_path text,"
					+ "label_image_path text);";	
						
			pDb.execSQL(dml);
			
			
		
			// The column lists on both sides must have the same length and order. Each name on the
			// select side must exist in the old table, or the statement throws and the step stops
			// here.
			dml =	"insert into tbl_medication(name,route,form,strength,quantity,physician_name,family_member_name,pharmacy,"
					+ "prescritpion_number,notes,family_member_pid,physician_pid,medication_image,presc_label_image,brand_name," 
			        +"mfg,take_instr) select name,route,form,strength,quantity,physician_name,family_member_name,pharmacy,"
			        +"prescritpion_number,notes,family_member_pid,physician_pid,medication_image,presc_label_image,brand_name,"
			        +"mfg,take_instr from temp_med_table;";
				
			pDb.execSQL(dml);
			

			// Reached only after the copy has succeeded, so the old rows are not dropped before
			// they have been copied.
			dml = "drop table temp_med_table";
				 
			pDb.execSQL(dml);

		}
		/**
		 * Rebuilds tbl_physician with the spare columns. pk_id is copied, so the numbers held in
		 * physician_pid stay valid.
		 */
		private void update2AlterPhysTable(SQLiteDatabase pDb) {
			pDb.execSQL("alter table tbl_physician rename to  temp_physician_table");
			
			
			String dml = "create table tbl_physician (pk_id integer primary key autoincrement, " 
					+ "prefix text, "
					+ "first_name text, " 
					+ "middle_name text, " 
					+ "last_name text, " 
					+ "suffix text, " 
					+ "specialty text, " 
					+ "address1 text, "
					+ "address2 text, " 
					+ "city text, " 
					+ "state text, " 
					+ "zipcode text, " 
					+ "phoneNumber text, " 
					+ "faxNumber text, " 
					+ "email text, " 
					+ "image blob, " 
					+ "fkey_extra_1 integer,"
					+ "fkey_extra_2 integer,"
					+ "int_extra_1 integer,"
					+ "int_extra_2 integer, "
					+ "text_extra_1 text,"			
					+ "text_extra_2 text);";
			
			pDb.execSQL(dml);
			
			// Copies every pre-version-2 column, image blob included. The six spare columns start
			// as null.
			dml =	"insert into tbl_physician(pk_id, prefix, first_name, middle_name, last_name, suffix, specialty, " +
					"address1, address2, city, state, zipcode, phoneNumber, faxNumber, email, image) " +
					" select pk_id, prefix, first_name, middle_name, last_name, suffix, specialty, address1, "+
					"address2, city, state, zipcode, phoneNumber, faxNumber, email, image from " +
					" temp_physician_table;";
			pDb.execSQL(dml);

			
		
			dml = "drop table  temp_physician_table";
				 
			pDb.execSQL(dml);
				
		}
		/**
		 * Creates the two tables introduced in version 2 with plain create table. If either
		 * already exists, the statement throws and the first transaction of update2 rolls back.
		 */
		private void update2NewTables(SQLiteDatabase pDb) {
			String dml = "create table tbl_allergy (pk_allergy integer primary key autoincrement,"
					+ "allergen text,"
					+ "type text,"
					+ "reaction text,"
					+ "start_date text,"
					+ "end_date text,"
					+ "duration text,"
					+ "fkey_familymember integer,"
					+ "fkey_physician integer,"
					+ "fkey_extra_1 integer,"
					+ "fkey_extra_2 integer,"
					+ "int_extra_1 integer,"
					+ "int_extra_2 integer, "
					+ "text_extra_1 text,"			
					+ "text_extra_2 text);";
			
			pDb.execSQL(dml);
			
			dml = "create table tbl_pharmacy (_id integer primary key autoincrement, " 
					+ "pharm_name text, "
					+ "pharmacist text, " 
					+ "address1 text, " 
					+ "address2 text, " 
					+ "city text, " 
					+ "state text, " 
					+ "zipcode text, " 
					+ "phoneNumber text, " 
					+ "faxNumber text, " 
					+ "email text, " 					
					+ "fkey_extra_1 integer,"
					+ "fkey_extra_2 integer,"
					+ "int_extra_1 integer,"
					+ "int_extra_2 integer, "
					+ "text_extra_1 text,"		
					+ "text_extra_2 text);";

			

			pDb.execSQL(dml);
			
		}
		// Moves each distinct pharmacy name of tbl_medication into tbl_pharmacy and links the medications to the new row
		private void update2Pharm(SQLiteDatabase pDb){
			
			// Starts as null so the finally block can tell whether a cursor was actually opened
			// before closing it.
			Cursor cursor = null;
			try
			{
				// Distinct query on the pharmacy column, also grouped by it, so each stored name
				// comes back once. For rows whose pharmacy values are "Main St", "Main St" and
				// "Oak Ave", the cursor holds two rows. Comparison is by exact text, so "main st"
				// would be a third value. A null pharmacy forms one group of its own.
				cursor = pDb.query(true, "tbl_medication", new String[] { "pharmacy" }, null, null, "pharmacy", null, null, null);
				
				// An empty tbl_medication gives a cursor with no rows, and moveToFirst would then
				// have no row to land on, so the loop is skipped entirely.
				if ((cursor != null) && (cursor.getCount() > 0))
				{
					cursor.moveToFirst();
						
					do 
					{
						// pharmacy is the only column in the cursor, so this index is always 0. A
						// null stored value comes back as a null String.
						String stringValue = cursor.getString(cursor.getColumnIndex("pharmacy"));
						// Values that StringUtil.isNotNullEmptyBlank rejects get no tbl_pharmacy
						// row, and their medications keep a null fkey_pharmacy.
						if (StringUtil.isNotNullEmptyBlank(stringValue))
						{
							ContentValues values = new ContentValues();
							values.put("pharm_name", stringValue);
							
							// insert returns the new row's _id, or -1 when the insert fails. On a
							// fresh tbl_pharmacy the names in the example above would get ids 1
							// and 2.
							long rowId = pDb.insert("tbl_pharmacy", null, values);
							// On -1 no key exists to link to, so the medications for this name are
							// left unchanged and the loop moves on to the next name.
							if (rowId != -1)
							{
								// The same ContentValues object is reused for the update, so
								// clearing it stops pharm_name from being written to
								// tbl_medication, which has no column by that name.
								values.clear();
								values.put("fkey_pharmacy", rowId);
								
								// Sets fkey_pharmacy on every medication whose pharmacy text
								// equals this name, with the name bound as a parameter. In the
								// example, both "Main St" rows get 1 and the "Oak Ave" row gets 2.
								pDb.update("tbl_medication", values, "pharmacy = ?", new String[] { stringValue } );
							}
						}
					} 
					while (cursor.moveToNext());
				}
			}
			catch (Exception ex)
			{
				
			}
			finally
			{
				// Runs on success and on a caught exception alike, so the cursor never outlives
				// this method.
				if (cursor != null)
				{
					cursor.close();
				}
			}			
			

		}
		/**
		 * The base class version throws when the stored version is higher than DATABASE_VERSION.
		 * This empty override lets such a file open with its schema untouched, and the helper then
		 * records the lower version number.
		 */
		@Override
		public void onDowngrade (SQLiteDatabase pDb, int oldVersion, int newVersion)
		{
			
		}
		
		/**
		 * Called with oldVersion below newVersion. It applies every intermediate step in ascending
		 * order, each step moving the file up by one version.
		 */
		@Override
		public void onUpgrade (SQLiteDatabase pDb, int oldVersion, int newVersion)
		{
			// apply every migration step between the old and the new version
			while(++oldVersion <= newVersion) {				
			    // Pre-incrementing means the switch sees each target version in turn. For
			    // oldVersion 1 and newVersion 4 it runs cases 2, 3 and 4 and stops at 5. For
			    // oldVersion 3 it runs only case 4.
			    switch (oldVersion) {
				case 2:
				{
					update2(pDb);
					break;
				}
				case 3:
				{
					update3(pDb);
					break;
				}
				case 4:
				{
					update4(pDb);
					break;
				}

				// Any target version without a case does nothing, and the helper still records
				// newVersion afterwards. A version added without its case would therefore never
				// receive that step on existing files.
				default:
			    }
			}	
		
		}
	}
	
	/**
	 * Only stores the context. No file is opened or created until open() is called.
	 */
	public DatabaseAdapter(Context context) {
		this.mCtx = context;
	}


	/**
	 * open() must run before getDatabase() or close(). Calling it again replaces both fields with
	 * a new helper and handle.
	 */
	public void open() throws SQLException {
		mDbHelper = new DatabaseHelper(mCtx);
		// Opening the file runs onCreate, onUpgrade or onDowngrade as needed before returning. The
		// first open after an install or a version change can therefore take noticeably longer. A
		// file that cannot be opened throws an SQLiteException, which is a subclass of the
		// declared SQLException.
		mDb = mDbHelper.getWritableDatabase();

		// The new Database object is not stored here, so its constructor is the only place where
		// it can make use of the handle.
		new Database(mDb);
		
	}

	/**
	 * Closes the database the helper opened. mDb is left pointing at that closed handle, so
	 * callers should stop using the value that getDatabase() returned.
	 */
	public void close() {
		mDbHelper.close();
	}

	
	/**
	 * Returns null before open() and the closed handle after close(). Callers share this single
	 * handle rather than receiving one of their own.
	 */
	public SQLiteDatabase getDatabase(){
		return mDb;
	}
	
}
