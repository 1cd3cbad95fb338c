/*
 * Lists supplement records, optionally limited to one family member or one physician, and opens
 * them for editing or creation. Each onResume builds a where clause from the current filter state
 * with setParams and runs ListAsyncTask. That task clears the shared static list, queries the
 * supplement table in the background, then refills the list sorted by name. Filter state comes
 * from the launching intent through su, or from a physician or family-member picker that returns
 * under request code 3000. The same list backs item clicks and the send-list action.
 */
package com.selvelio.medicationlist;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import constants.ECnst;

import data.Database;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;

import listadapters.SupplementListArrayAdapter;

import model.SupplementRecord;

import printing.PrintListOfSupplements;

import utility.ErrorUtil;
import utility.SelectionUtil;

public class SupplementListActivity extends AppCompatActivity implements AdapterView.OnItemClickListener{
    private final static int FMSELECTED = 1;
    private static final int COMPATABILTIY = 0;
    /**
     * Static so the static ListAsyncTask can reach them. setUpArrayAdapter replaces both in each
     * onCreate, and the adapter shows exactly this list.
     */
    private static ArrayList<SupplementRecord> arrayList;
    private static ArrayAdapter<SupplementRecord> arrayAdapter;

    private ListView listView;
    public TextView errorTextView;
    private int mFamilyMemberPid;
    private String mFamilyMemberName;
    /**
     * The value returned by su.setMode in onCreate. In setParams, 1 filters by mFamilyMemberPid
     * and 0 uses the sort state.
     */
    private int mMode;
    private LinearLayout mHeader;
    private TextView mSelectedFamily;
    /**
     * Key chosen in a picker. Together with mSortType it decides the filter in setParams.
     */
    private int mPrimaryKeySort;
    /**
     * 2 lists everything, 1 filters by family member and 0 by physician. A picker result without
     * name_type also yields 2.
     */
    private int mSortType = 2;

    private SelectionUtil su;


    private static class ListAsyncTask extends AsyncTask<String, Integer, ArrayList<SupplementRecord>>{
        private WeakReference<SupplementListActivity> activityWeakReference;


        ListAsyncTask(SupplementListActivity activity){
            activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        protected ArrayList<SupplementRecord> doInBackground(String... params) {
            // Only the third parameter is used. It can be null or empty and is passed as is to
            // getListOfData as the where clause.
            String where = params[2];

            return Database.supplementTable.getListOfData(where);
        }

        @Override
        protected void onPostExecute(ArrayList<SupplementRecord> result) {
            super.onPostExecute(result);
            SupplementListActivity activity = activityWeakReference.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            // Emptied again here, so a second load that started before this one ended does not
            // add its rows to this one's.
            arrayList.clear();
            arrayAdapter.notifyDataSetChanged();
            if (result != null && result.size() > 0) {
                // Sorted by supplement name with String.compareTo, which is case sensitive, so
                // uppercase names come before lowercase ones.
                Collections.sort(result, (SupplementRecord a, SupplementRecord b)-> a.getSupplementName().compareTo(b.getSupplementName()));
                for (SupplementRecord r : result) {
                    arrayList.add(r);
                    arrayAdapter.notifyDataSetChanged();
                }
            }
            // The error view is hidden first and then passed to ErrorUtil.checkForErrors together
            // with the two messages.
            TextView tv = activity.findViewById(R.id.supp_list_error);
            tv.setVisibility(View.GONE);
            ErrorUtil.checkForErrors(tv, " Error(s) encountered.", "Error(s) encountered. Please try again.");

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Runs on the UI thread before the query. It empties the error log and the list so
            // that each resume does not append duplicate rows.
            ErrorUtil.errorLog.clear();
            arrayList.clear();
            arrayAdapter.notifyDataSetChanged();
        }
    }



    /**
     * Opens the editor in mode 0 to create a record. When su is in mode 1, the intent goes through
     * su.sendIntent instead of being started here.
     */
    private void processNew(){
        Intent intent = new Intent(this.getApplicationContext(), SupplementActivity.class);
        intent.putExtra("mode", 0);
        if(su.getMode() == FMSELECTED){
            su.sendIntent(this,intent);
        }else{
            startActivity(intent);
        }
    }

