package sandbox;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The imageability GMR_Tasks_Imageability stores for an English lm source, from the MRC ratings of
 * lib/mrc/mrc2.dct (a rating over 700).
 */
public class GMR_Tasks_ImageabilityTest {

    @Test
    public void englishWordsGetTheMrcRatingOfTheirWordClass() {
        GMR_Tasks_Imageability run = new GMR_Tasks_Imageability("english", "gmr_41_alb_08282014");
        assertEquals(560 / 700.0, run.getScore("climb"), 1e-9);
        assertEquals(640 / 700.0, run.getScore("mountain"), 1e-9);
        // rated as an adjective only
        assertEquals(500 / 700.0, run.getScore("heavy"), 1e-9);
    }
}
