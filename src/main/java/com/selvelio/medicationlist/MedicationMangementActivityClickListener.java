/*
 * View click listener bound to one MedicationMangementActivity at construction, forwarding each
 * clicked view to that activity's handleClick method.
 */
package com.selvelio.medicationlist;

import android.view.View;

public final class MedicationMangementActivityClickListener implements View.OnClickListener {
    private final MedicationMangementActivity activity;

    public MedicationMangementActivityClickListener(MedicationMangementActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.handleClick(view);
    }
}
