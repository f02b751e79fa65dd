/*
 * Tests Config by reading a file of key = value lines with comments and nested braced sections,
 * checking typed getters with and without defaults, then writing changes back to the same file and
 * reading it again. Two more tests check the messages that a failing writer and malformed input
 * are expected to produce.
 */
package jd.util;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.StringReader;
import java.io.Writer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ConfigTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    
    @Test
    public void readGetSetWriteAndReadAgain() throws IOException {
        File file = folder.newFile("test.cfg");
        FileWriter writer = new FileWriter(file);
        // The test expects name to keep its inner '=' signs and spaces but lose the outer ones,
        // giving 'a=b = c', while empty, having no value, falls back to the default passed to get.
        writer.write("# comment\n  name = a=b = c \ncount = 42\nratio = 2.5\nflag = TRUE\nempty =\n"
                + "outer\n{\n  inner = 1\n  # nested comment\n  deeper\n  {\n    leaf = x\n  }\n}\n");
        writer.close();
        Config config = new Config();
        config.read(file);
        assertEquals("a=b = c", config.get("name"));
        assertEquals(42, config.getInt("count"));
        assertEquals(42L, config.getLong("count", 0));
        assertEquals(7, config.getInt("missing", 7));
        assertEquals(2.5, config.getDouble("ratio"), 0);
        assertTrue(config.getBoolean("flag"));
        assertTrue(config.getBoolean("missing", true));
        assertEquals("d", config.get("empty", "d"));
        assertEquals(1, config.getConfig("outer").getInt("inner"));
        assertEquals("x", config.getConfig("outer").getConfig("deeper").get("leaf"));
        // Six matches the top-level keys name, count, ratio, flag, empty and outer; the comment
        // lines and the entries nested inside outer are not counted.
        assertEquals(6, config.size());
        config.set("root", File.separator);
        assertEquals(File.separator, config.getPath("root"));
        try {
            config.get("nope");
            fail();
        } catch(IllegalArgumentException e) {
            // The message for a missing key is expected to end with the file the config was read
            // from.
            assertTrue(e.getMessage(), e.getMessage().endsWith("in '" + file + "'"));
        }
        
        config.set("name", "new");
        config.setInt("count", 43);
        config.getConfig("outer").set("added", "y");
        // write() takes no target here, so it is expected to go back to the file given to read,
        // which is then read again into a fresh Config.
        config.write();
        Config again = new Config();
        again.read(file);
        assertEquals("new", again.get("name"));
        assertEquals(43, again.getInt("count"));
        assertEquals("y", again.getConfig("outer").get("added"));
        assertEquals("x", again.getConfig("outer").getConfig("deeper").get("leaf"));
        // An entry read with no value is expected not to survive the write, so it is absent after
        // reading again.
        assertFalse(again.containsKey("empty"));
    }
    
    @Test
    public void writeReportsWriterErrors() {
        Config config = new Config();
        config.set("a", "1");
        try {
            // This Writer throws on every write, so the test expects Config to surface the failure
            // as an IOException with its own message.
            config.write(new Writer() {
                public void write(char[] buffer, int offset, int length) throws IOException {
                    throw new IOException("disk full");
                }
                public void flush() {}
                public void close() {}
            });
            fail();
        } catch(IOException e) {
            assertEquals("could not write config", e.getMessage());
        }
    }
    
    @Test
    public void readErrorsNameTheLine() {
        assertReadError("# x\n{\n", "'{' unexpected, line='{', lineNumber=2");
        assertReadError("a\n{\nb = 1\n}\n}\n", "'}' unexpected, line='}', lineNumber=5");
        assertReadError("a\n{\nb\n{\n}\n", "expected '}', line='null', lineNumber=5");
    }
    
    /**
     * Reads from a StringReader, so no file is involved, and the IOException message must match
     * exactly.
     */
    private static void assertReadError(String text, String message) {
        try {
            new Config().read(new StringReader(text));
            fail(message);
        } catch(IOException e) {
            assertEquals(message, e.getMessage());
        }
    }
}
