/*
 * Pairs a family-member key with a physician key under a separate primary key. It is a plain
 * holder with one getter and setter per field.
 */
package model;

public class PhysicianFamily
{
	private int primaryKey;
	private int fkeyFamilyMember;
	private int fkeyPhysician;

	public PhysicianFamily()
	{

	}

	/**
	 * Leaves primaryKey at 0. Only setPrimaryKey changes it.
	 */
	public PhysicianFamily(int fkeyFamilyMember, int fkeyPhysician)
	{
		this.fkeyFamilyMember = fkeyFamilyMember;
		this.fkeyPhysician = fkeyPhysician;
	}

	// Getters
	public int getFkeyFamilyMember()
	{
		return fkeyFamilyMember;
	}

	public int getFkeyPhysician()
	{
		return fkeyPhysician;
	}

	public int getPrimaryKey()
	{
		return primaryKey;
	}

	// Setters
	public void setFkeyFamilyMember(int fkeyFamilyMemberNew)
	{
		fkeyFamilyMember = fkeyFamilyMemberNew;
	}

	public void setFkeyPhysician(int fkeyPhysicianNew)
	{
		fkeyPhysician = fkeyPhysicianNew;
	}

	public void setPrimaryKey(int primaryKeyNew)
	{
		primaryKey = primaryKeyNew;
	}

}
