/*
 * Each test runs against the database that the @Before step opens and reaches the tables only
 * through the static fields on Database. Each test inserts rows, reads them back by key, updates
 * them and then deletes them. The counts and the get(0) calls assume that each test starts with
 * empty tables.
 */
package data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import model.FamilyMember;
import model.Medication;
import model.Physician;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// Insert, query, update and delete through the table classes on the database DatabaseAdapter creates.
@RunWith(RobolectricTestRunner.class)
public class TableTest {

    @Before
    public void openDb() {
        // The adapter is not kept. The tests reach the tables only through Database, so they
        // depend on this open step having run first.
        new DatabaseAdapter(RuntimeEnvironment.getApplication()).open();
    }

    @Test
    public void familyMemberRoundTrip() {
        FamilyMember member = new FamilyMember();
        member.setFirstName("Ann");
        member.setLastName("Lee");
        member.setBloodType("O+");
        // insert returns the key of the new row, and the later queries and the delete use that
        // key.
        int key = Database.familyTable.insert(member);
        assertTrue(key > 0);

        // With false, the query reads only the row with this key and returns it as a one-element
        // list.
        FamilyMember read = Database.familyTable.queryFamilyMembers(false, key, null).get(0);
        // The display name skips the empty prefix, middle name and suffix.
        assertEquals("Ann Lee", read.toString());
        assertEquals("O+", read.getBloodType());

        read.setMiddleName("May");
        // update returns the number of rows it changed, which is one here.
        assertEquals(1, Database.familyTable.update(read));
        // With true and a key of 0, the query returns every row. Only one member exists, so get(0)
        // is the row just updated.
        assertEquals("Ann May Lee", Database.familyTable.queryFamilyMembers(true, 0, null).get(0).toString());

        assertEquals(1, Database.familyTable.delete(key));
        // A key that no longer exists gives an empty list, not null.
        assertTrue(Database.familyTable.queryFamilyMembers(false, key, null).isEmpty());
    }

    @Test
    public void physicianRoundTrip() {
        Physician physician = new Physician();
        physician.setPrefix("Dr.");
        physician.setLastName("Stone");
        physician.setSpecialty("Cardiology");
        physician.setPhone("5550100");
        int key = Database.physicianTable.insert(physician);

        Physician read = Database.physicianTable.queryPhysicians(false, key, null).get(0);
        // No first name was set, so the display name joins only the prefix and the last name.
        assertEquals("Dr. Stone", read.toString());
        assertEquals("5550100", read.getPhone());

        read.setCity("Springfield");
        Database.physicianTable.update(read);
        assertEquals("Springfield", Database.physicianTable.queryPhysicians(false, key, null).get(0).getCity());

        Database.physicianTable.delete(key);
        // The all-rows query gives an empty list once the only physician is gone.
        assertTrue(Database.physicianTable.queryPhysicians(true, 0, null).isEmpty());
    }

    @Test
    public void medicationRoundTripAndPharmacyKeyCleared() {
        Medication med = new Medication();
        med.setName("lisinopril");
        med.setStrength("10 mg");
        // No family member 2 or pharmacy 5 row exists. The test checks only that these numbers are
        // stored and later cleared.
        med.setFamilyMemberPid(2);
        med.setFkeyPharmacy(5);
        int key = Database.medTable.insert(med);
        Medication other = new Medication();
        other.setName("aspirin");
        // Pharmacy 6 is a control value that the pharmacy-5 clearing must not touch.
        other.setFkeyPharmacy(6);
        int otherKey = Database.medTable.insert(other);

        Medication read = Database.medTable.queryMedications(false, key, null).get(0);
        assertEquals("10 mg", read.getStrength());
        read.setRefills("3");
        Database.medTable.update(read);

        // Code 3 is the pharmacy: only the rows that point at pharmacy 5 lose the key.
        Database.medTable.updateForeignKey(5, 3);
        read = Database.medTable.queryMedications(false, key, null).get(0);
        // The pharmacy key 5 has been reset to 0. The family member key and the earlier refills
        // update are unchanged.
        assertEquals(0, read.getFkeyPharmacy());
        assertEquals(2, read.getFamilyMemberPid());
        assertEquals("3", read.getRefills());
        assertEquals(6, Database.medTable.queryMedications(false, otherKey, null).get(0).getFkeyPharmacy());

        Database.medTable.delete(key);
        // After one of the two medications is deleted, listing every row leaves only aspirin.
        ArrayList<Medication> left = Database.medTable.queryMedications(true, 0, null);
        assertEquals(1, left.size());
        assertEquals("aspirin", left.get(0).getName());
    }
}
