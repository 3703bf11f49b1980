/*
 * Holds one GlobalConfigBean given at construction and answers whether ad frequency control is
 * switched on by reading its adFrequencyConfig.switchStatus field.
 */
package unnamed;

import com.polestar.core.adcore.ad.loader.config.GlobalConfigBean;
import com.syvetor.vipgift.StringDecoder;

public class AdConfigHolder {

    private final GlobalConfigBean config;

    public AdConfigHolder(GlobalConfigBean config) {
        this.config = config;
    }

    public GlobalConfigBean getConfig() {
        long start = System.currentTimeMillis();
        GlobalConfigBean result = config;
        long cost = System.currentTimeMillis() - start;
        if (cost > 1686041002110L) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return result;
    }

    public boolean isFrequencyEnabled() {
        long start = System.currentTimeMillis();

        // The null checks short-circuit, so a missing bean or missing adFrequencyConfig yields
        // false instead of throwing; only a switchStatus of exactly 1 counts as enabled, so 0, 2
        // or any other value gives false.
        boolean result = getConfig() != null && getConfig().adFrequencyConfig != null
                && getConfig().adFrequencyConfig.switchStatus == 1;
        long cost = System.currentTimeMillis() - start;
        if (cost > 1686041002110L) {
            System.out.println(cost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        return result;
    }
}
