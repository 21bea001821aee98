/*
 * Per-connection state for a remote device, kept as a session attribute. It holds the session, a
 * GPSTerminalPacketAnalyser whose queue NotifierDecoder drains, the last receive time, device ids
 * and type. sendData wraps a payload between '@' and '#' and escapes every byte that could be read
 * as a flag.
 */
package com.cmcc.its.gps.net.mina.gpsterminal;

import com.cmcc.its.gps.net.packet.analyser.GPSTerminalPacketAnalyser;
import com.cmcc.its.gps.net.packet.analyser.PacketAnalyser;

import java.io.IOException;

import org.apache.mina.common.IoSession;

public class TerminalAttributes {
    public String name;
    private IoSession session = null;
    public PacketAnalyser packetAnalyser = null;
    /**
     * Set by NotifierDecoder to System.currentTimeMillis() on each read; 0 until the first read.
     */
    public long lastRecvTime;
    public int GprsId;
    public int terminalNo;
    public int lineId;
    public int busId;
    public int simNo;
    public byte[] configVersion;

    public boolean m_allowResponse;

    public enum RemoteDeviceType {
        UNKNOWN, GPS_TERMINAL_ON_BUS, GPS_TERMINAL_ON_STATION
    }

    public RemoteDeviceType type;

    /**
     * Type starts as UNKNOWN. The name set here is replaced by MinaClientSessionHandler with the
     * bare remote address.
     */
    public TerminalAttributes(IoSession session) {
        this.session = session;
        packetAnalyser = new GPSTerminalPacketAnalyser();
        lastRecvTime = 0;

        terminalNo = 0;
        busId = 0;
        simNo = 0;
        configVersion = null;

        type = RemoteDeviceType.UNKNOWN;

        setName("\u6d93\u5ea4\u7e59\u7ecb\u5b2d\ue195\u6fb6\u562f" + this.session.getRemoteAddress()
                + "]\u9428\u52ee\u7e5b\u93ba\ufffd");
    }

    public void setName(String name) {
        this.name = name;
    }

    public String toString() {
        return name;
    }

    public void sendData(byte[] Buffer) throws IOException {
        int Offset = 0;
        int Length = Buffer.length;
        // Worst case every byte is escaped into two, plus the two flags. For example, {'$','A'}
        // becomes '@','^',1,'A','#', which is 5 of the 6 bytes allocated; the copy below trims the
        // extra bytes.
        byte[] buf = new byte[Length * 2 + 2];
        int index = 0;

        buf[index++] = (byte) '@'; // start flag

        // escape the frame flag bytes and the escape byte itself
        for (int i = 0; i < Length; i++) {
            if (Buffer[Offset + i] == (byte) '$') {
                buf[index++] = (byte) '^';
                buf[index++] = (byte) 1; // ^0x01
            } else if (Buffer[Offset + i] == (byte) '#') {
                buf[index++] = (byte) '^';
                buf[index++] = (byte) 2; // ^0x02
            } else if (Buffer[Offset + i] == (byte) '@') {
                buf[index++] = (byte) '^';
                buf[index++] = (byte) 3; // ^0x03
            } else if (Buffer[Offset + i] == (byte) '^') {
                buf[index++] = (byte) '^';
                buf[index++] = (byte) 4; // ^0x04
            } else {
                buf[index++] = Buffer[Offset + i];
            }
        }
        buf[index++] = (byte) '#'; // end flag
        byte[] buf2 = new byte[index];
        System.arraycopy(buf, 0, buf2, 0, index);
        session.write(buf2);
    }

    public void sendData(byte[] Buffer, int Offset, int Length) throws IOException {
    }

}
