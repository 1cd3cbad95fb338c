/*
 * Lets the user add or edit one surrogate contact and its address for a family member, keeping an
 * EmergencyContact and an AddressRecord in step with the on-screen fields. The intent's "mode"
 * picks the path: 1 (the default) treats "pkey" as the contact's own key and loads the rows in
 * onResume, while 0 treats "pkey" as the family member's key and starts blank. Saving reads every
 * field into the two objects, checks that name and phone are present, then writes the address
 * before the contact so the contact can carry the address key. Deleting removes both rows after a
 * confirmation dialog.
 */
package com.selvelio.medicationlist;

import android.content.Intent;
import android.os.Bundle;
import android.provider.BaseColumns;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import constants.ECnst;

import data.Database;

import java.util.ArrayList;

import model.AddressRecord;
import model.EmergencyContact;

import utility.ErrorUtil;
import utility.StringUtil;

/**
 * HealthSurrogateActivity class presents UI for adding/updating a health surrogate
 * that corresponds to the passed in family member.
 */
public class HealthSurrogateActivity extends AppCompatActivity {

    /**
     * 1 means edit an existing contact and 0 means add a new one; process switches on the same two
     * values.
     */
    private int mode;
    /**
     * Key of the contact being edited, set only in mode 1; it is -1 when the intent lacks "pkey",
     * which stops onResume from querying.
     */
    private int primaryKey;
    private String name;
    /**
     * Working copies that readScreenInput fills and process writes; in mode 1 onResume replaces
     * them with the rows read from the database, so their keys drive update and delete.
     */
    private EmergencyContact emergencyContact;
    private AddressRecord addressRecord;

    /**
     * Makes onResume load from the database only once, so later resumes keep whatever the user has
     * typed.
     */
    private boolean firstTime = true;

