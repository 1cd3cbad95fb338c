/*
 * Renders each MedicalNote as a list row showing its date, subject and note text, plus the names
 * of its linked family member, physician and facility, which are looked up by key through the
 * Database tables. getView inflates a new row or reuses one, stores that row's ViewHolder in the
 * shared viewHolder field, and then calls populateDetails to fill it. The three lookup helpers
 * read that field, so they only work after getView has set it for the current row. A linked-name
 * view is hidden when its key is not positive, when its query returns nothing or when the query
 * throws.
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

import model.Facility;
import model.FamilyMember;
import model.MedicalNote;
import model.Physician;

public class MedicalNoteListArrayAdapter extends ArrayAdapter<MedicalNote> {

    private final Context context;
    private final ArrayList<MedicalNote> medicalnotes;
    private int resource;
    /**
     * Holds the views of the row currently being bound. getView overwrites it on every call, so it
     * points at the right row only during that call.
     */
    private ViewHolder viewHolder;

    public MedicalNoteListArrayAdapter(Context context, int resource, ArrayList<MedicalNote> values) {

        super(context, resource, values);
        this.context = context;
        this.medicalnotes = values;
        this.resource= resource;

    }

    /**
     * Shows the facility name for the note at this position, using the first record the query
     * returns.
     */
    private void getFacility(int position) {

        // Reset to visible first because a recycled row may have hidden this view for an earlier
        // note.
        viewHolder.facility.setVisibility(View.VISIBLE);
        // A key of zero or less means no facility is linked, so the view is hidden without running
        // a query.
        if (medicalnotes.get(position).getFkeyFacility() > 0) {
            try {
                ArrayList<Facility> facilities;
                facilities = Database.facilityTable.queryfacilities(false,
                        medicalnotes.get(position).getFkeyFacility(), null);
                if (facilities != null && facilities.size() > 0) {
                    viewHolder.facility.setText(facilities.get(0).getName());
                } else {
                    viewHolder.facility.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                // Any failure in the query or the lookup hides the view instead of leaving stale
                // or partial text.
                viewHolder.facility.setVisibility(View.GONE);
            }
        } else {
            viewHolder.facility.setVisibility(View.GONE);
        }
    }

    private void getFamilyMember(int position) {

        // Same visibility reset as the facility view, since a recycled row keeps whatever state
        // its last note left.
        viewHolder.family.setVisibility(View.VISIBLE);
        if (medicalnotes.get(position).getFkeyFamilyMember() > 0) {
            try {
                ArrayList<FamilyMember> family;
                family = Database.familyTable.queryFamilyMembers(false, medicalnotes.get(position)
                        .getFkeyFamilyMember(), null);
                if (family != null && family.size() > 0) {
                    // The label shows the member's toString output, not a single name field.
                    viewHolder.family.setText(family.get(0).toString());
                } else {
                    viewHolder.family.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                viewHolder.family.setVisibility(View.GONE);
            }
        } else {
            viewHolder.family.setVisibility(View.GONE);
        }

    }

    private void getPhysician(int position) {

        // Reset for the same recycling reason, before the physician key is checked.
        viewHolder.physician.setVisibility(View.VISIBLE);
        if (medicalnotes.get(position).getFkeyPhysician() > 0) {
            try {
                ArrayList<Physician> physicians;
                physicians = Database.physicianTable.queryPhysicians(false,
                        medicalnotes.get(position).getFkeyPhysician(), null);
                if (physicians != null && physicians.size() > 0) {
                    viewHolder.physician.setText(physicians.get(0).toString());
                } else {
                    viewHolder.physician.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                viewHolder.physician.setVisibility(View.GONE);
            }
        } else {
            viewHolder.physician.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the plain text fields directly, then resolves the three linked records. Each helper may
     * run its own database query, so binding one row can cost up to three queries.
     */
    private void populateDetails(int i) {

        viewHolder.date.setText(medicalnotes.get(i).getDate());
        viewHolder.subject.setText(medicalnotes.get(i).getSubject());
        viewHolder.noteDetails.setText(medicalnotes.get(i).getNote());

        getFamilyMember(i);
        getPhysician(i);
        getFacility(i);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A null convertView means there is no row to reuse. A new one is inflated, and its child
        // views are looked up once and cached as the row's tag.
        if (convertView == null) {

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            convertView = inflater.inflate(resource, parent, false);

            viewHolder = new ViewHolder();

            viewHolder.date = (TextView) convertView.findViewById(R.id.note_date);
            viewHolder.subject = (TextView) convertView.findViewById(R.id.note_subject);
            viewHolder.family = (TextView) convertView.findViewById(R.id.note_family);
            viewHolder.physician = (TextView) convertView.findViewById(R.id.note_physician);
            viewHolder.facility = (TextView) convertView.findViewById(R.id.note_facility);
            viewHolder.noteDetails = (TextView) convertView.findViewById(R.id.note_details);

            convertView.setTag(viewHolder);
        } else {
            // A recycled row already carries its ViewHolder as its tag, so no findViewById calls
            // are repeated.
            viewHolder = (ViewHolder) convertView.getTag();

        }

        populateDetails(position);
        return convertView;

    }

    /**
     * Caches the child views of a single row so binding does not search the view tree each time.
     */
    private class ViewHolder {

        private TextView date;
        private TextView subject;
        private TextView family;
        private TextView physician;
        private TextView facility;
        private TextView noteDetails;
    }

}
