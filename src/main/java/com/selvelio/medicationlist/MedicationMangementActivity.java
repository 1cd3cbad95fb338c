/*
 * Manages one medication record (tbl_medication): add (mode 0, starting with the family member
 * given by "fm_pkey"/"name"), edit (mode 1, "pkey"), delete after confirmation and send. The
 * family member and physician come from their list screens in pick mode (request 2000, told apart
 * by "name_type"), the pharmacy from PharmacyListActivity in pick mode (request 3000, "pkey"). The
 * picture paths are typed in and shown by ImageDisplayActivity. Every button goes through the one
 * click handler that setUpEventHandlers sets (MedicationMangementActivityClickListener).
 */
package com.selvelio.medicationlist;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;

import constants.ECnst;

import data.Database;

import java.util.ArrayList;

import model.Medication;
import model.Name;
import model.Pharmacy;

import printing.MedListPrint;
import printing.PrintListOfMeds;

import utility.ErrorUtil;
import utility.SelectionUtil;
import utility.StringUtil;
import utility.TimeDatePickers;

/**
 * Edits one Medication object: onResume fills it from the database in edit mode, the pickers set
 * its linked keys and names, and readScreenInput copies the typed fields into it just before a
 * save or send.
 */
public class MedicationMangementActivity extends AppCompatActivity {

    /**
     * Starts empty, which is enough for an insert; in edit mode onResume replaces it with the
     * queried row, and later picker results then change that loaded object.
     */
    private Medication medication = new Medication();
    // Cleared after the first load, so returning from a picker does not undo unsaved edits.
    private boolean firstTime = true;
    // Mode - 0 == INSERT, 1 == UPDATE
    private int mode;
    /**
     * Built in onCreate from the intent; onResume uses it to draw the header and, for a new
     * record, to get the preselected family member.
     */
    private SelectionUtil su;
    /**
     * Shows a date dialog that writes the chosen date into the fillDate view, where
     * readScreenInput later reads it.
     */
    private TimeDatePickers timeDatePickers;

    private EditText name;
    private EditText brand;
    private EditText strength;
    private EditText form;
    private EditText route;
    private EditText quantity;
    private EditText instructions;
    private EditText notes;
    private TextView familyMember;
    private TextView physician;
    private TextView pharmacy;
    private EditText prescriptionNumber;
    private EditText mfg;
    private TextView fillDate;
    private EditText refills;
    private EditText warning;
    private EditText sideEffects;
    private CheckBox current;
    private EditText medImagePath;
    private EditText labelImagePath;

    private void deleteMedication() {
        // The row is deleted and the screen closed only on "Yes"; "NO" just dismisses the dialog
        // and leaves the record and screen as they were.
        ErrorUtil.alert(this, "Confirm", "Delete item", "Yes",
                (dialog, which) -> {
                    Database.medTable.delete(medication.getPrimaryKey());
                    finish();
                }, "NO", (dialog, which) -> {}, true);
    }

    /**
     * Runs once, from onResume in edit mode, right after medication has been replaced by the
     * loaded row.
     */
    private void fillScreenFromDb() {
        name.setText(medication.getName());
        brand.setText(medication.getBrandName());
        strength.setText(medication.getStrength());
        form.setText(medication.getForm());
        route.setText(medication.getRoute());
        quantity.setText(medication.getQuantity());
        instructions.setText(medication.getTakeInstruct());
        notes.setText(medication.getNote());
        // Rows linked by key show the linked record's current name; older rows only hold a name.
        if (medication.getFamilyMemberPid() > 0) {
            // The looked-up name is written into the model as well as the view, so a later update
            // carries the current name.
            medication.setFamilyMemberName(MedListPrint.getFamilyMember(medication.getFamilyMemberPid()));
        }
        if (medication.getPhysicianPid() > 0) {
            medication.setPhysicianName(MedListPrint.getPhysicianName(medication.getPhysicianPid()));
        }
        familyMember.setText(medication.getFamilyMemberName());
        physician.setText(medication.getPhysicianName());
        pharmacy.setText(medication.getPharmacy());
        prescriptionNumber.setText(medication.getPrescriptionNumber());
        mfg.setText(medication.getMfg());
        fillDate.setText(medication.getFillDate());
        refills.setText(medication.getRefills());
        warning.setText(medication.getWarning());
        sideEffects.setText(medication.getSideEffects());
        // The flag is stored as text, and parseBoolean gives false for null or anything but "true"
        // in any case, so such rows show unchecked.
        current.setChecked(Boolean.parseBoolean(medication.getCurrent()));
        medImagePath.setText(medication.getMedImagePath());
        labelImagePath.setText(medication.getLabelImagePath());
    }

    private void invalidInputMsg() {
        ErrorUtil.alert(this, getString(R.string.input_error), getString(R.string.med_name_required),
                getString(R.string.alert_ok_btn));
    }

