/*
 * Checked exception raised when incoming bytes cannot be analysed. Each constructor keeps its own
 * copy of the failing byte range so that callers can inspect the input. The shorter constructors
 * cover the whole array, passing length 0 when the array is null.
 */
package com.cmcc.its.gps.net.packet.analyser;

public class AnalyseException extends Exception {
	private static final long serialVersionUId = -2083193319154244637L;
	private byte[] data = null;

	public AnalyseException(byte[] aData, int start, int length, String aMsg) {
		super(aMsg);
		setData(aData, start, length);
	}

	public AnalyseException(byte[] aData, int start, int length, String aMsg,
			Throwable aCause) {
		super(aMsg, aCause);
		setData(aData, start, length);
	}
	
	public AnalyseException(byte[] aData, int start, int length,Throwable aCause){
		super(aCause);
		setData(aData, start, length);
	}
	
	public AnalyseException(byte[] aData, String aMsg) {
		this(aData, 0, (aData == null) ? 0 : aData.length, aMsg);
	}

	public AnalyseException(byte[] aData, String aMsg, Throwable aCause) {
		this(aData, 0, (aData == null) ? 0 : aData.length, aMsg, aCause);
	}
	
	public AnalyseException(byte[] aData, Throwable aCause){
		this(aData,0,(aData == null) ? 0 : aData.length,aCause);
	}

	public byte[] getData() {
		if (data == null)
			return null;
		return (byte[]) data.clone();
	}

	/**
	 * Copies exactly length bytes from start, so the range must lie inside aData or arraycopy
	 * throws. A null array leaves data null.
	 */
	private void setData(byte[] aData, int start, int length) {
		if (aData == null)
			this.data = null;
		else {
			this.data = new byte[length];
			System.arraycopy(aData, start, this.data, 0, length);
		}
	}

}
