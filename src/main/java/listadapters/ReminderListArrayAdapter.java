/*
 * Binds each MyEvent to a row showing its title, its time and a line with either its recurrence
 * days or its date. getView reuses or inflates the row, sets the shared viewHolder field, and then
 * calls processEvent, which reads that field.
 */
package listadapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.selvelio.medicationlist.R;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Locale;

import model.MyEvent;

public class ReminderListArrayAdapter extends ArrayAdapter<MyEvent> {

	private int resource;
    private final Context context;
    private final ArrayList<MyEvent> events;
    private ViewHolder viewHolder;

	public ReminderListArrayAdapter(Context context, int resource,
			ArrayList<MyEvent> values) {
		super(context, resource, values);
		this.context = context;
		this.events = values;
		this.resource = resource;

	}

	private void processEvent(int pos) {
		viewHolder.name.setText(this.events.get(pos).getEventTitle());
	
		// Passes a short-style time formatter for the device's default locale to
		// calculateEventTimeDefault. The formatter is created anew on every bind.
		viewHolder.time.setText(this.events.get(pos)
				.calculateEventTimeDefault(
						DateFormat.getTimeInstance(
								DateFormat.SHORT, 
							Locale.getDefault())));
		
	
		
		// Recurring events show the text from generateOccursOn in the days field. One-off events
		// show their date there, using a short-style date formatter, again with the default
		// locale.
		if (this.events.get(pos).isRecurring()) {
			viewHolder.onDays.setText(this.events.get(pos).generateOccursOn());
		}
		else {
			viewHolder.onDays.setText(this.events.get(pos)
					.calculateEventTimeDefault(
							DateFormat.getDateInstance(
									DateFormat.SHORT, 
								Locale.getDefault())));
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	
		View rowView = convertView;
		if (rowView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// A new row is inflated here, and its holder is attached as the tag, so a recycled
			// convertView can be rebound without repeating findViewById.
			rowView = inflater.inflate(resource, null);

			viewHolder = new ViewHolder();
			viewHolder.time = (TextView) rowView.findViewById(R.id.reminder_list_detail_time);
			viewHolder.name = (TextView) rowView.findViewById(R.id.reminder_list_detail_name);
			viewHolder.onDays = (TextView) rowView.findViewById(R.id.reminder_list_detail_occurance_byday);

			rowView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) rowView.getTag();
		}

		processEvent(position);

		return rowView;
	}

	private class ViewHolder {
		TextView time;
		TextView name;
		TextView onDays;
	}

}
