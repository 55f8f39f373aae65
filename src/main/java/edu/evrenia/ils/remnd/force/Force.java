package edu.evrenia.ils.remnd.force;

import edu.evrenia.ils.remnd.util.DbUtil;
import edu.evrenia.ils.remnd.util.Query;

/**
 * The force of a linguistic metaphor, as the force surveys ask it (ScanMechTurkFilesConceptual
 * reads force from the commonness answers): a relation whose words are common in the repository's
 * passages is a conventional, low-force metaphor (0); one with a rare word is a high-force
 * metaphor (1). Commonness comes from GetCommoness, for the language's own passages.
 */
public class Force
{
    // A relation word found in fewer passages than this makes the relation a high-force one.
    private static final int RARE_COMMONNESS = 5;

    private GetCommoness commoness;
    private String relationTable;
    private String lmTable;

    public Force(String language)
    {
        language = language.toLowerCase().trim();
        commoness = new GetCommoness(language);
        relationTable = language.equals("english") ? "relation_english" : "relation_" + language;
        lmTable = language.equals("english") ? "linguistic_metaphor" : "linguistic_metaphor_" + language;
    }

    /**
     * Computes the force of the relation's linguistic metaphor in the passage, stores it in the
     * forceVal column of the language's linguistic_metaphor table, and returns it.
     */
    public int automateForceRepository(int relationID, int passageID)
    {
        int forceVal = 0;
        Query query = new Query("SELECT relation_name FROM " + relationTable + " WHERE relation_id = ? AND passage_id = ?", relationID, passageID);
        if (query.next())
        {
            for (String word : UpdateRepositoryForce.getRelation(query.getString("relation_name")))
            {
                int count = commoness.getCommmonessScore(word.toLowerCase());
                if (count >= 0 && count < RARE_COMMONNESS)
                    forceVal = 1;
            }
        }
        query.close();
        new DbUtil().Update("UPDATE " + lmTable + " SET forceVal = ? WHERE relation_id = ? AND passage_id = ?", forceVal, relationID, passageID);
        return forceVal;
    }
}
