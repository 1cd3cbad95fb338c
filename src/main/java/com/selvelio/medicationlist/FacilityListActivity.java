/*
 * Lists every stored facility sorted by name. In browse mode (5, the default) a tap opens the
 * facility in FacilityActivity; in picker mode (3) a tap returns the facility's "pkey" to the
 * caller, and adding a facility returns the new facility's "pkey", relayed from FacilityActivity
 * (started in its mode 2). Each onResume reloads the list.
 */
package com.selvelio.medicationlist;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import constants.ECnst;

import data.Database;

import java.util.ArrayList;
import java.util.Collections;

import listadapters.FacilityListArrayAdapter;

import model.Facility;

import printing.PrintListOfFacility;

import utility.ErrorUtil;

public class FacilityListActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

    private static final int REQUEST_ADD = 2000;

    private TextView errorTextView;
    private ListView facilityListView;
    private ArrayList<Facility> facilityArrayList;
    private ArrayAdapter<Facility> facilityArrayAdapter;

    // Mode - 5 == browse (default), 3 == pick or add a facility and return its key
    private int mode;

    private void loadFacilities() {
        errorTextView.setVisibility(View.GONE);
        facilityArrayList.clear();
        ArrayList<Facility> facilities = Database.facilityTable.queryfacilities(true, 0, null);
        Collections.sort(facilities, (fac1, fac2) -> fac1.getName().compareToIgnoreCase(fac2.getName()));
        facilityArrayList.addAll(facilities);
        facilityArrayAdapter.notifyDataSetChanged();
        // queryfacilities clears and fills ErrorUtil.errorLog.
        ErrorUtil.checkForErrors(errorTextView, " Error(s) encountered.", "Error(s) encountered. Please try again.");
    }

    private void processAddAction() {
        Intent intent = new Intent(getApplicationContext(), FacilityActivity.class);
        if (mode != 3) {
            intent.putExtra("mode", 0);
            startActivity(intent);
        } else {
            intent.putExtra("mode", 2);
            startActivityForResult(intent, REQUEST_ADD);
        }
    }

    private Intent returnPrimaryKey(int pkey) {
        Intent intent = new Intent();
        intent.putExtra("pkey", pkey);
        return intent;
    }

    private void setUpViews() {
        errorTextView = findViewById(R.id.facility_list_error);
        facilityListView = findViewById(R.id.facility_listview);
        facilityArrayList = new ArrayList<>();
        facilityArrayAdapter = new FacilityListArrayAdapter(this, R.layout.cardview_facility_list, facilityArrayList);
        facilityListView.setAdapter(facilityArrayAdapter);
        facilityListView.setOnItemClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == RESULT_OK && requestCode == REQUEST_ADD) {
            // Pass the key of the newly inserted facility on to the caller.
            setResult(RESULT_OK, returnPrimaryKey(intent.getIntExtra("pkey", ECnst.INVALID_PKEY)));
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_facility_list);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setUpViews();

        mode = getIntent().getIntExtra("mode", 5);
        if (getSupportActionBar() != null) {
            // As in the pharmacy list, the Up arrow is shown only in browse mode.
            getSupportActionBar().setDisplayHomeAsUpEnabled(mode == 5);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_facility_list, menu);
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mode != 3) {
            Intent intent = new Intent(getApplicationContext(), FacilityActivity.class);
            intent.putExtra("mode", 1);
            intent.putExtra("pkey", facilityArrayList.get(position).getPrimaryKey());
            startActivity(intent);
        } else {
            setResult(RESULT_OK, returnPrimaryKey(facilityArrayList.get(position).getPrimaryKey()));
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.action_add:
                processAddAction();
                break;
            case R.id.action_send_list:
                // An empty list is not shared.
                if (facilityArrayList.size() > 0) {
                    PrintListOfFacility.createSendListFile(this, "com.selvelio.medicationlist.fileprovider", facilityArrayList);
                }
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadFacilities();
    }
}
