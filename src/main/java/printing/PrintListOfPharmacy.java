/*
 * Writes a list of pharmacies to a text file and sends it, in the same sequence as the facility
 * list. That sequence is: output file, title header, one block per pharmacy from
 * printPharmacyLine, flush and close, then sendFile. The method returns true only after sendFile
 * returns; a caught IOException, NullPointerException or IndexOutOfBoundsException gives false.
 */
package printing;

import android.app.Activity;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

import model.Pharmacy;

import utility.PhoneUtil;

public class PrintListOfPharmacy extends MedListPrint
{
    public static boolean createSendListFile(Activity act, String authority, ArrayList<Pharmacy> phList)
    {
        String extension = "txt";

        File saveFile = getOutputFile(act, "Pharmacy", "List", extension, "MedListFiles");

        try (FileWriter pfw = new FileWriter(saveFile)) {

            printTitleHeader(pfw, "PHARMACY LIST");

            for (int i = 0; i < phList.size(); i++)
            {
                writeLine(pfw,printPharmacyLine(act, phList.get(i)));
            }

            // Closing before sendFile means the whole text is written when the file is handed on.
            // The implicit close at the end of try-with-resources then does nothing.
            pfw.flush();
            pfw.close();

            sendFile(act, authority, "", "Pharmacy list", "Pharmacy list", saveFile);

            return true;
        } catch (IOException | NullPointerException | IndexOutOfBoundsException e) {
            return false;
        }
    }

    private static String printPharmacyLine(Activity act, Pharmacy ph)
    {
        // Email is the one value printed without printString or upper-casing. Phone and fax are
        // formatted by PhoneUtil.formatPhoneNumber using the activity.
        return "\r\n" + "Pharmacy: " + printString(ph.getPharmacyName()).toUpperCase() + "\r\n"
                + "Phone: " + PhoneUtil.formatPhoneNumber(act, ph.getPhone()) + "\r\n"
                + "Fax: " + PhoneUtil.formatPhoneNumber(act, ph.getFax()) + "\r\n"
                + "Email: " + ph.getEmail() + "\r\n"
                + "Address: " + printString(ph.getAddress1()).toUpperCase() + "\r\n"
                + "Address2:" + printString(ph.getAddress2()).toUpperCase() + "\r\n"
                + "City: " + printString(ph.getCity()).toUpperCase() + "\r\n"
                + "State: " + printString(ph.getState()).toUpperCase() + "\r\n"
                + "Zip: " + printString(ph.getZip()).toUpperCase() + "\r\n"
                + "Pharmacist: "+ printString(ph.getPharmacist()).toUpperCase() + "\r\n"
                + "________________________________________________________________" + "\r\n";
    }
}
