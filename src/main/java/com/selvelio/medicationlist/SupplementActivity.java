/*
 * Edits one supplement record. In mode 0 it creates a new record; in mode 1 it changes a record
 * chosen from a list, whose key arrives in "pkey". onCreate reads the mode and key and wires the
 * views, then onResume loads the stored record once and fills the screen. Text fields are copied
 * into the shared supplementRecord only on save, while the family member and the clear actions
 * write to it directly, so the record and the screen are kept in step by hand. Save validates,
 * then inserts or updates by mode and finishes; delete asks for confirmation first.
 */
package com.selvelio.medicationlist;

import android.app.Activity;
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

import model.FamilyMember;
import model.Name;
import model.SupplementRecord;

import utility.ErrorUtil;
import utility.SelectionUtil;
import utility.StringUtil;
import utility.TimeDatePickers;

public class SupplementActivity extends AppCompatActivity {

    /**
     * This is the record being edited. In mode 1 onResume replaces it with the database copy, and
     * it is the object passed to insert, update and delete.
     */
    private SupplementRecord supplementRecord;
    private TimeDatePickers timeDatePickers;
    /**
     * Keeps onResume from reloading the record after the first successful load. A reload would
     * overwrite unsaved edits and a family member picked in another activity whenever this screen
     * resumes.
     */
    private boolean firstTime = true;

    private EditText supplement;
    private EditText strength;
    private EditText servingSize;
    private EditText form;
    private TextView familyMember;
    private ImageButton familyBtn;
    private TextView startDate;
    private ImageButton startBtn;
    private TextView endDate;
    private ImageButton endBtn;
    private EditText note;
    private LinearLayout mHeader;
    private TextView mSelectedFamily;
    private SelectionUtil su;
    /**
     * 0 means a new record and 1 an existing one; it is passed unchanged to process as the action.
     */
    private int mode;
    /**
     * Key of the record to load in mode 1. It is -1 when the intent carries none, which skips the
     * load.
     */
    private int primaryKey;


    private void clearEndDate(){
        endDate.setText("");
        supplementRecord.setEndDate("");
    }

    /**
     * The family member is cleared with key 0, which getFamilyName treats as none. Clearing the
     * view alone would not change the saved key, because readScreenInput never reads it back.
     */
    private void clearFamilyMember(){
        familyMember.setText("");
        supplementRecord.setFkeyFamilyMember(0);
    }

    private void clearNote(){
        note.setText("");
        supplementRecord.setNote("");
    }

    private void clearStartDate(){
        startDate.setText("");
        supplementRecord.setStartDate("");
    }

    /**
     * Asks for confirmation first. Only the Yes button deletes the row by the record's key and
     * closes the screen; NO does nothing.
     */
    private void delete(){
        final DialogInterface.OnClickListener done = (dialog, which) ->
        {
            deleteAndUpdate();
            finish();
        };
        final DialogInterface.OnClickListener cancelDialogHandler = (dialog, which) -> {

        };
        ErrorUtil.alert(this, "Confirm","Delete item", "Yes", done, "NO",
                cancelDialogHandler, true);
    }

    private void deleteAndUpdate(){
        Database.supplementTable.deleteByPkey(supplementRecord.getPrimaryKey());
    }

    /**
     * Shown when the mode 1 lookup does not return exactly one row; pressing OK closes the
     * activity.
     */
    private void displayErrorAndFinish(){
        DialogInterface.OnClickListener listener = (dialog, which) -> finish();
        String message = "Result empty";
        ErrorUtil.alert(this, "Lookup Error", message, getString(R.string.alert_ok_btn), listener);
    }

    private void fillScreenFromDb(){
        supplement.setText(supplementRecord.getSupplementName());
        strength.setText(supplementRecord.getStrength());
        servingSize.setText(supplementRecord.getServingSize());
        form.setText(supplementRecord.getForm());
        familyMember.setText(getFamilyName());
        startDate.setText(supplementRecord.getStartDate());
        endDate.setText(supplementRecord.getEndDate());
        note.setText(supplementRecord.getNote());
    }

