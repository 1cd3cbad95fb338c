package utility;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.telephony.PhoneNumberUtils;

import androidx.core.content.ContextCompat;

/**
 * Phone numbers are saved as typed digits (unFormatPhoneNumber) and formatted only for display.
 */
public class PhoneUtil {

    /**
     * Formats a saved number for the country of the context's locale, e.g. "5551234567" as
     * "(555) 123-4567" in the US. A number the formatter does not know comes back unchanged; null
     * comes back as "".
     */
    public static String formatPhoneNumber(Context context, String phone) {
        if (StringUtil.isNullEmptyBlank(phone)) {
            return "";
        }
        String country = context.getResources().getConfiguration().locale.getCountry();
        String formatted = PhoneNumberUtils.formatNumber(phone, country);
        return formatted == null ? phone : formatted;
    }

    /**
     * Keeps only the digits and a "+", e.g. "(555) 123-4567" becomes "5551234567".
     */
    public static String unFormatPhoneNumber(String phone) {
        if (phone == null) {
            return "";
        }
        return phone.replaceAll("[^0-9+]", "");
    }

    /**
     * Asks before calling the "tel:" link. The call needs the CALL_PHONE permission, which the
     * pharmacy screens request; without it, or with no number, an alert says so instead.
     */
    public static void confirmCallRequest(String telLink, Context context) {
        if (StringUtil.isNullEmptyBlank(telLink)) {
            ErrorUtil.alert(context, "Phone", "No phone number.", "OK");
        } else if (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {
            ErrorUtil.alert(context, "Phone", "Permission to use the phone has not been granted.", "OK");
        } else {
            ErrorUtil.alert(context, "Phone", "Call " + telLink.replace("tel:", "") + "?", "Call",
                    (dialog, which) -> context.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse(telLink))),
                    "Cancel", null, true);
        }
    }
}
