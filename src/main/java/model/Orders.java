/*
 * Holds one order record as nine plain fields, each read and written by a matching getter and
 * setter with no checks, conversion or constructor logic.
 */
package model;

public class Orders
{
	private String date;
	/**
	 * The int fields read as 0 and the String fields as null until their setters run, so an unset
	 * key cannot be told apart from a stored 0.
	 */
	private int fkeyFacility;
	private int fkeyFamilyMember;
	private int fkeyPhysician;
	private int fkeyTreatmentPlan;
	private String notes;
	/**
	 * The order, type, notes and date fields are free strings. Nothing here checks their format or
	 * limits their values.
	 */
	private String order;
	private int primaryKey;
	private String type;
	
	// Getters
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
	
	public int getFkeyPhysician()
	{
		return fkeyPhysician;
	}
	
	public int getFkeyTreatmentPlan()
	{
		return fkeyTreatmentPlan;
	}
	
	public String getNotes()
	{
		return notes;
	}
	
	public String getOrder()
	{
		return order;
	}
	
	public int getPrimaryKey()
	{
		return primaryKey;
	}
	
	public String getType()
	{
		return type;
	}

	// Setters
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

	public void setFkeyPhysician(int aFkeyPhysician)
	{
		fkeyPhysician = aFkeyPhysician;
	}

	public void setFkeyTreatmentPlan(int aFkeyTreatmentPlan)
	{
		fkeyTreatmentPlan = aFkeyTreatmentPlan;
	}

	public void setNotes(String aNotes)
	{
		notes = aNotes;
	}

	public void setOrder(String aOrder)
	{
		order = aOrder;
	}

	public void setPrimaryKey(int aPrimaryKey)
	{
		primaryKey = aPrimaryKey;
	}

	public void setType(String aType)
	{
		type = aType;
	}
	
	

}
