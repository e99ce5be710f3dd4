/*
 * Checks that RadioVersionReader prints the underscored tag for -tag, both from main and from run
 * after adding the argument, and that toString gives the dotted version.
 */
package wmt.common.app;

import static org.junit.Assert.assertEquals;

import org.junit.Rule;
import org.junit.Test;

import wmt.common.gui.utilities.PrintedOutput;

public class RadioVersionReaderTest {

    /**
     * The rule swaps System.out for a buffer around each test.
     */
    @Rule
    public PrintedOutput _printed = new PrintedOutput();

    @Test
    public void mainPrintsTheTag() throws Exception {
        RadioVersionReader.main(new String[] { "-tag" });
        assertEquals("4_3_330", _printed.take());
    }

    @Test
    public void runHandsTheGivenArgumentsToMain() {
        RadioVersionReader reader = new RadioVersionReader();
        reader.addCommandLineArgument("-tag", null);
        reader.run();
        assertEquals("4_3_330", _printed.take());
        assertEquals("4.3.330", reader.toString());
    }
}
