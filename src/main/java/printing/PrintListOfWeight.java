/*
 * Writes one family member's weight readings to a text file as a tab-separated table and sends it.
 * It writes the title header, the family member from the first reading, a column header from
 * buildHeader, then one row per reading before closing and calling sendFile.
 */
package printing;

import android.app.Activity;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

import model.Weight;

public class PrintListOfWeight extends MedListPrint
{
    private static String buildHeader()
    {
        // %10s pads "Date" on the left to ten characters (six spaces, then "Date"), matching the
        // width given to each reading date.
        return "\r\n" + String.format("%10s", "Date") + "\tWeight\tLb/Kg\r\n";

    }

    public static boolean createSendListFile(Activity act, String authority, ArrayList<Weight> weList) {

        File saveFile = getOutputFile(act, "Weight", "List", "txt", "MedListFiles");

        try (FileWriter fw = new FileWriter(saveFile)) {

            printTitleHeader(fw, "WEIGHT LIST");

            // An empty list throws IndexOutOfBoundsException here, so the method returns false and
            // sends nothing.
            printFamilyMember(fw, getFamilyMember(weList.get(0).getFamilyPid()));

            writeLine(fw, buildHeader());

            for (int i = 0; i < weList.size(); i++)
            {
                writeLine(fw,printWeightLine(weList.get(i)));
            }

            fw.flush();
            fw.close();

            sendFile(act, authority, "", "Weight list", "Weight list", saveFile);

            return true;
        } catch (IOException | NullPointerException | IndexOutOfBoundsException e) {
            return false;
        }
    }

    private static String printWeightLine(Weight wei)
    {
        // The weight is rounded to one decimal in the default locale, e.g. 72.46 becomes "72.5",
        // or "72,5" where a comma is the decimal mark.
        return String.format("%10s", wei.getReadingDate()) + "\t"
                + printString(String.format(Locale.getDefault(), "%.1f", wei.getWeight())) + "\t"
                + printString(wei.getUnit()) + "\t\r\n";
    }
}
