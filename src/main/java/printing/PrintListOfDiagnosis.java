/*
 * Writes the diagnosis list to a text file and shares it through sendFile. After the title header
 * each Diagnosis becomes a block with date, diagnosis name, cause, treatment plan, notes, and the
 * family member and physician names looked up from their keys. A false result covers a missing
 * output file, a null list and write errors.
 */
package printing;

import android.app.Activity;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

import model.Diagnosis;

public class PrintListOfDiagnosis extends MedListPrint{
	public static boolean createSendListFile(Activity activity, String authority, ArrayList<Diagnosis> list ) {
		// Produces MedListFiles/DiagnosisList.txt, overwritten on each run.
		File listFile = getOutputFile(activity, "Diagnosis", "List", "txt","MedListFiles");
		// Prepare the list file
		try (FileWriter fileWriter = new FileWriter(listFile)) {
			printTitleHeader(fileWriter, "DIAGNOSIS LIST");

			for(int i=0; i < list.size(); i++){
				writeLine(fileWriter,printDiagnosisLine(list.get(i)));
			}

			fileWriter.flush();
			fileWriter.close();
			sendFile(activity, authority, "","Diagnosis list","Diagnosis list",listFile);
			return true;
		}
		// on error writing or accessing the file, report failure
		catch (IOException | NullPointerException | IndexOutOfBoundsException e ) {
			return false;
		}

	}

	/**
	 * Every value goes through printString before toUpperCase, so null fields print as empty
	 * labels; the date keeps its stored form. The two name lookups each run one database query per
	 * diagnosis, and a key of 0 gives an empty name without a query.
	 */
	private static String printDiagnosisLine(Diagnosis c) {
		return "\r\nDate: " + printString(c.getDate()) + 						// date
				"\r\nName of diagnosis: " + printString(c.getDiagnosis()).toUpperCase() +
				"\r\nCause: " + printString(c.getCause()).toUpperCase() +
				"\r\nTreatment plan: " + printString(c.getTreatmentPlan()).toUpperCase() +
				"\r\nNotes: " + printString(c.getNotes()).toUpperCase() +
				"\r\nFamily member: " + printString(getFamilyMember(c.getFkeyFamilyMember())).toUpperCase() +	// display name of the family member
		        "\r\nPhysician: " + printString(getPhysicianName(c.getFkeyPhysician())).toUpperCase() +	// physician
				"\r\n________________________________________________________________" +
				"\r\n";
	}
}
