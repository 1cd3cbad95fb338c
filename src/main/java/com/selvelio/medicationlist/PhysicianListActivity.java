/*
 * Lists the physicians of tbl_physician by name and sends the list. In browse mode (5, the
 * default) a tap opens the physician in PhysicianActivity. In pick modes a tap returns the
 * physician to the caller: mode 3 (ComplaintActivity) and mode 2 (the sort pickers of
 * SupplementListActivity and VisitListActivity) both get "pkey" and "name_type" 0, and "name" as
 * the Gson form of model.Name. Adding in a pick mode returns the new physician the same way.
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

import com.google.gson.Gson;

import constants.ECnst;

import data.Database;

import java.util.ArrayList;
import java.util.Collections;

import model.Name;
import model.Physician;

import printing.PrintListOfPhysician;

public class PhysicianListActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

    private ArrayList<Physician> physicians;
    private ArrayAdapter<Physician> physicianAdapter;
    private ListView physicianListView;

    // Mode - 5 == browse (default), 3 and 2 == pick or add a physician and return it
    private int mode;

    private void processAddAction() {
        Intent intent = new Intent(getApplicationContext(), PhysicianActivity.class);
        if (mode == 5) {
            intent.putExtra("mode", 0);
            startActivity(intent);
        } else {
            // PhysicianActivity mode 2 inserts and returns the new key under request 2000.
            intent.putExtra("mode", 2);
            startActivityForResult(intent, 2000);
        }
    }

    private Intent returnPhysician(Physician physician) {
        Intent intent = new Intent();
        intent.putExtra("pkey", physician.getPrimaryKey());
        intent.putExtra("name_type", 0);
        intent.putExtra("name", new Gson().toJson(new Name(physician.getFirstName(),
                physician.getMiddleName(), physician.getLastName())));
        return intent;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 2000 && resultCode == RESULT_OK) {
            // Return the newly added physician to the caller.
            ArrayList<Physician> added = Database.physicianTable.queryPhysicians(false,
                    intent.getIntExtra("pkey", ECnst.INVALID_PKEY), null);
            if (added != null && added.size() == 1) {
                setResult(RESULT_OK, returnPhysician(added.get(0)));
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_physician_list);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle(R.string.title_physicians);

        physicianListView = findViewById(R.id.physician_listview);
        physicianListView.setEmptyView(findViewById(R.id.physician_list_empty));
        physicianListView.setOnItemClickListener(this);
        physicians = new ArrayList<>();
        physicianAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, physicians);
        physicianListView.setAdapter(physicianAdapter);

        mode = getIntent().getIntExtra("mode", 5);
        if (getSupportActionBar() != null) {
            // A picker is left only by choosing or by Back, as in PharmacyListActivity.
            getSupportActionBar().setDisplayHomeAsUpEnabled(mode == 5);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_physician_list, menu);
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mode == 5) {
            Intent intent = new Intent(getApplicationContext(), PhysicianActivity.class);
            intent.putExtra("mode", 1);
            intent.putExtra("pkey", physicians.get(position).getPrimaryKey());
            startActivity(intent);
        } else {
            setResult(RESULT_OK, returnPhysician(physicians.get(position)));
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
                if (physicians.size() > 0) {
                    PrintListOfPhysician.createSendListFile(this, "com.selvelio.medicationlist.fileprovider", physicians);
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
        // Reloaded on every resume so adds, edits and deletes show on return.
        physicians.clear();
        ArrayList<Physician> doctors = Database.physicianTable.queryPhysicians(true, 0, null);
        if (doctors != null) {
            physicians.addAll(doctors);
            Collections.sort(physicians, (a, b) -> a.toString().compareToIgnoreCase(b.toString()));
        }
        physicianAdapter.notifyDataSetChanged();
    }
}
