/*
 * Shared helpers the list printers build on: turning record keys into display names by querying
 * the database tables, appending text to an open FileWriter, creating the output file under the
 * app's external files directory, and sharing it through an ACTION_SEND chooser. A printer calls
 * getOutputFile, opens a writer on the result, writes the title header and one block per record
 * through writeLine, closes the writer and then calls sendFile. Text uses CRLF line breaks, and
 * the name lookups return an empty string instead of null when the key is not positive or nothing
 * is found.
 */
package printing;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.selvelio.medicationlist.R;

import data.Database;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import model.Facility;
import model.FamilyMember;
import model.Physician;

import utility.ErrorUtil;
import utility.StringUtil;

// common methods for MedList printing
public class MedListPrint {
	
	// Generate time stamp
	private static String generateTimeStamp(String datePattern) {
	    // The pattern is applied with Locale.US so the output does not change with the device
	    // language; the time is the current moment.
	    DateFormat dateFormat = new SimpleDateFormat(datePattern, Locale.US);
		Date date = new Date();
		return dateFormat.format(date); 
	}

	// Get facility name
	public static String getFacility(int facPid) {
		String fac ="";
		// Keys of 0 or below skip the query and give an empty name.
		if(facPid>0){
			// get facility object
			ArrayList<Facility> facilities = Database.facilityTable.queryfacilities(false, facPid, null);
			// If several facilities come back, the first one's name is used.
			if(facilities != null && facilities.size() > 0){
				fac = facilities.get(0).getName();
			}
		}
		return  fac;

	}

	// Get family member name
	public static String getFamilyMember( int family_pid) {
		String fm ="";
		if(family_pid>0){
			// get family member object
			ArrayList<FamilyMember> membArray = Database.familyTable.queryFamilyMembers(false, family_pid,null);
			// Unlike the physician and facility lookups, a name is produced only when exactly one
			// row comes back; none or several give an empty string.
			if((membArray!= null) && membArray.size()==1){
				fm = membArray.get(0).toString();
			}
		}
		return  fm;
	}

	// Get physician name
	public static String getPhysicianName( int physician_pid) {
		String phys ="";
		if(physician_pid>0){
			// get physician object
			ArrayList<Physician> phys_list = Database.physicianTable.queryPhysicians(false, physician_pid,null);

			// With several matches the first physician is used.
			if(phys_list!=null && phys_list.size() > 0) {
				phys = phys_list.get(0).toString();
			}
		}
		return  phys;
	}

	public static void printFamilyMember(FileWriter writer, String fm) {
		// Puts the name between blank lines and underlines it with a 64-character rule.
		writeLine(writer,"\r\n" + fm + "\r\n________________________________________________________________\r\n");
	}

	// print blank instead of null to lines printed
	public static String printString(String s) {
		// Null, empty and all-blank strings all become "", so "   " prints as nothing and callers
		// can apply toUpperCase without a null check.
		if (StringUtil.isNotNullEmptyBlank(s)) {
			return s;
		} else {
			return("");
		}
	}

	public static void printTitleHeader(FileWriter writer, String title) {
		// Writes the title, a blank line, today's date as MM/dd/yyyy (for example 03/14/2021) and
		// another blank line.
		writeLine(writer,title + "\r\n" + "\r\n" + generateTimeStamp("MM/dd/yyyy") + "\r\n" + "\r\n");

	}

	// from API level 24 the following are used
	private static Uri getFileUri(Activity activity, String authority, File file){
		Uri uri;
		if(Build.VERSION.SDK_INT > 23){
		    uri = FileProvider.getUriForFile(activity.getApplicationContext(), authority,file);
		}
		else{
			uri = Uri.fromFile(file);
		}
		return uri;
	}

	// Share the file through a chooser
	public static void sendFile(Activity activity, String authority, String toAddress, String subject, String text, File file){
		String alertErrorTitle = activity.getResources().getString(R.string.alert_title_error);
		String btnText = activity.getResources().getString(R.string.alert_ok_btn);
		// When the file is missing, no intent is built and only the error alert is shown.
		if (file.exists()) {
			final Intent intent = new Intent(android.content.Intent.ACTION_SEND);
			intent.setType("text/plain");
			// A recipient is added only when the address is not blank; the list printers pass "",
			// so the user picks one in the mail app.
			if(StringUtil.isNotNullEmptyBlank(toAddress)){
			    intent.putExtra(Intent.EXTRA_EMAIL, new String[]{toAddress});
			}
			intent.putExtra(Intent.EXTRA_SUBJECT, subject);
			intent.putExtra(Intent.EXTRA_TEXT, text );
			try {
			    // getUriForFile throws IllegalArgumentException when the file lies outside the
			    // provider's configured paths; that case shows the same alert as a missing file.
			    intent.putExtra(Intent.EXTRA_STREAM, getFileUri(activity, authority, file));

			    activity.startActivity(Intent.createChooser(intent, "Pick an Email provider"));
			} catch (IllegalArgumentException e) {
				ErrorUtil.alert(activity, alertErrorTitle, "List file was not created or failed to access", btnText);
			}
		}
		else {
			ErrorUtil.alert(activity, alertErrorTitle, "List file was not created or failed to access", btnText);
		}
	}

	// Create file to send
	protected static File getOutputFile(Activity activity, String prefix, String label, String extension, String directory) {
		// Returns null when no directory name is given, when the folder cannot be created or when
		// a NullPointerException occurs; callers then fail when opening a writer on null.
		File mediaFile;

		if (directory != null) {
			try {
				File mediaStorageDir = new File(activity.getExternalFilesDir(null), directory);
				if (!mediaStorageDir.exists()) {
					if (!mediaStorageDir.mkdirs()) {
						return null;
					}
				}
				// For example prefix "allergy", label "List" and extension "txt" give
				// MedListFiles/allergyList.txt; the name carries no timestamp, so each run of a
				// list type reuses the same path.
				String mediaPath = mediaStorageDir.getPath() + File.separator
						+ prefix + label + "." + extension;
				mediaFile = new File(mediaPath);
			} catch (java.lang.NullPointerException e) {
				return null;
			}
		}
		else {
			return null;
		}

		return mediaFile;
	}

	/**
	 * Turns an IOException into a false result instead of throwing; the callers shown ignore that
	 * result, so a failed write does not stop a list.
	 */
	protected static boolean writeLine(FileWriter writer, String line) {
		try {
			writer.append(line);
		}
		catch (IOException e) {
			return false;
		}
		return true;

	}

}
