package utility;

import android.app.Activity;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

/**
 * Fills a Spinner with a String array and keeps the text of its selected item.
 */
public class SpinnerUtil {

    private final Activity activity;
    private final Spinner spinner;
    private final String[] items;
    private final int itemLayout;
    private final int dropDownLayout;
    private boolean animate;
    private String selection;

    public SpinnerUtil(Activity activity, Spinner spinner, String[] items, int itemLayout, int dropDownLayout) {
        this.activity = activity;
        this.spinner = spinner;
        this.items = items;
        this.itemLayout = itemLayout;
        this.dropDownLayout = dropDownLayout;
        this.selection = items.length > 0 ? items[0] : "";
    }

    /**
     * @param animate  whether setSelection animates the spinner to the item
     * @param listener called when the user picks an item
     */
    public void setUpSpinner(boolean animate, AdapterView.OnItemSelectedListener listener) {
        this.animate = animate;
        ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, itemLayout, items);
        adapter.setDropDownViewResource(dropDownLayout);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(listener);
    }

    /**
     * Selects the item with this text. Text that is not in the list (or null) changes nothing, so
     * the selection always names the item the spinner shows.
     */
    public void setSelection(String text) {
        for (int pos = 0; pos < items.length; pos++) {
            if (items[pos].equals(text)) {
                selection = text;
                spinner.setSelection(pos, animate);
                return;
            }
        }
    }

    public String getSelection() {
        return selection;
    }

    public String getElementAtPos(int pos) {
        return items[pos];
    }
}
