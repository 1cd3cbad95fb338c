/*
 * Lists the stored vital-sign readings of one family member, in descending compareDate order by
 * default, or ascending when the static reverse flag is set. onResume passes the member key to
 * ListAsyncTask, which rebuilds the shared static arrayList behind the adapter. A long press
 * deletes one reading after confirmation. The delete menu item removes all of the member's
 * readings and closes the screen. Closing through Back or Home returns RESULT_OK to the caller.
 */
package com.selvelio.medicationlist;

import android.content.DialogInterface;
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import listadapters.VitalsListArrayAdapter;

import model.VitalSign;

import utility.ErrorUtil;

public class VitalsListActivity extends AppCompatActivity {

    private ListView listView;
    /**
     * Static so that the static ListAsyncTask can fill it. The adapter created in
     * setUpArrayAdapter wraps this same list, so list positions match adapter positions.
     */
    private static ArrayList<VitalSign> arrayList;
    private static ArrayAdapter<VitalSign> arrayAdapter;
    private int familyMemberPid;
    /**
     * Static, so the chosen order stays in effect for later openings of this screen within the
     * same process.
     */
    private static boolean reverse;
    private TextView familyNameView;
    private String name;


    /**
     * The position comes from the long-pressed row and indexes arrayList directly. The database
     * row and the list entry are removed together, with no reload.
     */
    private void confirmDelete(final int position)
    {
        ErrorUtil.alert(this, getString(R.string.alert_confirm), getString(R.string.alert_delete_item),
                getString(R.string.alert_yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        Database.vitalSignTable.delete(arrayList.get(position).getPid());

                        arrayList.remove(position);
                        arrayAdapter.notifyDataSetChanged();
                    }
                },
                getString(R.string.alert_no), null, true
        );
    }

    /**
     * The bulk delete runs on a background thread, and the screen finishes at once without waiting
     * for it to complete. The caller's onResume may therefore query before the delete ends.
     */
    private void deleteList(final int familyMemberPid)
    {
        ErrorUtil.alert(this, getString(R.string.alert_confirm), getString(R.string.alert_delete_all),
                getString(R.string.alert_yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        AsyncTask.execute(() -> Database.vitalSignTable.deleteFamily(familyMemberPid));

                        finish();
                    }
                },
                getString(R.string.alert_no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // Do nothing here
                    }
                }, true
        );
    }

    private void setUpArrayAdapter()
    {
        arrayList = new ArrayList<VitalSign>();
        arrayAdapter = new VitalsListArrayAdapter(this,
                R.layout.detail_vitals_list, arrayList);

        listView.setAdapter(arrayAdapter);
    }

    private void setUpEventHandlers()
    {
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
        {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
            {
                confirmDelete(position);
                return true;
            }
        });

        listView.setOnItemClickListener(
                new AdapterView.OnItemClickListener()
                {
                    @Override
                    public void onItemClick(AdapterView<?> parent,
                                            View view, int position, long id) {

                    }
                });
    }

    /**
     * The name view reuses the blood_pressure_familymember id from this screen's layout.
     */
    private void setUpView()
    {
        listView = findViewById(R.id.vitals_listview);
        familyNameView = findViewById(R.id.blood_pressure_familymember);
    }


    @Override
    public void onBackPressed()
    {
        // super.onBackPressed is not called. Finishing directly with RESULT_OK gives the same exit
        // as the Home button.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vitals_list);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        setUpView();
        setUpEventHandlers();
        setUpArrayAdapter();

        Intent intent = getIntent();
        // A missing key gives -1, and onResume then skips loading, leaving the list empty and no
        // name shown.
        familyMemberPid = intent.getIntExtra("pkey", ECnst.INVALID_PKEY);
        name = intent.getStringExtra("name");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.menu_vitals_list, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId()) {
            case R.id.action_reverse:
                // Flipping the static flag and calling onResume reloads the list in the other
                // order.
                reverse = !reverse;
                onResume();
                return true;
            case R.id.action_delete:
                deleteList(familyMemberPid);
                return true;
            case android.R.id.home:
                setResult(RESULT_OK);
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        if (familyMemberPid > 0) {
            familyNameView.setText(name);
            // Only the key is sent, and doInBackground builds the where-clause from it. For
            // example, key 12 gives "fkey_family_member = 12".
            String[] params = {"", "", Integer.valueOf(familyMemberPid).toString()};
            new ListAsyncTask().execute(params);
        }
    }

    private static class ListAsyncTask extends AsyncTask<String, Integer,
            ArrayList<VitalSign>> {

        @Override
        protected ArrayList<VitalSign> doInBackground(String... params)
        {
            String args = "fkey_family_member = " + params[2];
            return Database.vitalSignTable.getVitalReadings(args);
        }

        @Override
        protected void onPostExecute(ArrayList<VitalSign> vitalSignList)
        {
            super.onPostExecute(vitalSignList);

            // A null or empty result returns early and leaves the list as onPreExecute cleared it.
            if (vitalSignList == null || vitalSignList.size() <= 0) {
                return;
            }

            // Sorts ascending by compareDate, then appends the rows to the shared list.
            Collections.sort(vitalSignList, new Comparator<VitalSign>() {
                @Override
                public int compare(VitalSign vitalSign, VitalSign vitalSign1)
                {
                    return vitalSign.compareDate().compareTo(vitalSign1.compareDate());
                }
            });

            for (VitalSign vitalSign : vitalSignList) {
                arrayList.add(vitalSign);
                arrayAdapter.notifyDataSetChanged();
            }

            // With reverse false (the default), the ascending list is flipped so the largest
            // compareDate comes first. For example, dates a<b<c display as c, b, a.
            if (!reverse) {
                Collections.reverse(arrayList);
            }
        }

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();

            // Clearing on the UI thread before the query means repeated onResume calls never
            // duplicate rows.
            arrayList.clear();
            arrayAdapter.notifyDataSetChanged();
        }
    }
}
