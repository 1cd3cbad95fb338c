/*
 * Edits one immunization of a family member: date, disease, vaccine and the provider, a physician
 * or a facility picked from their list screens. Mode 0 inserts for the family member sent as
 * "fm_pkey" + "name"; mode 1 (the default) loads the record named by "pkey" once, and a key that
 * is not found shows an error whose button ends the screen (ImmunizationActivityDialogListener).
 */
package com.selvelio.medicationlist;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;

import constants.ECnst;

import data.Database;

import java.util.ArrayList;

import model.Facility;
import model.FamilyMember;
import model.Immunization;
import model.Name;
import model.Physician;

import printing.PrintListOfImmunizations;

import utility.ErrorUtil;
import utility.SelectionUtil;
import utility.StringUtil;
import utility.TimeDatePickers;

/**
 * Holds one Immunization in memory, fills it from the screen fields and the picker results, and
 * writes it to Database.immunizationTable only on save. Physician, facility and family member are
 * kept as keys and shown as looked-up names.
 */
public class ImmunizationActivity extends AppCompatActivity {
    /**
     * Separate request codes let onActivityResult tell which picker answered, since both list
     * screens reply with a "pkey" extra.
     */
    private static final int REQUEST_PHYSICIAN = 2000;
    private static final int REQUEST_FACILITY = 2001;

    private TextView date;
    private ImageButton dateBtn;
    private EditText disease;
    private EditText vaccine;
    private TextView physician;
    private ImageButton physicianBtn;
    private TextView facility;
    private ImageButton facilityBtn;
    /**
     * The header views are handed to SelectionUtil in onCreate, so setUpViews must run before su
     * is built.
     */
    private LinearLayout mHeader;
    private TextView mSelectedFamily;

    /**
     * Stays true until the record has loaded, so returning from a picker or the date dialog does
     * not reload the record over unsaved edits.
     */
    private boolean firstTime = true;
    private Immunization immunization;
    // 0 inserts, 1 updates the record named by primaryKey.
    private int mode;
    private int primaryKey;
    /**
     * Holds the family member read from the launching intent and drives the header. onResume and
     * fillScreenFromDb both call setUpHeader on it.
     */
    private SelectionUtil su;
    private TimeDatePickers timeDatePickers;

    private void deleteImmunization() {
        ErrorUtil.alert(this, "Confirm", "Delete item", "Yes",
                (dialog, which) -> {
                    // The row is removed by the key of the record held on screen, and then the
                    // screen closes. NO keeps everything as it was.
                    Database.immunizationTable.deleteByPkey(immunization.getPrimaryKey());
                    finish();
                }, "NO", (dialog, which) -> {}, true);
    }

    private void displayErrorAndFinish() {
        ErrorUtil.alert(this, "Lookup Error", "Result empty", "OK",
                new ImmunizationActivityDialogListener(this));
    }

    // The error dialog's button: the record could not be loaded, so the screen ends.
    void finishAfterError(DialogInterface dialog, int which) {
        finish();
    }

    private void fillScreenFromDb() {
        // Only the date and the two text fields come straight from the record. The three keyed
        // links are turned into names by the lookups below.
        date.setText(immunization.getDate1());
        disease.setText(immunization.getDisease());
        vaccine.setText(immunization.getVaccineType());
        physician.setText(getPhysicianName(immunization.getFkeyPhysician()));
        facility.setText(getFacilityName(immunization.getFkeyFacility()));
        // Opened from the list of all family members: the header shows the record's own one.
        if (su.getMode() != SelectionUtil.FMSELECTED) {
            // The record's family member key and looked-up name are copied into su, then setMode
            // and setUpHeader run so the header shows them.
            su.setFamilyMemberPid(immunization.getFkeyFamilyMember());
            su.setFamilyMemberName(getFamilyName(immunization.getFkeyFamilyMember()));
            su.setMode();
            su.setUpHeader();
        }
    }

