/*
 * Lists one family member's medical history records of one kind: the "historytype" extra is one of
 * the three literals MedicalHistoryCategoryActivity sends ("Condition/Illness Record", "Hospital
 * Record", "Procedure Record"), matched to the record type codes 0, 1 and 2. The family member comes
 * as "fm_pkey" and "name". Add opens MedicalHistoryInputActivity in mode 0 and a tap opens the
 * record in mode 1; the list reloads on every resume so the changes made there show.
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
import java.util.Arrays;

import listadapters.HistoryListArrayAdapter;

import model.MedicalHistoryRecord;

public class MedicalHistoryListActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {
    private ArrayAdapter<MedicalHistoryRecord> adapter;
    private final ArrayList<MedicalHistoryRecord> list = new ArrayList<>();
    private int familyMemberPid;
    private String name;
    private String type;

    private Intent inputIntent(int mode) {
        Intent intent = new Intent(this, MedicalHistoryInputActivity.class);
        intent.putExtra("mode", mode);
        intent.putExtra("name", name);
        intent.putExtra("historytype", type);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medical_history_list);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        familyMemberPid = getIntent().getIntExtra("fm_pkey", ECnst.INVALID_PKEY);
        name = getIntent().getStringExtra("name");
        type = getIntent().getStringExtra("historytype");
        ((TextView) findViewById(R.id.familymember)).setText(name);
        ((TextView) findViewById(R.id.historyType)).setText(type);

        ListView listView = findViewById(R.id.history_listview);
        adapter = new HistoryListArrayAdapter(this, R.layout.cardview_history_list, list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_medical_history_list, menu);
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        startActivity(inputIntent(1).putExtra("pkey", list.get(position).getPrimaryKey()));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.action_add:
                startActivity(inputIntent(0).putExtra("fm_pkey", familyMemberPid));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The position of the literal in this array is the record type code of its kind.
        int typeOfRecord = Arrays.asList("Condition/Illness Record", "Hospital Record", "Procedure Record").indexOf(type);
        list.clear();
        for (MedicalHistoryRecord record : Database.medicalHistoryTable.getListOfData(null)) {
            if (record.getFkeyFamilyMember() == familyMemberPid && record.getTypeOfRecord() == typeOfRecord) {
                list.add(record);
            }
        }
        adapter.notifyDataSetChanged();
    }
}
