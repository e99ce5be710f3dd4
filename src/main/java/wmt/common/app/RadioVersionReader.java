/*
 * Forwards every call to the class RadioVersionReaderInternal in this package, obtained through a
 * shared BZipedMainProxy that loads it from the bundled compressed jar when one is present. The
 * static proxy is built once, when this class initializes. Each instance then creates its own
 * target object, and main, run and addCommandLineArgument are passed on to it by reflection.
 */
package wmt.common.app;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import wmt.radiodist.app.BZipedMainProxy;

public class RadioVersionReader implements Runnable,
        CommandLineArgumentAcceptor {

    private static BZipedMainProxy _proxy = new BZipedMainProxy(
            classForName("wmt.common.app.RadioVersionReader").getPackage().getName()
                    + "." + "RadioVersionReaderInternal");

    /**
     * Null if the target could not be instantiated; equals then treats this wrapper as equal only
     * to itself.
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

    public boolean equals(Object obj) {
        return obj == this || obj instanceof RadioVersionReader && _instance != null
                && _instance.equals(((RadioVersionReader) obj)._instance);
    }

    public void run() {
        _proxy.run(_instance);
    }

    public String toString() {
        return _instance.toString();
    }

    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }
}
