/*
 * Computes message digests of a whole file or of a string, and renders the digest bytes as text
 * through a sixteen-entry lookup table. digestFile maps the file into memory and feeds it to a
 * MessageDigest, while digest hashes the string's bytes. Both pass the raw digest to bytesToHex,
 * which calls byteToHex once per byte. Failures are printed and returned as null rather than
 * thrown.
 */
package com.syvetor.base.utils;

import com.syvetor.vipgift.StringDecoder;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;

public class HashUtils {

    /**
     * Indexed by a value from 0 to 15 in byteToHex, so it must keep exactly sixteen entries in
     * this order.
     */
    private static final String[] hexDigits = new String[] {
            StringDecoder.decode(new byte[]{}, new byte[]{}),
            StringDecoder.decode(new byte[]{}, new byte[]{}),
            StringDecoder.decode(new byte[]{}, new byte[]{}),
            StringDecoder.decode(new byte[]{}, new byte[]{}),
            StringDecoder.decode(new byte[]{}, new byte[]{}),
            StringDecoder.decode(new byte[]{}, new byte[]{}),
            StringDecoder.decode(new byte[]{}, new byte[]{}),
            StringDecoder.decode(new byte[]{}, new byte[]{}),
            StringDecoder.decode(new byte[]{}, new byte[]{}),
            StringDecoder.decode(new byte[]{}, new byte[]{}),
            StringDecoder.decode(new byte[]{}, new byte[]{}),
            StringDecoder.decode(new byte[]{}, new byte[]{}),
            StringDecoder.decode(new byte[]{}, new byte[]{}),
            StringDecoder.decode(new byte[]{}, new byte[]{}),
            StringDecoder.decode(new byte[]{}, new byte[]{}),
            StringDecoder.decode(new byte[]{}, new byte[]{})};

    public static String digestFile(File file) {
        String hash = null;
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            // Maps the entire file, from offset zero through file.length(), read-only, so the
            // whole content reaches the digest in one update call.
            MappedByteBuffer mappedByteBuffer = in.getChannel().map(FileChannel.MapMode.READ_ONLY, 0, file.length());
            MessageDigest md = MessageDigest.getInstance(StringDecoder.decode(new byte[] {}, new byte[] {}));
            md.update(mappedByteBuffer);
            hash = bytesToHex(md.digest());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The stream is still null if the constructor threw, so only an opened stream is
            // closed.
            if (null != in) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Null whenever any step above failed.
        return hash;
    }

    /**
     * 计算字符串的摘要 返回16进制
     *
     * @param origin 待计算摘要的字符串
     */
    public static String digest(String origin) {
        String resultString = null;

        try {
            // A null origin throws NullPointerException here, which is caught, so the method
            // returns null.
            resultString = new String(origin);
            MessageDigest md = MessageDigest.getInstance(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // getBytes() uses the platform default charset, so non-ASCII input may hash
            // differently on different platforms.
            byte[] bytes = md.digest(resultString.getBytes());

            resultString = bytesToHex(bytes);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return resultString;
    }

    public static String bytesToHex(byte[] bytes) {
        // Output is two table entries per byte, and an empty array yields an empty string.
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            buf.append(byteToHex(bytes[i]));
        }
        return buf.toString();
    }

    /**
     * 将单个字节转换为十六进制字符串
     *
     * @param b 需要转换的字节
     * @return 转换后的字符串
     */
    private static String byteToHex(byte b) {

        // 将有符号字节转换为0-255的无符号值
        int value = b;
        // For example, byte -1 becomes 255, giving high 15 and low 15, while byte 58 gives high 3
        // and low 10.
        if (value < 0) {
            value += 256;
        }
        int high = value / 16;
        int low = value % 16;
        // 十六进制的数字是16位
        return hexDigits[high] + hexDigits[low];
    }

}
