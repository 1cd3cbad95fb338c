/*
 * Lets the user enter or edit one medical history entry for a family member, as one of three kinds
 * named by the "historytype" intent extra: condition/illness, hospital stay or procedure. onCreate
 * reads the intent extras, and setUpRecord shows only the layout section for that kind. In update
 * mode, onResume loads the stored row once and copies it onto the screen. Saving reads the visible
 * fields into the shared medicalHistoryRecord, validates them by kind, then inserts or updates
 * depending on mode. For conditions, two spinners are chained: picking a category rebuilds the
 * name spinner from spinnerMap, and "Other" swaps in free-text boxes.
 */
package com.selvelio.medicationlist;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import constants.ECnst;
import constants.SpinnerConstants;

import data.Database;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import model.MedicalHistoryRecord;

import utility.ErrorUtil;
import utility.SpinnerUtil;
import utility.StringUtil;

public class MedicalHistoryInputActivity extends AppCompatActivity
{
    private EditText date;
    private TextView family;
    private TextView historyType;
    private EditText comments;

    /**
     * Text from the "name" extra, written into the family label on every resume.
     */
    private String name;
    /**
     * The "historytype" extra; every switch compares it with the same three exact literals, so any
     * other value leaves no section visible and makes validation always fail, and a null value
     * throws NullPointerException at the first switch.
     */
    private String type;
    /**
     * Set only in update mode; it falls back to -1 when the extra is absent, which makes onResume
     * skip loading.
     */
    private int primaryKey;

    // Condition stuff
    private EditText illnessCatOther;
    private EditText illnessNameOther;
    private RadioButton never;
    private RadioButton past;
    private RadioButton present;
    private Spinner illnessCatSpinner;
    private Spinner illnessNameSpinner;
    private SpinnerUtil illnessCategory;
    private SpinnerUtil illnessName;

    // Hospital Record
    private EditText hosptial;
    private EditText reason;

    // Procedure record
    private EditText procedure;
    private EditText procReason;


    /**
     * 0 means insert and 1 means update; it picks the databaseSave branch and whether onResume
     * loads a row.
     */
    private int mode;
    /**
     * Created fresh in onCreate and filled by setUpRecord; in update mode onResume replaces it
     * with the loaded row, so the type code set during setup stays on the discarded object.
     */
    private MedicalHistoryRecord medicalHistoryRecord;

    /**
     * Marker text compared with spinner selections and stored illness values to switch to the
     * free-text fields.
     */
    private final String other = "Other";
    /**
     * Maps a category label to its illness-name array; a key must match a
     * SpinnerConstants.illnessCategory entry exactly, or get returns null for that category.
     */
    private HashMap<String,String[]> spinnerMap;
    /**
     * Lets onResume load from the database only once, so coming back to the activity does not
     * overwrite edits in progress.
     */
    private boolean firstTime = true;

    /**
     * Returns the table's result code for the insert or update; a mode other than 0 or 1 touches
     * nothing and returns 0, which is still passed to displayTransactionResults.
     */
    private long databaseSave(int mode)
    {
        long rc = 0;
        switch(mode)
        {
            case 0 :
                rc = Database.medicalHistoryTable.insert(medicalHistoryRecord);
                break;
            case 1:
                rc = Database.medicalHistoryTable.update(medicalHistoryRecord);
                break;
        }
        return rc;

    }

    /**
     * Asks for confirmation first; only "Yes" deletes the row and closes the screen, while "NO"
     * just dismisses the dialog.
     */
    private void delete()
    {
        String title = "Confirm";
        String message = "Delete item";
        String yesBtn = "Yes";
        String noBtn = "NO";

        DialogInterface.OnClickListener yesHandler =
                (DialogInterface dialog, int which) -> { deleteAndUpdate(); finish();} ;

        DialogInterface.OnClickListener noHandler =
                (DialogInterface dialog, int which) -> {};

        ErrorUtil.alert(MedicalHistoryInputActivity.this,title,message,yesBtn,yesHandler,noBtn,noHandler,true);
    }

