/*
 * Wraps a Drive client so each remote call runs as a Task on one single-thread executor. Requests
 * from one instance therefore run one at a time, in the order they were submitted. Any exception
 * thrown inside a callable fails its Task, and callers react through success and failure
 * listeners. Alongside the folder, upload, update, download, delete, list and metadata calls used
 * by the backup code, there are plain-text helpers and a Storage Access Framework picker.
 */
package backuprestore;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import androidx.core.util.Pair;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.api.client.http.ByteArrayContent;
import com.google.api.client.http.FileContent;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Collections;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class DriveServiceHelper {
    /**
     * A single thread keeps requests in order: a slow upload holds back every listing and download
     * queued after it.
     */
    private  final Executor mExecutor = Executors.newSingleThreadExecutor();
    private final Drive mDriveService;

    /**
     * Package-private, so only classes in backuprestore can build a helper.
     */
    DriveServiceHelper(Drive mDriveService) {
        this.mDriveService = mDriveService;
    }

    /**
     * Creates a text file in the user's Root folder and returns its file ID.
     */
    public Task<String> createFile() {
        // Creates an empty plain-text file named "Untitled file" in the root folder and returns
        // its new Drive ID.
        return Tasks.call(mExecutor, () -> {
            File metadata = new File()
                    .setParents(Collections.singletonList("root"))
                    .setMimeType("text/plain")
                    .setName("Untitled file");

            File googleFile = mDriveService.files().create(metadata).execute();
            if (googleFile == null) {
                throw new IOException("Null result when requesting file creation.");
            }

            return googleFile.getId();
        });
    }

    /**
     * parentFolder is a folder ID or the "root" alias; the returned ID is what later calls use as
     * a parent.
     */
    public Task<String> createFolder(String folderName, String parentFolder) {
        return Tasks.call(mExecutor, () -> {
            File metadata = new File()
                    .setParents(Collections.singletonList(parentFolder))
                    .setMimeType("application/vnd.google-apps.folder")
                    .setName(folderName);

            File googleFile = mDriveService.files().create(metadata).execute();
            if (googleFile == null) {
                throw new IOException("Null result when requesting file creation.");
            }

            return googleFile.getId();
        });
    }

    /**
     * Buffers the whole file body in memory. A failure is rethrown as a new IOException whose
     * message carries only the file ID.
     */
    public Task<ByteArrayOutputStream> downLoadFile(String fileId) {
        return Tasks.call(mExecutor, () -> {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            try {
                mDriveService.files().get(fileId)
                        .executeMediaAndDownloadTo(outputStream);
            } catch (IOException e) {
                throw new IOException("File download failed for: " + fileId);
            }
            return outputStream;
        });
    }

    /**
     * The Drive files.delete call removes the file permanently instead of moving it to trash.
     */
    public Task<Void> deleteFile(String fileId) {
        return Tasks.call(mExecutor, () -> {
            try {
                mDriveService.files().delete(fileId).execute();
            } catch (IOException e) {
                throw new IOException(e);
            }
            return null;
        });
    }

    /**
     * Updates the file identified by {@code fileId} with the name {@code newFileName} and the
     * contents of the local file {@code subFolder}/{@code newFileName}.
     */
    public Task<Void> updateDriveFile(String fileId, String subFolder, String newFileName,
                                      String mimeType) {
        // Resets the name and mime type on every call and sends new content. The parents are left
        // unchanged, so the file stays in its folder.
        return Tasks.call(mExecutor, () -> {
            // FileNotFoundException is caught before IOException because it is a subclass; in the
            // other order its clause could never run.
            try {
                File fileMetadata = new File();
                fileMetadata.setName(newFileName);
                fileMetadata.setMimeType(mimeType);
                String myFile = subFolder + "/" + newFileName;

                java.io.File filePath = new java.io.File(myFile);
                FileContent mediaContent = new FileContent(mimeType, filePath);

                File file = mDriveService.files().update(fileId, fileMetadata, mediaContent).execute();
            } catch (FileNotFoundException e) {
                throw new FileNotFoundException("File update failed for File Not Found: " + newFileName + " " +
                        e.toString());

            } catch (IOException e) {
                throw new IOException("File update failed for: " + newFileName + " " +
                        "failed " + e.toString());
            }
            return null;
        });
    }

    public Task<Void> uploadDriveFile(String parentFolder, String subFolder,
                                      String newFileName, String mimeType) {
        // Always creates a new Drive file, so uploading the same name twice leaves two files with
        // that name; the response is limited to id and parents.
        return Tasks.call(mExecutor, () -> {
            File fileMetadata = new File();
            fileMetadata.setName(newFileName);
            fileMetadata.setParents(Collections.singletonList(parentFolder));
            String myFile = subFolder + "/" + newFileName;
            java.io.File filePath = new java.io.File(myFile);
            FileContent mediaContent = new FileContent(mimeType, filePath);
            try {
                File file = mDriveService.files().create(fileMetadata, mediaContent)
                        .setFields("id, parents")
                        .execute();
            } catch (IOException e) {
                throw new IOException("File upload failed for: " + newFileName +
                        " failed");
            }
            return null;
        });
    }


    /**
     * Returns an {@link Intent} for opening the Storage Access Framework file picker.
     */
    public Intent createFilePickerIntent() {
        // The picker offers only documents the provider reports as openable plain text.
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("text/plain");

        return intent;
    }

    /**
     * Opens the file at the {@code uri} returned by a Storage Access Framework {@link Intent}
     * created by {@link #createFilePickerIntent()} using the given {@code contentResolver}.
     */
    public Task<Pair<String, String>> openFileUsingStorageAccessFramework(
            ContentResolver contentResolver, Uri uri) {
        // Reads the display name first; an empty or null cursor fails the Task before any content
        // is opened.
        return Tasks.call(mExecutor, () -> {
            // Retrieve the document's display name from its metadata.
            String name;
            try (Cursor cursor = contentResolver.query(uri, null, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                    name = cursor.getString(nameIndex);
                } else {
                    throw new IOException("Empty cursor returned for file.");
                }
            }
            try (InputStream is = contentResolver.openInputStream(uri);
                 BufferedReader reader = new BufferedReader(new InputStreamReader(is))) {
                StringBuilder stringBuilder = new StringBuilder();
                char[] buffer = new char[8192];
                int count;
                // Read in blocks, so line breaks are kept as they are in the document.
                while ((count = reader.read(buffer)) != -1) {
                    stringBuilder.append(buffer, 0, count);
                }
                String content = stringBuilder.toString();
                return Pair.create(name, content);
            }
        });
    }

    /**
     * Opens the file identified by {@code fileId} and returns a {@link Pair} of its name and
     * contents.
     */
    public Task<Pair<String, String>> readFile(String fileId) {
        // Uses two requests: one for metadata to get the name, one for the media content; line
        // breaks are kept the same way as above.
        return Tasks.call(mExecutor, () -> {
            // Retrieve the metadata as a File object.
            String name = mDriveService.files().get(fileId).execute().getName();

            try (InputStream is = mDriveService.files().get(fileId).executeMediaAsInputStream();
                 BufferedReader reader = new BufferedReader(new InputStreamReader(is))) {
                StringBuilder stringBuilder = new StringBuilder();
                char[] buffer = new char[8192];
                int count;
                while ((count = reader.read(buffer)) != -1) {
                    stringBuilder.append(buffer, 0, count);
                }
                String contents = stringBuilder.toString();

                return Pair.create(name, contents);
            }
        });
    }

    /**
     * Updates the file identified by {@code fileId} with the given {@code name} and {@code
     * content}.
     */
    public Task<Void> saveFile(String fileId, String name, String content) {
        // Replaces both the name and the whole content of the file with plain text in one update
        // request.
        return Tasks.call(mExecutor, () -> {
            // Create a File containing any metadata changes.
            File metadata = new File().setName(name);

            // Convert content to an AbstractInputStreamContent instance.
            ByteArrayContent contentStream = ByteArrayContent.fromString("text/plain", content);

            // Update the metadata and contents.
            mDriveService.files().update(fileId, metadata, contentStream).execute();
            return null;
        });
    }

    /**
     * Returns a {@link FileList} containing all the visible files in the user's My Drive.
     */
    public Task<FileList> queryFiles() {
        // List requests with every field, in the "drive" space, following each page token and
        // gathering every page's files into the first answer. Entries can include trashed files,
        // which is why callers check getTrashed.
        return Tasks.call(mExecutor, () -> {
            FileList fileList = mDriveService.files().list().setSpaces("drive").setFields("*").execute();
            for (String token = fileList.getNextPageToken(); token != null; ) {
                FileList page = mDriveService.files().list().setSpaces("drive").setFields("*").setPageToken(token).execute();
                fileList.getFiles().addAll(page.getFiles());
                token = page.getNextPageToken();
            }
            return fileList;
        });
    }
    /**
     * Returns every metadata field of one file; logFileDetails reads its name and mime type.
     */
    public Task<File> queryFileMeta(String fileId){
        return Tasks.call(mExecutor,()->
                mDriveService.files().get(fileId).setFields("*").execute());

    }
    /**
     * Returns the same client instance; calls made through it do not go through the executor.
     */
    public Drive getService(){
        return this.mDriveService;
    }

}
