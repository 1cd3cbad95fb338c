/*
 * Shows a list of stored visits, optionally narrowed to one family member or one physician, and
 * offers menu actions to add a visit, email the list or change the filter. Each onResume turns the
 * pair (primaryKeySort, sortType) into a where-clause through setParams and runs ListAsyncTask,
 * which reloads the shared static arrayList that the adapter displays. The filter menu items open
 * a picker for request code 3000, and onActivityResult stores the returned key and type. Because
 * onActivityResult runs before onResume when the picker closes, the list is rebuilt with the new
 * filter straight away.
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import constants.ECnst;

import data.Database;

import java.util.ArrayList;
import java.util.Collections;

import listadapters.VisitListArrayAdapter;

import model.Visit;

import printing.PrintListOfVisits;

public class VisitListActivity extends AppCompatActivity implements
        AdapterView.OnItemClickListener {

    /**
     * Static so that the static ListAsyncTask can reach the list and adapter without holding the
     * activity. Both are created in setUpArrayAdapater, and the adapter wraps this exact list.
     */
    private static ArrayList<Visit> arrayList;
    private static ArrayAdapter<Visit> arrayAdapter;
    private ListView listView;
    /**
     * The filter kind passed to setParams: 1 is family member, 0 is physician, and any other value
     * (the default 2) shows every visit.
     */
    private int sortType = 2;
    /**
     * The key of the family member or physician to filter on. It is left unchanged when the filter
     * is reset to 2, because setParams ignores it for that type.
     */
    private int primaryKeySort;


    /**
     * Opens VisitActivity with mode 0 and does not wait for a result. The new visit shows up
     * because onResume reloads the list when this screen returns.
     */
    private void processNewRequest()
    {
        Intent intent = new Intent(getApplicationContext(), VisitActivity.class);
        intent.putExtra("mode", 0);

        startActivity(intent);
    }

    /**
     * Builds the three-slot parameter array that ListAsyncTask reads, where only slot 2, the
     * where-clause, is used. For example, pid 7 with type 1 gives "fkey_family_member = 7", and
     * pid 7 with type 0 gives "fkey_physician = 7". A pid of 0 or below, or any other type, leaves
     * slot 2 null, which asks the table for every visit.
     */
    private String[] setParams(int pid, int type)
    {
        String[] params = {"", "", ""};

        if (type == 1 && pid > 0) {
            params[2] = "fkey_family_member = " + pid;
        }
        else if (type == 0 && pid > 0) {
            params[2] = "fkey_physician = " + pid;
        }
        else {
            params[2] = null;
        }

        return params;
    }


    /**
     * Reloads the shared list in three steps. onPreExecute clears it on the UI thread,
     * doInBackground queries the visit table off the main thread, and onPostExecute sorts the rows
     * by compareField and appends them.
     */
    private static class ListAsyncTask extends AsyncTask<String, Integer,
            ArrayList<Visit>> {

        @Override
        protected ArrayList<Visit> doInBackground(String... params)
        {
            return Database.visitTable.getListOfData(params[2]);
        }

        @Override
        protected void onPostExecute(ArrayList<Visit> visits)
        {
            super.onPostExecute(visits);

            // A null result leaves the list empty, since onPreExecute has already cleared it.
            if (visits == null) {
                return;
            }

            Collections.sort(visits, (Visit visit1, Visit visit2) -> visit1.compareField()
                    .compareTo(visit2.compareField()));

            for (int i = 0; i < visits.size(); i++) {
                arrayList.add(visits.get(i));
                arrayAdapter.notifyDataSetChanged();
            }
        }

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();

            arrayList.clear();
            arrayAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Must run after setUpViews, because it attaches the adapter to listView.
     */
    private void setUpArrayAdapater()
    {
        arrayList = new ArrayList<Visit>();
        arrayAdapter = new VisitListArrayAdapter(this,
                R.layout.detail_visit_list, arrayList);

        listView.setAdapter(arrayAdapter);
    }

    private void setUpEventHandlers()
    {
        listView.setOnItemClickListener(this);
    }

    private void setUpViews()
    {
        listView = findViewById(R.id.visitlist_listview);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled picker keeps the previous filter.
        if (resultCode != RESULT_OK)  return;

        switch(requestCode)
        {
            case 3000:
                // If either extra is missing, the defaults (-1 and 2) make setParams return the
                // unfiltered query.
                primaryKeySort = data.getIntExtra("pkey", ECnst.INVALID_PKEY);
                sortType = data.getIntExtra("name_type", 2);
                break;

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.menu_visit_list, menu);
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visit_list);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        setUpViews();
        setUpEventHandlers();
        setUpArrayAdapater();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Opens the tapped visit for editing; onResume reloads the list on return.
        Intent intent = new Intent(getApplicationContext(), VisitActivity.class);
        intent.putExtra("mode", 1);
        intent.putExtra("pkey", arrayList.get(position).getPrimaryKey());
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Calls the superclass first as well as at the end for any unhandled item, so an unhandled
        // item passes through it twice.
        super.onOptionsItemSelected(item);

        Intent intent = new Intent();

        switch (item.getItemId()) {
            case R.id.action_new:
                processNewRequest();
                return true;
            case R.id.action_email:
                // Emails whatever the list holds at this moment, so the current filter applies.
                // The string is the FileProvider authority that is passed on to the print helper.
                PrintListOfVisits.createSendVisitListFile(this,
                        "com.selvelio.medicationlist.fileprovider",
                        arrayList);

                return true;
            case R.id.action_sort_by_family_member:
                intent.setClass(getApplicationContext(), FamilyMemberListActivity.class);
                intent.putExtra("mode", 2);
                startActivityForResult(intent, 3000);

                return true;
            case R.id.action_sort_by_physician:
                intent.setClass(getApplicationContext(), PhysicianListActivity.class);
                intent.putExtra("mode", 2);
                startActivityForResult(intent, 3000);

                return true;
            case R.id.action_sort_all:
                sortType = 2;
                // Calls onResume directly so the list reloads at once with no filter.
                onResume();

                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // Runs on every return to this screen, which includes coming back from the picker, from
        // VisitActivity or from the e-mail chooser.
        new ListAsyncTask().execute(setParams(primaryKeySort, sortType));
    }
}
