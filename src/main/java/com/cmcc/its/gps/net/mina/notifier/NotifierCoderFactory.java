/*
 * Supplies MINA with the encoder and decoder pair for the live-GPS link.
 */
package com.cmcc.its.gps.net.mina.notifier;

import org.apache.mina.filter.codec.ProtocolCodecFactory;
import org.apache.mina.filter.codec.ProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolEncoder;

/**
 * The live-GPS connection's codec: frames out through NotifierEncoder, packets in through
 * NotifierDecoder.
 */
public class NotifierCoderFactory implements ProtocolCodecFactory {
	/**
	 * Both are created once per factory and handed out on every call, so all sessions using this
	 * factory share the same instances; any per-connection state has to live in the session.
	 */
	private final ProtocolEncoder encoder = new NotifierEncoder();
	private final ProtocolDecoder decoder = new NotifierDecoder();

	public ProtocolEncoder getEncoder() throws Exception {
		return encoder;
	}

	public ProtocolDecoder getDecoder() throws Exception {
		return decoder;
	}
}
