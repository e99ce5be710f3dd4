/*
 * Checks that StringDictionary.main prints the underscored tag for -tag alone and the dotted
 * version with no arguments.
 */
package wmt.common.gui.utilities;

import static org.junit.Assert.assertEquals;

import org.junit.Rule;
import org.junit.Test;

public class StringDictionaryTest {

    @Rule
    public PrintedOutput _printed = new PrintedOutput();

    @Test
    public void printsTheTagOnlyForTagAlone() {
        StringDictionary.main(new String[] { "-tag" });
        assertEquals("4_3_330", _printed.take());
        // take cleared the buffer, so only this call's output is compared.
        StringDictionary.main(new String[0]);
        assertEquals("4.3.330", _printed.take());
    }
}
