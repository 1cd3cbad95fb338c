/*
 * Writes an allergy list to a text file and hands it to sendFile for sharing. The file gets the
 * common title header and then one block per Allergy with allergen, reaction, start date,
 * duration, family member and physician, the last two resolved from keys through the shared
 * lookups. Any failure in preparing or writing the file is reported only as a false result.
 */
package printing;

import android.app.Activity;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

import model.Allergy;

import utility.StringUtil;

// class for allergy list printing
public class PrintListOfAllergies extends MedListPrint {

	public static boolean createSendListFile(Activity activity, String authority, ArrayList<Allergy> list ) {
		// Null comes back when the storage folder is unavailable; the FileWriter constructor then
		// throws NullPointerException, which the catch turns into false.
		File listFile =  getOutputFile(activity, "allergy", "List", "txt", "MedListFiles");
		// Prepare the list file
		try (FileWriter fileWriter = new FileWriter(listFile)) {
			printTitleHeader(fileWriter, "ALLERGY LIST");
			for(int i=0; i<list.size();i++){
				writeLine(fileWriter, printAllergyLine(list.get(i)));
			}
			fileWriter.flush();
			// The writer is closed before sharing so the receiving app sees the complete file; the
			// later automatic close adds nothing.
			fileWriter.close();
			sendFile(activity, authority, "","Allergy list","Allergy list",listFile);
			return true;
		}
		// on error writing or accessing the file, report failure
		catch (IOException | NullPointerException | IndexOutOfBoundsException e ) {
			return false;
		}
	}

	/**
	 * Text fields are uppercased only when present, so a missing allergen leaves just the label.
	 * Each name lookup is called twice, once to test and once to append, so every block queries
	 * the family and physician tables twice each.
	 */
	private static String printAllergyLine(Allergy a) {
		StringBuilder line = new StringBuilder();
		line.append("\r\n");
		line.append("Medication|Allergen: ");
		if (StringUtil.isNotNullEmptyBlank(a.getAllergen())) {line.append(a.getAllergen().toUpperCase());}
		line.append("\r\n");
		line.append("Reaction: ");
		if (StringUtil.isNotNullEmptyBlank(a.getReaction())) {line.append(a.getReaction().toUpperCase());}
		line.append("\r\n");
		line.append("Start date: ");
		line.append(a.getStart_date());
		line.append("\r\n");
		line.append("Duration: ");
		line.append(a.getDuration());
		line.append("\r\n");
		line.append("Family member: ");
		if (StringUtil.isNotNullEmptyBlank(getFamilyMember(a.getFamilyMemberPid()))) {line.append(getFamilyMember(a.getFamilyMemberPid()).toUpperCase());}
        line.append("\r\n");
		line.append("Physician: ");
        if (StringUtil.isNotNullEmptyBlank(getPhysicianName(a.getPhysicianPid()))) {line.append(getPhysicianName(a.getPhysicianPid()).toUpperCase());}
		line.append("\r\n");
		line.append("________________________________________________________________");
		line.append("\r\n");
		return line.toString();
	}
	}