    /**
     * Looks up the family member by the record's key. It returns empty text when the key is 0 or
     * below or when no row comes back; otherwise it returns the first row's toString.
     */
    private String getFamilyName(){
        String result = "";
        if(supplementRecord.getFkeyFamilyMember() > 0){
            ArrayList<FamilyMember> fm =
                    Database.familyTable.queryFamilyMembers(false,
                                                                    supplementRecord.getFkeyFamilyMember(),
                                                                    null);

            if(fm != null && fm.size() > 0){
                result = fm.get(0).toString();
            }
        }
        return result;
    }

    /**
     * Applies a selection returned by the picker. Any other name type, including the default 2
     * used when the extra is absent, leaves the screen and the record unchanged.
     */
    private void populateNamePriKey(int nameType, Name name, int pkey){
        // name type 1 is a family member
        if(nameType == 1){
            familyMember.setText(name.toString());
            supplementRecord.setFkeyFamilyMember(pkey);
        }
    }


    private void populateSelectedFm(int familyMemberPid, String familyMemberName){
        familyMember.setText(familyMemberName);
        supplementRecord.setFkeyFamilyMember(familyMemberPid);
    }

    /**
     * The picker is opened with mode 3, and its reply arrives in onActivityResult under request
     * code 2000.
     */
    private Intent prepareFamilyMemberIntent(){
        Intent intent = new Intent(this.getApplicationContext(),FamilyMemberListActivity.class);
        // set mode to select mode
        intent.putExtra("mode", 3);
        return intent;
    }

    /**
     * Returns the table's insert or update result, or 0 when action is neither 0 nor 1; the caller
     * hands that value to displayTransactionResults.
     */
    private long process(int action, SupplementRecord rec) {
        long result = 0;

        // 0 inserts a new record, 1 updates an existing one
        switch (action) {
            case 0:
                result = Database.supplementTable.insert(rec);
                break;
            case 1:
                result = Database.supplementTable.update(rec);
                break;
        }
        return result;
    }

    /**
     * Screen text is copied into the record before validation, so the check sees the current
     * input. On success the result is reported against the content view and the screen closes;
     * otherwise the screen stays open behind an alert.
     */
    private void processSaveAction() {
        View rootView = this.getWindow().findViewById(android.R.id.content);
        readScreenInput();

        if (validateInput()) {
            long result = process(mode, supplementRecord);
            Database.displayTransactionResults(result, rootView, mode);
            finish();
        } else {
            ErrorUtil.alert(this, getString(R.string.input_error),
                    getString(R.string.error_supp_missing),
                    getString(R.string.alert_ok_btn));
        }

    }

    /**
     * Every value is trimmed, so a name of only spaces becomes empty and fails validateInput. The
     * family member key is not read here; the picker and the clear actions set it.
     */
    private void readScreenInput() {
        supplementRecord.setSupplementName(supplement.getText().toString().trim());
        supplementRecord.setStrength(strength.getText().toString().trim());
        supplementRecord.setServingSize(servingSize.getText().toString().trim());
        supplementRecord.setForm(form.getText().toString().trim());
        supplementRecord.setStartDate(startDate.getText().toString().trim());
        supplementRecord.setEndDate(endDate.getText().toString().trim());
        supplementRecord.setNote(note.getText().toString().trim());
    }

    private void setUpEventHandlers() {
        familyBtn.setOnClickListener((View v) -> {
            Intent intent = prepareFamilyMemberIntent();
            // 2000 must match the request code checked in onActivityResult.
            startActivityForResult(intent, 2000);
        });

        startBtn.setOnClickListener((View v) -> timeDatePickers.showDatePicker(startDate));

        endBtn.setOnClickListener((View v) -> timeDatePickers.showDatePicker(endDate));
    }