    /**
     * Only index 2 is ever set. Examples: mode 1 with fmPk 7 gives "fkey_family_member = 7"; mode
     * 0 with sortType 0 and pk 4 gives "fkey_physician = 4"; mode 0 with sortType 2, or with a key
     * of 0 or -1, gives null. Mode 1 without a key, or any other mode, leaves an empty string.
     */
    private String[] setParams(int pk, int sortType, int fmPk, int mode){
        String[] where = new String[]{"","",""};

        // if intent comes from family member list
        if(mode == FMSELECTED && fmPk > 0){
            where[2] = "fkey_family_member = " + fmPk;
        }
        // change in the sorting request
        if(mode == COMPATABILTIY){
            if(sortType == 1 && pk > 0){
                where[2] = "fkey_family_member = " + pk;
            }else if(sortType == 0 && pk > 0){
                where[2] = "fkey_physician = " + pk;
            }else{
                // sort listview by all alphabetically
                where[2] = null;
            }
        }
        return where;
    }

    private void setUpArrayAdapter(){
        arrayList = new ArrayList<>();
        arrayAdapter = new SupplementListArrayAdapter(this, R.layout.cardview_supplement_list, arrayList);
        listView.setAdapter(arrayAdapter);
    }
    private void setUpEventHandlers(){
        listView.setOnItemClickListener(this);
    }

    private void setUpViews(){
        errorTextView = findViewById(R.id.supp_list_error);
        listView = findViewById(R.id.supp_listview);
        mHeader = findViewById(R.id.family_header_layout);
        mSelectedFamily = findViewById(R.id.family_member);
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode,resultCode,data);

        // if function performed okay
        if (resultCode == Activity.RESULT_OK) {
            // Both sort pickers are started with 3000. The chosen key and name type take effect at
            // the following onResume.
            if (requestCode == 3000) {
                mPrimaryKeySort = data.getIntExtra("pkey",ECnst.INVALID_PKEY);
                mSortType = data.getIntExtra("name_type",2);
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supplement_list);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if(getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        setUpViews();
        setUpEventHandlers();
        setUpArrayAdapter();

        Intent intent = getIntent();
        su = new SelectionUtil(mHeader, mSelectedFamily);
        su.getFamilyMember(intent);
        mMode = su.setMode();
        mFamilyMemberPid = su.getFamilyMemberPid();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_supplement_list, menu);
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int pos, long id) {
        // open the selected supplement for editing
        if (pos>=0 && pos<arrayList.size()) {
            Intent i = new Intent(getApplicationContext(),SupplementActivity.class);
            i = su.sendSelectedFamily(i);
            i.putExtra("mode", 1);
            i.putExtra("pkey", arrayList.get(pos).getPrimaryKey());
            startActivity(i);
        }
        else{
            String message = "Out of bounds. Backout and try again.";
            String title = "Error";
            String btn = "OK";
            ErrorUtil.alert(this, title, message, btn);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();
        Intent i = new Intent();


        switch(id){
            // if up arrow is pressed
            case android.R.id.home:
                finish();
                return true;
            case R.id.action_new:
                processNew();
                return true;
            case R.id.action_sort_all:
                mSortType = 2;
                // onResume is called directly to rerun the query. With mSortType 2,
                // mPrimaryKeySort is ignored.
                onResume();
                return true;
            case R.id.action_sort_by_physician:
                // send user to selection activity
                i.setClass(this.getApplicationContext(), PhysicianListActivity.class);
                i.putExtra("mode",2);
                startActivityForResult(i,3000);
                return true;
            case R.id.action_sort_by_family_member:
                // send user to selection activity
                i.setClass(this.getApplicationContext(), FamilyMemberListActivity.class);
                i.putExtra("mode",2);
                startActivityForResult(i,3000);
                return true;
            case R.id.action_send_list:
                // Nothing is sent when the list is empty.
                if(arrayList.size()>0) {
                    PrintListOfSupplements.createSendListFile(this, "com.selvelio.medicationlist.fileprovider", arrayList);
                }
                return true;
            default:

                return super.onOptionsItemSelected(item);
        }



    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu){
        su.menuRemoveSortFamily(menu);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onResume() {
        super.onResume();
        su.setUpHeader();
        // Runs on every resume, including after returning from the editor or a picker, so the list
        // reflects changes made there.
        new ListAsyncTask(this).execute(setParams(mPrimaryKeySort,mSortType, mFamilyMemberPid, mMode));
    }
}
