/*
 * Reads text from files, assets and byte arrays that may be gzip-compressed, and writes strings,
 * byte arrays and bitmaps to paths. Each writer first calls prepareFile so the parent directories
 * and the file exist, then opens its own stream and releases it through closeQuietly in a finally
 * block. Failures are printed rather than thrown, so callers get null, false or partial text
 * instead of an exception. deleteFile and clearDirectory call each other to empty and then remove
 * a directory tree.
 */
package com.syvetor.base.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.zip.GZIPInputStream;

public class FileUtils2  {

    /**
     * 把文件内容读取为文本字符串
     * @return 路径为空或文件不存在时返回null；读取出错时返回已读到的内容
     */
    public static String readFileText(String path) {
        if (TextUtils.isEmpty(path)) return null;

        File f = new File(path);
        if (!f.exists()) return null;

        StringBuilder sb = new StringBuilder();

        BufferedReader br = null;
        try {
            // No charset is passed to InputStreamReader, so the bytes are decoded with the
            // platform default charset.
            br = new BufferedReader(new InputStreamReader(new FileInputStream(f)));
            String line;
            // readLine strips line terminators and nothing adds them back, so a file holding
            // "a\nb" is returned as "ab".
            while ((line=br.readLine()) != null) {
                sb.append(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing the BufferedReader also closes the InputStreamReader and FileInputStream it
            // wraps, so this one call releases the whole chain.
            closeQuietly(br);
        }
        return sb.toString();
    }

    /**
     * 把Asset文件转换变为文本字符串
     * @param fileName Assets下的文件名
     * @return context或文件名为空时返回null；读取出错时返回已读到的内容
     */
    public static String readAssetText(Context context, String fileName) {
        if (context == null || TextUtils.isEmpty(fileName)) return null;

        StringBuilder sb = new StringBuilder();

        BufferedReader br = null;
        try {
            br = new BufferedReader(new InputStreamReader(context.getResources().getAssets().open(fileName)));
            String line;
            // Lines are joined without separators, the same as in readFileText, and the default
            // charset is used here too.
            while ((line=br.readLine()) != null) {
                sb.append(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(br);
        }
        return sb.toString();
    }

    /**
     * Checks the first two bytes for the gzip signature, inflates the data when it matches, and
     * returns all lines joined without separators; if reading fails part way, the text gathered so
     * far is returned.
     */
    public static String decompressToString(byte[] compressed) {
        StringBuilder total = new StringBuilder();
        byte byte0 = compressed[0];
        byte byte1 = compressed[1];
        // For bytes 0x1f and 0x8b: byte1 & 0xff gives 0x8b and byte0 << 8 gives 0x1f00, so the OR
        // is 0x1f8b. The final & 0xffff clears the high bits that a negative byte0 would carry
        // into the shifted int.
        int head = (byte1 & 0xff | byte0 << 8) & 0xffff;
        // gzip 魔数 0x1f 0x8b
        boolean gzip = head == 0x1f8b;
        InputStream is = null;
        BufferedReader buffer = null;
        try {
            is = new ByteArrayInputStream(compressed);
            // Input that is not gzip is read as raw bytes straight from the array.
            if (gzip) is = new GZIPInputStream(is);
            // The charset name comes from StringDecoder.decode, and the reader buffers 1000 chars
            // at a time.
            buffer = new BufferedReader(new InputStreamReader(is, StringDecoder.decode(new byte[]{}, new byte[]{})), 1000);
            String line;
            while ((line = buffer.readLine()) != null) {
                total.append(line);
            }
            is.close();
        } catch (Exception ex) {
              ex.printStackTrace();
        } finally {
            closeQuietly(is);
        }
        return total.toString();
    }

    /**
     * 把一段文本字符串写入到文件中
     *
     * @param path    需要写入内容的文件的路径,如果目录不存在,函数会尝试创建目录
     * @param content 需要写入的文本
     * @param append  是否以续加的方式写入
     * @return 写入成功，则返回true，否则返回false
     */
    public static boolean writeTextFile(String path, String content, boolean append) {
        if (TextUtils.isEmpty(path)) return false;
        // Empty content returns false before the file is touched, so an empty string never creates
        // or truncates a file.
        if (TextUtils.isEmpty(content)) return false;

        boolean succ = false;

        FileWriter fw = null;
        try {
            // The returned File is ignored; if preparation fails, FileWriter then tries to open
            // the path itself and any error falls into the catch.
            prepareFile(path);

            // With append false, the FileWriter truncates whatever file prepareFile found or
            // created.
            fw = new FileWriter(path, append);
            fw.write(content);

            succ = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing the FileWriter flushes its buffered characters to the file.
            closeQuietly(fw);
        }

        return succ;
    }

    /**
     * 把一段byte[]数据写入到目标文件中
     *
     * @param content 需要写入的内容
     * @param filePath 需要写入文件的路径,如果目录不存在,函数会尝试创建目录
     * @param append  是否以续加的方式写入
     * @return 写入成功则返回true, 否则返回false
     */
    public static boolean writeBytesFile(byte[] content, String filePath, boolean append) {
        // Only null is rejected here; an empty array passes and leaves a zero-byte file, or with
        // append true leaves the file unchanged.
        if(content == null) return false;
        if(TextUtils.isEmpty(filePath)) return false;

        boolean ok = false;

        FileOutputStream os = null;
        try {
            // If prepareFile returns null, new FileOutputStream(null, append) throws a
            // NullPointerException, which the catch turns into false.
            File file = prepareFile(filePath);

            os = new FileOutputStream(file, append);
            os.write(content);
            os.flush();

            ok = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(os);
        }

        return ok;
    }

    /**
     * 把bitmap写入到指定路径的文件中
     *
     * @param bitmap 需要写入的bitmap
     * @param path 需要写入的路径
     * @param format 图片的格式
     * @return 成功则返回true，否则返回false
     */
    public static boolean saveBitmap(Bitmap bitmap, String path, Bitmap.CompressFormat format) {
        // A recycled bitmap is rejected up front, because its pixels can no longer be compressed.
        if (bitmap == null || bitmap.isRecycled() || TextUtils.isEmpty(path) || format == null) return false;

        boolean ok = false;

        FileOutputStream fos = null;
        try {
            prepareFile(path);

            fos = new FileOutputStream(path);

            // The return value of compress is passed straight back, so a false from compress is
            // reported even when nothing throws. The stream is opened without append, so any
            // earlier content of the file is replaced.
            ok = bitmap.compress(format, 100, fos);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(fos);
        }

        return ok;
    }

    /**
     * 创建文件，如果父目录不存在，则先尝试创建目录
     *
     * @param path 文件路径,为空时返回null,如果目录不存在,创建目录
     * @return 返回创建文件的实例,如果返回null,则创建文件失败
     */
    public static File prepareFile(String path) {
        if(TextUtils.isEmpty(path)){
            return null;
        }
        try {
            File file = new File(path);
            // A bare name such as "a.txt" has no parent, so getParentFile returns null; the
            // NullPointerException from parent.exists() is caught and null is returned.
            File parent = file.getParentFile();

            // mkdirs creates every missing ancestor. Its result is not checked, so a failure shows
            // up as an IOException from createNewFile.
            if (!parent.exists()) parent.mkdirs();
            // An existing file is returned unchanged, and the caller's stream then appends to it
            // or truncates it.
            if (!file.exists()) file.createNewFile();

            return file;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Exceptions from close are printed and swallowed, so they never replace the value the calling
     * method returns.
     */
    private static void closeQuietly(Closeable stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }



    /**
     * File.delete removes only empty directories, so the tree is emptied first. For a plain file,
     * clearDirectory returns false at once and the file is deleted directly.
     */
    public static void deleteFile(String filePath){
        try{
            clearDirectory(filePath);
            File file = new File(filePath);
            file.delete();
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Deletes each plain file directly under the directory and recurses into each subdirectory. It
     * returns true only if at least one subdirectory was found, and false when the path is missing
     * or is not a directory.
     */
    public static boolean clearDirectory(String directoryPath){
        File path = new File(directoryPath);
        if(!path.exists()){
            return false;
        }
        if(!path.isDirectory()){
            return false;
        }
        String[] files = path.list();
        boolean hasSubDirectory = false;
        for(String fileName : files){
            File myfile;
            // Avoids a doubled separator: "dir/" + "x" and "dir" + "/" + "x" both give "dir/x".
            if(directoryPath.endsWith(File.separator)){
                myfile = new File(directoryPath+fileName);
            }else{
                myfile = new File(directoryPath+File.separator+fileName);
            }
            if(myfile.isFile()){
                myfile.delete();
            }
            if(myfile.isDirectory()){
                // The child path here is built with a string from StringDecoder.decode rather than
                // taken from myfile. deleteFile then runs clearDirectory on the same path again
                // before deleting the now-empty subdirectory.
                clearDirectory(directoryPath+  StringDecoder.decode(new byte[]{}, new byte[]{})+fileName);
                deleteFile(directoryPath+  StringDecoder.decode(new byte[]{}, new byte[]{})+fileName);
                hasSubDirectory = true;
            }
        }
        return hasSubDirectory;
    }


}
