/*
 * Decodes inbound bytes. Each read is copied into an array and walked as consecutive packets, each
 * with a 6-byte header whose last two bytes give the data length. Each decoded coordinate,
 * enter-station or leave-station packet is pushed into BusManager. Afterwards, whatever the
 * session's packet analyser has queued is written on down the filter chain. It depends on the
 * TerminalAttributes that MinaClientSessionHandler stores under "attribute".
 */
package com.cmcc.its.gps.net.mina.notifier;

import android.util.Log;

import com.cmcc.its.gps.common.BusManager;
import com.cmcc.its.gps.common.IConst;
import com.cmcc.its.gps.net.mina.gpsterminal.TerminalAttributes;
import com.cmcc.its.gps.net.packet.analyser.PacketAnalyser;
import com.cmcc.its.gps.net.packet.terminal.CoordinatePacket;
import com.cmcc.its.gps.net.packet.terminal.EnterStationPacket;
import com.cmcc.its.gps.net.packet.terminal.GPSTerminalPacket;
import com.cmcc.its.gps.net.packet.terminal.LeaveStationPacket;

import java.util.Locale;

import org.apache.mina.common.ByteBuffer;
import org.apache.mina.common.IoSession;
import org.apache.mina.filter.codec.ProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolDecoderOutput;

public class NotifierDecoder implements ProtocolDecoder {

    /**
     * Gives two uppercase hex digits per byte, zero-padded. For example, {0x0A, (byte) 0xFF} gives
     * "0AFF", and an empty array gives "".
     */
    public static String printHexString(byte[] b) {
        String a = "";
        for (int i = 0; i < b.length; i++) {
            String hex = Integer.toHexString(b[i] & 0xFF);
            if (hex.length() == 1) {
                hex = '0' + hex;
            }
            a = a + hex.toUpperCase(Locale.getDefault());
        }
        return a;
    }

    @Override
    public void decode(IoSession session, ByteBuffer in, ProtocolDecoderOutput out) throws Exception {
        int n = in.limit();
        int index = 0;

        byte[] Buffer = new byte[n + 6 + 4];
        TerminalAttributes attr = (TerminalAttributes) session.getAttribute("attribute");
        PacketAnalyser packetAnalyser = attr.packetAnalyser;
        // Stamped on every read, even one that holds no whole packet.
        attr.lastRecvTime = System.currentTimeMillis();
        while (in.hasRemaining()) {
            Buffer[index] = in.get();
            index++;
        }

        try {
            // One read may hold several packets: each is "$@$@", its data length in 2 bytes, then
            // the data.
            for (int at = 0, length; at + 6 < n; at += 6 + length) {
                // The length is big-endian. With bytes 0x00 and 0x0D it is 13, so the next packet
                // starts 19 bytes later. The four marker bytes at at..at+3 are skipped, not
                // compared.
                length = ((Buffer[at + 4] & 0xff) << 8) | (Buffer[at + 5] & 0xff);
                GPSTerminalPacket packet = GPSTerminalPacket.decodePacket(Buffer, at + 6, length);
                Log.v(IConst.TAG, "packet=" + packet);
                // A null result is skipped, but the loop still advances by the declared length, so
                // the packets after it are still read.
                if (packet != null) {
                    if (packet instanceof CoordinatePacket) {
                        CoordinatePacket packet2 = (CoordinatePacket) packet;
                        BusManager.getInstance().pushCoordinate(packet2);

                    } else if (packet instanceof EnterStationPacket) {
                        EnterStationPacket packet2 = (EnterStationPacket) packet;
                        BusManager.getInstance().pushEnterstation(packet2);
                        Log.v(IConst.TAG, "gprsid2=" + packet2.getGPRSID() + ",onboardid=" + packet2.getTerminalNo());
                    } else if (packet instanceof LeaveStationPacket) {
                        LeaveStationPacket packet2 = (LeaveStationPacket) packet;
                        BusManager.getInstance().pushLeavestation(packet2);
                        Log.v(IConst.TAG, "gprsid3=" + packet2.getGPRSID() + ",onboardid=" + packet2.getTerminalNo());
                    }
                    Log.v(IConst.TAG, "buses.size()=" + BusManager.getInstance().getBuses().size());
                }
            }
            // Drains the analyser until it is empty. Any exception from
            // decoding, pushing or draining is logged here, so it never reaches the handler's
            // exceptionCaught.
            while (packetAnalyser.getPacketsCount() > 0) {
                // Each packet is written and then removed at index 0, so packets leave in queue
                // order and the count drops to zero.
                out.write(packetAnalyser.getPacket(0));
                packetAnalyser.removePacket(0);
            }
        } catch (Exception err) {
            // One message is logged, and the rest of this read, including any packets still
            // queued, is left unprocessed.
            Log.v(IConst.TAG, "\u95ab\u6c2b\u4fca\u9351\u6d2a\u654a");
        }
    }

    /**
     * No per-session resource is held here, so there is nothing to release.
     */
    @Override
    public void dispose(IoSession session) throws Exception {

    }

    /**
     * Each read is processed in full within decode, so no partial packet is held over for the end
     * of the session.
     */
    @Override
    public void finishDecode(IoSession session, ProtocolDecoderOutput out) throws Exception {
    }
}
