/*
 * Loads one key's weight records on a background thread and shows both the mean weight and the
 * most recent weight on the vital-signs screen. onPostExecute, on the UI thread, sums positive
 * weights into fields, writes the average, then sorts the list by date to pick the latest entry. A
 * null or empty list sets both views to the default reading. Each UI step stops early if the
 * weakly held activity is gone or finishing.
 */
package asynctasks;

import android.os.AsyncTask;
import android.widget.TextView;

import com.selvelio.medicationlist.R;
import com.selvelio.medicationlist.VitalSignsActivity;

import data.Database;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

import model.Weight;

public class WeightListAsyncTask extends AsyncTask<String, Integer, ArrayList<Weight>> {

    private WeakReference<VitalSignsActivity> activityWeakReference;
    /**
     * A float total so the mean keeps a fraction. Only positive weights are counted.
     */
    private float weightTotal = 0;
    private int weightCount = 0;

    public WeightListAsyncTask(VitalSignsActivity activity) {
        activityWeakReference = new WeakReference<>(activity);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected ArrayList<Weight> doInBackground(String... strings) {
        String fkey = strings[2];
        // Only the third argument is read, as the key.
        return Database.weightTable.weightReadings(fkey);
    }

    @Override
    protected void onPostExecute(ArrayList<Weight> weights) {
        super.onPostExecute(weights);

        if (weights != null && weights.size() > 0){
            for (Weight w : weights){
                countWeight(w);
            }
            averageWeight();
            // lastWeight reorders this list in place. That does not affect the mean, because the
            // totals were already summed in the loop above.
            lastWeight(weights);

        } else {
            VitalSignsActivity activity = activityWeakReference.get();
            if (activity == null || activity.isFinishing()){
                return;
            }
            TextView wgt = activity.findViewById(R.id.vital_sign_weight);
            wgt.setText(activity.getString(R.string.default_reading));
            TextView lastWgt = activity.findViewById(R.id.vital_sign_lastweight);
            lastWgt.setText(activity.getString(R.string.default_reading));
        }
    }

    private void countWeight(Weight weight) {
        if (weight.getWeight() > 0){
            weightTotal += weight.getWeight();
            weightCount++;
        }
    }

    private void lastWeight(ArrayList<Weight> weights){
        VitalSignsActivity activity = activityWeakReference.get();
        // Sort by date so the final entry is the most recent reading
        Collections.sort(weights, (weight, t1) -> {
            // Ascending by compareDate(). Collections.sort is stable, so entries with equal dates
            // keep their list order.
            return weight.compareDate().compareTo(t1.compareDate());
        });
        // The latest entry is shown even if its weight is zero or negative, unlike the average,
        // which skips such values.
        float lastWeight = weights.get(weights.size()-1).getWeight();
        if (activity == null || activity.isFinishing()){
            return;
        }
        TextView lastWgt = activity.findViewById(R.id.vital_sign_lastweight);
        lastWgt.setText(String.format(Locale.getDefault(), "%.1f", lastWeight));
    }

    private void averageWeight() {
        VitalSignsActivity activity = activityWeakReference.get();
        if (activity == null || activity.isFinishing()){
            return;
        }
        TextView wgt = activity.findViewById(R.id.vital_sign_weight);
        if (weightCount > 0){
            // E.g. 70.2 and 71.0 total 141.2 over 2 and show as 70.6, using the device locale's
            // decimal separator.
            wgt.setText(String.format(Locale.getDefault(), "%.1f", weightTotal/weightCount));
        } else {
            wgt.setText(activity.getString(R.string.default_reading));
        }
    }
}
