/*
 * Wraps each outgoing byte[] in a MINA ByteBuffer and flushes it. A message of another type fails
 * the cast and is only logged, so nothing is sent for it.
 */
package com.cmcc.its.gps.net.mina.notifier;

import android.util.Log;

import com.cmcc.its.gps.common.IConst;

import org.apache.mina.common.ByteBuffer;
import org.apache.mina.common.IoSession;
import org.apache.mina.filter.codec.ProtocolEncoderAdapter;
import org.apache.mina.filter.codec.ProtocolEncoderOutput;

public class NotifierEncoder extends ProtocolEncoderAdapter {
	public void encode(IoSession session, Object message, ProtocolEncoderOutput out) throws Exception {
		try {
			ByteBuffer buf = ByteBuffer.wrap((byte[]) message);
			out.write(buf);
			out.flush();
		} catch (Exception err) {
			Log.v(IConst.TAG, err.toString());
		}

	}

}
