/*
 * Stores one procedure record and adds date handling beside its plain getters and setters.
 * validateDateFormat rewrites the stored date to use '/' separators, then checks it through the
 * day, month and year helpers. compareDate turns the same string into a Date.
 */
package model;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Procedure
{
	private String date;
	private int fkeyFacility;
	private int fkeyFamilyMember;
	private int fkeyPerformingPhysician;
	private int fkeyReferringPhysician;
	private String nameOfProc;
	private String notes;
	private int primaryKey;
	private String reason;
	private String results;
	private SimpleDateFormat sdf;
	
	private String getDayString(String aDate, String split)
	{

		String days;

		// Takes the text between the first and last separator and pads one zero on the left when
		// it is not two characters long. So "3/5/2021" gives "05", while "3/123/2021" gives
		// "0123", which then fails the two-digit check.
		days = aDate.substring((aDate.indexOf(split) + 1), aDate.lastIndexOf(split));

		if (days.length() == 2)
		{
			return days;
		} else
			return "0" + days;

	}
	
	private String getMonthString(String aDate, String split)
	{

		String month;

		// Takes everything before the first separator, padded the same way, so "3/5/2021" gives
		// "03".
		month = aDate.substring(0, aDate.indexOf(split));

		if (month.length() == 2)
		{
			return month;
		} else
		{
			return "0" + month;
		}

	}
	
	private String getYearString(String aDate, String split)
	{
		// Takes everything after the last separator with no padding, so a two-digit year such as
		// "21" fails the four-digit check.
		return aDate.substring(aDate.lastIndexOf(split) + 1);
	}
	
	private boolean validNumDigits(String aNum, int numDigits)
	{
		// True only when the length is exactly numDigits and not zero.
		if (aNum.length() > 0 && aNum.length() == numDigits)
			return true;
		else
			return false;
	}
	
	public Date compareDate()
	{
		// Tries the default locale's short date form first, so the result can depend on the
		// machine's locale settings.
		DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault());
		Date dateWithoutTime = null;
		try
		{
			dateWithoutTime = df.parse(this.date);
		} catch (ParseException ex)
		{
			// Then the month-first form that validateDateFormat checks; the current date only
			// when neither reads it
			try
			{
				dateWithoutTime = new SimpleDateFormat("MM/dd/yyyy", Locale.US).parse(this.date);
			} catch (ParseException ex1)
			{
				dateWithoutTime = new Date();
			}
		}
		return dateWithoutTime;
	}
	
	public String getDate()
	{
		return date;
	}

	public int getFkeyFacility()
	{
		return fkeyFacility;
	}

	public int getFkeyFamilyMember()
	{
		return fkeyFamilyMember;
	}

	public int getFkeyPerformingPhysician()
	{
		return fkeyPerformingPhysician;
	}

	public int getFkeyReferringPhysician()
	{
		return fkeyReferringPhysician;
	}

	public String getNameOfProc()
	{
		return nameOfProc;
	}

	public String getNotes()
	{
		return notes;
	}

	public int getPrimaryKey()
	{
		return primaryKey;
	}

	public String getReason()
	{
		return reason;
	}

	public String getResults()
	{
		return results;
	}

	public void setDate(String aDate)
	{
		date = aDate;
	}

	public void setFkeyFacility(int aFkeyFacility)
	{
		fkeyFacility = aFkeyFacility;
	}

	public void setFkeyFamilyMember(int aFkeyFamilyMember)
	{
		fkeyFamilyMember = aFkeyFamilyMember;
	}

	public void setFkeyPerformingPhysician(int aFkeyPerformingPhysician)
	{
		fkeyPerformingPhysician = aFkeyPerformingPhysician;
	}

	public void setFkeyReferringPhysician(int aFkeyReferringPhysician)
	{
		fkeyReferringPhysician = aFkeyReferringPhysician;
	}

	public void setNameOfProc(String aNameOfProc)
	{
		nameOfProc = aNameOfProc;
	}

	public void setNotes(String aNotes)
	{
		notes = aNotes;
	}

	public void setPrimaryKey(int aPrimaryKey)
	{
		primaryKey = aPrimaryKey;
	}

	public void setReason(String aReason)
	{
		reason = aReason;
	}

	public void setResults(String aResults)
	{
		results = aResults;
	}
	
	public boolean validateDateFormat()
	{
		boolean isValid = false;
		int slashCounter = 0;

		// Normalise '.' and '-' separators to '/'
		date = date.replaceAll("[.-]", "/");

		// Counts slashes in the date after separator normalisation, so the field keeps the '/'
		// form after this call. A null date fails at replaceAll before this loop.
		for (int i = 0; i <= date.length() - 1; i++)
		{
			if (date.charAt(i) == '/')
				slashCounter++;
		}

		// Exactly two separators are needed, because the helpers split on the first and last one.
		// Any other count returns false before they run.
		if (slashCounter == 2)
		{
			String year = getYearString(date, "/");
			String month = getMonthString(date, "/");
			String day = getDayString(date, "/");

			if (validNumDigits(year, 4) && validNumDigits(month, 2) && validNumDigits(day, 2))
				isValid = true;
		}
		return isValid;
	}

}
