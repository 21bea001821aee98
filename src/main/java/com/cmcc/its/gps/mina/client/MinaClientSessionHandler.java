/*
 * Handles the client connection's events. When the session opens, it stores the session in
 * MinaClient, sends the select frame for id "-1", attaches a TerminalAttributes under "attribute"
 * for NotifierDecoder to read, and writes a registration frame for "mobiles". Incoming messages go
 * through the codec's decoder, so messageReceived does nothing; errors are printed.
 */
package com.cmcc.its.gps.mina.client;

import android.util.Log;

import com.cmcc.its.gps.common.ByteUtil;
import com.cmcc.its.gps.common.IConst;
import com.cmcc.its.gps.net.mina.gpsterminal.TerminalAttributes;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.mina.common.IdleStatus;
import org.apache.mina.common.IoHandlerAdapter;
import org.apache.mina.common.IoSession;

public class MinaClientSessionHandler extends IoHandlerAdapter implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * One shared handler, so MinaClient's connect and any later use see the same object.
	 */
	static MinaClientSessionHandler instance = null;

	public static MinaClientSessionHandler getInstance() {
		if (instance == null) {
			instance = new MinaClientSessionHandler();
		}
		return instance;
	}

	@Override
	public void sessionCreated(IoSession session) {
	}

	@Override
	public void messageReceived(IoSession session, Object message) throws Exception {
	}

	@Override
	public void exceptionCaught(IoSession session, Throwable cause) throws Exception {
		cause.printStackTrace();
	}

	@Override
	public void sessionIdle(IoSession session, IdleStatus status) throws Exception {
		System.out.println("IDLE " + session.getIdleCount(status));
	}

	@Override
	public void sessionOpened(IoSession session) {
		// The session must be set first, because setGprsid returns without writing while it is
		// null.
		MinaClient.getInstance().setSession(session);
		MinaClient.getInstance().setGprsid("-1");

		Log.v(IConst.TAG, "\u5bee\ufffd\u6fee\u5b2d\u7e5b\u93ba\u30e8\u769f\u6434\ufe3d\u6e47\u9354\u2033\u6ad2");

		TerminalAttributes attr = new TerminalAttributes(session);
		attr.setName(session.getRemoteAddress().toString());
		// NotifierDecoder.decode reads this key on every read and dereferences it, so it must be
		// set before data arrives.
		session.setAttribute("attribute", attr);

		List<byte[]> datalist = new ArrayList<byte[]>();
		byte[] flag = {(byte) 0x1};
		byte[] tGPSId = "mobiles".getBytes();
		byte[] len = {(byte) tGPSId.length};
		byte[] tTerminalNo = ByteUtil.int2Byte(2147483647);
		byte[] start = "$@$@".getBytes();
		// The count covers everything after this field: flag, length byte, id and the 4-byte
		// terminal number. For "mobiles" (7 bytes) that is 7 + 6 = 13, giving a 19-byte frame with
		// the 4-byte header and 2-byte count.
		byte[] length_total = ByteUtil.shortToByteArray((short) (tGPSId.length + 6));
		datalist.add(start);// 头
		datalist.add(length_total);// 长度
		datalist.add(flag);// 类型
		datalist.add(len);// 长度
		datalist.add(tGPSId);// GPSID

		datalist.add(tTerminalNo);// terminal No
		byte[] data = ByteUtil.sysCopy(datalist);
		// A failed write is only printed, so the open event still completes.
		try {
			session.write(data);
		} catch (SecurityException err) {
			try {
				err.printStackTrace();
			} catch (Exception err2) {
				err2.printStackTrace();
			}
		} catch (Exception err2) {
			try {
				err2.printStackTrace();
			} catch (Exception err3) {
				err3.printStackTrace();
			}
		}
	}

	public void close() {
	}
}
