/*
 * Abstract base class for loaders that compute an eCPM value. parseEcpm turns a string in cents
 * into units by dividing by 100 and stores the result in the ecpm field, which getEcpmLabel then
 * reads to choose a label. isBidding (property equal to 5) affects both that label and the request
 * parameters from buildBaiduRequest. setAdvertisersEvent calls loadAdObject, which subclasses
 * override, reads text fields from the returned object by reflection, and writes them to
 * mStatisticsAdBean. The other helpers route show failures to the listener, build a statistics
 * map, and dump an object's fields to a string.
 */
package unnamed;

import android.content.Context;
import android.util.ArrayMap;

import com.baidu.mobads.sdk.api.RequestParameters;
import com.blankj.utilcode.util.ReflectUtils;
import com.syvetor.vipgift.StringDecoder;
import com.polestar.core.adcore.ad.data.PositionConfigBean;
import com.polestar.core.adcore.ad.loader.AdLoader;
import com.polestar.core.adcore.ad.source.AdSource;
import com.polestar.core.adcore.core.AdWorkerParams;
import com.polestar.core.adcore.core.IAdListener;
import com.polestar.core.adcore.core.IAdListener2;
import com.polestar.core.adcore.core.bean.ErrorInfo;
import com.polestar.core.adcore.core.managers.BidRecordManager;

import java.lang.reflect.Field;
import java.util.HashMap;

/**
 * Description: 需要计算ecpm的广告加载器基类
 */
abstract class EcpmAdLoader extends AdLoader {

    /**
     * ECPM 的几个特殊值:
     * 1. -2 表示解析错误
     * 2. -1 表示传入的值为空
     * 3. Double.MIN_VALUE 为初始值，表示尚未解析
     */
    private static final double PARSE_ERROR          = -2.0;
    /**
     * Stored and returned when the input string is null or empty.
     */
    private static final double NO_VALUE             = -1.0;
    /**
     * Double.MIN_VALUE is the smallest positive double, about 4.9e-324, not a negative number, so
     * this marker cannot be confused with -1 or -2.
     */
    private static final double MIN_SENTINEL         = Double.MIN_VALUE;

    /**
     * Starts as "not yet parsed" and is changed only by parseEcpm. getEcpmLabel compares it
     * against the three special values.
     */
    private double ecpm = MIN_SENTINEL;

