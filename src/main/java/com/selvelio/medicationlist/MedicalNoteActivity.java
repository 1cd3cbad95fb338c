/*
 * Edits one medical note (date, subject, note, family member, physician and facility) and saves or
 * deletes it. Mode 0 inserts, 1 updates the row named by "pkey", 2 inserts and returns the new
 * key. The family member and physician pickers answer request 2000, the facility picker 2001.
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

import model.MedicalNote;
import model.Name;

import printing.MedListPrint;

import utility.ErrorUtil;
import utility.SelectionUtil;
import utility.StringUtil;
import utility.TimeDatePickers;

public class MedicalNoteActivity extends AppCompatActivity {
    /**
     * The screen whose delete confirmation is showing; the static delete-button method reaches
     * the record through it.
     */
    private static MedicalNoteActivity deleting;

    private TextView date;
    private TextView facility;
    private TextView familyMember;
    /** Stops later resumes from reloading the record over the user's edits. */
    private boolean firstTime = true;
    private int mode;
    private MedicalNote note = new MedicalNote();
    private TextView noteText;
    private TextView physician;
    private SelectionUtil su;
    private EditText subject;

    static void onDeleteConfirmed(DialogInterface dialog, int which) {
        Database.medicalNoteTable.deleteByPkey(deleting.note.getPrimaryKey());
        deleting.finish();
        deleting = null;
    }

    private void delete() {
        deleting = this;
        ErrorUtil.alert(this, "Confirm", "Delete item", "Yes", MedicalNoteActivityDeleteListener.INSTANCE,
                "NO", (dialog, which) -> {}, true);
    }

    private void processSaveAction() {
        note.setDate(date.getText().toString().trim());
        note.setSubject(subject.getText().toString().trim());
        note.setNote(noteText.getText().toString().trim());
        if (!StringUtil.isNotNullEmptyBlank(note.getSubject())) {
            ErrorUtil.alert(this, getString(R.string.input_error), getString(R.string.note_input_error_msg),
                    getString(R.string.alert_ok_btn));
            return;
        }
        long returnValue;
        if (mode == 1) {
            returnValue = Database.medicalNoteTable.update(note);
        } else {
            returnValue = Database.medicalNoteTable.insert(note);
            if (mode == 2) {
                Intent i = new Intent();
                i.putExtra("pkey", (int) returnValue);
                setResult(returnValue > 0 ? RESULT_OK : RESULT_CANCELED, i);
            }
        }
        Database.displayTransactionResults(returnValue, findViewById(android.R.id.content), mode);
        finish();
    }

    private void setUpEventHandlers() {
        TimeDatePickers timeDatePickers = new TimeDatePickers(this);
        findViewById(R.id.note_date_btn).setOnClickListener(view -> timeDatePickers.showDatePicker(date));
        findViewById(R.id.note_family_member_button).setOnClickListener(view ->
                startActivityForResult(new Intent(this, FamilyMemberListActivity.class).putExtra("mode", 3), 2000));
        findViewById(R.id.note_physician_button).setOnClickListener(view ->
                startActivityForResult(new Intent(this, PhysicianListActivity.class).putExtra("mode", 3), 2000));
        findViewById(R.id.note_facility_button).setOnClickListener(view ->
                startActivityForResult(new Intent(this, FacilityListActivity.class).putExtra("mode", 3), 2001));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent i) {
        super.onActivityResult(requestCode, resultCode, i);
        if (resultCode != RESULT_OK) return;
        if (requestCode == 2001) {
            note.setFkeyFacility(i.getIntExtra("pkey", 0));
            facility.setText(MedListPrint.getFacility(note.getFkeyFacility()));
        } else if (requestCode == 2000) {
            Name name = new Gson().fromJson(i.getStringExtra("name"), Name.class);
            int type = i.getIntExtra("name_type", 2);
            if (type == 1) {
                familyMember.setText(name.toString());
                note.setFkeyFamilyMember(i.getIntExtra("pkey", 0));
            } else if (type == 0) {
                physician.setText(name.toString());
                note.setFkeyPhysician(i.getIntExtra("pkey", 0));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medical_note);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        date = findViewById(R.id.note_date_text);
        subject = findViewById(R.id.note_subject_text);
        noteText = findViewById(R.id.note_note_text);
        familyMember = findViewById(R.id.note_family_member_name);
        physician = findViewById(R.id.note_physician_name);
        facility = findViewById(R.id.note_facility_name);
        setUpEventHandlers();

        Intent intent = getIntent();
        su = new SelectionUtil(findViewById(R.id.family_header_layout),
                findViewById(R.id.family_member));
        su.getFamilyMember(intent);
        su.setMode();
        mode = intent.getIntExtra("mode", 1);
        note.setPrimaryKey(intent.getIntExtra("pkey", ECnst.INVALID_PKEY));
        if (getSupportActionBar() != null) {
            // In mode 2 the caller waits for a key, so there is no Up arrow.
            getSupportActionBar().setDisplayHomeAsUpEnabled(mode != 2);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_medical_note, menu);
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
            case R.id.action_delete:
                delete();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        su.setUpHeader();
        if (mode == 1 && firstTime) {
            // The table reads by a where string only, so the row is found among all notes.
            MedicalNote found = null;
            for (MedicalNote n : Database.medicalNoteTable.getListOfData(null)) {
                if (n.getPrimaryKey() == note.getPrimaryKey()) found = n;
            }
            if (found == null) {
                ErrorUtil.alert(this, "Lookup Error", "Result empty", "OK", (dialog, which) -> finish());
                return;
            }
            note = found;
            date.setText(note.getDate());
            subject.setText(note.getSubject());
            noteText.setText(note.getNote());
            familyMember.setText(MedListPrint.getFamilyMember(note.getFkeyFamilyMember()));
            physician.setText(MedListPrint.getPhysicianName(note.getFkeyPhysician()));
            facility.setText(MedListPrint.getFacility(note.getFkeyFacility()));
            firstTime = false;
        } else if (firstTime && su.getMode() == SelectionUtil.FMSELECTED) {
            // A new record starts with the family member the screen was opened for.
            familyMember.setText(su.getFamilyMemberName());
            note.setFkeyFamilyMember(su.getFamilyMemberPid());
            firstTime = false;
        }
    }
}
