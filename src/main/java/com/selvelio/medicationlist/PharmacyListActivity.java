/*
 * Lists every stored pharmacy sorted by name and lets the user open one, add one, share the list,
 * or request phone permission. It also has a picker mode (3), where tapping an entry returns its
 * key to the caller. Adding in that mode returns the new pharmacy's key, relayed from
 * PharmacyActivity through onActivityResult. Each onResume reloads the list with a static
 * AsyncTask. The task works on static fields that onCreate assigns: the list, its adapter and the
 * error view.
 */
package com.selvelio.medicationlist;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import constants.ECnst;

import data.Database;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import listadapters.PharmacyListArrayAdapter;

import model.Pharmacy;

import printing.PrintListOfPharmacy;

import utility.ErrorUtil;

public class PharmacyListActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

    private static final int REQUEST_PHONE_PERMISSION = 1000;

    /**
     * Static because the static nested task cannot reach instance fields. setUpViews reassigns it
     * in every onCreate.
     */
    private static TextView errorTextView;
    private ListView pharmacyListView;

    /**
     * The adapter is backed by this same list, so list indexes equal adapter positions. Item
     * clicks depend on that when they look up keys by position.
     */
    private static ArrayList<Pharmacy> pharmacyArrayList;
    private static ArrayAdapter<Pharmacy> pharmacyArrayAdapter;

    private TextView permissions;

    // Mode - 5 == browse (default), 3 == pick or add a pharmacy and return its key
    private int mode;

    /**
     * onPreExecute empties the list and error state on the main thread, and doInBackground queries
     * off it. onPostExecute then sorts the rows, refills the shared list and shows the error view
     * if errors were logged.
     */
    private static class PharmListAsyncTask extends AsyncTask<String, Integer, ArrayList<Pharmacy>> {
        @Override
        protected ArrayList<Pharmacy> doInBackground(String... params) {
            // Only params[2] is read, and onResume passes null there; the first two entries are
            // ignored.
            return Database.pharmacyTable.queryPharmacies(true, 0, params[2]);
        }

        @Override
        protected void onPostExecute(ArrayList<Pharmacy> pharmacies) {
            super.onPostExecute(pharmacies);
            // Emptied again here, so a second load that started before this one ended does not
            // add its rows to this one's.
            pharmacyArrayList.clear();
            pharmacyArrayAdapter.notifyDataSetChanged();
            if (pharmacies != null) {
                // Sort by name.
                Collections.sort(pharmacies, new Comparator<Pharmacy>() {
                    @Override
                    public int compare(Pharmacy pharm1, Pharmacy pharm2) {
                        return pharm1.getPharmacyName().compareTo(pharm2.getPharmacyName());
                    }
                });

                for (int pos = 0; pos < pharmacies.size(); pos++) {
                    pharmacyArrayList.add(pharmacies.get(pos));
                    pharmacyArrayAdapter.notifyDataSetChanged();
                }
            }
            // Runs even when the query returns null, so a failed load still shows the error text.
            ErrorUtil.checkForErrors(errorTextView, " Error(s) encountered.", "Error(s) encountered. Please try again.");

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Clearing the shared error log first means checkForErrors in onPostExecute reports
            // only errors from this load.
            ErrorUtil.errorLog.clear();
            errorTextView.setVisibility(View.GONE);
            pharmacyArrayList.clear();
            pharmacyArrayAdapter.notifyDataSetChanged();
        }
    }

    private void msgGotPermission() {
        ErrorUtil.alert(this, getString(R.string.permission_request), getString(R.string.phone_granted), "Ok");
    }
    private void msgNoPermission() {
        ErrorUtil.alert(this, getString(R.string.permission_request), getString(R.string.phone_not_granted), "Ok");
    }

    /**
     * In picker mode the new screen is started for a result so its key can be passed on. Otherwise
     * it is started plainly, and onResume reloads the list on return.
     */
    private void processAddAction() {
        // User clicked(+) icon to add new pharmacy.
        Intent intent = new Intent(getApplicationContext(), PharmacyActivity.class);

        if (this.mode != 3) {
            intent.putExtra("mode", 0);
            startActivity(intent);
        } else {
            intent.putExtra("mode", 3);
            // 2000 is the request code that onActivityResult checks before passing the key on.
            startActivityForResult(intent, 2000);
        }
    }

    /**
     * Looks up the key by adapter position in pharmacyArrayList, which holds the rows in their
     * sorted display order.
     */
    private Intent returnPharmacyPrimaryKey(int pos) {
        Intent intent = new Intent();
        intent.putExtra("pkey", pharmacyArrayList.get(pos).getPrimaryKey());

        return intent;
    }

    private Intent returnPrimaryKey(int pkey) {
        Intent intent = new Intent();
        intent.putExtra("pkey", pkey);

        return intent;
    }

    private void setUpArrayAdapter() {
        pharmacyArrayList = new ArrayList<Pharmacy>();
        pharmacyArrayAdapter = new PharmacyListArrayAdapter(this, R.layout.cardview_pharmacy_list, pharmacyArrayList);
        pharmacyListView.setAdapter(pharmacyArrayAdapter);
    }

    private void setUpEventHandlers() {
        pharmacyListView.setOnItemClickListener(this);

        // Either asks for CALL_PHONE or, if it is already granted, only shows an alert saying so.
        permissions.setOnClickListener((View v) -> {
            if (ContextCompat.checkSelfPermission(PharmacyListActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                // ask for permission.
                ActivityCompat.requestPermissions(PharmacyListActivity.this, new String[]{Manifest.permission.CALL_PHONE}, REQUEST_PHONE_PERMISSION);
            } else {
                ErrorUtil.alert(this, getString(R.string.permission_request), "Already have permission to use phone.",
                        "Ok");
            }
        });


    }

    private void setUpViews() {
        errorTextView = findViewById(R.id.pharmacy_list_error);
        pharmacyListView = findViewById(R.id.pharmacy_listview);
        permissions = findViewById(R.id.pharmacy_list_permissions);
    }

    /**
     * Builds an edit request: mode 1 plus the row's key, which PharmacyActivity loads in its
     * onResume.
     */
    private Intent updatePharmacy(int pos) {
        Intent intent = new Intent(getApplicationContext(), PharmacyActivity.class);
        // 1 == UPDATE
        intent.putExtra("mode", 1);
        intent.putExtra("pkey", pharmacyArrayList.get(pos).getPrimaryKey());

        return intent;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (resultCode) {
            case Activity.RESULT_OK:
                // Only a RESULT_OK answer to the add request is passed on, with -1 if "pkey" is
                // missing. This activity then closes, so the caller gets the new key directly. A
                // cancelled add leaves the list open.
                if (requestCode == 2000) {
                    // Pass the primary key of the newly inserted pharmacy back to the caller.
                    setResult(Activity.RESULT_OK, returnPrimaryKey(intent.getIntExtra("pkey", ECnst.INVALID_PKEY)));
                    finish();
                }
            break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pharmacy_list);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Views come first because the handlers and the adapter both use them.
        setUpViews();
        setUpEventHandlers();
        setUpArrayAdapter();

        // Get the mode from the intent. For the list activity the default is 5.
        mode = getIntent().getIntExtra("mode", 5);

        if (getSupportActionBar() != null) {
            // The up arrow is shown only in browse mode (5); in other modes the toolbar has no up
            // arrow.
            if (mode == 5) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            } else {
                getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_pharmacy_list, menu);
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // In browse mode a tap opens the pharmacy for editing. In picker mode it returns the key
        // and closes without opening anything.
        if (mode != 3) {
            startActivity(updatePharmacy(position));
        } else {
            // A pharmacy was chosen from the list; return its primary key to the caller.
            setResult(Activity.RESULT_OK, returnPharmacyPrimaryKey(position));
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
                // An empty list is not shared; the menu item does nothing.
                if (pharmacyArrayList.size() > 0) {
                    PrintListOfPharmacy.createSendListFile(this, "com.selvelio.medicationlist.fileprovider", pharmacyArrayList);
                }
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        // Items handled above are reported as consumed; any others go to super.
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Same handling as the detail screen: an empty grantResults after a dismissed prompt
        // counts as a denial.
        switch (requestCode) {
            case REQUEST_PHONE_PERMISSION: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // permission was granted.
                    msgGotPermission();
                } else {
                    // permission denied.
                    msgNoPermission();
                }
                break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume makes adds, edits and deletes made in PharmacyActivity appear
        // when the user comes back.
        String[] params = new String[] {"", "", null};
        new PharmListAsyncTask().execute(params);
    }
}
