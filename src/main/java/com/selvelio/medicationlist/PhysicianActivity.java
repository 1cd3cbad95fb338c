/*
 * Adds, edits or deletes one physician of tbl_physician. "mode" 0 inserts, 1 edits the row named
 * by "pkey" (loaded once in onResume), and 2 inserts and hands the new key back as "pkey" with
 * RESULT_OK, as PhysicianListActivity asks when it adds in a pick mode. A name is required. Phone,
 * fax, email and address are entered through PhysicianInputDialog, as in PharmacyActivity.
 * Deleting clears the physician keys in the tables that point at the row.
 */
package com.selvelio.medicationlist;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import constants.ECnst;

import data.Database;

import java.util.ArrayList;

import model.Physician;

import utility.ErrorUtil;
import utility.PhoneUtil;
import utility.PhysicianInputDialog;
import utility.StringUtil;

/**
 * Edits one Physician object whose source depends on mode: a fresh object for inserts (0 and 2) or
 * the row loaded in onResume for updates (1).
 */
public class PhysicianActivity extends AppCompatActivity {

    private TextView address1;
    private TextView address2;
    private TextView city;
    private TextView email;
    private TextView fax;
    private EditText firstName;
    /**
     * Cleared only after a successful load, so a failed lookup never leaves it false.
     */
    private boolean firstTime = true;
    private EditText lastName;
    private EditText middleName;
    // Mode - 0 == INSERT, 1 == UPDATE, 2 == INSERT and return the new key
    private int mode;
    private TextView phone;
    /**
     * Created in onCreate and, in edit mode, replaced by the queried row in onResume.
     */
    private Physician physician;
    /**
     * Read from the intent only in mode 1; in the insert modes it keeps its default of 0 and is
     * not used.
     */
    private int primaryKey;
    private EditText specialty;
    private TextView state;
    private TextView zip;

    private void deletePhysician() {
        ErrorUtil.alert(this, "Confirm", "Delete item", "Yes",
                (dialog, which) -> {
                    // The key is taken once from the loaded physician and used for the delete and
                    // for every table after it.
                    int key = physician.getPrimaryKey();
                    Database.physicianTable.delete(key);
                    // 0 is the physician code of every updateForeignKey; procedures also keep the
                    // performing physician (8), surgeries the surgeon (9) and anesthesiologist (10).
                    Database.allergyTable.updateForeignKey(key, 0);
                    Database.appointmentTable.updateForeignKey(key, 0);
                    Database.bpTable.updateForeignKey(key, 0);
                    Database.complaintTable.updateForeignKey(key, 0);
                    Database.diagnosisTable.updateForeignKey(key, 0);
                    Database.medicalNoteTable.updateForeignKey(key, 0);
                    Database.medTable.updateForeignKey(key, 0);
                    Database.procedureTable.updateForeignKey(key, 0);
                    Database.procedureTable.updateForeignKey(key, 8);
                    Database.surgeryTable.updateForeignKey(key, 0);
                    Database.surgeryTable.updateForeignKey(key, 9);
                    Database.surgeryTable.updateForeignKey(key, 10);
                    Database.vitalSignTable.updateForeignKey(key, 0);
                    Database.weightTable.updateForeignKey(key, 0);
                    // The screen closes only after the row is deleted and all references to it are
                    // cleared.
                    finish();
                }, "NO", (dialog, which) -> {}, true);
    }

    private void fillScreenFromDb() {
        firstName.setText(physician.getFirstName());
        middleName.setText(physician.getMiddleName());
        lastName.setText(physician.getLastName());
        specialty.setText(physician.getSpecialty());
        // Phone and fax are shown formatted, and readScreenInput turns them back with
        // unFormatPhoneNumber, so they make a round trip on every edit.
        phone.setText(PhoneUtil.formatPhoneNumber(getApplicationContext(), physician.getPhone()));
        fax.setText(PhoneUtil.formatPhoneNumber(getApplicationContext(), physician.getFax()));
        email.setText(physician.getEmail());
        address1.setText(physician.getAddress1());
        address2.setText(physician.getAddress2());
        city.setText(physician.getCity());
        state.setText(physician.getState());
        zip.setText(physician.getZipcode());
    }

