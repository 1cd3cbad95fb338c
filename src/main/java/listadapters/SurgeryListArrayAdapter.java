/*
 * Binds each Surgery record to a row with its date, name, family member, three physician roles,
 * facility, and optional reason, results, aftercare and notes sections. getView inflates or reuses
 * the row, keeps its holder in the shared viewHolder field, and calls populateDetails.
 * populateDetails resolves foreign keys through the Database tables, then lets each show helper
 * decide whether its section is visible. A surgery with every key set causes five queries per
 * bind: one family member, three physicians and one facility.
 */
package listadapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvelio.medicationlist.R;

import data.Database;

import java.util.ArrayList;

import model.Facility;
import model.FamilyMember;
import model.Physician;
import model.Surgery;

import utility.StringUtil;

public class SurgeryListArrayAdapter extends ArrayAdapter<Surgery> {

    private int resource;
    private final Context context;
    private final ArrayList<Surgery> surgeries;
    private ViewHolder viewHolder;

    public SurgeryListArrayAdapter(Context context, int resource,
                                   ArrayList<Surgery> values) {
        super(context, resource, values);
        this.context = context;
        this.surgeries = values;
        this.resource = resource;

    }


    /**
     * Returns the name of the first matching facility, or "" when the key is not positive or
     * nothing is found. Both misses fall through to the single return at the end.
     */
    private String getFacility(int facId) {
        if (facId > 0) {
            ArrayList<Facility> arrayList = Database.facilityTable.queryfacilities(false, facId, null);
            if (arrayList != null && arrayList.size() > 0) {
                return arrayList.get(0).getName();
            }
        }
        return "";

    }

    /**
     * Turns the family key into the toString text of the first match, or "" otherwise. A key of -1
     * or 0 skips the query.
     */
    private String getFamilyName(int familyId) {
        if (familyId > 0) {
            ArrayList<FamilyMember> arrayList = Database.familyTable.queryFamilyMembers(false, familyId, null);
            if (arrayList != null && arrayList.size() > 0) {
                return arrayList.get(0).toString();
            }
        }
        return "";
    }

    /**
     * Shared by the referring physician, surgeon and anesthesiologist fields. Each call is a
     * separate query, even when two roles hold the same key.
     */
    private String getPhycisianName(int physicianId) {
        if (physicianId > 0) {
            ArrayList<Physician> physicianArrayList = Database.physicianTable.queryPhysicians(false, physicianId, null);
            if (physicianArrayList != null && physicianArrayList.size() > 0) {
                return physicianArrayList.get(0).toString();
            }
        }
        return "";
    }

    private void populateDetails(int pos) {

        // Every plain field is rewritten on each bind, so recycled rows show no values from an
        // earlier surgery. An unresolved key shows as empty text rather than hiding the view.
        viewHolder.date.setText(this.surgeries.get(pos).getDate());

        viewHolder.familyMember.setText(getFamilyName(this.surgeries.get(pos).getFkeyFamily()));

        viewHolder.name.setText(this.surgeries.get(pos).getNameOfSurgery());

        viewHolder.referringPhy.setText(getPhycisianName(this.surgeries.get(pos).getFkeyReferingPhysician()));
        viewHolder.surgeon.setText(getPhycisianName(this.surgeries.get(pos).getFkeySurgeon()));
        viewHolder.anesthesiologist.setText(getPhycisianName(this.surgeries.get(pos).getFkeyAnesthesiologist()));

        viewHolder.facility.setText(getFacility(this.surgeries.get(pos).getFkeyFacility()));

        // Each of the four optional sections resets its own visibility and then decides whether to
        // stay shown.
        showReason(pos);
        showResults(pos);
        showAfterCare(pos);
        showNotes(pos);

    }

