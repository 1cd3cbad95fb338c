/*
 * Writes the complaint list to a text file and shares it through sendFile. Each Complaint becomes
 * a block of date, complaint, symptoms, questions and answers under the common title header, with
 * missing values printed as empty. A false result covers a missing output file, a null list and
 * write errors.
 */
package printing;

import android.app.Activity;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

import model.Complaint;

public class PrintListOfComplaints extends MedListPrint {
	public static boolean createSendListFile(Activity activity, String authority, ArrayList<Complaint> list ) {
		// Produces MedListFiles/complaintList.txt, overwritten on each run.
		File listFile = getOutputFile(activity, "complaint", "List", "txt","MedListFiles");
		// Prepare the list file
		try (FileWriter fileWriter = new FileWriter(listFile)) {
			printTitleHeader(fileWriter, "COMPLAINT LIST");

			for(int i=0; i < list.size(); i++){
				writeLine(fileWriter, printLine(list.get(i)));
			}

			fileWriter.flush();
			fileWriter.close();
			sendFile(activity, authority, "","Complaint list","Complaint list",listFile);
			return true;
		}
		// on error writing or accessing the file, report failure
		catch (IOException | NullPointerException | IndexOutOfBoundsException e ) {
			return false;
		}

	}

	/**
	 * Text is kept in its stored case, unlike the other lists, and the block has no family member
	 * or physician line.
	 */
	private static String printLine(Complaint c) {
		return
				"\r\nDate: " + printString(c.getDate()) + 						// date
						"\r\nComplaint: " + printString(c.getComplaint()) +
						"\r\nSymptoms: " + printString(c.getSymptoms()) +			// symptoms
						"\r\nQuestions: " + printString(c.getQuestions()) +  			// questions
						"\r\nAnswers: " + printString(c.getAnswers()) +
						"\r\n________________________________________________________________" +
						"\r\n";
	}

}
