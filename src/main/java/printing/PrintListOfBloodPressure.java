/*
 * Writes blood pressure readings as a tab-separated table and shares the file through sendFile.
 * The title header comes first, then a single family member name taken from the first reading, a
 * column header, and one row per reading with date, systolic, diastolic, pulse and arm. A false
 * result covers an empty or null list, a missing file and write errors.
 */
package printing;

import android.app.Activity;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

import model.BloodPressure;

public class PrintListOfBloodPressure extends MedListPrint{

	// Create the header line
	private static String makeHeaderLine(){
		// The Date label is right-aligned in 10 characters, the same width as the date column in
		// each row, so the tabs line up.
		return "\r\n" + String.format("%10s", "Date") + "\t" + "Sys" + "\t" + "Dia" + "\t" + "Pul" + "\t" + "Arm" + "\r\n"; // pad the date column label
	}

	public static boolean createSendListFile(Activity activity, String authority, ArrayList<BloodPressure> list ) {
		File listFile = getOutputFile(activity, "BloodPressure", "List", "txt","MedListFiles");
		// Prepare the list file
		try (FileWriter fileWriter = new FileWriter(listFile)) {
			printTitleHeader(fileWriter, "BLOOD PRESSURE LIST");
			// The name for the whole table comes from the first reading only; an empty list throws
			// IndexOutOfBoundsException here, which the catch turns into false before any rows are
			// written.
			printFamilyMember(fileWriter, getFamilyMember(list.get(0).getFamilyPid()));
			writeLine(fileWriter, makeHeaderLine()); // header

			for(int i=0; i < list.size(); i++){
				writeLine(fileWriter, printBloodPressureLine(list.get(i)));
			}
			fileWriter.flush();
			fileWriter.close();
			sendFile(activity, authority, "","BloodPressure list","BloodPressure list",listFile);
			return true;
		}
		// on error writing or accessing the file, report failure
		catch (IOException | NullPointerException | IndexOutOfBoundsException e ) {
			return false;
		}

	}

	/**
	 * Builds one row: for example date "3/14/2021", 120, 80 and pulse 72 give " 3/14/2021\t120\t
	 * 80\t 72\t" then the arm text. Integers are padded to three characters with the default
	 * locale's digits.
	 */
	private static String printBloodPressureLine(BloodPressure bp) {
		return
			printString(String.format("%10s", bp.getReadingDate())) + "\t" + // format date

			printString(String.format(Locale.getDefault(), "%3d", bp.getSystolic())) + "\t" + // format integer
			printString(String.format(Locale.getDefault(), "%3d", bp.getDiastyolic())) + "\t" + // format integer
			printString(String.format(Locale.getDefault(), "%3d", bp.getPulse())) + "\t" + // format integer
			printString(bp.getArm()) +
			"\r\n";
	}

}
