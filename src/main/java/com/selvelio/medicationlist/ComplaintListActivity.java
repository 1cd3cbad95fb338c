/*
 * Lists the complaints of the family member named by "fm_pkey"/"name", or all of them when none is
 * given, newest first, reloaded on every resume. A tap opens the complaint on ComplaintActivity
 * (mode 1); in pick mode (3) it returns the row's "pkey" instead, and adding in that mode returns
 * the new complaint's key, which ComplaintActivity hands back in its mode 2.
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

import constants.ECnst;

import data.Database;

import java.util.ArrayList;
import java.util.Collections;

import listadapters.ComplaintListArrayAdapter;

import model.Complaint;

import utility.SelectionUtil;

public class ComplaintListActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {
    private ArrayAdapter<Complaint> adapter;
    private final ArrayList<Complaint> list = new ArrayList<>();
    // 5 == browse (default), 3 == pick a complaint and return its key
    private int mode;
    private SelectionUtil su;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The complaint added in pick mode is the one picked.
        if (requestCode == 2000 && resultCode == RESULT_OK) {
            setResult(RESULT_OK, new Intent().putExtra("pkey", intent.getIntExtra("pkey", ECnst.INVALID_PKEY)));
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaint_list);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        su = new SelectionUtil(findViewById(R.id.family_header_layout),
                findViewById(R.id.family_member));
        su.getFamilyMember(getIntent());
        su.setMode();
        mode = getIntent().getIntExtra("mode", 5);
        ListView listView = findViewById(R.id.complaint_listview);
        adapter = new ComplaintListArrayAdapter(this, R.layout.cardview_complaint_list, list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(mode == 5);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_complaint_list, menu);
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mode == 3) {
            setResult(RESULT_OK, new Intent().putExtra("pkey", list.get(position).getPrimaryKey()));
            finish();
        } else {
            startActivity(new Intent(this, ComplaintActivity.class).putExtra("mode", 1)
                    .putExtra("pkey", list.get(position).getPrimaryKey()));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.action_add:
                // A new complaint starts with the listed family member.
                Intent intent = su.sendSelectedFamily(new Intent(this, ComplaintActivity.class));
                if (mode == 3) {
                    startActivityForResult(intent.putExtra("mode", 2), 2000);
                } else {
                    startActivity(intent.putExtra("mode", 0));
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
        // Reloading on every resume shows adds, edits and deletes made on the complaint screen.
        list.clear();
        for (Complaint c : Database.complaintTable.query(true, 0, null)) {
            if (su.getMode() != SelectionUtil.FMSELECTED || c.getFkeyFamilyMember() == su.getFamilyMemberPid()) {
                list.add(c);
            }
        }
        Collections.sort(list, (a, b) -> b.compareDate().compareTo(a.compareDate()));
        adapter.notifyDataSetChanged();
    }
}
