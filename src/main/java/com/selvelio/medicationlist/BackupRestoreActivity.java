/*
 * Backs up the database folder and the pictures folder to Drive and restores them. The screen
 * signs in when it opens. A successful sign-in builds the Drive client on the root URL of
 * R.string.drive_root_url, and a BackupRestoreService on the open database's folder and the
 * pictures folder; it makes sure the Drive folders exist and enables the six buttons. A failed
 * sign-in reaches showSignInFailure through
 * BackupRestoreActivityFailureListener, which shows the failure. The service only queues its Drive
 * requests and logs their outcome, so the status line tells that a job has started, not that it has
 * ended.
 */
package com.selvelio.medicationlist;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.tasks.Task;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.DriveScopes;

import backuprestore.BackupRestoreService;
import data.Database;
import stubs.signin.SignInStandIn;
import utility.ErrorUtil;

public class BackupRestoreActivity extends AppCompatActivity {

    /**
     * The pictures kept in this folder under getExternalFilesDir(DIRECTORY_PICTURES) are the ones
     * backed up.
     */
    public static final String PICTURE_FOLDER = "MedList";
    /**
     * When set, used instead of R.string.drive_root_url (tests point it at their own server).
     */
    static String driveRootUrl;

    private TextView status;
    private Button backupFull;
    private Button restoreFull;
    private Button backupDatabase;
    private Button restoreDatabase;
    private Button backupPictures;
    private Button restorePictures;
    private BackupRestoreService backupRestoreService;

    private void requestSignIn() {
        GoogleSignInOptions signInOptions =
                new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestEmail()
                        .requestScopes(new Scope(DriveScopes.DRIVE_FILE))
                        .build();
        // The sign-in service is not on this machine: its stand-in answers the request at once.
        handleSignInResult(SignInStandIn.signIn(signInOptions));
    }

    private void handleSignInResult(Task<GoogleSignInAccount> result) {
        result.addOnSuccessListener(this::onSignedIn)
                .addOnFailureListener(new BackupRestoreActivityFailureListener(this));
    }

    /**
     * Builds the Drive client and the service, and asks for the Drive folders; the stand-in Drive
     * server asks for no credential, so the client has no request initializer.
     */
    private void onSignedIn(GoogleSignInAccount account) {
        String rootUrl = driveRootUrl != null ? driveRootUrl : getString(R.string.drive_root_url);
        Drive driveService = new Drive.Builder(new NetHttpTransport(),
                GsonFactory.getDefaultInstance(), null)
                .setRootUrl(rootUrl)
                .setApplicationName(getString(R.string.app_name))
                .build();
        backupRestoreService = new BackupRestoreService(driveService);
        backupRestoreService.setDatabasePath(Database.getDatabase());
        backupRestoreService.setMediaPath(this, PICTURE_FOLDER);
        backupRestoreService.verifyStructureExist(BackupRestoreService.DRIVE_FOLDER);
        status.setText(getString(R.string.backup_signed_in, account.getEmail(),
                BackupRestoreService.DRIVE_FOLDER));
        setButtonsEnabled(true);
    }

    /**
     * Called by BackupRestoreActivityFailureListener when the sign-in fails.
     */
    void showSignInFailure(Exception exception) {
        String message = getString(R.string.backup_sign_in_failed, exception.getMessage());
        status.setText(message);
        ErrorUtil.alert(this, getString(R.string.backup_error_title), message,
                getString(R.string.backup_ok));
    }

    private void started(Button button) {
        status.setText(getString(R.string.backup_started, button.getText()));
    }

    private void setButtonsEnabled(boolean enabled) {
        backupFull.setEnabled(enabled);
        restoreFull.setEnabled(enabled);
        backupDatabase.setEnabled(enabled);
        restoreDatabase.setEnabled(enabled);
        backupPictures.setEnabled(enabled);
        restorePictures.setEnabled(enabled);
    }

    private void setUpEventHandlers() {
        backupFull.setOnClickListener(view -> {
            backupRestoreService.performFullBackup();
            started(backupFull);
        });
        restoreFull.setOnClickListener(view -> {
            backupRestoreService.performFullRestore();
            started(restoreFull);
        });
        backupDatabase.setOnClickListener(view -> {
            backupRestoreService.performDbBackup();
            started(backupDatabase);
        });
        restoreDatabase.setOnClickListener(view -> {
            backupRestoreService.performDbRestore();
            started(restoreDatabase);
        });
        backupPictures.setOnClickListener(view -> {
            backupRestoreService.performImageBackup();
            started(backupPictures);
        });
        restorePictures.setOnClickListener(view -> {
            backupRestoreService.performImageRestore();
            started(restorePictures);
        });
    }

    private void setUpViews() {
        status = findViewById(R.id.backup_status);
        backupFull = findViewById(R.id.backup_full);
        restoreFull = findViewById(R.id.restore_full);
        backupDatabase = findViewById(R.id.backup_database);
        restoreDatabase = findViewById(R.id.restore_database);
        backupPictures = findViewById(R.id.backup_pictures);
        restorePictures = findViewById(R.id.restore_pictures);
        setButtonsEnabled(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_backup_restore);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        setTitle(R.string.backup_title);

        setUpViews();
        setUpEventHandlers();
        requestSignIn();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_backup_restore, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_backup_help:
                startActivity(new Intent(getApplicationContext(), HelpBackupActivity.class));
                return true;
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
