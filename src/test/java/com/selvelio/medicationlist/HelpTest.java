/*
 * Robolectric test that opens the help screen and checks how its text starts, then taps the backup
 * line and follows the started intent to the backup help screen to check that text too.
 */
package com.selvelio.medicationlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpTest {

    /** Help shows its text; the backup line opens the backup help, which shows the backup text. */
    @Test
    public void helpOpensBackupHelp() {
        // setup() builds the screen through resume, so its views already hold their text.
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        assertTrue(text(help.findViewById(R.id.help_text)).startsWith("Medication List keeps"));
        help.findViewById(R.id.backup_text).performClick();
        // The tap must start an intent naming HelpBackupActivity, which is then built from that
        // same intent.
        Intent backup = shadowOf(help).getNextStartedActivity();
        assertEquals(HelpBackupActivity.class.getName(), backup.getComponent().getClassName());
        HelpBackupActivity backupHelp = Robolectric.buildActivity(HelpBackupActivity.class, backup).setup().get();
        assertTrue(text(backupHelp.findViewById(R.id.help_backup)).startsWith("Backup and Restore"));
    }

    /**
     * Returns a text view's content as a plain String so startsWith can check it.
     */
    private static String text(TextView view) {
        return view.getText().toString();
    }
}
