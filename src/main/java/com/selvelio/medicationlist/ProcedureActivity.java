/*
 * Edits one procedure (date, name, reason, results, notes, family member, referring and performing
 * physician, facility) and saves, deletes or sends it. Mode 0 inserts, 1 updates the row named by
 * "pkey", 2 inserts and returns the new key. Every button of the screen shares one click handler;
 * the pickers answer with request 2000 (family member, referring physician), 2001 (facility) or
 * 2002 (performing physician).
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

import com.google.gson.Gson;

import constants.ECnst;

import data.Database;

import java.util.ArrayList;

import model.Name;
import model.Procedure;

import printing.MedListPrint;
import printing.PrintListOfProcedures;

import utility.ErrorUtil;
import utility.SelectionUtil;
import utility.StringUtil;
import utility.TimeDatePickers;

/**
 * The one procedure object collects everything that is saved or sent: onCreate gives it the key
 * from the intent, onResume swaps in the stored row in mode 1, the picker answers set its four
 * link keys, and readScreenInput copies the five text fields into it just before a save or send.
 */
public class ProcedureActivity extends AppCompatActivity {
    private TextView date;
    private TextView facility;
    private TextView familyMember;
    /** Stops later resumes from reloading the record over the user's edits. */
    private boolean firstTime = true;
    /**
     * Taken from the "mode" extra, or 1 when it is absent, so a caller that sends no mode gets the
     * update path.
     */
    private int mode;
    private EditText name;
    private TextView notes;
    private TextView performingPhysician;
    /**
     * Starts empty; in mode 1 onResume replaces the whole object with the loaded row, so the text
     * and link keys shown afterwards all come from that row.
     */
    private Procedure procedure = new Procedure();
    private TextView reason;
    private TextView referringPhysician;
    private TextView results;
    private SelectionUtil su;
    private TimeDatePickers timeDatePickers;

    /**
     * Routes a tap by the id of the tapped view, and an id with no case does nothing. Family
     * member and referring physician share request 2000, so onActivityResult tells their answers
     * apart by the returned "name_type", not by the request code.
     */
    void handleClick(View view) {
        switch (view.getId()) {
            case R.id.procedure_date_btn:
                timeDatePickers.showDatePicker(date);
                break;
            case R.id.procedure_family_member_button:
                startActivityForResult(new Intent(this, FamilyMemberListActivity.class).putExtra("mode", 3), 2000);
                break;
            case R.id.procedure_referring_physician_button:
                startActivityForResult(new Intent(this, PhysicianListActivity.class).putExtra("mode", 3), 2000);
                break;
            case R.id.procedure_performing_physician_button:
                startActivityForResult(new Intent(this, PhysicianListActivity.class).putExtra("mode", 3), 2002);
                break;
            case R.id.procedure_facility_button:
                startActivityForResult(new Intent(this, FacilityListActivity.class).putExtra("mode", 3), 2001);
                break;
        }
    }

    /**
     * Asks first: only "Yes" deletes the row with the procedure's current key and closes the
     * screen, while "NO" leaves the screen and its edits as they are.
     */
    private void delete() {
        ErrorUtil.alert(this, "Confirm", "Delete item", "Yes", (dialog, which) -> {
            Database.procedureTable.delete(procedure.getPrimaryKey());
            finish();
        }, "NO", (dialog, which) -> {}, true);
    }

    /**
     * Copies only the five text fields; the link keys are never read back from their labels, since
     * onActivityResult and onResume set them on the procedure directly. Trimming turns a name of
     * only spaces into an empty one.
     */
    private void readScreenInput() {
        procedure.setDate(date.getText().toString().trim());
        procedure.setNameOfProc(name.getText().toString().trim());
        procedure.setReason(reason.getText().toString().trim());
        procedure.setResults(results.getText().toString().trim());
        procedure.setNotes(notes.getText().toString().trim());
    }

    /**
     * Mode 1 updates and any other mode inserts, and the screen closes once the outcome is shown,
     * whether or not the write worked. In mode 2 the caller gets the new key: an insert returning
     * 17 sends RESULT_OK with "pkey" 17, while a return of 0 or less sends RESULT_CANCELED with
     * that value.
     */
    private void processSaveAction() {
        readScreenInput();
        // A blank name stops the save before any write and keeps the screen open, so the user's
        // other edits survive.
        if (!StringUtil.isNotNullEmptyBlank(procedure.getNameOfProc())) {
            ErrorUtil.alert(this, getString(R.string.input_error), getString(R.string.procedure_input_error_msg),
                    getString(R.string.alert_ok_btn));
            return;
        }
        long returnValue;
        if (mode == 1) {
            returnValue = Database.procedureTable.update(procedure);
        } else {
            returnValue = Database.procedureTable.insert(procedure);
            if (mode == 2) {
                Intent i = new Intent();
                // The long result is narrowed to int, the type the "pkey" extras in this file are
                // read with.
                i.putExtra("pkey", (int) returnValue);
                setResult(returnValue > 0 ? RESULT_OK : RESULT_CANCELED, i);
            }
        }
        Database.displayTransactionResults(returnValue, findViewById(android.R.id.content), mode);
        finish();
    }

    /**
     * Sends what is on screen, saved or not, as a one-item list; a blank name sends nothing and,
     * unlike a save, shows no message.
     */
    private void sendItem() {
        readScreenInput();
        if (StringUtil.isNotNullEmptyBlank(procedure.getNameOfProc())) {
            ArrayList<Procedure> list = new ArrayList<>();
            list.add(procedure);
            PrintListOfProcedures.createSendListFile(this, "com.selvelio.medicationlist.fileprovider", list);
        }
    }

