/*
 * Binds each Diagnosis to a list row with date, family member, physician, diagnosis text and
 * optional cause, treatment and notes sections. getView inflates or recycles a row and stores its
 * ViewHolder in the shared viewHolder field, and populateDetails fills that row: keys are resolved
 * to names through Database tables, and each optional section is hidden when its text is null,
 * empty or blank.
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

import model.Diagnosis;
import model.FamilyMember;
import model.Physician;

import utility.StringUtil;

public class DiagnosisListArrayAdapter extends ArrayAdapter<Diagnosis> {

	private final Context context;
	private final ArrayList<Diagnosis> diagnoses;
	private int resource;
	/**
	 * Holder of the row being bound; getView sets it before populateDetails and the show methods
	 * use it.
	 */
	private ViewHolder viewHolder;

	public DiagnosisListArrayAdapter(Context context, int resource,
			ArrayList<Diagnosis> diagnoses) {
		super(context, resource, diagnoses);

		this.context = context;
		this.diagnoses = diagnoses;
		this.resource = resource;
	}

	/**
	 * Returns the first matching member's toString for a positive key, else an empty string. Only
	 * null is checked before get(0), so an empty result throws and the catch leads to an empty
	 * string too.
	 */
	private String getFamilyMember(int position) {
		if (diagnoses.get(position).getFkeyFamilyMember() > 0) {
			try {
				ArrayList<FamilyMember> members = Database.familyTable.queryFamilyMembers(false,
								diagnoses.get(position).getFkeyFamilyMember(), null);
				if (members != null) {
					return members.get(0).toString();
				}
			} catch (Exception e) {

			}
		}
		return "";
	}

	/**
	 * Works like getFamilyMember, for the physician key.
	 */
	private String getPhysician(int position) {
		if (diagnoses.get(position).getFkeyPhysician() > 0) {
			try {
				ArrayList<Physician> physician = Database.physicianTable.queryPhysicians(false,
						diagnoses.get(position).getFkeyPhysician(), null);
				if (physician != null) {
					return physician.get(0).toString();
				}
			} catch (Exception e) {
			}
		}
		return "";
	}
	
	/**
	 * Every view is written or its section hidden on each bind, so a recycled row shows nothing
	 * left from its earlier diagnosis.
	 */
	private void populateDetails(int position) {
		viewHolder.date.setText(diagnoses.get(position).getDate());
		viewHolder.familyMember.setText(getFamilyMember(position));
		viewHolder.physician.setText(getPhysician(position));
		viewHolder.diagnosis.setText(diagnoses.get(position).getDiagnosis());
		showCause(position);
		showTreatment(position);
		showNotes(position);
	};

	/**
	 * Showing the section before testing undoes a GONE left by a recycled row; e.g. a cause of "
	 * " is blank, so the section is hidden again and the old text stays unseen. showNotes and
	 * showTreatment work the same way.
	 */
	private void showCause(int position) {
		viewHolder.causeLayout.setVisibility(View.VISIBLE);
		if (StringUtil.isNotNullEmptyBlank(diagnoses.get(position).getCause())) {
			viewHolder.cause.setText(diagnoses.get(position).getCause());
		} else {
			viewHolder.causeLayout.setVisibility(View.GONE);
		}
	}

	private void showNotes(int position) {
		viewHolder.notesLayout.setVisibility(View.VISIBLE);
		if (StringUtil.isNotNullEmptyBlank(diagnoses.get(position).getNotes())) {
			viewHolder.notes
					.setText(diagnoses.get(position).getNotes());
		} else {
			viewHolder.notesLayout.setVisibility(View.GONE);
		}
	}

	private void showTreatment(int position) {
		viewHolder.treatmentLayout.setVisibility(View.VISIBLE);
		if (StringUtil.isNotNullEmptyBlank(diagnoses.get(position)
				.getTreatmentPlan())) {
			viewHolder.treatment.setText(diagnoses.get(position)
					.getTreatmentPlan());
		} else {
			viewHolder.treatmentLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A null convertView means a fresh row: inflate it unattached and cache its ten views in a
		// holder stored as the tag.
		if (null == convertView) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(resource, parent, false);

			viewHolder = new ViewHolder();
			viewHolder.date = ((TextView) convertView
					.findViewById(R.id.diagnosis_list_date));
			viewHolder.familyMember = ((TextView) convertView
					.findViewById(R.id.diagnosis_list_family_member));
			viewHolder.physician = ((TextView) convertView
					.findViewById(R.id.diagnosis_list_physician));
			viewHolder.diagnosis = ((TextView) convertView
					.findViewById(R.id.diagnosis_list_diagnosis));
			viewHolder.cause = ((TextView) convertView
					.findViewById(R.id.diagnosis_list_cause));
			viewHolder.treatment = ((TextView) convertView
					.findViewById(R.id.diagnosis_list_treatment));
			viewHolder.notes = ((TextView) convertView
					.findViewById(R.id.diagnosis_list_notes));
			viewHolder.causeLayout = ((LinearLayout) convertView
					.findViewById(R.id.diagnosis_list_cause_layout));
			viewHolder.treatmentLayout = ((LinearLayout) convertView
					.findViewById(R.id.diagnosis_list_treatment_layout));
			viewHolder.notesLayout = ((LinearLayout) convertView
					.findViewById(R.id.diagnosis_list_notes_layout));
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		populateDetails(position);
		return convertView;
	}

	private class ViewHolder { // holds the views of one row

		TextView date;
		TextView familyMember;
		TextView physician;
		TextView diagnosis;
		TextView cause;
		TextView treatment;
		TextView notes;
		LinearLayout causeLayout;
		LinearLayout treatmentLayout;
		LinearLayout notesLayout;
	}

}
