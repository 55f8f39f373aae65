/*
 * Each test writes one pattern file into a fresh input folder, runs
 * GramsSearch.readPatternsWithoutDatabase over that folder and compares the lines it writes to a
 * file of the same name in the output folder. Each line has the form
 * rank:'FILE':'SEED':'word':count:'direction'.
 */
package edu.evrenia.ils.remnd.balancedcorpus.english;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Searches the n-gram slice of db/demo_english.sql (lex, fourgrams) in the local database.
 */
public class GramsSearchTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void aBlankLineInAPatternFileIsSkippedWithoutPrepositions() throws Exception {
        File in = tmp.newFolder("input");
        File out = tmp.newFolder("output");
        // The empty first line comes before the only real pattern, and the expected output holds
        // just that pattern's three words, so the blank line adds no results.
        Files.write(new File(in, "fight.txt").toPath(), Arrays.asList("", "After[NN*]_[fight].[VV*]"));

        new GramsSearch().readPatternsWithoutDatabase(false, in.getPath(), out.getPath() + "/");

        // Ranks 1 to 3 follow the counts in falling order, 24, 16 then 12.
        assertEquals(Arrays.asList("1:'FIGHT.TXT':'FIGHT':'enemy':24:'After'", "2:'FIGHT.TXT':'FIGHT':'war':16:'After'",
                "3:'FIGHT.TXT':'FIGHT':'battle':12:'After'"), Files.readAllLines(new File(out, "fight.txt").toPath()));
    }

    @Test
    public void aPlainWordWithoutATagIsItsOwnSeed() throws Exception {
        File in = tmp.newFolder("input");
        File out = tmp.newFolder("output");
        // Here the word "trap" has no brackets and no tag.
        Files.write(new File(in, "trap.txt").toPath(), Arrays.asList("Before[NN*]_trap"));

        new GramsSearch().readPatternsWithoutDatabase(false, in.getPath(), out.getPath() + "/");

        // The seed is still 'TRAP', and the counts 14, 9 and 7 are ranked highest first.
        assertEquals(Arrays.asList("1:'TRAP.TXT':'TRAP':'hunters':14:'Before'", "2:'TRAP.TXT':'TRAP':'animals':9:'Before'",
                "3:'TRAP.TXT':'TRAP':'mouse':7:'Before'"), Files.readAllLines(new File(out, "trap.txt").toPath()));
    }
}
