/*
 * Exercises the table objects held as static fields on Database by writing sample records into
 * them. dataBaseInsert only inserts one record per table. dataBaseTest and dbTestGenerics insert a
 * record, read the table back with getListOfData(null), change one field on the first returned
 * record and pass that record to update. Each block uses only its own table field, so the blocks
 * do not depend on one another's order.
 */
package utility;

import data.Database;

import model.AddressRecord;
import model.EmergencyContact;
import model.FamilyHistoryRecord;
import model.FamilyRelation;
import model.FemaleHistoryRecord;
import model.GenericDatabaseData1;
import model.GenericDatabaseData2;
import model.GenericDatabaseData3;
import model.GenericDatabaseData4;
import model.GenericDatabaseData5;
import model.GenericDatabaseData6;
import model.GenericDatabaseData7;
import model.GenericDatabaseData8;
import model.GenericNtoM1;
import model.GenericNtoM2;
import model.HeartHistoryRecord;
import model.HeartMetric;
import model.Immunization;
import model.InsuranceRecord;
import model.LabRecord;
import model.MedicalDevice;
import model.MedicalHistoryRecord;
import model.MedicalNote;
import model.MedicationFamily;
import model.PatientInfoRecord;
import model.PhysicianFamily;
import model.ScreeningRecords;
import model.SocialHistoryRecord;
import model.SupplementRecord;
import model.TreatmentPlan;
import model.Visit;

/**
 * Keeps no fields of its own, and nothing here deletes rows, so the records from every run stay in
 * the Database tables and affect what later reads return.
 */
public class DatabaseTest{

