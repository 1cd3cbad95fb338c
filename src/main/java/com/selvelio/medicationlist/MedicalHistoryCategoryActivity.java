/*
 * Shows a menu of medical history categories for one person, whose key and name arrive as launch
 * extras. onCreate stores those extras, binds the views and attaches click handlers. Tapping the
 * condition, hospital or procedure view opens MedicalHistoryListActivity with a category string
 * plus the same key and name. The person's name is shown in the family view.
 */
package com.selvelio.medicationlist;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import constants.ECnst;

public class MedicalHistoryCategoryActivity extends AppCompatActivity {

    /**
     * Read once in onCreate from "fm_pkey" and passed unchanged to every list screen opened from
     * here.
     */
    private int primaryKey;
    private String name;

    private TextView condition;
    private TextView hospital;
    private TextView procedure;
    private TextView family;
    /**
     * Must run after setContentView, because findViewById searches the inflated layout, and before
     * setUpEventHamdlers, which uses these fields.
     */
    private void setUpViews() {

        condition=findViewById(R.id.condition);
        hospital=findViewById(R.id.hospital);
        procedure=findViewById(R.id.procedure);
        family=findViewById(R.id.familymember);
    }

    private void goToConditions() {
        Intent intent = new Intent(getApplicationContext(), MedicalHistoryListActivity.class);
        // The "historytype" string is the only thing that differs among the three navigation
        // methods.
        intent.putExtra("historytype", "Condition/Illness Record");

        intent.putExtra("fm_pkey", primaryKey);
        intent.putExtra("name", name);
        startActivity(intent);
    }

    private void goToHospital() {
        Intent intent = new Intent(getApplicationContext(), MedicalHistoryListActivity.class);
        intent.putExtra("historytype", "Hospital Record");

        intent.putExtra("fm_pkey", primaryKey);
        intent.putExtra("name", name);
        startActivity(intent);
    }

    private void goToProcedures() {
        Intent intent = new Intent(getApplicationContext(), MedicalHistoryListActivity.class);
        intent.putExtra("historytype", "Procedure Record");

        intent.putExtra("fm_pkey", primaryKey);
        intent.putExtra("name", name);
        startActivity(intent);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
    }

    private void setUpEventHamdlers() {
        condition.setOnClickListener(v -> goToConditions());

        hospital.setOnClickListener(v -> goToHospital());

        procedure.setOnClickListener(v -> goToProcedures());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medical_history_category);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // Falls back to ECnst.INVALID_PKEY when the launching intent has no "fm_pkey" extra.
        primaryKey = getIntent().getIntExtra("fm_pkey", ECnst.INVALID_PKEY);
        name = getIntent().getStringExtra("name");

        setUpViews();
        setUpEventHamdlers();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // This id is the Up arrow enabled in onCreate, so tapping it closes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the screen returns to the foreground, so the name is set again after
        // every return.
        family.setText(name);
    }
}
