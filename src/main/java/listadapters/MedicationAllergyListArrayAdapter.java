/*
 * Renders each Allergy as a list row with its allergen, reaction, start date and duration, plus
 * the family member and physician it names, which are resolved by id through the Database tables.
 * getView inflates a new row or reuses one and stores its ViewHolder in the shared viewHolder
 * field before populateDetails fills it. The two lookup helpers depend on that field pointing at
 * the current row. When a link is missing or its lookup fails, the label stays visible but is set
 * to an empty string.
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

import model.Allergy;
import model.FamilyMember;
import model.Physician;

public class MedicationAllergyListArrayAdapter extends ArrayAdapter<Allergy> {

    private final Context context;
    private final ArrayList<Allergy> allergies;
    private int resource;
    /**
     * Points at the holder of the row being bound. It is replaced on every getView call, and the
     * helpers below read it.
     */
    private ViewHolder viewHolder = null;

    public MedicationAllergyListArrayAdapter(Context context, int resource, ArrayList<Allergy> values) {

        super(context, resource, values);
        this.context = context;
        this.allergies = values;
        this.resource= resource;

    }

    /**
     * When the allergy's member id is positive, queries that member and shows the toString text of
     * the first result.
     */
    private void getFamilyMember(int position) {

        if (allergies.get(position).getFamilyMemberPid() > 0) {

            try {
                ArrayList<FamilyMember> member;
                member = Database.familyTable.queryFamilyMembers(false,
                        allergies.get(position).getFamilyMemberPid(), null);
                // Only a null result is checked here. An empty result makes get(0) throw, and the
                // catch below then clears the label.
                if (member != null) {
                    viewHolder.familyMember.setText(member.get(0).toString());
                } else {
                    viewHolder.familyMember.setText("");
                }

            } catch (Exception e) {
                // Clearing the text here stops a recycled row from keeping the previous allergy's
                // member name.
                viewHolder.familyMember.setText("");
            }
        } else {
            // An id of zero or less means no member is linked.
            viewHolder.familyMember.setText("");
        }

    }

    /**
     * Works the same way as getFamilyMember, but uses the physician id and writes to the physician
     * label.
     */
    private void getPhysician(int position) {

        if (allergies.get(position).getPhysicianPid() > 0) {
            try {
                ArrayList<Physician> physicians;
                physicians = Database.physicianTable.queryPhysicians(false, allergies.get(
                        position).getPhysicianPid(), null);
                if (physicians != null) {
                    viewHolder.physician.setText(physicians.get(0).toString());
                } else {
                    viewHolder.physician.setText("");
                }
            } catch (Exception e) {
                viewHolder.physician.setText("");
            }
        } else {
            // Clears the label so a recycled row does not keep an earlier physician's name.
            viewHolder.physician.setText("");
        }
    }

    /**
     * Copies the four text fields from the Allergy, then resolves the member and physician. These
     * lookups can mean up to two queries per row.
     */
    private void populateDetails(int i) {

        viewHolder.allergyName.setText(allergies.get(i).getAllergen());
        viewHolder.reaction.setText(allergies.get(i).getReaction());
        viewHolder.startDate.setText(allergies.get(i).getStart_date());
        viewHolder.duration.setText(allergies.get(i).getDuration());
        getFamilyMember(i);
        getPhysician(i);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Inflates a new row only when no view is offered for reuse, and caches its child views in
        // a ViewHolder tag.
        if (convertView == null) {

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            convertView = inflater.inflate(resource, parent, false);

            viewHolder = new ViewHolder();

            viewHolder.allergyName = (TextView) convertView.findViewById(R.id.med_allergy_list_detail_medname);
            viewHolder.reaction = (TextView) convertView.findViewById(R.id.med_allergy_list_detail_reaction);
            viewHolder.familyMember = (TextView) convertView.findViewById(R.id.med_allergy_list_detail_family_member);
            viewHolder.startDate = (TextView) convertView.findViewById(R.id.med_allergy_list_detail_start_date);
            viewHolder.duration = (TextView) convertView.findViewById(R.id.med_allergy_list_detail_duration);
            viewHolder.physician = (TextView) convertView.findViewById(R.id.med_allergy_list_detail_physician);

            convertView.setTag(viewHolder);
        } else {
            // A reused row brings its cached holder, so the views are not looked up again.
            viewHolder = (ViewHolder) convertView.getTag();
        }

        populateDetails(position);
        return convertView;

    }

    private class ViewHolder {

        private TextView allergyName;
        private TextView reaction;
        private TextView familyMember;
        private TextView startDate;
        private TextView duration;
        private TextView physician;
    }

}
