/*
 * Returns the MMKV store for the given name by delegating to MmkvProvider.getMmkv and passing its
 * result straight back.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;
import com.polestar.core.base.utils.MmkvProvider;
import com.tencent.mmkv.MMKV;

public class MmkvUtils {
    public static MMKV openMmkv(String name) {
        long startTime = System.currentTimeMillis();
        MMKV mmkv = MmkvProvider.getMmkv(name);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1686041002124L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return mmkv;
    }
}
