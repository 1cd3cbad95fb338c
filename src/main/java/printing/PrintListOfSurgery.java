/*
 * Writes surgeries to a text file and sends it, following the same output file, header, per-entry
 * block, close and sendFile sequence as the other list writers. printLine turns the physician,
 * facility and family keys into names through the inherited lookups, so each surgery lists three
 * physician roles by name.
 */
package printing;

import android.app.Activity;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

import model.Surgery;

import utility.StringUtil;

public class PrintListOfSurgery extends MedListPrint
{
    public static boolean createSendListFile(Activity act, String authority, ArrayList<Surgery> surgList)
    {
        String extension = "txt";

        File saveFile = getOutputFile(act, "Surgery", "List", extension, "MedListFiles");

        try (FileWriter fw = new FileWriter(saveFile)) {

            printTitleHeader(fw, "SURGERY LIST");

            for (int i = 0; i < surgList.size(); i++)
            {
                writeLine(fw,printLine(surgList.get(i)));
            }

            fw.flush();
            fw.close();

            sendFile(act, authority, "", "Surgery list", "surgery list", saveFile);

            return true;
        } catch (IOException | NullPointerException | IndexOutOfBoundsException e) {
            return false;
        }
    }

    private static String printLine(Surgery surg)
    {
        StringBuilder sb = new StringBuilder();

        sb.append("\r\n").append("Surgery: ").append(printString(surg.getNameOfSurgery()).toUpperCase()).append("\r\n");
        sb.append("Date: ");
        // The date is printed only when StringUtil.isNotNullEmptyBlank accepts it; otherwise the
        // label is left empty on its own line.
        if (StringUtil.isNotNullEmptyBlank(surg.getDate())) {
            sb.append(surg.getDate()).append("  ");
        }
        sb.append("\r\n");
        sb.append("Referring Physician: ").append(printString(getPhysicianName(surg.getFkeyReferingPhysician())).toUpperCase()).append("\r\n");
        sb.append("Performing Surgeon: ").append(printString(getPhysicianName(surg.getFkeySurgeon())).toUpperCase()).append("\r\n");
        // The anesthesiologist name keeps its stored case, unlike the referring physician and
        // surgeon on the two lines above.
        sb.append("Anesthesiologist: ").append(printString(getPhysicianName(surg.getFkeyAnesthesiologist()))).append("\r\n");
        // As in the procedure list, toUpperCase runs before printString on the facility and family
        // member lookups. A null from either would surface as a NullPointerException that makes
        // createSendListFile return false.
        sb.append("Facility: ").append(printString(getFacility(surg.getFkeyFacility()).toUpperCase())).append("\r\n");
        sb.append("Family member: ").append(printString(getFamilyMember(surg.getFkeyFamily()).toUpperCase())).append("\r\n");
        sb.append("Reason: ").append(printString(surg.getReason()).toUpperCase()).append("\r\n");
        sb.append("Results: ").append(printString(surg.getResults()).toUpperCase()).append("\r\n");
        sb.append("Aftercare: ").append(printString(surg.getAfterCare()).toUpperCase()).append("\r\n");
        sb.append("Notes: ").append(printString(surg.getNotes()).toUpperCase()).append("\r\n");
        sb.append("________________________________________________________________").append("\r\n");

        return sb.toString();
    }
}
