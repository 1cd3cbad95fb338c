/*
 * Edits one visit of tbl_visit: its date, the family member, physician, facility, complaint and
 * diagnosis it links to, its treatment and its orders; saves, deletes or sends it. Mode 0 inserts
 * (VisitListActivity's add), mode 1, the default, updates the visit named by "pkey", which onResume
 * loads once. Each link is picked on its list screen in pick mode 3, which returns the record's
 * "pkey"; a complaint can also be written on ComplaintActivity in mode 2, which returns the new
 * complaint's "pkey". The appointment key is kept as loaded, as no appointment screen exists.
 */
package com.selvelio.medicationlist;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import constants.ECnst;

import data.Database;

import java.util.ArrayList;

import model.Visit;

import printing.PrintListOfVisits;

import utility.ErrorUtil;
import utility.StringUtil;
import utility.TimeDatePickers;

public class VisitActivity extends AppCompatActivity {
    private TextView complaint;
    private TextView date;
    private TextView diagnosis;
    private TextView facility;
    private TextView familyMember;
    /**
     * Stays true until the visit has loaded, so returning from a picker or the date dialog does not
     * reload the visit and overwrite unsaved edits.
     */
    private boolean firstTime = true;
    // mode: 0 = insert, 1 = update
    private int mode;
    private EditText orders;
    private TextView physician;
    private int primaryKey;
    private TimeDatePickers timeDatePickers;
    private EditText treatment;
    private Visit visit;

    private void deleteVisit() {
        ErrorUtil.alert(this, "Confirm", "Delete item", "Yes",
                (dialog, which) -> {
                    Database.visitTable.delete(visit.getPrimaryKey());
                    finish();
                }, "NO", (dialog, which) -> {}, true);
    }

    private void displayErrorAndFinish() {
        ErrorUtil.alert(this, "Lookup Error", "Result empty",
                "OK", (dialog, which) -> finish());
    }

    private void fillScreenFromDb() {
        date.setText(visit.getDate());
        treatment.setText(visit.getTreatmentPlan());
        orders.setText(visit.getOrders());
        showLinks();
    }

    // Starts a screen whose answer carries a record key, told apart by the request code.
    private void pick(Class<?> screen, int screenMode, int requestCode) {
        Intent intent = new Intent(getApplicationContext(), screen);
        intent.putExtra("mode", screenMode);
        startActivityForResult(intent, requestCode);
    }

    private void processSaveAction() {
        readScreenInput();
        if (validateInput()) {
            long returnValue = mode == 0 ? Database.visitTable.insert(visit) : Database.visitTable.update(visit);
            Database.displayTransactionResults(returnValue, getWindow().findViewById(android.R.id.content), mode);
            finish();
        }
    }

    private void readScreenInput() {
        visit.setDate(date.getText().toString().trim());
        visit.setTreatmentPlan(treatment.getText().toString().trim());
        visit.setOrders(orders.getText().toString().trim());
    }

    private void sendItem() {
        readScreenInput();
        if (validateInput()) {
            ArrayList<Visit> visits = new ArrayList<>();
            visits.add(visit);
            PrintListOfVisits.createSendVisitListFile(this, "com.selvelio.medicationlist.fileprovider", visits);
        }
    }

    private void setUpEventHandlers() {
        findViewById(R.id.visit_date_btn).setOnClickListener(view -> timeDatePickers.showDatePicker(date));
        findViewById(R.id.visit_family_member_btn).setOnClickListener(view ->
                pick(FamilyMemberListActivity.class, 3, 2000));
        findViewById(R.id.visit_physician_btn).setOnClickListener(view ->
                pick(PhysicianListActivity.class, 3, 2001));
        findViewById(R.id.visit_facility_btn).setOnClickListener(view ->
                pick(FacilityListActivity.class, 3, 2002));
        findViewById(R.id.visit_complaint_add_btn).setOnClickListener(view ->
                pick(ComplaintActivity.class, 2, 2003));
        findViewById(R.id.visit_complaint_pick_btn).setOnClickListener(view ->
                pick(ComplaintListActivity.class, 3, 2003));
        findViewById(R.id.visit_diagnosis_btn).setOnClickListener(view ->
                pick(DiagnosisListActivity.class, 3, 2004));
    }

    private void setUpViews() {
        date = findViewById(R.id.visit_date);
        familyMember = findViewById(R.id.visit_family_member);
        physician = findViewById(R.id.visit_physician);
        facility = findViewById(R.id.visit_facility);
        complaint = findViewById(R.id.visit_complaint);
        diagnosis = findViewById(R.id.visit_diagnosis);
        treatment = findViewById(R.id.visit_treatment);
        orders = findViewById(R.id.visit_orders);
    }

    // The linked records are shown by name, looked up as the visit list file prints them.
    private void showLinks() {
        familyMember.setText(PrintListOfVisits.getFamilyMember(visit.getFkeyFamilyMember()));
        physician.setText(PrintListOfVisits.getPhysicianName(visit.getFkeyPhysician()));
        facility.setText(PrintListOfVisits.getFacility(visit.getFkeyFacility()));
        complaint.setText(PrintListOfVisits.getComplaint(visit.getFkeyComplaint()));
        diagnosis.setText(PrintListOfVisits.getDiagnosis(visit.getFkeyDiagnosis()));
    }

    // A date is required: the visit list sorts by it.
    private boolean validateInput() {
        if (StringUtil.isNotNullEmptyBlank(visit.getDate())) {
            return true;
        }
        ErrorUtil.alert(this, getString(R.string.input_error), getString(R.string.visit_input_error_msg),
                getString(R.string.alert_ok_btn));
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent i) {
        super.onActivityResult(requestCode, resultCode, i);
        if (resultCode != RESULT_OK) return;
        int pkey = i.getIntExtra("pkey", ECnst.INVALID_PKEY);
        switch (requestCode) {
            case 2000:
                visit.setFkeyFamilyMember(pkey);
                break;
            case 2001:
                visit.setFkeyPhysician(pkey);
                break;
            case 2002:
                visit.setFkeyFacility(pkey);
                break;
            case 2003:
                visit.setFkeyComplaint(pkey);
                break;
            case 2004:
                visit.setFkeyDiagnosis(pkey);
                break;
        }
        showLinks();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visit);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        visit = new Visit();
        timeDatePickers = new TimeDatePickers(this);
        setUpViews();
        setUpEventHandlers();
        mode = getIntent().getIntExtra("mode", 1);
        primaryKey = getIntent().getIntExtra("pkey", ECnst.INVALID_PKEY);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_visit, menu);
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
                deleteVisit();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loads once; a key that names no visit shows an error and closes the screen.
        if (mode == 1 && firstTime) {
            for (Visit v : Database.visitTable.getListOfData(null)) {
                if (v.getPrimaryKey() == primaryKey) {
                    visit = v;
                    fillScreenFromDb();
                    firstTime = false;
                }
            }
            if (firstTime) displayErrorAndFinish();
        }
    }
}
