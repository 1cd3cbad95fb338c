/*
 * Robolectric tests of the vital-signs hub, the input screen and three list screens. The setup
 * opens the database, clears the SentFiles cache, runs AsyncTask work inline and inserts Ann Lee,
 * keeping her key in ann. save() fills all eight input fields and saves; one reading can add rows
 * to bpTable, weightTable and vitalSignTable, depending on which field groups are filled. list()
 * runs one list screen through ordering, sending, deleting one row and deleting all rows. The hub
 * takes the family key as "fm_pkey", while the input and list screens take "pkey", so family()
 * builds either kind of intent.
 */
package com.selvelio.medicationlist;

import static com.selvelio.medicationlist.Screens.confirm;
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
import android.widget.ListView;
import android.widget.TextView;

import data.Database;
import data.DatabaseAdapter;

import java.util.List;
import java.util.function.Supplier;

import model.BloodPressure;
import model.FamilyMember;
import model.Weight;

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
public class VitalSignsTest {

    /**
     * Ann's key from the setup, used both as an intent extra and in row filters.
     */
    private int ann;

    @Before
    public void openDatabase() throws Exception {
        new DatabaseAdapter(RuntimeEnvironment.getApplication()).open();
        SentFiles.clearFileProviderCache();
        // The hub and the lists load through AsyncTasks: run their background part at once.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        FamilyMember member = new FamilyMember();
        member.setFirstName("Ann");
        member.setLastName("Lee");
        ann = Database.familyTable.insert(member);
    }

    /** Two readings typed from the hub's New reading; the hub averages them and opens each list. */
    @Test
    public void readingsSavedAveragedOnHubAndListsOpened() {
        ActivityController<VitalSignsActivity> hubScreen =
                Robolectric.buildActivity(VitalSignsActivity.class, family("fm_pkey", ann)).setup();
        VitalSignsActivity hub = hubScreen.get();
        hub.onOptionsItemSelected(new RoboMenuItem(R.id.action_add));
        Intent add = shadowOf(hub).getNextStartedActivity();
        assertEquals(VitalsInputActivity.class.getName(), add.getComponent().getClassName());
        save(add, "1/2/20", "120", "80", "70", "150.5", "98", "98.6", "16");
        // The second reading has no pulse, oxygen, temperature or respiration, so only the first
        // adds a vital-sign row; the count of 1 below checks this.
        save(add, "3/4/21", "130", "90", "", "70", "", "", "");
        List<BloodPressure> bps = Database.bpTable.getBloodPressureReadings("fkey_family_member = " + ann);
        // Both blood pressures are kept, with arm R from the right-arm radio button.
        assertEquals("2 R", bps.size() + " " + bps.get(1).getArm());
        Weight weight = Database.weightTable.weightReadings(null).get(0);
        // Row 0 of the weights is the first reading: 150.5 Kgs on 1/2/20.
        assertEquals("150.5 Kgs 1/2/20", weight.getWeight() + " " + weight.getUnit() + " " + weight.getReadingDate());
        assertEquals(1, Database.vitalSignTable.getVitalReadings(null).size());

        hubScreen.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        // Worked averages: systolic (120+130)/2 = 125, diastolic (80+90)/2 = 85, weight
        // (150.5+70)/2 = 110.25 shown as 110.3. Pulse 70, oxygen 98, temperature 98.6 and
        // respiration 16 come from the only reading that has them, and the last weight shows 70.0
        // from the 3/4/21 reading.
        assertEquals("125 85 70 110.3 70.0 98 98.6 16", text(hub, R.id.blood_pressure_systolic,
                R.id.blood_pressure_diastolic, R.id.blood_pressure_pulse, R.id.vital_sign_weight,
                R.id.vital_sign_lastweight, R.id.vital_sign_oxygen, R.id.vital_sign_temperature,
                R.id.vital_sign_resp_rate));
        int[] links = {R.id.blood_pressure_bplist, R.id.vital_sign_weight_list, R.id.vital_sign_other_list};
        Class<?>[] lists = {BloodPressureListActivity.class, WeightListActivity.class, VitalsListActivity.class};
        // Each link must open its list with the same key under "pkey" and the name "Ann Lee".
        for (int l = 0; l < links.length; l++) {
            hub.findViewById(links[l]).performClick();
            Intent open = shadowOf(hub).getNextStartedActivity();
            assertEquals(lists[l].getName(), open.getComponent().getClassName());
            assertEquals(ann + " Ann Lee", open.getIntExtra("pkey", -1) + " " + open.getStringExtra("name"));
        }
    }

