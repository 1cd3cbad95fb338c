/*
 * Holds two int keys plus a primary key; nothing checks that the keys are nonzero or differ.
 */
package model;

public class GenericNtoM2 {
	private int primaryKey;
	private int fkey1;
	private int fkey2; 

	public GenericNtoM2() {}

	/**
	 * Assigns fkey1 and fkey2 in that order, leaving primaryKey at 0.
	 */
	public GenericNtoM2(int fkey1, int fkey2) {
		super();
		this.fkey1 = fkey1;
		this.fkey2 = fkey2;

	}

	public int getFkey1() {
		return fkey1;
	}

	public int getFkey2() {
		return fkey2;
	}

	public int getPrimaryKey() {
		return primaryKey;
	}

	public void setFkey1(int fkey1) {
		this.fkey1 = fkey1;
	}

	public void setFkey2(int fkey2) {
		this.fkey2 = fkey2;
	}

	public void setPrimaryKey(int primaryKey) {
		this.primaryKey = primaryKey;
	}

}
