/*
 * Copies intent extras into the matching fields of a CommonDialogWebViewActivity passed to inject,
 * after looking up a SerializationService through ARouter. When an extra is absent, its field
 * keeps its current value.
 */
package com.syvetor.web;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.syvetor.vipgift.StringDecoder;

public class CommonDialogWebViewActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CommonDialogWebViewActivity substitute = (CommonDialogWebViewActivity)target;
    // Each key comes from StringDecoder.decode, and a missing boolean extra leaves the field
    // unchanged.
    substitute.usePost = substitute.getIntent().getBooleanExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), substitute.usePost);
    substitute.withHead = substitute.getIntent().getBooleanExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), substitute.withHead);
    substitute.takeOverBackPressed = substitute.getIntent().getBooleanExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), substitute.takeOverBackPressed);
    substitute.callbackWhenResumAndPause = substitute.getIntent().getBooleanExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), substitute.callbackWhenResumAndPause);
    // String extras are read from the extras Bundle, so when the intent carries no extras at all
    // the field is kept as it is.
    substitute.data = substitute.getIntent().getExtras() == null ? substitute.data : substitute.getIntent().getExtras().getString(StringDecoder.decode(new byte[]{}, new byte[]{}), substitute.data);
    substitute.url = substitute.getIntent().getExtras() == null ? substitute.url : substitute.getIntent().getExtras().getString(StringDecoder.decode(new byte[]{}, new byte[]{}), substitute.url);
  }
}