    /** A half blood pressure alone is refused; with a weight only the weight is kept, in Lbs, on the picked date. */
    @Test
    public void inputNeedsOneCompleteGroup() {
        VitalsInputActivity input = Robolectric.buildActivity(VitalsInputActivity.class, family("pkey", ann)).setup().get();
        ((TextView) input.findViewById(R.id.bp_input_systolic)).setText("120");
        // Systolic alone is half a blood-pressure group, so the save is refused with a dialog and
        // the screen stays open.
        input.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(input.isFinishing());
        ((TextView) input.findViewById(R.id.family_member_weight)).setText("150");
        input.findViewById(R.id.bp_input_reading_date_btn).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months are zero-based, so month 4 is May, which gives "5/6/22".
        picker.updateDate(2022, 4, 6);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        input.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
        assertTrue(input.isFinishing());
        // The systolic value typed earlier is still present but has no diastolic, so no blood
        // pressure is stored.
        assertEquals(0, Database.bpTable.getBloodPressureReadings(null).size());
        Weight weight = Database.weightTable.weightReadings(null).get(0);
        // The Kgs radio button was never clicked, so the weight is kept in Lbs.
        assertEquals("Lbs 5/6/22", weight.getUnit() + " " + weight.getReadingDate());
    }

    /** A decimal value in a whole-number field is saved rounded. */
    @Test
    public void decimalInWholeNumberFieldIsRounded() {
        save(family("pkey", ann), "1/2/20", "120", "80", "72.4", "", "97.6", "", "");
        // Oxygen 97.6 is stored as 98, so the value is rounded and not truncated.
        assertEquals(98, Database.vitalSignTable.getVitalReadings(null).get(0).getOxygen());
        // Pulse 72.4 is stored as 72.
        assertEquals(72, Database.bpTable.getBloodPressureReadings(null).get(0).getPulse());
    }

    /** Each list: newest first, reversed, sent, one deleted, then all of Ann's deleted; the hub empties. */
    @Test
    public void listsReverseSendDeleteOneAndAll() throws Exception {
        // Each of the four saves adds one blood-pressure row, one weight row and one vital-sign
        // row. Every table therefore starts with four rows, two of them Ann's. The key ann + 1 is
        // saved without a family row.
        for (int member : new int[]{ann, ann + 1}) { // the other member's readings must stay
            save(family("pkey", member), "1/2/20", "120", "80", "70", "150", "98", "", "");
            save(family("pkey", member), "3/4/21", "120", "80", "70", "150", "98", "", "");
        }
        ActivityController<VitalSignsActivity> hubScreen =
                Robolectric.buildActivity(VitalSignsActivity.class, family("fm_pkey", ann)).setup();
        // The last weight shows the newer reading's 150, formatted as 150.0.
        assertEquals("150.0", text(hubScreen.get(), R.id.vital_sign_lastweight));
        list(BloodPressureListActivity.class, R.id.blood_pressue_listview, R.id.blood_pressure_list_date,
                "BloodPressureList.txt", () -> Database.bpTable.getBloodPressureReadings(null).size());
        list(WeightListActivity.class, R.id.blood_pressue_listview, R.id.weight_list_date,
                "WeightList.txt", () -> Database.weightTable.weightReadings(null).size());
        list(VitalsListActivity.class, R.id.vitals_listview, R.id.blood_pressure_list_date,
                null, () -> Database.vitalSignTable.getVitalReadings(null).size());

        hubScreen.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        // Once all of Ann's readings are deleted, the hub shows "--" placeholders.
        assertEquals("-- -- -- --", text(hubScreen.get(), R.id.blood_pressure_systolic, R.id.vital_sign_weight,
                R.id.vital_sign_lastweight, R.id.vital_sign_oxygen));
    }

