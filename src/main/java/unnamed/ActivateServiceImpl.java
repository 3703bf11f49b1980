/*
 * Holds the last channel passed to setActivityChannel. Each call replaces the previous value, null
 * included.
 */
package unnamed;

import com.syvetor.business.router.activate.IActivateService;

/**
 * Keeps the activity channel the device activation gave.
 */
public class ActivateServiceImpl implements IActivateService {

    private String activityChannel;

    @Override
    public void setActivityChannel(String activityChannel) {
        this.activityChannel = activityChannel;
    }
}
