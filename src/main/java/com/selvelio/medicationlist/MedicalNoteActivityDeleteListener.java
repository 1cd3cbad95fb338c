/*
 * Stateless dialog button listener shared through the single INSTANCE; the private constructor
 * prevents other copies, and each click goes to MedicalNoteActivity's static onDeleteConfirmed.
 */
package com.selvelio.medicationlist;

import android.content.DialogInterface;

public final class MedicalNoteActivityDeleteListener implements DialogInterface.OnClickListener {
    public static final MedicalNoteActivityDeleteListener INSTANCE = new MedicalNoteActivityDeleteListener();

    private MedicalNoteActivityDeleteListener() {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        MedicalNoteActivity.onDeleteConfirmed(dialogInterface, i);
    }
}
