/*
 * Binds each InsuranceRecord to a row with the insurer name, an optional policy number and a
 * tappable member phone number. getView creates or recovers the row's ViewHolder into mViewHolder,
 * and populateDetails then reads that field, so it may only run after getView has set it. Tapping
 * the phone layout hands a tel: link to PhoneUtil.confirmCallRequest.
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

import model.InsuranceRecord;

import utility.PhoneUtil;
import utility.StringUtil;

public class InsuranceListArrayAdapter extends ArrayAdapter<InsuranceRecord> {
    private final Context mContext;
    private final ArrayList<InsuranceRecord> mInsuranceRecords;

    private int mResource;
    private ViewHolder mViewHolder = null;

    public InsuranceListArrayAdapter(Context context, int resource, ArrayList<InsuranceRecord> insuranceRecords) {
        super(context, resource, insuranceRecords);
        mContext = context;
        mResource = resource;
        mInsuranceRecords = insuranceRecords;
    }

    /**
     * Declared static, so it holds no reference to the enclosing adapter; it caches the row's
     * child views for reuse.
     */
    private static class ViewHolder {
        TextView name;
        TextView policyNumber;
        TextView policyNumHeading;
        LinearLayout phoneLinearLayout;
        TextView phoneNumber;
        ImageView phoneCallBtn;
    }

    private void populateDetails(int position) {
        mViewHolder.name.setText(mInsuranceRecords.get(position).getInsurer());
        // The policy number and its heading are shown or hidden together, and both are made
        // visible first so a row recycled from a record without a policy number shows them again.
        mViewHolder.policyNumber.setVisibility(View.VISIBLE);
        mViewHolder.policyNumHeading.setVisibility(View.VISIBLE);
        if (StringUtil.isNotNullEmptyBlank(mInsuranceRecords.get(position).getPolicyNumber())) {
            mViewHolder.policyNumber.setText(mInsuranceRecords.get(position).getPolicyNumber());
        } else {
            mViewHolder.policyNumber.setVisibility(View.GONE);
            mViewHolder.policyNumHeading.setVisibility(View.GONE);
        }

        String phone = mInsuranceRecords.get(position).getPhoneMember();
        if (StringUtil.isNotNullEmptyBlank(phone)) {
            // The formatted number is for display only; the tel: link keeps the raw stored value.
            String formattedPhone = PhoneUtil.formatPhoneNumber(mContext, phone);
            mViewHolder.phoneNumber.setText(formattedPhone);
            String telLink = "tel:"+phone;
            setPhoneBtnOnClickListner(mViewHolder.phoneLinearLayout, telLink, mContext);
        } else {
            mViewHolder.phoneNumber.setText(R.string.no_phone);
            // Even without a phone the listener is reassigned, with an empty string, so no stale
            // link from a recycled row survives.
            setPhoneBtnOnClickListner(mViewHolder.phoneLinearLayout, "", mContext);
        }
    }

    private void setPhoneBtnOnClickListner(LinearLayout phoneLinearLayout, final String phone, final Context context) {
        // setOnClickListener replaces any earlier listener, so each bind leaves exactly one on the
        // layout.
        phoneLinearLayout.setOnClickListener(view -> PhoneUtil.confirmCallRequest(phone, context));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflation with attachToRoot false happens only when no recycled row is offered; the tag
        // then carries the holder for later reuse.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(mResource, parent, false);

            mViewHolder = new ViewHolder();

            mViewHolder.name = (TextView) convertView
                    .findViewById(R.id.ins_list_insurer_name);
            mViewHolder.phoneNumber = (TextView) convertView
                    .findViewById(R.id.ins_list_insurer_phone);
            mViewHolder.phoneCallBtn = (ImageView) convertView
                    .findViewById(R.id.ins_list_phone_btn);
            mViewHolder.policyNumber = (TextView) convertView
                    .findViewById(R.id.ins_list_policy_number);
            mViewHolder.phoneLinearLayout = (LinearLayout) convertView
                    .findViewById(R.id.ins_list_linear_layout);
            mViewHolder.policyNumHeading = (TextView) convertView
                    .findViewById(R.id.ins_list_tv_policy_num);

            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        populateDetails(position);

        return convertView;
    }

}
