/*
 * Copies a local SQLite database directory and a local pictures directory to Drive, and restores
 * them back. On Drive they sit under a top folder with Pictures and Database subfolders. Almost
 * every operation starts with a fresh listing from queryFiles(), matches entries by name, mime
 * type and trashed flag in the success callback, then passes the match to a DriveServiceHelper
 * call. setDatabasePath and setMediaPath must run before any backup or restore, because those
 * methods read the databasePath and imagePath fields. Outcomes are only logged, and the list
 * methods start one independent query per file.
 */
package backuprestore;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import model.FileDetail;

import utility.MyLog;
import utility.StringUtil;

public class BackupRestoreService {

    public static final String DATABASE_MIMETYPE = "application/x-sqlite3";
    public static final String IMAGE_MIMETYPE = "image/jpeg";
    /**
     * Drive's folder mime type; getFolderId, getFileId and downloadFolderContents use it to tell
     * folders apart from ordinary files with the same name.
     */
    public static final String FOLDER_MIMETYPE = "application/vnd.google-apps.folder";
    private static final String TAG = "BackupRestoreService";
    /**
     * createDriveStructure always creates this name, while verifyStructureExist searches for
     * whatever name it is given.
     */
    public static final String DRIVE_FOLDER = "MedList";
    public static final String DRIVE_IMAGE_FOLDER = "Pictures";
    public static final String DRIVE_DATABASE_FOLDER = "Database";
    /**
     * Filled only by logFileDetails, asynchronously, and never cleared here, so repeated calls for
     * the same file add repeated entries.
     */
    private  ArrayList<FileDetail> fileDetails;
    private DriveServiceHelper mDriveServiceHelper;
    /**
     * Null until setDatabasePath runs; the database backup and restore methods pass it on
     * unchecked.
     */
    private String databasePath;
    /**
     * Null until setMediaPath succeeds; a failed or null-name call leaves the previous value in
     * place.
     */
    private String imagePath;

    public BackupRestoreService(Drive mDriveService) {
        mDriveServiceHelper = new DriveServiceHelper(mDriveService);
        fileDetails = new ArrayList<>();
    }

    /**
     * Keeps the directory part of the open database's file path, e.g. "/a/databases/x.db" becomes
     * "/a/databases". A path with no "/" makes lastIndexOf return -1, and substring then throws.
     */
    public String setDatabasePath(SQLiteDatabase db) {
        String dbPath = db.getPath();
        databasePath = dbPath.substring(0,dbPath.lastIndexOf("/"));
        return databasePath;

    }

    /**
     * mkdir creates only the last path segment, so the app-specific Pictures directory must
     * already exist; the method returns null when folderName is null or the directory cannot be
     * made.
     */
    public String setMediaPath(Context context,String folderName) {
        if(folderName!=null) {
            java.io.File file = new java.io.File(context.getExternalFilesDir(
                    Environment.DIRECTORY_PICTURES), folderName);
            if(!file.exists()){
                if(!file.mkdir()) return null;
            }
            imagePath = file.getAbsolutePath();
            return file.getAbsolutePath();
        }
        return null;
    }

    /**
     * Returns the field itself, so entries that logFileDetails adds later appear in the caller's
     * list.
     */
    public ArrayList<FileDetail> getFileDetails() {
        return fileDetails;
    }

    /**
     * One listing answers all three checks. If the named top folder is missing, the whole tree is
     * built. Otherwise only the missing subfolders are added under the found folder. A subfolder
     * counts as present when a folder with that name exists anywhere in the listing, not only
     * under the top folder.
     */
    public void verifyStructureExist(String DriveFolder) {
        if (mDriveServiceHelper != null) {
            MyLog.d(TAG, "Query for folder: " + DriveFolder);
            mDriveServiceHelper.queryFiles().addOnSuccessListener(fileList -> {
                String folderId = getFolderId(DriveFolder, fileList);
                // getFolderId returns an empty string, never null, when nothing matches, so
                // isEmpty is the "not found" test.
                if (folderId.isEmpty()) {
                    createDriveStructure();
                } else {
                    String imageFolderId = getFolderId(DRIVE_IMAGE_FOLDER, fileList);
                    if (imageFolderId.isEmpty()) {
                        createFolder(DRIVE_IMAGE_FOLDER, folderId);
                    }
                    String databaseFolderId = getFolderId(DRIVE_DATABASE_FOLDER, fileList);
                    if (databaseFolderId.isEmpty()) {
                        createFolder(DRIVE_DATABASE_FOLDER, folderId);
                    }
                }
            }).addOnFailureListener(exception ->
                    MyLog.e(TAG, "Query for files failed", exception));
        }
    }

