/*
 * Reads a raw resource fully into a String.
 */
package utility;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class FileUtil {

    /**
     * Reads a res/raw text file as UTF-8; a read failure gives "".
     */
    public static String getRawTxtContent(Context context, int rawResId) {
        // try-with-resources closes the stream on both the success path and the IOException path.
        try (InputStream in = context.getResources().openRawResource(rawResId)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // Decoding only after all chunks are copied keeps a UTF-8 character that is split
            // across two 4096-byte reads intact.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }
}
