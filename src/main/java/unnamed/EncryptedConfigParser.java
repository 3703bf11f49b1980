/*
 * Turns a JSON object whose values are RSA-encrypted strings into per-key lists of plain fields.
 * In debug mode it can also log that object with each value decrypted. parseConfigs walks the
 * top-level keys and decrypts each value through decryptConfig with the class's private key. It
 * then hands the plaintext to parseFields, which pulls four named strings out in a fixed order.
 * JSON errors are printed and swallowed, so callers get empty results instead of exceptions.
 * uploadConfig shares decryptConfig but puts the decrypted objects back into the JSON and only
 * logs the outcome.
 */
package unnamed;

import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;
import com.polestar.core.adcore.core.AdCoreManager;
import com.polestar.core.encode.RSAUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加密的接口解析
 */
public class EncryptedConfigParser {

    /**
     * Key handed to RSAUtils for every decryption in this class.
     */
    private static final String privateKey = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Each top-level key maps to a list that is either empty or holds exactly four strings. Keys
     * whose value is empty, or decrypts to empty, still appear, with an empty list. Outer JSON
     * that cannot be parsed gives an empty map.
     */
    public static Map<String, List<String>> parseConfigs(String encryptedJson){
        long timer = System.currentTimeMillis();
        // 定义返回的 Map
        Map<String, List<String>> configMap = new HashMap<>();

        // 如果输入的 JSON 字符串为空，则直接返回空 Map
        if (TextUtils.isEmpty(encryptedJson)){
            long duration = System.currentTimeMillis() - timer;
            if (duration > 1686041001995L){
                System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return configMap;
        }
        try {
            JSONObject jsonObject = new JSONObject(encryptedJson);

            // 遍历 JSON 对象中的各个 key-value 键值对
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()){
                String name = iterator.next();
                // optString turns a non-string value into its text form, which is then passed to
                // decryption unchanged.
                String encryptedConfig = jsonObject.optString(name);

                List<String> fields = new ArrayList<>();

                // 如果每项配置的解密后字符串不为空，则将其解析成 JSONObject 对象，并解析其中的各个字段值
                if (!TextUtils.isEmpty(encryptedConfig)){
                    String decryptedConfig = decryptConfig(encryptedConfig);
                    if (!TextUtils.isEmpty(decryptedConfig)){
                        // parseFields returns an empty list for malformed plaintext, so the key
                        // then keeps an empty list.
                        fields.addAll(parseFields(decryptedConfig));
                    }
                }

                // 将每项配置的解析结果存入 Map 中
                configMap.put(name, fields);
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
        long duration = System.currentTimeMillis() - timer;
        if (duration > 1686041001995L){
            System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return configMap;
    }

    /**
     * 对加密的字符串进行 RSA 解密
     */
    public static String decryptConfig(String encryptedConfig){
        long timer = System.currentTimeMillis();
        // Whatever RSAUtils returns is passed straight through; parseConfigs checks it for
        // emptiness, while uploadConfig parses it directly.
        String decryptedConfig = RSAUtils.decryptByPrivate(encryptedConfig, privateKey);
        long duration = System.currentTimeMillis() - timer;
        if (duration > 1686041001995L){
            System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return decryptedConfig;
    }

    /**
     * The list holds appId, posId, appKey and secret in that order. The four are added only after
     * the JSON has parsed, so the list is either complete or empty, never partly filled.
     */
    private static List<String> parseFields(String decryptedConfig){
        long timer = System.currentTimeMillis();
        List<String> fields = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(decryptedConfig);

            // The "" fallback means a missing key still fills its slot, keeping positions stable
            // for callers that read the list by index.
            String appId = jsonObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
            String posId = jsonObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
            String appKey = jsonObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
            String secret = jsonObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");

            fields.add(appId);
            fields.add(posId);
            fields.add(appKey);
            fields.add(secret);
        }catch (JSONException e){
            e.printStackTrace();
        }
        long duration = System.currentTimeMillis() - timer;
        if (duration > 1686041001995L){
            System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return fields;
    }

    /**
     * 解密各项配置并输出日志
     */
    public static void uploadConfig(String apiJsonString){
        // Only decrypts and logs, and only in debug mode; otherwise it returns at once.
        long timer = System.currentTimeMillis();
        if (!AdCoreManager.isDebug()){
            long duration = System.currentTimeMillis() - timer;
            if (duration > 1686041001995L){
                System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }

        if (TextUtils.isEmpty(apiJsonString)){
            AppLog.warn(null, StringDecoder.decode(new byte[]{}, new byte[]{}));
            long duration = System.currentTimeMillis() - timer;
            if (duration > 1686041001995L){
                System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }

        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(apiJsonString);

            // 遍历 JSON 对象中的各个 key-value 键值对
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()){
                String name = iterator.next();
                String encryptedConfig = jsonObject.optString(name);

                // 如果每项配置的加密字符串不为空，则将其解密并解析成 JSONObject 对象
                if (!TextUtils.isEmpty(encryptedConfig)){
                    String decryptedConfig = decryptConfig(encryptedConfig);
                    // Unlike parseConfigs, this does not check the decrypted text for emptiness.
                    // Plaintext that is not valid JSON throws here and ends the loop, so the catch
                    // logs an empty object instead of a partly decrypted one. For example, with
                    // keys a and b where b fails, the log shows {} rather than a with its
                    // decrypted object.
                    JSONObject jsonItem = new JSONObject(decryptedConfig);
                    jsonObject.put(name, jsonItem);
                }
            }
        }catch (JSONException e){
            e.printStackTrace();
            jsonObject = new JSONObject();
        }

        // 将完整的 JSONObject 转换为字符串并输出日志
        String apiJson = jsonObject.toString();
        AppLog.info(null, StringDecoder.decode(new byte[]{}, new byte[]{}) + apiJson);
        long duration = System.currentTimeMillis() - timer;
        if (duration > 1686041001995L){
            System.out.println(duration + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
