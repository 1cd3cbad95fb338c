/*
 * Loads one key's vital-sign records on a background thread and shows the average oxygen,
 * temperature and respiratory rate on the vital-signs screen. doInBackground fetches the list from
 * Database.vitalSignTable. onPostExecute, on the UI thread, passes each record through countVitals
 * into totals kept in fields, then averageVitals writes one view per measure. Each measure is
 * averaged or defaulted on its own, and a null or empty list sets all three views to the default
 * reading.
 */
package asynctasks;

import android.os.AsyncTask;
import android.widget.TextView;

import com.selvelio.medicationlist.R;
import com.selvelio.medicationlist.VitalSignsActivity;

import data.Database;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Locale;

import model.VitalSign;

public class VitalListAsyncTask extends AsyncTask<String, Integer, ArrayList<VitalSign>> {

    private WeakReference<VitalSignsActivity> activityWeakReference;
    /**
     * Totals and counts for each measure. Temperature's total is a float so its mean keeps a
     * fraction, while the oxygen and respiratory means are whole numbers.
     */
    private int oxygenTotal = 0;
    private int oxygenCount = 0;
    private float tempTotal = 0;
    private int tempCount = 0;
    private int respTotal = 0;
    private int respCount = 0;

    public VitalListAsyncTask(VitalSignsActivity activity) {
        activityWeakReference = new WeakReference<>(activity);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected ArrayList<VitalSign> doInBackground(String... strings) {
        // Only the third argument is read, as the key, so fewer than three strings throws an index
        // exception.
        String fkey = strings[2];
        return Database.vitalSignTable.getVitalReadings(fkey);
    }

    @Override
    protected void onPostExecute(ArrayList<VitalSign> vitalSigns) {
        super.onPostExecute(vitalSigns);

        if (vitalSigns != null && vitalSigns.size() > 0){
            for (VitalSign sign : vitalSigns){
                countVitals(sign);
            }
            averageVitals();
        } else {
            VitalSignsActivity activity = activityWeakReference.get();
            if (activity == null || activity.isFinishing()){
                return;
            }
            TextView oxygen = activity.findViewById(R.id.vital_sign_oxygen);
            TextView temp = activity.findViewById(R.id.vital_sign_temperature);
            TextView respRate = activity.findViewById(R.id.vital_sign_resp_rate);
            oxygen.setText(activity.getString(R.string.default_reading));
            temp.setText(activity.getString(R.string.default_reading));
            respRate.setText(activity.getString(R.string.default_reading));
        }


    }

    /**
     * Each measure is counted separately, so a record with no temperature still adds its oxygen
     * and rate.
     */
    private void countVitals(VitalSign vitalSign) {
        countOxygen(vitalSign);
        countTemp(vitalSign);
        countRespRate(vitalSign);
    }

    private void countOxygen(VitalSign vitalSign) {
        // Values of zero or less are treated as not recorded and skipped, the same rule the
        // temperature and rate checks use.
        if (vitalSign.getOxygen() > 0){
            oxygenTotal += vitalSign.getOxygen();
            oxygenCount++;
        }
    }

    private void countRespRate(VitalSign vitalSign) {
        if (vitalSign.getRespiratoryRate() > 0){
            respTotal += vitalSign.getRespiratoryRate();
            respCount++;
        }
    }

    private void countTemp(VitalSign vitalSign) {
        if (vitalSign.getTemperature() > 0){
            tempTotal += vitalSign.getTemperature();
            tempCount++;
        }
    }

    private void averageVitals() {
        averageOxygenVitals();
        averageTempVitals();
        averageRespRate();
    }

    private void averageOxygenVitals() {
        VitalSignsActivity activity = activityWeakReference.get();
        // Each average method rechecks the weak reference, since the activity may finish between
        // updates.
        if (activity == null || activity.isFinishing()){
            return;
        }
        TextView oxygen = activity.findViewById(R.id.vital_sign_oxygen);
        if (oxygenCount > 0){
            // Integer division truncates, e.g. 97+96+98=291 over 3 shows 97, while 290 over 3
            // shows 96.
            oxygen.setText(String.valueOf(oxygenTotal/oxygenCount));
        } else {
            oxygen.setText(activity.getString(R.string.default_reading));
        }
    }

    private void averageTempVitals() {
        VitalSignsActivity activity = activityWeakReference.get();
        if (activity == null || activity.isFinishing()){
            return;
        }
        TextView temperature = activity.findViewById(R.id.vital_sign_temperature);
        if (tempCount > 0){
            // Float mean with one decimal in the device locale, e.g. 36.5+37.1 over 2 shows 36.8.
            // The width of 3 is narrower than such values, so it adds no padding.
            temperature.setText(String.format(Locale.getDefault(), "%3.1f", tempTotal/tempCount));
        } else {
            temperature.setText(activity.getString(R.string.default_reading));
        }
    }

    private void averageRespRate() {
        VitalSignsActivity activity = activityWeakReference.get();
        if (activity == null || activity.isFinishing()){
            return;
        }
        TextView respRate = activity.findViewById(R.id.vital_sign_resp_rate);
        if (respCount > 0){
            // The respiratory mean uses integer division, e.g. 16+18+19=53 over 3 shows 17.
            respRate.setText(String.valueOf(respTotal/respCount));
        } else {
            respRate.setText(activity.getString(R.string.default_reading));
        }
    }
}
