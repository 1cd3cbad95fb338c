/*
 * Shows one family member's weight readings in a list, loading them from Database.weightTable on a
 * background task each time the activity resumes. onCreate must wire the views, handlers and
 * adapter before the intent extras are read. onResume queries only when a positive family member
 * pid arrived. The static arrayList and arrayAdapter are shared with the static ListAsyncTask,
 * which clears them before the query and refills them afterward in sorted order. A long press
 * deletes one reading after confirmation, and the menu can delete all readings, flip the order or
 * send the list as a file.
 */
package com.selvelio.medicationlist;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import constants.ECnst;

import data.Database;

import java.util.ArrayList;
import java.util.Collections;

import listadapters.WeightListArrayAdapter;

import model.Weight;

import printing.PrintListOfWeight;

import utility.ErrorUtil;

public class WeightListActivity extends AppCompatActivity {

    /**
     * Static so the static ListAsyncTask can fill it; setUpArrayAdapter replaces it on every
     * onCreate, so it always belongs to the newest activity instance.
     */
    private static ArrayList<Weight> arrayList;
    private static ArrayAdapter<Weight> arrayAdapter;

    /**
     * Static, so the chosen order survives leaving and reopening the screen within the same
     * process; false, the default, makes onPostExecute reverse the ascending sort so the largest
     * compareDate comes first.
     */
    private static boolean reverse;

    private ListView listView;
    private TextView familyNameView;

    private int familyMemberPid;

    private String name;

    /**
     * confirmDelete removes the weight reading specified
     * by prompting with a confirmation AlertDialog
     * which must be explicitly confirmed before
     * deleting the reading
     *
     * @param position specifies an index to
     *                 a specific weight reading in
     *                 the ArrayList arrayList
     */

    private void confirmDelete(final int position) {

        // Display an AlertDialog to prompt the user for confirmation before deleting
        ErrorUtil.alert(this,
                getString(R.string.alert_confirm),
                getString(R.string.alert_delete_item),
                getString(R.string.alert_yes),
                (dialogInterface, i) -> {
                    // Delete the reading from the database table
                    Database.weightTable.delete(arrayList.get(position).getPid());
                    // Delete the reading from the array
                    arrayList.remove(position);
                    // Tells the ListView the row at position is gone; without it the view keeps
                    // drawing the removed reading until the next reload.
                    arrayAdapter.notifyDataSetChanged();
                },
                getString(R.string.alert_no),
                null,
                true);

    }  // End ConfirmDelete

    /**
     * deleteList deletes all the weight readings
     * of the family member using deleteFamily
     * in the weight table
     */

    private void deleteList(final int familyMemberId) {

        // Display an AlertDialog to prompt the user for confirmation before deleting
        ErrorUtil.alert(this,
                getString(R.string.alert_confirm),
                getString(R.string.alert_delete_all),
                getString(R.string.alert_yes),
                (dialogInterface, i) -> {
                    // Delete readings in a separate Thread
                    AsyncTask.execute(() -> Database.weightTable.deleteFamily(familyMemberId));
                    // The screen closes right away without waiting for deleteFamily to finish on
                    // the background thread; only the Yes path closes it, while No leaves
                    // everything untouched.
                    finish();
                },
                getString(R.string.alert_no),
                (dialog, which) -> {
                    // Do nothing
                },
                true);

    }  // End deleteList

    /**
     * setUpArrayAdapter creates an empty ArrayList
     * and an empty ArrayAdapter then sets the
     * array adapter to the list view
     */

    private void setUpArrayAdapter() {

        // Create an array list for the weight readings
        arrayList = new ArrayList<>();
        // Create a WeightListArrayAdapter using the array list of readings
        arrayAdapter = new WeightListArrayAdapter(this,
                R.layout.detail_weight_list, arrayList);
        // Attach the array adapter to the list view
        listView.setAdapter(arrayAdapter);

    }  // End setUpArrayAdapter

    /**
     * setUpEventHandlers sets up the event handlers
     */

    private void setUpEventHandlers() {

        // Set an on item click and on item long click listener for the list view
        listView.setOnItemLongClickListener((adapterView, view, i, l) -> {
            // Prompt the user for delete confirmation using
            // an AlertDialog before deleting the reading
            confirmDelete(i);
            // Returning true consumes the long press so it is not also handled as an ordinary item
            // click.
            return true;
        });

        listView.setOnItemClickListener((adapterView, view, i, l) -> {
            // Do nothing
        });

    }  // End setUpEventHandlers

    /**
     * setUpView sets up the list view and the
     * family name view
     */

    private void setUpView() {

        // Set up the list view and the family name view
        listView = findViewById(R.id.blood_pressue_listview);
        familyNameView = findViewById(R.id.blood_pressure_familymember);

    }  // End setUpView

    /**
     * onBackPressed overrides the super method
     */

