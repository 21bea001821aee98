/*
 * Contract for stateful stream parsers: callers feed byte chunks, then read, remove or clear the
 * packets decoded so far.
 */
package com.cmcc.its.gps.net.packet.analyser;

public interface PacketAnalyser {
	boolean analyse(byte[] data, boolean clear)
			throws AnalyseException;

	boolean analyse(byte[] data, int off, int len,
			boolean clear) throws AnalyseException;

	Object analyseData(byte[] data, int off, int len,
			boolean clear) throws AnalyseException;

	int getPacketsCount();

	Object getPacket(int index);

	void removePacket(int index);

	void clearPackets();
}
