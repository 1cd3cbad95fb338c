/*
 * Shows one family member's blood pressure readings in a list, newest first by default, and lets
 * the user delete one reading, delete all of them, flip the order or send the list as a file.
 * onCreate wires the views, handlers and adapter, then reads the member key and name. Every
 * onResume reloads through ListAsyncTask, which clears the shared list, queries in the background
 * and refills it. The list, adapter and order flag are static so the static task can reach them,
 * and the order flag outlives the activity instance.
 */
package com.selvelio.medicationlist;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import constants.ECnst;

import data.Database;

import java.util.ArrayList;
import java.util.Collections;

import listadapters.BloodPressureListArrayAdapter;

import model.BloodPressure;

import printing.PrintListOfBloodPressure;

import utility.ErrorUtil;

public class BloodPressureListActivity extends AppCompatActivity {
    /**
     * Static so that ListAsyncTask, a static nested class, can notify it; each onCreate creates it
     * again.
     */
    private static ArrayAdapter<BloodPressure> arrayAdapter;
    private static ArrayList<BloodPressure> arrayList;
    /**
     * False gives newest first; the menu toggles it, and because it is static it is kept across
     * activity instances.
     */
    private static boolean reverse;

    private int familyMemberPid;
    private TextView familyNameView;
    private String name;
    private ListView listView;

    private void confirmDelete(final int position) {
        ErrorUtil.alert(this, getString(R.string.alert_confirm),
                getString(R.string.alert_delete_item), getString(R.string.alert_yes),
                (dialog, which) -> {
                    // The database row is deleted first, by the reading's pid, then the same
                    // position is dropped from the list so the view and the table stay in step.
                    Database.bpTable.delete(arrayList.get(position).getPid());
                    arrayList.remove(position);
                    arrayAdapter.notifyDataSetChanged();
                }, getString(R.string.alert_no), null,true);
    }

    private void deleteList(final int primaryKey) {
        ErrorUtil.alert(this, getString(R.string.alert_confirm),
                getString(R.string.alert_delete_all), getString(R.string.alert_yes),
                (dialog, which) -> {
                    // The bulk delete runs off the main thread, and finish is called without
                    // waiting for it, so the closing screen does not block on the query.
                    AsyncTask.execute(()-> Database.bpTable.deleteFamily(primaryKey));
                    finish();
                }, getString(R.string.alert_no), (dialog, i) -> {
                }, true);
    }

    private void setUpArrayAdapter() {
        arrayList = new ArrayList<>();
        arrayAdapter = new BloodPressureListArrayAdapter(this,
                R.layout.detail_blood_pressure_list, arrayList);
        listView.setAdapter(arrayAdapter);
    }

    private void setUpEventHandlers() {
        listView.setOnItemLongClickListener((parent, view, position, id) -> {
            confirmDelete(position);
            return true;
        });

        listView.setOnItemClickListener((parent, view, position, id) -> {
        });
    }

    private void setUpView() {
        listView = findViewById(R.id.blood_pressue_listview);
        familyNameView = findViewById(R.id.blood_pressure_familymember);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blood_pressure_list);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // Views must be found first, because the handlers and the adapter are both attached to
        // listView.
        setUpView();
        setUpEventHandlers();
        setUpArrayAdapter();
        Intent i = getIntent();
        // -1 marks a missing key; onResume only loads readings when the key is above zero.
        familyMemberPid = i.getIntExtra("pkey", ECnst.INVALID_PKEY);
        name = i.getStringExtra("name");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_blood_pressure_list, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                setResult(RESULT_OK);
                finish();
                return true;
            case R.id.action_delete:
                deleteList(familyMemberPid);
                return true;
            case R.id.action_reverse:
                // Flips the order, then calls onResume, which reloads and re-sorts the whole list
                // rather than reversing it in place.
                reverse = !reverse;
                onResume();
                return true;
            case R.id.action_send_list:
                // An empty list sends nothing.
                if (arrayList.size() > 0) {
                    PrintListOfBloodPressure.createSendListFile(this,
                            "com.selvelio.medicationlist.fileprovider", arrayList);
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (familyMemberPid > 0) {
            familyNameView.setText(name);
            // only the third entry (family member key) is used by the query
            String[] criteria = new String[]{"","",Integer.toString(familyMemberPid)};
            new ListAsyncTask().execute(criteria);
        }
    }

    private static class ListAsyncTask extends AsyncTask <String, Integer, ArrayList<BloodPressure>> {


        @Override
        protected ArrayList<BloodPressure> doInBackground(String... criteria) {
            // Only criteria[2], the family member key, reaches the where clause; key 7, for
            // example, gives "fkey_family_member = 7".
            String where = "fkey_family_member = " + criteria[2];
            return Database.bpTable.getBloodPressureReadings(where);
        }

        @Override
        protected void onPostExecute(ArrayList<BloodPressure> bloodPressureList) {
            super.onPostExecute(bloodPressureList);
            if (bloodPressureList != null && bloodPressureList.size() > 0) {
                // Sorts ascending by compareDate, so readings dated A<B<C become A,B,C; with
                // reverse false the list is then flipped to C,B,A.
                Collections.sort(bloodPressureList, (o1, o2) -> o1.compareDate().compareTo(o2.compareDate()));
                for (BloodPressure bloodPressureItem : bloodPressureList) {
                    arrayList.add(bloodPressureItem);
                    arrayAdapter.notifyDataSetChanged();
                }
                if (!reverse) {
                    Collections.reverse(arrayList);
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before the query, so a reload never appends to the previous
            // results.
            arrayList.clear();
            arrayAdapter.notifyDataSetChanged();
        }
    }
}
