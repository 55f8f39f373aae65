package edu.evrenia.ils.remnd.metaphor;

import static org.junit.Assert.assertEquals;

import edu.evrenia.ils.remnd.database.MRC;
import edu.evrenia.ils.remnd.util.Util;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Test;

/**
 * Imageability scores read from conf/ExtMRC and from the MRC ratings of lib/mrc/mrc2.dct.
 */
public class ImageabilityLookupTest {

    @Test
    public void extLookupTriesTheOtherWordClassesToo() {
        ExtImgbilityAndCcrness eic = new ExtImgbilityAndCcrness(Util.wn_);
        // stored as a verb only, asked for as a noun (as the clusters ask)
        assertEquals(0.64, eic.getExtImageability("lift", "n", eic.HYPOONESYNSETNEW), 1e-9);
    }

    @Test
    public void senseValueIsTheChosenLemmasRating() {
        Imageability imageability = new Imageability(new MRC(), Util.wn_);
        // dog, domestic_dog, Canis_familiaris: only dog is rated
        assertEquals(Arrays.asList(630 / 700.0),
                imageability.calSenseImageability(new ArrayList<Long>(Arrays.asList(2084071L)), "NN"));
    }

    @Test
    public void russianWordListKeepsPhrasesWhole() {
        // conf/ExtMRC/mrc_exp_russian.txt: colon -> двоеточие,ободочная кишка
        RUExtImgbilityAndCcrness ru = new RUExtImgbilityAndCcrness();
        assertEquals(0.466667, ru.getExtImageability("ободочная кишка", "n"), 1e-9);
        assertEquals(-1.0, ru.getExtImageability("ободочная", "n"), 1e-9);
        ExtImgbilityAndCcrness eic = new ExtImgbilityAndCcrness(Util.ruwn_);
        assertEquals(-1.0, eic.getExtImageability("ободочная", "n", eic.RUMAP), 1e-9);
        assertEquals(0.466667, eic.getExtImageability("ободочная кишка", "n", eic.RUMAP), 1e-9);
    }
}
