/*
 * Writes procedures to a text file and sends it, using the same createSendListFile sequence as the
 * other list writers. printLine resolves linked records through the inherited getPhysicianName,
 * getFacility and getFamilyMember lookups, so each block shows names rather than keys.
 */
package printing;

import android.app.Activity;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

import model.Procedure;

import utility.StringUtil;

public class PrintListOfProcedures extends MedListPrint
{
    public static boolean createSendListFile(Activity act, String authority, ArrayList<Procedure> procList)
    {
        String extension = "txt";

        File saveFile = getOutputFile(act, "Procedure", "List", extension, "MedListFiles");

        try (FileWriter fw = new FileWriter(saveFile)) {

            printTitleHeader(fw, "PROCEDURE LIST");

            for (int i = 0; i < procList.size(); i++)
            {
                writeLine(fw,printLine(procList.get(i)));
            }

            fw.flush();
            fw.close();

            sendFile(act, authority, "", "Procedure list", "Procedure list", saveFile);

            return true;
        } catch (IOException | NullPointerException | IndexOutOfBoundsException e) {
            return false;
        }
    }

    private static String printLine(Procedure proc)
    {
        StringBuilder sb = new StringBuilder();

        // The procedure name goes through printString before upper-casing. The date is added only
        // when StringUtil.isNotNullEmptyBlank accepts it; otherwise the "Date: " label stands
        // alone on its line.
        sb.append("\r\n").append("Prodedure: ").append(printString(proc.getNameOfProc()).toUpperCase()).append("\r\n");
        sb.append("Date: ");
        if (StringUtil.isNotNullEmptyBlank(proc.getDate())) {
            sb.append(proc.getDate()).append("  ");
        }
        sb.append("\r\n");
        sb.append("Referring Physician: ").append(printString(getPhysicianName(proc.getFkeyReferringPhysician())).toUpperCase()).append("\r\n");
        sb.append("Performing Physician: ").append(printString(getPhysicianName(proc.getFkeyPerformingPhysician())).toUpperCase()).append("\r\n");
        // Here toUpperCase runs on the lookup result before printString. A null from getFacility
        // or getFamilyMember would throw NullPointerException, which createSendListFile catches
        // and turns into a false result with no file sent.
        sb.append("Facility: ").append(printString(getFacility(proc.getFkeyFacility()).toUpperCase())).append("\r\n");
        sb.append("Family member: ").append(printString(getFamilyMember(proc.getFkeyFamilyMember()).toUpperCase())).append("\r\n");
        sb.append("Reason: ").append(printString(proc.getReason()).toUpperCase()).append("\r\n");
        sb.append("Results: ").append(printString(proc.getResults()).toUpperCase()).append("\r\n");
        sb.append("Notes: ").append(printString(proc.getNotes()).toUpperCase()).append("\r\n");
        sb.append("________________________________________________________________").append("\r\n");

        return sb.toString();
    }
}
