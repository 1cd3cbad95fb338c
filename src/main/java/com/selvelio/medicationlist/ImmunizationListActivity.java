/*
 * Lists the immunizations of the family member sent as "fm_pkey" + "name", or of everyone when no
 * family member is sent, sorted by date. A tap opens the record in ImmunizationActivity; add opens
 * a new one for the family member (SelectionUtil asks for one when none is chosen). Each onResume
 * reloads the list.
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

import data.Database;

import java.util.ArrayList;
import java.util.Collections;

import listadapters.ImmunizationListArrayAdapter;

import model.Immunization;

import printing.PrintListOfImmunizations;

import utility.ErrorUtil;
import utility.SelectionUtil;

public class ImmunizationListActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

    private TextView errorTextView;
    private ListView listView;
    private ArrayList<Immunization> arrayList;
    private ArrayAdapter<Immunization> arrayAdapter;
    private SelectionUtil su;

    /**
     * Keeps the rows of the chosen family member, or all rows when none is chosen. The filter
     * runs here because the table's query takes only a literal where clause.
     */
    private void loadImmunizations() {
        errorTextView.setVisibility(View.GONE);
        arrayList.clear();
        for (Immunization imm : Database.immunizationTable.getListOfData(null)) {
            if (su.getMode() != SelectionUtil.FMSELECTED || imm.getFkeyFamilyMember() == su.getFamilyMemberPid()) {
                arrayList.add(imm);
            }
        }
        Collections.sort(arrayList, (imm1, imm2) -> imm1.compareDate().compareTo(imm2.compareDate()));
        arrayAdapter.notifyDataSetChanged();
        // getListOfData clears and fills ErrorUtil.errorLog.
        ErrorUtil.checkForErrors(errorTextView, " Error(s) encountered.", "Error(s) encountered. Please try again.");
    }

    private void setUpViews() {
        errorTextView = findViewById(R.id.immunization_list_error);
        listView = findViewById(R.id.immunization_listview);
        arrayList = new ArrayList<>();
        arrayAdapter = new ImmunizationListArrayAdapter(this, R.layout.cardview_immunization_list, arrayList);
        listView.setAdapter(arrayAdapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_immunization_list);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        setUpViews();

        su = new SelectionUtil(findViewById(R.id.family_header_layout),
                findViewById(R.id.family_member));
        su.getFamilyMember(getIntent());
        su.setMode();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_immunization_list, menu);
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = su.sendSelectedFamily(new Intent(getApplicationContext(), ImmunizationActivity.class));
        intent.putExtra("mode", 1);
        intent.putExtra("pkey", arrayList.get(position).getPrimaryKey());
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.action_new:
                Intent intent = new Intent(getApplicationContext(), ImmunizationActivity.class);
                intent.putExtra("mode", 0);
                // Adds "fm_pkey" + "name", or tells the user to choose a family member first.
                su.sendIntent(this, intent);
                return true;
            case R.id.action_send_list:
                // An empty list is not shared.
                if (arrayList.size() > 0) {
                    PrintListOfImmunizations.createSendListFile(this, "com.selvelio.medicationlist.fileprovider", arrayList);
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        su.setUpHeader();
        loadImmunizations();
    }
}
