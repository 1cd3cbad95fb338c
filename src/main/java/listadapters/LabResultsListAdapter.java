/*
 * Shows a list of test-name strings, one per row, caching each row's single TextView in a
 * ViewHolder stored in the row's tag so recycled rows skip the lookup.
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

public class LabResultsListAdapter extends ArrayAdapter<String> {

    private Context context;
    private ViewHolder viewholder;
    private int resource;
    /**
     * Same list passed to ArrayAdapter; getView reads the name at the requested position from it.
     */
    private ArrayList<String> testnames;

    public LabResultsListAdapter(Context context, int resource, ArrayList<String> testnames) {
        super(context, resource, testnames);
        this.context = context;
        this.resource = resource;
        this.testnames = testnames;
    }

    private class ViewHolder {
        TextView testname;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated only when no recycled view is supplied; otherwise its tagged
        // holder is reused.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(resource, parent, false);

            viewholder = new ViewHolder();

            viewholder.testname = (TextView) convertView.findViewById(R.id.test_name);

            convertView.setTag(viewholder);

        } else {
            viewholder = (ViewHolder) convertView.getTag();
        }

        // Set on every bind, so a recycled row always shows the current position's name.
        viewholder.testname.setText(testnames.get(position));

        return convertView;
    }
}
