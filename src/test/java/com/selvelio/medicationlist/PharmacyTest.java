/*
 * Exercises the pharmacy list and edit screens against the app's database. The list loads through
 * an AsyncTask, whose executor is swapped so loading finishes at once. Phone, fax, email and
 * address are entered through dialogs that fillDialog fills and confirms. The first test adds,
 * lists, edits, sends and deletes a pharmacy, checking the stored values and the files sent. The
 * second checks pick mode, where either a tap or an add makes the list finish with the chosen
 * pharmacy's key.
 */
package com.selvelio.medicationlist;

import static com.selvelio.medicationlist.Screens.confirm;
import static com.selvelio.medicationlist.SentFiles.sentLines;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import data.Database;
import data.DatabaseAdapter;

import java.util.List;

import model.Medication;
import model.Pharmacy;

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
public class PharmacyTest {

    @Before
    public void openDatabase() throws Exception {
        new DatabaseAdapter(RuntimeEnvironment.getApplication()).open();
        SentFiles.clearFileProviderCache();
        // The list loads through an AsyncTask: run its background part at once.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** Add (refused first without a name) through the field dialogs, list, edit, send and delete. */
    @Test
    public void pharmacy() throws Exception {
        PharmacyListActivity list = Robolectric.buildActivity(PharmacyListActivity.class).setup().get();
        list.onOptionsItemSelected(new RoboMenuItem(R.id.action_add));
        Intent add = shadowOf(list).getNextStartedActivity();
        assertEquals(0, add.getIntExtra("mode", -1));

        PharmacyActivity edit = Robolectric.buildActivity(PharmacyActivity.class, add).setup().get();
        // Saving with no name is refused: the screen stays open and no row is written.
        edit.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
        assertTrue(!edit.isFinishing() && pharmacies().isEmpty());
        ((EditText) edit.findViewById(R.id.pharmacy_name)).setText("corner drug");
        // Each button opens a dialog for that field. The address dialog has five boxes, filled in
        // order.
        edit.findViewById(R.id.pharmacy_phone_button).performClick();
        fillDialog("(555) 123-4567");
        edit.findViewById(R.id.pharmacy_fax_button).performClick();
        fillDialog("5559876543");
        edit.findViewById(R.id.pharmacy_email_button).performClick();
        fillDialog("rx@corner.example");
        edit.findViewById(R.id.pharmacy_address_button).performClick();
        fillDialog("1 Main St", "Suite 2", "Springfield", "IL", "62701");
        // Confirming the address dialog copies its parts into the screen's own fields, such as the
        // city.
        assertEquals("Springfield", ((TextView) edit.findViewById(R.id.pharmacy_city)).getText().toString());
        edit.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
        assertTrue(edit.isFinishing());
        Pharmacy saved = pharmacies().get(0);
        // Stored values are tidied. The name's first letter is capitalised, and the phone (555)
        // 123-4567 keeps only its digits, 5551234567.
        assertEquals("Corner drug", saved.getPharmacyName());
        assertEquals("5551234567", saved.getPhone());
        assertEquals("5559876543", saved.getFax());
        assertEquals("rx@corner.example", saved.getEmail());
        assertEquals("62701", saved.getZip());

        list = Robolectric.buildActivity(PharmacyListActivity.class).setup().get();
        ListView listView = list.findViewById(R.id.pharmacy_listview);
        assertEquals(1, listView.getAdapter().getCount());
        TextView rowName = listView.getAdapter().getView(0, null, listView).findViewById(R.id.pharmacy_list_name);
        assertEquals("Corner drug", rowName.getText().toString());
        // Tapping row 0 starts editing in mode 1. The intent also carries the row's pkey, which is
        // read later to link a medication.
        listView.performItemClick(null, 0, 0);
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(1, open.getIntExtra("mode", -1));

        edit = Robolectric.buildActivity(PharmacyActivity.class, open).setup().get();
        EditText name = edit.findViewById(R.id.pharmacy_name);
        assertEquals("Corner drug", name.getText().toString());
        assertEquals("Springfield", ((TextView) edit.findViewById(R.id.pharmacy_city)).getText().toString());
        name.setText("Main pharmacy");
        ((EditText) edit.findViewById(R.id.pharmacy_pharmacist)).setText("Jo Ray");
        // Send is pressed before saving, yet the file has JO RAY, so sending takes the values on
        // screen, upper-cased.
        edit.onOptionsItemSelected(new RoboMenuItem(R.id.action_send_item));
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(edit).getNextStartedActivity().getAction());
        assertTrue(sentLines(edit, "PharmacyList.txt").contains("Pharmacist: JO RAY"));
        // Saving the opened pharmacy updates it in place: there is still one row, with the new
        // name and pharmacist.
        edit.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
        assertEquals(1, pharmacies().size());
        assertEquals("Main pharmacy", pharmacies().get(0).getPharmacyName());
        assertEquals("Jo Ray", pharmacies().get(0).getPharmacist());

        list = Robolectric.buildActivity(PharmacyListActivity.class).setup().get();
        list.onOptionsItemSelected(new RoboMenuItem(R.id.action_send_list));
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(list).getNextStartedActivity().getAction());
        // The list send writes a file with the same name, PharmacyList.txt, now holding the saved
        // name upper-cased.
        assertTrue(sentLines(list, "PharmacyList.txt").contains("Pharmacy: MAIN PHARMACY"));

