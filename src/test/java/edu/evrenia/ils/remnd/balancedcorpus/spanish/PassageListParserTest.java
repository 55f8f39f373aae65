/*
 * The tests pass the lines of a saved list to PassageListParser.parseFile and look up the static
 * map by the query text found between the outer quotes of the first line. Each query maps a key to
 * a set of whole passages.
 */
package edu.evrenia.ils.remnd.balancedcorpus.spanish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

/**
 * A passage list as the corpus site saves it: the query line, the column titles, then one passage
 * a line in eight tab-separated columns.
 */
public class PassageListParserTest {

    @Test
    public void aClosingBlankLineIsSkipped() {
        // The hit between the <<< >>> marks is joined to its left and right context columns, and
        // the extra spaces around it collapse to one.
        PassageListParser.parseFile(Arrays.asList(
                "Your query \"[lemma=\"luchar\"%c & pos=\"V.*\"] [pos=\"N\"]\" returned 1 matches in 1 different texts",
                "No\tText\tA\tB\tC\tLeft\tHit\tRight",
                "1\tt3\t-\t-\t-\tLa_D gente_N quiere \t<<<luchar_V contra_P la_D desigualdad_N>>>\t en_P el_D pais_N .",
                ""));
        // The key keeps the inner quotes of the query just as the first line gives them.
        assertEquals(Collections.singletonMap("desigualdad_desigualdad", Collections.singleton(
                "La_D gente_N quiere luchar_V contra_P la_D desigualdad_N en_P el_D pais_N .")),
                PassageListParser.map.get("[lemma=\"luchar\"%c & pos=\"V.*\"] [pos=\"N\"]"));
    }

    @Test
    public void aFileWhoseFirstLineGivesNoQueryStringIsSkipped() {
        // This line quotes a query but lacks the "returned ... matches" part.
        PassageListParser.parseFile(Arrays.asList("Your query \"[lemma=\"vencer\"%c]\" was stopped",
                "1\tt1\t-\t-\t-\tLa_D gente_N \t<<<vencer_V>>>\t el_D miedo_N ."));
        // This line has the "returned" part but does not start with "Your query".
        PassageListParser.parseFile(Arrays.asList("\"vencer\" returned 1 matches in 1 different texts",
                "1\tt1\t-\t-\t-\tLa_D gente_N \t<<<vencer_V>>>\t el_D miedo_N ."));
        // The whole map is searched because it is static and may hold entries from other tests.
        assertFalse(PassageListParser.map.toString().contains("vencer"));
    }
}