    private void deleteAndUpdate()
    {
        // Uses the primary key of the current record, which in update mode is the row loaded in
        // onResume.
        Database.medicalHistoryTable.deleteByPkey(medicalHistoryRecord.getPrimaryKey());
    }

    /**
     * Reached when the lookup does not return exactly one row; the screen closes once the dialog
     * button is pressed.
     */
    private void displayErrorAndFinish()
    {
        String title = "Lookup Error";
        String message = "Result empty";
        String btn = "OK";
        DialogInterface.OnClickListener handler = (DialogInterface dialog, int id)  -> { finish(); };
        ErrorUtil.alert(MedicalHistoryInputActivity.this,title,message,btn,handler);
    }

    /**
     * The category is set before the name because setIllnessNameOnScreen looks up spinnerMap using
     * the category spinner's current selection.
     */
    private void fillScreenCond()
    {
        date.setText(medicalHistoryRecord.getDateOfDx());
        comments.setText(medicalHistoryRecord.getComment());
        setHistory();
        setIllnessCategoryOnScreen();
        setIllnessNameOnScreen();
    }

    /**
     * Same dispatch on type as readScreenInput, so loading and saving touch the same fields for
     * each kind.
     */
    private void fillScreenFromDb()
    {
        switch(type)
        {
            case "Condition/Illness Record":
                fillScreenCond();
                break;

            case "Hospital Record":
                fillScreenHosp();
                break;

            case "Procedure Record":
                fillScreenProc();
                break;
            default:
                break;
        }
    }

    private void fillScreenHosp()
    {
        date.setText(medicalHistoryRecord.getDateOfHosp());
        comments.setText(medicalHistoryRecord.getComment());
        // The hospital name is kept in the record's illness field, shared with the other kinds.
        hosptial.setText(medicalHistoryRecord.getIllness());
        reason.setText(medicalHistoryRecord.getReason());
    }

    private void fillScreenProc()
    {
        date.setText(medicalHistoryRecord.getDateOfProc());
        comments.setText(medicalHistoryRecord.getComment());
        // The procedure name also goes into the illness field, and its reason into the shared
        // reason field.
        procedure.setText(medicalHistoryRecord.getIllness());
        procReason.setText(medicalHistoryRecord.getReason());
    }

    /**
     * Each key pairs a category label with its array of illness names; the arrays are sorted in
     * place later, when a name spinner is built.
     */
    private void fillSpinnerMap()
    {
        spinnerMap.put("Infectious disease",SpinnerConstants.infectious);
        spinnerMap.put("Lung disease",SpinnerConstants.lung);
        spinnerMap.put("Heart disease",SpinnerConstants.heart);
        spinnerMap.put("Kidney disease",SpinnerConstants.kidney);
        spinnerMap.put("Rheumatic disease",SpinnerConstants.rheumatic);
        spinnerMap.put("Neurological disease",SpinnerConstants.neuro);
        spinnerMap.put("HyperLipidemia (Chol)",SpinnerConstants.chol);
        spinnerMap.put("Endocrine disease",SpinnerConstants.endoc);
        spinnerMap.put("Gastrointestinal",SpinnerConstants.gastro);
        spinnerMap.put("Blood disease",SpinnerConstants.blood);
        spinnerMap.put("Eye disease",SpinnerConstants.eyes);
        spinnerMap.put("Skin disease",SpinnerConstants.skin);
        spinnerMap.put("Cancer",SpinnerConstants.cancer);
        spinnerMap.put("Psychiatric",SpinnerConstants.psych);

    }

    private void getHistoryRadioBtn()
    {
        // If no button is checked, the history value is left as it was; setUpConditionViews checks
        // "past" by default, so a new record normally gets that value.
        if(never.isChecked())
            medicalHistoryRecord.setHistory(getString(R.string.never));
        else if(past.isChecked())
            medicalHistoryRecord.setHistory(getString(R.string.past));
        else if(present.isChecked())
            medicalHistoryRecord.setHistory(getString(R.string.present));
    }

