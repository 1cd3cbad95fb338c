/*
 * Shows one facility record (tbl_facility) so it can be added, edited, deleted or shared, and can
 * return a new record's key to the screen that opened it. Mode 0 inserts, 1 edits the row named by
 * "pkey" and 2 inserts and returns the new "pkey" with RESULT_OK. The buttons beside phone,
 * address, fax and email open PhysicianInputDialog editors, all through the one click handler that
 * setUpEventHandlers sets (FacilityActivityClickListener).
 */
package com.selvelio.medicationlist;

import android.Manifest;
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

import constants.ECnst;

import data.Database;

import java.util.ArrayList;

import model.Facility;

import printing.PrintListOfFacility;

import utility.ErrorUtil;
import utility.PhoneUtil;
import utility.PhysicianInputDialog;
import utility.StringUtil;

/**
 * Screen for one facility row: onCreate binds views, handlers and the mode, the first onResume in
 * mode 1 loads the row, and the menu saves, deletes or shares what is on screen.
 */
public class FacilityActivity extends AppCompatActivity {

    /**
     * Request code used when handleClick asks for CALL_PHONE.
     */
    private static final int REQUEST_PHONE_PERMISSION = 1000;
    // Type code that the tables' updateForeignKey methods use for a facility key.
    private static final int FKEY_TYPE_FACILITY = 4;

    /**
     * Cleared after the first load, so returning from a dialog or the mail chooser does not
     * reload the row over unsaved edits.
     */
    private boolean firstTime = true;
    /**
     * A fresh Facility from onCreate for inserts; in mode 1 the loaded row replaces it, and
     * readScreenInput overwrites its fields before each save or send.
     */
    private Facility facility;
    /**
     * Set only in mode 1 from the "pkey" extra; in other modes it stays 0 and is never read.
     */
    private int facilityPrimaryKey;

    // Mode - 0 == INSERT, 1 == UPDATE, 2 == INSERT and return the new key
    private int mode;

    private TextView facilityName;
    private TextView facilityPhone;
    private TextView facilityAddress;
    private TextView facilityAddress2;
    private TextView facilityCity;
    private TextView facilityState;
    private TextView facilityZip;
    private TextView facilityFax;
    private TextView facilityEmail;
    private EditText facilityContact;
    private EditText facilityType;
    private EditText facilityNotes;

    private ImageButton facilityPhoneBtn;
    private ImageButton facilityAddressBtn;
    private ImageButton facilityFaxBtn;
    private ImageButton facilityEmailBtn;

    /**
     * Clears the facility's key in every table whose updateForeignKey knows a facility code,
     * so no record keeps pointing at the deleted row.
     */
    private void deleteAndUpdate() {
        // The key is taken from the record first, then used for the delete and for clearing the
        // link, with type code 4, in seven tables.
        int pkey = facility.getPrimaryKey();
        Database.facilityTable.delete(pkey);
        Database.appointmentTable.updateForeignKey(pkey, FKEY_TYPE_FACILITY);
        Database.bpTable.updateForeignKey(pkey, FKEY_TYPE_FACILITY);
        Database.medicalNoteTable.updateForeignKey(pkey, FKEY_TYPE_FACILITY);
        Database.procedureTable.updateForeignKey(pkey, FKEY_TYPE_FACILITY);
        Database.surgeryTable.updateForeignKey(pkey, FKEY_TYPE_FACILITY);
        Database.vitalSignTable.updateForeignKey(pkey, FKEY_TYPE_FACILITY);
        Database.weightTable.updateForeignKey(pkey, FKEY_TYPE_FACILITY);
    }

    /**
     * Yes deletes, unlinks and closes the screen; No leaves everything as it was.
     */
    private void deleteFacility() {
        ErrorUtil.alert(this, "Confirm", "Delete item", "Yes",
                (dialog, which) -> {
                    deleteAndUpdate();
                    finish();
                }, "NO", (dialog, which) -> {}, true);
    }

    /**
     * Used when the mode 1 lookup fails; the screen closes only when the alert's OK is pressed.
     */
    private void displayErrorAndFinish() {
        ErrorUtil.alert(this, "Lookup Error", "Result empty", "OK", (dialog, which) -> finish());
    }

