/*
 * Edits one complaint record, with its date, complaint text, symptoms, questions and answers and
 * links to a family member and a physician, and saves, deletes or sends it. onCreate reads the
 * mode and, in update mode, the key. onResume then loads the record once and fills the screen, and
 * later resumes keep the user's edits. The picker buttons open list screens with request 2000, and
 * onActivityResult stores the returned name and key on the shared complaint object. Save copies
 * the screen into that object, checks it and writes it with the mode chosen at start.
 */
package com.selvelio.medicationlist;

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

import model.Complaint;
import model.FamilyMember;
import model.Name;
import model.Physician;

import printing.PrintListOfComplaints;

import utility.ErrorUtil;
import utility.SelectionUtil;
import utility.StringUtil;
import utility.TimeDatePickers;

public class ComplaintActivity extends AppCompatActivity {
    private EditText answers;
    private Complaint complaint;
    private EditText complaintEditText;
    private TextView date;
    private ImageButton dateBtn;
    private TextView familyMember;
    private ImageButton familyMemberBtn;
    /**
     * Stays true until the record has loaded, so returning from a picker or the date dialog does
     * not reload the record and overwrite unsaved edits.
     */
    private boolean firstTime = true;
    private LinearLayout mHeader;
    /**
     * 0 inserts, 1 updates the record named by primaryKey, and 2 inserts and hands the new key
     * back; it is read from the intent with 1 as the default.
     */
    private int mode;
    private TextView mSelectedFamily;
    private TextView physician;
    private ImageButton physicianBtn;
    private int primaryKey;
    private EditText questions;
    /**
     * Drives the family header and may carry a preselected family member, which onResume applies.
     */
    private SelectionUtil su;
    private EditText symptoms;
    private TimeDatePickers timeDatePickers;

    /**
     * Sending needs both a date and complaint text, while saving needs only the text.
     */
    private boolean checkComplaint(Complaint comp) {
        return StringUtil.isNotNullEmptyBlank(comp.getDate()) &&
                StringUtil.isNotNullEmptyBlank(comp.getComplaint());
    }

    private void clearFamilyMember() {
        this.familyMember.setText("");
        // A key of 0 means no link; the name lookups only query for keys above zero.
        complaint.setFkeyFamilyMember(0);
    }

    private void clearPhysician() {
        this.physician.setText("");
        complaint.setFkeyPhysician(0);
    }

    private void deleteAndUpdate() {
        // The complaint row is deleted first, then the appointments holding its key are updated
        // through updateForeignKey with that key and 5.
        Database.complaintTable.delete(complaint.getPrimaryKey());
        Database.appointmentTable.updateForeignKey(complaint.getPrimaryKey(),
                5);
    }

    private void deleteComplaint() {
        ErrorUtil.alert(this, "Confirm", "Delete item", "Yes",
                (dialog, which) -> {
                    deleteAndUpdate();
                    finish();
                }, "NO", (dialog, which) -> {}, true);
    }

    private void displayErrorAndFinish() {
        ErrorUtil.alert(this, "Lookup Error", "Result empty",
                "OK", (dialog, which) -> finish());
    }

    private void fillScreenFromDb() {
        this.date.setText(complaint.getDate());
        this.complaintEditText.setText(complaint.getComplaint());
        this.symptoms.setText(complaint.getSymptoms());
        this.questions.setText(complaint.getQuestions());
        this.familyMember.setText(getFamilyName());
        this.physician.setText(getPhycisianName());
        this.answers.setText(complaint.getAnswers());
    }

    private String getFamilyName() {
        String familyName = "";
        // A zero or negative key skips the query and leaves the name empty.
        if (complaint.getFkeyFamilyMember() > 0) {
            ArrayList<FamilyMember> fml = Database.familyTable.queryFamilyMembers(false,
                    complaint.getFkeyFamilyMember(), null);
            if (fml != null && fml.size() > 0) familyName = fml.get(0).toString();
        }
        return familyName;
    }

