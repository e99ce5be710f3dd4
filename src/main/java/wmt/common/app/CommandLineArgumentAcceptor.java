package wmt.common.app;

/**
 * Takes the command line arguments of a start class as key/value pairs.
 */
public interface CommandLineArgumentAcceptor {

    public void addCommandLineArgument(String key, String value);
}
