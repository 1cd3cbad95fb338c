/*
 * Adapts a task failure callback by passing the exception straight to the
 * _lambda$handleSignInResult$9$BackupRestoreActivity method of the BackupRestoreActivity supplied
 * at construction.
 */
package com.selvelio.medicationlist;

import com.google.android.gms.tasks.OnFailureListener;

public final class BackupRestoreActivityFailureListener implements OnFailureListener {
    private final BackupRestoreActivity activity;

    public BackupRestoreActivityFailureListener(BackupRestoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(Exception exception) {
        activity._lambda$handleSignInResult$9$BackupRestoreActivity(exception);
    }
}