    /**
     * The date picker object is made here, before any tap can need it, and it writes into the date
     * label that readScreenInput later reads. One listener instance, built with this activity,
     * serves all five buttons.
     */
    private void setUpEventHandlers() {
        timeDatePickers = new TimeDatePickers(this);
        View.OnClickListener listener = new ProcedureActivityClickListener(this);
        findViewById(R.id.procedure_date_btn).setOnClickListener(listener);
        findViewById(R.id.procedure_family_member_button).setOnClickListener(listener);
        findViewById(R.id.procedure_referring_physician_button).setOnClickListener(listener);
        findViewById(R.id.procedure_performing_physician_button).setOnClickListener(listener);
        findViewById(R.id.procedure_facility_button).setOnClickListener(listener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent i) {
        super.onActivityResult(requestCode, resultCode, i);
        // Any answer other than RESULT_OK, such as leaving a picker with Back, changes nothing.
        if (resultCode != RESULT_OK) return;
        // A missing "pkey" gives 0.
        int key = i.getIntExtra("pkey", 0);
        if (requestCode == 2001) {
            procedure.setFkeyFacility(key);
            // Facility and performing physician labels are looked up from the returned key, while
            // request 2000 labels come from the Name object sent back.
            facility.setText(MedListPrint.getFacility(key));
        } else if (requestCode == 2002) {
            procedure.setFkeyPerformingPhysician(key);
            performingPhysician.setText(MedListPrint.getPhysicianName(key));
        } else if (requestCode == 2000) {
            Name picked = new Gson().fromJson(i.getStringExtra("name"), Name.class);
            // "name_type" 1 means family member and 0 means referring physician; when the extra is
            // absent it defaults to 2, which matches neither branch, so nothing changes.
            int type = i.getIntExtra("name_type", 2);
            if (type == 1) {
                familyMember.setText(picked.toString());
                procedure.setFkeyFamilyMember(key);
            } else if (type == 0) {
                referringPhysician.setText(picked.toString());
                procedure.setFkeyReferringPhysician(key);
            }
        }
    }

    /**
     * Only views, handlers, mode and key are set up here; reading the stored row waits for
     * onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_procedure);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        date = findViewById(R.id.procedure_date);
        name = findViewById(R.id.procedure_name);
        reason = findViewById(R.id.procedure_reason);
        results = findViewById(R.id.procedure_results);
        notes = findViewById(R.id.procedure_notes);
        familyMember = findViewById(R.id.procedure_family_member_name);
        referringPhysician = findViewById(R.id.procedure_referring_physician_name);
        performingPhysician = findViewById(R.id.procedure_performing_physician_name);
        facility = findViewById(R.id.procedure_facility_name);
        setUpEventHandlers();

        Intent intent = getIntent();
        su = new SelectionUtil(findViewById(R.id.family_header_layout),
                findViewById(R.id.family_member));
        su.getFamilyMember(intent);
        su.setMode();
        mode = intent.getIntExtra("mode", 1);
        // The intent's key, or ECnst.INVALID_PKEY when absent, is stored on the procedure so
        // onResume's lookup and delete use it; in mode 1 a missing key makes the lookup in
        // onResume fail.
        procedure.setPrimaryKey(intent.getIntExtra("pkey", ECnst.INVALID_PKEY));
        if (getSupportActionBar() != null) {
            // In mode 2 the caller waits for a key, so there is no Up arrow.
            getSupportActionBar().setDisplayHomeAsUpEnabled(mode != 2);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_procedure, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Up closes the screen without saving, so unsaved edits are dropped.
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
                delete();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The header is refreshed on every resume, while the loading and presetting below happen
        // only while firstTime is still true.
        su.setUpHeader();
        if (mode == 1 && firstTime) {
            // A key of 0 or less would query every row, so it counts as not found.
            ArrayList<Procedure> list = procedure.getPrimaryKey() > 0
                    ? Database.procedureTable.queryProcedure(false, procedure.getPrimaryKey(), null) : new ArrayList<>();
            // Anything but exactly one row, such as zero rows when the key names no procedure,
            // shows the error; firstTime stays true and the screen closes when OK is tapped.
            if (list.size() != 1) {
                ErrorUtil.alert(this, "Lookup Error", "Result empty", "OK", (dialog, which) -> finish());
                return;
            }
            procedure = list.get(0);
            date.setText(procedure.getDate());
            name.setText(procedure.getNameOfProc());
            reason.setText(procedure.getReason());
            results.setText(procedure.getResults());
            notes.setText(procedure.getNotes());
            // The link labels are looked up from the stored keys, as the text fields above come
            // straight from the row.
            familyMember.setText(MedListPrint.getFamilyMember(procedure.getFkeyFamilyMember()));
            referringPhysician.setText(MedListPrint.getPhysicianName(procedure.getFkeyReferringPhysician()));
            performingPhysician.setText(MedListPrint.getPhysicianName(procedure.getFkeyPerformingPhysician()));
            facility.setText(MedListPrint.getFacility(procedure.getFkeyFacility()));
            firstTime = false;
        } else if (firstTime && su.getMode() == SelectionUtil.FMSELECTED) {
            // A new record starts with the family member the screen was opened for.
            familyMember.setText(su.getFamilyMemberName());
            // Only the key is set on the procedure here; the label comes from the selection.
            procedure.setFkeyFamilyMember(su.getFamilyMemberPid());
            firstTime = false;
        }
    }
}