    /**
     * The table offers no lookup by key, so the record is found among all rows; null when no row
     * has the key.
     */
    private Immunization findImmunization(int pkey) {
        // Reads every row and scans them in order, so the cost grows with the table. The first row
        // whose key matches is returned.
        for (Immunization imm : Database.immunizationTable.getListOfData(null)) {
            if (imm.getPrimaryKey() == pkey) {
                return imm;
            }
        }
        return null;
    }

    private String getFacilityName(int pkey) {
        // A key of 0 or less means no link and returns "" without a query. A key whose query does
        // not return exactly one facility also gives "", so a facility that no longer exists shows
        // blank.
        if (pkey > 0) {
            ArrayList<Facility> facilities = Database.facilityTable.queryfacilities(false, pkey, null);
            if (facilities != null && facilities.size() == 1) {
                return facilities.get(0).getName();
            }
        }
        return "";
    }

    private String getFamilyName(int pkey) {
        // Follows the same rule as getFacilityName. For example, key 0 gives "", and a key
        // matching one member gives that member's toString.
        if (pkey > 0) {
            ArrayList<FamilyMember> members = Database.familyTable.queryFamilyMembers(false, pkey, null);
            if (members != null && members.size() == 1) {
                return members.get(0).toString();
            }
        }
        return "";
    }

    private String getPhysicianName(int pkey) {
        if (pkey > 0) {
            ArrayList<Physician> physicians = Database.physicianTable.queryPhysicians(false, pkey, null);
            if (physicians != null && physicians.size() == 1) {
                return physicians.get(0).toString();
            }
        }
        return "";
    }

    private Intent preparePickerIntent(Class<?> listActivity) {
        Intent i = new Intent(getApplicationContext(), listActivity);
        // Mode 3 puts FacilityListActivity into its picker mode, where a tap returns the row's
        // "pkey" instead of opening it. The same extra is sent to PhysicianListActivity.
        i.putExtra("mode", 3);
        return i;
    }

    private long processImmunization(int mode, Immunization immunization) {
        // Any mode other than 0 or 1 leaves returnValue at 0 and touches no row.
        long returnValue = 0;
        switch (mode) {
            case 0:
                returnValue = Database.immunizationTable.insert(immunization);
                break;
            case 1:
                returnValue = Database.immunizationTable.update(immunization);
                break;
        }
        return returnValue;
    }

    private void processSaveAction() {
        View rootView = getWindow().findViewById(android.R.id.content);
        // Fields are copied into the record before validating, so the checks see what is on
        // screen. On failure the alert shows and the screen stays open with its edits.
        readScreenInput();
        if (validateInput()) {
            Database.displayTransactionResults(processImmunization(mode, immunization), rootView, mode);
            finish();
        } else {
            showInputError();
        }
    }

    private void readScreenInput() {
        immunization.setDate1(date.getText().toString().trim());
        immunization.setDisease(disease.getText().toString().trim());
        immunization.setVaccineType(vaccine.getText().toString().trim());
    }

    private void sendItem() {
        // Sharing uses the same read and checks as saving but writes nothing to the database. The
        // record goes to the printer as a one-item list.
        readScreenInput();
        if (validateInput()) {
            ArrayList<Immunization> immunizations = new ArrayList<>();
            immunizations.add(immunization);
            PrintListOfImmunizations.createSendListFile(this, "com.selvelio.medicationlist.fileprovider", immunizations);
        } else {
            showInputError();
        }
    }

    private void setUpEventHandlers() {
        // The date view is passed to the picker. Whatever it holds reaches the record only through
        // readScreenInput on save or send.
        dateBtn.setOnClickListener(view -> timeDatePickers.showDatePicker(date));
        physicianBtn.setOnClickListener(view ->
                startActivityForResult(preparePickerIntent(PhysicianListActivity.class), REQUEST_PHYSICIAN));
        facilityBtn.setOnClickListener(view ->
                startActivityForResult(preparePickerIntent(FacilityListActivity.class), REQUEST_FACILITY));
    }

