/*
 * Lists the procedures of the family member named by "fm_pkey"/"name", or all of them when none is
 * given, newest first, reloaded on every resume. A tap opens the procedure; the menu adds one or
 * sends the list.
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
import java.util.Collections;

import listadapters.ProcedureListArrayAdapter;

import model.Procedure;

import printing.PrintListOfProcedures;

import utility.SelectionUtil;

/**
 * The activity is its own item click listener, and one list object backs both the adapter and the
 * item clicks.
 */
public class ProcedureListActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {
    private ArrayAdapter<Procedure> adapter;
    /**
     * Final and shared with the adapter, so onResume refills it in place; a new list object would
     * leave the adapter showing the old rows. Row n on screen is entry n here, which onItemClick
     * relies on.
     */
    private final ArrayList<Procedure> list = new ArrayList<>();
    private SelectionUtil su;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_procedure_list);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        su = new SelectionUtil(findViewById(R.id.family_header_layout),
                findViewById(R.id.family_member));
        su.getFamilyMember(getIntent());
        su.setMode();
        ListView listView = findViewById(R.id.procedure_listview);
        adapter = new ProcedureListArrayAdapter(this, R.layout.cardview_procedure_list, list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_procedure_list, menu);
        // Returns true itself rather than calling super, so the inflated menu is shown.
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Opens the tapped procedure for update, mode 1, by its key.
        startActivity(new Intent(this, ProcedureActivity.class).putExtra("mode", 1)
                .putExtra("pkey", list.get(position).getPrimaryKey()));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.action_add:
                // A new procedure starts with the listed family member.
                startActivity(su.sendSelectedFamily(new Intent(this, ProcedureActivity.class)).putExtra("mode", 0));
                return true;
            case R.id.action_send_list:
                // An empty list sends nothing and shows no message.
                if (list.size() > 0) {
                    PrintListOfProcedures.createSendListFile(this, "com.selvelio.medicationlist.fileprovider", list);
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The header is refreshed before the list is rebuilt from the current selection.
        su.setUpHeader();
        // Reloading on every resume shows adds, edits and deletes made on the procedure screen.
        list.clear();
        // Every procedure is queried and then filtered here: with a family member selected only
        // rows whose family-member key equals its key are kept, otherwise all rows are.
        for (Procedure p : Database.procedureTable.queryProcedure(true, 0, null)) {
            if (su.getMode() != SelectionUtil.FMSELECTED || p.getFkeyFamilyMember() == su.getFamilyMemberPid()) {
                list.add(p);
            }
        }
        // Comparing b to a reverses the natural order of compareDate, so later dates come first.
        Collections.sort(list, (a, b) -> b.compareDate().compareTo(a.compareDate()));
        adapter.notifyDataSetChanged();
    }
}
