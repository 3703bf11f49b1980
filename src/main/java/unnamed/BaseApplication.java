/*
 * Stores the Application passed to init and returns it from both getters, as an abstract base for
 * IApplication. Each method also times its own body and prints the elapsed milliseconds with a
 * decoded suffix when that value exceeds a fixed threshold. init must run before either getter, or
 * both return null.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

import com.syvetor.vipgift.StringDecoder;

import java.io.PrintStream;

public abstract class BaseApplication implements IApplication {
    /**
     * Assigned only by init and read by both getters, so it stays null until init has been called.
     */
    protected Application mApplication;
    @Override
    public void init(Application application) {
        long currentTimeMillis = System.currentTimeMillis();
        mApplication = application;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        // The elapsed value spans a single assignment and is compared against a fixed constant;
        // the print runs only when it is larger. The getters repeat this check unchanged.
        if (elapsed > 1686041002431L) {
            PrintStream printStream = System.out;
            StringBuilder sb = new StringBuilder();
            sb.append(elapsed);
            sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            printStream.println(sb.toString());
        }
    }
    /**
     * Final, so subclasses cannot change what it returns. Before init this returns null.
     */
    @Override
    public final Application getApplication(){
        long currentTimeMillis = System.currentTimeMillis();
        Application application = mApplication;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1686041002431L) {
            PrintStream printStream = System.out;
            StringBuilder sb = new StringBuilder();
            sb.append(elapsed);
            sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            printStream.println(sb.toString());
        }
        return application;
    }

    /**
     * Returns the same stored object as getApplication, typed as Context because Application is a
     * Context subclass.
     */
    @Override
    public final Context getApplicationContext() {
        long currentTimeMillis = System.currentTimeMillis();
        Application application = mApplication;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1686041002431L) {
            PrintStream printStream = System.out;
            StringBuilder sb = new StringBuilder();
            sb.append(elapsed);
            sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            printStream.println(sb.toString());
        }
        return application;
    }
}
