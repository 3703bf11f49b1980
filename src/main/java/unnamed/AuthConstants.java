/*
 * Holds shared string constants for third-party login. Each is decoded once when AuthKeys is
 * initialized, and interface fields are implicitly public static final.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;

/**
 * 统一的三方登录相关常量。
 */
public interface AuthConstants {

    /**
     * 授权结果状态码等常量定义
     */
    interface AuthKeys {
        String LOG_TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
        String CODE_SUCCESS = StringDecoder.decode(new byte[]{}, new byte[]{});
        String CODE_CANCEL = StringDecoder.decode(new byte[]{}, new byte[]{});
        String CODE_FAILURE = StringDecoder.decode(new byte[]{}, new byte[]{});
    }
}
