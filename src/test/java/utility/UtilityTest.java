/*
 * Runs PhoneUtil, StringUtil and ErrorUtil under Robolectric, which supplies the Context and
 * TextView they need. The error test works on ErrorUtil's static errorLog, so it clears the log
 * first and last to keep other tests' entries out of its counts.
 */
package utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UtilityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void phoneNumberIsSavedAsDigitsAndShownFormatted() {
        // Phone numbers are kept as bare digits and formatted only for display. A null number
        // formats to an empty string.
        assertEquals("5551234567", PhoneUtil.unFormatPhoneNumber("(555) 123-4567"));
        assertEquals("(555) 123-4567", PhoneUtil.formatPhoneNumber(context, "5551234567"));
        assertEquals("", PhoneUtil.formatPhoneNumber(context, null));
    }

    @Test
    public void blankStringsCountAsEmpty() {
        assertTrue(StringUtil.isNullEmptyBlank(null));
        assertTrue(StringUtil.isNullEmptyBlank("   "));
        // Spaces around a letter do not make the string blank.
        assertTrue(StringUtil.isNotNullEmptyBlank(" a "));
        assertEquals("Corner drug", StringUtil.capFirstCharString("corner drug"));
        assertEquals("", StringUtil.capFirstCharString(""));
    }

    @Test
    public void checkForErrorsReportsRowErrorsAndFailedQueries() {
        TextView errorView = new TextView(context);
        errorView.setVisibility(View.GONE);

        // An empty log leaves the error view hidden.
        ErrorUtil.errorLog.clear();
        ErrorUtil.checkForErrors(errorView, " Error(s) encountered.", "Error(s) encountered. Please try again.");
        assertEquals(View.GONE, errorView.getVisibility());

        // With the first argument 1, record 7 is named in the message, while -1 leaves the record
        // out.
        ErrorUtil.logError(1, 0, true, "Error cursor read", 7);
        ErrorUtil.logError(1, 0, false, "Error cursor read", -1);
        ErrorUtil.checkForErrors(errorView, " Error(s) encountered.", "Error(s) encountered. Please try again.");
        assertEquals(View.VISIBLE, errorView.getVisibility());
        // The shown text is the number of logged errors, here 2, followed by the first message.
        assertEquals("2 Error(s) encountered.", errorView.getText().toString());
        assertTrue(ErrorUtil.errorLog.get(0).contains("record 7"));
        assertFalse(ErrorUtil.errorLog.get(1).contains("record"));

        // An entry logged with 0 as its first argument switches the view to the second message,
        // which carries no count.
        ErrorUtil.logError(0, 0, false, "Query error", -1);
        ErrorUtil.checkForErrors(errorView, " Error(s) encountered.", "Error(s) encountered. Please try again.");
        assertEquals("Error(s) encountered. Please try again.", errorView.getText().toString());
        ErrorUtil.errorLog.clear();
    }
}
