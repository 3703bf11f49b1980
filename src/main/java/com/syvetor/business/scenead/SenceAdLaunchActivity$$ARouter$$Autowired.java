/*
 * Copies the two string extras from SenceAdLaunchActivity's launch Intent into its type and param
 * fields, through the ARouter ISyringe interface. Each field is assigned only from extras. When
 * there are no extras, or a key is absent, the field keeps its current value. The activity's
 * fields are only filled once inject has run on it.
 */
package com.syvetor.business.scenead;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.syvetor.vipgift.StringDecoder;

public class SenceAdLaunchActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SenceAdLaunchActivity substitute = (SenceAdLaunchActivity)target;
    // getString is given the current field value as its default, so a missing key leaves type
    // unchanged rather than setting it to null.
    substitute.type = substitute.getIntent().getExtras() == null ? substitute.type : substitute.getIntent().getExtras().getString(StringDecoder.decode(new byte[]{},new byte[]{}), substitute.type);
    substitute.param = substitute.getIntent().getExtras() == null ? substitute.param : substitute.getIntent().getExtras().getString(StringDecoder.decode(new byte[]{},new byte[]{}), substitute.param);
  }
}
