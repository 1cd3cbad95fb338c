/*
 * Shows one row per LabRecord with its date, numeric result and units. It uses the recycle-and-tag
 * holder pattern: views are looked up once per inflated row and reused when the list hands back a
 * convertView.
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

import model.LabRecord;

public class SpecificLabResultListAdapter extends ArrayAdapter<LabRecord> {

    private Context context;
    private int resource;
    private ViewHolder viewHolder;
    /**
     * The same list passed to the superclass, read directly by position in getView.
     */
    private ArrayList<LabRecord> labRecords;

    public SpecificLabResultListAdapter(Context context, int resource, ArrayList<LabRecord> labRecords) {
        super(context, resource, labRecords);
        this.context = context;
        this.resource = resource;
        this.labRecords = labRecords;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {



        if (convertView == null) {
            // Create a new view into the list.
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(resource, parent, false);

            viewHolder = new ViewHolder();

            viewHolder.date = ((TextView) convertView.findViewById(R.id.date));
            viewHolder.value = ((TextView) convertView.findViewById(R.id.numeric_result));
            viewHolder.units = ((TextView) convertView.findViewById(R.id.result_unit));

            convertView.setTag(viewHolder);
        } else {
            // A reused row carries the holder set when it was inflated, so no view lookups are
            // repeated.
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // All three texts are set on every bind, overwriting whatever a recycled row showed
        // before.
        viewHolder.date.setText(this.labRecords.get(position).getDate());
        // The numeric result is converted with String.valueOf, so the text is that method's
        // rendering of the stored number, with no rounding or locale formatting applied here.
        viewHolder.value.setText(String.valueOf(this.labRecords.get(position).getResultNumeric()));
        viewHolder.units.setText(this.labRecords.get(position).getResultUnits());

        return convertView;
    }

    private class ViewHolder {
        TextView date;
        TextView value;
        TextView units;
    }

}