    /**
     * Shows the aftercare section only when its text is neither null, empty nor blank. The layout
     * is set visible first because a recycled row may arrive with it hidden.
     */
    private void showAfterCare(int pos) {
        viewHolder.aftercareLayout.setVisibility(View.VISIBLE);
        if (StringUtil.isNotNullEmptyBlank(this.surgeries.get(pos).getAfterCare())) {
            viewHolder.aftercare.setText(this.surgeries.get(pos).getAfterCare());
        }
        else {
            viewHolder.aftercareLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Same rule as showAfterCare, applied to the notes section.
     */
    private void showNotes(int pos) {
        viewHolder.notesLayout.setVisibility(View.VISIBLE);
        if (StringUtil.isNotNullEmptyBlank(this.surgeries.get(pos).getNotes())) {
            viewHolder.notes.setText(this.surgeries.get(pos).getNotes());
        }
        else {
            viewHolder.notesLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Same rule, applied to the reason section.
     */
    private void showReason(int pos) {
        viewHolder.reasonLayout.setVisibility(View.VISIBLE);
        if (StringUtil.isNotNullEmptyBlank(this.surgeries.get(pos).getReason())) {
            viewHolder.reason.setText(this.surgeries.get(pos).getReason());
        }
        else {
            viewHolder.reasonLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Same rule, applied to the results section.
     */
    private void showResults(int pos) {
        viewHolder.resultsLayout.setVisibility(View.VISIBLE);
        if (StringUtil.isNotNullEmptyBlank(this.surgeries.get(pos).getResults())) {
            viewHolder.results.setText(this.surgeries.get(pos).getResults());
        }
        else {
            viewHolder.resultsLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View rowView = convertView;
        // A null convertView means nothing can be reused. A new row is inflated, with the parent
        // used for layout params but not attached, and all child views are looked up once.
        if (rowView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(resource, parent, false);

            viewHolder = new ViewHolder();
            viewHolder.date = (TextView) rowView.findViewById(R.id.surgery_list_detail_date);
            viewHolder.name = (TextView) rowView.findViewById(R.id.surgery_list_detail_name);
            viewHolder.reason = (TextView) rowView.findViewById(R.id.surgery_list_detail_reason);
            viewHolder.results = (TextView) rowView.findViewById(R.id.surgery_list_detail_result);
            viewHolder.notes = (TextView) rowView.findViewById(R.id.surgery_list_detail_notes);
            viewHolder.aftercare = (TextView) rowView.findViewById(R.id.surgery_list_detail_aftercare);

            viewHolder.referringPhy = (TextView) rowView.findViewById(R.id.surgery_list_detail_referring_physician);
            viewHolder.surgeon = (TextView) rowView.findViewById(R.id.surgery_list_detail_performing_surgeon);
            viewHolder.anesthesiologist = (TextView) rowView.findViewById(R.id.surgery_list_detail_anesthesiologist);

            viewHolder.facility = (TextView) rowView.findViewById(R.id.surgery_list_detail_facility);
            viewHolder.familyMember = (TextView) rowView.findViewById(R.id.surgery_list_detail_family_member);

            viewHolder.reasonLayout = (LinearLayout) rowView.findViewById(R.id.surgery_list_detail_reason_layout);
            viewHolder.aftercareLayout = (LinearLayout) rowView.findViewById(R.id.surgery_list_detail_aftercare_layout);
            viewHolder.notesLayout = (LinearLayout) rowView.findViewById(R.id.surgery_list_detail_notes_layout);
            viewHolder.resultsLayout = (LinearLayout) rowView.findViewById(R.id.surgery_list_detail_result_layout);

            // The tag lets the else branch recover the holder without calling findViewById on
            // later binds.
            rowView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) rowView.getTag();
        }

        populateDetails(position);

        return rowView;
    }


    /**
     * Cached child views. The four LinearLayouts wrap the optional sections, so one visibility
     * call hides a whole section.
     */
    private class ViewHolder {

        TextView date;
        TextView name;
        TextView reason;
        TextView results;
        TextView notes;
        TextView aftercare;


        TextView referringPhy;
        TextView surgeon;
        TextView anesthesiologist;


        TextView facility;
        TextView familyMember;

        LinearLayout reasonLayout;
        LinearLayout resultsLayout;
        LinearLayout notesLayout;
        LinearLayout aftercareLayout;
    }

}