        // Deleting clears the pharmacy's key in the medications that name it.
        int key = open.getIntExtra("pkey", -1);
        // This medication is linked only by the pharmacy's key, and after the delete that key
        // reads 0.
        Medication med = new Medication();
        med.setFkeyPharmacy(key);
        Database.medTable.insert(med);
        edit = Robolectric.buildActivity(PharmacyActivity.class, open).setup().get();
        edit.onOptionsItemSelected(new RoboMenuItem(R.id.action_delete));
        confirm();
        assertTrue(edit.isFinishing());
        assertTrue(pharmacies().isEmpty());
        assertEquals(0, Database.medTable.queryMedications(true, 0, null).get(0).getFkeyPharmacy());
    }

    /** Pick mode (3): a tap returns the key; an add returns the new key through PharmacyActivity. */
    @Test
    public void pickPharmacy() {
        // B drug is inserted first, yet position 1 is B drug, and the result carries b, its key.
        int b = insert("B drug");
        insert("A drug");
        // The same pick intent builds both list screens below.
        Intent pick = new Intent().putExtra("mode", 3);
        PharmacyListActivity list = Robolectric.buildActivity(PharmacyListActivity.class, pick).setup().get();
        ((ListView) list.findViewById(R.id.pharmacy_listview)).performItemClick(null, 1, 1);
        assertTrue(list.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        assertEquals(b, shadowOf(list).getResultIntent().getIntExtra("pkey", -1));

        list = Robolectric.buildActivity(PharmacyListActivity.class, pick).setup().get();
        // In pick mode the add menu passes mode 3 on to the edit screen, whose save returns the
        // new key in its result.
        list.onOptionsItemSelected(new RoboMenuItem(R.id.action_add));
        Intent add = shadowOf(list).getNextStartedActivity();
        assertEquals(3, add.getIntExtra("mode", -1));
        PharmacyActivity edit = Robolectric.buildActivity(PharmacyActivity.class, add).setup().get();
        ((EditText) edit.findViewById(R.id.pharmacy_name)).setText("C drug");
        edit.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
        int newKey = shadowOf(edit).getResultIntent().getIntExtra("pkey", -1);
        // Reading with false and the returned key gives C drug first, so that key belongs to the
        // new row.
        assertEquals("C drug", Database.pharmacyTable.queryPharmacies(false, newKey, null).get(0).getPharmacyName());
        // When handed the edit screen's result, the list finishes and forwards the same key.
        shadowOf(list).receiveResult(add, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        assertTrue(list.isFinishing());
        assertEquals(newKey, shadowOf(list).getResultIntent().getIntExtra("pkey", -1));
    }

    /** Types into the latest field dialog's boxes in order and presses OK. */
    private static void fillDialog(String... texts) {
        // The dialog's custom view is either one EditText or a group of them. Text i goes to child
        // i, so the texts must follow the order of the boxes.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        View custom = ((ViewGroup) dialog.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0);
        for (int i = 0; i < texts.length; i++) {
            ((EditText) (custom instanceof EditText ? custom : ((ViewGroup) custom).getChildAt(i))).setText(texts[i]);
        }
        // OK is pressed and the main looper run, so the dialog's handler has copied the values to
        // the screen before the caller checks them.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<Pharmacy> pharmacies() {
        return Database.pharmacyTable.queryPharmacies(true, 0, null);
    }

    private static int insert(String name) {
        Pharmacy pharmacy = new Pharmacy();
        pharmacy.setPharmacyName(name);
        // Returns the new row's key, which the pick checks compare against.
        return Database.pharmacyTable.insert(pharmacy);
    }
}