    private void getIllnessCat()
    {
        // A blank selection leaves the category unset; "Other" also stores the typed category
        // text.
        if(StringUtil.isNotNullEmptyBlank(illnessCategory.getSelection()))
        {
            if (illnessCategory.getSelection().contentEquals(other))
            {
                medicalHistoryRecord.setIllnessCategory(illnessCategory.getSelection());
                medicalHistoryRecord.setIllnessCatOther((illnessCatOther.getText().toString().trim()));
            }
            else
                medicalHistoryRecord.setIllnessCategory(illnessCategory.getSelection());
        }
    }
    private void getIllnessName()
    {
        // If either spinner shows "Other", the illness is stored as "Other" and the typed name
        // goes to illnessOther; for example, category "Other" hides the name spinner, so its
        // leftover selection is ignored.
        if(illnessCategory.getSelection().contentEquals(other)||illnessName.getSelection().contentEquals(other))
        {
            medicalHistoryRecord.setIllness(other);
            medicalHistoryRecord.setIllnessOther((illnessNameOther.getText().toString().trim()));
        }
        else
            medicalHistoryRecord.setIllness(illnessName.getSelection());
    }

    private void readCondition()
    {
        // For conditions, the shared date box holds the date of diagnosis.
        medicalHistoryRecord.setDateOfDx(date.getText().toString().trim());
        medicalHistoryRecord.setComment(comments.getText().toString().trim());
        getIllnessCat();
        getIllnessName();
        getHistoryRadioBtn();
    }

    private void readHospital()
    {
        medicalHistoryRecord.setDateOfHosp(date.getText().toString().trim());
        medicalHistoryRecord.setComment(comments.getText().toString().trim());
        medicalHistoryRecord.setIllness(hosptial.getText().toString().trim());
        medicalHistoryRecord.setReason(reason.getText().toString().trim());
    }

    private void readProcedure()
    {
        medicalHistoryRecord.setDateOfProc(date.getText().toString().trim());
        medicalHistoryRecord.setComment(comments.getText().toString().trim());
        medicalHistoryRecord.setIllness(procedure.getText().toString().trim());
        medicalHistoryRecord.setReason(procReason.getText().toString().trim());
    }

    /**
     * Only the fields of the current kind are copied, so values of the other kinds on the record
     * stay as loaded.
     */
    private void readScreenInput()
    {
        switch(type)
        {
            case "Condition/Illness Record":
                readCondition();
                break;

            case "Hospital Record":
                readHospital();
                break;

            case "Procedure Record":
                readProcedure();
                break;
            default:
                break;
        }
    }

    private void save()
    {
        // The root content view is the anchor that displayTransactionResults uses to show the
        // outcome.
        View view = getWindow().findViewById(android.R.id.content);
        readScreenInput();
        // On failure the activity stays open with an alert so the user can correct the input; on
        // success it closes after reporting the result.
        if(validateInput())
        {
            Database.displayTransactionResults(databaseSave(mode),view,mode);
            finish();
        }
        else
            validationErrorMsg();
    }

