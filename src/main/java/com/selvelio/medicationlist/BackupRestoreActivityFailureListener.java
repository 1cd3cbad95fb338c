/*
 * Adapts a task failure callback by passing the exception straight to the
 * showSignInFailure method of the BackupRestoreActivity supplied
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
        activity.showSignInFailure(exception);
    }
}
