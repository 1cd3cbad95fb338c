package utility;

import android.app.Activity;
import android.content.Context;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

/**
 * Editing dialogs for a contact's phone, fax, email and address. Each opens with the text the
 * screen shows and, on OK, writes the edited text back into the screen's views; Cancel leaves them
 * as they are.
 */
public class PhysicianInputDialog {

    private final TextView target;
    private final Activity activity;
    private final Context context;
    private TextView address1;
    private TextView address2;
    private TextView city;
    private TextView state;
    private TextView zip;

    /**
     * @param target view the phone, fax or email dialog writes into; null for the address dialog,
     *               which writes into the views given to setAddressViews
     */
    public PhysicianInputDialog(TextView target, Activity activity, Context context) {
        this.target = target;
        this.activity = activity;
        this.context = context;
    }

    public void setAddressViews(TextView address1, TextView address2, TextView city, TextView state, TextView zip) {
        this.address1 = address1;
        this.address2 = address2;
        this.city = city;
        this.state = state;
        this.zip = zip;
    }

    /**
     * The number is shown formatted, as the screen shows numbers loaded from the database.
     */
    public AlertDialog getPhone() {
        return getNumberDialog("Phone");
    }

    public AlertDialog getFax() {
        return getNumberDialog("Fax");
    }

    public AlertDialog getEmail() {
        final EditText email = newEditText("Email", target.getText(),
                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        return new AlertDialog.Builder(activity)
                .setTitle("Email")
                .setView(email)
                .setPositiveButton("OK", (dialog, which) -> target.setText(email.getText().toString().trim()))
                .setNegativeButton("Cancel", null)
                .create();
    }

    public AlertDialog getAddress() {
        final TextView[] views = {address1, address2, city, state, zip};
        final String[] hints = {"Address 1", "Address 2", "City", "State", "Zip"};
        final EditText[] edits = new EditText[views.length];
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < views.length; i++) {
            edits[i] = newEditText(hints[i], views[i].getText(),
                    InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS);
            layout.addView(edits[i]);
        }
        return new AlertDialog.Builder(activity)
                .setTitle("Address")
                .setView(layout)
                .setPositiveButton("OK", (dialog, which) -> {
                    for (int i = 0; i < views.length; i++) {
                        views[i].setText(edits[i].getText().toString().trim());
                    }
                })
                .setNegativeButton("Cancel", null)
                .create();
    }

    private AlertDialog getNumberDialog(String title) {
        final EditText number = newEditText(title, target.getText(), InputType.TYPE_CLASS_PHONE);
        return new AlertDialog.Builder(activity)
                .setTitle(title)
                .setView(number)
                .setPositiveButton("OK", (dialog, which) -> target.setText(PhoneUtil.formatPhoneNumber(context,
                        PhoneUtil.unFormatPhoneNumber(number.getText().toString()))))
                .setNegativeButton("Cancel", null)
                .create();
    }

    private EditText newEditText(String hint, CharSequence text, int inputType) {
        EditText editText = new EditText(activity);
        editText.setHint(hint);
        editText.setInputType(inputType);
        editText.setText(text);
        return editText;
    }
}
