/*
 * Robolectric tests for the medical history, complaint and visit screens, run against a database
 * opened before each test. Each test builds a screen from the intent the previous one started and
 * passes results back with receiveResult. It then checks both the stored rows and the list rows
 * shown for each family member. The list rows are fetched from the adapters, and the last test
 * calls two list adapters directly with a recycled row. The visit list loads through an AsyncTask,
 * and some screens post work to the main looper, so those tests idle the main looper before
 * reading views.
 */
package com.selvelio.medicationlist;

import static com.selvelio.medicationlist.Screens.confirm;
import static com.selvelio.medicationlist.Screens.text;
import static com.selvelio.medicationlist.SentFiles.sentLines;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import data.Database;
import data.DatabaseAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import listadapters.HistoryListArrayAdapter;
import listadapters.SurrogateListAdapter;

import model.AddressRecord;
import model.Complaint;
import model.EmergencyContact;
import model.FamilyMember;
import model.MedicalHistoryRecord;
import model.Visit;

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
public class HistoryVisitComplaintTest {

    /**
     * Opens the database before each test and clears the file-provider cache used when lists are
     * sent.
     */
    @Before
    public void openDatabase() throws Exception {
        new DatabaseAdapter(RuntimeEnvironment.getApplication()).open();
        SentFiles.clearFileProviderCache();
        // The visit list loads through an AsyncTask: run its background part at once.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** Each kind is added from its list for family member 7, listed there only, and opened again. */
    @Test
    public void conditionHospitalStayAndProcedureSavedAndListed() {
        // Each pair holds the history type passed to the screens and the text typed into that
        // kind's field; the condition has null, so no field is typed. The index k also matches the
        // stored record type: 0 condition, 1 hospital, 2 procedure.
        String[][] kinds = {{"Condition/Illness Record", null}, {"Hospital Record", "General"}, {"Procedure Record", "Scan"}};
        // Holds the field to type into for each kind; the 0 for the condition is never read
        // because its text is null.
        int[] fields = {0, R.id.hospital, R.id.procedure};
        for (int k = 0; k < 3; k++) {
            // The list is opened for family member 7 and one history type; the add intent it
            // starts must carry mode 0 and the same key 7.
            Intent family = new Intent().putExtra("fm_pkey", 7).putExtra("name", "Ann").putExtra("historytype", kinds[k][0]);
            Activity list = Robolectric.buildActivity(MedicalHistoryListActivity.class, family).setup().get();
            list.onOptionsItemSelected(new RoboMenuItem(R.id.action_add));
            Intent add = shadowOf(list).getNextStartedActivity();
            assertEquals(0, add.getIntExtra("mode", -1));
            assertEquals(7, add.getIntExtra("fm_pkey", -1));
            MedicalHistoryInputActivity input = Robolectric.buildActivity(MedicalHistoryInputActivity.class, add).setup().get();
            ((EditText) input.findViewById(R.id.date)).setText("1/2/20");
            if (kinds[k][1] != null) ((EditText) input.findViewById(fields[k])).setText(kinds[k][1]);
            // Only the date and, for a hospital stay or procedure, one field are filled, and that
            // is enough for the save to finish.
            input.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
            assertTrue(input.isFinishing());
        }
        // The second pass checks each kind from its own list after all three are stored, so each
        // list must hold only its own type.
        for (int k = 0; k < 3; k++) {
            Intent family = new Intent().putExtra("fm_pkey", 7).putExtra("name", "Ann").putExtra("historytype", kinds[k][0]);
            // The loop index is copied into an effectively final local so the lambda can use it.
            int type = k;
            MedicalHistoryRecord saved = Database.medicalHistoryTable.getListOfData(null).stream()
                    .filter(r -> r.getTypeOfRecord() == type).findFirst().get();
            Activity list = Robolectric.buildActivity(MedicalHistoryListActivity.class, family).setup().get();
            ListView listView = list.findViewById(R.id.history_listview);
            assertEquals(1, listView.getAdapter().getCount());
            View row = listView.getAdapter().getView(0, null, listView);
            // A hospital or procedure row shows the typed text; a condition row shows whatever
            // illness the input screen stored, read back from the saved record.
            assertEquals(kinds[k][1] != null ? kinds[k][1] : saved.getIllness(), text(row, R.id.record_element));
            assertEquals("1/2/20", text(row, R.id.date));
            // Tapping the row must start mode 1 with the record's key and the same history type.
            listView.performItemClick(null, 0, 0);
            Intent open = shadowOf(list).getNextStartedActivity();
            assertEquals(1, open.getIntExtra("mode", -1));
            assertEquals(saved.getPrimaryKey(), open.getIntExtra("pkey", -1));
            assertEquals(kinds[k][0], open.getStringExtra("historytype"));
            Activity input = Robolectric.buildActivity(MedicalHistoryInputActivity.class, open).setup().get();
            // The date is read from the window's view tree; the input screen must show the stored
            // date.
            assertEquals("1/2/20", text(input.getWindow().getDecorView(), R.id.date));
            // Another family member's list leaves it out.
            family.putExtra("fm_pkey", 8);
            list = Robolectric.buildActivity(MedicalHistoryListActivity.class, family).setup().get();
            assertEquals(0, ((ListView) list.findViewById(R.id.history_listview)).getAdapter().getCount());
        }
    }

    /** A stored condition of a listed category, named under "Other", opens and saves with its typed name. */
    @Test
    public void conditionNamedUnderOtherKeepsItsName() {
        // A condition stored directly, with category "Lung disease", illness "Other" and the typed
        // name in illnessOther.
        MedicalHistoryRecord record = new MedicalHistoryRecord();
        record.setFkeyFamilyMember(7);
        record.setIllnessCategory("Lung disease");
        record.setIllness("Other");
        record.setIllnessOther("Farmer's lung");
        record.setHistory("Past");
        // insert returns a long key, which is cast for the int extra the screen reads.
        int pkey = (int) Database.medicalHistoryTable.insert(record);
        Intent open = new Intent().putExtra("fm_pkey", 7).putExtra("name", "Ann")
                .putExtra("historytype", "Condition/Illness Record").putExtra("mode", 1).putExtra("pkey", pkey);

        Activity input = Robolectric.buildActivity(MedicalHistoryInputActivity.class, open).setup().get();
        // Runs the work the screen queued on the main looper during setup, so the fields are
        // filled before they are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Farmer's lung", text(input, R.id.illness_name_other));
        // Saving from the opened screen must keep the typed name when the illness is "Other".
        input.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
        assertEquals("Farmer's lung", Database.medicalHistoryTable.getListOfData(null).get(0).getIllnessOther());
    }

    /** Complaints dated in the month-first form list newest first under a day-first locale too. */
    @Test
    public void complaintsListNewestFirstUnderADayFirstLocale() {
        // The default locale is shared across the JVM, so it is saved here and restored in finally
        // to keep later tests from running under German.
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            // Each complaint's text is its own date, so the first row's text shows which date
            // sorted first.
            for (String date : new String[]{"01/10/2020", "03/15/2024"}) {
                Complaint complaint = new Complaint();
                complaint.setComplaint(date);
                complaint.setDate(date);
                Database.complaintTable.insert(complaint);
            }
            Activity list = Robolectric.buildActivity(ComplaintListActivity.class).setup().get();
            ListView listView = list.findViewById(R.id.complaint_listview);
            // Read day-first, "03/15/2024" would have month 15; the row must still come first, so
            // the list orders these as month-first dates, March 2024 before January 2020.
            assertEquals("03/15/2024", text(listView.getAdapter().getView(0, null, listView), R.id.complaint_list_complaint));
        } finally {
            Locale.setDefault(locale);
        }
    }

