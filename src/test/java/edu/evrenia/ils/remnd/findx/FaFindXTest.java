package edu.evrenia.ils.remnd.findx;

import static org.junit.Assert.assertEquals;

import edu.evrenia.ils.remnd.subdimension.SubDimensionClassification;
import edu.evrenia.ils.remnd.util.DbUtil;

import java.util.Arrays;

import org.junit.Test;

/**
 * The Farsi target X: the dependency labels of the parse (nsubj, dobj, acc) lead from the relation
 * verb to its object. Needs the local repository (db/setup.sh).
 */
public class FaFindXTest {

    @Test
    public void theObjectOfTheRelationVerbIsTheTarget() {
        SubDimensionClassification subdim = new SubDimensionClassification("farsi", "economic inequality");
        MonitorX findx = new MonitorX(subdim, subdim.get_key_to_SubDimensions());
        // "The corrupt government ate the law ." : the object with its object marker
        findx.parse("\u062f\u0648\u0644\u062a \u0641\u0627\u0633\u062f \u0642\u0627\u0646\u0648\u0646 \u0631\u0627 \u062e\u0648\u0631\u062f .",
                "\u062f\u0648\u0644\u062a");
        assertEquals(Arrays.asList("\u0642\u0627\u0646\u0648\u0646/N \u0631\u0627/POSTP"),
                findx.findTargetX("\u062e\u0648\u0631\u062f"));
    }

    @Test
    public void theFallbackSearchDoesNotPickTheVerbOfTheFirstSearch() {
        SubDimensionClassification subdim = new SubDimensionClassification("farsi", "economic inequality");
        MonitorX findx = new MonitorX(subdim, subdim.get_key_to_SubDimensions());
        // the relation verb (6) has no subject or object, so the fallback searches from the relation noun (7),
        // and the nearest object (4) is the target, not the verb of the first search
        findx.parse("\u0645\u0631\u062f\u0645 \u062f\u0648\u0644\u062a \u0642\u0627\u0646\u0648\u0646 \u0641\u0642\u0631 \u062c\u0646\u06af\u06cc\u062f\u0646\u062f \u067e\u0648\u0634\u06cc\u062f\u0646\u062f \u062c\u0627\u0645\u0639\u0647 \u062a\u0631\u0633\u06cc\u062f\u0646\u062f .",
                "\u062f\u0648\u0644\u062a");
        assertEquals(Arrays.asList("\u0641\u0642\u0631/N"),
                findx.findTargetX("\u067e\u0648\u0634\u06cc\u062f\u0646\u062f \u062c\u0627\u0645\u0639\u0647"));
    }

    @Test
    public void aStoredRelationOfTwoWordsIsSearchedWithBoth() {
        SubDimensionClassification subdim = new SubDimensionClassification("farsi", "economic inequality");
        MonitorX findx = new MonitorX(subdim, subdim.get_key_to_SubDimensions());
        DbUtil db = new DbUtil();
        int id = -3223;
        db.Update("DELETE FROM relation_farsi WHERE relation_id = ?", id);
        // "The government fought corruption ." : the relation is the compound verb "fight" (noun and verb)
        db.Update("INSERT INTO relation_farsi(relation_id, relation_name, context, path, concept) VALUES (?,?,?,?,?)", id,
                "\u0645\u0628\u0627\u0631\u0632\u0647/N \u06a9\u0631\u062f/V",
                "\u062f\u0648\u0644\u062a \u0628\u0627 \u0641\u0633\u0627\u062f \u0645\u0628\u0627\u0631\u0632\u0647 \u06a9\u0631\u062f .",
                "CONCEPT/N \u0645\u0628\u0627\u0631\u0632\u0647/N \u06a9\u0631\u062f/V", "\u062f\u0648\u0644\u062a");
        try {
            assertEquals(Arrays.asList("\u0641\u0633\u0627\u062f/N"), findx.findTargetX(id, "economic_inequality"));
        } finally {
            db.Update("DELETE FROM relation_farsi WHERE relation_id = ?", id);
        }
    }
}
