/*
 * Turns each Visit in a list into one row of a list view, showing its date, the names of its
 * linked records, and its treatment and orders as labeled text. getView either inflates a new row
 * and caches its eight text views in a ViewHolder kept as the row's tag, or takes that holder back
 * from a recycled row. It then calls populateDetails, which writes into whichever holder getView
 * left in the shared field.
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

import model.Visit;

import printing.PrintListOfVisits;

public class VisitListArrayAdapter extends ArrayAdapter<Visit> {

    private final Context context;
    /**
     * Layout id inflated for each new row; it must contain all eight visit_list ids that getView
     * looks up, or those holder slots stay null.
     */
    private int resource;
    /**
     * The same list handed to the superclass; populateDetails indexes it by row position directly.
     */
    private final ArrayList<Visit> visits;
    /**
     * Holder of the row being bound right now and replaced on each getView call, so
     * populateDetails is only correct when run straight after getView sets it.
     */
    private ViewHolder viewHolder;

    public VisitListArrayAdapter(Context context, int resource,  ArrayList<Visit> visits) {
        super(context, resource,visits);
        this.context = context;
        this.visits = visits;
        this.resource = resource;
    }

    /**
     * Caches a row's text views so a recycled row skips findViewById.
     */
    private class ViewHolder {
        TextView date;
        TextView familyMember;
        TextView physician;
        TextView facility;
        TextView complaint;
        TextView diagnosis;
        TextView treatment;
        TextView orders;
    }

    // The linked records are shown by name, looked up as the visit list file prints them.
    private void populateDetails(int position){
        Visit visit = visits.get(position);
        viewHolder.date.setText(PrintListOfVisits.printString(visit.getDate()));
        viewHolder.familyMember.setText("Family member: " + PrintListOfVisits.getFamilyMember(visit.getFkeyFamilyMember()));
        viewHolder.physician.setText("Physician: " + PrintListOfVisits.getPhysicianName(visit.getFkeyPhysician()));
        viewHolder.facility.setText("Facility: " + PrintListOfVisits.getFacility(visit.getFkeyFacility()));
        viewHolder.complaint.setText("Complaint: " + PrintListOfVisits.getComplaint(visit.getFkeyComplaint()));
        viewHolder.diagnosis.setText("Diagnosis: " + PrintListOfVisits.getDiagnosis(visit.getFkeyDiagnosis()));
        viewHolder.treatment.setText("Treatment: " + PrintListOfVisits.printString(visit.getTreatmentPlan()));
        viewHolder.orders.setText("Orders: " + PrintListOfVisits.printString(visit.getOrders()));
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null){
            LayoutInflater inflater= (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Passing parent with attachToRoot false gives the row the parent's layout parameters
            // but leaves attaching it to the list view.
            convertView = inflater.inflate(resource, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.date = convertView.findViewById(R.id.visit_list_date);
            viewHolder.familyMember = convertView.findViewById(R.id.visit_list_family_member);
            viewHolder.physician = convertView.findViewById(R.id.visit_list_physician);
            viewHolder.facility = convertView.findViewById(R.id.visit_list_facility);
            viewHolder.complaint = convertView.findViewById(R.id.visit_list_complaint);
            viewHolder.diagnosis = convertView.findViewById(R.id.visit_list_diagnosis);
            viewHolder.treatment = convertView.findViewById(R.id.visit_list_treatment);
            viewHolder.orders = convertView.findViewById(R.id.visit_list_orders);
            convertView.setTag(viewHolder);
        }else{
            // A recycled row carries the holder made when it was inflated, so no lookups are
            // repeated; the cast holds only for rows this adapter built.
            viewHolder = (ViewHolder) convertView.getTag();
        }

        populateDetails(position);

        return convertView;
    }
}
