/*
 * Writes medications to a text file and sends it. createSendListFile writes the title header, then
 * one multi-line block per medication from printMedicationLine, closes the file and passes it to
 * sendFile. It returns false on a caught IO, null or index exception. printMedicationLine is
 * public, so other code can reuse the same block layout.
 */
package printing;

import android.app.Activity;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

import model.Medication;

import utility.StringUtil;

public class PrintListOfMeds extends MedListPrint
{
    public static boolean createSendListFile(Activity act, String authority, ArrayList<Medication> medList)
    {
        String extension = "txt";

        File saveFile = getOutputFile(act, "med", "List", extension, "MedListFiles");

        try (FileWriter fw = new FileWriter(saveFile)) {

            printTitleHeader(fw, "MEDICATION LIST");

            for (int i = 0; i < medList.size(); i++)
            {
                // Unlike the immunization and weight lists, no family member heading is written;
                // each block names its own family member instead.
                writeLine(fw,printMedicationLine(medList.get(i)));
            }

            fw.flush();
            fw.close();

            sendFile(act, authority, "", "Medication list", "Medication list", saveFile);

            return true;
        } catch (IOException | NullPointerException | IndexOutOfBoundsException e) {
            return false;
        }
    }

    public static String printMedicationLine(Medication med)
    {
        StringBuilder sb = new StringBuilder();

        sb.append("\r\n");

        // Labels are always written, so a missing value leaves the label with nothing after it,
        // e.g. "Brand:  Generic: ASPIRIN". Each value is upper-cased only after
        // StringUtil.isNotNullEmptyBlank accepts it, so toUpperCase is never reached for a value
        // it rejects.
        sb.append("Brand: ");
        if (StringUtil.isNotNullEmptyBlank(med.getBrandName())) {
            sb.append(med.getBrandName().toUpperCase());
        }
        sb.append(" Generic: ");
        if (StringUtil.isNotNullEmptyBlank(med.getName())) {
            sb.append(med.getName().toUpperCase());
        }
        sb.append(" Strength: ");
        if (StringUtil.isNotNullEmptyBlank(med.getStrength())) {
            sb.append(med.getStrength().toUpperCase());
        }
        // Quantity is appended without any check, so whatever getQuantity returns is printed as
        // is.
        sb.append(" Qty: ").append(med.getQuantity());
        sb.append("\r\n");

        // Route and form go through printString before toUpperCase instead of using the explicit
        // check applied to the other fields.
        sb.append("Route: ").append(printString(med.getRoute()).toUpperCase());
        sb.append(" Form: ").append(printString(med.getForm()).toUpperCase());
        sb.append("\r\n");

        sb.append("Instruction: ");
        if (StringUtil.isNotNullEmptyBlank(med.getTakeInstruct())) {
            sb.append(med.getTakeInstruct().toUpperCase());
        }
        sb.append("\r\n");

        sb.append("Reason: ");
        if (StringUtil.isNotNullEmptyBlank(med.getNote())) {
            sb.append(med.getNote().toUpperCase());
        }
        sb.append("\r\n");

        sb.append("Family Member: ");
        if (StringUtil.isNotNullEmptyBlank(med.getFamilyMemberName())) {
            sb.append(med.getFamilyMemberName().toUpperCase());
        }
        sb.append(" Physician: ");
        if (StringUtil.isNotNullEmptyBlank(med.getPhysicianName())) {
            sb.append(med.getPhysicianName().toUpperCase());
        }

        sb.append("\r\n");

        sb.append("________________________________________________________________").append("\r\n");

        return sb.toString();
    }

}
