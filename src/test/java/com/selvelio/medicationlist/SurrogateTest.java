/*
 * Robolectric tests of the health-care surrogate screens. A surrogate is stored as an
 * EmergencyContact row with contact type "surrogate", and its address is stored in a separate
 * addressTable row linked by fkeyAddress. The first test reaches the list from MainActivity after
 * choosing a family member, then adds, lists, edits and deletes a surrogate, checking the contact
 * and address tables after each step. It opens no database itself and relies on MainActivity's
 * start for that, while the second test opens one explicitly. The setup runs AsyncTask background
 * work inline so list loads finish synchronously.
 */
package com.selvelio.medicationlist;

import static com.selvelio.medicationlist.Screens.confirm;
import static com.selvelio.medicationlist.Screens.text;
import static com.selvelio.medicationlist.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import data.Database;
import data.DatabaseAdapter;

import model.EmergencyContact;
import model.FamilyMember;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class SurrogateTest {

    @Before
    public void runAsyncTasksAtOnce() {
        // The list loads through an AsyncTask: run its background part at once.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /**
     * Opened from MainActivity for Ann: a surrogate without a phone is refused, then saved with its
     * address, listed for Ann only, edited from the list and deleted with its address.
     */
    @Test
    public void surrogateAddedListedEditedAndDeleted() {
        // Starting MainActivity opens the database, which makes familyTable usable on the lines
        // below.
        MainActivity main = StartTest.start();
        FamilyMember ann = new FamilyMember();
        ann.setFirstName("Ann");
        int annKey = Database.familyTable.insert(ann);
        main.findViewById(R.id.main_choose_family).performClick();
        // Delivers the family picker's result by hand: the key is passed as pkey, and the name as
        // JSON text holding the first name.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("pkey", annKey).putExtra("name", "{\"firstName\":\"Ann\"}"));
        StartTest.open(main, "Health-care surrogates");
        // This intent carries the chosen family member; it is kept and reused to rebuild the list
        // further down.
        Intent family = shadowOf(main).getNextStartedActivity();
        Activity list = Robolectric.buildActivity(HealthSurrogateListActivity.class, family).setup().get();
        // Drains the list load that was posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        Toolbar toolbar = list.findViewById(R.id.toolbar);
        // This list's menu has no send action at all, so findItem returns null.
        assertNull(toolbar.getMenu().findItem(R.id.action_send_list));
        toolbar.getMenu().performIdentifierAction(R.id.action_new, 0);
        Intent add = shadowOf(list).getNextStartedActivity();
        assertEquals(0, add.getIntExtra("mode", -1));

        HealthSurrogateActivity edit = Robolectric.buildActivity(HealthSurrogateActivity.class, add).setup().get();
        // The family member's name is looked up through the decor view.
        assertEquals("Ann", text(edit.getWindow().getDecorView(), R.id.familymember));
        type(edit, R.id.name, "Bob");
        edit.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        // A name without a phone is refused with the name_phone_required message, and nothing is
        // stored.
        assertEquals(edit.getString(R.string.name_phone_required), message.getText().toString());
        assertFalse(edit.isFinishing());
        assertTrue(Database.emergencyContactTable.getListOfData(null).isEmpty());
        type(edit, R.id.phone, "555-1234");
        type(edit, R.id.relation, "Son");
        type(edit, R.id.addr1, "1 Main St");
        type(edit, R.id.city, "Springfield");
        edit.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
        assertTrue(edit.isFinishing());
        EmergencyContact saved = Database.emergencyContactTable.getListOfData(null).get(0);
        assertEquals(annKey, saved.getFkeyFamilyMember());
        // The stored contact type is what separates surrogates from other emergency contacts.
        assertEquals("surrogate", saved.getContactType());
        // The address row is found by its _id, taken from the contact's fkeyAddress.
        assertEquals("1 Main St", Database.addressTable.getListOfData("_id = " + saved.getFkeyAddress()).get(0).getAddress1());

        // Another family member's list leaves it out.
        Activity other = Robolectric.buildActivity(HealthSurrogateListActivity.class,
                new Intent().putExtra("fm_pkey", annKey + 1).putExtra("name", "Cy")).setup().get();
        // The key annKey + 1 has no surrogate, so this list must stay empty.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ((ListView) other.findViewById(R.id.list_listview)).getAdapter().getCount());
        list = Robolectric.buildActivity(HealthSurrogateListActivity.class, family).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView listView = list.findViewById(R.id.list_listview);
        assertEquals(1, listView.getAdapter().getCount());
        View row = listView.getAdapter().getView(0, null, listView);
        assertEquals("Bob", text(row, R.id.name));
        assertEquals("555-1234", text(row, R.id.phone));
        assertEquals("Springfield", text(row, R.id.city));
        // No second address line was typed, so the row hides addr2.
        assertEquals(View.GONE, row.findViewById(R.id.addr2).getVisibility());

        listView.performItemClick(null, 0, 0);
        Intent open = shadowOf(list).getNextStartedActivity();
        // Mode 1 opens the existing record for editing.
        assertEquals(1, open.getIntExtra("mode", -1));
        edit = Robolectric.buildActivity(HealthSurrogateActivity.class, open).setup().get();
        assertEquals("Springfield", ((EditText) edit.findViewById(R.id.city)).getText().toString());
        type(edit, R.id.city, "Chicago");
        edit.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
        // Editing updates the one address row and the one contact row, and never adds a second of
        // either.
        assertEquals(1, Database.addressTable.getListOfData(null).size());
        assertEquals("Chicago", Database.addressTable.getListOfData(null).get(0).getCity());
        assertEquals(1, Database.emergencyContactTable.getListOfData(null).size());

        // The same open intent builds a new editor for the delete.
        edit = Robolectric.buildActivity(HealthSurrogateActivity.class, open).setup().get();
        edit.onOptionsItemSelected(new RoboMenuItem(R.id.action_delete));
        confirm();
        assertTrue(edit.isFinishing());
        assertTrue(Database.emergencyContactTable.getListOfData(null).isEmpty());
        // Deleting the surrogate also removes its address row.
        assertTrue(Database.addressTable.getListOfData(null).isEmpty());
    }

    /** A key that is not a surrogate's finds no row: the error's OK closes the screen. */
    @Test
    public void editingAContactOfAnotherTypeShowsLookupError() {
        // No MainActivity is started in this test, so the database is opened here.
        new DatabaseAdapter(RuntimeEnvironment.getApplication()).open();
        EmergencyContact doctor = new EmergencyContact("Dr Lee", 0, "555");
        doctor.setContactType("physician");
        // The result of insert is cast to int for the pkey extra.
        int key = (int) Database.emergencyContactTable.insert(doctor);
        // The key belongs to a physician-type contact, so the surrogate editor's lookup finds no
        // row.
        HealthSurrogateActivity edit = Robolectric.buildActivity(HealthSurrogateActivity.class,
                new Intent().putExtra("mode", 1).putExtra("pkey", key)).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Result empty", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Pressing OK on the error dialog finishes the editor; the idle runs the work that click
        // posted.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(edit.isFinishing());
        // The form is never filled, so the name stays empty.
        assertEquals("", ((EditText) edit.findViewById(R.id.name)).getText().toString());
    }
}
