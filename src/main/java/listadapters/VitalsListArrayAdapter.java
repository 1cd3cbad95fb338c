/*
 * Binds VitalSign records to list rows using a holder cache. getView inflates or recycles a row
 * and keeps its four text views in the shared viewHolder field. populateDetails then copies the
 * reading date and the oxygen, temperature and respiratory values of the record at that position
 * into those views.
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

import model.VitalSign;

public class VitalsListArrayAdapter extends ArrayAdapter<VitalSign>
{

    private final Context context;
    private int resource;
    private final ArrayList<VitalSign> vitalSigns;
    /**
     * Null until the first getView call, which always sets it before populateDetails reads it.
     */
    private ViewHolder viewHolder = null;

    private class ViewHolder {
        TextView oxygen;
        TextView temp;
        TextView resp;
        TextView date;
    }

    public VitalsListArrayAdapter(Context context, int resource, ArrayList<VitalSign> vitalSigns) {
        super(context, resource, vitalSigns);
        this.context = context;
        this.vitalSigns = vitalSigns;
        this.resource = resource;

    }

    private void populateDetails(int position){
        viewHolder.date.setText(vitalSigns.get(position).getReadingDate());
        // String.valueOf turns each reading into text; handing a bare int to setText would pick
        // the string-resource-id overload instead.
        viewHolder.oxygen.setText(String.valueOf(vitalSigns.get(position).getOxygen()));
        viewHolder.temp.setText(String.valueOf(vitalSigns.get(position).getTemperature()));
        viewHolder.resp.setText(String.valueOf(vitalSigns.get(position).getRespiratoryRate()));
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null){
            LayoutInflater inflater= (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(resource, parent, false);

            viewHolder = new ViewHolder();
            viewHolder.oxygen = (TextView) convertView.findViewById(R.id.vitals_list_oxygen);
            viewHolder.temp = (TextView) convertView.findViewById(R.id.vitals_list_temp);
            viewHolder.resp = (TextView) convertView.findViewById(R.id.vitals_list_resp);
            // The date view is found under the blood_pressure_list_date id, so the layout passed
            // as resource must hold that id as well as the three vitals ids.
            viewHolder.date = (TextView) convertView.findViewById(R.id.blood_pressure_list_date);

            convertView.setTag(viewHolder);
        }
        else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        populateDetails(position);

        return convertView;
    }


}
