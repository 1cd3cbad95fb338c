/*
 * Keeps the family member chosen on a screen, as a name and a pid, plus a mode flag. It uses them
 * to show or hide a header view, hide sort menu items and pass the member to the next activity as
 * intent extras. setMode derives the mode from the stored member. setUpHeader, the menu methods
 * and sendSelectedFamily read that mode, so it must be set first, either by setMode or by the
 * five-argument constructor. Outgoing intents mostly use the keys "fm_pkey" and "name", which
 * getFamilyMember reads back.
 */
package utility;

import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvelio.medicationlist.R;

public class SelectionUtil {
    /**
     * Values held in mMode; the two-argument constructor leaves mode at 0, which is COMPATABILTIY.
     */
    public static final int COMPATABILTIY = 0;
    public static final int FMSELECTED = 1;

    private boolean mFmbrIsSelected;
    private int mMode; // 0 = compatibility 1 = fm selected
    private int mFamilyMemberPid;
    private String mFamilyMemberName;
    private LinearLayout mHeader;
    private TextView mSelectedFamily;


    /**
     * Leaves name null, pid 0 and mode COMPATABILTIY until getFamilyMember, the setters or setMode
     * change them.
     */
    public SelectionUtil(LinearLayout header, TextView selectedFamily){
        mHeader = header;
        mSelectedFamily = selectedFamily;
    }
    public SelectionUtil(LinearLayout header, TextView selectedFamily, String familyMemberName, int familyMemberPid, int mode){
        mHeader = header;
        mSelectedFamily = selectedFamily;
        mFamilyMemberName = familyMemberName;
        mFamilyMemberPid = familyMemberPid;
        mMode = mode;
    }

    private void verifySelectionValid(Context context, Intent relpaceMedFromFamilyIntent) {
        // Either a zero pid or a null, empty or blank name counts as no selection and blocks the
        // launch.
        if(mFamilyMemberPid ==0 || StringUtil.isNullEmptyBlank(mFamilyMemberName) ){
            String selectFamilyMessage = context.getString(R.string.select_family);
            ErrorUtil.alert(context, context.getString(R.string.alert_title_error), selectFamilyMessage,
                    context.getString(R.string.alert_ok_btn));
        }
        else {
            // Uses the key "pkey" for the member id, unlike the "fm_pkey" key written by the other
            // senders and read by getFamilyMember.
            relpaceMedFromFamilyIntent.putExtra("pkey", mFamilyMemberPid);
            relpaceMedFromFamilyIntent.putExtra("name", mFamilyMemberName);
            context.startActivity(relpaceMedFromFamilyIntent);
        }
    }
    public void getFamilyMember(Intent i){
        mFamilyMemberName = i.getStringExtra("name");
        // A missing "fm_pkey" extra yields pid 0, which the checks in this class treat as no
        // member selected.
        mFamilyMemberPid = i.getIntExtra("fm_pkey", 0);
    }
    public String getFamilyMemberName(){
       return mFamilyMemberName;
    }
    public int getFamilyMemberPid(){
        return mFamilyMemberPid;
    }
    public int getMode(){ return mMode;
    }

    public void menuRemoveSortAll(Menu menu){
        // Only a selected member hides the item; in compatibility mode the menu is left unchanged.
        if (mMode == FMSELECTED){
            menu.findItem(R.id.action_sort_all).setVisible(false);
        }
    }
    public void menuRemoveSortFamily(Menu menu){
        if(mMode == FMSELECTED){
            menu.findItem(R.id.action_sort_by_family_member).setVisible(false);
        }
    }
 public void sendIntent(Context context,Intent i){
   // Launches only when verifyFmSelected passes; otherwise that method has already shown the error
   // alert and the intent is dropped.
   if (verifyFmSelected(context)){
       i.putExtra("fm_pkey", mFamilyMemberPid);
       i.putExtra("name", mFamilyMemberName);
       context.startActivity(i);
   }
    }
 public void sendIntent(Context context, Intent i, String fromActivity){
        // The member-named button adds the member extras before launching, while "List All"
        // launches the same intent without them.
        ErrorUtil.alert(context, "Warning", " Continue as " + mFamilyMemberName + " or List All " + fromActivity,
                mFamilyMemberName,
                (dialog, which) -> {i.putExtra("fm_pkey",mFamilyMemberPid);
                i.putExtra("name", mFamilyMemberName);
                context.startActivity(i);}
                ,
                "List All",
                (dialogInterface, i1) -> {
                   context.startActivity(i);
                }, "Cancel", true);

    }
    // ADDS SELECTED FAMILY MEMBER TO THE INTENT
    public Intent sendSelectedFamily(Intent intent){
        // In compatibility mode the intent comes back with no extras added.
        if (mMode == FMSELECTED){
            intent.putExtra("fm_pkey",mFamilyMemberPid);
            intent.putExtra("name", mFamilyMemberName);
        }
        return intent;
    }

    public void setFamilyMemberName(String familyMemberName) {
        mFamilyMemberName = familyMemberName;
    }
    public void setFamilyMemberPid(int familyMemberPid) {
        mFamilyMemberPid = familyMemberPid;
    }
    public int setMode() {
        // The mode is compatibility only when pid is 0 and the name is also null, empty or blank.
        // Pid 0 with name "Ann" still gives FMSELECTED, and so does pid 5 with a null name.
        if((mFamilyMemberPid == 0) && (StringUtil.isNullEmptyBlank(mFamilyMemberName))){
            mMode = COMPATABILTIY;
        }
        else{
            mMode=FMSELECTED;
        }
        return mMode;
    }

    public void setUpHeader() {
        // Reads mMode as stored, so call setMode again after changing the member or the header may
        // show stale state.
        if(mMode==FMSELECTED){
            mSelectedFamily.setText(mFamilyMemberName);
            mHeader.setVisibility(View.VISIBLE);
        }
        else{
            mHeader.setVisibility(View.GONE);
        }
    }
    public boolean verifyFmSelected(Context context) {
        String selectFamilyMessage = context.getString(R.string.select_family);
       // Stricter than setMode, since it needs both a non-blank name and a positive pid. Pid 5
       // with a null name fails here although setMode returns FMSELECTED for it.
       if (StringUtil.isNotNullEmptyBlank(mFamilyMemberName) && mFamilyMemberPid >0){
           mFmbrIsSelected = true;
       }
       else{
           mFmbrIsSelected= false;
           ErrorUtil.alert(context, context.getString(R.string.alert_title_error), selectFamilyMessage,
                   context.getString(R.string.alert_ok_btn));

       }
       return mFmbrIsSelected;
    }

    /**
     * Shows the same three-button dialog as sendIntent(Context, Intent, String), without first
     * checking that a member is set.
     */
    public void verifySelectionValid(Context context, Intent intent, String fromActivity) {
        ErrorUtil.alert(context, "Warning", " Continue as " + mFamilyMemberName + " or List All " + fromActivity,
                mFamilyMemberName,
                (dialog, id) -> {
                    intent.putExtra("fm_pkey",mFamilyMemberPid);
                    intent.putExtra("name", mFamilyMemberName);
                    context.startActivity(intent);}
                ,
                "List All",
                (dialog, id) -> {
                    context.startActivity(intent);
                }, "Cancel", true);
    }
}
