// Stand-in for the Android support library's MultiDexApplication: a plain Application (the JVM
// loads every class without multidex).
package android.support.multidex;

import android.app.Application;

/**
 * Unlike the library's class, it does not call MultiDex.install.
 */
public class MultiDexApplication extends Application {
}
