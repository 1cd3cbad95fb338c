/*
 * Binds each Procedure in the list to a row showing its date, name, two physicians, facility,
 * family member and the optional reason, results and notes. getView inflates a new row or reuses a
 * recycled one, stores that row's ViewHolder in the shared viewHolder field, then calls
 * populateDetails. populateDetails and every helper it calls read that field. The three lookup
 * helpers turn stored foreign keys into display text through the Database tables, so each bind can
 * run up to four queries. The show helpers hide an optional section when its text is blank.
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
import model.Procedure;

import utility.StringUtil;

public class ProcedureListArrayAdapter extends ArrayAdapter<Procedure> {

    /**
     * Layout resource id inflated for every new row in getView.
     */
    private int resource;
    private final Context context;
    private final ArrayList<Procedure> procedures;
    /**
     * Holder of the row currently being bound. getView sets it before populateDetails runs, and
     * every helper reads it, so the helpers only work when called from inside getView.
     */
    private ViewHolder viewHolder;

    public ProcedureListArrayAdapter(Context context, int resource,
			ArrayList<Procedure> values) {
		super(context, resource, values);
		this.context = context;
		this.procedures = values;
		this.resource = resource;

	}
	
	/**
	 * Returns the name of the first facility matching the key. A key of zero or less, or a lookup
	 * that yields no record, gives an empty string. For id 0 the database is not queried at all.
	 */
	private String getFacility(int id) {
		if (id > 0) {
			ArrayList<Facility> facilities = Database.facilityTable.queryfacilities(false, id, null);
			
			if (facilities != null && facilities.size() > 0) {
				return facilities.get(0).getName();
			}
			else {
				return "";
			}
		}
		else {
			return "";
		}

	}
	
	/**
	 * Same lookup pattern as getFacility. It returns the toString text of the first matching
	 * family member, or "" when the key is not positive or nothing matches.
	 */
	private String getFamilyName(int id) {
		if (id > 0) {
		
			ArrayList<FamilyMember> familyMembers = Database.familyTable.queryFamilyMembers(false, id, null);
			
			if (familyMembers != null && familyMembers.size() > 0) {
				return familyMembers.get(0).toString();
			}
			else {
				return "";
			}
		}
		else {
			return "";
		}
	}
	
	/**
	 * Resolves a physician key to the toString text of the first match. It is called once for the
	 * referring physician and once for the performing physician, so a procedure with both keys set
	 * costs two queries.
	 */
	private String getPhycisianName(int id) {
		if (id > 0) {
			ArrayList<Physician> physicians = Database.physicianTable.queryPhysicians(false, id, null);
			
			if (physicians != null && physicians.size() > 0) {
				return physicians.get(0).toString();
			}
			else {
				return "";
			}
		}
		else {
			return "";
		}
	}
	
    private void populateDetails( int pos) {
    	
    		// Each text field is set on every bind, so a recycled row never keeps values from the
    		// procedure it showed before.
    		viewHolder.date.setText(this.procedures.get(pos).getDate());
    	
    		viewHolder.name.setText(this.procedures.get(pos).getNameOfProc());
    	
    		viewHolder.referringPhy.setText(getPhycisianName(this.procedures.get(pos).getFkeyReferringPhysician()));
    		viewHolder.performingPhy.setText(getPhycisianName(this.procedures.get(pos).getFkeyPerformingPhysician()));
    	
    		viewHolder.facility.setText(getFacility(this.procedures.get(pos).getFkeyFacility()));
    	
    		viewHolder.familyMember.setText(getFamilyName(this.procedures.get(pos).getFkeyFamilyMember()));
    		
    		// The optional sections are handled last. Each one resets its own visibility, so their
    		// order among themselves does not matter.
    		showReason(pos);
    		showResults(pos);
    		showNotes(pos);
    	
        
    }
    
    /**
     * The layout is made visible first because a recycled row may arrive with it hidden by an
     * earlier item. It is hidden again only when the notes are null, empty or blank, and in that
     * case the text view is left unchanged.
     */
    private void showNotes(int pos) {
    	viewHolder.notesLayout.setVisibility(View.VISIBLE);
    	if (StringUtil.isNotNullEmptyBlank(this.procedures.get(pos).getNotes())) {
			viewHolder.notes.setText(this.procedures.get(pos).getNotes());
		}
    	else {
    		viewHolder.notesLayout.setVisibility(View.GONE);
    	} 
    }
    
    /**
     * Same show-or-hide rule as showNotes, applied to the reason section.
     */
    private void showReason(int pos) {
    	viewHolder.reasonLayout.setVisibility(View.VISIBLE);
    	if (StringUtil.isNotNullEmptyBlank(this.procedures.get(pos).getReason())) {
			viewHolder.reason.setText(this.procedures.get(pos).getReason());
		}
    	else {
    		viewHolder.reasonLayout.setVisibility(View.GONE);
    	}
    }
    
    /**
     * Same show-or-hide rule, applied to the results section.
     */
    private void showResults(int pos) {
    	viewHolder.resultsLayout.setVisibility(View.VISIBLE);
    	if (StringUtil.isNotNullEmptyBlank(this.procedures.get(pos).getResults())) {
			viewHolder.results.setText(this.procedures.get(pos).getResults());
		}
    	else {
    		viewHolder.resultsLayout.setVisibility(View.GONE);
    	} 
    }

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	
		// A null convertView means there is no row to reuse. A new row is inflated, with the
		// parent used for layout params but not attached, and its child views are looked up once.
		View rowView = convertView;
		if (rowView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			rowView = inflater.inflate(resource, parent, false);

			viewHolder = new ViewHolder();
			viewHolder.date = (TextView) rowView.findViewById(R.id.procedure_list_detail_date);
			viewHolder.name = (TextView) rowView.findViewById(R.id.procedure_list_detail_name);
			viewHolder.reason = (TextView) rowView.findViewById(R.id.procedure_list_detail_reason);
			viewHolder.results = (TextView) rowView.findViewById(R.id.procedure_list_detail_result);
			viewHolder.notes = (TextView) rowView.findViewById(R.id.procedure_list_detail_notes);
			
			viewHolder.referringPhy = (TextView) rowView.findViewById(R.id.procedure_list_detail_referring_physician);
			viewHolder.performingPhy = (TextView) rowView.findViewById(R.id.procedure_list_detail_performing_physician);
			
			viewHolder.facility = (TextView) rowView.findViewById(R.id.procedure_list_detail_facility);
			viewHolder.familyMember = (TextView) rowView.findViewById(R.id.procedure_list_detail_family_member);
			
			viewHolder.reasonLayout = (LinearLayout) rowView.findViewById(R.id.procedure_list_detail_reason_layout);
			viewHolder.resultsLayout = (LinearLayout) rowView.findViewById(R.id.procedure_list_detail_result_layout);
			viewHolder.notesLayout = (LinearLayout) rowView.findViewById(R.id.procedure_list_detail_notes_layout);

			// Storing the holder as the tag lets later reuse skip findViewById. The else branch
			// depends on every inflated row carrying this tag.
			rowView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) rowView.getTag();
		}

		populateDetails(position);

		return rowView;
	}
	

	/**
	 * Caches the row's child views. The three LinearLayouts wrap the optional sections, so one
	 * visibility call hides a whole section.
	 */
	private class ViewHolder {
		
		TextView date;
		TextView name;
		TextView reason;
		TextView results;
		TextView notes;
		
		TextView referringPhy;
		TextView performingPhy;
		
		TextView facility;
		TextView familyMember;
		
		LinearLayout reasonLayout;
		LinearLayout notesLayout;
		LinearLayout resultsLayout;
	}

}
