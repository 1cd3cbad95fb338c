/*
 * Checked exception carrying a code, an integer data value, two messages and a log flag; the
 * message constructor copies its message into msg1 and sets the code to ECnst.CODE_READ_CURSOR.
 */
package exceptions;

import constants.ECnst;

public class ReadCursorException extends Exception {
	private static final int INVALID_PKEY = -1;
	private int data;
	private int code;
	private String msg1;
	private String msg2;
	private boolean log;

	public ReadCursorException() {
		super();
	}

	public ReadCursorException(String msg) {
		super(msg);
		setMsg1(msg);
		setCode(ECnst.CODE_READ_CURSOR);
	}

	/**
	 * Positive keys are stored and flagged for logging; zero or negative keys store -1 with
	 * logging off, e.g. checkPkey(0) gives data -1.
	 */
	public void checkPkey(int pkey) {
		if (pkey > 0) {
			setData(pkey);
			setLog(true);
		} else {
			setData(INVALID_PKEY);
			setLog(false);
		}

	}

	public int getCode() {
		return code;
	}

	public int getData() {
		return data;
	}

	public String getMsg1() {
		return msg1;
	}

	public String getMsg2() {
		return msg2;
	}

	public boolean isLog() {
		return log;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setData(int data) {
		this.data = data;
	}

	public void setLog(boolean log) {
		this.log = log;
	}

	public void setMsg1(String msg) {
		this.msg1 = msg;
	}

	public void setMsg2(String msg) {
		this.msg2 = msg;
	}
}
