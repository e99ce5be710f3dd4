/*
 * Runs RadioVersionReader twice in a separate JVM from the built target/dist/radio.jar, with a new
 * temporary folder as working directory. Both runs must print the tag, and the second run must
 * leave the jar extracted by the first run untouched.
 */
package wmt.radiodist.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * Starts the version reader from target/dist/radio.jar, which decompresses the bundled application
 * on its first start in a folder and reuses it after that.
 */
public class DistributionIT {

    @Test
    public void extractsOnceAndExitsEachTime() throws Exception {
        File folder = Files.createTempDirectory("radio").toFile();
        File extracted = new File(folder, "extracted/radio4.3.330.jar");

        assertEquals("4_3_330", readVersion(folder));
        assertTrue(extracted.isFile());
        // An unchanged modification time after the second run shows that the jar was reused rather
        // than written again.
        long written = extracted.lastModified();

        assertEquals("4_3_330", readVersion(folder));
        assertEquals(written, extracted.lastModified());
    }

    private static String readVersion(File folder) throws IOException, InterruptedException {
        // Uses the java binary of the JVM running the test; the child's standard error goes to the
        // test's own output so its failures stay visible.
        Process process = new ProcessBuilder(
                new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp",
                new File("target/dist/radio.jar").getAbsolutePath(),
                "wmt.common.app.RadioVersionReader", "-tag").directory(folder)
                .redirectError(ProcessBuilder.Redirect.INHERIT).start();
        // A child that hangs is killed, so the build does not wait on it forever.
        if (!process.waitFor(60, TimeUnit.SECONDS)) {
            process.destroyForcibly();
            fail("did not exit within 60 seconds");
        }
        // Output is read after exit and trimmed of its line end.
        return new String(process.getInputStream().readAllBytes(), "UTF-8").trim();
    }
}
