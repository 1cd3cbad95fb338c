/*
 * Writes physicians to a text file and sends it. createSendListFile opens the output file, writes
 * the title header, appends one block per physician from printDrListLine, closes the file and
 * hands it to sendFile. Blocks are built piece by piece so that missing name and address parts are
 * dropped rather than printed. A caught IO, null or index exception makes the method return false.
 */
package printing;

import android.app.Activity;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

import model.Physician;

import utility.PhoneUtil;
import utility.StringUtil;

public class PrintListOfPhysician extends MedListPrint
{
    public static boolean createSendListFile(Activity act, String authority, ArrayList<Physician> drList)
    {
        String extension = "txt";

        File saveFile = getOutputFile(act, "physician", "List", extension, "MedListFiles");

        try (FileWriter dfw = new FileWriter(saveFile)) {

            printTitleHeader(dfw, "PHYSICIAN LIST");

            for (int i = 0; i < drList.size(); i++)
            {
                writeLine(dfw,printDrListLine(act, drList.get(i)));
            }

            dfw.flush();
            dfw.close();

            sendFile(act, authority, "", "Physician list", "Physician list", saveFile);

            return true;
        } catch (IOException | NullPointerException | IndexOutOfBoundsException e) {
            return false;
        }
    }

    private static String printDrListLine(Activity act, Physician dr)
    {
        StringBuilder sb = new StringBuilder();

        sb.append("\r\n");
        sb.append("Physician: ");
        // Each name part that StringUtil.isNotNullEmptyBlank accepts is upper-cased and followed
        // by one space. A physician with only first and last names therefore prints the two joined
        // by a single space, with a trailing space before the specialty label.
        if (StringUtil.isNotNullEmptyBlank(dr.getFirstName())
                ) {
            sb.append(dr.getFirstName().toUpperCase()).append(" ");
        }
        if (StringUtil.isNotNullEmptyBlank(dr.getMiddleName())) {
            sb.append(dr.getMiddleName().toUpperCase()).append(" ");
        }
        if (StringUtil.isNotNullEmptyBlank(dr.getLastName())) {
            sb.append(dr.getLastName().toUpperCase()).append(" ");
        }
        sb.append("   Specialty: ");
        if (StringUtil.isNotNullEmptyBlank(dr.getSpecialty())) {
            sb.append(dr.getSpecialty().toUpperCase());
        }
        sb.append("\r\n");

        // Phone and fax are always labelled and passed through PhoneUtil.formatPhoneNumber, while
        // email is appended exactly as returned.
        sb.append("Phone: ").append(PhoneUtil.formatPhoneNumber(act, dr.getPhone()));
        sb.append("\r\n");

        sb.append("Fax: ").append(PhoneUtil.formatPhoneNumber(act, dr.getFax()));
        sb.append("\r\n");

        sb.append("email: ").append(dr.getEmail());
        sb.append("\r\n");

        // Address parts share one line, and every accepted part except the zip code is followed by
        // a space. Skipped parts therefore leave no double spaces.
        sb.append("Address: ");
        if (StringUtil.isNotNullEmptyBlank(dr.getAddress1())) {
            sb.append(dr.getAddress1().toUpperCase()).append(" ");
        }

        if (StringUtil.isNotNullEmptyBlank(dr.getAddress2())) {
            sb.append(dr.getAddress2().toUpperCase()).append(" ");
        }

        if (StringUtil.isNotNullEmptyBlank(dr.getCity())) {
            sb.append(dr.getCity().toUpperCase()).append(" ");
        }

        if (StringUtil.isNotNullEmptyBlank(dr.getState())) {
            sb.append(dr.getState().toUpperCase()).append(" ");
        }

        if (StringUtil.isNotNullEmptyBlank(dr.getZipcode())) {
            sb.append(dr.getZipcode().toUpperCase());
        }

        sb.append("\r\n");

        sb.append("________________________________________________________________").append("\r\n");

        return sb.toString();
    }
}
