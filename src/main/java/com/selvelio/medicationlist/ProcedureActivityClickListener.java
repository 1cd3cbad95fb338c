/*
 * View click listener bound to one ProcedureActivity at construction, forwarding each clicked view
 * to that activity's handleClick method.
 */
package com.selvelio.medicationlist;

import android.view.View;

public final class ProcedureActivityClickListener implements View.OnClickListener {
    private final ProcedureActivity activity;

    public ProcedureActivityClickListener(ProcedureActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.handleClick(view);
    }
}
