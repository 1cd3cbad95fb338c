/*
 * Shows one pharmacy record so it can be added, edited, deleted or shared, and can return a new
 * record's key to the screen that opened it. onCreate reads "mode" and, in mode 1, "pkey" from the
 * launching intent. onResume then loads that row once and copies it onto the screen. Save, send
 * and delete all act on the shared pharmacy field. Save and send first copy the screen back into
 * that field through readScreenInput and validateInput. The buttons beside each field open
 * PhysicianInputDialog editors that write back into those same text views.
 */
package com.selvelio.medicationlist;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;

import constants.ECnst;

import data.Database;

import java.util.ArrayList;

import model.Pharmacy;

import printing.PrintListOfPharmacy;

import utility.ErrorUtil;
import utility.PhoneUtil;
import utility.PhysicianInputDialog;
import utility.StringUtil;

public class PharmacyActivity extends AppCompatActivity {

    /**
     * Request code passed to requestPermissions and checked again in onRequestPermissionsResult,
     * so the permission result can be matched to the CALL_PHONE request.
     */
    private static final int REQUEST_PHONE_PERMISSION = 1000;
    /**
     * Cleared only after the first successful load in onResume. Later resumes, such as returning
     * from the email chooser or a permission prompt, then do not reload the row over edits the
     * user has not saved.
     */
    private boolean firstTime = true;

    /**
     * Record being worked on: an empty Pharmacy in insert modes, replaced by the loaded row in
     * mode 1. Save and send refresh it from the screen before using it.
     */
    private Pharmacy pharmacy;
    /**
     * Set only in mode 1, to -1 when the "pkey" extra is absent; onResume skips the database
     * lookup unless it is above -1.
     */
    private int pharmacyPrimaryKey;

    private ImageButton pharmacyPhoneBtn;
    private ImageButton pharmacyAddressBtn;
    private ImageButton pharmacyFaxBtn;
    private ImageButton pharmacyEmailBtn;

    private TextView pharmacyName;
    private TextView pharmacyPhone;
    private TextView pharmacyAddress;
    private TextView pharmacyAddress2;
    private TextView pharmacyCity;
    private TextView pharmacyState;
    private TextView pharmacyZip;
    private TextView pharmacyEmail;
    private TextView pharmacyFax;

    private EditText pharmacist;

    // Mode - 0 == INSERT, 1 == UPDATE
    // From PharmacyListActivity Mode = 3 == INSERT
    private int mode;

    private void clearScreen() {
        pharmacyName.setText("");
        pharmacyPhone.setText("");
        pharmacyAddress.setText("");
        pharmacyAddress2.setText("");
        pharmacyCity.setText("");
        pharmacyZip.setText("");
        pharmacyEmail.setText("");
        pharmacyFax.setText("");
        pharmacist.setText("");
    }