    /**
     * Builds one record per table from fixed sample values and passes it to insert without reading
     * anything back. dataBaseTest repeats these same records and values, so running both methods
     * calls insert twice with identical data for each of these tables.
     */
    public void dataBaseInsert(){

        AddressRecord testAddress = new AddressRecord("123 Sample Rd", "", "Testville", "Testcounty", "00000", "US");
        Database.addressTable.insert(testAddress);

        EmergencyContact testContact = new EmergencyContact("John", 4, "5550100");
        Database.emergencyContactTable.insert(testContact);

        FamilyHistoryRecord testFamilyHistory = new FamilyHistoryRecord(7, "bipolar", "na", "extra2", 12345);
        Database.familyHistoryTable.insert(testFamilyHistory);

        FamilyRelation testFamilyRelation = new FamilyRelation("Jane", "Doe", "spouse", "na");
        Database.familyRelationTable.insert(testFamilyRelation);

        FemaleHistoryRecord testFemaleHistory = new FemaleHistoryRecord("01/23/1945", 9, "80/15/19", "y", 2, 5);
        Database.femaleHistoryTable.insert(testFemaleHistory);

        // Between them, the first four generic record types mix date strings, integers, strings,
        // booleans and floats. GenericDatabaseData1 and 2 end with boolean and float arguments,
        // while 3 and 4 end with floats. Generic tables 5 to 8 are left to dbTestGenerics.
        GenericDatabaseData1 testGenericData1 = new GenericDatabaseData1("12/25/2019", 1, "string1", "string7", "string12", 2, 3, true, 2.5f);
        Database.genericDatabaseTable1.insert(testGenericData1);

        GenericDatabaseData2 testGenericData2 = new GenericDatabaseData2("01/26/1951", 4, 6, "test8", "text nine", 9, 6, true, true, 5.75f);
        Database.genericDatabaseTable2.insert(testGenericData2);

        GenericDatabaseData3 testGenericData3 = new GenericDatabaseData3(7, "s1", "test16", 6.89f);
        Database.genericDatabaseTable3.insert(testGenericData3);

        GenericDatabaseData4 testGenericData4 = new GenericDatabaseData4(5, "s8", "s10", "s11", 8, 123, 56.6f, 775.25f);
        Database.genericDatabaseTable4.insert(testGenericData4);

        // GenericNtoM1 and GenericNtoM2 take only two integers each, as do MedicationFamily and
        // PhysicianFamily further down.
        GenericNtoM1 testGenericNtoM1 = new GenericNtoM1(34, 57);
        Database.genericNtoM1Table.insert(testGenericNtoM1);

        GenericNtoM2 testGenericNtoM2 = new GenericNtoM2(3, 9);
        Database.genericNtoM2Table.insert(testGenericNtoM2);

        HeartHistoryRecord testHeartHistory = new HeartHistoryRecord(7, "infusion", 4, "text2", 45);
        Database.heartHistoryTable.insert(testHeartHistory);

        // HeartMetric is built from two integers, two floats and one string.
        HeartMetric testHeartMetric = new HeartMetric(120, 80, 222.2f, 32.4f, "quit");
        Database.heartMetricTable.insert(testHeartMetric);

        Immunization testImmunization = new Immunization("tetnaus", "3/24/89", 8, "extra1");
        Database.immunizationTable.insert(testImmunization);

        InsuranceRecord testInsurance = new InsuranceRecord(7, "7/4/2019", 1, "text1");
        Database.insuranceTable.insert(testInsurance);

        LabRecord testLabRecord = new LabRecord("2/14/13", 3, "7/4/19", "CBC");
        Database.labRecordTable.insert(testLabRecord);

        MedicalDevice testMedicalDevice = new MedicalDevice(8, "pacer 3", "heart problems");
        Database.medicalDeviceTable.insert(testMedicalDevice);

        MedicalHistoryRecord testMedicalHistory = new MedicalHistoryRecord("3/4/26", 8, "heart attack", "recovery");
        Database.medicalHistoryTable.insert(testMedicalHistory);

        MedicalNote testMedicalNote = new MedicalNote(8, "test note", "text2", 1);
        Database.medicalNoteTable.insert(testMedicalNote);

        MedicationFamily testMedicationFamily = new MedicationFamily(7, 9);
        Database.medicationFamilyTable.insert(testMedicationFamily);

        PatientInfoRecord testPatientInfo = new PatientInfoRecord("4/231985", "5555550100", "married", "text1");
        Database.patientInfoTable.insert(testPatientInfo);

        PhysicianFamily testPhysicianFamily = new PhysicianFamily(1, 2);
        Database.physicianFamilyTable.insert(testPhysicianFamily);

        // ScreeningRecords, SocialHistoryRecord, TreatmentPlan and Visit all receive the literal
        // word "date" where the other records carry a date string.
        ScreeningRecords testScreeningRecord = new ScreeningRecords("date", "ekg", 1);
        Database.screeningTable.insert(testScreeningRecord);

        SocialHistoryRecord testSocialHistoryRecord = new SocialHistoryRecord("date", "1", "cigarettes");
        Database.socialHistoryTable.insert(testSocialHistoryRecord);

        SupplementRecord testSupplementRecord = new SupplementRecord(9, "fish oil", "capsule");
        Database.supplementTable.insert(testSupplementRecord);

        TreatmentPlan testTreatmentPlan = new TreatmentPlan("date", 8, "goal2", "prog 2");
        Database.treatmentPlanTable.insert(testTreatmentPlan);

        Visit testVisit = new Visit(5, "date", "text4");
        // Last insert; the method returns without checking any result, so success can only be seen
        // by reading the tables afterwards.
        Database.visitTable.insert(testVisit);

    }