    /**
     * A visit refused without a date, then saved with a family member and a complaint written on
     * ComplaintActivity; listed and sent with its fields, edited from the list and deleted.
     */
    @Test
    public void visitSavedWithComplaintListedSentEditedAndDeleted() throws Exception {
        // Ann is stored first, so the key the faked picker returns resolves to a name on the visit
        // screen.
        FamilyMember ann = new FamilyMember();
        ann.setFirstName("Ann");
        int annKey = Database.familyTable.insert(ann);
        Activity visits = Robolectric.buildActivity(VisitListActivity.class).setup().get();
        visits.onOptionsItemSelected(new RoboMenuItem(R.id.action_new));
        Intent add = shadowOf(visits).getNextStartedActivity();
        assertEquals(0, add.getIntExtra("mode", -1));

        VisitActivity visit = Robolectric.buildActivity(VisitActivity.class, add).setup().get();
        // With no date, the save shows a dialog and stores no visit.
        visit.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(!visit.isFinishing() && Database.visitTable.getListOfData(null).isEmpty());

        // The family member button must open FamilyMemberListActivity in pick mode 3; its result
        // is then faked with a hand-built intent holding Ann's key.
        visit.findViewById(R.id.visit_family_member_btn).performClick();
        Intent picker = shadowOf(visit).getNextStartedActivity();
        assertEquals(FamilyMemberListActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals(3, picker.getIntExtra("mode", -1));
        shadowOf(visit).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("pkey", annKey));
        // The complaint add button starts ComplaintActivity in mode 2; its save returns RESULT_OK
        // with a result intent that is handed back to the visit.
        visit.findViewById(R.id.visit_complaint_add_btn).performClick();
        Intent newComplaint = shadowOf(visit).getNextStartedActivity();
        assertEquals(2, newComplaint.getIntExtra("mode", -1));
        ComplaintActivity complaint = Robolectric.buildActivity(ComplaintActivity.class, newComplaint).setup().get();
        ((EditText) complaint.findViewById(R.id.complaint_complaint)).setText("Cough");
        complaint.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
        assertEquals(Activity.RESULT_OK, shadowOf(complaint).getResultCode());
        shadowOf(visit).receiveResult(newComplaint, Activity.RESULT_OK, shadowOf(complaint).getResultIntent());
        // Both results must show on the visit screen before it is saved.
        assertEquals("Ann", text(visit.getWindow().getDecorView(), R.id.visit_family_member));
        assertEquals("Cough", text(visit.getWindow().getDecorView(), R.id.visit_complaint));
        ((TextView) visit.findViewById(R.id.visit_date)).setText("3/4/21");
        ((EditText) visit.findViewById(R.id.visit_treatment)).setText("Rest");
        ((EditText) visit.findViewById(R.id.visit_orders)).setText("X-ray");
        visit.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
        assertTrue(visit.isFinishing());
        Visit saved = Database.visitTable.getListOfData(null).get(0);
        // The visit's complaint key must match the only complaint stored.
        assertEquals(Database.complaintTable.query(true, 0, null).get(0).getPrimaryKey(), saved.getFkeyComplaint());

        visits = Robolectric.buildActivity(VisitListActivity.class).setup().get();
        // The AsyncTask's background part already ran inline; idling delivers its result on the
        // main looper, so the adapter holds the row.
        shadowOf(Looper.getMainLooper()).idle();
        ListView listView = visits.findViewById(R.id.visitlist_listview);
        assertEquals(1, listView.getAdapter().getCount());
        View row = listView.getAdapter().getView(0, null, listView);
        assertEquals("3/4/21", text(row, R.id.visit_list_date));
        // Each row field carries its label prefix.
        assertEquals("Family member: Ann", text(row, R.id.visit_list_family_member));
        assertEquals("Complaint: Cough", text(row, R.id.visit_list_complaint));
        assertEquals("Orders: X-ray", text(row, R.id.visit_list_orders));
        // The email item starts a chooser; visitList.txt holds one labelled line per field, with
        // an empty physician line because none was chosen.
        visits.onOptionsItemSelected(new RoboMenuItem(R.id.action_email));
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(visits).getNextStartedActivity().getAction());
        List<String> lines = sentLines(visits, "visitList.txt");
        assertTrue(lines.containsAll(Arrays.asList("Date: 3/4/21", "Family member: Ann", "Physician: ",
                "Complaint: Cough", "Treatment: Rest", "Orders: X-ray")));

