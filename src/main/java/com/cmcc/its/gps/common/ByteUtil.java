/*
 * Joins lists of byte arrays and converts between numbers and bytes. int2Byte and byte2int use
 * little-endian order, and shortToByteArray uses big-endian order.
 */
package com.cmcc.its.gps.common;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;

public class ByteUtil {

  /**
   * Sums the lengths first so that one array of the exact size is filled; {1,2} and {3} give
   * {1,2,3}, and an empty list gives a zero-length array.
   */
  public static byte[] sysCopy(List<byte[]> srcArrays) {
    int len = 0;
    for (byte[] srcArray : srcArrays) {
      len += srcArray.length;
    }
    byte[] destArray = new byte[len];
    int destLen = 0;
    for (byte[] srcArray : srcArrays) {
      System.arraycopy(srcArray, 0, destArray, destLen, srcArray.length);
      destLen += srcArray.length;
    }
    return destArray;
  }

  /**
   * Gives the same result as sysCopy, but returns null if a write throws.
   */
  public static byte[] streamCopy(List<byte[]> srcArrays) {
    ByteArrayOutputStream bos = new ByteArrayOutputStream();
    byte[] destArray = null;
    try {
      for (byte[] srcArray : srcArrays) {
        bos.write(srcArray);
      }
      bos.flush();
      destArray = bos.toByteArray();
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      try {
        bos.close();
      } catch (IOException ex) {
      }
    }
    return destArray;
  }

  /**
   * b[0] is the low byte. The masks undo sign extension, so (byte)0xFF contributes 255 and not -1.
   * Needs at least four bytes.
   */
  public static int byte2int(byte[] b) {
    return 0xFF & b[0] | 0xFF00 & (b[1] << 8) | 0xFF0000 & (b[2] << 16)
        | 0xFF000000 & (b[3] << 24);
  }

  /**
   * High byte first: 0x1234 gives {0x12, 0x34}.
   */
  public static byte[] shortToByteArray(short x) {
    byte[] buf = new byte[2];
    for (int i = 0; i < buf.length; i++) {
      int offset = (buf.length - 1 - i) * 8;
      buf[i] = (byte) ((x >>> offset) & 0xFF);
    }
    return buf;
  }

  /**
   * The reverse of byte2int, low byte first, so int2Byte followed by byte2int returns the original
   * value.
   */
  public static byte[] int2Byte(int iSource) {
    byte[] bLocalArr = new byte[4];
    bLocalArr[0] = (byte) (iSource & 0xFF);
    bLocalArr[1] = (byte) ((0xFF00 & iSource) >> 8);
    bLocalArr[2] = (byte) ((0xFF0000 & iSource) >> 16);
    bLocalArr[3] = (byte) ((0xFF000000 & iSource) >> 24);
    return bLocalArr;
  }
}
