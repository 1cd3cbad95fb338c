/*
 * The launcher. It opens the database, so every table of data.Database exists for the other
 * screens, reads the purchases through billing.PurchaseController, keeps the chosen family member
 * with SelectionUtil and lists the screens. Screens that need a family member get it through
 * SelectionUtil; the backup screen opens only when the backup purchase is owned.
 */
package com.selvelio.medicationlist;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import billing.BillingManager;
import billing.BillingProvider;
import billing.PurchaseController;

import com.google.gson.Gson;

import data.DatabaseAdapter;

import model.Name;

import utility.ErrorUtil;
import utility.SelectionUtil;

public class MainActivity extends AppCompatActivity implements BillingProvider {
    private static final int CHOOSE_FAMILY = 100;

    /** Title, screen, and whether it needs the chosen family member. */
    private static final Object[][] SCREENS = {
            {"Family members", FamilyMemberListActivity.class, false},
            {"Physicians", PhysicianListActivity.class, false},
            {"Medications", MedicationListActivity.class, false},
            {"Pharmacies", PharmacyListActivity.class, false},
            {"Supplements", SupplementListActivity.class, false},
            {"Vital signs", VitalSignsActivity.class, true},
            {"Medical history", MedicalHistoryCategoryActivity.class, true},
            {"Complaints", ComplaintListActivity.class, false},
            {"Visits", VisitListActivity.class, false},
            {"Diagnoses", DiagnosisListActivity.class, false},
            {"Medical notes", MedicalNoteListActivity.class, false},
            {"Procedures", ProcedureListActivity.class, false},
            {"Immunizations", ImmunizationListActivity.class, false},
            {"Facilities", FacilityListActivity.class, false},
            {"Health-care surrogates", HealthSurrogateListActivity.class, true},
            {"Backup and restore", BackupRestoreActivity.class, false},
            {"Help", HelpActivity.class, false},
            {"Start-up message", StartUpActivity.class, false},
    };

    private DatabaseAdapter mDatabaseAdapter;
    private PurchaseController mPurchaseController;
    private BillingManager mBillingManager;
    private SelectionUtil su;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        mDatabaseAdapter = new DatabaseAdapter(this);
        mDatabaseAdapter.open();
        mPurchaseController = new PurchaseController(this);
        mBillingManager = new BillingManager(this, mPurchaseController.getUpdateListener());

        LinearLayout header = findViewById(R.id.family_header_layout);
        TextView selectedFamily = findViewById(R.id.family_member);
        su = new SelectionUtil(header, selectedFamily);
        su.setMode();
        su.setUpHeader();

        findViewById(R.id.main_choose_family).setOnClickListener(v -> {
            Intent intent = new Intent(this, FamilyMemberListActivity.class);
            intent.putExtra("mode", 3);
            startActivityForResult(intent, CHOOSE_FAMILY);
        });

        String[] titles = new String[SCREENS.length];
        for (int i = 0; i < SCREENS.length; i++) {
            titles[i] = (String) SCREENS[i][0];
        }
        ListView listView = findViewById(R.id.main_listview);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        listView.setOnItemClickListener((parent, view, pos, id) -> openScreen(pos));
    }

    private void openScreen(int pos) {
        Class<?> screen = (Class<?>) SCREENS[pos][1];
        Intent intent = new Intent(this, screen);
        if (screen == BackupRestoreActivity.class && !isBackupPurchased()) {
            ErrorUtil.alert(this, getString(R.string.main_backup_locked_title),
                    getString(R.string.main_backup_locked), getString(R.string.alert_ok_btn));
        } else if ((Boolean) SCREENS[pos][2]) {
            su.sendIntent(this, intent);
        } else {
            startActivity(su.sendSelectedFamily(intent));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CHOOSE_FAMILY && resultCode == RESULT_OK && data != null) {
            Name name = new Gson().fromJson(data.getStringExtra("name"), Name.class);
            su.setFamilyMemberName(name.toString());
            su.setFamilyMemberPid(data.getIntExtra("pkey", 0));
            su.setMode();
            su.setUpHeader();
        }
    }

    /**
     * Called once the store has answered; the purchases are read by then, and the backup entry
     * checks them each time it is tapped, so nothing on the screen changes.
     */
    public void onBillingManagerSetupFinished() {
    }

    @Override
    public BillingManager getBillingManager() {
        return mBillingManager;
    }

    @Override
    public boolean isBackupPurchased() {
        return mPurchaseController.isBackupAllowed();
    }

    @Override
    public boolean isBloodPressurePurchased() {
        return mPurchaseController.isBpAvailable();
    }

    @Override
    public boolean isAdvertisingRemoved() {
        return mPurchaseController.areAdsRemoved();
    }

    @Override
    protected void onDestroy() {
        mBillingManager.destroy();
        mDatabaseAdapter.close();
        super.onDestroy();
    }
}