    /**
     * The delete runs only from the "Yes" listener. The "NO" listener has an empty body, so
     * cancelling leaves the record and the screen untouched.
     */
    private void deletePharmacy() {
        DialogInterface.OnClickListener cl = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Database.pharmacyTable.delete(pharmacy.getPrimaryKey());
                // Update medication table with pharmacy table foreign key of 3.
                Database.medTable.updateForeignKey(pharmacy.getPrimaryKey(), 3);
                finish();
            }
        };

        DialogInterface.OnClickListener clCancel = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        };

        ErrorUtil.alert(this, "Confirm", "Delete item", "Yes", cl,
                "NO", clCancel, true);
    }

    /**
     * Used when the lookup in onResume does not return exactly one row. Pressing OK closes the
     * screen, so an empty form is never left open in update mode.
     */
    private void displayErrorAndFinish() {
        DialogInterface.OnClickListener cl = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        };

        ErrorUtil.alert(this, "Lookup Error", "Result empty", "OK", cl);
    }

    /**
     * The database keeps phone and fax unformatted, so they are formatted for display here;
     * readScreenInput strips the formatting again before saving. State is loaded here as well.
     */
    private void fillScreenFromDb() {
        pharmacyName.setText(pharmacy.getPharmacyName());
        pharmacyPhone.setText(PhoneUtil.formatPhoneNumber(getApplicationContext(), pharmacy.getPhone()));
        pharmacyAddress.setText(pharmacy.getAddress1());
        pharmacyAddress2.setText(pharmacy.getAddress2());
        pharmacyCity.setText(pharmacy.getCity());
        pharmacyState.setText(pharmacy.getState());
        pharmacyZip.setText(pharmacy.getZip());
        pharmacyEmail.setText(pharmacy.getEmail());
        pharmacyFax.setText(PhoneUtil.formatPhoneNumber(getApplicationContext(), pharmacy.getFax()));
        pharmacist.setText(pharmacy.getPharmacist());
    }

    private void invalidInputMsg() {
        View myview = PharmacyActivity.this.getWindow().findViewById(android.R.id.content);
        Snackbar.make(myview, R.string.name_not_specified, Snackbar.LENGTH_LONG).show();
    }

    private void msgGotPermission() {
        ErrorUtil.alert(this, getString(R.string.permission_request), getString(R.string.phone_granted), "Ok");
    }
    private void msgNoPermission() {
        ErrorUtil.alert(this, getString(R.string.permission_request), getString(R.string.phone_not_granted), "Ok");
    }

    /**
     * The screen must be read into pharmacy before validateInput, because validation checks the
     * model's name, not the text view.
     */
    private void processSaveAction() {
        View myview = PharmacyActivity.this.getWindow().findViewById(android.R.id.content);
        readScreenInput();
        if (validateInput()) {
            // processpharmacy runs before finish, so in mode 3 the result intent is already set
            // when this activity closes and the list screen receives it.
            Database.displayTransactionResults(processpharmacy(mode, pharmacy), myview, mode);
            finish();
        } else {
            Snackbar.make(myview, R.string.name_not_specified, Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * Chooses the database call from mode and returns its result: a key from insert, or whatever
     * update returns. Any mode other than 0, 1 or 3 makes no call and returns 0.
     */
    private long processpharmacy(int mode, Pharmacy pharmacy) {
        long results = 0;

        switch (mode) {
            case 0:
                results = Database.pharmacyTable.insert(pharmacy);
            break;
            case 1:
                results = Database.pharmacyTable.update(pharmacy);
            break;
            case 3:
                // Mode 3 inserts the same way as mode 0 but also reports back to the caller. If
                // insert returns 12, the result intent carries "pkey" = 12, narrowed from long to
                // int.
                results = Database.pharmacyTable.insert(pharmacy);
                if (results != 0) {
                    // When the primary key comes back non-zero, set the result,
                    // returning the primary key to the caller.
                    setResult(Activity.RESULT_OK, returnPrimaryKey((int) results));
                } else {
                    // A zero result is reported as cancelled. The list screen acts only on
                    // RESULT_OK, so it then stays open.
                    setResult(Activity.RESULT_CANCELED);
                }
            break;
        }

        return results;
    }

    /**
     * Every field is trimmed, so a name of only spaces becomes empty and fails validateInput. The
     * name is passed through capFirstCharString, and phone and fax are stored without formatting.
     */
    private void readScreenInput() {
        pharmacy.setPharmacyName(StringUtil.capFirstCharString(pharmacyName.getText().toString().trim()));
        pharmacy.setPhone(PhoneUtil.unFormatPhoneNumber(pharmacyPhone.getText().toString().trim()));
        pharmacy.setAddress1(pharmacyAddress.getText().toString().trim());
        pharmacy.setAddress2(pharmacyAddress2.getText().toString().trim());
        pharmacy.setCity(pharmacyCity.getText().toString().trim());
        pharmacy.setState(pharmacyState.getText().toString().trim());
        pharmacy.setZip(pharmacyZip.getText().toString().trim());
        pharmacy.setEmail(pharmacyEmail.getText().toString().trim());
        pharmacy.setFax(PhoneUtil.unFormatPhoneNumber(pharmacyFax.getText().toString().trim()));
        pharmacy.setPharmacist(pharmacist.getText().toString().trim());
    }

    private Intent returnPrimaryKey(int pkey) {
        Intent intent = new Intent();
        intent.putExtra("pkey", pkey);

        return intent;
    }

    /**
     * Validation matches save: a pharmacy with no name is neither saved nor shared. Unsaved edits
     * on screen are still what gets sent.
     */
    private void sendItem() {
        readScreenInput();
        if (validateInput()) {
            ArrayList<Pharmacy> pharmacies = new ArrayList<Pharmacy>();
            // Wrapped in a one-element list because the same createSendListFile call is used by
            // the list screen for every pharmacy.
            pharmacies.add(pharmacy);
            PrintListOfPharmacy.createSendListFile(this, "com.selvelio.medicationlist.fileprovider", pharmacies);
        } else {
            invalidInputMsg();
        }
    }

    /**
     * setUpViews must run first, since every listener here uses the view fields. Each button
     * builds a new PhysicianInputDialog bound to the view it should fill.
     */
    private void setUpEventHandlers() {
        pharmacyPhoneBtn.setOnClickListener((View v) -> {
            PhysicianInputDialog pid = new PhysicianInputDialog(pharmacyPhone, PharmacyActivity.this, getApplicationContext());
            pid.getPhone().show();
            // The dialog is shown before the permission check, so the request prompt appears over
            // it. The answer arrives in onRequestPermissionsResult under REQUEST_PHONE_PERMISSION.
            if (ContextCompat.checkSelfPermission(PharmacyActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                // ask for permission.
                ActivityCompat.requestPermissions(PharmacyActivity.this, new String[]{Manifest.permission.CALL_PHONE}, REQUEST_PHONE_PERMISSION);
            }
        });

        pharmacyAddressBtn.setOnClickListener((View v) -> {
            // No single target view is given here; the address dialog gets all five address views
            // through setAddressViews instead.
            PhysicianInputDialog pid = new PhysicianInputDialog(null, PharmacyActivity.this, getApplicationContext());
            pid.setAddressViews(pharmacyAddress, pharmacyAddress2, pharmacyCity, pharmacyState, pharmacyZip);
            pid.getAddress().show();
        });

        pharmacyFaxBtn.setOnClickListener((View v) -> {
            PhysicianInputDialog pid = new PhysicianInputDialog(pharmacyFax, PharmacyActivity.this, getApplicationContext());
            pid.getFax().show();
        });

        pharmacyEmailBtn.setOnClickListener((View v) -> {
            PhysicianInputDialog pid = new PhysicianInputDialog(pharmacyEmail, PharmacyActivity.this, getApplicationContext());
            pid.getEmail().show();
        });

        // Tapping the email text itself, rather than its button, opens a mail app chooser
        // addressed to whatever text is currently shown.
        pharmacyEmail.setOnClickListener((View v) -> {
            Intent sendEmail = new Intent(Intent.ACTION_SENDTO,
                    Uri.fromParts("mailto", pharmacyEmail.getText().toString(), null));
            startActivity(Intent.createChooser(sendEmail, "Send email..."));
        });
    }

    private void setUpViews() {
        pharmacyName    = findViewById(R.id.pharmacy_name);
        pharmacyPhone   = findViewById(R.id.pharmacy_phone);
        pharmacyPhoneBtn = findViewById(R.id.pharmacy_phone_button);
        pharmacyAddress = findViewById(R.id.pharmacy_address1);
        pharmacyAddressBtn = findViewById(R.id.pharmacy_address_button);
        pharmacyAddress2 = findViewById(R.id.pharmacy_address2);
        pharmacyCity   = findViewById(R.id.pharmacy_city);
        pharmacyState  = findViewById(R.id.pharmacy_state);
        pharmacyZip     = findViewById(R.id.pharmacy_zip);
        pharmacyFax    = findViewById(R.id.pharmacy_fax);
        pharmacyFaxBtn = findViewById(R.id.pharmacy_fax_button);
        pharmacyEmail  = findViewById(R.id.pharmacy_email);
        pharmacyEmailBtn = findViewById(R.id.pharmacy_email_button);
        pharmacist     = findViewById(R.id.pharmacy_pharmacist);
    }

    /**
     * The name is the only required field; every other field may be empty.
     */
    private boolean validateInput() {

        boolean passedValidationTest = true;

        if (StringUtil.isNotNullEmptyBlank(pharmacy.getPharmacyName()) == false) {
            passedValidationTest = false;
        }

        return passedValidationTest;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pharmacy);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // The empty Pharmacy exists before anything can read it, so insert modes, which never load
        // a row, still have an object to fill and save.
        pharmacy = new Pharmacy();
        setUpViews();
        setUpEventHandlers();

        // Get intent tools.
        Intent intent = getIntent();
        // Mode defaults to 1 when the extra is missing. The list screen sends 0 for a plain add, 1
        // for edit and 3 for an add that returns its key.
        mode = intent.getIntExtra("mode", 1);
        if (mode == 1) {
            pharmacyPrimaryKey = intent.getIntExtra("pkey", ECnst.INVALID_PKEY);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_pharmacy, menu);
        return true;
    }

    /**
     * None of the handled items returns early, so every selection, including the toolbar up arrow,
     * still reaches super and returns its result.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_save:
                processSaveAction();
                break;
            case R.id.action_delete:
                deletePharmacy();
                break;
            case R.id.action_send_item:
                sendItem();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only REQUEST_PHONE_PERMISSION is handled. An empty grantResults, which happens when the
        // prompt is dismissed, is reported as a denial.
        switch (requestCode) {
            case REQUEST_PHONE_PERMISSION: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // permission was granted.
                    msgGotPermission();
                } else {
                    // permission denied.
                    msgNoPermission();
                }
                break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loads at most once per instance, and only in mode 1 with a key. For example, "pkey" = 7
        // queries row 7; a single match fills the screen and clears firstTime.
        if ((mode == 1) && (pharmacyPrimaryKey > ECnst.INVALID_PKEY) && firstTime) {
            ArrayList<Pharmacy> pharmacies = Database.pharmacyTable.queryPharmacies(false, pharmacyPrimaryKey, null);
            // A null list, no rows, or more than one row are all treated as a failed lookup.
            if ((pharmacies == null) || (pharmacies.size() != 1)) {
                displayErrorAndFinish();
            } else {
                // Put it on screen.
                pharmacy = pharmacies.get(0);
                fillScreenFromDb();
                firstTime = false;
            }
        }
    }
}
