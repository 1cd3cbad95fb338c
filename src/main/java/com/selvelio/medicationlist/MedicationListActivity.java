/*
 * Lists the medications of the family member named by "fm_pkey"/"name", or all of them when none
 * is given, sorted by name and reloaded on every resume. A tap opens the medication in
 * MedicationMangementActivity; add opens it empty, with the listed family member.
 */
package com.selvelio.medicationlist;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import data.Database;

import java.util.ArrayList;
import java.util.Collections;

import model.Medication;

import printing.MedListPrint;
import printing.PrintListOfMeds;

import utility.SelectionUtil;

public class MedicationListActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {
    private ArrayAdapter<Medication> adapter;
    private final ArrayList<Medication> list = new ArrayList<>();
    private SelectionUtil su;

    // Row text: name and strength, then the instructions.
    private void fillRow(View row, Medication med) {
        ((TextView) row.findViewById(R.id.medication_list_name)).setText(
                (MedListPrint.printString(med.getName()) + " " + MedListPrint.printString(med.getStrength())).trim());
        ((TextView) row.findViewById(R.id.medication_list_instructions)).setText(MedListPrint.printString(med.getTakeInstruct()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medication_list);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        su = new SelectionUtil(findViewById(R.id.family_header_layout),
                findViewById(R.id.family_member));
        su.getFamilyMember(getIntent());
        su.setMode();
        ListView listView = findViewById(R.id.medication_listview);
        adapter = new ArrayAdapter<Medication>(this, R.layout.row_medication_list, R.id.medication_list_name, list) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                fillRow(row, getItem(position));
                return row;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_medication_list, menu);
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        startActivity(new Intent(this, MedicationMangementActivity.class).putExtra("mode", 1)
                .putExtra("pkey", list.get(position).getPrimaryKey()));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.action_add:
                startActivity(su.sendSelectedFamily(new Intent(this, MedicationMangementActivity.class))
                        .putExtra("mode", 0));
                return true;
            case R.id.action_send_list:
                if (list.size() > 0) {
                    // The printed lines read the names from the record; linked rows get the
                    // current names of their family member and physician.
                    for (Medication med : list) {
                        if (med.getFamilyMemberPid() > 0) {
                            med.setFamilyMemberName(MedListPrint.getFamilyMember(med.getFamilyMemberPid()));
                        }
                        if (med.getPhysicianPid() > 0) {
                            med.setPhysicianName(MedListPrint.getPhysicianName(med.getPhysicianPid()));
                        }
                    }
                    PrintListOfMeds.createSendListFile(this, "com.selvelio.medicationlist.fileprovider", list);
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
        // Reloading on every resume shows adds, edits and deletes made on the medication screen.
        list.clear();
        for (Medication med : Database.medTable.queryMedications(true, 0, null)) {
            if (su.getMode() != SelectionUtil.FMSELECTED || med.getFamilyMemberPid() == su.getFamilyMemberPid()) {
                list.add(med);
            }
        }
        Collections.sort(list, (a, b) -> MedListPrint.printString(a.getName())
                .compareToIgnoreCase(MedListPrint.printString(b.getName())));
        adapter.notifyDataSetChanged();
    }
}
