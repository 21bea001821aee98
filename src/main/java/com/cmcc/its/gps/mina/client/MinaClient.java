package com.cmcc.its.gps.mina.client;

import com.cmcc.app.bus.model.bus.Line;
import com.cmcc.its.gps.common.BusManager;
import com.cmcc.its.gps.common.ByteUtil;
import com.cmcc.its.gps.net.mina.notifier.NotifierCoderFactory;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.apache.mina.common.IoSession;
import org.apache.mina.filter.LoggingFilter;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.transport.socket.nio.SocketAcceptorConfig;
import org.apache.mina.transport.socket.nio.SocketConnector;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds the single client connection. HOSTNAME and PORT are static and read by the no-arg
 * constructor, so the two-arg constructor must run before getInstance() first builds the instance.
 */
public class MinaClient {
	private static final Logger LOGGER = LoggerFactory.getLogger(MinaClient.class);

	static MinaClient instance = null;

	private IoSession session = null;

	private static String HOSTNAME;
	private static int PORT;

	SocketConnector connector = null;

	public void setSession(IoSession session) {
		this.session = session;
	}

	/**
	 * session established to the server
	 *
	 * @return session
	 */
	public IoSession getSession() {
		return this.session;
	}

	/**
	 * create instance
	 */
	public MinaClient(String hostname, int port) {
		// Only stores the static address; this object opens no connection. A client connected to
		// another address is closed, so that the next getInstance() connects to this one.
		if (instance != null && !(hostname.equals(HOSTNAME) && port == PORT)) {
			instance.close();
		}
		HOSTNAME = hostname;
		PORT = port;
	}

	/**
	 * create instance
	 */
	public MinaClient() {
		// Set before connecting, so that the handler's sessionOpened finds this client.
		instance = this;
		try {
			BusManager.getInstance().init();
			// Create the connector
			connector = new SocketConnector();

			// Configure the service.
			SocketAcceptorConfig cfg = new SocketAcceptorConfig();
			cfg.getFilterChain().addLast("codec", new ProtocolCodecFilter(new NotifierCoderFactory()));
			cfg.getFilterChain().addLast("logger", new LoggingFilter());

			// The session is not kept from this call. The handler's sessionOpened stores it
			// through setSession, and until then the send methods return without writing.
			// The setting its.gps.address (host:port), when given, names the server in place of the city's.
			String[] at = System.getProperty("its.gps.address", HOSTNAME + ":" + PORT).split(":");
			connector.connect(new InetSocketAddress(at[0], Integer.parseInt(at[1])), MinaClientSessionHandler.getInstance(), cfg);
		} catch (Exception err) {
			err.printStackTrace();
		}
	}

	/**
	 * create instance
	 *
	 * @return instance
	 */
	public static MinaClient getInstance() {
		if (instance == null) {
			instance = new MinaClient();
		}
		return instance;
	}

	public static void closeInstance() {
		instance = null;
	}

	/**
	 * Frame: "$@$@", 2-byte total, type 0x58, 1-byte length, id bytes, 4-byte Integer.MAX_VALUE.
	 * Total is id length + 6 (type, length byte and the trailing four bytes), e.g. "-1" gives 8.
	 */
	public void setGprsid(String gpsid) {
		if (session == null) {
			return;
		}
		List<byte[]> datalist = new ArrayList<byte[]>();
		byte[] flag = {(byte) 0x58};
		byte[] tGPSId = gpsid.getBytes();
		// The length is the char count, stored in one byte. It matches the bytes sent only for
		// single-byte text under 256 chars.
		int length = gpsid.length();
		byte[] len = {(byte) length};
		byte[] tTerminalNo = ByteUtil.int2Byte(2147483647);
		byte[] start = "$@$@".getBytes();
		byte[] length_total = ByteUtil.shortToByteArray((short) (length + 6));
		datalist.add(start);// 头
		datalist.add(length_total);// 长度
		datalist.add(flag);// 类型
		datalist.add(len);// 长度
		datalist.add(tGPSId);// GPSID

		datalist.add(tTerminalNo);// onboard ID
		byte[] data = ByteUtil.sysCopy(datalist);
		session.write(data);
		System.out.println("select gprsid=" + gpsid);
	}

	public void setStationLine(List<Line> lines) {
		if (session == null) {
			return;
		}
		// Entries are gprsid_direction_stationNo joined by commas. An empty list sends a
		// zero-length payload.
		String gprsids2 = "";
		for (Line l : lines) {
			if (gprsids2.length() > 0) {
				gprsids2 += ",";
			}
			gprsids2 += l.getGprsid() + "_" + l.getDirection() + "_" + l.getStationNo();
		}
		List<byte[]> datalist = new ArrayList<byte[]>();
		byte[] flag = {(byte) 0x59};
		byte[] tGPSId = gprsids2.getBytes();
		int length = gprsids2.length();
		byte[] len = {(byte) length};
		byte[] tTerminalNo = ByteUtil.int2Byte(2147483647);
		byte[] start = "$@$@".getBytes();
		byte[] length_total = ByteUtil.shortToByteArray((short) (length + 6));
		datalist.add(start);// 头
		datalist.add(length_total);// 长度
		datalist.add(flag);// 类型
		datalist.add(len);// 长度
		datalist.add(tGPSId);// GPSID

		datalist.add(tTerminalNo);// onboard ID
		byte[] data = ByteUtil.sysCopy(datalist);
		session.write(data);

	}

	public void close() {
		if (session != null) {
			session.close();
		}
		// Clearing the singleton makes the next getInstance() build a new client and connect
		// again.
		if (instance != null) {
			instance = null;
		}
	}

	public static void main(String[] args) {
	}

}