    private String getPhycisianName() {
        String physicianName = "";
        if (complaint.getFkeyPhysician() > 0) {
            ArrayList<Physician> dr = Database.physicianTable.queryPhysicians(false,
                    complaint.getFkeyPhysician(), null);
            if (dr != null && dr.size() > 0) physicianName = dr.get(0).toString();
        }
        return physicianName;
    }

    // nameMode: 1 = family member, 0 = physician
    private void populateNamePriKey(int nameMode, Name name, int primaryKey) {
        switch (nameMode) {
            case 1:
                this.familyMember.setText(name.toString());
                complaint.setFkeyFamilyMember(primaryKey);
                break;
            case 0:
                this.physician.setText(name.toString());
                complaint.setFkeyPhysician(primaryKey);
                break;
            default:
                break;
        }
    }

    private void populateSelectedFm(int pkey, String name) {
        this.familyMember.setText(name);
        complaint.setFkeyFamilyMember(pkey);
    }

    private Intent prepareFamilyMemberIntent() {
        Intent i = new Intent(getApplicationContext(), FamilyMemberListActivity.class);
        i.putExtra("mode", 3);
        return i;
    }

    private Intent preparePhysicianIntent() {
        Intent i = new Intent(getApplicationContext(), PhysicianListActivity.class);
        i.putExtra("mode", 3);
        return i;
    }

    // mode: 0 = insert, 1 = update, 2 = insert and return the new key to the caller
    private long processComplaint(int mode, Complaint complaint) {
        // Stays 0 for a mode other than 0, 1 or 2, so nothing is written.
        long returnValue = 0;
        switch (mode) {
            case 0:
                returnValue = Database.complaintTable.insert(complaint);
                break;
            case 1:
                returnValue = Database.complaintTable.update(complaint);
                break;
            case 2:
                returnValue = Database.complaintTable.insert(complaint);
                // The long row id is cast to int for the "pkey" extra; a non-positive id means the
                // insert failed, and the caller gets RESULT_CANCELED.
                if (returnValue > 0) setResult(RESULT_OK, returnPrimaryKey((int) returnValue));
                else setResult(RESULT_CANCELED);
                break;
        }
        return returnValue;
    }

    private void processSaveAction() {
        View rootView = getWindow().findViewById(android.R.id.content);
        long returnValue;

        // Input is copied into complaint before validation, so the check sees what is on screen.
        readScreenInput();
        if (validateInput()) {
            returnValue = processComplaint(mode, complaint);
            // The raw return value and the mode go to displayTransactionResults, which reports the
            // outcome; once input is valid, the screen closes either way.
            Database.displayTransactionResults(returnValue, rootView, mode);
            finish();
        } else {
            ErrorUtil.alert(this, getString(R.string.input_error), getString(R.string.comp_input_error_msg), getString(R.string.alert_ok_btn));
        }
    }

    private void readScreenInput() {
        // Every text field is trimmed, so input of only whitespace counts as blank in the checks.
        this.complaint.setDate(this.date.getText().toString().trim());
        this.complaint.setComplaint(this.complaintEditText.getText().toString().trim());
        this.complaint.setSymptoms(this.symptoms.getText().toString().trim());
        this.complaint.setQuestions(this.questions.getText().toString().trim());
        complaint.setAnswers(answers.getText().toString().trim());
    }

    private Intent returnPrimaryKey(int primaryKey) {
        Intent i = new Intent();
        i.putExtra("pkey", primaryKey);
        return i;
    }

    private void sendItem() {
        ArrayList<Complaint> complist = new ArrayList<>();
        readScreenInput();
        // Only a complaint with both a date and text is sent; otherwise nothing happens.
        if (checkComplaint(complaint)) {
            complist.add(complaint);
            PrintListOfComplaints.createSendListFile(this, "com.selvelio.medicationlist.fileprovider", complist);
        }
    }

