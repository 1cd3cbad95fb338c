/*
 * Edits one diagnosis (date, diagnosis, cause, treatment plan, notes, family member and physician)
 * and saves, deletes or sends it. Mode 0 inserts, 1 updates the row named by "pkey", 2 inserts and
 * returns the new key. The pickers return to onActivityResult with request 2000.
 */
package com.selvelio.medicationlist;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;

import constants.ECnst;

import data.Database;

import java.util.ArrayList;

import model.Diagnosis;
import model.Name;

import printing.MedListPrint;
import printing.PrintListOfDiagnosis;

import utility.ErrorUtil;
import utility.SelectionUtil;
import utility.StringUtil;
import utility.TimeDatePickers;

/**
 * Screen for a single diagnosis row: onCreate reads the mode, key and family member from the
 * intent, onResume loads or prefills the record once, and the menu saves, sends or deletes it.
 */
public class DiagnosisActivity extends AppCompatActivity {
    /**
     * The screen whose delete confirmation is showing; the static delete-button method reaches
     * the record through it.
     */
    private static DiagnosisActivity deleting;

    private TextView cause;
    private TextView date;
    /**
     * Starts empty and is replaced by the loaded row in mode 1; readScreenInput writes the text
     * fields into whichever object is current.
     */
    private Diagnosis diagnosis = new Diagnosis();
    private EditText diagnosisText;
    private TextView familyMember;
    /** Stops later resumes from reloading the record over the user's edits. */
    private boolean firstTime = true;
    /**
     * Read from the intent's "mode" extra, defaulting to 1 (update) when absent.
     */
    private int mode;
    private TextView notes;
    private TextView physician;
    private SelectionUtil su;
    private TextView treatment;

    /**
     * Reads the key through the static field, so deleteDiagnosis must have set it first; after
     * deleting the row and unlinking complaints it closes that screen and clears the field so the
     * finished activity is not held.
     */
    static void onDeleteConfirmed(DialogInterface dialog, int which) {
        int key = deleting.diagnosis.getPrimaryKey();
        Database.diagnosisTable.delete(key);
        // Complaints that named this diagnosis lose the link (ComplaintDb type 6 = diagnosis).
        Database.complaintTable.updateForeignKey(key, 6);
        deleting.finish();
        deleting = null;
    }

    /**
     * Stores this screen in the static field before the dialog shows, so the delete path can find
     * the record; No does nothing.
     */
    private void deleteDiagnosis() {
        deleting = this;
        ErrorUtil.alert(this, "Confirm", "Delete item", "Yes", DiagnosisActivityDeleteListener.INSTANCE,
                "NO", (dialog, which) -> {}, true);
    }

    /**
     * Only the text fields are copied, trimmed; the family member and physician keys are set
     * directly on the record by onActivityResult and onResume, so a save keeps them.
     */
    private void readScreenInput() {
        diagnosis.setDate(date.getText().toString().trim());
        diagnosis.setDiagnosis(diagnosisText.getText().toString().trim());
        diagnosis.setCause(cause.getText().toString().trim());
        diagnosis.setTreatmentPlan(treatment.getText().toString().trim());
        diagnosis.setNotes(notes.getText().toString().trim());
    }

    private void processSaveAction() {
        readScreenInput();
        // A blank diagnosis text stops the save with an alert and leaves the screen open; the
        // other fields may be empty.
        if (!StringUtil.isNotNullEmptyBlank(diagnosis.getDiagnosis())) {
            ErrorUtil.alert(this, getString(R.string.input_error), getString(R.string.diagnosis_input_error_msg),
                    getString(R.string.alert_ok_btn));
            return;
        }
        long returnValue;
        if (mode == 1) {
            returnValue = Database.diagnosisTable.update(diagnosis);
        } else {
            returnValue = Database.diagnosisTable.insert(diagnosis);
            // Mode 1 updates, and modes 0 and 2 insert, but only mode 2 sets a result: an insert
            // returning key 7 sends pkey 7 with RESULT_OK, while a return of 0 or less sends that
            // value with RESULT_CANCELED.
            if (mode == 2) {
                Intent i = new Intent();
                i.putExtra("pkey", (int) returnValue);
                setResult(returnValue > 0 ? RESULT_OK : RESULT_CANCELED, i);
            }
        }
        // The screen closes after every save that passed the check, whatever the database
        // returned; displayTransactionResults gets the raw value and the mode to report the
        // outcome.
        Database.displayTransactionResults(returnValue, findViewById(android.R.id.content), mode);
        finish();
    }

    private void sendItem() {
        readScreenInput();
        // A blank diagnosis makes sending do nothing, with no alert, unlike saving.
        if (StringUtil.isNotNullEmptyBlank(diagnosis.getDiagnosis())) {
            ArrayList<Diagnosis> list = new ArrayList<>();
            list.add(diagnosis);
            PrintListOfDiagnosis.createSendListFile(this, "com.selvelio.medicationlist.fileprovider", list);
        }
    }

