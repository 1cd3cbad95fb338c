/*
 * Shows each BloodPressure reading as one row with date, systolic, diastolic, pulse and arm.
 * getView inflates or recycles a row, takes its ViewHolder from the tag into the shared viewHolder
 * field, and populateDetails then overwrites all five text views for the position, so a recycled
 * row keeps nothing of its previous reading.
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

import model.BloodPressure;

public class BloodPressureListArrayAdapter extends
		ArrayAdapter<BloodPressure> {
	private final Context context;
	private final ArrayList<BloodPressure> bpReadings;
	private int resource;
	private ViewHolder viewHolder = null;

	public BloodPressureListArrayAdapter(Context context, int resource,
			ArrayList<BloodPressure> bpReadings) {
		super(context, resource, bpReadings);

		this.context = context;
		this.bpReadings = bpReadings;
		this.resource = resource;
	}

	
	private void populateDetails(int position) {
		viewHolder.date.setText(bpReadings.get(position).getReadingDate());
		// String.valueOf turns the reading into text; should the getter return an int, passing it
		// directly would pick TextView.setText(int), which looks the number up as a resource id.
		viewHolder.systolic.setText(String.valueOf(bpReadings.get(position)
				.getSystolic()));
		viewHolder.diastolic.setText(String.valueOf(bpReadings.get(position)
				.getDiastyolic()));
		viewHolder.pulse.setText(String.valueOf(bpReadings.get(position)
				.getPulse()));
		viewHolder.arm.setText(bpReadings.get(position).getArm());

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Without a row to reuse, inflate one and cache its five text views in a new holder stored
		// as the row's tag.
		if (null == convertView) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(resource, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.systolic = ((TextView) convertView
					.findViewById(R.id.blood_pressure_list_systolic));
			viewHolder.diastolic = ((TextView) convertView
					.findViewById(R.id.blood_pressure_list_diastolic));
			viewHolder.pulse = ((TextView) convertView
					.findViewById(R.id.blood_pressure_list_pulse));
			viewHolder.date = ((TextView) convertView
					.findViewById(R.id.blood_pressure_list_date));
			viewHolder.arm = ((TextView) convertView
					.findViewById(R.id.blood_pressure_list_arm));
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		populateDetails(position);
		return convertView;
	}

	private class ViewHolder {
		TextView systolic;
		TextView diastolic;
		TextView arm;
		TextView pulse;
		TextView date;
	}
}
