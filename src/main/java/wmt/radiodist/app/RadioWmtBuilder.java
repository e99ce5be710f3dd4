/*
 * Delegates in the same way as the version reader, here to RadioWmtBuilderInternal. The static
 * proxy resolves that class once, when this class initializes, and each instance creates its own
 * target through which main, run and addCommandLineArgument pass. The proxy also uses this class
 * to find application.jar.bz2 and to pick its class loader.
 */
package wmt.radiodist.app;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import wmt.common.app.CommandLineArgumentAcceptor;

public class RadioWmtBuilder implements Runnable, CommandLineArgumentAcceptor {

    private static BZipedMainProxy _proxy = new BZipedMainProxy(
            classForName("wmt.radiodist.app.RadioWmtBuilder").getPackage().getName()
                    + "." + "RadioWmtBuilderInternal");

    /**
     * Null if instantiation failed; such a wrapper equals only itself.
     */
    private Object _instance = _proxy.newInstance();

    public static void main(String[] args) throws IOException,
            NoSuchMethodException, ClassNotFoundException,
            IllegalAccessException, InvocationTargetException {
        _proxy.main(args);
    }

    public void addCommandLineArgument(String key, String value) {
        _proxy.addCommandLineArgument(_instance, key, value);
    }

    /**
     * Two wrappers are equal when their loaded instances are equal.
     */
    public boolean equals(Object obj) {
        return obj == this || obj instanceof RadioWmtBuilder && _instance != null
                && _instance.equals(((RadioWmtBuilder) obj)._instance);
    }

    public void run() {
        _proxy.run(_instance);
    }

    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }
}
