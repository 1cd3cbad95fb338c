/*
 * Robolectric tests that drive the facility and immunization screens end to end against the
 * database opened before each test. Each screen is built from the intent an earlier screen
 * started, so every step checks the extras ("mode", "pkey") passed from one screen to the next,
 * then reads the tables directly to confirm what was stored. The tests expect mode 0 to add, 1 to
 * open a stored record, 3 to pick, and 2 to add from pick mode and hand the new key back. In pick
 * mode, results travel through receiveResult, which feeds one screen's result intent to the screen
 * that started it.
 */
package com.selvelio.medicationlist;

import static com.selvelio.medicationlist.Screens.confirm;
import static com.selvelio.medicationlist.Screens.family;
import static com.selvelio.medicationlist.SentFiles.sentLines;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import data.Database;
import data.DatabaseAdapter;

import java.util.List;

import model.Facility;
import model.Immunization;
import model.Weight;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FacilityImmunizationTest {

    /**
     * Opens the database before each test, because the screens and the helper queries below read
     * and write its tables; the file-provider cache is also cleared before any list is sent.
     */
    @Before
    public void openDatabase() throws Exception {
        new DatabaseAdapter(RuntimeEnvironment.getApplication()).open();
        SentFiles.clearFileProviderCache();
    }

    /** Add (refused first without a name), list, edit, send and delete a facility. */
    @Test
    public void facility() throws Exception {
        // setup() takes the activity through create, start and resume, so its menu and list are
        // ready; the add item must start an intent with mode 0.
        FacilityListActivity list = Robolectric.buildActivity(FacilityListActivity.class).setup().get();
        list.onOptionsItemSelected(new RoboMenuItem(R.id.action_add));
        Intent add = shadowOf(list).getNextStartedActivity();
        assertEquals(0, add.getIntExtra("mode", -1));

        // Building the edit screen from the intent the list started hands it the same extras the
        // app would.
        FacilityActivity edit = Robolectric.buildActivity(FacilityActivity.class, add).setup().get();
        edit.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
        // Saving with an empty name must show a dialog, leave the screen open and store nothing.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(!edit.isFinishing() && facilities().isEmpty());
        ((EditText) edit.findViewById(R.id.facility_name)).setText("city lab");
        ((EditText) edit.findViewById(R.id.facility_type)).setText("Lab");
        ((TextView) edit.findViewById(R.id.facility_phone)).setText("(555) 123-4567");
        // The name "city lab" comes back as "City lab" and "(555) 123-4567" as "5551234567", so
        // the save capitalizes the first letter and drops the brackets, space and hyphen.
        edit.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
        assertTrue(edit.isFinishing());
        assertEquals("City lab", facilities().get(0).getName());
        assertEquals("5551234567", facilities().get(0).getPhone());

        // A new list screen reads the table again and must show the one saved row under its stored
        // name.
        list = Robolectric.buildActivity(FacilityListActivity.class).setup().get();
        ListView listView = list.findViewById(R.id.facility_listview);
        assertEquals(1, listView.getAdapter().getCount());
        TextView rowName = listView.getAdapter().getView(0, null, listView).findViewById(R.id.facility_list_name);
        assertEquals("City lab", rowName.getText().toString());
        // Tapping row 0 must start the edit screen in mode 1; that intent also carries the
        // facility's pkey, which is reused below.
        listView.performItemClick(null, 0, 0);
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(1, open.getIntExtra("mode", -1));

        edit = Robolectric.buildActivity(FacilityActivity.class, open).setup().get();
        EditText name = edit.findViewById(R.id.facility_name);
        assertEquals("City lab", name.getText().toString());
        name.setText("North lab");
        edit.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
        // Editing updates the same row: there is still one facility, now with the new name.
        assertEquals(1, facilities().size());
        assertEquals("North lab", facilities().get(0).getName());

        list = Robolectric.buildActivity(FacilityListActivity.class).setup().get();
        // Sending must start a chooser, and the written FacilityList.txt holds the name in
        // capitals after "Facility: ".
        list.onOptionsItemSelected(new RoboMenuItem(R.id.action_send_list));
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(list).getNextStartedActivity().getAction());
        assertTrue(sentLines(list, "FacilityList.txt").contains("Facility: NORTH LAB"));

        // Deleting clears the facility's key in the tables that hold one.
        Weight weight = new Weight();
        // The weight reading points at the facility through the pkey from the open intent, so the
        // delete has a reference to clear.
        weight.setFkeyFacility(open.getIntExtra("pkey", -1));
        Database.weightTable.insert(weight);
        edit = Robolectric.buildActivity(FacilityActivity.class, open).setup().get();
        // After confirm(), the screen must finish, the facility must be gone and the weight
        // reading's facility key must read 0.
        edit.onOptionsItemSelected(new RoboMenuItem(R.id.action_delete));
        confirm();
        assertTrue(edit.isFinishing());
        assertTrue(facilities().isEmpty());
        assertEquals(0, Database.weightTable.weightReadings(null).get(0).getFkeyFacility());
    }

    /**
     * The immunization's facility button opens the list in pick mode; a tap returns the key, and
     * adding there returns the new facility's key through FacilityActivity mode 2.
     */
    @Test
    public void pickFacility() {
        // insertFacility returns the new key; the hospital is inserted first but named so that it
        // sorts after "A clinic".
        int hospital = insertFacility("B hospital");
        insertFacility("A clinic");
        ImmunizationActivity edit = Robolectric.buildActivity(ImmunizationActivity.class,
                family(7, "Ann").putExtra("mode", 0)).setup().get();
        // The facility button must open the facility list in pick mode 3.
        edit.findViewById(R.id.immunization_facility_button).performClick();
        Intent pick = shadowOf(edit).getNextStartedActivity();
        assertEquals(3, pick.getIntExtra("mode", -1));

        FacilityListActivity list = Robolectric.buildActivity(FacilityListActivity.class, pick).setup().get();
        ((ListView) list.findViewById(R.id.facility_listview)).performItemClick(null, 1, 1);
        // Position 1 must return the hospital's key, so the list orders by name (A clinic at 0, B
        // hospital at 1) and not by insertion.
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        assertEquals(hospital, shadowOf(list).getResultIntent().getIntExtra("pkey", -1));
        // Feeding that result back to the immunization screen must fill its facility text with the
        // picked name.
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        assertEquals("B hospital", ((TextView) edit.findViewById(R.id.immunization_facility)).getText().toString());

        // A second pick-mode list checks adding from it; its add item must use mode 2, not 0.
        list = Robolectric.buildActivity(FacilityListActivity.class, pick).setup().get();
        list.onOptionsItemSelected(new RoboMenuItem(R.id.action_add));
        Intent add = shadowOf(list).getNextStartedActivity();
        assertEquals(2, add.getIntExtra("mode", -1));
        FacilityActivity newFacility = Robolectric.buildActivity(FacilityActivity.class, add).setup().get();
        ((EditText) newFacility.findViewById(R.id.facility_name)).setText("C lab");
        newFacility.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
        // In mode 2 the save puts the new row's key in the result intent; queryfacilities with
        // false and that key reads the row back.
        int newKey = shadowOf(newFacility).getResultIntent().getIntExtra("pkey", -1);
        assertEquals("C lab", Database.facilityTable.queryfacilities(false, newKey, null).get(0).getName());
        // Handing that result to the pick list must finish it and pass the same key on to its own
        // caller.
        shadowOf(list).receiveResult(add, Activity.RESULT_OK, shadowOf(newFacility).getResultIntent());
        assertTrue(list.isFinishing());
        assertEquals(newKey, shadowOf(list).getResultIntent().getIntExtra("pkey", -1));
    }

    /** Add (refused first without a vaccine), list per family member, edit, send and delete. */
    @Test
    public void immunization() throws Exception {
        // With no family member chosen, add asks for one instead of opening the screen.
        ImmunizationListActivity all = Robolectric.buildActivity(ImmunizationListActivity.class).setup().get();
        all.onOptionsItemSelected(new RoboMenuItem(R.id.action_new));
        // assertNull confirms that no screen was started; a dialog shows instead.
        assertNull(shadowOf(all).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // family(7, "Ann") supplies the family member; its key 7 must end up on the saved record.
        ImmunizationListActivity list = Robolectric.buildActivity(ImmunizationListActivity.class, family(7, "Ann")).setup().get();
        list.onOptionsItemSelected(new RoboMenuItem(R.id.action_new));
        Intent add = shadowOf(list).getNextStartedActivity();
        assertEquals(0, add.getIntExtra("mode", -1));
        ImmunizationActivity edit = Robolectric.buildActivity(ImmunizationActivity.class, add).setup().get();
        ((EditText) edit.findViewById(R.id.immunization_disease)).setText("Measles");
        // With only the disease filled, the save is refused: the screen stays open and the table
        // stays empty.
        edit.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
        assertTrue(!edit.isFinishing() && immunizations().isEmpty());
        ((TextView) edit.findViewById(R.id.immunization_date)).setText("1/2/20");
        ((EditText) edit.findViewById(R.id.immunization_vaccine)).setText("MMR");
        // Once the date and vaccine are set, the save goes through and the record carries family
        // member key 7.
        edit.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
        assertTrue(edit.isFinishing());
        assertEquals(7, immunizations().get(0).getFkeyFamilyMember());

        list = Robolectric.buildActivity(ImmunizationListActivity.class, family(7, "Ann")).setup().get();
        ListView listView = list.findViewById(R.id.immunization_listview);
        assertEquals(1, listView.getAdapter().getCount());
        TextView rowVaccine = listView.getAdapter().getView(0, null, listView).findViewById(R.id.immune_list_vaccine);
        assertEquals("MMR", rowVaccine.getText().toString());
        // The list filters by family member: key 8 shows no rows, while an intent with no family
        // member shows every row, here the one.
        assertEquals(0, listCount(family(8, "Bob")));
        assertEquals(1, listCount(new Intent()));
        listView.performItemClick(null, 0, 0);
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(1, open.getIntExtra("mode", -1));

        edit = Robolectric.buildActivity(ImmunizationActivity.class, open).setup().get();
        EditText vaccine = edit.findViewById(R.id.immunization_vaccine);
        assertEquals("MMR", vaccine.getText().toString());
        vaccine.setText("MMR II");
        edit.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
        assertEquals(1, immunizations().size());
        assertEquals("MMR II", immunizations().get(0).getVaccineType());

        list = Robolectric.buildActivity(ImmunizationListActivity.class, family(7, "Ann")).setup().get();
        list.onOptionsItemSelected(new RoboMenuItem(R.id.action_send_list));
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(list).getNextStartedActivity().getAction());
        // Each sent line holds the date, disease and vaccine separated by two spaces.
        assertTrue(sentLines(list, "ImmunizationList.txt").contains("1/2/20  Measles  MMR II"));

        // Reopening from the same open intent loads the record again so that it can be deleted.
        edit = Robolectric.buildActivity(ImmunizationActivity.class, open).setup().get();
        edit.onOptionsItemSelected(new RoboMenuItem(R.id.action_delete));
        confirm();
        assertTrue(edit.isFinishing());
        assertTrue(immunizations().isEmpty());
    }

    /** A key with no record shows the lookup error; its button ends the screen. */
    @Test
    public void immunizationNotFound() {
        // Mode 1 with key 999, which no record in this test holds, must show an error dialog
        // without finishing.
        ImmunizationActivity edit = Robolectric.buildActivity(ImmunizationActivity.class,
                new Intent().putExtra("mode", 1).putExtra("pkey", 999)).setup().get();
        AlertDialog error = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(error.isShowing() && !edit.isFinishing());
        // The dialog's button click is handled through the main looper, so idle() must run the
        // queued work before the screen reports finishing.
        error.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(edit.isFinishing());
    }

    /**
     * Reads the facility rows with the arguments true, 0 and null; pickFacility reads a single row
     * by key, passing false instead.
     */
    private static List<Facility> facilities() {
        return Database.facilityTable.queryfacilities(true, 0, null);
    }

    /**
     * Reads all immunization rows, passing null.
     */
    private static List<Immunization> immunizations() {
        return Database.immunizationTable.getListOfData(null);
    }

    /**
     * Stores a facility with only a name and returns the key that the insert hands back.
     */
    private static int insertFacility(String name) {
        Facility facility = new Facility();
        facility.setName(name);
        return Database.facilityTable.insert(facility);
    }

    /**
     * Builds an immunization list from the given intent and counts its rows, so each call sees the
     * table as it is at that moment.
     */
    private static int listCount(Intent intent) {
        ImmunizationListActivity list = Robolectric.buildActivity(ImmunizationListActivity.class, intent).setup().get();
        return ((ListView) list.findViewById(R.id.immunization_listview)).getAdapter().getCount();
    }
}
