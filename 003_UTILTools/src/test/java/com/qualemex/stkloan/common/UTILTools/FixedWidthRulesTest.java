/*
 * Tests the edge rules of the fixed-width reader and writer, which are built from config files.
 * Each config line holds offset, length, type C or D, decimals and field name; writer lines add
 * justification, a truncation side and a pad character given by its code. Configs are written to
 * temporary files, and constructor error messages are compared word for word.
 */
package com.qualemex.stkloan.common.UTILTools;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Locale;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The rules under GenericReader and GenericWriter: config errors, padding, truncation, short records. */
public class FixedWidthRulesTest {

    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Pins the locale so that decimals use '.', as the expected values assume.
     */
    @BeforeClass public static void pinLocale() { Locale.setDefault(Locale.US); }

    /**
     * Targets whose public fields are set or read by the names given in the configs.
     */
    public static class Amounts { public double first; public double second; }
    public static class Texts { public String left; public String right; public double implied; }

    String config(String text) throws Exception {
        File f = tmp.newFile();
        Files.write(f.toPath(), text.getBytes());
        return f.getPath();
    }

    /**
     * Returns the constructor's exception message, or null when the config is accepted; the flag
     * picks the writer or the reader.
     */
    static String message(String cfg, boolean writer) {
        try {
            if (writer) new GenericWriter(cfg); else new GenericReader(cfg);
        } catch (Exception e) {
            return e.getMessage();
        }
        return null;
    }

    /**
     * Line numbers count from 1. The writer also expects each offset to equal the previous offset
     * plus its length: 0 + 5 = 5, so 6 is refused.
     */
    @Test public void badConfigLinesAreRefusedWithTheirLine() throws Exception {
        assertEquals("readConfigFile() file error, line 2: expected C or D, read 'X'",
                     message(config("0 5 C 0 a\n5 3 X 0 b\n"), false));
        assertEquals("readConfigFile() file error, line 2: expected offset 5, read '6'",
                     message(config("0 5 C 0 a L R 32\n6 3 C 0 b L R 32\n"), true));
        assertEquals("readConfigFile() file error, line 1: expected justification L or R (for char type), read 'Z'",
                     message(config("0 5 C 0 a Z R 32\n"), true));
    }

    @Test public void readerPadsShortDecimalsKeepingTheSignAndStopsAtTheRecordEnd() throws Exception {
        GenericReader reader = new GenericReader(config("0 4 D 2 first\n4 4 D 2 second\n"));
        Amounts a = new Amounts();
        // With 2 decimals, "  -5" reads as -0.05: short digits are zero-padded after the sign.
        // readObject returns how many fields it filled.
        assertEquals(2, reader.readObject("  -5   7".toCharArray(), 0, a, false));
        assertEquals(-0.05, a.first, 0);
        assertEquals(0.07, a.second, 0);
        Amounts b = new Amounts();
        // Seven characters cover only the first 4-character field, so 1234 becomes 12.34. The
        // second field lies past the record end, so it stays 0 and the count is 1.
        assertEquals(1, reader.readObject("1234567".toCharArray(), 0, b, false));
        assertEquals(12.34, b.first, 0);
        assertEquals(0.0, b.second, 0);
    }

    @Test public void writerTruncatesOnTheNamedSideAndDropsAnImpliedPoint() throws Exception {
        GenericWriter writer = new GenericWriter(config("0 3 C 0 left L L 32\n3 3 C 0 right R R 46\n6 6 D -2 implied Z L 48\n"));
        Texts t = new Texts();
        t.left = "ABCDE";
        t.right = "X";
        t.implied = 12.3;
        StringBuffer buf = new StringBuffer();
        // "ABCDE" is cut to 3 from the left, keeping "CDE". "X" is right-justified and padded with
        // '.' to "..X". With -2 decimals, 12.3 is written as 1230 with no point, zero-padded to 6
        // as "001230".
        writer.writeObject(t, buf, false);
        assertEquals("CDE..X001230", buf.toString());
    }
}