    private void fillScreenFromDb() {
        facilityName.setText(facility.getName());
        // Phone and fax are shown formatted here; readScreenInput passes them back through
        // unFormatPhoneNumber before they are stored.
        facilityPhone.setText(PhoneUtil.formatPhoneNumber(getApplicationContext(), facility.getPhone()));
        facilityAddress.setText(facility.getAddress1());
        facilityAddress2.setText(facility.getAddress2());
        facilityCity.setText(facility.getCity());
        facilityState.setText(facility.getState());
        facilityZip.setText(facility.getZip());
        facilityFax.setText(PhoneUtil.formatPhoneNumber(getApplicationContext(), facility.getFax()));
        facilityEmail.setText(facility.getEmail());
        facilityContact.setText(facility.getContactPerson());
        facilityType.setText(facility.getTypeOfFacility());
        facilityNotes.setText(facility.getNotes());
    }

    /**
     * Shared by save and send when the name is blank.
     */
    private void invalidInputMsg() {
        ErrorUtil.alert(this, getString(R.string.input_error), getString(R.string.facility_name_required),
                getString(R.string.alert_ok_btn));
    }

    /**
     * Returns the database call's result for the mode, or 0 for a mode other than 0, 1 or 2, in
     * which case nothing is written.
     */
    private long processFacility(int mode, Facility facility) {
        long results = 0;
        switch (mode) {
            case 0:
                results = Database.facilityTable.insert(facility);
                break;
            case 1:
                results = Database.facilityTable.update(facility);
                break;
            case 2:
                results = Database.facilityTable.insert(facility);
                // For mode 2, an insert that returns key 15 sends pkey 15 with RESULT_OK; a result
                // of 0 or less sends RESULT_CANCELED with no data.
                if (results > 0) {
                    setResult(RESULT_OK, returnPrimaryKey((int) results));
                } else {
                    setResult(RESULT_CANCELED);
                }
                break;
        }
        return results;
    }

    private void processSaveAction() {
        // The content view is passed to displayTransactionResults along with the raw result and
        // the mode.
        View myview = getWindow().findViewById(android.R.id.content);
        readScreenInput();
        if (validateInput()) {
            // The screen closes after any save with a name, whatever the database returned; a
            // blank name keeps it open with an alert.
            Database.displayTransactionResults(processFacility(mode, facility), myview, mode);
            finish();
        } else {
            invalidInputMsg();
        }
    }

    private void readScreenInput() {
        // The name goes through StringUtil.capFirstCharString and phone and fax through
        // PhoneUtil.unFormatPhoneNumber; every field is trimmed first.
        facility.setName(StringUtil.capFirstCharString(facilityName.getText().toString().trim()));
        facility.setPhone(PhoneUtil.unFormatPhoneNumber(facilityPhone.getText().toString().trim()));
        facility.setAddress1(facilityAddress.getText().toString().trim());
        facility.setAddress2(facilityAddress2.getText().toString().trim());
        facility.setCity(facilityCity.getText().toString().trim());
        facility.setState(facilityState.getText().toString().trim());
        facility.setZip(facilityZip.getText().toString().trim());
        facility.setFax(PhoneUtil.unFormatPhoneNumber(facilityFax.getText().toString().trim()));
        facility.setEmail(facilityEmail.getText().toString().trim());
        facility.setContactPerson(facilityContact.getText().toString().trim());
        facility.setTypeOfFacility(facilityType.getText().toString().trim());
        facility.setNotes(facilityNotes.getText().toString().trim());
    }

    /**
     * Wraps the key as the "pkey" int extra that the calling screen reads.
     */
    private Intent returnPrimaryKey(int pkey) {
        Intent intent = new Intent();
        intent.putExtra("pkey", pkey);
        return intent;
    }

    private void sendItem() {
        readScreenInput();
        // Sharing needs a name, like saving, and sends only the on-screen record as a one-item
        // list through the app's file provider authority.
        if (validateInput()) {
            ArrayList<Facility> facilities = new ArrayList<>();
            facilities.add(facility);
            PrintListOfFacility.createSendListFile(this, "com.selvelio.medicationlist.fileprovider", facilities);
        } else {
            invalidInputMsg();
        }
    }

