package wmt.common.gui.utilities;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.rules.ExternalResource;

/**
 * Test rule that captures what is printed to System.out while a test runs.
 */
public class PrintedOutput extends ExternalResource {

    private PrintStream _stdout;

    private ByteArrayOutputStream _printed = new ByteArrayOutputStream();

    protected void before() {
        _stdout = System.out;
        System.setOut(new PrintStream(_printed, true));
    }

    protected void after() {
        System.setOut(_stdout);
    }

    /**
     * Returns what was printed since the last call, trimmed.
     */
    public String take() {
        String printed = _printed.toString().trim();
        _printed.reset();
        return printed;
    }
}
