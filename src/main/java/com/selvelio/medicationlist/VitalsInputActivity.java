/*
 * Collects one set of readings for a family member, which may include blood pressure, pulse and
 * arm, oxygen, temperature, respiratory rate, and weight with its unit. On Save it stores each
 * filled-in group as its own row. readInput copies the text fields into three model objects
 * created in onCreate, and every blank field becomes 0. verifyInput accepts the form if any one
 * group is valid. Each process*Entry method then re-checks its own group, so only complete groups
 * are inserted. All three records share the same family key from the intent and the same reading
 * date.
 */
package com.selvelio.medicationlist;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import data.Database;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import model.BloodPressure;
import model.VitalSign;
import model.Weight;

import utility.ErrorUtil;
import utility.StringUtil;
import utility.TimeDatePickers;

public class VitalsInputActivity extends AppCompatActivity {

    /**
     * The three model objects are reused across Save attempts. readInput overwrites every field
     * each time, except the weight unit, which it sets only when a weight was entered.
     */
    private BloodPressure bloodPressure;
    private EditText systolicPressure;
    private EditText diastolicPressure;
    private EditText pulse;
    private TextView readingDate;
    private ImageButton readingDateBtn;
    private RadioButton leftBtn;
    private EditText weight;
    private VitalSign vitalSign;
    private EditText oxygen;
    private EditText temperature;
    private EditText respRate;
    private RadioButton lbsBtn;
    private TimeDatePickers datePickers;
    private Weight weightData;


    /**
     * Left arm is the default, because setUpViews checks leftBtn.
     */
    private String getArmUsed()
    {
        if (leftBtn.isChecked()) {
            return "L";
        }

       return "R";
    }

