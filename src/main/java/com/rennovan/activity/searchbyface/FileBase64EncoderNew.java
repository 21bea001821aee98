/*
 * Converts between image files and Base64 text: imageToBase64 reads a whole file into memory and
 * encodes it, and base64ToImage decodes a string and writes the bytes to the given path.
 */
package com.rennovan.activity.searchbyface;

import com.rennovan.util.BASE64.sun.misc.BASE64Decoder;
import com.rennovan.util.BASE64.sun.misc.BASE64Encoder;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileBase64EncoderNew {
    public static String imageToBase64(String path) {// 将图片文件转化为字节数组字符串，并对其进行Base64编码处理
        byte[] data = null;
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            // The buffer is sized from available() and then filled by a single read before the
            // stream is closed.
            data = new byte[in.available()];
            in.read(data);
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new BASE64Encoder().encode(data);
    }
    public static boolean base64ToImage(String imgStr,String path) { // 对字节数组字符串进行Base64解码并生成图片
        // A null string returns false before any output file is created.
        if (imgStr == null) // 图像数据为空
            return false;
        BASE64Decoder decoder = new BASE64Decoder();
        try {
            byte[] b = decoder.decodeBuffer(imgStr);
            for (int i = 0; i < b.length; ++i) {
                if (b[i] < 0) {
                    b[i] += 256;
                }
            }
            OutputStream out = new FileOutputStream(path);
            out.write(b);
            out.flush();
            out.close();
            return true;
        } catch (Exception e) {
            // Any decode or write error is reported as false instead of being thrown.
            return false;
        }
    }

}
