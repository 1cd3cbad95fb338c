/*
 * View click listener bound to one FacilityActivity at construction, forwarding each clicked view
 * to that activity's handleClick method.
 */
package com.selvelio.medicationlist;

import android.view.View;

public final class FacilityActivityClickListener implements View.OnClickListener {
    private final FacilityActivity activity;

    public FacilityActivityClickListener(FacilityActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.handleClick(view);
    }
}
