/*
 * Loads one key's blood-pressure readings on a background thread and shows the average systolic,
 * diastolic and pulse values on the vital-signs screen. doInBackground fetches the list from
 * Database.bpTable. onPostExecute then runs on the UI thread: it feeds each reading to the three
 * count methods, which add to totals held in fields, and the two average methods write integer
 * means into the text views. A null or empty list puts the default reading string in all three
 * views instead.
 */
package asynctasks;

import android.os.AsyncTask;
import android.widget.TextView;

import com.selvelio.medicationlist.R;
import com.selvelio.medicationlist.VitalSignsActivity;

import data.Database;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import model.BloodPressure;

public class BpListAsyncTask extends AsyncTask<String, Integer, ArrayList<BloodPressure>> {

    /**
     * Running totals and counts for each measure. Only positive values are added, so a zero or
     * negative reading raises neither the sum nor the divisor.
     */
    private int systolicTotal = 0;
    private int sysCount = 0;
    private int diastolicTotal = 0;
    private int diaCount = 0;
    private int pulseTotal =0;
    private int pulseCount = 0;

    /**
     * The reference is weak so a pending task does not keep the activity alive. Each UI step
     * rereads it and returns early if it was collected or is finishing.
     */
    private WeakReference<VitalSignsActivity> activityWeakReference;

    public BpListAsyncTask(VitalSignsActivity activity) {
        activityWeakReference = new WeakReference<>(activity);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected ArrayList<BloodPressure> doInBackground(String... strings) {
        // Only the third argument is read, as the key, so callers must pass at least three
        // strings.
        String fkey = strings[2];
        return Database.bpTable.getBloodPressureReadings(fkey);
    }

    @Override
    protected void onPostExecute(ArrayList<BloodPressure> bps) {
        super.onPostExecute(bps);

        if (bps != null && bps.size() > 0) {
            for (BloodPressure bp : bps){
                countVitalSys(bp);
                countVitalDia(bp);
                countPulse(bp);
            }
            // Called only after the loop, because the averages divide the totals the count methods
            // have built up.
            averageBpVitals();
            averagePulseVitals();
        } else {
            VitalSignsActivity activity = activityWeakReference.get();
            if (activity == null || activity.isFinishing()){
                return;
            }
            TextView bpSys = activity.findViewById(R.id.blood_pressure_systolic);
            TextView bpDia = activity.findViewById(R.id.blood_pressure_diastolic);
            TextView bpPulse = activity.findViewById(R.id.blood_pressure_pulse);
            bpSys.setText(activity.getString(R.string.default_reading));
            bpDia.setText(activity.getString(R.string.default_reading));
            bpPulse.setText(activity.getString(R.string.default_reading));
        }
    }

    private void countVitalSys(BloodPressure bp) {
        if (bp.getSystolic() > 0){
            systolicTotal += bp.getSystolic();
            sysCount++;
        }
    }

    private void countVitalDia(BloodPressure bp) {
        if (bp.getDiastyolic() > 0){
            diastolicTotal += bp.getDiastyolic();
            diaCount++;
        }
    }

    private void countPulse(BloodPressure bp){
        if (bp.getPulse() > 0){
            pulseTotal += bp.getPulse();
            pulseCount++;
        }
    }

    private void averagePulseVitals() {
        VitalSignsActivity activity = activityWeakReference.get();
        if (activity == null || activity.isFinishing()){
            return;
        }
        TextView bpPulse = activity.findViewById(R.id.blood_pressure_pulse);
        if (pulseCount > 0){
            // The mean pulse uses integer division, e.g. a total of 145 over 2 readings shows 72.
            bpPulse.setText(String.valueOf(pulseTotal/pulseCount));
        } else {
            bpPulse.setText(activity.getString(R.string.default_reading));
        }
    }

    private void averageBpVitals() {
        VitalSignsActivity activity = activityWeakReference.get();
        if (activity == null || activity.isFinishing()){
            return;
        }
        TextView bpSys = activity.findViewById(R.id.blood_pressure_systolic);
        TextView bpDia = activity.findViewById(R.id.blood_pressure_diastolic);
        // Systolic and diastolic are shown or defaulted together: if either has no positive
        // readings, both views get the default text. Integer division truncates, e.g. 245/2 shows
        // 122.
        if (sysCount > 0 && diaCount > 0){
            bpSys.setText(String.valueOf(systolicTotal/sysCount));
            bpDia.setText(String.valueOf(diastolicTotal/diaCount));
        } else {
            bpSys.setText(activity.getString(R.string.default_reading));
            bpDia.setText(activity.getString(R.string.default_reading));
        }
    }
}