    public void createDriveStructure() {
        if (mDriveServiceHelper != null) {
            MyLog.d(TAG, "createDriveStructure()");
            // The subfolders are created in the success callback because they need the new top
            // folder's ID as their parent.
            mDriveServiceHelper.createFolder(DRIVE_FOLDER, "root")
                    .addOnSuccessListener(folderId -> {
                                createFolder(DRIVE_IMAGE_FOLDER, folderId);
                                createFolder(DRIVE_DATABASE_FOLDER, folderId);
                            }
                    ).addOnFailureListener(exception ->
                    MyLog.d(TAG, "Couldn't create Drive structure"));
        }
    }

    /**
     * Each name gets its own listing and update. A name with no non-trashed Drive copy is left
     * alone, because nothing here uploads new files.
     */
    public void updateListToDrive(String folderName, ArrayList<String> request,
                                  String mimeType) {
        if (mDriveServiceHelper != null) {
            MyLog.d(TAG, "updateListToDrive()");
            for (String file : request
            ) {
                updateFileOnDrive(folderName, file, mimeType);
            }
        }
    }

    public void updateFileOnDrive(String folderName, String mFileName,
                                  String mimeType) {
        if (mDriveServiceHelper != null) {
            MyLog.d(TAG, "updateFileOnDrive(): " + mFileName);
            // The match is by name alone, across every folder. The new content is read from the
            // local file folderName/mFileName.
            mDriveServiceHelper.queryFiles().addOnSuccessListener(fileList -> {
                        // Every non-trashed file with a matching name gets updated
                        for (File file : fileList.getFiles()
                        ) {
                            if (file.getName().equals(mFileName)) {
                                if (file.getTrashed() == false) {
                                    update(file.getId(), folderName, mFileName, mimeType);
                                }
                            }
                        }
                    }
            ).addOnFailureListener(exception ->
                    MyLog.d(TAG, "updateFileOnDrive() failed: " + mFileName));
        }
    }

    public void uploadListToDrive(String folderName, String subFolder, ArrayList<String> request,
                                   String mimeType){
        MyLog.d(TAG,"uploadListToDrive");
        // The log line runs once the request is queued, not once the upload finishes.
        for (int i =0 ; i < request.size();i++){
            uploadToDrive(folderName,subFolder,request.get(i),mimeType);
            MyLog.d(TAG, "uploadListToDrive() request: " +
                    subFolder + "/" + request.get(i));
        }
    }
    public void downloadListFromDrive(String folderName, ArrayList<String> request) {
        MyLog.d(TAG, "downloadListFromDrive()");
        for (int i = 0; i < request.size(); i++) {
            MyLog.d(TAG, "downloadListFromDrive() request:" + request.get(i));
            downloadFromDrive(folderName, request.get(i));
        }
    }
    /**
     * Each name becomes a separate listing and delete request, run in the order of the list.
     */
    public void deleteListOnDrive(ArrayList<String> request) {
        if (mDriveServiceHelper != null) {
            MyLog.d(TAG, "deleteListOnDrive()");
            for (int i = 0; i < request.size(); i++) {
                deleteFileFolder(request.get(i));
                MyLog.d(TAG, "deleteListOnDrive() Request: " + request.get(i));

            }
        }
    }

    public void deleteFileFolder(String request) {
        if (mDriveServiceHelper != null) {
            MyLog.d(TAG, "Delete file: " + request);
            mDriveServiceHelper.queryFiles().addOnSuccessListener(fileList -> {
                        delete(request, fileList);
                    }
            ).addOnFailureListener(exception ->
                    MyLog.d(TAG, "delete of " + request + " failed"));
        }
    }

    /**
     * Only the first entry with a matching name is deleted, whether it is a file, a folder, or
     * already trashed.
     */
    public void delete(String request, FileList fileList) {
        if (mDriveServiceHelper != null) {
            MyLog.d(TAG, "delete() " + request);
            String fileId = null;
            for (File file : fileList.getFiles()
            ) {
                if (file.getName().equals(request)) {
                    fileId = file.getId();
                    break;
                }
            }
            // fileId stays null when no entry matches, and the delete is only issued when
            // StringUtil accepts the ID.
            if (StringUtil.isNotNullEmptyBlank(fileId)) {
                mDriveServiceHelper.deleteFile(fileId)
                        .addOnSuccessListener(nul ->
                                MyLog.d(TAG, "delete() file: " + request + " deleted"))
                        .addOnFailureListener(exception ->
                                MyLog.d(TAG, "delete()failed")
                        );
            }
        }
    }

