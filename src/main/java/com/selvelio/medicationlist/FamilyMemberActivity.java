/*
 * Adds, edits or deletes one family member of tbl_family_member. "mode" 0 inserts, 1 edits the
 * row named by "pkey" (loaded once in onResume), and 2 inserts and hands the new key back as
 * "pkey" with RESULT_OK, as FamilyMemberListActivity asks when it adds in a pick mode. A name is
 * required. Deleting clears the family member key in the tables that point at the row.
 */
package com.selvelio.medicationlist;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import constants.ECnst;

import data.Database;

import java.util.ArrayList;

import model.FamilyMember;

import utility.ErrorUtil;
import utility.StringUtil;

public class FamilyMemberActivity extends AppCompatActivity {

    private EditText firstName;
    /**
     * Cleared only after a successful load in onResume, so the row is read from the database once
     * per screen and later resumes keep what the user typed.
     */
    private boolean firstTime = true;
    private EditText lastName;
    /**
     * Starts as an empty FamilyMember for the insert modes and is replaced by the loaded row in
     * mode 1. Save and delete both work on this object.
     */
    private FamilyMember member;
    private EditText middleName;
    // Mode - 0 == INSERT, 1 == UPDATE, 2 == INSERT and return the new key
    private int mode;
    /**
     * Set only in mode 1, from the "pkey" extra, and falls back to ECnst.INVALID_PKEY when the
     * extra is missing.
     */
    private int primaryKey;

    private void deleteFamilyMember() {
        ErrorUtil.alert(this, "Confirm", "Delete item", "Yes",
                (dialog, which) -> {
                    // The key comes from the row held on screen, so the delete and every foreign
                    // key update below act on the same member.
                    int key = member.getPrimaryKey();
                    Database.familyTable.delete(key);
                    // 1 is the family member code of every updateForeignKey.
                    Database.allergyTable.updateForeignKey(key, 1);
                    Database.appointmentTable.updateForeignKey(key, 1);
                    Database.bpTable.updateForeignKey(key, 1);
                    Database.complaintTable.updateForeignKey(key, 1);
                    Database.diagnosisTable.updateForeignKey(key, 1);
                    Database.medicalNoteTable.updateForeignKey(key, 1);
                    Database.medTable.updateForeignKey(key, 1);
                    Database.procedureTable.updateForeignKey(key, 1);
                    Database.surgeryTable.updateForeignKey(key, 1);
                    Database.vitalSignTable.updateForeignKey(key, 1);
                    Database.weightTable.updateForeignKey(key, 1);
                    // Runs only after Yes. The NO button dismisses the dialog and leaves the
                    // screen and the row as they were.
                    finish();
                }, "NO", (dialog, which) -> {}, true);
    }

    private void processSaveAction() {
        View rootView = getWindow().findViewById(android.R.id.content);
        member.setFirstName(firstName.getText().toString().trim());
        member.setMiddleName(middleName.getText().toString().trim());
        member.setLastName(lastName.getText().toString().trim());
        // At least a first or a last name must be non-blank after trimming. For example, a middle
        // name "Lee" with the other two fields empty fails both checks and shows the alert, while
        // a last name alone passes.
        if (!StringUtil.isNotNullEmptyBlank(member.getFirstName())
                && !StringUtil.isNotNullEmptyBlank(member.getLastName())) {
            ErrorUtil.alert(this, getString(R.string.people_name_error_title),
                    getString(R.string.people_name_error_msg), getString(R.string.people_ok));
            // Returning before any database call keeps the screen open with the typed text.
            return;
        }
        long result;
        if (mode == 1) {
            result = Database.familyTable.update(member);
        } else {
            result = Database.familyTable.insert(member);
            if (mode == 2) {
                Intent intent = new Intent();
                // The long row id from insert is narrowed to int for the "pkey" extra. A result of
                // 0 or less is reported as RESULT_CANCELED, which FamilyMemberListActivity ignores
                // because it acts only on RESULT_OK.
                intent.putExtra("pkey", (int) result);
                setResult(result > 0 ? RESULT_OK : RESULT_CANCELED, intent);
            }
        }
        // The same result and mode go to the shared message helper in every mode, including mode
        // 2, where the caller also gets the key.
        Database.displayTransactionResults(result, rootView, mode);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_member);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle(R.string.title_family_member);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        member = new FamilyMember();
        firstName = findViewById(R.id.family_member_first_name);
        middleName = findViewById(R.id.family_member_middle_name);
        lastName = findViewById(R.id.family_member_last_name);

        // With no "mode" extra the screen edits, and the key is read only in that case. Modes 0
        // and 2 start from the blank member made above.
        mode = getIntent().getIntExtra("mode", 1);
        if (mode == 1) {
            primaryKey = getIntent().getIntExtra("pkey", ECnst.INVALID_PKEY);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_family_member, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.action_save:
                processSaveAction();
                break;
            case R.id.action_delete:
                deleteFamilyMember();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loads once, so returning to the screen keeps unsaved edits.
        if (mode == 1 && firstTime) {
            // Querying with false and the key asks for that single row. Any result other than
            // exactly one row counts as a failed lookup, and the alert's OK button closes the
            // screen.
            ArrayList<FamilyMember> members = Database.familyTable.queryFamilyMembers(false, primaryKey, null);
            if (members == null || members.size() != 1) {
                ErrorUtil.alert(this, "Lookup Error", "Result empty", "OK", (dialog, which) -> finish());
            } else {
                member = members.get(0);
                firstName.setText(member.getFirstName());
                middleName.setText(member.getMiddleName());
                lastName.setText(member.getLastName());
                firstTime = false;
            }
        }
    }
}
