/*
 * Writes the appointment list to a text file and passes it to sendFile. After the title header
 * each Appointment becomes a block with date and time on one line, then physician and family
 * member names looked up from their keys, complaint, symptoms and questions, all uppercased and
 * separated by a rule. A false result covers a missing output file, a null list and write errors.
 */
package printing;

import android.app.Activity;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

import model.Appointment;

import utility.StringUtil;

// class for appointment list printing

public class PrintListOfAppnt extends MedListPrint{

	public static boolean createSendListFile(Activity activity, String authority, ArrayList<Appointment> list ) {
		// Produces MedListFiles/AppointmentList.txt, overwritten on each run.
		File listFile = getOutputFile(activity, "Appointment", "List", "txt","MedListFiles");
		// Prepare the list file
		try (FileWriter fileWriter = new FileWriter(listFile)) {
			printTitleHeader(fileWriter, "APPOINTMENT LIST");
			for(int i=0; i<list.size();i++){
				writeLine(fileWriter, printLine(list.get(i)));
			}
			fileWriter.flush();
			fileWriter.close();
			sendFile(activity, authority, "","Appointment list","Appointment list",listFile);
			return true;
		}
		// on error writing to the file, report failure
		catch (IOException | NullPointerException | IndexOutOfBoundsException e) {
			return false;
		}
	}

	private static String printLine(Appointment a) {
		StringBuilder line = new StringBuilder();
		line.append("\r\n");
		line.append("Date: ");
		// The two spaces separate the date from the Time label only when a date exists; with no
		// date the line reads "Date: Time: ...".
		if (StringUtil.isNotNullEmptyBlank(a.getDate())) {line.append(a.getDate()); line.append("  ");}
		line.append("Time: ");
		if (StringUtil.isNotNullEmptyBlank(a.getTime())) {line.append(a.getTime());}
		line.append("\r\n");
		line.append("Physician: ");
		line.append(printString(getPhysicianName(a.getFkeyPhysician())).toUpperCase());
		line.append("\r\n");
		line.append("Family member: ");
		// Here the name is uppercased before printString, the physician line the other way round;
		// both are safe because the lookups return "" rather than null.
		line.append(printString(getFamilyMember(a.getFkeyFamilyMember()).toUpperCase()));
		line.append("\r\n");
		line.append("Complaint: ");
		// printString turns a null reason into "" before toUpperCase, so an empty field prints as
		// just its label.
		line.append(printString(a.getReason()).toUpperCase());
		line.append("\r\n");
		line.append("Symptoms: ");
		line.append(printString(a.getSymptoms()).toUpperCase());
		line.append("\r\n");
		line.append("Questions: ");
		line.append(printString(a.getQuestions()).toUpperCase());
		line.append("\r\n");
		line.append("________________________________________________________________");
		line.append("\r\n");
		return line.toString();
	}
}
