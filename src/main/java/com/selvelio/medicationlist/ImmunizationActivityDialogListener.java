/*
 * Dialog button listener tied to one ImmunizationActivity, passing the dialog and the clicked
 * button index to that activity's finishAfterError method.
 */
package com.selvelio.medicationlist;

import android.content.DialogInterface;

public final class ImmunizationActivityDialogListener implements DialogInterface.OnClickListener {
    private final ImmunizationActivity activity;

    public ImmunizationActivityDialogListener(ImmunizationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        activity.finishAfterError(dialogInterface, i);
    }
}
