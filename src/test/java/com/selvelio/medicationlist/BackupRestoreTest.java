/*
 * Drives BackupRestoreActivity against a local DriveServer. setUp opens the database and points
 * the activity's static driveRootUrl at the server; tearDown stops the server and clears that URL
 * and any sign-in failure, so no test inherits another's state. Each test builds the activity,
 * runs the main looper until Drive work shows up, then checks the server's entries, the database
 * and the picture file. The tests cover a full backup followed by a restore, a repeated database
 * backup, folder lookup when the Drive holds many files, and a failed sign-in.
 */
package com.selvelio.medicationlist;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.drive.Drive;

import data.Database;
import data.DatabaseAdapter;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;

import model.Pharmacy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.drive.DriveServer;
import stubs.signin.SignInStandIn;

@RunWith(RobolectricTestRunner.class)
public class BackupRestoreTest {

    /**
     * Content written to the picture file; the restore is checked by comparing the file against
     * these bytes one by one.
     */
    private static final byte[] PICTURE = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3};

    private DriveServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        new DatabaseAdapter(app).open();
        server = new DriveServer(null);
        server.start(0);
        // Set before any activity is built, so the activity's Drive requests reach this server.
        BackupRestoreActivity.driveRootUrl = server.getRootUrl();
    }

    @After
    public void tearDown() {
        server.stop();
        BackupRestoreActivity.driveRootUrl = null;
        // Clears the failure set by failedSignInShowsTheFailure so later tests sign in normally.
        SignInStandIn.failWith(null);
    }

    // The service's Drive requests run on its own thread and answer on the main looper: keep
    // running the main looper until the condition holds.
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // A 30-second deadline makes Drive work that never finishes fail the test instead of
        // hanging it.
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * Returns a set of names, so duplicates collapse: callers can test whether a name is present
     * but not how many times. Count checks use server.list().size().
     */
    private Set<String> namesOnDrive() {
        Set<String> names = new HashSet<>();
        for (DriveServer.Entry entry : server.list()) {
            names.add(entry.name);
        }
        return names;
    }

    private String idOnDrive(String name) {
        for (DriveServer.Entry entry : server.list()) {
            if (entry.name.equals(name)) {
                return entry.id;
            }
        }
        return null;
    }

    /**
     * Gives null for a missing or unreadable file, so Arrays.equals against it is false and
     * waitFor keeps waiting instead of throwing.
     */
    private static byte[] read(File file) {
        try {
            return Files.readAllBytes(file.toPath());
        } catch (Exception e) {
            return null;
        }
    }

    @Test
    public void backupChangeRestoreBringsBackRecordAndPicture() throws Exception {
        Pharmacy pharmacy = new Pharmacy();
        pharmacy.setPharmacyName("Corner Pharmacy");
        int pkey = Database.pharmacyTable.insert(pharmacy);
        File pictures = new File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                BackupRestoreActivity.PICTURE_FOLDER);
        pictures.mkdirs();
        File picture = new File(pictures, "pill.jpg");
        Files.write(picture.toPath(), PICTURE);

        BackupRestoreActivity activity =
                Robolectric.buildActivity(BackupRestoreActivity.class).setup().get();
        // Waits until opening the activity has made the MedList, Pictures and Database folders on
        // the server, before the backup button is used.
        waitFor(() -> namesOnDrive().containsAll(Arrays.asList("MedList", "Pictures", "Database")));
        assertTrue(activity.findViewById(R.id.backup_full).isEnabled());

        activity.findViewById(R.id.backup_full).performClick();
        waitFor(() -> namesOnDrive().containsAll(Arrays.asList("medicationList.db", "pill.jpg")));
        System.out.println("on Drive: " + namesOnDrive());

        // Deleting the row and overwriting the picture with other bytes means only the restore can
        // make the checks below pass.
        Database.pharmacyTable.delete(pkey);
        Files.write(picture.toPath(), new byte[]{9, 9});
        assertTrue(Database.pharmacyTable.queryPharmacies(false, pkey, null).isEmpty());

        activity.findViewById(R.id.restore_full).performClick();
        // Waits until the picture holds PICTURE again; the pharmacy row is then expected back
        // under its old key.
        waitFor(() -> Arrays.equals(PICTURE, read(picture)));

        assertEquals("Corner Pharmacy",
                Database.pharmacyTable.queryPharmacies(false, pkey, null).get(0).getPharmacyName());
        assertArrayEquals(PICTURE, read(picture));
    }

    // A second backup of a file already on Drive replaces its content there instead of adding a
    // second copy.
    @Test
    public void secondBackupUpdatesTheDriveCopy() throws Exception {
        BackupRestoreActivity activity =
                Robolectric.buildActivity(BackupRestoreActivity.class).setup().get();
        waitFor(() -> namesOnDrive().contains("Database"));
        activity.findViewById(R.id.backup_database).performClick();
        waitFor(() -> namesOnDrive().contains("medicationList.db"));
        String id = idOnDrive("medicationList.db");
        byte[] first = server.content(id);

        Pharmacy pharmacy = new Pharmacy();
        pharmacy.setPharmacyName("Second Street Pharmacy");
        Database.pharmacyTable.insert(pharmacy);
        File db = new File(Database.getDatabase().getPath());
        activity.findViewById(R.id.backup_database).performClick();
        // Waits until the stored copy differs from the first backup, a change expected from the
        // newly inserted pharmacy row.
        waitFor(() -> !Arrays.equals(first, server.content(id)));

        assertArrayEquals(read(db), server.content(id));
        // The 4 entries are the three folders plus one medicationList.db, so the second backup
        // replaced the content under the same id rather than adding a file.
        assertEquals(4, server.list().size());
    }

    // The Drive holds more files than one list page: the folders made on the first opening are
    // found on the next one and used, not made again.
    @Test
    public void foldersAfterTheFirstListPageAreFound() throws Exception {
        Drive drive = new Drive.Builder(new NetHttpTransport(), GsonFactory.getDefaultInstance(), null)
                .setRootUrl(server.getRootUrl()).build();
        for (int i = 0; i < 100; i++) {
            drive.files().create(new com.google.api.services.drive.model.File().setName("letter" + i)).execute();
        }
        // The first opening makes the folders; the second activity below must find them among the
        // 100 earlier files.
        Robolectric.buildActivity(BackupRestoreActivity.class).setup();
        waitFor(() -> namesOnDrive().contains("Database"));

        BackupRestoreActivity activity =
                Robolectric.buildActivity(BackupRestoreActivity.class).setup().get();
        activity.findViewById(R.id.backup_database).performClick();
        waitFor(() -> namesOnDrive().contains("medicationList.db"));

        // 100 letters, 3 folders and 1 database file make 104; folders made a second time would
        // raise the count.
        assertEquals(104, server.list().size());
    }

    @Test
    public void failedSignInShowsTheFailure() {
        SignInStandIn.failWith(new Exception("no account on this machine"));

        BackupRestoreActivity activity =
                Robolectric.buildActivity(BackupRestoreActivity.class).setup().get();
        // Runs the posted sign-in result so the failure reaches the dialog and the status text.
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        String shown = ((TextView) activity.findViewById(R.id.backup_status)).getText().toString();
        assertEquals("Sign-in failed: no account on this machine", shown);
        assertFalse(activity.findViewById(R.id.backup_full).isEnabled());
        // A failed sign-in leaves the server empty: no folders are made.
        assertTrue(server.list().isEmpty());
    }
}
