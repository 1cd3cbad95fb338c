/*
 * Binds each Immunization to a row showing date, disease, vaccine and a provider name. getView
 * sets the shared viewHolder field and populateDetails fills it; the provider is looked up in
 * Database by foreign key during each bind, with the physician key taking precedence over the
 * facility key and the provider view hidden when both keys are zero.
 */
package listadapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.selvelio.medicationlist.R;

import data.Database;

import java.util.ArrayList;

import model.Facility;
import model.Immunization;
import model.Physician;

public class ImmunizationListArrayAdapter extends ArrayAdapter<Immunization> {
    private final Context context;
    private final ArrayList<Immunization> immunizations;
    private ViewHolder viewHolder;

    private int resource;

    public ImmunizationListArrayAdapter(Context context, int resource, ArrayList<Immunization> immunizations) {
        super(context, resource, immunizations);
        this.context = context;
        this.immunizations = immunizations;
        this.resource = resource;
    }

    private class ViewHolder {
        TextView date;
        TextView disease;
        TextView vaccine;
        TextView provider;
    }

    /**
     * Queries the facility table by key and shows the first match's name; a non-positive key, a
     * null or empty result, or any exception leaves the provider text empty, which also clears
     * text left by a recycled row.
     */
    private void getFacility(int position) {
        if (immunizations.get(position).getFkeyFacility() > 0) {
            try {
                ArrayList<Facility> facilities = Database.facilityTable.queryfacilities(false, immunizations.get(position).getFkeyFacility(), null);
                if (facilities != null && facilities.size() > 0) {
                    viewHolder.provider.setText(facilities.get(0).getName());
                } else {
                    viewHolder.provider.setText("");
                }
            } catch (Exception e) {
                viewHolder.provider.setText("");
            }
        } else {
            viewHolder.provider.setText("");
        }
    }

    /**
     * Same pattern for physicians, except the row shows the first match's toString rather than a
     * name field.
     */
    private void getPhysician(int position) {
        if (immunizations.get(position).getFkeyPhysician() > 0) {
            try {
                ArrayList<Physician> physicians = Database.physicianTable.queryPhysicians(false, immunizations.get(position).getFkeyPhysician(), null);
                if (physicians != null && physicians.size() > 0) {
                    viewHolder.provider.setText(physicians.get(0).toString());
                } else {
                    viewHolder.provider.setText("");
                }
            } catch (Exception e) {
                viewHolder.provider.setText("");
            }
        } else {
            viewHolder.provider.setText("");
        }
    }

    private void populateDetails(int position) {
        viewHolder.date.setText(immunizations.get(position).getDate1());
        viewHolder.disease.setText(immunizations.get(position).getDisease());
        viewHolder.vaccine.setText(immunizations.get(position).getVaccineType());
        // Visibility is reset first because a recycled row may have hidden the provider for an
        // earlier item.
        viewHolder.provider.setVisibility(View.VISIBLE);
        // A nonzero physician key wins even if a facility key is also set; a negative key passes
        // this test, but the helper's > 0 check then leaves the provider visible with empty text.
        if (immunizations.get(position).getFkeyPhysician() != 0) {
            getPhysician(position);
        } else if (immunizations.get(position).getFkeyFacility() != 0) {
            getFacility(position);
        } else {
            viewHolder.provider.setVisibility(View.GONE);
        }

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated and its views cached only when there is no recycled view to reuse.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(resource, parent, false);

            viewHolder = new ViewHolder();

            viewHolder.date = (TextView) convertView
                    .findViewById(R.id.immune_list_date);
            viewHolder.disease = (TextView) convertView
                    .findViewById(R.id.immune_list_disease);
            viewHolder.vaccine = (TextView) convertView
                    .findViewById(R.id.immune_list_vaccine);
            viewHolder.provider = (TextView) convertView
                    .findViewById(R.id.immune_list_provider);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        populateDetails(position);

        return convertView;
    }

}
