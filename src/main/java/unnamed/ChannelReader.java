/*
 * Works out the app's channel identifier and caches it in the public static channel field.
 * getChannel first asks ChannelInfo. If that returns nothing, it uses findChannelEntry, which
 * scans the installed package archive once for an entry whose name starts with a decoded prefix.
 * getChannel then takes the second segment of that entry name as the channel. It keeps that
 * segment only when it parses as an int, and otherwise uses an empty string. Only a non-empty
 * channel short-circuits later calls, so an empty result repeats the ChannelInfo lookup on the
 * next call.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;
import com.polestar.core.channel.library.ChannelInfo;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ChannelReader {
    private static final String CHANNEL_ENTRY_PREFIX = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Null means the archive has not been scanned yet. After a scan it holds the last matching
     * entry name, or "" when nothing matched or reading failed, so the scan runs at most once per
     * process in the sequential case.
     */
    private static String channelEntryName;
    public static String channel;

    public static String getChannel(Context context) {
        long startTime = System.currentTimeMillis();
        StringBuilder builder;
        // The fast path applies only to a non-empty cached value; an empty cached channel falls
        // through and is resolved again.
        if(!TextUtils.isEmpty(ChannelReader.channel)) {
            String result = ChannelReader.channel;
            long elapsed = System.currentTimeMillis() - startTime;
            if(elapsed > 1686041002123L) {
                builder = new StringBuilder();
                System.out.println(builder.append(elapsed).append(StringDecoder.decode(new byte[]{}, new byte[]{})).toString());
            }

            return result;
        }

        ChannelReader.channel = ChannelInfo.getChannel(context);
        if(TextUtils.isEmpty(ChannelReader.channel)) {
            // findChannelEntry always leaves this field non-null, so the split below cannot hit a
            // null name.
            if(ChannelReader.channelEntryName == null) {
                ChannelReader.findChannelEntry(context);
            }

            // A name without the separator, including the "" left by a failed scan, yields one
            // part and therefore an empty channel. With two or more parts, only the second part is
            // kept.
            String[] parts = ChannelReader.channelEntryName.split(StringDecoder.decode(new byte[]{}, new byte[]{}));
            ChannelReader.channel = "";
            if(parts.length >= 2) {
                ChannelReader.channel = parts[1];
            }

            // The channel is only accepted if it parses as an int. For example, "123" and "-5"
            // stay as they are, while "12a" becomes "". "9999999999" also becomes "" because it
            // overflows int and parseInt throws.
            try {
                Integer.parseInt(ChannelReader.channel);
            }
            catch(Exception e) {
                ChannelReader.channel = "";
            }
        }

        String result = ChannelReader.channel;
        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1686041002123L) {
            builder = new StringBuilder();
            System.out.println(builder.append(elapsed).append(StringDecoder.decode(new byte[]{}, new byte[]{})).toString());
        }

        return result;
    }

    /**
     * The loop does not stop at the first match, so when several entries start with the prefix,
     * the last one in the archive's entry order is kept. The method is synchronized on the class.
     */
    private static synchronized void findChannelEntry(Context context) {
        long startTime = System.currentTimeMillis();
        String sourceDir = context.getApplicationInfo().sourceDir;
        String prefix = StringDecoder.decode(new byte[]{}, new byte[]{});
        ZipFile zipFile = null;
        try {
            // sourceDir is the path of the installed base APK, which ZipFile opens as an ordinary
            // zip archive.
            zipFile = new ZipFile(sourceDir);
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while(entries.hasMoreElements()) {
                String name = entries.nextElement().getName();
                if(!name.startsWith(prefix)) {
                    continue;
                }

                ChannelReader.channelEntryName = name;
            }
        }
        catch(IOException e) {
            e.printStackTrace();
        }
        finally {
            if(zipFile != null) {
                try {
                    zipFile.close();
                }
                catch(IOException e) {
                    e.printStackTrace();
                }
            }

            // This runs in finally so that an IOException, or no matching entry, still leaves a
            // non-null "" behind and marks the scan as done.
            if(ChannelReader.channelEntryName == null) {
                ChannelReader.channelEntryName = "";
            }

            long elapsed = System.currentTimeMillis() - startTime;
            if(elapsed > 1686041002123L) {
                StringBuilder builder = new StringBuilder();
                System.out.println(builder.append(elapsed).append(StringDecoder.decode(new byte[]{}, new byte[]{})).toString());
            }
        }
    }
}
