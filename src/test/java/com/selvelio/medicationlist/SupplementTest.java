/*
 * Robolectric tests of the supplement list and editor screens. Each step builds the next activity
 * from the intent that the previous one started, and checks stored rows through
 * Database.supplementTable rather than through the screens. The setup opens the database, clears
 * the SentFiles cache and makes AsyncTask background work run inline on the calling thread, so
 * list loads finish without waiting. The helpers insert family members by first name, read every
 * supplement row, and read the names a list shows once its posted load result has been drained
 * from the main looper.
 */
package com.selvelio.medicationlist;

import static com.selvelio.medicationlist.Screens.confirm;
import static com.selvelio.medicationlist.Screens.family;
import static com.selvelio.medicationlist.Screens.text;
import static com.selvelio.medicationlist.SentFiles.sentLines;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import data.Database;
import data.DatabaseAdapter;

import java.util.ArrayList;
import java.util.List;

import model.FamilyMember;
import model.SupplementRecord;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class SupplementTest {

    @Before
    public void openDatabase() throws Exception {
        // Opened before any activity is built, because member() and supplements() go straight to
        // the static Database tables.
        new DatabaseAdapter(RuntimeEnvironment.getApplication()).open();
        SentFiles.clearFileProviderCache();
        // The list loads through an AsyncTask: run its background part at once.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /**
     * Added for the chosen family member (refused first without a name), dated with the picker,
     * listed, sent, edited from the list and deleted.
     */
    @Test
    public void supplement() throws Exception {
        // Holds the key that insert returned, so saved rows can be matched against it.
        int ann = member("Ann");
        SupplementListActivity list = Robolectric.buildActivity(SupplementListActivity.class, family(ann, "Ann")).setup().get();
        list.onOptionsItemSelected(new RoboMenuItem(R.id.action_new));
        Intent add = shadowOf(list).getNextStartedActivity();
        // Mode 0 marks the editor as adding a new record; the test expects this value from the New
        // menu action.
        assertEquals(0, add.getIntExtra("mode", -1));

        SupplementActivity edit = Robolectric.buildActivity(SupplementActivity.class, add).setup().get();
        assertEquals("Ann", text(edit, R.id.family_member_name));
        // Saving before a name is typed must show a dialog, keep the editor open and store
        // nothing, as the next two asserts check.
        edit.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(!edit.isFinishing() && supplements().isEmpty());
        ((EditText) edit.findViewById(R.id.supp_name)).setText("Vitamin D");
        ((EditText) edit.findViewById(R.id.supp_strength)).setText("1000 IU");
        edit.findViewById(R.id.start_date_btn).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month 0 with day 15 is January 15, shown below as
        // "1/15/24".
        picker.updateDate(2024, 0, 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs what the positive button posted before the date text is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1/15/24", text(edit, R.id.start_date));
        edit.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
        // finish() on save is the signal that the row was stored, so the saved record can be read
        // right after.
        assertTrue(edit.isFinishing());
        SupplementRecord saved = supplements().get(0);
        assertEquals(ann, saved.getFkeyFamilyMember());
        assertEquals("1/15/24", saved.getStartDate());

        // A new list activity is built so that its load picks up the row saved by the editor.
        list = Robolectric.buildActivity(SupplementListActivity.class, family(ann, "Ann")).setup().get();
        ListView listView = list.findViewById(R.id.supp_listview);
        // getView with a null convertView inflates row 0 directly, without the ListView having to
        // lay itself out.
        View row = listView.getAdapter().getView(0, null, listView);
        assertEquals("Vitamin D", text(row, R.id.supp_name));
        assertEquals("Ann", text(row, R.id.supp_family));
        list.onOptionsItemSelected(new RoboMenuItem(R.id.action_send_list));
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(list).getNextStartedActivity().getAction());
        // The sent text file must contain this exact line, with its exact spacing.
        assertTrue(sentLines(list, "SupplementList.txt").contains("Vitamin D  1000 IU  1/15/24    Ann"));
        listView.performItemClick(null, 0, 0);
        // This intent is reused below to build two separate editor instances, one for the edit and
        // one for the delete.
        Intent open = shadowOf(list).getNextStartedActivity();

        edit = Robolectric.buildActivity(SupplementActivity.class, open).setup().get();
        assertEquals("1000 IU", text(edit, R.id.supp_strength));
        ((EditText) edit.findViewById(R.id.supp_strength)).setText("2000 IU");
        // Clearing the start date and saving must update the one existing row rather than add a
        // second one: the count stays 1 and the date becomes the empty string.
        edit.onOptionsItemSelected(new RoboMenuItem(R.id.action_clear_start));
        edit.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
        assertEquals(1, supplements().size());
        assertEquals("2000 IU", supplements().get(0).getStrength());
        assertEquals("", supplements().get(0).getStartDate());

        edit = Robolectric.buildActivity(SupplementActivity.class, open).setup().get();
        edit.onOptionsItemSelected(new RoboMenuItem(R.id.action_delete));
        // confirm() from Screens answers the delete prompt; only after that does the editor finish
        // and the row disappear.
        confirm();
        assertTrue(edit.isFinishing());
        assertTrue(supplements().isEmpty());
    }

    /**
     * With no family member chosen, the editor's button picks one through the family list; the
     * list shows all, or only the family member or physician picked from its menu.
     */
    @Test
    public void pickAndFilter() {
        int ann = member("Ann");
        int bob = member("Bob");
        SupplementRecord zinc = new SupplementRecord(ann, "Zinc", "Tablet");
        // Physician key 4 is only stored in the row; no physician row is created. The physician
        // filter below matches on this key alone.
        zinc.setFkeyPhysician(4);
        Database.supplementTable.insert(zinc);
        // The controller is kept so that pause().resume() can be called on this same list
        // instance; the test relies on that to reload the rows after each change.
        ActivityController<SupplementListActivity> controller = Robolectric.buildActivity(SupplementListActivity.class).setup();
        SupplementListActivity list = controller.get();
        list.onOptionsItemSelected(new RoboMenuItem(R.id.action_new));
        // The list had no family extras, so the editor opens with no member chosen.
        SupplementActivity edit = Robolectric.buildActivity(SupplementActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        edit.findViewById(R.id.family_member_button).performClick();
        Intent pick = shadowOf(edit).getNextStartedActivity();
        FamilyMemberListActivity members = Robolectric.buildActivity(FamilyMemberListActivity.class, pick).setup().get();
        ((ListView) members.findViewById(R.id.family_member_listview)).performItemClick(null, 1, 1);
        // Hands the family list's result intent back to the editor as if the picker had returned.
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, shadowOf(members).getResultIntent());
        assertEquals("Bob", text(edit, R.id.family_member_name));
        ((EditText) edit.findViewById(R.id.supp_name)).setText("Iron");
        edit.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
        controller.pause().resume();
        // Both rows are shown, Iron before Zinc.
        assertEquals(List.of("Iron", "Zinc"), names(list));

        list.onOptionsItemSelected(new RoboMenuItem(R.id.action_sort_by_family_member));
        pick = shadowOf(list).getNextStartedActivity();
        // Mode 2 is what the list expects to send when it asks for a family-member filter pick.
        assertEquals(2, pick.getIntExtra("mode", -1));
        // A result with name_type 1 filters by family member; Bob owns only Iron.
        shadowOf(list).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("pkey", bob).putExtra("name_type", 1));
        controller.pause().resume();
        assertEquals(List.of("Iron"), names(list));

        list.onOptionsItemSelected(new RoboMenuItem(R.id.action_sort_by_physician));
        pick = shadowOf(list).getNextStartedActivity();
        // name_type 0 with pkey 4 filters by physician, which matches only Zinc.
        shadowOf(list).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("pkey", 4).putExtra("name_type", 0));
        controller.pause().resume();
        assertEquals(List.of("Zinc"), names(list));

        list.onOptionsItemSelected(new RoboMenuItem(R.id.action_sort_all));
        // No pause and resume is needed here, because names() drains the looper before reading and
        // both rows are back.
        assertEquals(2, names(list).size());

        // With a family member chosen the list is hers and the family filter is hidden.
        list = Robolectric.buildActivity(SupplementListActivity.class, family(ann, "Ann")).setup().get();
        // Iron belongs to Bob, so Ann's list shows only Zinc.
        assertEquals(List.of("Zinc"), names(list));
        Toolbar toolbar = list.findViewById(R.id.toolbar);
        assertFalse(toolbar.getMenu().findItem(R.id.action_sort_by_family_member).isVisible());
    }

    private static int member(String firstName) {
        FamilyMember member = new FamilyMember();
        member.setFirstName(firstName);
        // Returns the new row's key, which is passed to the screens as the family key.
        return Database.familyTable.insert(member);
    }

    private static List<SupplementRecord> supplements() {
        // A null selection reads every supplement row.
        return Database.supplementTable.getListOfData(null);
    }

    /** The names the list shows once its load has ended. */
    private static List<String> names(SupplementListActivity list) {
        // The load's result is posted to the main looper, so the adapter is filled only after this
        // idle.
        shadowOf(Looper.getMainLooper()).idle();
        ListView listView = list.findViewById(R.id.supp_listview);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < listView.getAdapter().getCount(); i++) {
            names.add(((SupplementRecord) listView.getAdapter().getItem(i)).getSupplementName());
        }
        return names;
    }
}
