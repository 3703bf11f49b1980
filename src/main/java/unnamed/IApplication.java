/*
 * Takes the Application in init and exposes both it and a Context to callers.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

public interface IApplication {

    void init(Application application);

    Application getApplication();

    Context getApplicationContext();
}