    public EcpmAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem adPosItem, IAdListener adListener, AdWorkerParams adWorkerParams, String positionId) {
        super(context, adSource, adPosItem, adListener, adWorkerParams, positionId);
    }

    /**
     * True only when the inherited property equals 5. Both getEcpmLabel and buildBaiduRequest
     * depend on it.
     */
    final boolean isBidding() {
        long startMillis = System.currentTimeMillis();

        // Example: a property of 5 gives true; any other value, such as 4, gives false.
        boolean bidding = property == 5;


        long durTmp = System.currentTimeMillis() - startMillis;
        if (durTmp > 1686041003021L) {
            String strTmp = StringDecoder.decode(new byte[]{}, new byte[]{});
            System.out.println(durTmp + strTmp);
        }
        return bidding;
    }

    /**
     * 解析ecpm 字符串并除以100。
     * @param ecpmStr 单位分
     * @return 解析后的ecpm，为空时返回 -1，解析失败时返回 -2
     */
    final double parseEcpm(String ecpmStr) {
        long startMillis = System.currentTimeMillis();

        // Kept as the return value when ecpmStr is null or empty.
        double parsedEcpm = NO_VALUE;
        if (ecpmStr != null && !ecpmStr.isEmpty()) {
            try {
                // Example: "1250" parses to 1250.0, which the next line turns into 12.5. Both the
                // field and the return value are updated.
                ecpm = Double.parseDouble(ecpmStr);
                ecpm = ecpm / 100;
            } catch (Exception e) {
                // Any parse exception, for example from "abc", stores -2. The field and the return
                // value are both -2 afterwards.
                ecpm = PARSE_ERROR;
            }
            parsedEcpm = ecpm;
        }
        else {
            // Overwrites any earlier parsed value, so getEcpmLabel sees the empty case rather than
            // a stale number.
            ecpm = NO_VALUE;
        }

        long durTmp = System.currentTimeMillis() - startMillis;
        if (durTmp > 1686041003021L) {
            String strTmp = StringDecoder.decode(new byte[]{}, new byte[]{});
            System.out.println(durTmp + strTmp);
        }
        return parsedEcpm;
    }

    /**
     * 获取ecpm 的说明
     * @return 标识
     */
    final String getEcpmLabel() {
        long startMillis = System.currentTimeMillis();

        String label;
        // There are four outcomes. -1 gets one label. The never-parsed marker gets one of two
        // labels depending on isBidding. Every other value, including the -2 parse error and any
        // real number, gets the last label.
        if (ecpm == NO_VALUE) {
            label = StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if(ecpm == MIN_SENTINEL){
            if (isBidding()) {
                label = StringDecoder.decode(new byte[]{}, new byte[]{});
            } else {
                label = StringDecoder.decode(new byte[]{}, new byte[]{});
            }
        } else {
            label = StringDecoder.decode(new byte[]{}, new byte[]{});
        }

        long durTmp = System.currentTimeMillis() - startMillis;
        if (durTmp > 1686041003021L) {
            String strTmp = StringDecoder.decode(new byte[]{}, new byte[]{});
            System.out.println(durTmp + strTmp);
        }
        return label;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        long startMillis = System.currentTimeMillis();

        // Always true, so every subclass reports eCPM support unless it overrides this method.
        boolean supported = true;


        long durTmp = System.currentTimeMillis() - startMillis;
        if (durTmp > 1686041003021L) {
            String strTmp = StringDecoder.decode(new byte[]{}, new byte[]{});
            System.out.println(durTmp + strTmp);
        }
        return supported;
    }

    protected void notifyShowFailed(int errorId, String message){
        long startMillis = System.currentTimeMillis();

        // With a null listener the failure is dropped silently.
        if(adListener != null){
            // Listeners implementing IAdListener2 receive an ErrorInfo carrying the id and
            // message. A plain IAdListener receives only the no-argument callback, so the id and
            // message are not passed on.
            if(adListener instanceof IAdListener2) {
                ErrorInfo errorInfo = new ErrorInfo(errorId, message);
                ((IAdListener2) adListener).onAdShowFailed(errorInfo);
            }else {
                adListener.onAdShowFailed();
            }
        }

        long durTmp = System.currentTimeMillis() - startMillis;
        if (durTmp > 1686041003021L) {
            String strTmp = StringDecoder.decode(new byte[]{}, new byte[]{});
            System.out.println(durTmp + strTmp);
        }
    }

    /**
     * 从 AdLoader 构造统计用的数据
     * (ecpm + 广告源类型)
     * @param adLoader loader
     * @return map
     */
    protected HashMap<String, Object> buildStatisticsMap(AdLoader adLoader) {
        long startMillis = System.currentTimeMillis();

        HashMap<String, Object> objectHashMap = new HashMap<>();
        if (adLoader != null) {
            // Converts eCPM back to cents and truncates it. Example: 12.345 × 100 is 1234.5, which
            // is stored as 1234.
            objectHashMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), (int) (adLoader.getEcpm() * 100));
            String source = adLoader.getSource().getSourceType();
            // The source type is compared against six decoded strings in order, and the first
            // match stores code 1, 2, 3, 4, 5 or 9. A null or unmatched type falls through to code
            // 10, because equals() on a non-null string returns false for null.
            if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(source)) {
                objectHashMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 1);
            } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(source)) {
                objectHashMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 2);
            } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(source)) {
                objectHashMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 3);
            } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(source)) {
                objectHashMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 4);
            } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(source)) {
                objectHashMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 5);
            } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(source)) {
                objectHashMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 9);
            } else {
                objectHashMap.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 10);
            }

        }


        long durTmp = System.currentTimeMillis() - startMillis;
        if (durTmp > 1686041003021L) {
            String strTmp = StringDecoder.decode(new byte[]{}, new byte[]{});
            System.out.println(durTmp + strTmp);
        }
        return objectHashMap;
    }

    /**
     * 实际构造对应百度的请求参数
     * @return  依赖参数
     */
    protected RequestParameters.Builder buildBaiduRequest() {
        long startMillis = System.currentTimeMillis();

        RequestParameters.Builder rpb = new RequestParameters.Builder();
        // Parameters are looked up by position type and bidding flag. The result can be null, in
        // which case the builder is returned without custom entries.
        ArrayMap<String, String> bdParams = BidRecordManager.getInstance().getBaiduParams(positionType, isBidding());
        AppLog.verbose(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + positionType + StringDecoder.decode(new byte[]{}, new byte[]{}) + isBidding() + StringDecoder.decode(new byte[]{}, new byte[]{}) + positionId + StringDecoder.decode(new byte[]{}, new byte[]{}) + (bdParams != null ? bdParams.toString() : ""));
        if (bdParams != null) {
            // Copies four values from the map into the builder's custom extensions under their own
            // keys. A key missing from the map yields null from get().
            rpb.addCustExt(StringDecoder.decode(new byte[]{}, new byte[]{}), bdParams.get(StringDecoder.decode(new byte[]{}, new byte[]{})))
                    .addCustExt(StringDecoder.decode(new byte[]{}, new byte[]{}), bdParams.get(StringDecoder.decode(new byte[]{}, new byte[]{})))
                    .addCustExt(StringDecoder.decode(new byte[]{}, new byte[]{}), bdParams.get(StringDecoder.decode(new byte[]{}, new byte[]{})))
                    .addCustExt(StringDecoder.decode(new byte[]{}, new byte[]{}), bdParams.get(StringDecoder.decode(new byte[]{}, new byte[]{})));
            // The whole map, rendered as a string, is stored in the statistics bean's request-id
            // field.
            mStatisticsAdBean.setCsjRequestId(bdParams.toString());
        }

        long durTmp = System.currentTimeMillis() - startMillis;
        if (durTmp > 1686041003021L) {
            String strTmp = StringDecoder.decode(new byte[]{}, new byte[]{});
            System.out.println(durTmp + strTmp);
        }
        return rpb;
    }

    /**
     * 子类获取原始的广告对象
     * @return 原始的广告对象
     * @throws Throwable 加载异常;
     */
    protected Object loadAdObject() throws Throwable{
        long startMillis = System.currentTimeMillis();

        // The default returns null, so setAdvertisersEvent stores null fields unless a subclass
        // overrides this method to return the raw ad object.
        Object adObject = null;


        long durTmp = System.currentTimeMillis() - startMillis;
        if (durTmp > 1686041003021L) {
            String strTmp = StringDecoder.decode(new byte[]{}, new byte[]{});
            System.out.println(durTmp + strTmp);
        }
        return adObject;
    }

    @Override
    protected void setAdvertisersEvent() {
        long startMillis = System.currentTimeMillis();

        Object obj = null;
        try {
            // Any Throwable from the subclass is logged and obj stays null, so reporting continues
            // with empty values.
            obj = loadAdObject();
        } catch (Throwable e) {
            AppLog.debug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        String adTitle = null;
        String adDescription = null;
        String adAppName = null;
        String adAppPackageName = null;
        String adAppDeveloperName = null;
        if(obj != null) {
            // 通过反射读取原始广告对象中的字段
            ReflectUtils reflectUtils = ReflectUtils.reflect(obj);
            String titleFieldName = StringDecoder.decode(new byte[]{}, new byte[]{});
            String descriptionFieldName = StringDecoder.decode(new byte[]{}, new byte[]{});
            String appNameFieldName = StringDecoder.decode(new byte[]{}, new byte[]{});
            String appPackageNameFieldName = StringDecoder.decode(new byte[]{}, new byte[]{});
            String appDeveloperNameFieldName = StringDecoder.decode(new byte[]{}, new byte[]{});
            String extraFieldName = StringDecoder.decode(new byte[]{}, new byte[]{});
            // Each field is read by name from the object's runtime type through ReflectUtils.
            Object titleValue = reflectUtils.field(titleFieldName).get();
            Object descriptionValue = reflectUtils.field(descriptionFieldName).get();
            Object appNameValue = reflectUtils.field(appNameFieldName).get();
            Object appPackageNameValue = reflectUtils.field(appPackageNameFieldName).get();
            Object appDeveloperNameValue = reflectUtils.field(appDeveloperNameFieldName).get();
            Object extraFieldValue = reflectUtils.field(extraFieldName).get();
            // Only String values are kept; any other type, or null, leaves the matching variable
            // null.
            if(titleValue instanceof String){
                adTitle = (String)titleValue;
            }
            if(descriptionValue instanceof String){
                adDescription = (String)descriptionValue;
            }
            if(appNameValue instanceof String){
                adAppName = (String)appNameValue;
            }
            if(appPackageNameValue instanceof String){
                adAppPackageName = (String)appPackageNameValue;
            }
            if(appDeveloperNameValue instanceof String){
                adAppDeveloperName = (String)appDeveloperNameValue;
            }
            // The extra field is only logged; it is never written to the statistics bean.
            AppLog.debug(AD_LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) +
                    adTitle + StringDecoder.decode(new byte[]{}, new byte[]{}) +
                    adDescription + StringDecoder.decode(new byte[]{}, new byte[]{}) +
                    adAppName + StringDecoder.decode(new byte[]{}, new byte[]{}) +
                    adAppPackageName + StringDecoder.decode(new byte[]{}, new byte[]{}) +
                    adAppDeveloperName + StringDecoder.decode(new byte[]{}, new byte[]{}) +
                    extraFieldValue);
        }

        // These setters also run when obj is null, so the bean's five fields are set to null in
        // that case.
        mStatisticsAdBean.setAdAppName(adAppName);
        mStatisticsAdBean.setAdAppDeveloperName(adAppDeveloperName);
        mStatisticsAdBean.setAdAppPackageName(adAppPackageName);
        mStatisticsAdBean.setAdDesc(adDescription);
        mStatisticsAdBean.setAdTitle(adTitle);

        long durTmp = System.currentTimeMillis() - startMillis;
        if (durTmp > 1686041003021L) {
            String strTmp = StringDecoder.decode(new byte[]{}, new byte[]{});
            System.out.println(durTmp + strTmp);
        }
    }


    /**
     * 打印对象的所有字段和值的关系，调用方只需要传递原始的广告对象即可。
     */
    protected String dumpFields(Object obj) {
        long startMillis = System.currentTimeMillis();

        // obj must not be null, because getClass() would throw a NullPointerException.
        Class<?> c = obj.getClass();
        StringBuilder buffer = new StringBuilder();
        // The value of this system property is appended after the header and after each field
        // line.
        String newLineChars  = System.getProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
        buffer.append(c.getName());
        buffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        buffer.append(newLineChars);
        // Only fields declared on the runtime class are listed; inherited fields are skipped.
        for  (Field f : c.getDeclaredFields()){
            // Made accessible so that private fields can be read.
            f.setAccessible(true);
            buffer.append("  ");
            buffer.append(f.getName());
            buffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            Object value = null;
            // If access still fails, value stays null and is appended as the text "null".
            try {
                value = f.get(obj);
            } catch (IllegalAccessException e) {
            }
            buffer.append(value);
            buffer.append(newLineChars);
        }
        buffer.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        String dump = buffer.toString();


        long durTmp = System.currentTimeMillis() - startMillis;
        if (durTmp > 1686041003021L) {
            String strTmp = StringDecoder.decode(new byte[]{}, new byte[]{});
            System.out.println(durTmp + strTmp);
        }
        return dump;
    }
}