    /**
     * A non-trashed, non-folder file with the same name anywhere on Drive is updated in place.
     * Otherwise a new file is created inside the first non-trashed folder named folderName. If
     * neither is found, nothing happens. subFolder is the local directory the content is read
     * from.
     */
    public void uploadToDrive(String folderName, String subFolder, String mFileName,
                              String mimeType) {
        if (mDriveServiceHelper != null) {
            MyLog.d(TAG, "uploadToDrive()");
            mDriveServiceHelper.queryFiles().addOnSuccessListener(fileList -> {
                        String folderId = getFolderId(folderName, fileList);
                        // Both lookups use the same listing, so their results are consistent with
                        // each other.
                        String fileId = getFileId(mFileName, fileList);
                        if (!fileId.isEmpty()) {
                            update(fileId, subFolder, mFileName, mimeType);
                        } else {
                            if (!folderId.isEmpty()) {
                                upload(folderId, subFolder, mFileName, mimeType);
                            }
                        }
                    }
            ).addOnFailureListener(exception ->
                    MyLog.d(TAG, "Fail query")
            );

        }
    }

    /**
     * Downloads the first non-trashed Drive entry named mFileName into the local directory
     * subFolder, overwriting any local file with that name.
     */
    public void downloadFromDrive(String subFolder, String mFileName) {
        if (mDriveServiceHelper != null) {
            MyLog.d(TAG, "downloadFromDrive() " + mFileName + " path " + subFolder);
            mDriveServiceHelper.queryFiles().addOnSuccessListener(fileList -> {
                        String fileId = null;
                        for (File file : fileList.getFiles()
                        ) {
                            MyLog.d(TAG, "file: " + file.getName() + " name to match: " + mFileName);
                            if (file.getName().equals(mFileName)) {
                                if (file.getTrashed() == false) {
                                    fileId = file.getId();
                                    MyLog.d(TAG, "Found: " + mFileName + " " + fileId);
                                    break;
                                }
                            }
                        }
                        MyLog.d(TAG, "fileId for: " + mFileName + "=" + fileId);
                        if (StringUtil.isNotNullEmptyBlank(fileId)) {
                            // The name comes from Drive. A name such as "../x" would resolve
                            // outside subFolder, so it is skipped instead of being written.
                            if (isWithinFolder(subFolder, mFileName)) {
                                downLoad(fileId, subFolder + "/" + mFileName);
                            } else {
                                MyLog.d(TAG, "download: " + mFileName + " outside " + subFolder);
                            }
                        }
                    }
            ).addOnFailureListener(exception -> {
                        MyLog.d(TAG, "download: " + mFileName + " failed");

                    }
            );
        }
    }

    /**
     * Fetches the file's full metadata, then appends a record whose filePath joins path and the
     * Drive name with "/".
     */
    public void logFileDetails(String fileId, String path) {
        if (mDriveServiceHelper != null) {
            mDriveServiceHelper.queryFileMeta(fileId).addOnSuccessListener(file -> {
                        FileDetail fileDetail = new FileDetail();
                        fileDetail.setFileId(fileId);
                        fileDetail.setPath(path);
                        fileDetail.setFilePath(path + "/" + file.getName());
                        fileDetail.setDriveFileName(file.getName());
                        fileDetail.setMimeType(file.getMimeType());
                        // Runs on the main thread inside the success listener, so additions come
                        // in completion order, not call order.
                        fileDetails.add(fileDetail);
                    }
            ).addOnFailureListener(exception ->
                    MyLog.d(TAG,
                            "queryFileMeta() failed: " + fileId)
            );
        }
    }

    /**
     * folderId is the Drive parent folder; the content is read from the local file
     * subFolder/mFileName.
     */
    public void upload(String folderId, String subFolder,
                       String mFileName, String mimeType) {
        if (mDriveServiceHelper != null) {
            MyLog.d(TAG, "upload: " + subFolder + " " + mFileName +
                    "to: " + folderId);
            mDriveServiceHelper.uploadDriveFile(folderId, subFolder, mFileName, mimeType)
                    .addOnSuccessListener(usuccessful ->
                            MyLog.d(TAG,
                                    "upload: Complete: " + mFileName)
                    )
                    .addOnFailureListener(exception ->
                            MyLog.d(TAG,
                                    "upload: Failed: " + mFileName)
                    );
        }
    }

