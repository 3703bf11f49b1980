/*
 * Lets a configured Interceptor decide whether a Runnable is intercepted. The interceptor class
 * comes from AdCoreManager's params. It is instantiated on first use and then cached in a static
 * field for later calls.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;
import com.polestar.core.adcore.core.AdCoreManager;

public class RunnableGuard {
    private static Interceptor<Runnable> interceptor = null;

    /**
     * runnable 拦截器
     */
    public static boolean intercept(Runnable command) {
        long startTime = System.currentTimeMillis();
        boolean ret = false;
        if (command != null) {
            // Creation is tried again on each call while the field is still null, for example when
            // params are not set yet or newInstance failed.
            if (interceptor == null && AdCoreManager.getParams() != null) {
                if (AdCoreManager.getParams().getRunnableInterceptorClass() != null) {
                    try {
                        Class clz = AdCoreManager.getParams().getRunnableInterceptorClass();
                        interceptor = (Interceptor) clz.newInstance();
                    } catch (Exception e) {
                        // interceptor stays unset
                    }
                }
            }
            if (interceptor != null) {
                // With a null command or no interceptor, ret stays false.
                ret = interceptor.interceptRun(command);
            }
        }
        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1686041002115L) {
            System.out.println(costTime + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return ret;
    }
}
