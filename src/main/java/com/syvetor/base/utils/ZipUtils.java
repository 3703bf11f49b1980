/*
 * Compresses strings to bytes and restores them, in two matching pairs. compress and decompress
 * wrap the data as a single-entry ZIP archive. deflate and inflate use raw Deflater and Inflater
 * streams, and the nowrap setting must agree between the two calls. All four methods convert text
 * with CHARSET_NAME in both directions. They print I/O or format errors and return null rather
 * than throw.
 */
package com.syvetor.base.utils;

import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.zip.Deflater;
import java.util.zip.Inflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import com.syvetor.vipgift.StringDecoder;

/**
 * 数据压缩与解压
 */
public class ZipUtils {
    public static final String CHARSET_NAME = StringDecoder.decode(new byte[]{}, new byte[]{});


    /**
     * 压缩
     */
    public static byte[] compress(String content) {

        // Null or empty content returns null rather than an empty archive.
        if (TextUtils.isEmpty(content)) {
            return null;
        }

        ByteArrayOutputStream byteArrayOutputStream = null;
        ZipOutputStream zipOutputStream = null;

        try {
            byteArrayOutputStream = new ByteArrayOutputStream();
            zipOutputStream = new ZipOutputStream(byteArrayOutputStream);
            ZipEntry zipEntry = new ZipEntry(StringDecoder.decode(new byte[]{}, new byte[]{}));
            zipOutputStream.putNextEntry(zipEntry);
            zipOutputStream.write(content.getBytes(CHARSET_NAME));
            zipOutputStream.closeEntry();

        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (zipOutputStream != null) {
                try {
                    zipOutputStream.close();

                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }

        // The close in the finally block finishes the archive, writing its central directory;
        // reading the bytes before that would give an incomplete ZIP.
        return byteArrayOutputStream.toByteArray();
    }


    /**
     * 解压
     */
    public static String decompress(byte[] bytes) {

        if (bytes == null) {
            return null;
        }
        ByteArrayInputStream byteArrayInputStream = null;
        ZipInputStream zipInputStream = null;
        ByteArrayOutputStream originalStream = null;
        String content = null;

        try {
            originalStream = new ByteArrayOutputStream();
            byteArrayInputStream = new ByteArrayInputStream(bytes);
            zipInputStream = new ZipInputStream(byteArrayInputStream);
            // Only the first entry is read, and read returns -1 at the end of that entry, so any
            // later entries are ignored.
            final ZipEntry nextEntry = zipInputStream.getNextEntry();

            byte[] buffer = new byte[1024];
            int count = -1;

            while ((count = zipInputStream.read(buffer)) != -1) {
                originalStream.write(buffer, 0, count);
            }

            // An IOException before this line leaves content null, which is then returned.
            content = originalStream.toString(CHARSET_NAME);

        } catch (IOException e) {
            e.printStackTrace();

        } finally {
            if (zipInputStream != null) {
                try {
                    zipInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (byteArrayInputStream != null) {
                try {
                    byteArrayInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (originalStream != null) {
                try {
                    originalStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return content;
    }


    /**
     * java.util.zip.Deflater 类使用 Deflate 算法提供通用的数据压缩功能，
     * 此类属于 Zip 和 GZIP 文件格式使用的数据压缩格式。
     *
     * Java 也提供一个相反的工具类 java.util.zip.Inflater 来完成。
     */

    public static byte[] deflate(String content, int level, boolean nowrap) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        byte[] output = null;
        try {

            //创建Deflater对象
            Deflater deflater = new Deflater(level, nowrap);
            //设置使用要使用压缩的字符串
            byte[] input = content.getBytes(CHARSET_NAME);
            //输出缓冲区大小
            int bound_size = input.length + 10 + new Double(Math.ceil(
                    (input.length * 0.25F))).intValue();
            //创建字节数组
            output = new byte[bound_size];
            deflater.setInput(input);
            deflater.finish();
            // deflate is called once after finish(), and the output array is trimmed to the
            // reported compressed length.
            int compressedLength = deflater.deflate(output);
            deflater.end();
            return Arrays.copyOf(output, compressedLength);

        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }


    // 收缩解压
    public static String inflate(byte[] compressBytes, int level,
                                 boolean nowrap) {
        if (compressBytes == null) {
            return null;
        }
        try {

            // 创建对象
            final Inflater inflater = new Inflater(nowrap);

            inflater.setInput(compressBytes);
            ByteArrayOutputStream originalStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[2955];
            int inflatedLength;
            // The loop ends when inflate returns 0, at the end of the stream or when more input is
            // needed; corrupt data throws DataFormatException, which is caught and gives null.
            while ((inflatedLength = inflater.inflate(buffer)) > 0) {
                originalStream.write(buffer, 0, inflatedLength);
            }
            inflater.end();
            return originalStream.toString(CHARSET_NAME);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }


}