    private void setUpViews(){

        supplement = findViewById(R.id.supp_name);
        strength = findViewById(R.id.supp_strength);
        servingSize = findViewById(R.id.supp_size);
        form = findViewById(R.id.supp_form);

        familyMember = findViewById(R.id.family_member_name);
        familyBtn = findViewById(R.id.family_member_button);
        startDate = findViewById(R.id.start_date);
        startBtn = findViewById(R.id.start_date_btn);
        endDate = findViewById(R.id.end_date);
        endBtn = findViewById(R.id.end_date_btn);
        note = findViewById(R.id.note_text);

        mHeader = findViewById(R.id.family_header_layout);
        mSelectedFamily = findViewById(R.id.family_member);
    }

    /**
     * Only the supplement name is required; every other field may be blank.
     */
    private boolean validateInput(){
        boolean result = true;
        if(!StringUtil.isNotNullEmptyBlank(supplementRecord.getSupplementName())){
            result = false;
        }
        return result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode,resultCode,data);

        // if function performed okay
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 2000) {
                // The picker returns the name as JSON to be parsed into a Name, along with the
                // name type and the row key, which is -1 when absent.
                String nameStr = data.getStringExtra("name");
                Name name = (new Gson()).fromJson(nameStr, Name.class);
                int nameType = data.getIntExtra("name_type",2);
                int primaryKey = data.getIntExtra("pkey", ECnst.INVALID_PKEY);
                populateNamePriKey(nameType,name, primaryKey);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supplement);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if(getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // initialize with empty record
        supplementRecord = new SupplementRecord();
        timeDatePickers = new TimeDatePickers(this);
        setUpViews();
        setUpEventHandlers();

        Intent intent = getIntent();
        // su receives the incoming intent here; onResume later asks it to set up the header and
        // for any family member it holds.
        su = new SelectionUtil(mHeader, mSelectedFamily);
        su.getFamilyMember(intent);
        // do not send in intent to display previous family member
        su.setMode();

        // A missing mode defaults to 1, editing, and only in that case is the record key read.
        mode = intent.getIntExtra("mode", 1);
        if(mode == 1){
            primaryKey = intent.getIntExtra("pkey",ECnst.INVALID_PKEY);
        }

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_supplement, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch(id){
            // if up arrow is pressed
            case android.R.id.home:
                finish();
                return true;
            case R.id.action_save:
                processSaveAction();
                break;
            case R.id.action_clear_note:
                clearNote();
                break;
            case R.id.action_clear_family:
                clearFamilyMember();
                break;
            case R.id.action_clear_start:
                clearStartDate();
                break;
            case R.id.action_clear_end:
                clearEndDate();
                break;
            case R.id.action_delete:
                delete();
                break;
        }

        // Apart from the up arrow, handled items still fall through to the superclass, whose
        // result is returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume(){
        super.onResume();
        su.setUpHeader();
        // called from supplement list
        if(mode == 1){
            // Loads at most once. A missing key (-1) skips the lookup, and after a successful load
            // firstTime stays false for later resumes.
            if(primaryKey>ECnst.INVALID_PKEY && firstTime){
                // Example: key 12 gives the where clause "_id = 12".
                String where = "_id = " + primaryKey;
                ArrayList<SupplementRecord> list = Database.supplementTable.getListOfData(where);
                if(list != null && list.size() == 1){
                    supplementRecord = list.get(0);
                    fillScreenFromDb();
                    firstTime = false;
                }else{
                    // if no record found finish
                    displayErrorAndFinish();
                }

            }
        }

        // When su reports mode 1, its family member overwrites the record's key and the shown name
        // on every resume.
        if(su.getMode() == SelectionUtil.FMSELECTED){
            populateSelectedFm(su.getFamilyMemberPid(), su.getFamilyMemberName());
        }

    }
}