    /**
     * Both pickers use request code 2000; onActivityResult tells their answers apart by the
     * "name_type" extra, not by the code.
     */
    private void setUpEventHandlers() {
        TimeDatePickers timeDatePickers = new TimeDatePickers(this);
        findViewById(R.id.diagnosis_date_btn).setOnClickListener(view -> timeDatePickers.showDatePicker(date));
        findViewById(R.id.diagnosis_family_member_button).setOnClickListener(view ->
                startActivityForResult(new Intent(this, FamilyMemberListActivity.class).putExtra("mode", 3), 2000));
        findViewById(R.id.diagnosis_physician_button).setOnClickListener(view ->
                startActivityForResult(new Intent(this, PhysicianListActivity.class).putExtra("mode", 3), 2000));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent i) {
        super.onActivityResult(requestCode, resultCode, i);
        if (resultCode == RESULT_OK && requestCode == 2000) {
            // The picked name arrives as JSON in the "name" extra and is decoded with Gson before
            // either branch uses it.
            Name name = new Gson().fromJson(i.getStringExtra("name"), Name.class);
            // Type 1 fills the family member and type 0 the physician; a missing type defaults to
            // 2, which matches neither, so the result is ignored. A missing key defaults to 0.
            int type = i.getIntExtra("name_type", 2);
            if (type == 1) {
                familyMember.setText(name.toString());
                diagnosis.setFkeyFamilyMember(i.getIntExtra("pkey", 0));
            } else if (type == 0) {
                physician.setText(name.toString());
                diagnosis.setFkeyPhysician(i.getIntExtra("pkey", 0));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diagnosis);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        date = findViewById(R.id.diagnosis_date);
        diagnosisText = findViewById(R.id.diagnosis_diagnosis);
        cause = findViewById(R.id.diagnosis_cause);
        treatment = findViewById(R.id.diagnosis_treatment);
        notes = findViewById(R.id.diagnosis_notes);
        familyMember = findViewById(R.id.diagnosis_family_member_name);
        physician = findViewById(R.id.diagnosis_physician_name);
        setUpEventHandlers();

        Intent intent = getIntent();
        su = new SelectionUtil(findViewById(R.id.family_header_layout),
                findViewById(R.id.family_member));
        su.getFamilyMember(intent);
        su.setMode();
        mode = intent.getIntExtra("mode", 1);
        // A missing "pkey" extra gives ECnst.INVALID_PKEY; onResume only looks the key up in mode
        // 1.
        diagnosis.setPrimaryKey(intent.getIntExtra("pkey", ECnst.INVALID_PKEY));
        if (getSupportActionBar() != null) {
            // In mode 2 the caller waits for a key, so there is no Up arrow.
            getSupportActionBar().setDisplayHomeAsUpEnabled(mode != 2);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_diagnosis, menu);
        return super.onCreateOptionsMenu(menu);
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
            case R.id.action_email_item:
                sendItem();
                return true;
            case R.id.action_delete:
                deleteDiagnosis();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        su.setUpHeader();
        // The first resume in mode 1 loads the row; a lookup that returns no row or several shows
        // an alert whose OK closes the screen, and firstTime stays true.
        if (mode == 1 && firstTime) {
            // A key of 0 or less would query every row, so it counts as not found.
            ArrayList<Diagnosis> list = diagnosis.getPrimaryKey() > 0
                    ? Database.diagnosisTable.query(false, diagnosis.getPrimaryKey(), null) : new ArrayList<>();
            if (list.size() != 1) {
                ErrorUtil.alert(this, "Lookup Error", "Result empty", "OK", (dialog, which) -> finish());
                return;
            }
            // The loaded object replaces the empty one, bringing its stored family member and
            // physician keys, which the name lookups below turn into display text.
            diagnosis = list.get(0);
            date.setText(diagnosis.getDate());
            diagnosisText.setText(diagnosis.getDiagnosis());
            cause.setText(diagnosis.getCause());
            treatment.setText(diagnosis.getTreatmentPlan());
            notes.setText(diagnosis.getNotes());
            familyMember.setText(MedListPrint.getFamilyMember(diagnosis.getFkeyFamilyMember()));
            physician.setText(MedListPrint.getPhysicianName(diagnosis.getFkeyPhysician()));
            firstTime = false;
        } else if (firstTime && su.getMode() == SelectionUtil.FMSELECTED) {
            // A new record starts with the family member the screen was opened for.
            familyMember.setText(su.getFamilyMemberName());
            // The member's key is set on the record itself, so saving without using the picker
            // keeps the family member the screen was opened for.
            diagnosis.setFkeyFamilyMember(su.getFamilyMemberPid());
            firstTime = false;
        }
    }
}
