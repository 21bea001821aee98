/*
 * Decodes and encodes the byte packets exchanged with a GPS terminal. decodePacket maps the first
 * byte to a subclass through a static table and calls that class's PacketInputStream constructor
 * by reflection. The stream first turns ^-escape pairs back into plain bytes; the constructor here
 * then reads the command byte, and subclass constructors read their fields in order from the same
 * cursor. Replies go the other way: writedata takes rows of {byte count, value}, writes them after
 * a $@$@ header and a two-byte length, and writeBuffer encodes each value by its runtime type.
 */
package com.cmcc.its.gps.net.packet.terminal;

import com.cmcc.its.gps.common.Coordinate;
import com.cmcc.its.gps.common.IConst;
import com.cmcc.its.gps.common.IntSize;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.nio.ByteOrder;
import java.util.Calendar;
import java.util.Formatter;
import java.util.HashMap;
import java.util.Map;

/**
 * GPS终端数据包基类<BR>
 * 首字节为命令，子类按命令解析其余数据
 */
public abstract class GPSTerminalPacket {

	/**
	 * 数据包命令
	 */
	private byte command;

	/**
	 * 用于生成详细描述
	 */
	private Formatter formatter;

	/**
	 * Built once by getDetailDesc and cached; null means it has not been built yet.
	 */
	private String detailDesc;
	//数据包长度
	private int PacketLength;

	/**
	 * Sequence number set in the constructor from the shared counter, so the first packet built
	 * gets 1.
	 */
	public long selfIndex;
	private static long packetIndex;
	/**
	 * Keys are unsigned command values (0..255); each class listed must have a public constructor
	 * taking a PacketInputStream, because decodePacket looks that constructor up by reflection.
	 */
	private static Map<Integer/** command **/, Class> validPacketTypes;
	static {
		validPacketTypes = new HashMap<Integer, Class>();
		//坐标数据包
		validPacketTypes.put(0x80,CoordinatePacket.class);
		//进站
		validPacketTypes.put(0x82,EnterStationPacket.class);
		//出站
		validPacketTypes.put(0x91,LeaveStationPacket.class);
	}

	protected Formatter getFormatter() {

		return formatter;
	}

	public String getDetailDesc() {

		// Caching matters because makrDetailDesc writes into the single Formatter this packet
		// owns, and a Formatter appends, so a second call would add a second copy of the text.
		if (detailDesc == null)
			detailDesc = makrDetailDesc();
		return detailDesc;
	}

	protected abstract String makrDetailDesc();