    /**
     * rows counts every row in the table, for both members. It is expected to drop from 4 to 3
     * after the single delete, and to 2 after the delete-all.
     */
    private void list(Class<? extends Activity> screen, int listId, int dateId, String sentFile,
                      Supplier<Integer> rows) throws Exception {
        Activity list = Robolectric.buildActivity(screen, family("pkey", ann)).setup().get();
        ListView listView = list.findViewById(listId);
        assertEquals("Ann Lee", text(list, R.id.blood_pressure_familymember));
        // The list opens with the newest reading first.
        assertEquals("3/4/21", firstDate(listView, dateId));
        // The first reversal puts 1/2/20 first and the second puts 3/4/21 back on top, so the send
        // and delete below see the newest-first order.
        for (String first : new String[]{"1/2/20", "3/4/21"}) {
            list.onOptionsItemSelected(new RoboMenuItem(R.id.action_reverse));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(first, firstDate(listView, dateId));
        }
        if (sentFile != null) { // the other-vitals menu has no send
            list.onOptionsItemSelected(new RoboMenuItem(R.id.action_send_list));
            List<String> sent = sentLines(list, sentFile);
            assertEquals("11 Ann Lee", sent.size() + " " + sent.get(5));
            assertTrue(sent.get(9).trim().startsWith("3/4/21"));
        }

        // The long click on position 0 removes the 3/4/21 row, which leaves 1/2/20 as the only one
        // of Ann's rows shown.
        listView.getOnItemLongClickListener().onItemLongClick(listView, null, 0, 0);
        confirm();
        assertEquals(3, (int) rows.get());
        assertEquals("1/2/20 1", firstDate(listView, dateId) + " " + listView.getAdapter().getCount());

        list.onOptionsItemSelected(new RoboMenuItem(R.id.action_delete));
        confirm();
        assertTrue(list.isFinishing());
        // The screen deletes all on a background thread without waiting for it.
        for (int wait = 0; wait < 50 && rows.get() > 2; wait++) {
            Thread.sleep(20);
        }
        assertEquals(2, (int) rows.get());
    }

    /** Types date, systolic, diastolic, pulse, weight, oxygen, temperature, respiration; right arm, Kgs. */
    private static void save(Intent add, String... reading) {
        // The varargs must give at least eight values, in this field order; an empty string leaves
        // that field blank.
        int[] fields = {R.id.bp_input_reading_date, R.id.bp_input_systolic, R.id.bp_input_diastolic,
                R.id.bp_input_pulse, R.id.family_member_weight, R.id.oxygen, R.id.temperature, R.id.resp_rate};
        VitalsInputActivity input = Robolectric.buildActivity(VitalsInputActivity.class, add).setup().get();
        for (int f = 0; f < fields.length; f++) {
            ((TextView) input.findViewById(fields[f])).setText(reading[f]);
        }
        // Sets right arm and Kgs for every reading saved through this helper.
        input.findViewById(R.id.radio_right).performClick();
        input.findViewById(R.id.radio_kgs).performClick();
        input.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
        assertTrue(input.isFinishing());
    }

    private static Intent family(String keyExtra, int key) {
        // keyExtra is "fm_pkey" for the hub and "pkey" for the input and list screens.
        return new Intent().putExtra(keyExtra, key).putExtra("name", "Ann Lee");
    }

    private static String firstDate(ListView listView, int dateId) {
        // Inflates row 0 directly through the adapter, so it needs no layout pass.
        return ((TextView) listView.getAdapter().getView(0, null, listView).findViewById(dateId)).getText().toString();
    }

    private static String text(Activity activity, int... ids) {
        StringBuilder texts = new StringBuilder();
        for (int id : ids) {
            // Joins the texts of the given views with single spaces, which lets one assert check
            // several views, as in "125 85 70 …".
            texts.append(texts.length() > 0 ? " " : "").append(((TextView) activity.findViewById(id)).getText());
        }
        return texts.toString();
    }
}
