/*
 * View click listener bound to one MedicationMangementActivity at construction, forwarding each
 * clicked view to that activity's _lambda$setUpEventHandlers$3$MedicationMangementActivity method.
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
        activity._lambda$setUpEventHandlers$3$MedicationMangementActivity(view);
    }
}
