/*
 * Exercises the diagnosis, medical note and procedure screens under Robolectric against a freshly
 * opened database. run walks one list screen and its edit screen through add, a refused save,
 * edit, filtering by family member, sending the list and a confirmed delete, reading the stored
 * rows back through a supplier at each step. The three short tests call run once per screen type.
 * The other tests cover sending a procedure with empty fields, picking a procedure's facility and
 * performing physician through picker results, and a diagnosis list in pick mode whose physician
 * key matches no row.
 */
package com.selvelio.medicationlist;

import static com.selvelio.medicationlist.SentFiles.sentLines;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import data.Database;
import data.DatabaseAdapter;

import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import model.Diagnosis;
import model.Procedure;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DiagnosisNoteProcedureTest {

    @Before
    public void openDatabase() throws Exception {
        new DatabaseAdapter(RuntimeEnvironment.getApplication()).open();
        SentFiles.clearFileProviderCache();
    }

    @Test
    public void diagnosis() throws Exception {
        // Each row becomes {name, family member key as text}, the shape run compares against. The
        // supplier queries again on every call, so it always sees the latest saves.
        run(DiagnosisListActivity.class, R.id.diagnosis_listview, R.id.diagnosis_diagnosis,
                () -> Database.diagnosisTable.query(true, 0, null).stream()
                        .map(d -> new String[]{d.getDiagnosis(), "" + d.getFkeyFamilyMember()})
                        .collect(Collectors.toList()),
                "DiagnosisList.txt", "Name of diagnosis: ");
    }

    @Test
    public void medicalNote() throws Exception {
        run(MedicalNoteListActivity.class, R.id.medical_note_listview, R.id.note_subject_text,
                () -> Database.medicalNoteTable.getListOfData(null).stream()
                        .map(n -> new String[]{n.getSubject(), "" + n.getFkeyFamilyMember()})
                        .collect(Collectors.toList()),
                null, null);
    }

    @Test
    public void procedure() throws Exception {
        run(ProcedureListActivity.class, R.id.procedure_listview, R.id.procedure_name,
                () -> Database.procedureTable.queryProcedure(true, 0, null).stream()
                        .map(p -> new String[]{p.getNameOfProc(), "" + p.getFkeyFamilyMember()})
                        .collect(Collectors.toList()),
                "ProcedureList.txt", "Prodedure: ");
    }

    /** A stored procedure with no name, reason, results or notes is still sent, with those lines empty. */
    @Test
    public void procedureWithEmptyFieldsIsSent() throws Exception {
        Procedure procedure = new Procedure();
        // Only the date is set, leaving name, reason, results and notes unset.
        procedure.setDate("1/2/20");
        Database.procedureTable.insert(procedure);
        ProcedureListActivity list = Robolectric.buildActivity(ProcedureListActivity.class).setup().get();
        list.onOptionsItemSelected(new RoboMenuItem(R.id.action_send_list));
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(list).getNextStartedActivity().getAction());
        // Each empty field still produces its label line, with nothing after the label.
        assertTrue(sentLines(list, "ProcedureList.txt").containsAll(Arrays.asList("Prodedure: ", "Reason: ", "Notes: ")));
    }

    /** The buttons go through ProcedureActivityClickListener; facility and performing physician get their own keys. */
    @Test
    public void procedurePicksPerformingPhysicianAndFacility() {
        ProcedureActivity edit = Robolectric.buildActivity(ProcedureActivity.class,
                new Intent().putExtra("mode", 0)).setup().get();
        edit.findViewById(R.id.procedure_facility_button).performClick();
        Intent picker = shadowOf(edit).getNextStartedActivity();
        assertEquals(FacilityListActivity.class.getName(), picker.getComponent().getClassName());
        // The picker is opened in mode 3, the pick mode; the diagnosis list test shows a list in
        // that mode returning the tapped key.
        assertEquals(3, picker.getIntExtra("mode", 0));
        // Delivers key 4 as if the facility list had returned it.
        shadowOf(edit).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("pkey", 4));
        edit.findViewById(R.id.procedure_performing_physician_button).performClick();
        picker = shadowOf(edit).getNextStartedActivity();
        assertEquals(PhysicianListActivity.class.getName(), picker.getComponent().getClassName());
        // Key 9 comes back from the physician list and must land in the performing physician
        // field, not the referring one.
        shadowOf(edit).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("pkey", 9));
        ((EditText) edit.findViewById(R.id.procedure_name)).setText("Scan");
        edit.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
        // Reads the row back from the database to see what the save stored.
        Procedure saved = Database.procedureTable.queryProcedure(true, 0, null).get(0);
        assertEquals(4, saved.getFkeyFacility());
        assertEquals(9, saved.getFkeyPerformingPhysician());
        // The referring physician was never picked, so it stays 0.
        assertEquals(0, saved.getFkeyReferringPhysician());
    }

    /** A physician key whose row is gone no longer stops the send; pick mode returns the tapped key. */
    @Test
    public void diagnosisListWithDanglingPhysicianSendsAndPicks() throws Exception {
        Diagnosis d = new Diagnosis();
        d.setDiagnosis("Cold");
        // No physician row with key 99 is inserted in this test.
        d.setFkeyPhysician(99);
        int key = Database.diagnosisTable.insert(d);
        DiagnosisListActivity list = Robolectric.buildActivity(DiagnosisListActivity.class,
                new Intent().putExtra("mode", 3)).setup().get();
        list.onOptionsItemSelected(new RoboMenuItem(R.id.action_send_list));
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(list).getNextStartedActivity().getAction());
        // The diagnosis name is sent upper-cased: "Cold" becomes "COLD".
        assertTrue(sentLines(list, "DiagnosisList.txt").contains("Name of diagnosis: COLD"));
        ListView listView = list.findViewById(R.id.diagnosis_listview);
        listView.performItemClick(null, 0, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        // The default of -1 tells a missing extra apart from a real key.
        assertEquals(key, shadowOf(list).getResultIntent().getIntExtra("pkey", -1));
    }

    /**
     * Through the list of one family member: add (first refused with the required field empty),
     * list, edit, send the list, then delete through the confirmation's Yes button.
     */
    private void run(Class<? extends Activity> listClass, int listViewId, int requiredId,
                     Supplier<List<String[]>> rows, String sentFile, String sentLabel) throws Exception {
        // Every row in run belongs to family member 7, Ann, and the add intent must pass key 7 on
        // to the edit screen.
        Intent family = new Intent().putExtra("fm_pkey", 7).putExtra("name", "Ann");
        Activity list = Robolectric.buildActivity(listClass, family).setup().get();
        list.onOptionsItemSelected(new RoboMenuItem(R.id.action_add));
        Intent add = shadowOf(list).getNextStartedActivity();
        assertEquals(0, add.getIntExtra("mode", -1));
        assertEquals(7, add.getIntExtra("fm_pkey", -1));

        Activity edit = Robolectric.buildActivity(classOf(add), add).setup().get();
        // Saving with the required field empty must show a dialog, keep the screen open and store
        // nothing.
        edit.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(!edit.isFinishing() && rows.get().isEmpty());
        ((EditText) edit.findViewById(requiredId)).setText("First");
        edit.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
        assertTrue(edit.isFinishing());
        // The stored row holds the typed name and family member 7.
        assertEquals("First", rows.get().get(0)[0]);
        assertEquals("7", rows.get().get(0)[1]);

        // A new list activity reloads from the database and shows the one saved row.
        list = Robolectric.buildActivity(listClass, family).setup().get();
        ListView listView = list.findViewById(listViewId);
        assertEquals(1, listView.getAdapter().getCount());
        listView.performItemClick(null, 0, 0);
        Intent open = shadowOf(list).getNextStartedActivity();
        // Mode 1 opens an existing row for editing, preloaded with its stored text.
        assertEquals(1, open.getIntExtra("mode", -1));
        edit = Robolectric.buildActivity(classOf(open), open).setup().get();
        EditText required = edit.findViewById(requiredId);
        assertEquals("First", required.getText().toString());
        required.setText("Second");
        edit.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
        // There is still one row: saving in mode 1 updated it instead of inserting another.
        assertEquals(1, rows.get().size());
        assertEquals("Second", rows.get().get(0)[0]);
        // Another family member's list leaves it out.
        Activity other = Robolectric.buildActivity(listClass,
                new Intent().putExtra("fm_pkey", 8).putExtra("name", "Bob")).setup().get();
        assertEquals(0, ((ListView) other.findViewById(listViewId)).getAdapter().getCount());

        if (sentFile != null) {
            list = Robolectric.buildActivity(listClass, family).setup().get();
            list.onOptionsItemSelected(new RoboMenuItem(R.id.action_send_list));
            assertEquals(Intent.ACTION_CHOOSER, shadowOf(list).getNextStartedActivity().getAction());
            // The sent lines hold the label followed by the upper-cased name, so "Second" appears
            // as "SECOND".
            assertTrue(sentLines(list, sentFile).contains(sentLabel + "SECOND"));
        }

        // A fresh edit screen built from the same open intent performs the delete.
        edit = Robolectric.buildActivity(classOf(open), open).setup().get();
        edit.onOptionsItemSelected(new RoboMenuItem(R.id.action_delete));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the work posted by the Yes button before the finishing screen and the
        // emptied table are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(edit.isFinishing());
        assertTrue(rows.get().isEmpty());
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) throws ClassNotFoundException {
        // Loads whatever activity class the intent names, so run needs no edit-screen class per
        // screen type; the unchecked cast assumes that class is an Activity.
        return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    }
}
