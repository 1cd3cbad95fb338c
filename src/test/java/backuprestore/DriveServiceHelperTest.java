/*
 * Checks a DriveServiceHelper round trip against a local DriveServer: it creates a file, saves a
 * name and text into it, then reads both back unchanged.
 */
package backuprestore;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.core.util.Pair;

import com.google.android.gms.tasks.Task;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.drive.Drive;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.drive.DriveServer;

@RunWith(RobolectricTestRunner.class)
public class DriveServiceHelperTest {

    /**
     * Polls until the task completes, idling the main looper between checks so work posted there
     * can run. getResult throws if the task failed, which fails the test.
     */
    private static <T> T await(Task<T> task) throws InterruptedException {
        while (!task.isComplete()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return task.getResult();
    }

    // A text file's line breaks are kept when it is saved to Drive and read back.
    @Test
    public void textFileKeepsItsLineBreaks() throws Exception {
        DriveServer server = new DriveServer(null);
        server.start(0);
        try {
            // The Drive client sends its requests to the local server's root URL, with no request
            // initializer.
            DriveServiceHelper helper = new DriveServiceHelper(new Drive.Builder(new NetHttpTransport(),
                    GsonFactory.getDefaultInstance(), null).setRootUrl(server.getRootUrl()).build());
            String id = await(helper.createFile());
            await(helper.saveFile(id, "notes.txt", "first line\nsecond line\n"));

            Pair<String, String> read = await(helper.readFile(id));

            assertEquals("notes.txt", read.first);
            assertEquals("first line\nsecond line\n", read.second);
        } finally {
            // Stopping the server in finally frees it even when an assertion fails.
            server.stop();
        }
    }
}