    /**
     * Formats today in the device locale's short date style. This is the same format used to
     * prefill the date field, so typed-in and default dates look the same.
     */
    private String getCurrentDate()
    {
        Date today = Calendar.getInstance().getTime();
        DateFormat shortDate = DateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault());
        return shortDate.format(today);
    }

    private String getWeightUnit()
    {
        if (lbsBtn.isChecked()) {
            return "Lbs";
        }
        return "Kgs";
    }

    /**
     * Inserts only when both pressures pass verifyBp, even if the form as a whole was accepted
     * because of another group.
     */
    private void processBpEntry()
    {
        if (verifyBp()) {
            Database.bpTable.insert(bloodPressure);
        }
    }

    private void processVitalEntry()
    {
        if (verifyVitals()) {
            Database.vitalSignTable.insert(vitalSign);
        }
    }

    private void processWeightEntry()
    {
        if (verifyWeight()) {
            Database.weightTable.insert(weightData);
        }
    }

    /**
     * Each field is trimmed, and a blank field stores 0, which the verify methods treat as "not
     * entered". The whole-number fields round a decimal value. For example, "98.6" in the
     * temperature field becomes 98.6f, while "97.6" in the oxygen field becomes 98.
     */
    private void readInput()
    {
        String systolicText = systolicPressure.getText().toString().trim();
        if (StringUtil.isNotNullEmptyBlank(systolicText)) {
            bloodPressure.setSystolic(Math.round(Float.parseFloat(systolicText)));
        }
        else {
            bloodPressure.setSystolic(0);
        }

        String diastolicText = diastolicPressure.getText().toString().trim();
        if (StringUtil.isNotNullEmptyBlank(diastolicText)) {
            bloodPressure.setDiastyolic(Math.round(Float.parseFloat(diastolicText)));
        }
        else {
            bloodPressure.setDiastyolic(0);
        }

        String pulseText = pulse.getText().toString().trim();
        if (StringUtil.isNotNullEmptyBlank(pulseText)) {
            bloodPressure.setPulse(Math.round(Float.parseFloat(pulseText)));
        }
        else {
            bloodPressure.setPulse(0);
        }

        bloodPressure.setArm(getArmUsed());

        // The date field is prefilled with today, so the fallback to getCurrentDate applies only
        // if the text has been cleared.
        String dateText = readingDate.getText().toString().trim();
        if (StringUtil.isNotNullEmptyBlank(dateText)) {
            vitalSign.setReadingDate(dateText);
            bloodPressure.setReadingDate(dateText);
            weightData.setReadingDate(dateText);
        }
        else {
            vitalSign.setReadingDate(getCurrentDate());
            bloodPressure.setReadingDate(getCurrentDate());
            weightData.setReadingDate(getCurrentDate());
        }

        String oxygenText = oxygen.getText().toString().trim();
        if (StringUtil.isNotNullEmptyBlank(oxygenText)) {
            vitalSign.setOxygen(Math.round(Float.parseFloat(oxygenText)));
        }
        else {
            vitalSign.setOxygen(0);
        }

        String temperatureText = temperature.getText().toString().trim();
        if (StringUtil.isNotNullEmptyBlank(temperatureText)) {
            vitalSign.setTemperature(Float.parseFloat(temperatureText));
        }
        else {
            vitalSign.setTemperature(0.0f);
        }

        String respRateText = respRate.getText().toString().trim();
        if (StringUtil.isNotNullEmptyBlank(respRateText)) {
            vitalSign.setRespiratoryRate(Math.round(Float.parseFloat(respRateText)));
        }
        else {
            vitalSign.setRespiratoryRate(0);
        }

        // With no weight entered, the unit is not set and verifyWeight rejects the record, so that
        // row is never inserted.
        String weightText = weight.getText().toString().trim();
        if (StringUtil.isNotNullEmptyBlank(weightText)) {
            weightData.setWeight(Float.parseFloat(weightText));
            weightData.setUnit(getWeightUnit());
        }
        else {
            weightData.setWeight(0.0f);
        }


    }

    /**
     * Reading must come before verifying, because the verify methods look only at the model
     * objects. For example, if only weight 150 is entered, verifyBp and verifyVitals fail and
     * verifyWeight passes. The form is accepted, and only the weight row is inserted before the
     * screen closes.
     */
    private void saveActiton()
    {
        readInput();
        if (verifyInput()) {
            processBpEntry();
            processVitalEntry();
            processWeightEntry();
            finish();
        }
        else {
            ErrorUtil.alert(this, "Error",
                    "Systolic and Diastolic pressure required\nor\nOne vital sign",
                    "OK");
        }
    }

    private void setUpEventHandlers()
    {
        // The date picker writes its choice into readingDate, and readInput reads that text back
        // on Save.
        readingDateBtn.setOnClickListener(view -> {
            datePickers.showDatePicker(readingDate);
        });
    }

    private void setUpViews()
    {
        systolicPressure = findViewById(R.id.bp_input_systolic);
        diastolicPressure = findViewById(R.id.bp_input_diastolic);
        pulse = findViewById(R.id.bp_input_pulse);
        readingDate = findViewById(R.id.bp_input_reading_date);
        readingDateBtn = findViewById(R.id.bp_input_reading_date_btn);
        readingDate.setText(getCurrentDate());
        weight = findViewById(R.id.family_member_weight);
        leftBtn = findViewById(R.id.radio_left);
        leftBtn.setChecked(true);
        findViewById(R.id.radio_right);
        lbsBtn = findViewById(R.id.radio_lbs);
        lbsBtn.setChecked(true);
        findViewById(R.id.radio_kgs);
        oxygen = findViewById(R.id.oxygen);
        temperature = findViewById(R.id.temperature);
        respRate = findViewById(R.id.resp_rate);
    }

    /**
     * Returns false when exactly one of systolic and diastolic is positive, or when both are zero.
     * For example, 120/80 passes, while 120/0 and 0/0 fail. Pulse and arm play no part in the
     * check.
     */
    private boolean verifyBp()
    {
        if ((bloodPressure.getSystolic() > 0 && bloodPressure.getDiastyolic() <= 0)
                || (bloodPressure.getSystolic() <= 0 && bloodPressure.getDiastyolic() > 0)
                || (bloodPressure.getSystolic() == 0 && bloodPressure.getDiastyolic() == 0)) {
            return false;
        }

        return true;
    }

    private boolean verifyInput()
    {
        // Short-circuit OR: the form is accepted as soon as one group is complete, and the later
        // checks are not run here.
        return verifyBp() || verifyVitals() || verifyWeight();
    }

    private boolean verifyVitals()
    {
        // Fails only when oxygen, respiratory rate and temperature are all zero. A single non-zero
        // value is enough for a vital-sign row.
        if (vitalSign.getOxygen() == 0 && vitalSign.getRespiratoryRate() == 0
                && vitalSign.getTemperature() == 0) {
            return false;
        }

        return true;
    }

    private boolean verifyWeight()
    {
        if (weightData.getWeight() > 0) {
            return true;
        }

        return false;
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();

        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // setUpViews runs before the model objects exist, which is safe because nothing reads them
        // until Save.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vitals_input);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        setUpViews();
        setUpEventHandlers();

        vitalSign = new VitalSign();
        bloodPressure = new BloodPressure();
        weightData = new Weight();

        datePickers = new TimeDatePickers(this);

        // A missing "pkey" extra gives 0, and all three records are then saved with family key 0.
        int pid = getIntent().getIntExtra("pkey", 0);

        vitalSign.setFamilyPid(pid);
        bloodPressure.setFamilyPid(pid);
        weightData.setFamilyPid(pid);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.menu_vitals_input, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId()) {
            case R.id.action_save:
                saveActiton();
                break;
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