    /**
     * Saves only when the trimmed name is not blank; otherwise an alert is shown and the screen
     * stays open with its edits.
     */
    private void processSaveAction() {
        readScreenInput();
        if (StringUtil.isNotNullEmptyBlank(medication.getName())) {
            // Any mode other than 0 updates by the primary key held in medication, which in edit
            // mode comes from the loaded row.
            long result = mode == 0 ? Database.medTable.insert(medication) : Database.medTable.update(medication);
            Database.displayTransactionResults(result, getWindow().findViewById(android.R.id.content), mode);
            // Finishes right after the write, whatever the result, after the result message has
            // been handed the content view.
            finish();
        } else {
            invalidInputMsg();
        }
    }

    // The keys and names of the linked records are set by the pickers, not read here.
    private void readScreenInput() {
        // Every field is trimmed, so a name of only spaces becomes empty and fails the check in
        // processSaveAction and sendItem.
        medication.setName(name.getText().toString().trim());
        medication.setBrandName(brand.getText().toString().trim());
        medication.setStrength(strength.getText().toString().trim());
        medication.setForm(form.getText().toString().trim());
        medication.setRoute(route.getText().toString().trim());
        medication.setQuantity(quantity.getText().toString().trim());
        medication.setTakeInstruct(instructions.getText().toString().trim());
        medication.setNote(notes.getText().toString().trim());
        medication.setPrescriptionNumber(prescriptionNumber.getText().toString().trim());
        medication.setMfg(mfg.getText().toString().trim());
        medication.setFillDate(fillDate.getText().toString().trim());
        medication.setRefills(refills.getText().toString().trim());
        medication.setWarning(warning.getText().toString().trim());
        medication.setSideEffects(sideEffects.getText().toString().trim());
        // Written as "true" or "false", the same text that fillScreenFromDb parses back.
        medication.setCurrent(String.valueOf(current.isChecked()));
        medication.setMedImagePath(medImagePath.getText().toString().trim());
        medication.setLabelImagePath(labelImagePath.getText().toString().trim());
    }

    /**
     * Shares the record as it stands on screen without saving it, under the same non-blank name
     * rule as saving.
     */
    private void sendItem() {
        readScreenInput();
        if (StringUtil.isNotNullEmptyBlank(medication.getName())) {
            // The send file builder takes a list, so the single medication is wrapped in a
            // one-item list.
            ArrayList<Medication> medications = new ArrayList<>();
            medications.add(medication);
            PrintListOfMeds.createSendListFile(this, "com.selvelio.medicationlist.fileprovider", medications);
        } else {
            invalidInputMsg();
        }
    }

    /**
     * The one click handler of the pickers, the date button and the picture buttons.
     */
    void handleClick(View v) {
        int id = v.getId();
        if (id == R.id.med_family_member_button) {
            // Family member and physician pickers both use request 2000 and mode 3;
            // onActivityResult tells their answers apart by "name_type".
            startActivityForResult(new Intent(this, FamilyMemberListActivity.class).putExtra("mode", 3), 2000);
        } else if (id == R.id.med_physician_button) {
            startActivityForResult(new Intent(this, PhysicianListActivity.class).putExtra("mode", 3), 2000);
        } else if (id == R.id.med_pharmacy_button) {
            startActivityForResult(new Intent(this, PharmacyListActivity.class).putExtra("mode", 3), 3000);
        } else if (id == R.id.med_fill_date_button) {
            // The date button only opens the picker; the picked date reaches the model when
            // readScreenInput runs on save or send.
            timeDatePickers.showDatePicker(fillDate);
        } else if (id == R.id.med_image_button || id == R.id.med_label_image_button) {
            // Both picture buttons share this branch, and the id picks which path field is shown.
            // The typed path is passed as is, without being saved first.
            EditText path = id == R.id.med_image_button ? medImagePath : labelImagePath;
            startActivity(new Intent(this, ImageDisplayActivity.class)
                    .putExtra("imagepath", path.getText().toString().trim()));
        }
    }

    private void setUpEventHandlers() {
        // A single listener instance serves all six buttons, so handleClick must cover every id
        // registered here.
        View.OnClickListener clickListener = new MedicationMangementActivityClickListener(this);
        findViewById(R.id.med_family_member_button).setOnClickListener(clickListener);
        findViewById(R.id.med_physician_button).setOnClickListener(clickListener);
        findViewById(R.id.med_pharmacy_button).setOnClickListener(clickListener);
        findViewById(R.id.med_fill_date_button).setOnClickListener(clickListener);
        findViewById(R.id.med_image_button).setOnClickListener(clickListener);
        findViewById(R.id.med_label_image_button).setOnClickListener(clickListener);
    }

