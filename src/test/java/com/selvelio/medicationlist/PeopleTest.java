/*
 * Checks the family member and physician screens and their use as pickers from the complaint
 * screen, all against the app's database. Each screen is built from an intent carrying a mode
 * extra, and a picker's answer is handed back with receiveResult. The first test adds a member and
 * a physician, picks both in a complaint and saves it. It then deletes the physician and finds the
 * complaint's link cleared. The other tests check that an add in pick mode returns the new member
 * and that blank names are refused.
 */
package com.selvelio.medicationlist;

import static com.selvelio.medicationlist.Screens.confirm;
import static com.selvelio.medicationlist.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import data.Database;
import data.DatabaseAdapter;

import java.util.ArrayList;

import model.Complaint;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PeopleTest {

    @Before
    public void openDb() {
        new DatabaseAdapter(RuntimeEnvironment.getApplication()).open();
    }

    /**
     * Saves through the menu and then runs the main looper, so work the save posts, such as a
     * dialog or finishing, is done before the checks.
     */
    private static void save(AppCompatActivity a) {
        a.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds an explicit intent for the screen with the mode extra. The tests use 0 to add, 1 with
     * a pkey to edit and 3 to pick.
     */
    private static Intent mode(Class<?> c, int mode) {
        return new Intent(RuntimeEnvironment.getApplication(), c).putExtra("mode", mode);
    }

    // Taps the picker button on the complaint screen, taps the first row of the picker it
    // starts, and hands the picker's answer back to the complaint screen.
    private static void pick(ComplaintActivity complaint, int buttonId, Class<? extends Activity> picker) {
        complaint.findViewById(buttonId).performClick();
        Intent started = shadowOf(complaint).getNextStartedActivity();
        assertEquals(picker.getName(), started.getComponent().getClassName());
        Activity list = Robolectric.buildActivity(picker, started).setup().get();
        // Only the two picker classes used below are handled: any class other than
        // FamilyMemberListActivity gets the physician list's id.
        ListView lv = list.findViewById(picker == FamilyMemberListActivity.class
                ? R.id.family_member_listview : R.id.physician_listview);
        lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
        // The tap must close the picker with RESULT_OK, and its result intent is what the
        // complaint screen receives.
        assertTrue(list.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        shadowOf(complaint).receiveResult(started, Activity.RESULT_OK, shadowOf(list).getResultIntent());
    }

    @Test
    public void addedPeopleArePickedInComplaint() {
        FamilyMemberActivity fm = Robolectric.buildActivity(FamilyMemberActivity.class,
                mode(FamilyMemberActivity.class, 0)).setup().get();
        type(fm, R.id.family_member_first_name, "Ann");
        type(fm, R.id.family_member_last_name, "Lee");
        save(fm);
        assertTrue(fm.isFinishing());

        PhysicianActivity dr = Robolectric.buildActivity(PhysicianActivity.class,
                mode(PhysicianActivity.class, 0)).setup().get();
        // Only a last name is typed, yet saving still finishes, so a physician needs no first
        // name.
        type(dr, R.id.physician_last_name, "House");
        type(dr, R.id.physician_specialty, "Diagnostics");
        save(dr);
        assertTrue(dr.isFinishing());

        ComplaintActivity complaint = Robolectric.buildActivity(ComplaintActivity.class,
                mode(ComplaintActivity.class, 0)).setup().get();
        pick(complaint, R.id.complaint_family_member_button, FamilyMemberListActivity.class);
        pick(complaint, R.id.complaint_physician_button, PhysicianListActivity.class);
        assertEquals("Ann Lee", ((TextView) complaint.findViewById(R.id.complaint_family_member_name)).getText().toString());
        // The physician shows as just House, the one name typed.
        assertEquals("House", ((TextView) complaint.findViewById(R.id.complaint_dr_name)).getText().toString());

        type(complaint, R.id.complaint_complaint, "Headache");
        // One complaint is saved, linked by key to the only member and physician, whose keys are
        // read back for the comparison.
        save(complaint);
        ArrayList<Complaint> saved = Database.complaintTable.query(true, 0, null);
        assertEquals(1, saved.size());
        int fmKey = Database.familyTable.queryFamilyMembers(true, 0, null).get(0).getPrimaryKey();
        int drKey = Database.physicianTable.queryPhysicians(true, 0, null).get(0).getPrimaryKey();
        assertEquals(fmKey, saved.get(0).getFkeyFamilyMember());
        assertEquals(drKey, saved.get(0).getFkeyPhysician());

        // Deleting the physician clears the complaint's link to it.
        PhysicianActivity edit = Robolectric.buildActivity(PhysicianActivity.class,
                mode(PhysicianActivity.class, 1).putExtra("pkey", drKey)).setup().get();
        assertEquals("Diagnostics", ((EditText) edit.findViewById(R.id.physician_specialty)).getText().toString());
        // After confirm, the physician is gone while the complaint keeps its row, now with
        // physician key 0.
        edit.onOptionsItemSelected(new RoboMenuItem(R.id.action_delete));
        confirm();
        assertTrue(Database.physicianTable.queryPhysicians(true, 0, null).isEmpty());
        assertEquals(0, Database.complaintTable.query(true, 0, null).get(0).getFkeyPhysician());
    }

    @Test
    public void addingInPickModeReturnsTheNewMember() {
        // Mode 3 makes the list a picker. Its add menu starts the member screen, and the member
        // screen's result is passed back through receiveResult.
        FamilyMemberListActivity list = Robolectric.buildActivity(FamilyMemberListActivity.class,
                mode(FamilyMemberListActivity.class, 3)).setup().get();
        list.onOptionsItemSelected(new RoboMenuItem(R.id.action_add));
        Intent started = shadowOf(list).getNextStartedActivity();
        FamilyMemberActivity fm = Robolectric.buildActivity(FamilyMemberActivity.class, started).setup().get();
        type(fm, R.id.family_member_first_name, "Bo");
        save(fm);
        shadowOf(list).receiveResult(started, shadowOf(fm).getResultCode(), shadowOf(fm).getResultIntent());

        // The list then finishes with a result naming the new member: name_type 1, its key and a
        // name containing Bo. The default of 2 makes the check fail if name_type is missing.
        assertTrue(list.isFinishing());
        Intent result = shadowOf(list).getResultIntent();
        assertEquals(1, result.getIntExtra("name_type", 2));
        assertEquals(Database.familyTable.queryFamilyMembers(true, 0, null).get(0).getPrimaryKey(),
                result.getIntExtra("pkey", -1));
        assertTrue(result.getStringExtra("name").contains("Bo"));
    }

    @Test
    public void emptyNameIsRefused() {
        FamilyMemberActivity fm = Robolectric.buildActivity(FamilyMemberActivity.class,
                mode(FamilyMemberActivity.class, 0)).setup().get();
        // Spaces alone count as no name: a dialog shows, the screen stays and no row is written.
        type(fm, R.id.family_member_first_name, "   ");
        save(fm);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(fm.isFinishing());
        assertTrue(Database.familyTable.queryFamilyMembers(true, 0, null).isEmpty());

        PhysicianActivity dr = Robolectric.buildActivity(PhysicianActivity.class,
                mode(PhysicianActivity.class, 0)).setup().get();
        // A specialty with no name is refused the same way for a physician.
        type(dr, R.id.physician_specialty, "Cardiology");
        save(dr);
        assertFalse(dr.isFinishing());
        assertTrue(Database.physicianTable.queryPhysicians(true, 0, null).isEmpty());
    }
}
