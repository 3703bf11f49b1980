package com.syvetor.business.router.app;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * The app service of the router (no member is used by the code).
 */
public interface IAppService extends IProvider {
}
