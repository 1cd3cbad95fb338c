/*
 * Singleton dialog click listener that hands each click's dialog and button index to
 * ErrorUtil.dismissConfirmExit; the private constructor leaves INSTANCE as the only one.
 */
package utility;

import android.content.DialogInterface;

public final class ConfirmExitClickListener implements DialogInterface.OnClickListener {
   public static final ConfirmExitClickListener INSTANCE = new ConfirmExitClickListener();

   private ConfirmExitClickListener() {
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      ErrorUtil.dismissConfirmExit(dialog, which);
   }
}
