/*
 * Binds each SupplementRecord to a row showing its name, strength, family member and optional
 * start and end dates. getView stores the current row's holder in the shared viewHolder field and
 * calls populateDetails. populateDetails sets the two plain texts and then runs the family and
 * date helpers. Each helper first makes its views visible, then hides them when the value is
 * missing or any exception is thrown, so a recycled row never shows stale optional data.
 */
package listadapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.selvelio.medicationlist.R;

import data.Database;

import java.util.ArrayList;

import model.FamilyMember;
import model.SupplementRecord;

import utility.StringUtil;

public class SupplementListArrayAdapter extends ArrayAdapter<SupplementRecord> {

    private int resource;
    private final Context context;
    private final ArrayList<SupplementRecord> supplementRecords;
    private ViewHolder viewHolder;

    public SupplementListArrayAdapter(Context context, int resource,
                                      ArrayList<SupplementRecord> values) {
        super(context, resource, values);
        this.context = context;
        this.supplementRecords = values;
        this.resource = resource;

    }

    /**
     * Applies one visibility constant, such as View.GONE, to both the end date and its label, so
     * they appear and vanish together.
     */
    private void clearEndDate(int visible) {
        viewHolder.endDate.setVisibility(visible);
        viewHolder.endLabel.setVisibility(visible);
    }

    /**
     * Same pairing for the start date and its label.
     */
    private void clearStartDate(int visible) {
        viewHolder.startDate.setVisibility(visible);
        viewHolder.startLabel.setVisibility(visible);
    }

    /**
     * Resolves the family member key to the toString text of the first match. A key of zero or
     * less, no match, or any exception hides the view instead. For example, key 0 hides it without
     * a database query.
     */
    private void getFamilyMember(int pos) {
        viewHolder.family.setVisibility(View.VISIBLE);
        try {
            if (this.supplementRecords.get(pos).getFkeyFamilyMember() > 0) {
                ArrayList<FamilyMember> fam = Database.familyTable.queryFamilyMembers(false, this.supplementRecords.get(pos).getFkeyFamilyMember(), null);
                if (fam != null && fam.size() > 0) {
                    viewHolder.family.setText(fam.get(0).toString());
                }
                else {
                    viewHolder.family.setVisibility(View.GONE);
                }
            }
            else {
                viewHolder.family.setVisibility(View.GONE);
            }
        }
        catch (Exception e) {
            viewHolder.family.setVisibility(View.GONE);
        }
    }

    private void populateDetails(int pos) {
        // Name and strength are overwritten on every bind, with no visibility handling.
        viewHolder.supplement.setText(this.supplementRecords.get(pos).getSupplementName());
        viewHolder.strength.setText(this.supplementRecords.get(pos).getStrength());
        getFamilyMember(pos);
        setStartDate(pos);
        setEndDate(pos);

    }

    private void setEndDate(int pos) {
        // Reset to visible first because a recycled row may have had the end date hidden by a
        // previous record. Null, empty or blank text then hides both views again.
        clearEndDate(View.VISIBLE);
        try {
            if (StringUtil.isNotNullEmptyBlank(this.supplementRecords.get(pos).getEndDate())) {
                viewHolder.endDate.setText(this.supplementRecords.get(pos).getEndDate());
            }
            else {
                clearEndDate(View.GONE);
            }
        }
        catch (Exception e) {
            clearEndDate(View.GONE);
        }
    }

    /**
     * Mirrors setEndDate for the start date and its label.
     */
    private void setStartDate(int pos) {
        clearStartDate(View.VISIBLE);
        try {
            if (StringUtil.isNotNullEmptyBlank(this.supplementRecords.get(pos).getStartDate())) {
                viewHolder.startDate.setText(this.supplementRecords.get(pos).getStartDate());
            }
            else {
                clearStartDate(View.GONE);
            }
        }
        catch (Exception e) {
            clearStartDate(View.GONE);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View rowView = convertView;
        if (rowView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(resource, parent, false);

            viewHolder = new ViewHolder();
            viewHolder.supplement = (TextView) rowView.findViewById(R.id.supp_name);
            viewHolder.strength = (TextView) rowView.findViewById(R.id.supp_strength);
            viewHolder.family = (TextView) rowView.findViewById(R.id.supp_family);

            viewHolder.startLabel = (TextView) rowView.findViewById(R.id.supp_start_label);
            viewHolder.startDate = (TextView) rowView.findViewById(R.id.supp_start);

            viewHolder.endLabel = (TextView) rowView.findViewById(R.id.supp_end_label);
            viewHolder.endDate = (TextView) rowView.findViewById(R.id.supp_end);

            rowView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) rowView.getTag();
        }

        populateDetails(position);

        return rowView;
    }





    private class ViewHolder {

        TextView supplement;
        TextView strength;
        TextView family;

        TextView startLabel;
        TextView startDate;

        TextView endLabel;
        TextView endDate;

    }

}