    private void processSaveAction() {
        View rootView = getWindow().findViewById(android.R.id.content);
        readScreenInput();
        // Only one of the two names is required. For example, first "" and last "Lee" is saved,
        // but both blank shows the alert and keeps the screen open.
        if (!StringUtil.isNotNullEmptyBlank(physician.getFirstName())
                && !StringUtil.isNotNullEmptyBlank(physician.getLastName())) {
            ErrorUtil.alert(this, getString(R.string.people_name_error_title),
                    getString(R.string.people_name_error_msg), getString(R.string.people_ok));
            return;
        }
        long result;
        // Modes 0 and 2 both insert. Only mode 2 also sets a result for the caller.
        if (mode == 1) {
            result = Database.physicianTable.update(physician);
        } else {
            result = Database.physicianTable.insert(physician);
            if (mode == 2) {
                Intent intent = new Intent();
                // The insert result is cast to int and returned as the new key. RESULT_OK is sent
                // only when it is above 0, so the caller looks up only a real key.
                intent.putExtra("pkey", (int) result);
                setResult(result > 0 ? RESULT_OK : RESULT_CANCELED, intent);
            }
        }
        // The mode passed on is the screen mode, which may also be 2.
        Database.displayTransactionResults(result, rootView, mode);
        finish();
    }

    private void readScreenInput() {
        physician.setFirstName(firstName.getText().toString().trim());
        physician.setMiddleName(middleName.getText().toString().trim());
        physician.setLastName(lastName.getText().toString().trim());
        physician.setSpecialty(specialty.getText().toString().trim());
        // The phone is stored in the form that unFormatPhoneNumber returns, not as it is shown on
        // screen.
        physician.setPhone(PhoneUtil.unFormatPhoneNumber(phone.getText().toString().trim()));
        physician.setFax(PhoneUtil.unFormatPhoneNumber(fax.getText().toString().trim()));
        physician.setEmail(email.getText().toString().trim());
        physician.setAddress1(address1.getText().toString().trim());
        physician.setAddress2(address2.getText().toString().trim());
        physician.setCity(city.getText().toString().trim());
        physician.setState(state.getText().toString().trim());
        physician.setZipcode(zip.getText().toString().trim());
    }

    private void setUpEventHandlers() {
        // Each click builds a new dialog that is given the TextView it belongs to, and
        // readScreenInput picks up that view's text on save.
        findViewById(R.id.physician_phone_button).setOnClickListener((View v) ->
                new PhysicianInputDialog(phone, PhysicianActivity.this, getApplicationContext()).getPhone().show());
        findViewById(R.id.physician_fax_button).setOnClickListener((View v) ->
                new PhysicianInputDialog(fax, PhysicianActivity.this, getApplicationContext()).getFax().show());
        findViewById(R.id.physician_email_button).setOnClickListener((View v) ->
                new PhysicianInputDialog(email, PhysicianActivity.this, getApplicationContext()).getEmail().show());
        findViewById(R.id.physician_address_button).setOnClickListener((View v) -> {
            // The address dialog gets no single target view; instead setAddressViews hands it all
            // five address views before it is shown.
            PhysicianInputDialog pid = new PhysicianInputDialog(null, PhysicianActivity.this, getApplicationContext());
            pid.setAddressViews(address1, address2, city, state, zip);
            pid.getAddress().show();
        });
    }

    private void setUpViews() {
        firstName = findViewById(R.id.physician_first_name);
        middleName = findViewById(R.id.physician_middle_name);
        lastName = findViewById(R.id.physician_last_name);
        specialty = findViewById(R.id.physician_specialty);
        phone = findViewById(R.id.physician_phone);
        fax = findViewById(R.id.physician_fax);
        email = findViewById(R.id.physician_email);
        address1 = findViewById(R.id.physician_address1);
        address2 = findViewById(R.id.physician_address2);
        city = findViewById(R.id.physician_city);
        state = findViewById(R.id.physician_state);
        zip = findViewById(R.id.physician_zip);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_physician);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle(R.string.title_physician);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // Created before the views are set up, so a save in an insert mode always has an object to
        // write into.
        physician = new Physician();
        setUpViews();
        setUpEventHandlers();

        // A missing "mode" means edit (1), and only then is "pkey" read, with ECnst.INVALID_PKEY
        // when it is absent.
        mode = getIntent().getIntExtra("mode", 1);
        if (mode == 1) {
            primaryKey = getIntent().getIntExtra("pkey", ECnst.INVALID_PKEY);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_physician, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each handled item breaks to the shared return true. Only unknown items go to the
        // superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.action_save:
                processSaveAction();
                break;
            case R.id.action_delete:
                deletePhysician();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loads once, so returning from an input dialog keeps unsaved edits.
        if (mode == 1 && firstTime) {
            // The physician is queried by primaryKey, without the flag that PhysicianListActivity
            // sets to list all rows.
            ArrayList<Physician> physicians = Database.physicianTable.queryPhysicians(false, primaryKey, null);
            if (physicians == null || physicians.size() != 1) {
                // A null result or any count but one shows the alert, whose OK closes the screen.
                ErrorUtil.alert(this, "Lookup Error", "Result empty", "OK", (dialog, which) -> finish());
            } else {
                physician = physicians.get(0);
                fillScreenFromDb();
                firstTime = false;
            }
        }
    }
}
