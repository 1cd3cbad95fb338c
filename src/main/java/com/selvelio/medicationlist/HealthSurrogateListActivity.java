/*
 * Shows the surrogate contacts of one family member, reloaded on every resume, and opens the
 * detail screen to edit one or to add a new one. onCreate reads the family member key and name
 * from the intent and binds a SurrogateListAdapter to a static list. onResume builds a query on
 * that key and the "surrogate" type and runs it in ListAsyncTask, which empties the list before
 * the query and refills it sorted by name afterwards. Tapping a row sends the row's own key in
 * mode 1, and the add action sends the family member key in mode 0.
 */
package com.selvelio.medicationlist;

import android.content.Intent;
import android.os.AsyncTask;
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

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;

import listadapters.SurrogateListAdapter;

import model.EmergencyContact;

import utility.ErrorUtil;
import utility.StringUtil;

/**
 * HealthSurrogateListActivity class presents list of surrogates for a user to select from.
 * On selection of a list item, HealthSurrogateActivity is called to display the detail
 * for the selected item.
 * A menu action is also present to add a health surrogate to the database.
 */
public class HealthSurrogateListActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

    /**
     * Static so the nested ListAsyncTask can fill them without an activity reference;
     * setUpArrayAdapter recreates both on each onCreate, and the adapter is backed by this same
     * list, so notifyDataSetChanged shows every change.
     */
    private static ArrayList<EmergencyContact> arrayList;
    private static ArrayAdapter<EmergencyContact> arrayAdapter;
    /**
     * Family member key from "fm_pkey"; it is -1 when missing, and prepareIntent then refuses to
     * start an add.
     */
    private int primaryKey;
    private String name;

    private ListView listView;
    private TextView famMbrName;

    /**
     * Runs the query on a background thread while onPreExecute and onPostExecute touch the list
     * and views on the main thread; the activity is held only weakly, so a pending task does not
     * keep a closed screen in memory.
     */
    private static class ListAsyncTask extends AsyncTask<String, Integer, ArrayList<EmergencyContact>> {

        private WeakReference<HealthSurrogateListActivity> activityWeakReference;

        ListAsyncTask(HealthSurrogateListActivity activity) {
            activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        protected ArrayList<EmergencyContact> doInBackground(String... params) {
            // Only the third argument is used, as the selection clause; onResume passes two empty
            // strings ahead of it.
            return Database.emergencyContactTable.getListOfData(params[2]);
        }

        @Override
        protected void onPostExecute(ArrayList<EmergencyContact> result) {
            super.onPostExecute(result);
            HealthSurrogateListActivity activity = activityWeakReference.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            if (result != null) {
                // Sorts by contact name with String.compareTo, so ordering is case-sensitive:
                // "Zoe" comes before "adam".
                Collections.sort(result, (resultData, anotherResultData) -> resultData.getContactName().compareTo(anotherResultData.getContactName()));
                for (EmergencyContact emergencyContact : result) {
                    arrayList.add(emergencyContact);
                    arrayAdapter.notifyDataSetChanged();
                }
                // The error view is hidden first so an earlier message disappears, then handed to
                // checkForErrors along with the two messages.
                TextView errorTv = activity.findViewById(R.id.list_error);
                errorTv.setVisibility(View.GONE);
                ErrorUtil.checkForErrors(errorTv, " Error(s) encountered.", "Error(s) encountered. Please try again.");

            }

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Clearing the shared error log and the list before each query keeps repeated resumes
            // from stacking duplicate rows.
            ErrorUtil.errorLog.clear();
            arrayList.clear();
            arrayAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_surrogate_list);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // enables up arrow button
        if(getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        Intent intent = getIntent();
        primaryKey = intent.getIntExtra("fm_pkey", ECnst.INVALID_PKEY);
        name = intent.getStringExtra("name");

        setUpViews();
        setUpEventHandlers();
        setUpArrayAdapter();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_new, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            finish();
            return true;
        }

        switch (id){
            case R.id.action_new:
                prepareIntent();
                return true;

            case R.id.action_send_list:
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        famMbrName.setText(name);
        // The query is rebuilt and rerun on each resume, so rows added or edited on the detail
        // screen show when the user returns.
        String selection = "fkey_family_member = " + primaryKey + " and " + "contact_type = \"surrogate\"" ;
        new ListAsyncTask(HealthSurrogateListActivity.this).execute("", "", selection) ;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // position indexes arrayList directly because the adapter is backed by that list; mode 1
        // with the row's key opens it for editing.
        Intent i = new Intent(getApplicationContext(), HealthSurrogateActivity.class);
        i.putExtra("mode", 1);
        i.putExtra("pkey", arrayList.get(position).getPrimaryKey());
        i.putExtra("name", name);
        startActivity(i);
    }

    private void prepareIntent(){
        // Adding needs a positive family member key and a non-blank name; otherwise the action
        // does nothing.
        if(primaryKey > 0 && StringUtil.isNotNullEmptyBlank(name)) {
            Intent intent = new Intent(getApplicationContext(), HealthSurrogateActivity.class);
            intent.putExtra("pkey", primaryKey);
            intent.putExtra("name", name);
            intent.putExtra("mode", 0);
            startActivity(intent);
        }
    }

    private void setUpViews(){

        listView = findViewById(R.id.list_listview);
        famMbrName = findViewById(R.id.list_familymember);
        famMbrName.setText(name);
    }

    private void setUpEventHandlers(){
        listView.setOnItemClickListener(this);
    }

    private void setUpArrayAdapter(){
        arrayList = new ArrayList<>();
        arrayAdapter = new SurrogateListAdapter(this,
                R.layout.cardview_health_sur_list, arrayList);
        listView.setAdapter(arrayAdapter);
    }
}