    /**
     * The one click handler of the dialog buttons and the email text; each button builds a
     * PhysicianInputDialog bound to the view it fills.
     */
    void handleClick(View v) {
        PhysicianInputDialog pid;
        // Views are told apart by id: four buttons open an input dialog and the email text opens a
        // mail chooser; any other id does nothing.
        int id = v.getId();
        if (id == R.id.facility_phone_button) {
            pid = new PhysicianInputDialog(facilityPhone, this, getApplicationContext());
            pid.getPhone().show();
            // The CALL_PHONE permission is asked for after the phone dialog is shown, and only
            // when it is not already granted; the answer arrives in onRequestPermissionsResult.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, REQUEST_PHONE_PERMISSION);
            }
        } else if (id == R.id.facility_address_button) {
            // The address dialog gets no single target view; it fills the five address views set
            // on the next line.
            pid = new PhysicianInputDialog(null, this, getApplicationContext());
            pid.setAddressViews(facilityAddress, facilityAddress2, facilityCity, facilityState, facilityZip);
            pid.getAddress().show();
        } else if (id == R.id.facility_fax_button) {
            pid = new PhysicianInputDialog(facilityFax, this, getApplicationContext());
            pid.getFax().show();
        } else if (id == R.id.facility_email_button) {
            pid = new PhysicianInputDialog(facilityEmail, this, getApplicationContext());
            pid.getEmail().show();
        } else if (id == R.id.facility_email) {
            // The email text becomes a mailto address, so the chooser lists apps that can compose
            // a message to it.
            Intent sendEmail = new Intent(Intent.ACTION_SENDTO,
                    Uri.fromParts("mailto", facilityEmail.getText().toString(), null));
            startActivity(Intent.createChooser(sendEmail, "Send email..."));
        }
    }

    private void setUpEventHandlers() {
        // One listener object is shared by all five views.
        View.OnClickListener clickListener = new FacilityActivityClickListener(this);
        facilityPhoneBtn.setOnClickListener(clickListener);
        facilityAddressBtn.setOnClickListener(clickListener);
        facilityFaxBtn.setOnClickListener(clickListener);
        facilityEmailBtn.setOnClickListener(clickListener);
        facilityEmail.setOnClickListener(clickListener);
    }

    /**
     * Must run before setUpEventHandlers, which attaches listeners to the views found here.
     */
    private void setUpViews() {
        facilityName = findViewById(R.id.facility_name);
        facilityPhone = findViewById(R.id.facility_phone);
        facilityPhoneBtn = findViewById(R.id.facility_phone_button);
        facilityAddress = findViewById(R.id.facility_address1);
        facilityAddress2 = findViewById(R.id.facility_address2);
        facilityCity = findViewById(R.id.facility_city);
        facilityState = findViewById(R.id.facility_state);
        facilityZip = findViewById(R.id.facility_zip);
        facilityAddressBtn = findViewById(R.id.facility_address_button);
        facilityFax = findViewById(R.id.facility_fax);
        facilityFaxBtn = findViewById(R.id.facility_fax_button);
        facilityEmail = findViewById(R.id.facility_email);
        facilityEmailBtn = findViewById(R.id.facility_email_button);
        facilityContact = findViewById(R.id.facility_contact);
        facilityType = findViewById(R.id.facility_type);
        facilityNotes = findViewById(R.id.facility_notes);
    }

    // The name is the only required field.
    private boolean validateInput() {
        return StringUtil.isNotNullEmptyBlank(facility.getName());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_facility);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Creating the record before anything else gives inserts an object to fill; mode 1
        // replaces it in onResume.
        facility = new Facility();
        setUpViews();
        setUpEventHandlers();

        Intent intent = getIntent();
        // A missing "mode" extra means update.
        mode = intent.getIntExtra("mode", 1);
        if (mode == 1) {
            facilityPrimaryKey = intent.getIntExtra("pkey", ECnst.INVALID_PKEY);
        }
        if (getSupportActionBar() != null) {
            // In mode 2 the caller waits for a result, so there is no Up arrow.
            getSupportActionBar().setDisplayHomeAsUpEnabled(mode != 2);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true shows the inflated menu.
        getMenuInflater().inflate(R.menu.menu_facility, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.action_save:
                processSaveAction();
                return true;
            case R.id.action_delete:
                deleteFacility();
                return true;
            case R.id.action_send_item:
                sendItem();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Other request codes get only the superclass call above.
        if (requestCode == REQUEST_PHONE_PERMISSION) {
            // An empty grant array counts as denied.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                ErrorUtil.alert(this, getString(R.string.permission_request), getString(R.string.phone_granted), "Ok");
            } else {
                ErrorUtil.alert(this, getString(R.string.permission_request), getString(R.string.phone_not_granted), "Ok");
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the first resume in mode 1 loads; inserts start with empty fields.
        if ((mode == 1) && firstTime) {
            // queryfacilities lists every row for a key of 0 or less, so only a real key is
            // looked up; a missing key is a failed lookup.
            ArrayList<Facility> facilities = null;
            if (facilityPrimaryKey > 0) {
                facilities = Database.facilityTable.queryfacilities(false, facilityPrimaryKey, null);
            }
            if ((facilities == null) || (facilities.size() != 1)) {
                // firstTime stays true on failure, and the alert's OK finishes the screen.
                displayErrorAndFinish();
            } else {
                // The loaded row becomes the record that save, delete and send act on.
                facility = facilities.get(0);
                fillScreenFromDb();
                firstTime = false;
            }
        }
    }
}
