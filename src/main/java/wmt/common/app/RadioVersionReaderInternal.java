package wmt.common.app;

import java.util.ArrayList;
import java.util.List;

import wmt.common.gui.utilities.StringDictionary;

/**
 * Reads the version of the application it is loaded from; started by name through
 * RadioVersionReader.
 */
public class RadioVersionReaderInternal implements Runnable,
        CommandLineArgumentAcceptor {

    private List _arguments = new ArrayList();

    /**
     * Given only -tag it prints 4_3_330; otherwise it prints 4.3.330.
     */
    public static void main(String[] args) {
        StringDictionary.main(args);
    }

    /**
     * Keeps the key, and the value where it is not null, as arguments for run.
     */
    public void addCommandLineArgument(String key, String value) {
        _arguments.add(key);
        if (value != null)
            _arguments.add(value);
    }

    public void run() {
        main((String[]) _arguments.toArray(new String[_arguments.size()]));
    }

    public String toString() {
        return StringDictionary.VERSION_ID;
    }
}