	/**
	 * 根据Calendar拼接文字
	 * 
	 * @param calendar
	 * @return
	 */
	protected final String getCalendarText(Calendar calendar) {

		// Calendar months are zero-based, hence the +1; e.g. 5 March 2014 09:07:03.045 prints
		// "2014-03-05 09:07:03.045", and %02d still prints the full four-digit year.
		return String.format("%02d-%02d-%02d %02d:%02d:%02d.%03d",
		        calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
		        calendar.get(Calendar.DAY_OF_MONTH),
		        calendar.get(Calendar.HOUR_OF_DAY),
		        calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND),
		        calendar.get(Calendar.MILLISECOND));
	}

	public byte getCommand() {

		return command;
	}

	public String getPacketIndex() {

		return " \u9356\u5338" + selfIndex + "] ";
	}

	protected GPSTerminalPacket(final PacketInputStream packet) {

		// Consumes byte 0 of the unescaped stream, so subclass constructors that run after this
		// continue from byte 1.
		this.command = (byte) packet.readUInt8(); // 1字节
		this.formatter = new Formatter();
		this.detailDesc = null;
		this.selfIndex = ++packetIndex;
	}

	public int getPacketLength() {

		return PacketLength;
	}

	/**
	 * 通知数据，默认无
	 * 
	 * @return
	 * @throws Exception
	 */
	public byte[] getNotifyData() throws Exception {

		return null;
	}

	public abstract byte[] getResponseData();

	/**
	 * 写入数据库的对象，默认无
	 * 
	 * @return
	 * @throws Exception
	 */
	public Object[] getSQLObjects() throws Exception {

		return null;
	}

	/**
	 * 得到数据包中的时间
	 * 
	 * @return
	 */
	public abstract Calendar getPacketTime();

	@Override
	public String toString() {

		return "GPS\u9367\u612d\u7223\u6dc7\u2103\u4f05";
	}

	/**
	 * 解析一个数据包
	 * 
	 * @param buffer
	 * @param offset
	 * @param length
	 * @return
	 * @throws SecurityException
	 * @throws NoSuchMethodException
	 * @throws IllegalArgumentException
	 * @throws InstantiationException
	 * @throws IllegalAccessException
	 * @throws InvocationTargetException
	 */
	public static GPSTerminalPacket decodePacket(byte[] buffer,int offset,int length)
	        throws SecurityException, NoSuchMethodException,
	        IllegalArgumentException, InstantiationException,
	        IllegalAccessException, InvocationTargetException {

		// Turns the signed byte into 0..255 so it matches the table keys; e.g. byte -128 gives
		// (-128+256)%256 = 128 = 0x80. The command is read from the raw buffer before any escape
		// decoding.
		int command = (buffer[offset] + 256) % 256;
		Class packetClass = validPacketTypes.get(command);
		// Unknown commands give null rather than an exception, so callers must check for null;
		// exceptions thrown inside a subclass constructor arrive wrapped in
		// InvocationTargetException.
		if (packetClass == null)
			return null;
		else
			return (GPSTerminalPacket) packetClass.getConstructor(
			        new Class[] { PacketInputStream.class }).newInstance(
			        new Object[] { new PacketInputStream(buffer, offset,
			                length) });
	}

	/**
	 * 将数据写到缓冲区中
	 * 
	 * @param buffer
	 *            缓冲区
	 * @param index
	 *            当前索引值
	 * @param data
	 *            写入的数据
	 * @param byteCount
	 *            写入的字节数（字符串为最大字节数）
	 * @param addInfo
	 *            辅助（传出） 的信息（当写字符串或byte数组时该参数用于返回写的真实字节大小<br>
	 * @throws java.io.IOException
	 *             byte数组超出byteCount的范围，或者所写的类型不能转化
	 */
	private final static void writeBuffer(byte[] buffer,int index,Object data,
	        int byteCount,IntSize addInfo) throws IOException {

		// By default the caller advances by the declared width; only the byte[] branch reports a
		// different size.
		addInfo.setData(byteCount);
		if (data instanceof Coordinate) {
			Coordinate coord = (Coordinate) data;
			// Four bytes: the whole degrees, then minutes×100000 as three big-endian bytes, the
			// reverse of readCoordinate; e.g. 116.5 gives 116 and 0.5×60×100000 = 3000000 =
			// 0x2DC6C0, written as 74 2D C6 C0.
			buffer[index] = (byte) (coord.getDegree() & 0xff);
			buffer[index + 1] = (byte) ((((int) Math.rint((coord
			        .getDoubleValue() - coord.getDegree()) * 60 * 100000)) >> 16) & 0xff);
			buffer[index + 2] = (byte) ((((int) Math.rint((coord
			        .getDoubleValue() - coord.getDegree()) * 60 * 100000)) >> 8) & 0xff);
			buffer[index + 3] = (byte) ((((int) Math.rint((coord
			        .getDoubleValue() - coord.getDegree()) * 60 * 100000)) >> 0) & 0xff);
		} else if (data instanceof Number) {
			// Writes the low byteCount bytes big-endian: i=0 (the lowest byte) lands at
			// index+byteCount-1. E.g. 0x1234 with width 2 puts 12 at index and 34 at index+1;
			// higher bytes are dropped.
			long number = ((Number) data).longValue();
			for (int i = 0; i < byteCount; i++) {
				buffer[Math.abs(i - byteCount) + index - 1] = (byte) ((number >> (i * 8)) & 0xffL);
			}
		} else if (data instanceof Boolean) {
			// Written as 1 or 0, right-aligned in byteCount bytes in the same way as a number.
			int number = ((Boolean) data) ? 1 : 0;
			for (int i = 0; i < byteCount; i++) {
				buffer[Math.abs(i - byteCount) + index - 1] = (byte) ((number >> (i * 8)) & 0xff);
			}
		} else if (data instanceof Calendar) {
			Calendar cal = (Calendar) data;
			// Seven bytes: the year as two big-endian bytes, then month 1..12, day, hour, minute
			// and second, with milliseconds dropped; this is the layout readCalendar expects, so
			// rows holding a Calendar need width 7.
			buffer[index] = (byte) ((cal.get(Calendar.YEAR) >> 8) & 0xff);
			buffer[index + 1] = (byte) ((cal.get(Calendar.YEAR) & 0xff));
			buffer[index + 2] = (byte) (cal.get(Calendar.MONTH) + 1);
			buffer[index + 3] = (byte) (cal.get(Calendar.DAY_OF_MONTH));
			buffer[index + 4] = (byte) (cal.get(Calendar.HOUR_OF_DAY));
			buffer[index + 5] = (byte) (cal.get(Calendar.MINUTE));
			buffer[index + 6] = (byte) (cal.get(Calendar.SECOND));
		} else if (data instanceof byte[]) {
			// byte[]数组
			byte[] byteArray = (byte[]) data;
			// Copies the whole array and reports its real length, so writedata advances by that
			// length instead of the declared width.
			addInfo.setData(byteArray.length);
			for (int i = 0; i < byteArray.length; i++) {
				buffer[index + i] = byteArray[i];
			}
		} else {
			throw new IOException("\u672a\u652f\u951f\u8857\u7889\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\u65a4\u62f7\u951f\ufffd ["
					+ data.getClass().getName() + "]\u951f\u65a4\u62f7");
		}
	}

	/**
	 * 向终端回复数据
	 * 
	 * @param datas
	 * @throws Exception
	 */
	public static byte[] writedata(Object[][] datas) throws Exception {

		//数据部分长度
		int length = 0;
		byte[] json;

		for (int i = 0; i < datas.length; i++) {
			// The first column of every row must be an Integer; the sum sizes the buffer.
			length = length + (Integer) datas[i][0];
		}
		//写数据（包头与长度共6字节）
		byte[] buf = new byte[length + 6];
		//包头
		buf[0] = (byte) '$';
		buf[1] = (byte) '@';
		buf[2] = (byte) '$';
		buf[3] = (byte) '@';
		// Provisional length; it is overwritten below once the real byte count is known.
		buf[4] = (byte) (((length >> 8) & 0xff) & 0xff);
		buf[5] = (byte) ((length) & 0xff);
		//索引
		int index = 6;
		for (int i = 0; i < datas.length; i++) {
			int p = (Integer) datas[i][0];
			// IntSize is the out-parameter through which writeBuffer reports how many bytes it
			// wrote.
			IntSize addinfo = new IntSize(p);

			GPSTerminalPacket.writeBuffer(buf, index, datas[i][1], p, addinfo);

			index = index + addinfo.getData();
		}
		// Final length counts only the bytes after the 6-byte header, stored big-endian; e.g. 31
		// data bytes give 00 1F.
		buf[4] = (byte) (((index - 6) >> 8) & 0xff);
		buf[5] = (byte) ((index - 6) & 0xff);
		//截取实际写入的数据
		json = new byte[index];
		// Trims the buffer to the bytes actually written.
		System.arraycopy(buf, 0, json, 0, index);
		return json;
	}

	/* ***************************************** 内部类 ******************************************** */
	/**
	 * 数据包输入流<BR>
	 * <B>用于解析数据包</B>
	 * <ul>
	 * <li>读取多字节数据支持大小写端</li>
	 * <li>大小写端定义参见{@link ByteOrder} 默认使用大端</li>
	 * <li>读取操作对当前缓冲区（实现于byte[]）所管理</li>
	 * <ul>
	 */
	public static class PacketInputStream extends InputStream {
		/**
		 * 字节端定义
		 */
		private ByteOrder byteOrder = ByteOrder.BIG_ENDIAN;
		/**
		 * Unescaped copy of the packet; index is the read cursor, and mark is -1 when no mark is
		 * set.
		 */
		private byte[] packet;
		private int index;
		private int mark;

		public PacketInputStream(byte[] buffer,int offset,int length) {

			byte[] tempBuffer = new byte[length];

			byte[] packetBuffer = new byte[length];
			//复制到新分配的buffer，以不更改原始的buffer数据
			System.arraycopy(buffer, offset, tempBuffer, 0, length);

			int index = 0;
			// 将转义字符还原成原字符.
			for (int i = 0; i < length; i++) {
				// '^' followed by 1, 2, 3 or 4 becomes '$', '#', '@' or '^'; e.g. 41 5E 01 42
				// decodes to 41 24 42. A '^' with any other follower, or in the last position, is
				// copied unchanged.
				if ((tempBuffer[i] == (byte) '^') && ((i + 1) < length)) {
					if (tempBuffer[i + 1] == (byte) 1) {
						packetBuffer[index++] = (byte) '$';
						i++;
						continue;
					} else if (tempBuffer[i + 1] == (byte) 2) {
						packetBuffer[index++] = (byte) '#';
						i++;
						continue;
					} else if (tempBuffer[i + 1] == (byte) 3) {
						packetBuffer[index++] = (byte) '@';
						i++;
						continue;
					} else if (tempBuffer[i + 1] == (byte) 4) {
						packetBuffer[index++] = (byte) '^';
						i++;
						continue;
					}
				}
				packetBuffer[index++] = (byte) tempBuffer[i];
			}

			// 读取最后一个字节及其余字节，但不做校验
			byte lastByte = packetBuffer[index - 1];
			for (int i = 0; i < index - 1; i++) {
				byte b = packetBuffer[i];
			}

			// 赋值给当前包
			this.packet = new byte[index];
			System.arraycopy(packetBuffer, 0, this.packet, 0, index);
			this.index = 0;
			//可MARK
			this.mark = -1;
		}

		@Override
		public int read() throws IOException {

			// Bytes come back as 0..255, and -1 marks the end.
			if (index >= packet.length)
				return -1;
			return packet[index++] & 0xFF;
		}

		@Override
		public int read(byte[] buffer) throws IOException {

			return read(buffer, 0, buffer.length);
		}

		@Override
		public int read(byte[] buffer,int offset,int length)
		        throws IOException {

			if (index >= packet.length)
				return -1;
			// Reads at most what remains and returns the count copied.
			length = Math.min(length, packet.length - index);
			System.arraycopy(packet, index, buffer, offset, length);
			index += length;
			return length;
		}

		@Override
		public long skip(long n) throws IOException {

			// Moves the cursor by n, kept within 0..packet length, with negative n moving it back;
			// returns the distance actually moved, e.g. cursor 3 of 5 with skip(10) ends at 5 and
			// returns 2.
			int index = this.index;
			if (n == 0)
				return 0;
			if (n < 0) {
				this.index = Math.max((int) n + this.index, 0);
			} else {
				this.index = Math.min((int) n + this.index, this.packet.length);
			}
			return Math.abs(index - this.index);
		}

		@Override
		public int available() throws IOException {

			return packet.length - index;
		}

		@Override
		public boolean markSupported() {

			return true;
		}

		/**
		 * 标记缓冲区位置
		 */
		@Override
		public synchronized void mark(int readlimit) {

			// readlimit is ignored because the whole packet is held in memory.
			mark = index;
		}

		/**
		 * 重置缓冲区位置
		 */
		@Override
		public synchronized void reset() throws IOException {

			// With no mark set, reset goes back to the start.
			index = mark == -1 ? 0 : mark;
		}

		/**
		 * 是否为网络字节序
		 * 
		 * @return
		 */
		public boolean isUseNetworkByteOrder() {

			return this.byteOrder == ByteOrder.BIG_ENDIAN;
		}

		/**
		 * 设定字节序
		 * 
		 * @param network
		 *            为true时设为网络 字节序
		 * @see ByteOrder#BIG_ENDIAN
		 * @see ByteOrder#LITTLE_ENDIAN
		 */
		public void useNetworkByteOrder(boolean network) {

			this.byteOrder = network ? ByteOrder.BIG_ENDIAN
			        : ByteOrder.LITTLE_ENDIAN;
		}

		/**
		 * 读取制定字节数，当不足时返回全部字节数
		 * 
		 * @param count
		 * @return
		 */
		public byte[] readBytes(int count) {

			// Short reads return fewer bytes rather than failing.
			if (packet.length - index < count)
				count = packet.length - index;
			byte[] temp = new byte[count];
			System.arraycopy(packet, index, temp, 0, count);
			index += count;
			return temp;
		}

		/**
		 * 读取一个短整型
		 * 
		 * @return
		 */
		public short readShort() {

			// The cast keeps the sign, so 0xFFFE reads as -2.
			return (short) readInteger(Short.SIZE / Byte.SIZE);
		}

		/**
		 * 读取一个整型
		 * 
		 * @return
		 */
		public int readInt() {

			return readInteger(Integer.SIZE / Byte.SIZE);
		}

		/**
		 * 取无符号的四字节
		 * 
		 * @return
		 */
		public int readUInt32() {

			// Returned as an int, so values of 0x80000000 or more come back negative.
			return readInteger(4);
		}

		/**
		 * 取无符号的三字节
		 * 
		 * @return
		 */
		public int readUInt24() {

			return readInteger(3);
		}

		/**
		 * 取无符号的双字节
		 * 
		 * @return
		 */
		public int readUInt16() {

			return readInteger(2);
		}

		/**
		 * 取无符号的单字节
		 * 
		 * @return
		 */
		public int readUInt8() {

			return readInteger(1);
		}

		/**
		 * 从当前游标读取count字节的整数<BR>
		 * (BigEndian) data[11 22 33 44] => value=11223344<BR>
		 * (LittleEndian) data[11 22 33 44] => value=44332211<BR>
		 * 
		 * @param count
		 *            待读取的字节数 <u>字节数不要大于4（即int类型长度）</u>
		 * @return
		 */
		public int readInteger(int count) {

			// count is capped at 4 and then at the bytes left; with nothing left it returns 0 and
			// the cursor stays put. E.g. bytes 11 22 33 with count 3 give 0x112233 big-endian and
			// 0x332211 little-endian.
			if (count > (Integer.SIZE / Byte.SIZE))
				count = (Integer.SIZE / Byte.SIZE);
			int value = 0;
			if (packet.length - index < count)
				count = packet.length - index;
			if (count < 1)
				return 0;

			for (int i = this.index; i < (this.index + count); i++) {
				int temp;
				int trueIndex;
				if (byteOrder == ByteOrder.BIG_ENDIAN) {
					temp = packet[i] & 0xff;
					// Works out to index+count-1-i, so the first byte read takes the highest
					// shift.
					trueIndex = Math.abs(i - (this.index + count)) - 1;
				} else {
					temp = packet[i] & 0xff;
					trueIndex = i - this.index;
				}
				value |= temp << (trueIndex * 8);
			}
			//游标前移
			index += count;
			return value;
		}

		/**
		 * 当前的long类型 {@link #readInteger(int)}
		 * 
		 * @return
		 */
		public long readLong() {
			// Same scheme over up to 8 bytes; the shift is done on a long because an int shift of
			// 32 or more wraps.
			int count = (Long.SIZE / Byte.SIZE);
			long value = 0;

			if (packet.length - index < count)
				count = packet.length - index;
			if (count < 1)
				return 0;

			for (int i = this.index; i < (this.index + count); i++) {
				int temp;
				int trueIndex;
				if (byteOrder == ByteOrder.BIG_ENDIAN) {
					temp = packet[i] & 0xff;
					trueIndex = Math.abs(i - (this.index + count)) - 1;
				} else {
					temp = packet[i] & 0xff;
					trueIndex = i - this.index;
				}
				value |= (long) temp << (trueIndex * 8);
			}
			//游标前移
			index += count;
			return value;
		}

		/**
		 * 读取使用IConst.CHARSET编码的字符串<BR>
		 * {@link #readString(int, byte)}以0x00（空字符）为结束字节
		 * 
		 * @param count
		 * @return
		 */
		public String readString(int count) {

			return readString(count, (byte) 0);
		}

		/**
		 * 读取使用IConst.CHARSET编码的字符串，以endNullChar为结束字符
		 * 
		 * @param count
		 * @param endNullChar
		 *            结束判断的字节
		 * @return
		 */
		public String readString(int count,byte endNullChar) {

			// The string ends at the first terminator within count bytes, but the cursor still
			// moves the full count; e.g. count 8 over "AB\0....." returns "AB" and moves 8. If the
			// charset is unsupported it returns "?" and the cursor stays put.
			if (packet.length - index < count)
				count = packet.length - index;
			if (count < 1)
				return "";
			String s;
			int positonLength = count;
			for (int i = this.index; i < (this.index + count); i++) {
				if (packet[i] == endNullChar) {
					positonLength = i - this.index;
					break;
				}

			}

			try {
				s = new String(packet, index, positonLength, IConst.CHARSET);
				index += count;
				return s;
			} catch (UnsupportedEncodingException e) {
			}
			return "?";
		}

		/**
		 * 读取7字节日期：年（2字节，大端）、月、日、时、分、秒各1字节<BR>
		 * 不足7字节时返回当前时间
		 * 
		 * @return
		 */
		public java.util.Calendar readCalendar() {

			// With fewer than 7 bytes left it returns the current time and the cursor stays put.
			if ((packet.length - index) < 7) {
				return Calendar.getInstance();
			}
			Calendar calendar = Calendar.getInstance();
			// The month byte is reduced by one because Calendar months start at 0.
			calendar.set(
			        ((packet[index] & 0xff) << 8) | (packet[index + 1] & 0xff),
			        packet[index + 2] - 1, packet[index + 3],
			        packet[index + 4], packet[index + 5], packet[index + 6]);
			index += 7;
			return calendar;
		}

		/**
		 * 取坐标 ＝ 度 + 分 / 60 <br>
		 * 4 byte,序列为：度（byte） ＋ 分×100000(3 byte，BigEndian)
		 * 
		 * @return
		 * @throws java.lang.IndexOutOfBoundsException
		 *             当当前读取点后不足4时
		 */
		public Coordinate readCoordinate()
		{
			// Unlike the other readers, a short read here throws instead of returning a default.
			if((packet.length - index) < 4)
			{
				throw new IndexOutOfBoundsException("\u93c8\ue045\u656e\u93b8\u4f7a\u6b91\u7eeb\u8bf2\u7037");
			}
			int degree = packet[index] & 0xff;
			int _intermediate = ((packet[index + 1] & 0xff) << 16)
			        | ((packet[index + 2] & 0xff) << 8);
			_intermediate = (_intermediate | (packet[index + 3] & 0xff));
			// E.g. 74 2D C6 C0 gives 116 + 3000000/100000/60 = 116.5.
			Coordinate result = new Coordinate(degree + _intermediate / 100000.0 /60);
			index += 4;
			return result;

		}

		// 关闭流
		@Override
		public void close() throws IOException {
		}
	}
}