    /**
     * Replaces the content and name of an existing Drive file without moving it; failures log the
     * exception text.
     */
    public void update(String fileId, String subFolder, String mFileName, String mimeType) {
        if (mDriveServiceHelper != null) {
            mDriveServiceHelper.updateDriveFile(fileId, subFolder, mFileName, mimeType)
                    .addOnSuccessListener(usuccessful ->
                            MyLog.d(TAG,
                                    "File update sucess: " + mFileName)
                    )
                    .addOnFailureListener(exception ->
                            MyLog.d(TAG,
                                    "File update failed: " + mFileName + " " + String.valueOf(exception))
                    );
        }
    }

    /**
     * folderID is the parent under which the new folder is created.
     */
    public void createFolder(String folderName, String folderID) {
        if (mDriveServiceHelper != null) {
            MyLog.d(TAG, "Creating a folder: " + folderName);
            mDriveServiceHelper.createFolder(folderName, folderID)
                    .addOnSuccessListener(folderId ->
                            MyLog.d(TAG, "Folder: " + folderName + " created:"
                                    + folderId)
                    ).addOnFailureListener(e ->
                    MyLog.e(TAG, "Couldn't create folder", e)
            );
        }
    }

    /**
     * Both backups only queue work; the helper's single executor runs every database request ahead
     * of every image request, because they are queued first.
     */
    public void performFullBackup() {
        if (mDriveServiceHelper != null) {
            performDbBackup();
            performImageBackup();
        }
    }

    /**
     * Depends on databasePath and imagePath having been set; a null path reaches downloadFromDrive
     * as the text "null".
     */
    public void performFullRestore() {
        if (mDriveServiceHelper != null) {
            downloadFolderFiles(DRIVE_DATABASE_FOLDER, databasePath);
            downloadFolderFiles(DRIVE_IMAGE_FOLDER, imagePath);
        }
    }

    /**
     * Leaves out a local file whose name contains "journal", e.g. ["x.db","x.db-journal"] uploads
     * only "x.db". Only the last such name found is removed.
     */
    public void performDbBackup() {
        if (mDriveServiceHelper != null) {
            ArrayList<String> request = new ArrayList<>();
            String toRemove = null;
            // The empty list created above is discarded. listFilesInDir returns bare names, which
            // uploadDriveFile later joins to databasePath.
            request = listFilesInDir(databasePath);
                for (String file: request) {
                    if (file.contains("journal")){
                        toRemove = file;
                    }
                }
                if(StringUtil.isNotNullEmptyBlank(toRemove)){
                    request.remove(toRemove);
                }
            uploadListToDrive(DRIVE_DATABASE_FOLDER, databasePath,
                    request, DATABASE_MIMETYPE);

        }
    }


    /**
     * Every entry in the directory, including subdirectory names, is uploaded with the JPEG mime
     * type, whatever its extension.
     */
    public void performImageBackup() {
        if (mDriveServiceHelper != null) {
            ArrayList<String> request = new ArrayList<>();
            request = listFilesInDir(imagePath);
            uploadListToDrive(DRIVE_IMAGE_FOLDER, imagePath,
                    request, IMAGE_MIMETYPE);
        }
    }

    public void performDbRestore() {
        if (mDriveServiceHelper != null) {
            downloadFolderFiles(DRIVE_DATABASE_FOLDER, databasePath);
        }
    }

    public void performImageRestore() {
        if (mDriveServiceHelper != null) {
            downloadFolderFiles(DRIVE_IMAGE_FOLDER, imagePath);
        }
    }


    /**
     * Lists Drive once, then hands that listing to downloadFolderContents for the given Drive
     * folder and local directory.
     */
    public void downloadFolderFiles(String folderName, String hostDir) {
        MyLog.d(TAG, "downLoadFolderFiles() " + folderName + " " + hostDir);
        if (mDriveServiceHelper != null) {
            mDriveServiceHelper.queryFiles().addOnSuccessListener(fileList -> {
                        downloadFolderContents(fileList, folderName, hostDir);

                    }
            ).addOnFailureListener(exception -> {
                        MyLog.d(TAG, "downLoadFolderFilesDrive() failed>");
                    }
            );
        }
    }

    /**
     * Two passes over one listing: first find the ID of the first non-trashed folder named
     * folderName, then download every non-trashed entry whose parents include that ID. If the
     * folder is absent, nothing is downloaded.
     */
    public void downloadFolderContents(FileList fileList, String folderName, String hostDir) {
        MyLog.d(TAG, "downloadFolderContents(): " + folderName + " to " + hostDir);
        String folderId = null;
        for (File file : fileList.getFiles()
        ) {
            if (file.getName().equals(folderName) && file.getMimeType().equals(FOLDER_MIMETYPE)) {
                if (file.getTrashed() == false) {
                    folderId = file.getId();
                    break;
                }
            }
        }
        if (folderId != null) {
            for (File file : fileList.getFiles()
            ) {
                if (file.getParents().contains(folderId)) {
                    if (file.getTrashed() == false) {
                        MyLog.d(TAG, file.getName());
                        // downloadFromDrive runs its own listing and matches by name only, so the
                        // copy it fetches is the first non-trashed entry with that name anywhere,
                        // which may lie outside this folder.
                        downloadFromDrive(hostDir, file.getName());
                    }
                }

            }
        }
    }