    private void setUpEventHandlers() {
        // Both pickers share request code 2000; onActivityResult tells them apart by the returned
        // "name_type" extra.
        familyMemberBtn.setOnClickListener(view ->
            startActivityForResult(prepareFamilyMemberIntent(), 2000));

        physicianBtn.setOnClickListener(view ->
            startActivityForResult(preparePhysicianIntent(), 2000));

        dateBtn.setOnClickListener(view -> timeDatePickers.showDatePicker(date));
    }

    private void setUpViews() {
        this.date = findViewById(R.id.complaint_date);
        this.dateBtn = findViewById(R.id.complaint_date_btn);
        this.complaintEditText = findViewById(R.id.complaint_complaint);
        this.symptoms = findViewById(R.id.complaint_symptoms);
        this.questions = findViewById(R.id.complaint_questions);
        this.answers = findViewById(R.id.complaint_answers);
        this.familyMember = findViewById(R.id.complaint_family_member_name);
        this.familyMemberBtn = findViewById(R.id.complaint_family_member_button);
        this.physician = findViewById(R.id.complaint_dr_name);
        this.physicianBtn = findViewById(R.id.complaint_physician_button);

        this.mHeader = findViewById(R.id.family_header_layout);
        this.mSelectedFamily = findViewById(R.id.family_member);
    }

    private boolean validateInput() {
        return StringUtil.isNotNullEmptyBlank(complaint.getComplaint());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent i) {
        super.onActivityResult(requestCode, resultCode, i);
        Name name;
        if (resultCode == RESULT_OK) {
            if (requestCode == 2000) {
                // get return key(s)
                name = new Gson().fromJson(i.getStringExtra("name"), Name.class);
                // A missing "name_type" defaults to 2, which matches neither case in
                // populateNamePriKey, so nothing is set.
                populateNamePriKey(i.getIntExtra("name_type", 2), name,
                        i.getIntExtra("pkey", ECnst.INVALID_PKEY));
            }
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaint);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        this.complaint = new Complaint();
        timeDatePickers = new TimeDatePickers(this);
        setUpViews();
        setUpEventHandlers();
        Intent intent = getIntent();
        // Reads the family member selection from the launching intent before onResume shows the
        // header.
        this.su = new SelectionUtil(this.mHeader, this.mSelectedFamily);
        su.getFamilyMember(intent);
        su.setMode();
        mode = intent.getIntExtra("mode", 1);
        // Only update mode reads a key; if the key is missing it stays -1, and onResume then skips
        // the load.
        if (mode == 1) {
            primaryKey = intent.getIntExtra("pkey", ECnst.INVALID_PKEY);
        }
        if (getSupportActionBar() != null) {
            // In mode 2 the Up arrow is hidden; the home item would finish without setting a
            // result.
            if (mode != 2)
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            else {
                getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_complaint, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            // Every case except home breaks out and returns whatever super returns.
            case R.id.action_save:
                processSaveAction();
                break;
            case R.id.action_clear_family:
                clearFamilyMember();
                break;
            case R.id.action_clear_physician:
                clearPhysician();
                break;
            case R.id.action_email_item:
                sendItem();
                break;
            case R.id.action_delete:
                deleteComplaint();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //check if update mode
        su.setUpHeader();
        // Loads once per activity instance; any result other than exactly one row shows an error
        // and closes the screen.
        if (mode == 1 && primaryKey > ECnst.INVALID_PKEY && firstTime) {
            ArrayList<Complaint> complaintList = Database.complaintTable.query(false, primaryKey, null);
            if (complaintList != null && complaintList.size() == 1) {
                complaint = complaintList.get(0);
                fillScreenFromDb();
                firstTime = false;
            } else {
                displayErrorAndFinish();
            }
        }
        // A preselected family member from SelectionUtil is applied on every resume, replacing any
        // family member picked earlier, since onActivityResult runs before onResume.
        if (su.getMode() == SelectionUtil.FMSELECTED) {
            populateSelectedFm(su.getFamilyMemberPid(), su.getFamilyMemberName());
        }
    }
}
