package com.syvetor.business.scenead;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SceneAdTest {

    @Test
    public void probe() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SenceAdLaunchActivity.class).putExtra("", "{\"\":true}");
        ActivityController<SenceAdLaunchActivity> c = Robolectric.buildActivity(SenceAdLaunchActivity.class, intent);
        c.create();
        System.out.println("PROBE type=" + c.get().type + " param=" + c.get().param + " finishing=" + c.get().isFinishing());
        try {
            Class<?> w = Class.forName("com.alibaba.android.arouter.core.Warehouse");
            for (String f : new String[]{"groupsIndex","providersIndex","routes"}) {
                java.lang.reflect.Field fl = w.getDeclaredField(f); fl.setAccessible(true);
                System.out.println("PROBE " + f + "=" + ((java.util.Map) fl.get(null)).keySet());
            }
            System.out.println("PROBE autowired=" + com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/arouter/service/autowired").navigation());
            System.out.println("PROBE sourceDir=" + RuntimeEnvironment.getApplication().getApplicationInfo().sourceDir);
        } catch (Throwable t) { t.printStackTrace(System.out); }
        System.out.println("PROBE started=" + org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
