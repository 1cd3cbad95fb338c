/*
 * Acts as a hub for one family member's vital signs. It opens the blood-pressure, weight and
 * other-vitals list screens, or the input screen for a new reading. The family member's key and
 * display name arrive in the launching intent and are kept in a FamilyMember and a String. Every
 * navigation action is guarded by a positive key, so an invalid key only ever produces the error
 * alert. Each onResume starts three background tasks, one per reading type, that fill the
 * summaries. They are handed this activity and a where-clause on fkey_family_member in slot 2 of
 * their parameter array.
 */
package com.selvelio.medicationlist;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import asynctasks.BpListAsyncTask;
import asynctasks.VitalListAsyncTask;
import asynctasks.WeightListAsyncTask;

import constants.ECnst;

import model.FamilyMember;

import utility.ErrorUtil;

public class VitalSignsActivity extends AppCompatActivity {

    private TextView bloodPressureList;
    private TextView weightList;
    private TextView vitalsList;
    private TextView familyMemberSelection;
    /**
     * Holds only the primary key taken from the intent. No other FamilyMember field is set in this
     * class.
     */
    private FamilyMember familyMember;
    private String name;


    /**
     * Opens VitalsInputActivity with the member's key. Without a positive key it shows an alert
     * and opens nothing.
     */
    private void newReading()
    {
        if (familyMember.getPrimaryKey() > 0) {
            Intent intent = new Intent(getApplicationContext(), VitalsInputActivity.class);
            intent.putExtra("pkey", familyMember.getPrimaryKey());
            startActivity(intent);
        }
        else {
            ErrorUtil.alert(this, "Error",
                    "No valid family member", "OK");
        }
    }

    private void setUpEventHandlers()
    {
        // The three list buttons follow the same pattern: pass the key and name, and start with
        // request code 5. A tap with no valid key does nothing silently, unlike newReading, which
        // alerts.
        bloodPressureList.setOnClickListener(view -> {
            if (familyMember.getPrimaryKey() > 0) {
                Intent intent = new Intent(getApplicationContext(),
                        BloodPressureListActivity.class);
                intent.putExtra("pkey", familyMember.getPrimaryKey());
                intent.putExtra("name", name);
                startActivityForResult(intent, 5);
            }
        });

        weightList.setOnClickListener(view -> {
            if (familyMember.getPrimaryKey() > 0) {
                Intent intent = new Intent(getApplicationContext(),
                        WeightListActivity.class);
                intent.putExtra("pkey", familyMember.getPrimaryKey());
                intent.putExtra("name", name);
                startActivityForResult(intent, 5);
            }
        });

        vitalsList.setOnClickListener(view -> {
            if (familyMember.getPrimaryKey() > 0) {
                Intent intent = new Intent(getApplicationContext(),
                        VitalsListActivity.class);
                intent.putExtra("pkey", familyMember.getPrimaryKey());
                intent.putExtra("name", name);
                startActivityForResult(intent, 5);
            }
        });
    }

    private void setUpViews()
    {
        familyMemberSelection = findViewById(R.id.blood_pressure_familymember);
        bloodPressureList = findViewById(R.id.blood_pressure_bplist);
        weightList = findViewById(R.id.vital_sign_weight_list);
        vitalsList = findViewById(R.id.vital_sign_other_list);
        findViewById(R.id.blood_pressure_systolic);
        findViewById(R.id.blood_pressure_diastolic);
        findViewById(R.id.blood_pressure_pulse);
        findViewById(R.id.vital_sign_weight);
        findViewById(R.id.vital_sign_oxygen);
        findViewById(R.id.vital_sign_temperature);
        findViewById(R.id.vital_sign_resp_rate);
    }


    /**
     * No result code is handled. Any refresh after a list screen closes comes from onResume
     * running again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();

        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vital_signs);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        familyMember = new FamilyMember();
        // The key defaults to -1 when the extra is absent, and that disables every action guarded
        // by getPrimaryKey() > 0.
        int pid = getIntent().getIntExtra("fm_pkey", ECnst.INVALID_PKEY);
        name = getIntent().getStringExtra("name");
        familyMember.setPrimaryKey(pid);

        setUpViews();
        setUpEventHandlers();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.menu_vitals_sign, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId()) {
            case R.id.action_add:
                newReading();
                return true;
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // If the intent had no "name" extra, name is null here.
        familyMemberSelection.setText(name);
        // Each task gets its own parameter array, all carrying the same where-clause. For example,
        // with key 12 slot 2 is "fkey_family_member = 12".
        if (familyMember.getPrimaryKey() > 0) {
            int pid = familyMember.getPrimaryKey();
            String[] params = {"", "", "fkey_family_member = " + pid};
            new BpListAsyncTask(this).execute(params);
            String[] weightParams = {"", "", "fkey_family_member = " + pid};
            new WeightListAsyncTask(this).execute(weightParams);
            String[] vitalParams = {"", "", "fkey_family_member = " + pid};
            new VitalListAsyncTask(this).execute(vitalParams);
        }

    }
}
