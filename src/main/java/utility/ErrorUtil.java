package utility;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;

import constants.ECnst;

/**
 * Shared error log of the table classes and the app's alert dialogs.
 */
public class ErrorUtil {

    /**
     * Errors logged by the last query. A list screen clears it before its query and reads it
     * afterwards through checkForErrors.
     */
    public static final ArrayList<String> errorLog = new ArrayList<>();

    private static final String QUERY_FAILED = "code " + ECnst.CODE_MAIN_QUERY + ",";

    /**
     * Records one error in errorLog.
     *
     * @param code ECnst.CODE_MAIN_QUERY when the whole query failed, ECnst.CODE_READ_CURSOR when
     *             one row could not be read
     * @param type ECnst.TYPE_EXCEPTION_FIRED or ECnst.TYPE_METHOD_ERROR
     * @param log  true when data holds the primary key of the row that failed
     * @param msg  message
     * @param data primary key of the row, or ECnst.INVALID_PKEY
     */
    public static void logError(int code, int type, boolean log, String msg, int data) {
        String entry = "code " + code + ", type " + type + ": " + msg;
        if (log) {
            entry += " (record " + data + ")";
        }
        errorLog.add(entry);
    }

    /**
     * Shows errorLog's result in the error view: tryAgainMsg when a query failed as a whole,
     * otherwise the number of rows that could not be read followed by countMsg. With no errors the
     * view is left as it is.
     */
    public static void checkForErrors(TextView errorView, String countMsg, String tryAgainMsg) {
        if (errorLog.isEmpty()) {
            return;
        }
        boolean queryFailed = false;
        for (String entry : errorLog) {
            if (entry.startsWith(QUERY_FAILED)) {
                queryFailed = true;
            }
        }
        errorView.setText(queryFailed ? tryAgainMsg : errorLog.size() + countMsg);
        errorView.setVisibility(View.VISIBLE);
    }

    public static void alert(Context context, String title, String message, String button) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(button, null)
                .show();
    }

    /**
     * Not cancelable: the button's listener is the only way out, so a screen that finishes there
     * is never left open.
     */
    public static void alert(Context context, String title, String message, String button,
                             DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(button, listener)
                .setCancelable(false)
                .show();
    }

    public static void alert(Context context, String title, String message,
                             String positiveButton, DialogInterface.OnClickListener positiveListener,
                             String negativeButton, DialogInterface.OnClickListener negativeListener,
                             boolean cancelable) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveButton, positiveListener)
                .setNegativeButton(negativeButton, negativeListener)
                .setCancelable(cancelable)
                .show();
    }

    public static void alert(Context context, String title, String message,
                             String positiveButton, DialogInterface.OnClickListener positiveListener,
                             String neutralButton, DialogInterface.OnClickListener neutralListener,
                             String negativeButton, boolean cancelable) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveButton, positiveListener)
                .setNeutralButton(neutralButton, neutralListener)
                .setNegativeButton(negativeButton, null)
                .setCancelable(cancelable)
                .show();
    }

    /**
     * The confirm-exit dialog's button that stays in the app (ConfirmExitClickListener): it only
     * closes the dialog.
     */
    static void dismissConfirmExit(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
