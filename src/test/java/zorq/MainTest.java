/*
 * Runs Main.run on argument arrays and captures its output and error streams in byte buffers. Each
 * test then checks the exit code and the printed text, once for a match between two known
 * controllers and once for an unknown controller name.
 */
package zorq;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class MainTest {

    ByteArrayOutputStream out = new ByteArrayOutputStream();
    ByteArrayOutputStream err = new ByteArrayOutputStream();

    @AfterEach
    void afterEach() {
        Universe.INSTANCE.reset();
    }

    int run(String... args) throws ReflectiveOperationException {
        // Autoflush is on, so everything printed is in the buffers by the time the assertions read
        // them.
        return Main.run(args, new PrintStream(out, true), new PrintStream(err, true));
    }

    @Test
    void aMatchPrintsBothShipsOnTheScoreboard() throws ReflectiveOperationException {
        assertEquals(0, run("300", "KLFShipController", "Bebop"));
        assertTrue(out.toString().contains("KLF"));
        assertTrue(out.toString().contains("Bebop"));
    }

    @Test
    void anUnknownNameStopsBeforeAMatch() throws ReflectiveOperationException {
        assertEquals(1, run("300", "Bebop", "Nobody"));
        assertTrue(err.toString().startsWith("unknown controller: Nobody"));
        // An unknown name gives exit code 1, an error line naming it, and nothing on standard
        // output, so no match was started.
        assertEquals("", out.toString());
    }
}