    /**
     * Canonicalizes both paths, then walks the target's parents up to the filesystem root,
     * returning true only if one equals the base. With folder "/d/img", "a.jpg" gives parent
     * "/d/img", so true; "../b.jpg" gives "/d/b.jpg", whose parents "/d" and "/" never match, so
     * false.
     */
    private boolean isWithinFolder(String folder, String name) {
        try {
            java.io.File base = new java.io.File(folder + "/").getCanonicalFile();
            java.io.File target = new java.io.File(folder + "/" + name).getCanonicalFile();
            for (java.io.File p = target.getParentFile(); p != null; p = p.getParentFile()) {
                if (p.equals(base)) {
                    return true;
                }
            }
        } catch (IOException e) {
            MyLog.d(TAG, "path check failed: " + name);
        }
        // An IOException during canonicalization also ends up here, so an unresolvable path is
        // treated as outside.
        return false;
    }

    /**
     * "a/b/c.jpg" yields "c.jpg"; with no "/" the index is -1, so +1 gives 0 and the whole string
     * is returned.
     */
    public String getFileNameFromPath(String path) {
        return (path.substring(path.lastIndexOf("/") + 1));
    }

    public void downLoad(String fileId, String mFile) {
        if (mDriveServiceHelper != null) {
            MyLog.d(TAG, "downLoad() " + fileId);
            mDriveServiceHelper.downLoadFile(fileId)
                    .addOnSuccessListener(os -> {
                        // The whole download is held in memory before anything is written.
                        byte[] bytes = os.toByteArray();
                        java.io.File file = new java.io.File(mFile);

                        try {
                            // FileOutputStream truncates an existing file, so a restore fully
                            // replaces the local copy; write errors are only logged.
                            try (OutputStream out = new FileOutputStream(file)) {
                                out.write(bytes);
                            }
                            MyLog.d(TAG, "downLoad() success");

                        } catch (Exception e) {
                            MyLog.d(TAG, "os.write() failed");

                        }
                    }).addOnFailureListener(
                    exception->
                            MyLog.d(TAG,"downLoad() failured")
            );
        }
    }

    /**
     * Returns the ID of the first non-trashed entry with this name that is not a folder, or an
     * empty string when none matches.
     */
    private String getFileId(String mFileName, FileList fileList) {
        String fileId = "";
        for (File file : fileList.getFiles()
        ) {
            if (file.getName().equals(mFileName)) {
                if (!file.getMimeType().equals(FOLDER_MIMETYPE)) {
                    if (file.getTrashed() == false) {
                        fileId = file.getId();
                        MyLog.d(TAG, "Found file: " + file.getName() + " ID: " + fileId);
                        return fileId;
                    }
                }
            }
        }
        return fileId;
    }

    /**
     * Returns the ID of the first non-trashed folder with this name, or an empty string. The match
     * is by name only, not by parent.
     */
    private String getFolderId(String folderName, FileList fileList) {
        String folderId = "";
        for (File file : fileList.getFiles()
        ) {
            if (file.getName().equals(folderName)) {
                if (file.getMimeType().equals(FOLDER_MIMETYPE)) {
                    if (file.getTrashed() == false) {
                        folderId = file.getId();
                        MyLog.d(TAG, "Found folder: " + file.getName() + " ID: " + folderId);
                        return folderId;
                    }
                }
            }
        }
        return folderId;
    }

    /**
     * Returns bare entry names, not paths, and an empty list when path is not a directory.
     */
    public ArrayList<String> listFilesInDir(String path) {
        java.io.File directory = new java.io.File(path);
        ArrayList<String> list = new ArrayList<>();
        if (directory.isDirectory()) {
            list.addAll(Arrays.asList(directory.list()));
        }
        return list;
    }

    /**
     * Deletes every entry directly inside path. File.delete fails on non-empty subdirectories, and
     * its result is ignored.
     */
    public void deleteFilesInDir(String path) {
        java.io.File dir = new java.io.File(path);
        if (dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                String filename = path + "/" + children[i];
                java.io.File file = new java.io.File(filename);
                file.delete();
            }
        }
    }

}
