/*
 * Binds each EmergencyContact to a row showing name, relationship and phone number. getView
 * inflates a row when none is offered for reuse and caches its three text views in a ViewHolder
 * stored as the row's tag, or takes the holder from a recycled row's tag, then overwrites all
 * three texts for the given position.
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

import model.EmergencyContact;

public class EmergencyListAdapter extends ArrayAdapter<EmergencyContact> {
	private Context context;
	private ViewHolder viewHolder;
	private int resource;
	private ArrayList<EmergencyContact> emergencyContacts;

	public EmergencyListAdapter(Context context, int resource,
			ArrayList<EmergencyContact> emergencyContacts) {
		super(context, resource, emergencyContacts);
		this.context = context;
		this.resource = resource;
		this.emergencyContacts = emergencyContacts;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflating with attachToRoot false lets the list attach the row itself.
		if (null == convertView) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(resource, parent, false);

			viewHolder = new ViewHolder();
			viewHolder.name = ((TextView) convertView.findViewById(R.id.name));
			viewHolder.relationship = ((TextView) convertView
					.findViewById(R.id.relation));
			viewHolder.phone = ((TextView) convertView.findViewById(R.id.phone));
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// All three fields are written on every call so a recycled row loses the previous
		// contact's values.
		viewHolder.name
				.setText(emergencyContacts.get(position).getContactName());
		viewHolder.relationship.setText(emergencyContacts.get(position)
				.getRelationship());
		viewHolder.phone.setText(emergencyContacts.get(position)
				.getPhoneNumber());
		return convertView;
	}

	private class ViewHolder { // holds the views of one row
		TextView name;
		TextView relationship;
		TextView phone;
	}

}
