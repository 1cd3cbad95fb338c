/*
 * Robolectric tests of the main menu screen. start() builds MainActivity through its whole
 * lifecycle. open() clicks a menu entry by its title and then drains the main looper, so any
 * activity start or dialog the click causes is recorded before the test checks it. The tests check
 * what each entry led to: the activity that was started, an error dialog when no family member is
 * chosen, or nothing until the backup purchase is owned. tearDown clears TestPurchases so an owned
 * purchase does not carry over into the next test.
 */
package com.selvelio.medicationlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import billing.BillingConstants;

import com.android.billingclient.api.TestPurchases;

import data.Database;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @After
    public void tearDown() {
        // Purchases registered through TestPurchases.own stay until cleared, so without this step
        // the backup test would leak its purchase into later tests.
        TestPurchases.clear();
    }

    /**
     * Package-private so that SurrogateTest can reuse it to reach screens through the main menu.
     */
    static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * The adapter items are compared to the title with equals, so only an item equal to the exact
     * string matches. An unknown title throws AssertionError instead of silently doing nothing.
     */
    static void open(MainActivity main, String title) {
        ListView list = main.findViewById(R.id.main_listview);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (title.equals(list.getAdapter().getItem(i))) {
                list.performItemClick(list.getChildAt(i), i, i);
                // Runs the work the click posted to the main looper, so getNextStartedActivity or
                // getLatestDialog sees its outcome.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no entry " + title);
    }

    @Test
    public void startOpensDatabaseAndListsScreens() {
        MainActivity main = start();
        assertNotNull(Database.familyTable);
        open(main, "Pharmacies");
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(PharmacyListActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void familyScreenWithoutFamilyMemberShowsError() {
        MainActivity main = start();
        open(main, "Vital signs");
        assertNull(shadowOf(main).getNextStartedActivity());
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(main.getString(R.string.select_family), message.getText().toString());
    }

    @Test
    public void backupOpensOnlyWhenPurchased() throws Exception {
        MainActivity main = start();
        open(main, "Backup and restore");
        // Before the purchase is owned, the click starts no activity.
        assertNull(shadowOf(main).getNextStartedActivity());

        TestPurchases.own(BillingConstants.SKU_ID_BACKUP);
        // A fresh activity is built after own(), and isBackupPurchased is checked before the
        // click; the earlier instance is simply dropped.
        main = start();
        assertTrue(main.isBackupPurchased());
        open(main, "Backup and restore");
        assertEquals(BackupRestoreActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void startUpMessageShowsItsText() {
        StartUpActivity activity = Robolectric.buildActivity(StartUpActivity.class).setup().get();
        TextView text = activity.findViewById(R.id.startup_text);
        // Checks only that some text is shown, not what it says.
        assertTrue(text.getText().length() > 0);
    }
}
