/*
 * Fills LaunchActivity.scheme from the launching intent: inject first fetches ARouter's
 * SerializationService, then copies one string extra into scheme. If the intent has no extras, or
 * the key is absent, scheme keeps its current value.
 */
package com.syvetor.vipgift;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class LaunchActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        LaunchActivity substitute = (LaunchActivity)target;
        // Bundle.getString with a default returns the current scheme when the key is missing or
        // maps to null, so an earlier value is never cleared; this direct field access works
        // because scheme is protected and this class shares its package.
        substitute.scheme = substitute.getIntent().getExtras() == null ? substitute.scheme : substitute.getIntent().getExtras().getString(StringDecoder.decode(new byte[]{}, new byte[]{}), substitute.scheme);

    }
}
