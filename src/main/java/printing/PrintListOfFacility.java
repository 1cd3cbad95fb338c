/*
 * Writes a list of facilities to a text file and passes it on for sending, using helpers inherited
 * from MedListPrint. createSendListFile gets the output file and writes a title header. It then
 * appends one block per facility, built by printFacilityLine, and closes the file before handing
 * it to sendFile. An IOException, NullPointerException or IndexOutOfBoundsException makes it
 * return false instead of throwing.
 */
package printing;

import android.app.Activity;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

import model.Facility;

import utility.PhoneUtil;

public class PrintListOfFacility extends MedListPrint
{
    public static boolean createSendListFile(Activity act, String authority, ArrayList<Facility> facList)
    {
        String extension = "txt";

        File saveFile = getOutputFile(act, "Facility", "List", extension, "MedListFiles");

        try (FileWriter fw = new FileWriter(saveFile)) {

            printTitleHeader(fw, "FACILITY LIST");

            // Entries are written in list order. An empty list still produces a file holding only
            // the title header, and that file is sent.
            for (int i = 0; i < facList.size(); i++)
            {
                writeLine(fw,printFacilityLine(act, facList.get(i)));
            }

            // The writer is flushed and closed first so the whole text is on disk before sendFile
            // is given the file. The later close by try-with-resources has no effect on a
            // FileWriter that is already closed.
            fw.flush();
            fw.close();

            sendFile(act, authority, "", "Facility list", "Facility list", saveFile);

            return true;
        } catch (IOException | NullPointerException | IndexOutOfBoundsException e) {
            return false;
        }
    }

    private static String printFacilityLine(Activity act, Facility fac)
    {
        // Each block starts with a CRLF and ends with an underscore rule. Most fields go through
        // printString and are upper-cased, but email is printed exactly as returned, and phone and
        // fax go through PhoneUtil.formatPhoneNumber with the activity.
        return "\r\n" + "Facility: " + printString(fac.getName()).toUpperCase() + "\r\n"
                + "Type of facility: " + printString(fac.getTypeOfFacility()) + "\r\n"
                + "Phone: " + PhoneUtil.formatPhoneNumber(act, fac.getPhone()) + "\r\n"
                + "Fax: " + PhoneUtil.formatPhoneNumber(act, fac.getFax()) + "\r\n"
                + "Email: " + fac.getEmail() + "\r\n"
                + "Address1: " + printString(fac.getAddress1()).toUpperCase() + "\r\n"
                + "Address2:" + printString(fac.getAddress2()).toUpperCase() + "\r\n"
                + "City: " + printString(fac.getCity()).toUpperCase() + "\r\n"
                + "State: " + printString(fac.getState()).toUpperCase() + "\r\n"
                + "Zip: " + printString(fac.getZip()).toUpperCase() + "\r\n"
                + "Contact person: "+ printString(fac.getContactPerson()).toUpperCase() + "\r\n"
                + "Notes: " + printString(fac.getNotes()).toUpperCase() + "\r\n"
                + "________________________________________________________________" + "\r\n";
    }
}
