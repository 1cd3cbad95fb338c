/*
 * Binds MedicalHistoryRecord items to rows showing a date, a main element, a reason and a history
 * text, each value chosen by the record's type. getView recovers or creates the row's ViewHolder
 * in the shared viewHolder field, and populateDetails then fills it through getDate,
 * getRecordElement and getReason, each of which switches on getTypeOfRecord and delegates to a
 * per-type helper. Exceptions inside those three are caught and turned into fixed strings shown in
 * the row.
 */
package listadapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.selvelio.medicationlist.R;

import java.util.ArrayList;

import model.MedicalHistoryRecord;

import utility.StringUtil;

public class HistoryListArrayAdapter extends ArrayAdapter<MedicalHistoryRecord> {
    private ArrayList<MedicalHistoryRecord> medicalHistoryRecords;
    private Context context;
    private ViewHolder viewHolder;
    private int resource;

    public HistoryListArrayAdapter(Context context, int resource, ArrayList<MedicalHistoryRecord> medicalHistoryRecords) {
        super(context, resource, medicalHistoryRecords);
        this.context = context;
        this.resource = resource;
        this.medicalHistoryRecords = medicalHistoryRecords;

    }

    private class ViewHolder {
        TextView date;
        TextView recordElement;
        TextView reason;
        TextView history;
    }

    /**
     * Returns the illness, except that the exact value "Other" is swapped for getIllnessOther, so
     * an illness of "Other" with other-text "Gout" shows "Gout"; a null, empty or blank illness
     * yields an empty string. contentEquals is case-sensitive, so "other" is shown as is.
     */
    private String getCondName(int index){
        if(StringUtil.isNotNullEmptyBlank(medicalHistoryRecords.get(index).getIllness())){
            if(medicalHistoryRecords.get(index).getIllness().contentEquals("Other")){
                return medicalHistoryRecords.get(index).getIllnessOther();
            } else {
                return medicalHistoryRecords.get(index).getIllness();
            }
        } else {
            return "";
        }
    }

    /**
     * Returns getIllness, falling back to "Hospital N/A" when it is null, empty or blank.
     */
    private String getHospital(int index){

        if(StringUtil.isNotNullEmptyBlank(medicalHistoryRecords.get(index).getIllness())){
            return medicalHistoryRecords.get(index).getIllness();
        } else {
            return "Hospital N/A";
        }
    }

    /**
     * Same pattern as getHospital, with "Procedure N/A" as the fallback.
     */
    private String getProcedure(int index){
        if(StringUtil.isNotNullEmptyBlank(medicalHistoryRecords.get(index).getIllness())){
            return medicalHistoryRecords.get(index).getIllness();
        } else {
            return "Procedure N/A";
        }
    }

    /**
     * Condition reasons come from the comment field, while hospitalization and procedure reasons
     * come from getReason; blank values become an empty string.
     */
    private String getCondReason(int index) {
        if(StringUtil.isNotNullEmptyBlank(medicalHistoryRecords.get(index).getComment())){
            return medicalHistoryRecords.get(index).getComment();
        } else {
            return "";
        }
    }

    private String getProcReason(int index) {
        if(StringUtil.isNotNullEmptyBlank(medicalHistoryRecords.get(index).getReason())){
            return medicalHistoryRecords.get(index).getReason();
        } else {
            return "";
        }
    }

    private String getHospReason(int index) {
        if(StringUtil.isNotNullEmptyBlank(medicalHistoryRecords.get(index).getReason())){
            return medicalHistoryRecords.get(index).getReason();
        } else {
            return "";
        }
    }

    // Record types: 0 = condition, 1 = hospitalization, 2 = procedure
    private String getDate(int index){
        // Each record type keeps its date in a different field; a type outside the three constants
        // shows "Date N/A", and any exception, such as an out-of-range index, shows "Date error".
        try {
            int typeOfRecord = medicalHistoryRecords.get(index).getTypeOfRecord();
            switch (typeOfRecord) {
                case MedicalHistoryRecord.typeCond:
                    return medicalHistoryRecords.get(index).getDateOfDx();
                case MedicalHistoryRecord.typeHosp:
                    return medicalHistoryRecords.get(index).getDateOfHosp();
                case MedicalHistoryRecord.typeProc:
                    return medicalHistoryRecords.get(index).getDateOfProc();
                default:
                    return "Date N/A";
            }
        } catch (Exception e) {
            return "Date error";
        }

    }

    /**
     * An unknown type yields "Error" and an exception yields "Reason Error", so the row tells the
     * two failure paths apart.
     */
    private String getReason(int index){
        try {
            int typeOfRecord = medicalHistoryRecords.get(index).getTypeOfRecord();
            switch (typeOfRecord) {
                case MedicalHistoryRecord.typeCond:
                    return getCondReason(index);
                case MedicalHistoryRecord.typeHosp:
                    return getHospReason(index);
                case MedicalHistoryRecord.typeProc:
                    return getProcReason(index);
                default:
                    return "Error";
            }
        } catch (Exception e) {
            return "Reason Error";
        }
    }

    /**
     * Picks the per-type helper for the main text; an unknown type gives "Error" and an exception
     * gives "Record error".
     */
    private String getRecordElement(int index) {
        try {
            int typeOfRecord = medicalHistoryRecords.get(index).getTypeOfRecord();
            switch (typeOfRecord) {
                case MedicalHistoryRecord.typeCond:
                    return getCondName(index);
                case MedicalHistoryRecord.typeHosp:
                    return getHospital(index);
                case MedicalHistoryRecord.typeProc:
                    return getProcedure(index);
                default:
                    return "Error";
            }
        } catch (Exception e) {
            return "Record error";
        }
    }

    /**
     * Relies on getView having set viewHolder for this row just before the call.
     */
    private void populateDetails(int position) {
        viewHolder.date.setText(getDate(position));
        viewHolder.recordElement.setText(getRecordElement(position));
        viewHolder.reason.setText(getReason(position));
        viewHolder.history.setText(""); // clears a recycled row's history: only conditions set one
        if(medicalHistoryRecords.get(position).getTypeOfRecord() == MedicalHistoryRecord.typeCond){
            viewHolder.history.setText(medicalHistoryRecords.get(position).getHistory());
        }
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when the ListView offers no recycled view; otherwise the holder
        // saved in the tag is reused, skipping the findViewById lookups.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(resource, parent, false);

            viewHolder = new ViewHolder();

            viewHolder.date = (TextView) convertView.findViewById(R.id.date);
            viewHolder.recordElement = (TextView) convertView.findViewById(R.id.record_element);
            viewHolder.reason = (TextView) convertView.findViewById(R.id.reason);
            viewHolder.history = (TextView) convertView.findViewById(R.id.history);

            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        populateDetails(position);

        return convertView;
    }

}
