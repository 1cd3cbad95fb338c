package model;

/**
 * Class to hold information about a patient
 *
 */
public class PatientInfoRecord
{
	private String cellPhone;
	private String date;
	private String dob;
	private String email;
	private String ethnicity;
	private int fkeyAddress;
	private int fkeyExtra1;
	private int fkeyExtra2;
	private int fkeyFacility;
	private int fkeyFamilyMember;
	private int fkeyPhysician;
	private String gender;
	private String homePhone;
	private int intExtra1;
	private int intExtra2;
	private String maritalStatus;
	private int primaryKey;
	private String race;
	private String spouse;
	private String textExtra1;
	private String textExtra2;
	private String workPhone;
	
	public PatientInfoRecord()
	{
		// Default Constructor
	}
	
	public PatientInfoRecord(String date, String homePhone, String maritalStatus, String textExtra1) 
	{
		this.date = date;
		this.homePhone = homePhone;
		this.maritalStatus = maritalStatus;
		this.textExtra1 = textExtra1;
	}

	/**
	 * Getter for the cell phone
	 * @return
	 */
	public String getCellPhone() 
	{
		return cellPhone;
	}

	/**
	 * Get the date added
	 * @return
	 */
	public String getDate() 
	{
		return date;
	}

	/**
	 * Get patient's date of birth
	 * @return
	 */
	public String getDob() 
	{
		return dob;
	}

	/**
	 * getter for email
	 * @return
	 */
	public String getEmail() 
	{
		return email;
	}

	/**
	 * Getter for ethnicity
	 * @return
	 */
	public String getEthnicity() 
	{
		return ethnicity;
	}

	/**
	 * Getter for fkey address
	 * @return
	 */
	public int getFkeyAddress() 
	{
		return fkeyAddress;
	}

	/**
	 * Getter for fkeyExtra1
	 * @return
	 */
	public int getFkeyExtra1()
	{
		return fkeyExtra1;
	}

	/**
	 * Getter for fkey Extra 2
	 * @return
	 */
	public int getFkeyExtra2()
	{
		return fkeyExtra2;
	}

	/**
	 * getter for fkey facility
	 * @return
	 */
	public int getFkeyFacility() 
	{
		return fkeyFacility;
	}

	/**
	 * Get the family member ID
	 * @return
	 */
	public int getFkeyFamilyMember() 
	{
		return fkeyFamilyMember;
	}

	/**
	 * Get physician fkey id
	 * @return
	 */
	public int getFkeyPhysician() 
	{
		return fkeyPhysician;
	}

	/**
	 * Getter for gender
	 * @return
	 */
	public String getGender() 
	{
		return gender;
	}

	/**
	 * Getter for home phone
	 * @return
	 */
	public String getHomePhone() 
	{
		return homePhone;
	}

	/**
	 * Getter for intextra 1
	 * @return
	 */
	public int getIntExtra1() 
	{
		return intExtra1;
	}

	/**
	 * Get intExtra2
	 * @return
	 */
	public int getIntExtra2() 
	{
		return intExtra2;
	}

	/**
	 * Get marital status
	 * @return
	 */
	public String getMaritalStatus() 
	{
		return maritalStatus;
	}

	
	/**
	 * Get Primary Key
	 * @return
	 */
	public int getPrimaryKey() 
	{
		return primaryKey;
	}

	/**
	 * Getter for race
	 * @return
	 */
	public String getRace() 
	{
		return race;
	}

	/**
	 * Getter for spouse
	 * @return
	 */
	public String getSpouse() 
	{
		return spouse;
	}

	/**
	 * getter for TextExtra1
	 * @return
	 */
	public String getTextExtra1() 
	{
		return textExtra1;
	}

	/**
	 * Getter for TextExtra2
	 * @return
	 */
	public String getTextExtra2() 
	{
		return textExtra2;
	}

