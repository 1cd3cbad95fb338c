/*
 * Writes supplements to a text file and sends it. createSendListFile writes the title header, one
 * line per record from printLine, closes the file and passes it to sendFile. It returns false on a
 * caught IO, null or index exception.
 */
package printing;

import android.app.Activity;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

import model.SupplementRecord;

public class PrintListOfSupplements extends MedListPrint
{
    public static boolean createSendListFile(Activity act, String authority, ArrayList<SupplementRecord> suppList)
    {
        String extension = "txt";

        File saveFile = getOutputFile(act, "Supplement", "List", extension, "MedListFiles");

        try (FileWriter fw = new FileWriter(saveFile)) {

            printTitleHeader(fw, "SUPPLEMENT LIST");

            for (int i = 0; i < suppList.size(); i++) {
                writeLine(fw,printLine(suppList.get(i)));
            }

            fw.flush();
            fw.close();

            sendFile(act, authority, "", "Supplement list", "Supplement list", saveFile);

            return true;
        } catch (IOException | NullPointerException | IndexOutOfBoundsException e) {
            return false;
        }
    }

    private static String printLine(SupplementRecord supp)
    {
        // Each record is a single line with no labels or case change: name, strength, start date,
        // end date and family member name, separated by two spaces. The family member name comes
        // from the inherited getFamilyMember lookup.
        return "\r\n" + printString(supp.getSupplementName()) + "  "
                + printString(supp.getStrength()) + "  "
                + printString(supp.getStartDate()) + "  "
                + printString(supp.getEndDate()) + "  "
                + printString(getFamilyMember(supp.getFkeyFamilyMember()));
    }
}
