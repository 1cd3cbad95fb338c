/*
 * Writes visits to a text file and sends it. createSendVisitListFile follows the same output file,
 * header, per-entry block, close and sendFile sequence as the other list writers. printVisitLine
 * shows linked records by name, using the inherited family member, physician and facility lookups
 * plus getComplaint and getDiagnosis, which read their tables through Database. Unlike most other
 * lists, values here keep their stored case.
 */
package printing;

import android.app.Activity;

import data.Database;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

import model.Complaint;
import model.Diagnosis;
import model.Visit;

public class PrintListOfVisits extends MedListPrint
{
    public static boolean createSendVisitListFile(Activity act, String authority, ArrayList<Visit> vstList)
    {
        String extension = "txt";

        File saveFile = getOutputFile(act, "visit", "List", extension, "MedListFiles");

        try (FileWriter vfw = new FileWriter(saveFile)) {

            printTitleHeader(vfw, "VISIT LIST");

            for (int i = 0; i < vstList.size(); i++) {
                writeLine(vfw,printVisitLine(vstList.get(i)));
            }

            vfw.flush();
            vfw.close();

            sendFile(act, authority, "", "Visit list", "Visit list", saveFile);

            return true;
        } catch (IOException | NullPointerException | IndexOutOfBoundsException e) {
            return false;
        }
    }

    // Get complaint text
    public static String getComplaint(int complaintPid)
    {
        // Keys of zero or below skip the query and yield "". A visit with complaint key 0
        // therefore prints an empty complaint.
        if (complaintPid > 0) {
            ArrayList<Complaint> complaints = Database.complaintTable.query(false, complaintPid, null);
            // Only the first matching row is used. A null or empty result also gives "", so this
            // path returns a string rather than null.
            if (complaints != null && complaints.size() > 0) {
                return complaints.get(0).getComplaint();
            }
        }
        return "";
    }

    // Get diagnosis text
    public static String getDiagnosis(int diagnosisPid)
    {
        // Follows the same rule as getComplaint: a key of 0 or less, or no row from
        // Database.diagnosisTable, gives "". Otherwise it returns the first row's diagnosis text.
        if (diagnosisPid > 0) {
            ArrayList<Diagnosis> diagnoses = Database.diagnosisTable.query(false, diagnosisPid, null);
            if (diagnoses != null && diagnoses.size() > 0) {
                return diagnoses.get(0).getDiagnosis();
            }
        }
        return "";
    }

    // Each visit prints its fields, with the linked records by name.
    private static String printVisitLine(Visit vst)
    {
        StringBuilder sb = new StringBuilder();

        sb.append("\r\n").append("Date: ").append(printString(vst.getDate())).append("\r\n");
        sb.append("Family member: ").append(printString(getFamilyMember(vst.getFkeyFamilyMember()))).append("\r\n");
        sb.append("Physician: ").append(printString(getPhysicianName(vst.getFkeyPhysician()))).append("\r\n");
        sb.append("Facility: ").append(printString(getFacility(vst.getFkeyFacility()))).append("\r\n");
        sb.append("Complaint: ").append(printString(getComplaint(vst.getFkeyComplaint()))).append("\r\n");
        sb.append("Diagnosis: ").append(printString(getDiagnosis(vst.getFkeyDiagnosis()))).append("\r\n");
        sb.append("Treatment: ").append(printString(vst.getTreatmentPlan())).append("\r\n");
        sb.append("Orders: ").append(printString(vst.getOrders())).append("\r\n");
        sb.append("________________________________________________________________").append("\r\n");

        return sb.toString();
    }
}
