/*
 * Binds each Complaint to a list row showing date, complaint text, physician, family member and
 * optional symptom, question and answer sections. getView inflates or recycles a row and places
 * its ViewHolder in the shared viewHolder field; populateDetails then calls helpers that each
 * write one part of that row directly. Physician and family member keys are resolved through
 * Database tables, and optional sections are hidden when their text is blank.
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

import model.Complaint;
import model.FamilyMember;
import model.Physician;

import utility.StringUtil;

public class ComplaintListArrayAdapter extends ArrayAdapter<Complaint> {

	private final Context context;
	private final ArrayList<Complaint> complaints;
	private int resource;
	/**
	 * Holds the views of the row currently bound; every helper writes through it, so getView must
	 * set it first.
	 */
	private ViewHolder viewHolder;

	public ComplaintListArrayAdapter(Context context, int resource,
			ArrayList<Complaint> complaints) {
		super(context, resource, complaints);

		this.context = context;
		this.complaints = complaints;
		this.resource = resource;
	}

	/**
	 * Writes the first family member's toString for a positive key; a non-positive key, a null or
	 * empty result, or any exception writes an empty string, so every branch clears text left by a
	 * recycled row.
	 */
	private void getFamilyMember(int position) {
		if (complaints.get(position).getFkeyFamilyMember() > 0) {
			try {
				ArrayList<FamilyMember> members = Database.familyTable
						.queryFamilyMembers(false, complaints.get(position)
								.getFkeyFamilyMember(), null);
				if (members != null && members.size() > 0) {
					viewHolder.familyMember.setText(members.get(0).toString());
				} else {
					viewHolder.familyMember.setText("");
				}
			} catch (Exception e) {
				viewHolder.familyMember.setText("");
			}
		} else {
			viewHolder.familyMember.setText("");
		}
	}

	/**
	 * Same pattern as getFamilyMember, for the physician key and view.
	 */
	private void getPhysician(int position) {
		if (complaints.get(position).getFkeyPhysician() > 0) {
			try {
				ArrayList<Physician> physicians = Database.physicianTable
						.queryPhysicians(false, complaints.get(position)
								.getFkeyPhysician(), null);
				if (physicians != null && physicians.size() > 0) {
					viewHolder.physician.setText(physicians.get(0).toString());
				} else {
					viewHolder.physician.setText("");
				}
			} catch (Exception e) {
				viewHolder.physician.setText("");

			}
		} else {
			viewHolder.physician.setText("");
		}
	}

	/**
	 * Each call writes one part of the row, so together they replace everything a recycled row
	 * showed for its earlier complaint.
	 */
	private void populateDetails(int position) {
		showDate(position);
		getPhysician(position);
		getFamilyMember(position);
		showComplaint(position);
		showSymptom(position);
		showQuestion(position);
		showAnswer(position);
	};

	/**
	 * The answer section is made visible first, since a recycled row may have it hidden, then
	 * hidden again when the answer is null, empty or blank; in that case the answer text itself is
	 * left unchanged but out of sight.
	 */
	private void showAnswer(int position) {
		viewHolder.answerLayout.setVisibility(View.VISIBLE);
		if (StringUtil.isNotNullEmptyBlank(complaints.get(position)
				.getAnswers())) {
			viewHolder.answers.setText(complaints.get(position).getAnswers());
		} else {
			viewHolder.answerLayout.setVisibility(View.GONE);
		}
	}

	private void showComplaint(int position) {
		viewHolder.complaint.setText(complaints.get(position).getComplaint());
	}

	private void showDate(int position) {
		viewHolder.date.setText(complaints.get(position).getDate());
	}

	/**
	 * showQuestion and showSymptom follow the same show-then-hide pattern for their own sections.
	 */
	private void showQuestion(int position) {
		viewHolder.questionLayout.setVisibility(View.VISIBLE);
		if (StringUtil.isNotNullEmptyBlank(complaints.get(position)
				.getQuestions())) {
			viewHolder.questions
					.setText(complaints.get(position).getQuestions());
		} else {
			viewHolder.questionLayout.setVisibility(View.GONE);
		}
	}

	private void showSymptom(int position) {
		viewHolder.symptomLayout.setVisibility(View.VISIBLE);
		if (StringUtil.isNotNullEmptyBlank(complaints.get(position)
				.getSymptoms())) {
			viewHolder.symptoms.setText(complaints.get(position).getSymptoms());
		} else {
			viewHolder.symptomLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated unattached, since the list adds it, and its ten views are cached
		// in a holder kept as the row's tag.
		if (null == convertView) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(resource, parent, false);

			viewHolder = new ViewHolder();
			viewHolder.date = ((TextView) convertView
					.findViewById(R.id.complaint_list_date));
			viewHolder.complaint = ((TextView) convertView
					.findViewById(R.id.complaint_list_complaint));
			viewHolder.symptoms = ((TextView) convertView
					.findViewById(R.id.complaint_list_symptoms));
			viewHolder.questions = ((TextView) convertView
					.findViewById(R.id.complaint_list_question));
			viewHolder.answers = ((TextView) convertView
					.findViewById(R.id.complaint_list_answer));
			viewHolder.physician = ((TextView) convertView
					.findViewById(R.id.complaint_list_physician));
			viewHolder.familyMember = ((TextView) convertView
					.findViewById(R.id.complaint_list_family_member));
			viewHolder.symptomLayout = ((LinearLayout) convertView
					.findViewById(R.id.complaint_List_symptom_layout));
			viewHolder.questionLayout = ((LinearLayout) convertView
					.findViewById(R.id.complaint_list_question_layout));
			viewHolder.answerLayout = ((LinearLayout) convertView
					.findViewById(R.id.complaint_list_answer_layout));
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		populateDetails(position);
		return convertView;
	}

	private class ViewHolder {
		TextView date;
		TextView complaint;
		TextView symptoms;
		TextView questions;
		TextView answers;
		TextView physician;
		TextView familyMember;
		LinearLayout symptomLayout;
		LinearLayout questionLayout;
		LinearLayout answerLayout;
	}

}