    /**
     * Each block below builds the same record as dataBaseInsert, inserts it, reads the table with
     * getListOfData(null) and updates the first record in the list after changing one field. If
     * dataBaseInsert or an earlier run has already filled a table, get(0) may return an older
     * record, and that record is updated instead of the one just inserted.
     */
    public void dataBaseTest(){
        //test all patient tables with update method.

        //the first part of each test inserts
        //the second part updates


        AddressRecord testAddress = new AddressRecord("123 Sample Rd", "", "Testville", "Testcounty", "00000", "US");
        // The insert comes first so that even a table that started empty has a record when the
        // read below runs.
        Database.addressTable.insert(testAddress);

        // get(0) takes the first element of the returned list and throws IndexOutOfBoundsException
        // when the list is empty. Nothing here catches it, so the method stops before any later
        // table is tested.
        AddressRecord testUpdateAddress = Database.addressTable.getListOfData(null).get(0);
        testUpdateAddress.setAddress2("UPDATE");
        // The record passed to update is the one read back from the table, not testAddress, with
        // only address2 changed. The count that update returns is not kept.
        Database.addressTable.update(testUpdateAddress);

        EmergencyContact testContact = new EmergencyContact("John", 4, "5550100");
        Database.emergencyContactTable.insert(testContact);

        EmergencyContact testUpdateContact = Database.emergencyContactTable.getListOfData(null).get(0);
        // Most blocks mark the change by setting a text field to "UPDATE". Here the field is
        // contactType; in many later blocks it is textExtra1.
        testUpdateContact.setContactType("UPDATE");
        Database.emergencyContactTable.update(testUpdateContact);

        FamilyHistoryRecord testFamilyHistory = new FamilyHistoryRecord(7, "bipolar", "na", "extra2", 12345);
        Database.familyHistoryTable.insert(testFamilyHistory);

        FamilyHistoryRecord testUpdateFamilyHistory = Database.familyHistoryTable.getListOfData(null).get(0);
        // setDateDx, like setDate and setDateProc below, stores the word "UPDATE" in a date field,
        // so these fields receive text that is not a date.
        testUpdateFamilyHistory.setDateDx("UPDATE");
        Database.familyHistoryTable.update(testUpdateFamilyHistory);

        FamilyRelation testFamilyRelation = new FamilyRelation("Jane", "Doe", "spouse", "na");
        Database.familyRelationTable.insert(testFamilyRelation);

        FamilyRelation testUpdateFamilyRelation = Database.familyRelationTable.getListOfData(null).get(0);
        testUpdateFamilyRelation.setFirstName("UPDATE");
        Database.familyRelationTable.update(testUpdateFamilyRelation);

        FemaleHistoryRecord testFemaleHistory = new FemaleHistoryRecord("01/23/1945", 9, "80/15/19", "y", 2, 5);
        Database.femaleHistoryTable.insert(testFemaleHistory);

        FemaleHistoryRecord testUpdateFemaleHistory = Database.femaleHistoryTable.getListOfData(null).get(0);
        testUpdateFemaleHistory.setDate("UPDATE");
        Database.femaleHistoryTable.update(testUpdateFemaleHistory);

        GenericDatabaseData1 testGenericData1 = new GenericDatabaseData1("12/25/2019", 1, "string1", "string7", "string12", 2, 3, true, 2.5f);
        Database.genericDatabaseTable1.insert(testGenericData1);

        // All four GenericDatabaseData tables in this method change the same field, textExtra1.
        GenericDatabaseData1 testUpdateGenericData1 = Database.genericDatabaseTable1.getListOfData(null).get(0);
        testUpdateGenericData1.setTextExtra1("UPDATE");
        Database.genericDatabaseTable1.update(testUpdateGenericData1);

        GenericDatabaseData2 testGenericData2 = new GenericDatabaseData2("01/26/1951", 4, 6, "test8", "text nine", 9, 6, true, true, 5.75f);
        Database.genericDatabaseTable2.insert(testGenericData2);

        GenericDatabaseData2 testUpdateGenericData2 = Database.genericDatabaseTable2.getListOfData(null).get(0);
        testUpdateGenericData2.setTextExtra1("UPDATE");
        Database.genericDatabaseTable2.update(testUpdateGenericData2);

        GenericDatabaseData3 testGenericData3 = new GenericDatabaseData3(7, "s1", "test16", 6.89f);
        Database.genericDatabaseTable3.insert(testGenericData3);

        GenericDatabaseData3 testUpdateGenericData3 = Database.genericDatabaseTable3.getListOfData(null).get(0);
        testUpdateGenericData3.setTextExtra1("UPDATE");
        Database.genericDatabaseTable3.update(testUpdateGenericData3);

        GenericDatabaseData4 testGenericData4 = new GenericDatabaseData4(5, "s8", "s10", "s11", 8, 123, 56.6f, 775.25f);
        Database.genericDatabaseTable4.insert(testGenericData4);

        GenericDatabaseData4 testUpdateGenericData4 = Database.genericDatabaseTable4.getListOfData(null).get(0);
        testUpdateGenericData4.setTextExtra1("UPDATE");
        Database.genericDatabaseTable4.update(testUpdateGenericData4);

        GenericNtoM1 testGenericNtoM1 = new GenericNtoM1(34, 57);
        Database.genericNtoM1Table.insert(testGenericNtoM1);

        GenericNtoM1 testUpdateGenericNtoM1 = Database.genericNtoM1Table.getListOfData(null).get(0);
        // The many-to-many records carry only integers, so fkey1 is set to 1200 instead of a text
        // marker. 1200 matches neither inserted value, 34 or 57, so a successful update is visible
        // in the stored row.
        testUpdateGenericNtoM1.setFkey1(1200);
        Database.genericNtoM1Table.update(testUpdateGenericNtoM1);

        GenericNtoM2 testGenericNtoM2 = new GenericNtoM2(3, 9);
        Database.genericNtoM2Table.insert(testGenericNtoM2);

        GenericNtoM2 testUpdateGenericNtoM2 = Database.genericNtoM2Table.getListOfData(null).get(0);
        // Same check on the second many-to-many table; 1200 differs from both 3 and 9.
        testUpdateGenericNtoM2.setFkey1(1200);
        Database.genericNtoM2Table.update(testUpdateGenericNtoM2);

        HeartHistoryRecord testHeartHistory = new HeartHistoryRecord(7, "infusion", 4, "text2", 45);
        Database.heartHistoryTable.insert(testHeartHistory);

        HeartHistoryRecord testUpdateHeartHistory = Database.heartHistoryTable.getListOfData(null).get(0);
        testUpdateHeartHistory.setDateProc("UPDATE");
        Database.heartHistoryTable.update(testUpdateHeartHistory);

        HeartMetric testHeartMetric = new HeartMetric(120, 80, 222.2f, 32.4f, "quit");
        Database.heartMetricTable.insert(testHeartMetric);

        HeartMetric testUpdateHeartMetric = Database.heartMetricTable.getListOfData(null).get(0);
        testUpdateHeartMetric.setTextExtra1("UPDATE");
        Database.heartMetricTable.update(testUpdateHeartMetric);

        Immunization testImmunization = new Immunization("tetnaus", "3/24/89", 8, "extra1");
        Database.immunizationTable.insert(testImmunization);

        Immunization testUpdateImmunization = Database.immunizationTable.getListOfData(null).get(0);
        // The field changed here is disease rather than an extra field.
        testUpdateImmunization.setDisease("UPDATE");
        Database.immunizationTable.update(testUpdateImmunization);

        InsuranceRecord testInsurance = new InsuranceRecord(7, "7/4/2019", 1, "text1");
        Database.insuranceTable.insert(testInsurance);

        InsuranceRecord testUpdateInsurance = Database.insuranceTable.getListOfData(null).get(0);
        testUpdateInsurance.setTextExtra1("UPDATE");
        Database.insuranceTable.update(testUpdateInsurance);

        LabRecord testLabRecord = new LabRecord("2/14/13", 3, "7/4/19", "CBC");
        Database.labRecordTable.insert(testLabRecord);

        LabRecord testUpdateLabRecord = Database.labRecordTable.getListOfData(null).get(0);
        testUpdateLabRecord.setTextExtra1("UPDATE");
        Database.labRecordTable.update(testUpdateLabRecord);

        MedicalDevice testMedicalDevice = new MedicalDevice(8, "pacer 3", "heart problems");
        Database.medicalDeviceTable.insert(testMedicalDevice);

        MedicalDevice testUpdateMedicalDevice = Database.medicalDeviceTable.getListOfData(null).get(0);
        testUpdateMedicalDevice.setTextExtra1("UPDATE");
        Database.medicalDeviceTable.update(testUpdateMedicalDevice);

        MedicalHistoryRecord testMedicalHistory = new MedicalHistoryRecord("3/4/26", 8, "heart attack", "recovery");
        Database.medicalHistoryTable.insert(testMedicalHistory);

        MedicalHistoryRecord testUpdateMedicalHistory = Database.medicalHistoryTable.getListOfData(null).get(0);
        testUpdateMedicalHistory.setIllnessCatOther("UPDATE");
        Database.medicalHistoryTable.update(testUpdateMedicalHistory);

        MedicalNote testMedicalNote = new MedicalNote(8, "test note", "text2", 1);
        Database.medicalNoteTable.insert(testMedicalNote);

        MedicalNote testUpdateMedicalNote = Database.medicalNoteTable.getListOfData(null).get(0);
        testUpdateMedicalNote.setTextExtra1("UPDATE");
        Database.medicalNoteTable.update(testUpdateMedicalNote);

        MedicationFamily testMedicationFamily = new MedicationFamily(7, 9);
        Database.medicationFamilyTable.insert(testMedicationFamily);

        MedicationFamily testUpdateMedicationFamily = Database.medicationFamilyTable.getListOfData(null).get(0);
        // As with the many-to-many tables, an integer key is set to 1200, which differs from both
        // inserted values, 7 and 9.
        testUpdateMedicationFamily.setFkeyFamilyMember(1200);
        Database.medicationFamilyTable.update(testUpdateMedicationFamily);

        PatientInfoRecord testPatientInfo = new PatientInfoRecord("4/231985", "5555550100", "married", "text1");
        Database.patientInfoTable.insert(testPatientInfo);

        PatientInfoRecord testUpdatePatientInfo = Database.patientInfoTable.getListOfData(null).get(0);
        testUpdatePatientInfo.setTextExtra1("UPDATE");
        Database.patientInfoTable.update(testUpdatePatientInfo);

        PhysicianFamily testPhysicianFamily = new PhysicianFamily(1, 2);
        Database.physicianFamilyTable.insert(testPhysicianFamily);

        PhysicianFamily testUpdatePhysicianFamily = Database.physicianFamilyTable.getListOfData(null).get(0);
        // fkeyFamilyMember is set to 1200 here too, a value different from the 1 and 2 used at
        // insert.
        testUpdatePhysicianFamily.setFkeyFamilyMember(1200);
        Database.physicianFamilyTable.update(testUpdatePhysicianFamily);

        ScreeningRecords testScreeningRecord = new ScreeningRecords("date", "ekg", 1);
        Database.screeningTable.insert(testScreeningRecord);

        ScreeningRecords testUpdateScreeningRecord = Database.screeningTable.getListOfData(null).get(0);
        testUpdateScreeningRecord.setTextExtra1("UPDATE");
        Database.screeningTable.update(testUpdateScreeningRecord);

        SocialHistoryRecord testSocialHistoryRecord = new SocialHistoryRecord("date", "1", "cigarettes");
        Database.socialHistoryTable.insert(testSocialHistoryRecord);

        SocialHistoryRecord testUpdateSocialHistoryRecord = Database.socialHistoryTable.getListOfData(null).get(0);
        testUpdateSocialHistoryRecord.setTextExtra1("UPDATE");
        Database.socialHistoryTable.update(testUpdateSocialHistoryRecord);

        SupplementRecord testSupplementRecord = new SupplementRecord(9, "fish oil", "capsule");
        Database.supplementTable.insert(testSupplementRecord);

        SupplementRecord testUpdateSupplementRecord = Database.supplementTable.getListOfData(null).get(0);
        testUpdateSupplementRecord.setTextExtra1("UPDATE");
        Database.supplementTable.update(testUpdateSupplementRecord);

        TreatmentPlan testTreatmentPlan = new TreatmentPlan("date", 8, "goal2", "prog 2");
        Database.treatmentPlanTable.insert(testTreatmentPlan);

        TreatmentPlan testUpdateTreatmentPlan = Database.treatmentPlanTable.getListOfData(null).get(0);
        testUpdateTreatmentPlan.setTextExtra1("UPDATE");
        Database.treatmentPlanTable.update(testUpdateTreatmentPlan);

        Visit testVisit = new Visit(5, "date", "text4");
        Database.visitTable.insert(testVisit);

        Visit testUpdateVisit = Database.visitTable.getListOfData(null).get(0);
        testUpdateVisit.setTextExtra1("UPDATE");
        // Last block; like the others, it needs visitTable to return at least one record.
        Database.visitTable.update(testUpdateVisit);

    }

