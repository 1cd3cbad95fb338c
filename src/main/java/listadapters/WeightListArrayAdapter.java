/*
 * Shows Weight records as list rows of value, unit and reading date, reusing rows through a
 * ViewHolder kept in each row's tag; getView sets the shared viewHolder field before
 * populateDetails fills it for the given position.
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
import java.util.Locale;

import model.Weight;

public class WeightListArrayAdapter extends ArrayAdapter<Weight>{

    private final Context context;
    private int resource;
    private final ArrayList<Weight> weights;
    /**
     * Starts null and is set on each getView call before populateDetails reads it.
     */
    private ViewHolder viewHolder = null;

    private class ViewHolder {
        TextView weightTv;
        TextView unitTv;
        TextView date;
    }

    public WeightListArrayAdapter(Context context, int resource, ArrayList<Weight> weights) {
        super(context, resource, weights);
        this.context = context;
        this.weights = weights;
        this.resource = resource;
    }

    private void populateDetails(int position){
        viewHolder.date.setText(weights.get(position).getReadingDate());
        // Rounds to one decimal in the device locale, so 72.46 shows as 72.5, or 72,5 where a
        // comma is the decimal mark; %.1f needs getWeight to yield a floating-point value or
        // format throws.
        viewHolder.weightTv.setText(String.format(Locale.getDefault(), "%.1f", weights.get(position).getWeight()));
        // The unit text is shown as stored, with no conversion of the number.
        viewHolder.unitTv.setText(weights.get(position).getUnit());
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null){
            LayoutInflater inflater= (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(resource, parent, false);

            viewHolder = new ViewHolder();
            viewHolder.weightTv = (TextView) convertView.findViewById(R.id.weight_list_weight);
            viewHolder.unitTv = (TextView) convertView.findViewById(R.id.weight_list_unit);
            viewHolder.date = (TextView) convertView.findViewById(R.id.weight_list_date);

            convertView.setTag(viewHolder);
        }
        else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        populateDetails(position);

        return convertView;
    }
}
