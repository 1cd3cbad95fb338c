package utility;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Locale;

public class TimeDatePickers {

    private final Activity activity;

    public TimeDatePickers(Activity activity) {
        this.activity = activity;
    }

    /**
     * Opens on the date the view shows (today if it shows none) and writes the chosen date back in
     * the SHORT format of the default locale, the format the models parse dates with.
     */
    public void showDatePicker(final TextView dateView) {
        final DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault());
        final Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(dateFormat.parse(dateView.getText().toString()));
        } catch (ParseException e) {
            // Keep today.
        }
        new DatePickerDialog(activity, (picker, year, month, day) -> {
            calendar.set(year, month, day);
            dateView.setText(dateFormat.format(calendar.getTime()));
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }
}