    /**
     * Runs the insert, read-back and update steps on genericDatabaseTable5 to 8, which neither
     * other method touches. Each time it changes textExtra1 to "UPDATE".
     */
    public void dbTestGenerics(){

        // Record types 5 to 8 take the same argument shape: a date string, an integer, four
        // strings, an integer and a float.
        GenericDatabaseData5 testGenericData5 = new GenericDatabaseData5("12/25/2019", 1, "string2", "string6", "string12", "string20", 3, 2.5f);
        Database.genericDatabaseTable5.insert(testGenericData5);

        // As in dataBaseTest, get(0) needs at least one record in the table and may return an
        // older record left by an earlier run.
        GenericDatabaseData5 testUpdateGenericData5 = Database.genericDatabaseTable5.getListOfData(null).get(0);
        testUpdateGenericData5.setTextExtra1("UPDATE");
        Database.genericDatabaseTable5.update(testUpdateGenericData5);

        GenericDatabaseData6 testGenericData6 = new GenericDatabaseData6("01/26/1951", 4, "text 2", "text6", "text12", "text20", 6, 5.75f);
        Database.genericDatabaseTable6.insert(testGenericData6);

        GenericDatabaseData6 testUpdateGenericData6 = Database.genericDatabaseTable6.getListOfData(null).get(0);
        testUpdateGenericData6.setTextExtra1("UPDATE");
        Database.genericDatabaseTable6.update(testUpdateGenericData6);

        // GenericDatabaseData7 and 8 are built with exactly the same arguments as
        // GenericDatabaseData6.
        GenericDatabaseData7 testGenericData7 = new GenericDatabaseData7("01/26/1951", 4, "text 2", "text6", "text12", "text20", 6, 5.75f);
        Database.genericDatabaseTable7.insert(testGenericData7);

        GenericDatabaseData7 testUpdateGenericData7 = Database.genericDatabaseTable7.getListOfData(null).get(0);
        testUpdateGenericData7.setTextExtra1("UPDATE");
        Database.genericDatabaseTable7.update(testUpdateGenericData7);

        GenericDatabaseData8 testGenericData8 = new GenericDatabaseData8("01/26/1951", 4, "text 2", "text6", "text12", "text20", 6, 5.75f);
        Database.genericDatabaseTable8.insert(testGenericData8);

        GenericDatabaseData8 testUpdateGenericData8 = Database.genericDatabaseTable8.getListOfData(null).get(0);
        testUpdateGenericData8.setTextExtra1("UPDATE");
        // genericDatabaseTable8 is the last table written, and nothing after it checks the stored
        // values.
        Database.genericDatabaseTable8.update(testUpdateGenericData8);

    }

}
