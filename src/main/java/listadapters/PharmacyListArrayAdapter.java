/*
 * Renders each Pharmacy as a list row with its name, address parts, a tappable phone number and
 * the pharmacist, using only data already held in the Pharmacy objects. getView inflates a new row
 * or reuses one, caches its child views in a ViewHolder that is stored both as the row's tag and
 * in the shared viewHolder field, and then populateDetails fills that holder. Optional address
 * fields are hidden when blank, so the row shrinks around the values that are present. The phone
 * number and pharmacist fall back to string resources instead. The phone layout's click listener
 * is rebound on every bind so it always matches the pharmacy currently shown.
 */
package listadapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvelio.medicationlist.R;

import java.util.ArrayList;

import model.Pharmacy;

import utility.PhoneUtil;
import utility.StringUtil;

public class PharmacyListArrayAdapter extends ArrayAdapter<Pharmacy> {

    private final Context context;
    private int resource;
    /**
     * Holder of the row being bound. getView replaces it on each call, and populateDetails reads
     * it.
     */
    private ViewHolder viewHolder = null;
    private final ArrayList<Pharmacy> pharmcies;

    public PharmacyListArrayAdapter(Context context, int resource, ArrayList<Pharmacy> values) {

        super(context, resource, values);

        this.context = context;
        this.resource = resource;
        this.pharmcies = values;

    }

    /**
     * Fills every view from the pharmacy at this position. Because rows are recycled, each branch
     * sets or hides its view explicitly rather than relying on the previous state.
     */
    private void populateDetails(int position) {

        viewHolder.name.setText(pharmcies.get(position).getPharmacyName());

        // set address
        viewHolder.address1.setVisibility(View.VISIBLE);
        // Each optional field is made visible first, because a recycled row may have hidden it. It
        // is hidden again when StringUtil reports the value as null, empty or blank.
        if (StringUtil.isNotNullEmptyBlank(pharmcies.get(position).getAddress1())) {
            viewHolder.address1.setText(pharmcies.get(position).getAddress1());
        } else {
            viewHolder.address1.setVisibility(View.GONE);
        }

        viewHolder.address2.setVisibility(View.VISIBLE);
        if (StringUtil.isNotNullEmptyBlank(pharmcies.get(position).getAddress2())) {
            viewHolder.address2.setText(pharmcies.get(position).getAddress2());
        } else {
            viewHolder.address2.setVisibility(View.GONE);
        }
        // set city
        viewHolder.city.setVisibility(View.VISIBLE);
        if (StringUtil.isNotNullEmptyBlank(pharmcies.get(position).getCity())) {
            // Separators are appended to the text, so a city "Austin" shows as "Austin, " and a
            // state "TX" shows as "TX. ".
            viewHolder.city.setText(pharmcies.get(position).getCity() + ", ");
        } else {
            viewHolder.city.setVisibility(View.GONE);
        }

        // set state
        viewHolder.state.setVisibility(View.VISIBLE);
        if (StringUtil.isNotNullEmptyBlank(pharmcies.get(position).getState())) {
            viewHolder.state.setText(pharmcies.get(position).getState() + ". ");
        } else {
            viewHolder.state.setVisibility(View.GONE);
        }

        viewHolder.zip.setVisibility(View.VISIBLE);
        if (StringUtil.isNotNullEmptyBlank(pharmcies.get(position).getZip())) {
            viewHolder.zip.setText(pharmcies.get(position).getZip());
        } else {
            viewHolder.zip.setVisibility(View.GONE);
        }

        String phoneNumber = pharmcies.get(position).getPhone();
        if (StringUtil.isNotNullEmptyBlank(phoneNumber)) {
            // The displayed text is formatted by PhoneUtil, while the dial link below is built
            // from the raw stored number.
            String formattedPhoneNumber = PhoneUtil.formatPhoneNumber(context, phoneNumber);

            viewHolder.phoneNumber.setText(formattedPhoneNumber);

            // Prefixing "tel:" turns the number into a telephone URI, for example "5551234"
            // becomes "tel:5551234".
            String link = "tel:" + phoneNumber;
            setPhoneBtnOnClickListner(viewHolder.phoneLayout, link, context);

        } else {
            viewHolder.phoneNumber.setText(R.string.no_phone);
            // Rebinding with an empty string replaces any listener left over from a previous
            // pharmacy when this row is recycled.
            setPhoneBtnOnClickListner(viewHolder.phoneLayout, "", context);

        }

        // The pharmacist view is never hidden. A blank value shows the not_specified string
        // instead.
        viewHolder.pharmacist.setVisibility(View.VISIBLE);
        if (StringUtil.isNotNullEmptyBlank(pharmcies.get(position).getPharmacist())) {
            viewHolder.pharmacist.setText(pharmcies.get(position).getPharmacist());
        } else {
            viewHolder.pharmacist.setText(R.string.not_specified);
        }

    }

    /**
     * Attaches a click listener to the whole phone layout. On a tap, the listener passes the given
     * string and context to PhoneUtil.confirmCallRequest. Both parameters are final so the
     * anonymous listener can capture them.
     */
    private void setPhoneBtnOnClickListner(LinearLayout phone_layout, final String phoneNumber,
            final Context context) {

        phone_layout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                PhoneUtil.confirmCallRequest(phoneNumber, context);
            }
        });
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Inflates a new row only when none is offered for reuse, and looks up all of its child
        // views once.
        if (convertView == null) {

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            convertView = inflater.inflate(resource, parent, false);

            viewHolder = new ViewHolder();

            viewHolder.name = (TextView) convertView.findViewById(R.id.pharmacy_list_name);
            viewHolder.phoneNumber = (TextView) convertView.findViewById(R.id.pharmacy_list_phone);
            viewHolder.phoneCallBtn = (ImageView) convertView
                    .findViewById(R.id.pharmacy_list_phone_btn);
            viewHolder.address1 = (TextView) convertView.findViewById(R.id.pharmacy_list_address1);
            viewHolder.address2 = (TextView) convertView.findViewById(R.id.pharmacy_list_address2);
            viewHolder.city = (TextView) convertView.findViewById(R.id.pharmacy_list_city);
            viewHolder.state = (TextView) convertView.findViewById(R.id.pharmacy_list_state);
            viewHolder.zip = (TextView) convertView.findViewById(R.id.pharmacy_list_zip);
            viewHolder.phoneLayout = (LinearLayout) convertView
                    .findViewById(R.id.pharmacy_list_phone_layout);
            viewHolder.pharmacist = (TextView) convertView
                    .findViewById(R.id.pharmacy_list_pharmacist);

            convertView.setTag(viewHolder);

        } else {
            // A recycled row carries its holder as its tag, so its views are reused without any
            // new lookups.
            viewHolder = (ViewHolder) convertView.getTag();
        }

        populateDetails(position);

        return convertView;

    }

    /**
     * Caches the child views of one pharmacy row, including the clickable phone layout.
     */
    private class ViewHolder {

        private TextView name;
        private TextView phoneNumber;
        private ImageView phoneCallBtn;
        private TextView address1;
        private TextView address2;
        private TextView city;
        private TextView state;
        private TextView zip;
        private LinearLayout phoneLayout;
        private TextView pharmacist;
    }

}
