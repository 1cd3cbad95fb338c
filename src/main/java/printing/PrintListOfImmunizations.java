/*
 * Writes a family member's immunizations to a text file and sends it. It follows the same
 * getOutputFile, title header, per-entry line, close and sendFile sequence as the other
 * MedListPrint list writers.
 */
package printing;

import android.app.Activity;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

import model.Immunization;

import utility.StringUtil;

public class PrintListOfImmunizations extends MedListPrint
{
    public static boolean createSendListFile(Activity act, String authority, ArrayList<Immunization> immList) {
        String extension = "txt";

        File medFile = getOutputFile(act, "Immunization", "List", extension, "MedListFiles");

        try (FileWriter fw = new FileWriter(medFile)) {

            printTitleHeader(fw, "IMMUNIZATION LIST");

            // The family member heading is taken from the first entry only. An empty list
            // therefore throws IndexOutOfBoundsException here, and the method returns false
            // without sending anything.
            printFamilyMember(fw, getFamilyMember(immList.get(0).getFkeyFamilyMember()));

            for (int i = 0; i < immList.size(); i++) {
                writeLine(fw,printLine(immList.get(i)));
            }

            fw.flush();
            fw.close();

            sendFile(act, authority, "", "Immunization list", "Immunization list", medFile);

            return true;
        } catch (IOException | NullPointerException | IndexOutOfBoundsException e) {
            return false;
        }
    }

    private static String printLine(Immunization imm)
    {
        StringBuilder sb = new StringBuilder();

        sb.append("\r\n");
        // When StringUtil.isNotNullEmptyBlank rejects the date, the date and its two-space
        // separator are left out. The line then starts with the disease, e.g. "Measles  MMR".
        if (StringUtil.isNotNullEmptyBlank(imm.getDate1()))
        {
            sb.append(imm.getDate1()).append("  ");
        }
        sb.append(imm.getDisease()).append("  ");
        sb.append(imm.getVaccineType());

        return sb.toString();
    }
}