    private void setUpViews() {
        date = findViewById(R.id.immunization_date);
        dateBtn = findViewById(R.id.immunization_date_btn);
        disease = findViewById(R.id.immunization_disease);
        vaccine = findViewById(R.id.immunization_vaccine);
        physician = findViewById(R.id.immunization_physician);
        physicianBtn = findViewById(R.id.immunization_physician_button);
        facility = findViewById(R.id.immunization_facility);
        facilityBtn = findViewById(R.id.immunization_facility_button);
        mHeader = findViewById(R.id.family_header_layout);
        mSelectedFamily = findViewById(R.id.family_member);
    }

    private void showInputError() {
        ErrorUtil.alert(this, getString(R.string.input_error), getString(R.string.immunization_input_error_msg),
                getString(R.string.alert_ok_btn));
    }

    // A family member, the disease and the vaccine are required (the printed list shows both).
    private boolean validateInput() {
        // For example, a record whose family member key is 0 fails here even when the disease and
        // vaccine are both filled in.
        return immunization.getFkeyFamilyMember() > 0
                && StringUtil.isNotNullEmptyBlank(immunization.getDisease())
                && StringUtil.isNotNullEmptyBlank(immunization.getVaccineType());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent i) {
        super.onActivityResult(requestCode, resultCode, i);
        // A cancelled picker returns a result other than RESULT_OK, so the current physician or
        // facility is left unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_PHYSICIAN) {
                // The physician picker sends the name as Gson JSON of model.Name, which is shown
                // directly. A missing extra parses to null and shows blank.
                Name name = new Gson().fromJson(i.getStringExtra("name"), Name.class);
                physician.setText(name == null ? "" : name.toString());
                immunization.setFkeyPhysician(i.getIntExtra("pkey", 0));
            } else if (requestCode == REQUEST_FACILITY) {
                // The facility picker returns only "pkey", so the name is looked up again. A
                // missing key defaults to 0, which clears the link and shows blank.
                immunization.setFkeyFacility(i.getIntExtra("pkey", 0));
                facility.setText(getFacilityName(immunization.getFkeyFacility()));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_immunization);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        immunization = new Immunization();
        timeDatePickers = new TimeDatePickers(this);
        setUpViews();
        setUpEventHandlers();

        Intent intent = getIntent();
        // su reads the family member from the intent before mode is read. In insert mode its key
        // is copied into the new record, and validateInput later requires that key to be above 0.
        su = new SelectionUtil(mHeader, mSelectedFamily);
        su.getFamilyMember(intent);
        su.setMode();
        mode = intent.getIntExtra("mode", 1);
        if (mode == 1) {
            // Only the key is stored here. Loading waits for onResume, which also runs on later
            // returns to the screen.
            primaryKey = intent.getIntExtra("pkey", ECnst.INVALID_PKEY);
        } else {
            immunization.setFkeyFamilyMember(su.getFamilyMemberPid());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_immunization, menu);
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
            // Clearing sets the key to 0, which the name lookups treat as no link.
            case R.id.action_clear_physician:
                physician.setText("");
                immunization.setFkeyPhysician(0);
                return true;
            case R.id.action_clear_facility:
                facility.setText("");
                immunization.setFkeyFacility(0);
                return true;
            case R.id.action_send_item:
                sendItem();
                return true;
            case R.id.action_delete:
                deleteImmunization();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The header is redrawn on every resume, before any load. fillScreenFromDb redraws it
        // again if the record's family member replaces it.
        su.setUpHeader();
        if (mode == 1 && firstTime) {
            // A missing record shows the lookup error and firstTime stays true. The screen ends
            // only from the dialog button, through ImmunizationActivityDialogListener.
            Immunization found = findImmunization(primaryKey);
            if (found == null) {
                displayErrorAndFinish();
            } else {
                immunization = found;
                fillScreenFromDb();
                firstTime = false;
            }
        }
    }
}
