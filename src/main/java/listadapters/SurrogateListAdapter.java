/*
 * Lists emergency contacts with their name, phone, relationship and an address loaded through the
 * contact's address key. getView inflates or reuses the row, stores its holder in the shared
 * viewHolder field, and writes the contact texts. It then calls getAddress and populateAddress,
 * and populateAddress writes through that same field. Each address part is shown only when it has
 * text, so a contact with a partial address displays only the filled lines.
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

import model.AddressRecord;
import model.EmergencyContact;

import utility.StringUtil;

public class SurrogateListAdapter extends ArrayAdapter<EmergencyContact> {

    private Context context;
    private int resource;
    private ViewHolder viewHolder;
    private ArrayList<EmergencyContact> healthCareSurrogates;

    public SurrogateListAdapter(Context context, int resource, ArrayList<EmergencyContact> healthCareSurrogates) {
        super(context, resource, healthCareSurrogates);
        this.context = context;
        this.resource = resource;
        this.healthCareSurrogates = healthCareSurrogates;

        // The holder created here has no views bound. getView replaces it with a bound holder
        // before any helper reads it.
        this.viewHolder = new ViewHolder();


    }



    /**
     * Holds the row's contact and address text views. Each address view is shown or hidden on its
     * own.
     */
    private class ViewHolder {

        TextView name;
        TextView phone;
        TextView relation;

        TextView addr1;
        TextView addr2;
        TextView city;
        TextView state;
        TextView postal;
        TextView country;

    }

    /**
     * Loads a contact's address by building a where clause from its key; for example, key 12 gives
     * "_id = 12". It returns null when the key is zero or negative, when the query yields anything
     * other than exactly one record, or when any exception is thrown, so callers need only a null
     * check.
     */
    private AddressRecord getAddress(int position) {
        try {

            if (this.healthCareSurrogates.get(position).getFkeyAddress() > 0) {
                String where = "_id = " + this.healthCareSurrogates.get(position).getFkeyAddress();

            ArrayList<AddressRecord> address = Database.addressTable.getListOfData(where);

            // Exactly one record is required; zero records and several records both count as no
            // address.
            if (address != null && address.size() == 1) {
                return address.get(0);
            }
            else {
                return null;
            }
            }
            else {
                return null;
            }


        }
        catch (Exception e) {
            return null;
        }

    }

    /**
     * Each of the six address parts follows the same rule: when it is not null, empty or blank,
     * set the text and show the view; otherwise hide it. Visibility is set explicitly in both
     * branches, so a recycled row takes on the new address's layout completely.
     */
    private void populateAddress(AddressRecord address) {
        if (StringUtil.isNotNullEmptyBlank(address.getAddress1())) {
            viewHolder.addr1.setText(address.getAddress1());
            viewHolder.addr1.setVisibility(View.VISIBLE);
        }
        else {
            viewHolder.addr1.setVisibility(View.GONE);
        }

        if (StringUtil.isNotNullEmptyBlank(address.getAddress2())) {
            viewHolder.addr2.setText(address.getAddress2());
            viewHolder.addr2.setVisibility(View.VISIBLE);
        }
        else {
            viewHolder.addr2.setVisibility(View.GONE);
        }

        if (StringUtil.isNotNullEmptyBlank(address.getCity())) {
            viewHolder.city.setText(address.getCity());
            viewHolder.city.setVisibility(View.VISIBLE);
        }
        else {
            viewHolder.city.setVisibility(View.GONE);
        }

        if (StringUtil.isNotNullEmptyBlank(address.getStateSubdivision())) {
            viewHolder.state.setText(address.getStateSubdivision());
            viewHolder.state.setVisibility(View.VISIBLE);
        }
        else {
            viewHolder.state.setVisibility(View.GONE);
        }

        if (StringUtil.isNotNullEmptyBlank(address.getPostalCode())) {
            viewHolder.postal.setText(address.getPostalCode());
            viewHolder.postal.setVisibility(View.VISIBLE);
        }
        else {
            viewHolder.postal.setVisibility(View.GONE);
        }

        if (StringUtil.isNotNullEmptyBlank(address.getCountry())) {
            viewHolder.country.setText(address.getCountry());
            viewHolder.country.setVisibility(View.VISIBLE);
        }
        else {
            viewHolder.country.setVisibility(View.GONE);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(this.resource, parent, false);

            // Each row needs its own holder, otherwise recycled rows share one set of views.
            this.viewHolder = new ViewHolder();

            this.viewHolder.name = (TextView) convertView.findViewById(R.id.name);
            this.viewHolder.phone = (TextView) convertView.findViewById(R.id.phone);
            this.viewHolder.relation = (TextView) convertView.findViewById(R.id.relation);

            this.viewHolder.addr1 = (TextView) convertView.findViewById(R.id.addr1);
            this.viewHolder.addr2 = (TextView) convertView.findViewById(R.id.addr2);
            this.viewHolder.city = (TextView) convertView.findViewById(R.id.city);
            this.viewHolder.state = (TextView) convertView.findViewById(R.id.state);
            this.viewHolder.postal = (TextView) convertView.findViewById(R.id.postalcode);
            this.viewHolder.country = (TextView) convertView.findViewById(R.id.country);

            convertView.setTag(this.viewHolder);
        }
        else {
            // Rebinding a recycled row reuses the holder stored in its tag when it was inflated.
            this.viewHolder = (ViewHolder) convertView.getTag();
        }

        // Contact texts are overwritten on each bind, before the address is resolved.
        this.viewHolder.name.setText(this.healthCareSurrogates.get(position).getContactName());
        this.viewHolder.phone.setText(this.healthCareSurrogates.get(position).getPhoneNumber());
        this.viewHolder.relation.setText(this.healthCareSurrogates.get(position).getRelationship());

        // getAddress uses the position only to read the contact's address key.
        AddressRecord address = getAddress(position);

        if (address != null) {
            populateAddress(address);
        }
        else {
            // An empty address hides the address views the recycled row kept from an earlier contact.
            populateAddress(new AddressRecord());
        }

        return convertView;
    }
}
