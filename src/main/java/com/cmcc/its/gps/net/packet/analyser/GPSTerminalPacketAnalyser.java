/*
 * Splits a byte stream into frames that start with '$' and end with '#', decodes each frame body
 * with GPSTerminalPacket.decodePacket, and keeps the decoded packets in a list. Bytes are appended
 * to a growable buffer that persists across calls, so one frame may arrive over several calls.
 * curBufferSize and packetPos track how much of the buffer is filled and where the latest '$'
 * sits. The buffer is reset after every complete frame. When a call completes no frame, bytes
 * before the last '$' are dropped.
 */
package com.cmcc.its.gps.net.packet.analyser;

import com.cmcc.its.gps.net.packet.terminal.GPSTerminalPacket;

import java.util.ArrayList;
import java.util.List;

public class GPSTerminalPacketAnalyser implements PacketAnalyser {

	private static byte PACKET_END = '#';
	private static byte PACKET_HEAD = '$';
	private List<GPSTerminalPacket> packets = new ArrayList<GPSTerminalPacket>();
	private byte[] buffer = new byte[1024 * 8];
	private int curBufferSize = 0;
	/**
	 * Index in buffer of the latest '$', or -1 when no frame has started.
	 */
	private int packetPos = -1;

	@Override
	public boolean analyse(byte[] aData, boolean clear)
			throws AnalyseException {
		return analyse(aData, 0, aData.length, clear);
	}

	@Override
	public boolean analyse(byte[] aData, int off, int len, boolean clear)
			throws AnalyseException {
		boolean result = false;
		try {
			if (clear)
				clearBuffer();
			// Grows to the larger of double the capacity or enough room for len more bytes,
			// keeping the bytes already held. For example, capacity 8192 with 8000 used and len
			// 500 gives 16384.
			if (this.buffer.length - this.curBufferSize < len) {
				byte[] tmp = new byte[Math.max(this.buffer.length + len,
						this.buffer.length * 2)];
				System.arraycopy(this.buffer, 0, tmp, 0, this.curBufferSize);
				this.buffer = tmp;
			}
			for (int i = off; i < off + len; i++) {
				this.buffer[this.curBufferSize++] = aData[i];
				if (aData[i] == PACKET_HEAD) {
					// A later '$' restarts the frame, so only the bytes after the last head before
					// a '#' are decoded.
					this.packetPos = (this.curBufferSize - 1);
					continue;
				} else if ((aData[i] != PACKET_END)
						|| (this.packetPos <= -1))
					continue;
				GPSTerminalPacket packet = null;
				try {
					// The body excludes both markers. With '$' at index 3 and '#' at index 9
					// (curBufferSize 10), decoding starts at 4 with length 5.
					packet = GPSTerminalPacket.decodePacket(buffer,
							packetPos + 1,
							curBufferSize - packetPos - 2);
					if (packet != null){
						this.packets.add(packet);
					}					
				} catch (Throwable e) {
					// Empties the buffer before rethrowing, so a frame that fails to decode is not
					// decoded again. The outer catch wraps the error with this call's input.
					clearBuffer();
					throw e;
				}

				if (!result) {
					result = true;
				}
				clearBuffer();
			}

			if (!result)
				clearUseless();
			return result;
		} catch (Exception e) {
			throw new AnalyseException(aData, off, len, e);
		}
	}

	/**
	 * Keeps only the pending partial frame. With no head recorded, it scans for a '$' and empties
	 * the buffer if none is found. Otherwise it shifts the bytes left so that the head sits at
	 * index 0.
	 */
	private void clearUseless() {
		if (curBufferSize < 1)
			return;
		int pos = packetPos;
		if (pos <= -1) {
			for (pos = 0; pos < curBufferSize; pos++)
				if (buffer[pos] == PACKET_HEAD)
					break;
			if (pos >= curBufferSize)
				pos = -1;
			if (pos < 0) {
				this.clearBuffer();
				return;
			}
		}
		// move the data from the packet head to the start of the buffer
		if (pos > 0) {
			int size = curBufferSize - pos;
			for (int i = 0; i < size; i++) {
				buffer[i] = buffer[i + pos];
			}
			curBufferSize = size;
			packetPos = 0;
		}

	}

	private void clearBuffer() {
		this.curBufferSize = 0;
		this.packetPos = -1;
	}

	@Override
	public int getPacketsCount() {
		return this.packets.size();
	}

	@Override
	public Object getPacket(int index) {
		if ((index < 0) || (index >= this.packets.size()))
			return null;
		return this.packets.get(index);
	}

	@Override
	public void removePacket(int index) {
		if ((index < 0) || (index >= this.packets.size()))
			return;
		this.packets.remove(index);
	}

	@Override
	public void clearPackets() {
		this.packets.clear();
	}

	/**
	 * Uses the same framing as analyse, but returns the packet from the last frame completed in
	 * this call. That packet may be null if decodePacket returned null. Returns null when no frame
	 * completed.
	 */
	@Override
	public Object analyseData(byte[] aData, int off, int len, boolean clear)
			throws AnalyseException {
		boolean result = false;
		GPSTerminalPacket returnPacket = null;
		try {
			if (clear)
				clearBuffer();
			if (this.buffer.length - this.curBufferSize < len) {
				byte[] tmp = new byte[Math.max(this.buffer.length + len,
						this.buffer.length * 2)];
				System.arraycopy(this.buffer, 0, tmp, 0, this.curBufferSize);
				this.buffer = tmp;
			}
			for (int i = off; i < off + len; i++) {
				this.buffer[this.curBufferSize++] = aData[i];
				if (aData[i] == PACKET_HEAD) {
					this.packetPos = (this.curBufferSize - 1);
					continue;
				} else if ((aData[i] != PACKET_END)
						|| (this.packetPos <= -1))
					continue;
				GPSTerminalPacket packet = null;
				try {
					packet = GPSTerminalPacket.decodePacket(buffer,
							packetPos + 1,
							curBufferSize - packetPos - 2);
					returnPacket = packet;
					if (packet != null) {
						this.packets.add(packet);
					}
				} catch (Throwable e) {
					clearBuffer();
					throw e;
				}

				if (!result) {
					result = true;
				}
				clearBuffer();
			}

			if (!result)
				clearUseless();
		} catch (Exception e) {
			throw new AnalyseException(aData, off, len, e);
		}
		return result ? returnPacket : null;
	}

}