    /**
     * Must run after setContentView and before any fill or read of the screen, or these fields
     * stay null.
     */
    private void setUpViews() {
        name = findViewById(R.id.med_name);
        brand = findViewById(R.id.med_brand);
        strength = findViewById(R.id.med_strength);
        form = findViewById(R.id.med_form);
        route = findViewById(R.id.med_route);
        quantity = findViewById(R.id.med_quantity);
        instructions = findViewById(R.id.med_instructions);
        notes = findViewById(R.id.med_notes);
        familyMember = findViewById(R.id.med_family_member_name);
        physician = findViewById(R.id.med_physician_name);
        pharmacy = findViewById(R.id.med_pharmacy_name);
        prescriptionNumber = findViewById(R.id.med_prescription_number);
        mfg = findViewById(R.id.med_mfg);
        fillDate = findViewById(R.id.med_fill_date);
        refills = findViewById(R.id.med_refills);
        warning = findViewById(R.id.med_warning);
        sideEffects = findViewById(R.id.med_side_effects);
        current = findViewById(R.id.med_current);
        medImagePath = findViewById(R.id.med_image_path);
        labelImagePath = findViewById(R.id.med_label_image_path);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent i) {
        super.onActivityResult(requestCode, resultCode, i);
        // A cancelled or backed-out picker leaves the view and the model unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        // A missing "pkey" reads as 0. For the pharmacy result, that fails the pkey > 0 test, so
        // nothing is set.
        int pkey = i.getIntExtra("pkey", 0);
        if (requestCode == 2000) {
            // The picker sends a Name as Gson JSON; it is decoded back and its toString is the
            // text shown and stored.
            String picked = new Gson().fromJson(i.getStringExtra("name"), Name.class).toString();
            // A missing "name_type" defaults to 2, which matches neither branch, so such a result
            // is ignored.
            int type = i.getIntExtra("name_type", 2);
            if (type == 1) {
                familyMember.setText(picked);
                medication.setFamilyMemberPid(pkey);
                medication.setFamilyMemberName(picked);
            } else if (type == 0) {
                physician.setText(picked);
                medication.setPhysicianPid(pkey);
                medication.setPhysicianName(picked);
            }
        } else if (requestCode == 3000 && pkey > 0) {
            // The pharmacy is looked up again by key, for example pkey 7 with exactly one matching
            // row; its name then goes to the view and the model with fkey 7. Any other row count
            // leaves the pharmacy unchanged.
            ArrayList<Pharmacy> pharmacies = Database.pharmacyTable.queryPharmacies(false, pkey, null);
            if (pharmacies.size() == 1) {
                pharmacy.setText(pharmacies.get(0).getPharmacyName());
                medication.setFkeyPharmacy(pkey);
                medication.setPharmacy(pharmacies.get(0).getPharmacyName());
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before setUpViews looks up the views, and the pickers are created
        // before any button can be clicked.
        setContentView(R.layout.activity_medication_mangement);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        timeDatePickers = new TimeDatePickers(this);
        setUpViews();
        setUpEventHandlers();

        Intent intent = getIntent();
        su = new SelectionUtil(findViewById(R.id.family_header_layout),
                findViewById(R.id.family_member));
        // The family member is read from the intent before setMode, and onResume compares that
        // mode with FMSELECTED.
        su.getFamilyMember(intent);
        su.setMode();
        // A missing "mode" opens the screen in edit mode (1).
        mode = intent.getIntExtra("mode", 1);
        // In add mode this key is not used for saving, since insert ignores it. In edit mode
        // onResume looks it up only when it is above 0.
        medication.setPrimaryKey(intent.getIntExtra("pkey", ECnst.INVALID_PKEY));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_medication, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handled items return true. Anything else goes to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.action_save:
                processSaveAction();
                return true;
            case R.id.action_send_item:
                sendItem();
                return true;
            case R.id.action_delete:
                deleteMedication();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The header is refreshed on every resume, not only the first.
        su.setUpHeader();
        if (mode == 1 && firstTime) {
            // A key of 0 or less would query by an empty where clause, so it counts as not found.
            ArrayList<Medication> list = medication.getPrimaryKey() > 0
                    ? Database.medTable.queryMedications(false, medication.getPrimaryKey(), null) : new ArrayList<>();
            if (list.size() != 1) {
                // On a failed lookup the alert's OK closes the screen; firstTime stays true and
                // nothing is filled.
                ErrorUtil.alert(this, "Lookup Error", "Result empty", "OK", (dialog, which) -> finish());
                return;
            }
            // The queried row replaces the empty object, so its primary key is the one a later
            // update uses.
            medication = list.get(0);
            fillScreenFromDb();
            firstTime = false;
        } else if (firstTime && su.getMode() == SelectionUtil.FMSELECTED) {
            // A new medication starts with the family member the screen was opened for.
            familyMember.setText(su.getFamilyMemberName());
            medication.setFamilyMemberPid(su.getFamilyMemberPid());
            medication.setFamilyMemberName(su.getFamilyMemberName());
            firstTime = false;
        }
    }
}
