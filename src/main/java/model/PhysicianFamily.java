package model;

public class PhysicianFamily
{
	private int primaryKey;
	private int fkeyFamilyMember;
	private int fkeyPhysician;

	public PhysicianFamily()
	{

	}

	public PhysicianFamily(int fkeyFamMem, int fkeyPhysician)
	{
		this.fkeyFamilyMember = fkeyFamMem;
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
	public void setFkeyFamilyMember(int iDNew)
	{
		fkeyFamilyMember = iDNew;
	}

	public void setFkeyPhysician(int iDNew)
	{
		fkeyPhysician = iDNew;
	}

	public void setPrimaryKey(int primaryKeyNew)
	{
		primaryKey = primaryKeyNew;
	}

}
