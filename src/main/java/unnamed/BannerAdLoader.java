/*
 * Banner loader that does not fetch any ad. loadAfterInit reports a load failure with code -100
 * and passes control to the next loader through loadNext. attachAdView adds the adView field to
 * the position's banner container with the container hidden, and doShow makes the container
 * visible. isSupportCache reports no cache support, and destroy only calls the base class. Each
 * method wraps its body in the same elapsed-time print that fires only above a fixed threshold.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.AdView;
import com.syvetor.vipgift.StringDecoder;
import com.polestar.core.adcore.ad.data.PositionConfigBean;
import com.polestar.core.adcore.ad.loader.AdLoader;
import com.polestar.core.adcore.ad.source.AdSource;
import com.polestar.core.adcore.core.AdWorkerParams;
import com.polestar.core.adcore.core.IAdListener;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * banner 广告
 */
@Deprecated
public class BannerAdLoader extends AdLoader {

    private final AtomicBoolean loaded = new AtomicBoolean(false);
    /**
     * The view that attachAdView places into the banner container; it fills the container in both
     * directions.
     */
    private AdView adView;

    /**
     * Passes every argument straight to the AdLoader constructor; no banner state is set here.
     */
    public BannerAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem adPosItem, IAdListener adListener, AdWorkerParams adWorkerParams, String positionId) {
        super(context, adSource, adPosItem, adListener, adWorkerParams, positionId);
    }



    @Override
    protected void loadAfterInit() {
        long startMillis = System.currentTimeMillis();
        // Records a failure statistic whose message starts with the code -100 followed by a
        // decoded text.
        loadFailStat(-100 + " " + StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Called after the failure is recorded so the next loader in the chain takes over; no
        // request is made here.
        loadNext();

        long durTmp = System.currentTimeMillis() - startMillis;
        if (durTmp > 1686041003020L) {
            String strTmp1 = StringDecoder.decode(new byte[]{}, new byte[]{});
            System.out.println(durTmp + strTmp1);
        }
    }

    /**
     * 处理添加广告view的逻辑
     */
    private void attachAdView() {
        long startMillis = System.currentTimeMillis();



        // The container is hidden before the view is added, so nothing shows until doShow sets it
        // visible again.
        params.getBannerContainer().setVisibility(View.GONE);
        // Both dimensions use MATCH_PARENT, so the ad view fills the whole container.
        params.getBannerContainer().addView(adView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        long durTmp = System.currentTimeMillis() - startMillis;
        if (durTmp > 1686041003020L) {
            String strTmp = StringDecoder.decode(new byte[]{}, new byte[]{});
            System.out.println(durTmp + strTmp);
        }
    }

    @Override
    protected void doShow(Activity activity) {
        long startMillis = System.currentTimeMillis();


        // Makes the container visible; the activity argument is not used.
        params.getBannerContainer().setVisibility(View.VISIBLE);

        long durTmp = System.currentTimeMillis() - startMillis;
        if (durTmp > 1686041003020L) {
            String strTmp = StringDecoder.decode(new byte[]{}, new byte[]{});
            System.out.println(durTmp + strTmp);
        }
    }

    @Override
    public boolean isSupportCache() {
        long startMillis = System.currentTimeMillis();

        // Always false: this loader reports no cache support.
        boolean boolRet = false;


        long durTmp = System.currentTimeMillis() - startMillis;
        if (durTmp > 1686041003020L) {
            String strTmp = StringDecoder.decode(new byte[]{}, new byte[]{});
            System.out.println(durTmp + strTmp);
        }
        return boolRet;
    }

    @Override
    public void destroy() {
        long startMillis = System.currentTimeMillis();


        // Only the base-class cleanup runs; adView is not removed from its container here.
        super.destroy();

        long durTmp = System.currentTimeMillis() - startMillis;
        if (durTmp > 1686041003020L) {
            String strTmp = StringDecoder.decode(new byte[]{}, new byte[]{});
            System.out.println(durTmp + strTmp);
        }
    }

}
