/*
 * Binds each Appointment in the list to an inflated row, reusing rows through a ViewHolder kept in
 * the row's tag. getView sets the shared viewHolder field, then populateDetails fills date and
 * time directly and resolves the physician, facility and family member keys through Database
 * tables into display text. Reason, question and symptom sections are hidden when their text is
 * blank, and the question falls back to the linked complaint's questions.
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

import model.Appointment;
import model.Complaint;
import model.Facility;
import model.FamilyMember;
import model.Physician;

import utility.StringUtil;

public class AppointmentListArrayAdapter extends ArrayAdapter<Appointment> {

	private final Context context;
	private final ArrayList<Appointment> appointments;
	private int resource;
	/**
	 * Points at the holder of the row currently being bound; getView must assign it before any
	 * helper below runs, since they all write through it.
	 */
	private ViewHolder viewHolder;

	public AppointmentListArrayAdapter(Context context, int resource,
			ArrayList<Appointment> appointments) {
		super(context, resource, appointments);

		this.context = context;
		this.appointments = appointments;
		this.resource = resource;
	}

	/**
	 * Returns the questions of the complaint matching the appointment's complaint key, or an empty
	 * string when the key is not positive, the query returns null or nothing, or it throws.
	 */
	private String checkComplaintForQuestion(int position) {
		if (appointments.get(position).getFkeyComplaint() > 0) {
			try {
				ArrayList<Complaint> complaints = Database.complaintTable
						.query(false,
								appointments.get(position).getFkeyComplaint(),
								null);
				if (complaints != null && complaints.size() > 0) {
					return complaints.get(0).getQuestions();
				}
			} catch (Exception e) {

			}
		}
		return "";
	}

	/**
	 * Example: questions blank but complaint key 3 whose complaint has questions "X" gives "X"
	 * with the section visible; both blank gives an empty string and hides the section.
	 */
	private String checkForQuestion(int position) {
		// Made visible first because a recycled row may still have the section hidden from an
		// earlier item.
		viewHolder.questionLayout.setVisibility(View.VISIBLE);
		if (StringUtil.isNotNullEmptyBlank(appointments.get(position)
				.getQuestions())) {
			return appointments.get(position).getQuestions();
		} else {
			// fall back to the question stored on the related complaint
			String question = checkComplaintForQuestion(position);
			if (StringUtil.isNullEmptyBlank(question)) {
				viewHolder.questionLayout.setVisibility(View.GONE);
			}
			return question;
		}

	}

	/**
	 * Returns the reason and shows its section, or returns an empty string and hides the section
	 * when the reason is null, empty or blank.
	 */
	private String checkForReason(int position) {
		viewHolder.reasonLayout.setVisibility(View.VISIBLE);
		if (StringUtil.isNotNullEmptyBlank(appointments.get(position)
				.getReason())) {
			return appointments.get(position).getReason();
		} else {
			viewHolder.reasonLayout.setVisibility(View.GONE);
		}
		return "";
	}

	private String checkForSymptoms(int position) {
		viewHolder.symptomLayout.setVisibility(View.VISIBLE);
		if (StringUtil.isNotNullEmptyBlank(appointments.get(position)
				.getSymptoms())) {
			return appointments.get(position).getSymptoms();
		} else {
			viewHolder.symptomLayout.setVisibility(View.GONE);
		}
		return "";
	}

	/**
	 * Looks up the first facility for a positive facility key and returns its name; a non-positive
	 * key, no result or any exception yields an empty string. getFamilyMember and getPhysician
	 * follow the same pattern but use toString.
	 */
	private String getFacility(int position) {
		if (appointments.get(position).getFkeyFacility() > 0) {
			try {
				ArrayList<Facility> facilities = Database.facilityTable
						.queryfacilities(
								false,
								appointments.get(position).getFkeyFacility(),
								null);
				if (facilities != null && facilities.size() > 0) {
					return facilities.get(0).getName();
				}
			} catch (Exception e) {
			}
		}
		return "";
	}

	private String getFamilyMember(int position) {
		if (appointments.get(position).getFkeyFamilyMember() > 0) {
			try {
				ArrayList<FamilyMember> members = Database.familyTable
						.queryFamilyMembers(
								false,
								appointments.get(position)
										.getFkeyFamilyMember(), null);
				if (members != null && members.size() > 0) {
					return members.get(0).toString();
				}
			} catch (Exception e) {
			}
		}
		return "";
	}

	private String getPhysician(int position) {
		if (appointments.get(position).getFkeyPhysician() > 0) {
			try {
				ArrayList<Physician> physicians = Database.physicianTable
						.queryPhysicians(
								false,
								appointments.get(position).getFkeyPhysician(),
								null);
				if (physicians != null && physicians.size() > 0) {
					return physicians.get(0).toString();
				}
			} catch (Exception e) {
			}
		}
		return "";
	}

	/**
	 * Every field is written on each bind, so nothing from a recycled row's previous item remains;
	 * the three check methods also set their section's visibility.
	 */
	private void populateDetails(int position) {
		viewHolder.date.setText(appointments.get(position).getDate());
		viewHolder.time.setText(appointments.get(position).getTime());
		viewHolder.physician.setText(getPhysician(position));
		viewHolder.facility.setText(getFacility(position));
		viewHolder.familyMember.setText(getFamilyMember(position));
		viewHolder.reason.setText(checkForReason(position));
		viewHolder.questions.setText(checkForQuestion(position));
		viewHolder.symptoms.setText(checkForSymptoms(position));
	};

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A null convertView means there is no row to reuse: inflate the layout without attaching
		// it, since the list attaches it, and cache its child views in a new holder.
		if (null == convertView) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(resource, parent, false);

			viewHolder = new ViewHolder();
			viewHolder.date = ((TextView) convertView
					.findViewById(R.id.appnt_list_date));
			viewHolder.time = ((TextView) convertView
					.findViewById(R.id.appnt_list_time));
			viewHolder.physician = ((TextView) convertView
					.findViewById(R.id.appnt_list_physician));
			viewHolder.facility = ((TextView) convertView
					.findViewById(R.id.appnt_list_facility));
			viewHolder.reason = ((TextView) convertView
					.findViewById(R.id.appnt_list_reason));
			viewHolder.familyMember = ((TextView) convertView
					.findViewById(R.id.appnt_list_family_member));
			viewHolder.questions = ((TextView) convertView
					.findViewById(R.id.appnt_list_question));
			viewHolder.symptoms = ((TextView) convertView
					.findViewById(R.id.appnt_list_symptoms));
			viewHolder.reasonLayout = ((LinearLayout) convertView
					.findViewById(R.id.appnt_list_reason_layout));
			viewHolder.questionLayout = ((LinearLayout) convertView
					.findViewById(R.id.appnt_list_question_layout));
			viewHolder.symptomLayout = ((LinearLayout) convertView
					.findViewById(R.id.appnt_list_symptoms_layout));
			// The tag keeps the holder with the row so a recycled row skips the findViewById
			// lookups.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		populateDetails(position);
		return convertView;

	}

	private class ViewHolder {
		TextView date;
		TextView physician;
		TextView facility;
		TextView reason;
		TextView familyMember;
		TextView questions;
		TextView symptoms;
		TextView time;
		LinearLayout reasonLayout;
		LinearLayout questionLayout;
		LinearLayout symptomLayout;
	}

}
