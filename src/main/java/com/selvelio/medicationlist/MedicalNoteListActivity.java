/*
 * Lists the medical notes of the family member named by "fm_pkey"/"name", or all of them when none
 * is given, reloaded on every resume. A tap opens the note; the menu adds one.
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import data.Database;

import java.util.ArrayList;

import listadapters.MedicalNoteListArrayAdapter;

import model.MedicalNote;

import utility.SelectionUtil;

public class MedicalNoteListActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {
    private ArrayAdapter<MedicalNote> adapter;
    private final ArrayList<MedicalNote> list = new ArrayList<>();
    private SelectionUtil su;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medical_note_list);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        su = new SelectionUtil(findViewById(R.id.family_header_layout),
                findViewById(R.id.family_member));
        su.getFamilyMember(getIntent());
        su.setMode();
        ListView listView = findViewById(R.id.medical_note_listview);
        adapter = new MedicalNoteListArrayAdapter(this, R.layout.cardview_medical_note_list, list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_medical_note_list, menu);
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        startActivity(new Intent(this, MedicalNoteActivity.class).putExtra("mode", 1)
                .putExtra("pkey", list.get(position).getPrimaryKey()));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.action_add:
                // A new note starts with the listed family member.
                startActivity(su.sendSelectedFamily(new Intent(this, MedicalNoteActivity.class)).putExtra("mode", 0));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        su.setUpHeader();
        // Reloading on every resume shows adds, edits and deletes made on the note screen.
        list.clear();
        for (MedicalNote n : Database.medicalNoteTable.getListOfData(null)) {
            if (su.getMode() != SelectionUtil.FMSELECTED || n.getFkeyFamilyMember() == su.getFamilyMemberPid()) {
                list.add(n);
            }
        }
        adapter.notifyDataSetChanged();
    }
}