    @Override
    public void onBackPressed() {

        // Gives the same result as the up button in onOptionsItemSelected, so the caller sees
        // RESULT_OK whichever way the user leaves.
        setResult(Activity.RESULT_OK);
        finish();

    }  // End onBackPressed

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weight_list);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // Set up the view, event handlers, and array adapter
        setUpView();
        // Order matters: setUpView must run first because both the handlers and the adapter are
        // attached to listView.
        setUpEventHandlers();
        setUpArrayAdapter();

        // The extras are only stored here; loading waits for onResume, which also runs after
        // onCreate, so the list is rebuilt every time the screen comes back to the foreground.
        Intent intent = getIntent();

        // Retrieve the data extras from the intent
        familyMemberPid = intent.getIntExtra("pkey", ECnst.INVALID_PKEY);
        name = intent.getStringExtra("name");

    }  // End onCreate

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_weight_list, menu);
        return super.onCreateOptionsMenu(menu);

    }  // End onCreateOptionsMenu

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case android.R.id.home:
                // Finish the activity when the up button is pressed
                setResult(Activity.RESULT_OK);
                finish();
                return true;

            case R.id.action_delete:
                // Delete the list when the delete button is pressed
                deleteList(familyMemberPid);
                return true;

            case R.id.action_reverse:
                // Toggle the sort order and reload the list
                reverse = !reverse;
                // Reuses the reload path in onResume: the task clears arrayList and refills it in
                // the newly chosen order.
                onResume();
                return true;

            // Nothing is sent when arrayList is empty; otherwise the readings in their current
            // on-screen order are handed to createSendListFile together with the fileprovider
            // string.
            case R.id.action_send_list:
                // Make the list and send it
                // if there is anything on the list
                if (arrayList.size() > 0) {
                    // Static method createSendListFile creates the
                    // file with the list of weight readings and sends it
                    PrintListOfWeight.createSendListFile(this, "com.selvelio.medicationlist.fileprovider", arrayList);
                }
                return true;

            default:
                return super.onOptionsItemSelected(item);

        }

    }  // End onOptionsItemSelected

    @Override
    protected void onResume() {

        super.onResume();
        
        // A missing pkey extra yields -1, and zero is also skipped, so no query runs and the list
        // stays empty. For pid 7 the task receives "", "", "7" and queries with fkey_family_member
        // = 7.
        if (familyMemberPid > 0){

            // Set the family member name to the family
            // name view in the UI thread
            familyNameView.setText(name);

            // Create the task parameters; the third holds the family member pid
            String[] params = new String[]{"", "", Integer.valueOf(familyMemberPid).toString()};

            // Start the task
            new ListAsyncTask().execute(params);

        }

    }  // End onResume

    /**
     * class ListAsyncTask asynchronously
     * Creates the SQL query based on
     * the family member pid that is
     * selected for this list
     * and puts each weight reading found
     * into the ArrayList
     */

    private static class ListAsyncTask extends AsyncTask<String, Integer, ArrayList<Weight>> {

        /**
         * doInBackground retrieves the data from the database using
         * the SQL string WHERE clause, and returning a list of
         * weight readings so indicated
         *
         * @param params is an array of strings whose third element
         *               is the family member pid
         * @return ArrayList<Weight> is the matching list of weight readings
         */
        @Override
        protected ArrayList<Weight> doInBackground(String... params) {

            // Create the SQL string for the query of the
            // specified family
            String where = "fkey_family_member = " + params[2];
            // Return the list of the matching readings
            
            return Database.weightTable.weightReadings(where);

        }  // End doInBackground

        /**
         * Runs on the UI thread after doInBackground. The list is emptied first, so a second load
         * that started before this one ended does not add its readings to this one's; a null or
         * empty result then adds nothing. Otherwise the readings are sorted ascending by
         * compareDate, copied into arrayList, and reversed when reverse is false; values A < B < C
         * show as C, B, A by default and as A, B, C once reverse is toggled to true.
         */
        @Override
        protected void onPostExecute(ArrayList<Weight> result) {

            super.onPostExecute(result);
            arrayList.clear();
            arrayAdapter.notifyDataSetChanged();

            // If there is a result
            // display it in the listView
            if (result != null && result.size() > 0) {
                // Sort the list by date

                Collections.sort(result,
                        (weightA, weightB) -> weightA.compareDate().compareTo(weightB.compareDate()));

                // notifyDataSetChanged is called after each add, so the adapter is notified once
                // per reading rather than once per load.
                for (Weight weight : result) {
                    // Add the entry to the array list
                    arrayList.add(weight);
                    // Notify the array adapter that
                    // the data set has been changed
                    arrayAdapter.notifyDataSetChanged();
                }
                // Reverse the list if descending
                // sort order is specified
                if (!reverse){
                    Collections.reverse(arrayList);
                }
            }

        }  // End onPostExecute

        /**
         * Runs on the UI thread before the query, emptying the shared list so a reload or order
         * toggle never appends to the previous readings.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            arrayList.clear();
            arrayAdapter.notifyDataSetChanged();
        }
    }
}