    /**
     * The free-text name box appears only for "Other"; otherwise it is cleared and hidden so stale
     * text cannot be saved. The chosen label is kept in illnessName, which getIllnessName reads
     * when saving.
     */
    private AdapterView.OnItemSelectedListener setCondNameListener()
    {
        return new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                if(parent.getItemAtPosition(position).toString().contentEquals(other))
                    illnessNameOther.setVisibility(View.VISIBLE);
                else
                {
                    illnessNameOther.setText("");
                    illnessNameOther.setVisibility(View.GONE);
                }
                illnessName.setSelection(parent.getItemAtPosition(position).toString());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            { }
        };
    }

    private AdapterView.OnItemSelectedListener setCondTypeListener()
    {
        return new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                // Stored first so the checks below, and getIllnessCat at save time, see the new
                // choice.
                illnessCategory.setSelection(parent.getItemAtPosition(position).toString());
                if(illnessCategory.getSelection().contentEquals(other))
                    showOtherEditText(true);
                else
                {
                    showOtherEditText(false);
                    if(StringUtil.isNotNullEmptyBlank(illnessCategory.getSelection()))
                    {
                        // Rebuilds the name list for the chosen category, then tries to reselect
                        // the record's illness, and puts back its typed name that
                        // showOtherEditText cleared, so a loaded entry keeps its name after the
                        // category spinner fires.
                        setUpCondNameSpinner(spinnerMap.get(illnessCategory.getSelection()));
                        illnessName.setSelection(medicalHistoryRecord.getIllness());
                        illnessNameOther.setText(medicalHistoryRecord.getIllnessOther());
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) { }
        };
    }

    private void setHistory()
    {
        // Loading checks a button only when the stored text equals one of these literals exactly;
        // any other value leaves the default "past" button checked.
        switch(medicalHistoryRecord.getHistory())
        {
            case "Never":
                never.setChecked(true);
                break;
            case "Past":
                past.setChecked(true);
                break;
            case "Present":
                present.setChecked(true);
                break;
            default:
                break;
        }
    }

    private void setIllnessCategoryOnScreen()
    {
        // For "Other", the category spinner is pointed at "Other" and the typed category is shown.
        if(medicalHistoryRecord.getIllnessCategory().contentEquals(other))
            showIllnessCatOther();
        else
            illnessCategory.setSelection(medicalHistoryRecord.getIllnessCategory());
    }

    private void setIllnessNameOnScreen()
    {
        // The name spinner is rebuilt from the category spinner's selection, so
        // setIllnessCategoryOnScreen must run first.
        if(medicalHistoryRecord.getIllness().contentEquals(other))
            showIllnessNameOther();
        else
        {
            setUpCondNameSpinner(spinnerMap.get(illnessCategory.getSelection()));
            illnessName.setSelection(medicalHistoryRecord.getIllness());
        }
    }

    private void setUpCondNameSpinner(String[] array)
    {
        // Arrays.sort reorders the passed array itself, which here is the array held in
        // spinnerMap. A new SpinnerUtil replaces the previous illnessName on every call.
        Arrays.sort(array);
        illnessName = new SpinnerUtil(MedicalHistoryInputActivity.this,
                illnessNameSpinner, array, R.layout.my_spinner_item, R.layout.my_spinner_dropdown_item);
        illnessName.setUpSpinner(false,setCondNameListener());
    }


    private void setUpCondTypeSpinner()
    {
        // This array is also sorted in place, so index 0 is the alphabetically first category from
        // then on.
        String[] array = SpinnerConstants.illnessCategory;
        Arrays.sort(array);
        illnessCategory = new SpinnerUtil(MedicalHistoryInputActivity.this,
                illnessCatSpinner, array, R.layout.my_spinner_item, R.layout.my_spinner_dropdown_item);
        illnessCategory.setUpSpinner(false,setCondTypeListener());

    }

    private void setUpConditionRecord()
    {
        // Type codes: 0 condition, 1 hospital, 2 procedure.
        medicalHistoryRecord.setTypeOfRecord(MedicalHistoryRecord.typeCond); // condition record
        setUpConditionViews();
        fillSpinnerMap();
        setUpCondTypeSpinner();
        // The name spinner is seeded with the first category's list so it has entries before any
        // selection event arrives.
        String element = illnessCategory.getElementAtPos(0);
        setUpCondNameSpinner(spinnerMap.get(element));
    }

    private void setUpConditionViews()
    {
        LinearLayout layout = findViewById(R.id.conditionLayout);
        layout.setVisibility(View.VISIBLE);

        illnessCatOther = findViewById(R.id.illness_cat_other);
        // Both "Other" boxes stay hidden until "Other" is chosen in a spinner.
        illnessCatOther.setVisibility(View.GONE);
        illnessNameOther = findViewById(R.id.illness_name_other);
        illnessNameOther.setVisibility(View.GONE);

        illnessCatSpinner = findViewById(R.id.illness_cat);
        illnessNameSpinner = findViewById(R.id.illness_name);

        never = findViewById(R.id.never);
        past = findViewById(R.id.past);
        present = findViewById(R.id.present);
        past.setChecked(true); // Set defaults

    }

    private void setUpHospitalViews()
    {
        // The same date box is reused, so the hint tells the user which date it holds.
        date.setHint("Date of hospitalization");
        LinearLayout layout = findViewById(R.id.hospital_layout);
        layout.setVisibility(View.VISIBLE);
        hosptial = findViewById(R.id.hospital);
        reason = findViewById(R.id.reason);
    }

    private void setUpHosptialRecord()
    {
        medicalHistoryRecord.setTypeOfRecord(MedicalHistoryRecord.typeHosp); // hospital record
        setUpHospitalViews();
    }

    private void setUpProcdeureRecord()
    {
        medicalHistoryRecord.setTypeOfRecord(MedicalHistoryRecord.typeProc); // procedure record
        setUpProcedureViews();
    }

    private void setUpProcedureViews()
    {
        date.setHint("Date of procedure");
        LinearLayout layout = findViewById(R.id.procedure_layout);
        layout.setVisibility(View.VISIBLE);
        procedure = findViewById(R.id.procedure);
        procReason = findViewById(R.id.proc_reason);
    }

    private void setUpRecord()
    {
        // The shared views are looked up before the switch because the kind-specific setup, such
        // as setUpHospitalViews, sets the date hint.
        family = findViewById(R.id.familymember);
        date = findViewById(R.id.date);
        historyType = findViewById(R.id.historyType);
        comments = findViewById(R.id.comment);
        switch(type)
        {
            case "Condition/Illness Record":
                setUpConditionRecord();
                break;

            case "Procedure Record":
                setUpProcdeureRecord();
                break;

            case "Hospital Record":
                setUpHosptialRecord();
                break;

            default:
                break;
        }
    }

    /**
     * Shows a stored custom category by selecting "Other" and filling its box with the saved text.
     */
    private void showIllnessCatOther()
    {
        illnessCategory.setSelection(other);
        illnessCatOther.setText(medicalHistoryRecord.getIllnessCatOther());
        illnessCatOther.setVisibility(View.VISIBLE);
    }
    /**
     * Shows a stored custom illness name by selecting "Other" in the name spinner and filling its
     * box with the saved text.
     */
    private void showIllnessNameOther()
    {
        illnessName.setSelection(other);
        illnessNameOther.setText(medicalHistoryRecord.getIllnessOther());
        illnessNameOther.setVisibility(View.VISIBLE);
    }

    /**
     * A category of "Other" has no preset name list, so both text boxes replace the name spinner;
     * hiding them also clears both boxes, so text typed earlier is dropped.
     */
    private void showOtherEditText(boolean show)
    {
        if(show)
        {
            illnessCatOther.setVisibility(View.VISIBLE);
            illnessNameOther.setVisibility(View.VISIBLE);
            illnessNameSpinner.setVisibility(View.GONE);
        }
        else
        {
            illnessCatOther.setText("");
            illnessNameOther.setText("");
            illnessCatOther.setVisibility(View.GONE);
            illnessNameOther.setVisibility(View.GONE);
            illnessNameSpinner.setVisibility(View.VISIBLE);
        }
    }

    private boolean validateCondition()
    {
        // Passes for a named illness other than "Other", or for "Other" with non-blank typed text;
        // "Other" with a blank text box fails.
        boolean rc =  (StringUtil.isNotNullEmptyBlank(medicalHistoryRecord.getIllness()) &&
                !medicalHistoryRecord.getIllness().contentEquals(other)) ||
                (medicalHistoryRecord.getIllness().contentEquals(other) &&
                        StringUtil.isNotNullEmptyBlank(medicalHistoryRecord.getIllnessOther()));
        // A non-blank date of diagnosis is also required.
        return rc && StringUtil.isNotNullEmptyBlank(medicalHistoryRecord.getDateOfDx());
    }

    private boolean validateInput()
    {
        // An unrecognized type falls through and stays false, so nothing is ever saved for it.
        boolean rc = false;
        switch(type)
        {
            case "Condition/Illness Record":
                rc = validateCondition();
                break;

            case "Procedure Record":
                rc = validateProcedure();
                break;

            case "Hospital Record":
                rc = valididateHospital();
                break;

            default:
                break;
        }
        return rc;
    }

    private boolean validateProcedure()
    {
        // Needs both the procedure name, kept in the illness field, and the procedure date.
        return StringUtil.isNotNullEmptyBlank(medicalHistoryRecord.getIllness()) &&
                StringUtil.isNotNullEmptyBlank(medicalHistoryRecord.getDateOfProc());
    }

    private void validationErrorMsg()
    {
        // Shows the error message for the same kind that validateInput checked.
        switch(type)
        {
            case "Condition/Illness Record":
                ErrorUtil.alert(MedicalHistoryInputActivity.this,getString(R.string.input_error),
                        getString(R.string.condition_validation_error),
                        getString(R.string.alert_ok_btn));
                break;

            case "Procedure Record":
                ErrorUtil.alert(MedicalHistoryInputActivity.this,getString(R.string.input_error),
                        getString(R.string.procedure_validation_error),
                        getString(R.string.alert_ok_btn));
                break;

            case "Hospital Record":
                ErrorUtil.alert(MedicalHistoryInputActivity.this,getString(R.string.input_error),
                        getString(R.string.hospital_validation_error),
                        getString(R.string.alert_ok_btn));
                break;

            default:
                break;
        }
    }

    private boolean valididateHospital()
    {
        // Needs both the hospital name, kept in the illness field, and the hospitalization date.
        return StringUtil.isNotNullEmptyBlank(medicalHistoryRecord.getIllness()) &&
                StringUtil.isNotNullEmptyBlank(medicalHistoryRecord.getDateOfHosp());
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        // Closes the screen after the default back handling.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medical_history_input);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if(getSupportActionBar() != null)
        {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        medicalHistoryRecord = new MedicalHistoryRecord();
        spinnerMap = new HashMap<>(); // Map to match spinner selection
        Intent intent = getIntent();
        name = intent.getStringExtra("name");
        type = intent.getStringExtra("historytype");
        // A missing mode defaults to 0, which means insert.
        mode = intent.getIntExtra("mode",0);
        switch(mode)
        {
            case 0: // insert
                // Links a new record to its family member; -1 is stored when the extra is absent.
                int pkey = intent.getIntExtra("fm_pkey",ECnst.INVALID_PKEY);
                medicalHistoryRecord.setFkeyFamilyMember(pkey);
                break;
            case 1: // update
                // Key of the row to edit; onResume loads it.
                primaryKey = intent.getIntExtra("pkey", ECnst.INVALID_PKEY);
                break;
        }
        // Runs after the extras are read because the setup branches on type.
        setUpRecord();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_history, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();

        //If the nav(back) button was pressed close
        if(id == android.R.id.home)
        {
            finish();
            return true;
        }

        switch(id)
        {
            case R.id.action_save:
                save();
                break;

            case R.id.action_delete:
                delete();
                break;
        }
        // Save and delete run their own logic and then still pass the item to the default handler.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // The labels are refreshed on every resume, even after the first load.
        family.setText(name);
        historyType.setText(type);
        if(mode == 1 && primaryKey > ECnst.INVALID_PKEY && firstTime)
        {
            // The key is an int, so the where clause holds only digits after "_id = ".
            String where = "_id = " + primaryKey;
            ArrayList<MedicalHistoryRecord> list = Database.medicalHistoryTable.getListOfData(where);
            // Exactly one row is required; zero rows, several rows or a null list all show the
            // error and close the screen.
            if(list != null && list.size() == 1)
            {
                medicalHistoryRecord = list.get(0); // Grab our record
                fillScreenFromDb(); // Fill screen from medicalHistoryRecord object
                // Cleared only after a successful load, so a later resume does not overwrite
                // edits.
                firstTime = false;
            }
            else
                displayErrorAndFinish();
        }
    }
}
