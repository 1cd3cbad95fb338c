/*
 * Builds one table-access object for each table around a single SQLiteDatabase. Each object is
 * published through a public static field, so other code can reach a table as
 * Database.complaintTable and so on. Only the constructor fills these fields. Until a Database is
 * created they stay null, and creating another one replaces every field, along with the handle
 * that getDatabase returns. The class also shows snackbar feedback for the result of an insert or
 * update.
 */
package data;

import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

//Class holds all instantiated database tables as static types. 
public class Database {
	/**
	 * Each table object receives the same handle, so all of them read and write one database.
	 * Every call overwrites the static fields, which means objects taken from an earlier instance
	 * keep pointing at the earlier handle.
	 */
	public Database(SQLiteDatabase db) {
		mDb = db;
		medTable = new MedsDb(db);
		familyTable = new FamilyMemberDb(db);
		physicianTable = new PhysicianDb(db);
		allergyTable = new AllergyDb(db);
		pharmacyTable = new PharmacyDb(db);
		appointmentTable = new AppointmentDb(db);
		facilityTable = new FacilityDb(db);
		procedureTable = new ProcedureDb(db);
		diagnosisTable = new DiagnosisDb(db);
		visitTable = new VisitDb(db); 
		complaintTable = new ComplaintDb(db);
		surgeryTable = new SurgeryTable(db); 
		addressTable = new AddressTable(db);
		genericNtoM1Table = new GenericNtoM1Table(db);
		genericNtoM2Table = new GenericNtoM2Table(db); 
		medicationFamilyTable = new MedicationFamilyTable(db);
		physicianFamilyTable = new PhysicianFamilyTable(db); 
		bpTable = new BloodPressureDb(db); 
		
		emergencyContactTable = new EmergencyContactTable(db);
		familyHistoryTable= new FamilyHistoryTable(db); 
		femaleHistoryTable= new FemaleHistoryTable(db); 
		genericDatabaseTable1= new GenericDatabaseTable1(db); 
		genericDatabaseTable2= new GenericDatabaseTable2(db); 
		genericDatabaseTable3= new GenericDatabaseTable3(db); 
		genericDatabaseTable4= new GenericDatabaseTable4(db); 
		genericDatabaseTable5= new GenericDatabaseTable5(db); 
		genericDatabaseTable6= new GenericDatabaseTable6(db); 
		genericDatabaseTable7= new GenericDatabaseTable7(db); 
		genericDatabaseTable8= new GenericDatabaseTable8(db); 
		heartHistoryTable= new HeartHistoryTable(db); 
		immunizationTable= new ImmunizationTable(db); 
		insuranceTable= new InsuranceTable(db); 
		labRecordTable= new LabRecordTable(db); 
		medicalDeviceTable= new MedicalDeviceTable(db);
		medicalHistoryTable= new MedicalHistoryTable(db); 
		medicalNoteTable= new MedicalNoteTable(db); 
		patientInfoTable= new PatientInfoTable(db); 
		screeningTable= new ScreeningTable(db); 
		socialHistoryTable= new SocialHistoryTable(db); 
		supplementTable= new SupplementTable(db); 
		treatmentPlanTable= new TreatmentPlanTable(db);
		vitalSignTable= new VitalSignDb(db);  
		weightTable= new WeightDb(db); 
		
		familyRelationTable = new FamilyRelationTable(db);
		heartMetricTable = new HeartMetricTable(db);
		
	}
	
	/**
	 * Static and set from the constructor, so it holds the handle from the most recently built
	 * Database.
	 */
	private static SQLiteDatabase mDb;
	
	/**
	 * These are shared across the whole process and are not final, so any code can reassign them.
	 */
	public static AllergyDb allergyTable;
	public static AddressTable addressTable;
	public static AppointmentDb appointmentTable;
	public static BloodPressureDb bpTable;
	public static ComplaintDb complaintTable;
	public static DiagnosisDb diagnosisTable;
	public static EmergencyContactTable emergencyContactTable; 
	public static FacilityDb facilityTable;
	public static FamilyHistoryTable familyHistoryTable;
	public static FamilyMemberDb familyTable;
	public static FemaleHistoryTable femaleHistoryTable; 
	public static GenericDatabaseTable1 genericDatabaseTable1;
	public static GenericDatabaseTable2 genericDatabaseTable2;
	public static GenericDatabaseTable3 genericDatabaseTable3;
	public static GenericDatabaseTable4 genericDatabaseTable4;
	public static GenericDatabaseTable5 genericDatabaseTable5;
	public static GenericDatabaseTable6 genericDatabaseTable6;
	public static GenericDatabaseTable7 genericDatabaseTable7;
	public static GenericDatabaseTable8 genericDatabaseTable8;
	public static GenericNtoM1Table genericNtoM1Table;
	public static GenericNtoM2Table genericNtoM2Table; 
	public static HeartHistoryTable heartHistoryTable; 
	public static ImmunizationTable immunizationTable; 
	public static InsuranceTable insuranceTable; 
	public static LabRecordTable labRecordTable; 
	public static MedicalDeviceTable medicalDeviceTable;
	public static MedicalHistoryTable medicalHistoryTable; 
	public static MedicalNoteTable medicalNoteTable; 
	public static MedicationFamilyTable medicationFamilyTable;
	public static MedsDb medTable;
	public static PatientInfoTable patientInfoTable; 
	public static PharmacyDb pharmacyTable;
	public static PhysicianDb physicianTable;
	public static PhysicianFamilyTable physicianFamilyTable;
	public static ProcedureDb procedureTable;
	public static ScreeningTable screeningTable; 
	public static SocialHistoryTable socialHistoryTable; 
	public static SupplementTable supplementTable; 
	public static SurgeryTable surgeryTable;
	public static TreatmentPlanTable treatmentPlanTable;
	public static VisitDb visitTable; 
	public static VitalSignDb vitalSignTable; 
	public static WeightDb weightTable; 
	public static FamilyRelationTable familyRelationTable; 
	public static HeartMetricTable heartMetricTable; 

	/**
	 * Returns null if no Database has been constructed yet.
	 */
	public static SQLiteDatabase getDatabase() {
		return mDb; 
	}
	
	//Display results of a database transaction via a snackbar
		public static void displayTransactionResults(long id, View v, int type) {
			String msg = "Insert ";
			if (type == 1) {
				msg = "Update "; 
			}
		
			if (id > 0) {
				msg = msg + "successful";
			} else {
				msg = msg + "failed";
			}
		
			// The view is only used to find a parent for the snackbar, so it must be attached to a
			// window for the message to show.
			Snackbar.make(v, msg, Snackbar.LENGTH_LONG).show();
		}
}