	/**
	 * getter for work phone
	 * @return
	 */
	public String getWorkPhone() 
	{
		return workPhone;
	}

	
	/**
	 * Set a cell phone number
	 * @param cellPhone
	 */
	public void setCellPhone(String cellPhone) 
	{
		this.cellPhone = cellPhone;
	}

	/**
	 * Set the date added
	 * @param date
	 */
	public void setDate(String date) 
	{
		this.date = date;
	}

	/**
	 * Set Date of Birth
	 * @param dob
	 */
	public void setDob(String dob) 
	{
		this.dob = dob;
	}

	/**
	 * Setter for email
	 * @param email
	 */
	public void setEmail(String email) 
	{
		this.email = email;
	}

	/**
	 * Setter for ethnicity
	 * @param ethnicity
	 */
	public void setEthnicity(String ethnicity) 
	{
		this.ethnicity = ethnicity;
	}

	public void setFkeyAddress(int fkeyAddress) 
	{
		this.fkeyAddress = fkeyAddress;
	}

	/**
	 * Setter for Fkey extra1
	 * @param fkeyExtra1
	 */
	public void setFkeyExtra1(int fkeyExtra1) 
	{
	
		this.fkeyExtra1 = fkeyExtra1;
	}

	/**
	 * Setter for Fkey extra 2
	 * @param fkeyExtra2
	 */
	public void setFkeyExtra2(int fkeyExtra2) 
	{
		this.fkeyExtra2 = fkeyExtra2;
	}

	/**
	 * Setter for the facility key
	 * @param fkeyFacility
	 */
	public void setFkeyFacility(int fkeyFacility) 
	{
		this.fkeyFacility = fkeyFacility;
	}

	/**
	 * Setter for family member key
	 * @param fkeyFamilyMember
	 */
	public void setFkeyFamilyMember(int fkeyFamilyMember) 
	{
		this.fkeyFamilyMember = fkeyFamilyMember;
	}

	/**
	 * Setter for physician key
	 * @param fkeyPhysician
	 */
	public void setFkeyPhysician(int fkeyPhysician) 
	{
		this.fkeyPhysician = fkeyPhysician;
	}

	/**
	 * Setter for gender
	 * @param gender
	 */
	public void setGender(String gender) 
	{
		this.gender = gender;
	}

	/**
	 * Setter for home phone
	 * @param homePhone
	 */
	public void setHomePhone(String homePhone) 
	{
		this.homePhone = homePhone;
	}

	/**
	 * Setter for intextra 1
	 * @param intextra1
	 */
	public void setIntExtra1(int intextra1) 
	{
		this.intExtra1 = intextra1;
	}

	/**
	 * Setter for intextra 2
	 * @param intextra2
	 */
	public void setIntExtra2(int intextra2) 
	{
		this.intExtra2 = intextra2;
	}

	
	/**
	 * Setter for marital status
	 * @param maritalStatus
	 */
	public void setMaritalStatus(String maritalStatus) 
	{
		this.maritalStatus = maritalStatus;
	}

	/**
	 * Setter for primary key
	 * @param primaryKey
	 */
	public void setPrimaryKey(int primaryKey) 
	{
		this.primaryKey = primaryKey;
	}

	/**
	 * Setter for race
	 * @param race
	 */
	public void setRace(String race) 
	{
		this.race = race;
	}

	/**
	 * setter for spouse
	 * @param spouse
	 */
	public void setSpouse(String spouse) 
	{
		this.spouse = spouse;
	}

	/**
	 * Setter for text extra 1
	 * @param textExtra1
	 */
	public void setTextExtra1(String textExtra1)
	{
		this.textExtra1 = textExtra1;
	}

	/**
	 * Setter for text extra 2
	 * @param textExtra2
	 */
	public void setTextExtra2(String textExtra2) 
	{
		this.textExtra2 = textExtra2;
	}

	/**
	 * Setter for work phone number
	 * @param workPhone
	 */
	public void setWorkPhone(String workPhone)
	{
		this.workPhone = workPhone;
	}

}
