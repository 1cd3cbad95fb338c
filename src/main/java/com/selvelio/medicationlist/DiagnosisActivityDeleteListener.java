/*
 * Stateless dialog button listener shared through the single INSTANCE; the private constructor
 * prevents other copies, and each click goes to DiagnosisActivity's static
 * onDeleteConfirmed.
 */
package com.selvelio.medicationlist;

import android.content.DialogInterface;

public final class DiagnosisActivityDeleteListener implements DialogInterface.OnClickListener {
    public static final DiagnosisActivityDeleteListener INSTANCE = new DiagnosisActivityDeleteListener();

    private DiagnosisActivityDeleteListener() {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        DiagnosisActivity.onDeleteConfirmed(dialogInterface, i);
    }
}