        // The earlier list view is reused; tapping its row must open the visit in mode 1.
        listView.performItemClick(null, 0, 0);
        Intent open = shadowOf(visits).getNextStartedActivity();
        assertEquals(1, open.getIntExtra("mode", -1));
        visit = Robolectric.buildActivity(VisitActivity.class, open).setup().get();
        EditText orders = visit.findViewById(R.id.visit_orders);
        assertEquals("X-ray", orders.getText().toString());
        orders.setText("Blood test");
        // Editing the orders updates the same row, so there is still one visit.
        visit.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
        assertEquals("Blood test", Database.visitTable.getListOfData(null).get(0).getOrders());
        assertEquals(1, Database.visitTable.getListOfData(null).size());

        visit = Robolectric.buildActivity(VisitActivity.class, open).setup().get();
        // Deleting from a new screen built on the same intent, followed by confirm(), must finish
        // it and empty the table.
        visit.onOptionsItemSelected(new RoboMenuItem(R.id.action_delete));
        confirm();
        assertTrue(visit.isFinishing());
        assertTrue(Database.visitTable.getListOfData(null).isEmpty());
    }

    /** Added from a family member's list, edited from it, then picked from the list in pick mode. */
    @Test
    public void complaintEditedFromItsList() {
        FamilyMember ann = new FamilyMember();
        ann.setFirstName("Ann");
        int annKey = Database.familyTable.insert(ann);
        // The list intent carries Ann's key, which reaches the add intent, so the saved complaint
        // holds it.
        Intent family = new Intent().putExtra("fm_pkey", annKey).putExtra("name", "Ann");
        Activity list = Robolectric.buildActivity(ComplaintListActivity.class, family).setup().get();
        list.onOptionsItemSelected(new RoboMenuItem(R.id.action_add));
        Intent add = shadowOf(list).getNextStartedActivity();
        assertEquals(0, add.getIntExtra("mode", -1));
        ComplaintActivity edit = Robolectric.buildActivity(ComplaintActivity.class, add).setup().get();
        ((EditText) edit.findViewById(R.id.complaint_complaint)).setText("Headache");
        edit.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
        assertEquals(annKey, Database.complaintTable.query(true, 0, null).get(0).getFkeyFamilyMember());

        list = Robolectric.buildActivity(ComplaintListActivity.class, family).setup().get();
        ListView listView = list.findViewById(R.id.complaint_listview);
        assertEquals(1, listView.getAdapter().getCount());
        assertEquals("Headache", text(listView.getAdapter().getView(0, null, listView), R.id.complaint_list_complaint));
        // Tapping row 0 opens mode 1; saving an edit keeps one complaint, now with the new text.
        listView.performItemClick(null, 0, 0);
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(1, open.getIntExtra("mode", -1));
        edit = Robolectric.buildActivity(ComplaintActivity.class, open).setup().get();
        EditText text = edit.findViewById(R.id.complaint_complaint);
        assertEquals("Headache", text.getText().toString());
        text.setText("Migraine");
        edit.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
        assertEquals(1, Database.complaintTable.query(true, 0, null).size());
        assertEquals("Migraine", Database.complaintTable.query(true, 0, null).get(0).getComplaint());
        // Another family member's list leaves it out.
        assertEquals(0, ((ListView) Robolectric.buildActivity(ComplaintListActivity.class,
                new Intent().putExtra("fm_pkey", annKey + 1).putExtra("name", "Bob")).setup().get()
                .findViewById(R.id.complaint_listview)).getAdapter().getCount());

        // In mode 3 with no family key, tapping row 0 must return RESULT_OK and the key of the
        // complaint opened earlier.
        list = Robolectric.buildActivity(ComplaintListActivity.class, new Intent().putExtra("mode", 3)).setup().get();
        ((ListView) list.findViewById(R.id.complaint_listview)).performItemClick(null, 0, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        // The default of -2 differs from the -1 used for open, so a missing pkey on either side
        // cannot make the two values match.
        assertEquals(open.getIntExtra("pkey", -1), shadowOf(list).getResultIntent().getIntExtra("pkey", -2));
    }

    /** A recycled row shows nothing of the previous record: no history for a hospital stay, no address for a contact without one. */
    @Test
    public void recycledRowsKeepNoPreviousText() {
        // The condition has the history "Past"; the hospital record, type 1, has none.
        MedicalHistoryRecord condition = new MedicalHistoryRecord();
        condition.setHistory("Past");
        MedicalHistoryRecord hospital = new MedicalHistoryRecord();
        hospital.setTypeOfRecord(1);
        HistoryListArrayAdapter history = new HistoryListArrayAdapter(RuntimeEnvironment.getApplication(),
                R.layout.cardview_history_list, new ArrayList<>(Arrays.asList(condition, hospital)));
        // Passing the first row back as convertView makes the adapter reuse it; the hospital row
        // must then show an empty history, not "Past".
        View row = history.getView(0, null, null);
        assertEquals("Past", text(row, R.id.history));
        assertEquals("", text(history.getView(1, row, null), R.id.history));

        EmergencyContact withAddress = new EmergencyContact();
        // Only the first contact gets a stored address, whose first field is "1 Main St"; the
        // second keeps its default address key.
        withAddress.setFkeyAddress((int) Database.addressTable.insert(new AddressRecord("1 Main St", "", "", "", "", "")));
        SurrogateListAdapter contacts = new SurrogateListAdapter(RuntimeEnvironment.getApplication(),
                R.layout.cardview_health_sur_list, new ArrayList<>(Arrays.asList(withAddress, new EmergencyContact())));
        row = contacts.getView(0, null, null);
        assertEquals(View.VISIBLE, row.findViewById(R.id.addr1).getVisibility());
        // When the row with an address is reused, the contact without one must hide addr1 with
        // GONE.
        assertEquals(View.GONE, contacts.getView(1, row, null).findViewById(R.id.addr1).getVisibility());
    }
}
