/*
 * Binds each Facility in the supplied list to one list row, reusing recycled rows through a
 * ViewHolder kept in each row's tag. getView inflates or recovers the row and stores its holder in
 * the shared viewHolder field, then calls populateDetails, which reads that field, so
 * populateDetails must only run right after getView has set it. Optional text fields are hidden
 * when blank, and the phone layout is made clickable to start a call confirmation through
 * PhoneUtil.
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

import model.Facility;

import utility.PhoneUtil;
import utility.StringUtil;

public class FacilityListArrayAdapter extends ArrayAdapter<Facility> {
    private final Context context;
    /**
     * Same list handed to ArrayAdapter's constructor; populateDetails indexes it by the position
     * getView receives, so it must stay in step with the adapter's own contents.
     */
    private final ArrayList<Facility> facilities;
    /**
     * Holder of the row currently being bound; getView overwrites it on every call, so it is only
     * meaningful during one bind.
     */
    private ViewHolder viewHolder;

    private int resource;

    public FacilityListArrayAdapter(Context context, int resource, ArrayList<Facility> facilities) {
        super(context, resource, facilities);
        this.context = context;
        this.facilities = facilities;
        this.resource = resource;
    }

    /**
     * Caches the row's child views so findViewById runs once per inflated row rather than on every
     * bind.
     */
    private class ViewHolder {
        TextView name;
        TextView address1;
        TextView address2;
        TextView city;
        TextView state;
        TextView zip;
        TextView phoneNumber;
        ImageView phoneCallBtn;
        LinearLayout phoneLayout;
        TextView type;
        TextView contact;
    }

    private void populateDetails(int position) {
        viewHolder.name.setText(facilities.get(position).getName());
        // Each optional field is first made visible again, because a recycled row may have hidden
        // it for an earlier facility; it is then hidden if this facility's value is null, empty or
        // blank.
        viewHolder.address1.setVisibility(View.VISIBLE);
        if (StringUtil.isNotNullEmptyBlank(facilities.get(position).getAddress1())) {
            viewHolder.address1.setText(facilities.get(position).getAddress1());
        } else {
            viewHolder.address1.setVisibility(View.GONE);
        }

        viewHolder.address2.setVisibility(View.VISIBLE);
        if (StringUtil.isNotNullEmptyBlank(facilities.get(position).getAddress2())) {
            viewHolder.address2.setText(facilities.get(position).getAddress2());
        } else {
            viewHolder.address2.setVisibility(View.GONE);
        }

        viewHolder.city.setVisibility(View.VISIBLE);
        if (StringUtil.isNotNullEmptyBlank(facilities.get(position).getCity())) {
            // City and state get a trailing ", " separator, so city Springfield, state IL and zip
            // 12345 fill the three views with "Springfield, ", "IL, " and "12345".
            viewHolder.city.setText(facilities.get(position).getCity() + ", ");
        } else {
            viewHolder.city.setVisibility(View.GONE);
        }

        viewHolder.state.setVisibility(View.VISIBLE);
        if (StringUtil.isNotNullEmptyBlank(facilities.get(position).getState())) {
            viewHolder.state.setText(facilities.get(position).getState() + ", ");
        } else {
            viewHolder.state.setVisibility(View.GONE);
        }

        viewHolder.zip.setVisibility(View.VISIBLE);
        if (StringUtil.isNotNullEmptyBlank(facilities.get(position).getZip())) {
            viewHolder.zip.setText(facilities.get(position).getZip());
        } else {
            viewHolder.zip.setVisibility(View.GONE);
        }

        String phone = facilities.get(position).getPhone();
        if (StringUtil.isNotNullEmptyBlank(phone)) {
            // The formatted number is only for display; the tel: link is built from the raw stored
            // value.
            String formPhone = PhoneUtil.formatPhoneNumber(context, phone);
            viewHolder.phoneNumber.setText(formPhone);
            String telLink = "tel:"+phone;
            setPhoneBtnOnClickListner(viewHolder.phoneLayout, telLink, context);
        } else {
            viewHolder.phoneNumber.setText(R.string.no_phone);
            // Without a phone the listener is still replaced, now carrying an empty string, so a
            // recycled row never keeps the previous facility's tel: link.
            setPhoneBtnOnClickListner(viewHolder.phoneLayout, "", context);
        }

        viewHolder.contact.setVisibility(View.VISIBLE);
        if (StringUtil.isNotNullEmptyBlank(facilities.get(position).getContactPerson())) {
            viewHolder.contact.setText(facilities.get(position).getContactPerson());
        } else {
            viewHolder.contact.setVisibility(View.GONE);
        }

        viewHolder.type.setVisibility(View.VISIBLE);
        if (StringUtil.isNotNullEmptyBlank(facilities.get(position).getTypeOfFacility())) {
            viewHolder.type.setText(facilities.get(position).getTypeOfFacility());
        } else {
            viewHolder.type.setVisibility(View.GONE);
        }

    }

    /**
     * Replaces any earlier click listener on the phone layout; a click hands the given string and
     * context to PhoneUtil.confirmCallRequest.
     */
    private void setPhoneBtnOnClickListner(LinearLayout phoneLayout, final String phone, final Context context) {
        phoneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PhoneUtil.confirmCallRequest(phone, context);
            }
        });

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A null convertView means no recycled row is available, so a new one is inflated with
        // attachToRoot false, leaving the ListView to attach it.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(resource, parent, false);

            viewHolder = new ViewHolder();

            viewHolder.name = (TextView) convertView
                    .findViewById(R.id.facility_list_name);
            viewHolder.phoneNumber = (TextView) convertView
                    .findViewById(R.id.facility_list_phone);
            viewHolder.phoneCallBtn = (ImageView) convertView
                    .findViewById(R.id.facility_list_phone_btn);
            viewHolder.address1 = (TextView) convertView
                    .findViewById(R.id.facility_list_address1);
            viewHolder.address2 = (TextView) convertView
                    .findViewById(R.id.facility_list_address2);
            viewHolder.city = (TextView) convertView
                    .findViewById(R.id.facility_list_city);
            viewHolder.state = (TextView) convertView
                    .findViewById(R.id.facility_list_state);
            viewHolder.zip = (TextView) convertView
                    .findViewById(R.id.facility_list_zip);
            viewHolder.type = (TextView) convertView
                    .findViewById(R.id.facility_list_type);
            viewHolder.contact = (TextView) convertView
                    .findViewById(R.id.facility_list_contact);
            viewHolder.phoneLayout = (LinearLayout) convertView
                    .findViewById(R.id.facility_list_phone_layout);

            // Storing the holder in the tag lets the else branch recover it when this row is
            // recycled.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // By this point either branch above has set viewHolder for this row.
        populateDetails(position);

        return convertView;
    }

}
