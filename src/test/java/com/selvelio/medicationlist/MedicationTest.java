/*
 * Drives the medication screens end to end against the app's database. Rows for a family member,
 * physician and pharmacy are inserted straight into the tables. Each screen is then built from the
 * intent the previous one started, and every save, edit, send and delete is checked by reading the
 * medication table back. The test plays each picker itself: it taps a row and feeds the picker's
 * result intent to the edit screen. The second test writes a real PNG and checks that the image
 * screen shows it, or alerts and closes when the file is missing.
 */
package com.selvelio.medicationlist;

import static com.selvelio.medicationlist.Screens.confirm;
import static com.selvelio.medicationlist.Screens.family;
import static com.selvelio.medicationlist.Screens.text;
import static com.selvelio.medicationlist.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import data.Database;
import data.DatabaseAdapter;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import javax.imageio.ImageIO;

import model.FamilyMember;
import model.Medication;
import model.Pharmacy;
import model.Physician;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MedicationTest {

    /**
     * Each test starts by opening the database through the adapter and clearing the FileProvider
     * cache, so sends write under this test's own files folder.
     */
    @Before
    public void openDatabase() throws Exception {
        new DatabaseAdapter(RuntimeEnvironment.getApplication()).open();
        SentFiles.clearFileProviderCache();
    }

    /**
     * Add (refused first without a name) a medication for the listed family member with a
     * physician and a pharmacy picked from their lists, then list, edit, send and delete it.
     */
    @Test
    public void medication() throws Exception {
        FamilyMember member = new FamilyMember();
        member.setFirstName("Ann");
        member.setLastName("Lee");
        // The keys returned by insert are kept so they can be compared with the foreign keys on
        // the saved medication.
        int ann = Database.familyTable.insert(member);
        Physician doctor = new Physician();
        doctor.setFirstName("Bob");
        doctor.setLastName("Stone");
        int bob = Database.physicianTable.insert(doctor);
        Pharmacy store = new Pharmacy();
        store.setPharmacyName("Main pharmacy");
        int main = Database.pharmacyTable.insert(store);

        MedicationListActivity list = Robolectric.buildActivity(MedicationListActivity.class,
                family(ann, "Ann Lee")).setup().get();
        // The add menu's started intent is read back rather than followed, and it carries mode 0.
        list.onOptionsItemSelected(new RoboMenuItem(R.id.action_add));
        Intent add = shadowOf(list).getNextStartedActivity();
        assertEquals(0, add.getIntExtra("mode", -1));
        // Built from that very intent, so the family member extras given to the list reach the
        // edit screen and show as its name.
        MedicationMangementActivity edit = Robolectric.buildActivity(MedicationMangementActivity.class, add).setup().get();
        assertEquals("Ann Lee", text(edit, R.id.med_family_member_name));
        // Saving before a name is typed must show a dialog, keep the screen open and write no row.
        edit.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(!edit.isFinishing() && medications().isEmpty());

        // The button starts the picker in mode 3. Tapping row 0, the only physician, sets the
        // picker's result, and receiveResult delivers it to the edit screen as the app would on
        // return.
        edit.findViewById(R.id.med_physician_button).performClick();
        Intent pick = shadowOf(edit).getNextStartedActivity();
        assertEquals(3, pick.getIntExtra("mode", -1));
        PhysicianListActivity doctors = Robolectric.buildActivity(PhysicianListActivity.class, pick).setup().get();
        ((ListView) doctors.findViewById(R.id.physician_listview)).performItemClick(null, 0, 0);
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, shadowOf(doctors).getResultIntent());
        assertEquals("Bob Stone", text(edit, R.id.med_physician_name));

        edit.findViewById(R.id.med_pharmacy_button).performClick();
        pick = shadowOf(edit).getNextStartedActivity();
        assertEquals(3, pick.getIntExtra("mode", -1));
        PharmacyListActivity pharmacies = Robolectric.buildActivity(PharmacyListActivity.class, pick).setup().get();
        ((ListView) pharmacies.findViewById(R.id.pharmacy_listview)).performItemClick(null, 0, 0);
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, shadowOf(pharmacies).getResultIntent());
        assertEquals("Main pharmacy", text(edit, R.id.med_pharmacy_name));

        type(edit, R.id.med_name, "Lisinopril");
        type(edit, R.id.med_strength, "10 mg");
        type(edit, R.id.med_quantity, "30");
        type(edit, R.id.med_instructions, "Once a day");
        // With a name and both picks set, the save goes through. The row holds the keys ann, bob
        // and main, and also the pharmacy's name as text.
        edit.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
        assertTrue(edit.isFinishing());
        Medication saved = medications().get(0);
        assertEquals(ann, saved.getFamilyMemberPid());
        assertEquals(bob, saved.getPhysicianPid());
        assertEquals(main, saved.getFkeyPharmacy());
        assertEquals("Main pharmacy", saved.getPharmacy());

        // Another family member's list does not show it.
        MedicationListActivity other = Robolectric.buildActivity(MedicationListActivity.class,
                family(ann + 1, "Cy")).setup().get();
        assertEquals(0, ((ListView) other.findViewById(R.id.medication_listview)).getAdapter().getCount());

        // A fresh list screen loads the saved row. getView with no recycled view builds the row,
        // whose title joins name and strength with one space.
        list = Robolectric.buildActivity(MedicationListActivity.class, family(ann, "Ann Lee")).setup().get();
        ListView listView = list.findViewById(R.id.medication_listview);
        assertEquals(1, listView.getAdapter().getCount());
        TextView row = listView.getAdapter().getView(0, null, listView).findViewById(R.id.medication_list_name);
        assertEquals("Lisinopril 10 mg", row.getText().toString());
        // Tapping row 0 starts editing in mode 1. This intent is kept and used again to reopen the
        // same medication for the delete.
        listView.performItemClick(null, 0, 0);
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(1, open.getIntExtra("mode", -1));

        // Changing the strength and saving updates the existing row instead of adding one, so the
        // count stays 1.
        edit = Robolectric.buildActivity(MedicationMangementActivity.class, open).setup().get();
        assertEquals("Bob Stone", text(edit, R.id.med_physician_name));
        type(edit, R.id.med_strength, "20 mg");
        edit.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
        assertEquals(1, medications().size());
        assertEquals("20 mg", medications().get(0).getStrength());

        // Built without family extras. The send menu starts a chooser and writes medList.txt,
        // which SentFiles reads back line by line.
        list = Robolectric.buildActivity(MedicationListActivity.class).setup().get();
        list.onOptionsItemSelected(new RoboMenuItem(R.id.action_send_list));
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(list).getNextStartedActivity().getAction());
        List<String> lines = SentFiles.sentLines(list, "medList.txt");
        // Values are upper-cased in the file, the new 20 mg strength is there, and the empty brand
        // leaves two spaces after its label.
        assertTrue(lines.contains("Brand:  Generic: LISINOPRIL Strength: 20 MG Qty: 30"));
        assertTrue(lines.contains("Family Member: ANN LEE Physician: BOB STONE"));

        // Delete asks first. confirm taps the positive button and runs the main looper, so the
        // delete and finish happen before the checks.
        edit = Robolectric.buildActivity(MedicationMangementActivity.class, open).setup().get();
        edit.onOptionsItemSelected(new RoboMenuItem(R.id.action_delete));
        confirm();
        assertTrue(edit.isFinishing());
        assertTrue(medications().isEmpty());
    }

    /** A picture path opens in ImageDisplayActivity; a missing file shows its alert. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void images() throws Exception {
        File png = File.createTempFile("pill", ".png");
        // A blank 3 by 2 image: the width 3 seen later proves this file was decoded and shown.
        ImageIO.write(new BufferedImage(3, 2, BufferedImage.TYPE_INT_ARGB), "png", png);
        MedicationMangementActivity edit = Robolectric.buildActivity(MedicationMangementActivity.class,
                new Intent().putExtra("mode", 0)).setup().get();
        type(edit, R.id.med_image_path, png.getPath());
        // Appending .missing points the label path at a file that does not exist.
        type(edit, R.id.med_label_image_path, png.getPath() + ".missing");

        edit.findViewById(R.id.med_image_button).performClick();
        Intent show = shadowOf(edit).getNextStartedActivity();
        assertEquals(ImageDisplayActivity.class.getName(), show.getComponent().getClassName());
        ImageDisplayActivity image = Robolectric.buildActivity(ImageDisplayActivity.class, show).setup().get();
        BitmapDrawable drawable = (BitmapDrawable) ((ImageView) image.findViewById(R.id.image_display_image)).getDrawable();
        assertEquals(3, drawable.getBitmap().getWidth());

        edit.findViewById(R.id.med_label_image_button).performClick();
        // Given the missing path, the image screen shows an alert with this message and finishes
        // instead of showing a picture.
        image = Robolectric.buildActivity(ImageDisplayActivity.class, shadowOf(edit).getNextStartedActivity()).setup().get();
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Image file does not exist.", message.getText().toString());
        assertTrue(image.isFinishing());
    }

    /**
     * Reads the saved medications afresh on each call, so each check sees the table as it stands
     * at that step.
     */
    private static List<Medication> medications() {
        return Database.medTable.queryMedications(true, 0, null);
    }
}
