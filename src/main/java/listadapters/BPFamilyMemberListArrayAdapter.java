/*
 * Shows each FamilyMember as one row whose single text view holds the member's toString value.
 * getView inflates a row or reuses a recycled one with its tagged ViewHolder, assigns the shared
 * viewHolder field, then populateDetails writes the name for the given position.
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

import model.FamilyMember;

public class BPFamilyMemberListArrayAdapter extends
		ArrayAdapter<FamilyMember> {
	private final Context context;
	private final ArrayList<FamilyMember> familyMembers;
	private int resource;
	private ViewHolder viewHolder = null;

	public BPFamilyMemberListArrayAdapter(Context context, int resource,
			ArrayList<FamilyMember> familyMembers) {
		super(context, resource, familyMembers);

		this.context = context;
		this.resource = resource;
		this.familyMembers = familyMembers;
	}
	

	private void populateDetails(int position) {
		viewHolder.name.setText(familyMembers.get(position).toString());
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are inflated with attachToRoot false because the list adds them itself; the holder
		// in the tag saves repeated findViewById calls on reuse.
		if (null == convertView) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(resource, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.name = ((TextView) convertView
					.findViewById(R.id.family_member_list_name));
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		populateDetails(position);
		return convertView;
	}

	private class ViewHolder {
		TextView name;
	}
}