    private EditText contactName;
    private EditText relationship;
    private EditText phone;
    private EditText addr1;
    private EditText addr2;
    private EditText city;
    private EditText state;
    private EditText postalCode;
    private EditText country;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_surrogate);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // enables up arrow button
        if(getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        emergencyContact = new EmergencyContact();
        addressRecord = new AddressRecord();
        Intent intent = getIntent();
        // A missing mode defaults to 1, the edit path.
        mode = intent.getIntExtra("mode", 1);
        name = intent.getStringExtra("name");
        // The same "pkey" extra means two things: in edit mode it is the contact's own key, in add
        // mode it is the family member's key, stored as the new contact's foreign key.
        if(mode == 1) {
            primaryKey = intent.getIntExtra("pkey", ECnst.INVALID_PKEY);
        } else {
            int fmPkey = intent.getIntExtra("pkey", ECnst.INVALID_PKEY);
            emergencyContact.setFkeyFamilyMember(fmPkey);
        }
        setUpViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_emergency, menu);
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
            case R.id.action_save:
                save();
                break;
            case R.id.action_delete:
                delete();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed(){
        super.onBackPressed();
        finish();
    }

    /**
     * Asks for confirmation first; only "Yes" deletes and closes the screen, while "NO" leaves
     * everything as it is.
     */
    private void delete(){
        ErrorUtil.alert(this, "Confirm", "Delete item", "Yes",
                (dialogInterface, i) -> {
                    deleteAndUpdate();
                    finish();
                },
                "NO",
                (dialogInterface, i) -> {

                }, true);
    }

    /**
     * Removes the contact row and then its address row, using the keys held by the working objects
     * that onResume loaded.
     */
    private void deleteAndUpdate(){
        Database.emergencyContactTable.deleteByPkey(emergencyContact.getPrimaryKey());
        Database.addressTable.deleteByPkey(addressRecord.getPrimaryKey());
    }

    /**
     * If name and phone are non-blank, writes the records, reports the result against the root
     * content view and closes; otherwise shows an alert and keeps the screen open for correction.
     */
    private void save(){
        View v = getWindow().findViewById(android.R.id.content);
        readScreenInput();
        if(validateInput()){
            Database.displayTransactionResults(process(mode, emergencyContact, addressRecord), v, mode);
            finish();
        } else {
            ErrorUtil.alert(this, getString(R.string.input_error), getString(R.string.name_phone_required), getString(R.string.alert_ok_btn));
        }
    }

    /**
     * Mode 0 inserts the address first and stores its returned key, narrowed to int, on the
     * contact before inserting the contact; mode 1 updates both rows in place. The returned code
     * comes only from the contact table, and any other mode writes nothing and returns 0.
     */
    private long process(int mode, EmergencyContact emergencyContact, AddressRecord addressRecord){
        long returnCode = 0;
        switch (mode) {
            case 0 : // add
                long pKey = Database.addressTable.insert(addressRecord);
                emergencyContact.setFkeyAddress((int)pKey);
                returnCode = Database.emergencyContactTable.insert(emergencyContact);
                break;
            case 1 : // update
                Database.addressTable.update(addressRecord);
                returnCode = Database.emergencyContactTable.update(emergencyContact);
                break;
        }
        return returnCode;

    }

    /**
     * Only name and phone are required; relationship and all address fields may be left blank.
     */
    private boolean validateInput(){
        return StringUtil.isNotNullEmptyBlank(emergencyContact.getContactName())
                && StringUtil.isNotNullEmptyBlank(emergencyContact.getPhoneNumber());
    }

    private void readScreenInput() {
        // The type is always "surrogate" because both this screen's lookup and the list screen's
        // query filter on that value.
        emergencyContact.setContactType("surrogate");
        emergencyContact.setContactName(contactName.getText().toString().trim());
        emergencyContact.setRelationship(relationship.getText().toString().trim());
        emergencyContact.setPhoneNumber(phone.getText().toString().trim());
        addressRecord.setAddress1(addr1.getText().toString().trim());
        addressRecord.setAddress2(addr2.getText().toString().trim());
        addressRecord.setCity(city.getText().toString().trim());
        addressRecord.setStateSubdivision(state.getText().toString().trim());
        addressRecord.setPostalCode(postalCode.getText().toString().trim());
        addressRecord.setCountry(country.getText().toString().trim());
    }

    private void displayErrorAndFinish(){
        ErrorUtil.alert(this, "Lookup Error", "Result empty", "OK",
                (dialogInterface, i) -> finish());
    }

    /**
     * Loads the linked address only when the contact has a positive address key and exactly one
     * row matches; otherwise the blank AddressRecord from onCreate stays and the address fields
     * stay empty.
     */
    private void getAddress(){
        if(emergencyContact.getFkeyAddress() > 0){
            String selection = BaseColumns._ID + " = " + emergencyContact.getFkeyAddress();
            ArrayList<AddressRecord> addressList = Database.addressTable.getListOfData(selection);
            if(addressList != null && addressList.size() == 1){
                addressRecord = addressList.get(0);
                populateAddress();
            }
        }
    }

    private void fillScreenFromDb() {
        contactName.setText(emergencyContact.getContactName());
        relationship.setText(emergencyContact.getRelationship());
        phone.setText(emergencyContact.getPhoneNumber());
    }

    private void populateAddress(){
        addr1.setText(addressRecord.getAddress1());
        addr2.setText(addressRecord.getAddress2());
        city.setText(addressRecord.getCity());
        state.setText(addressRecord.getStateSubdivision());
        postalCode.setText(addressRecord.getPostalCode());
        country.setText(addressRecord.getCountry());
    }

    private void setUpViews(){
        contactName = findViewById(R.id.name);
        relationship = findViewById(R.id.relation);
        phone = findViewById(R.id.phone);
        TextView health_sur_owner = findViewById(R.id.familymember);
        health_sur_owner.setText(name);

        addr1 = findViewById(R.id.addr1);
        addr2 = findViewById(R.id.addr2);
        city = findViewById(R.id.city);
        state = findViewById(R.id.state);
        postalCode = findViewById(R.id.postalcode);
        country = findViewById(R.id.country);
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Runs only in edit mode with a usable key and only on the first resume; the query also
        // requires the "surrogate" type, so a key of another contact type finds no row.
        if(mode == 1 && primaryKey > ECnst.INVALID_PKEY && firstTime){
            String selection = BaseColumns._ID + " = " + primaryKey + " and " + "contact_type = \"surrogate\"" ;

            ArrayList<EmergencyContact> emergencyContacts = Database.emergencyContactTable.getListOfData(selection);
            // Any result other than exactly one row, null or empty included, shows an error dialog
            // whose OK closes the screen; firstTime is cleared only on success.
            if(emergencyContacts != null && emergencyContacts.size() == 1){
                emergencyContact = emergencyContacts.get(0);
                getAddress();
                fillScreenFromDb();
                firstTime = false;
            } else {
                displayErrorAndFinish();
            }
        }
    }
}
