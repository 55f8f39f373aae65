package edu.evrenia.ils.remnd.farsi;

import edu.evrenia.ils.remnd.relation.TargetRelationExtractor;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Random;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Builds, when constructed, verb counts and English translations from an HTML verb table in
 * ./langfiles/farsi/verbsPhp.
 */
public class FarsiVerbListCreator implements Serializable {

    public FarsiVerbListCreator() {
        // Field initializers run before this body, so the path fields are already set even though
        // they are declared below.
        String fileName = verbFilePath + verbFileName;
        readFromPhpFile(fileName);

    }

    public HashMap<String, Integer> getVerbList() {
        return verbList;
    }

    public HashMap<String, String> getVerbListwTranslation() {
        return verbListwithEnglish;
    }

    //-------------reads the Farsi verbs and their translations from an HTML table----------------------//
    public void readFromPhpFile(String file) {

        try {
            BufferedReader br = new BufferedReader(new FileReader(file));
            String line = "";
            String verbListStarterLine = "<td bgcolor='#808080' class='tdengS'>";
            boolean found = false;
            while ((line = br.readLine()) != null) {
                if (line.contains(verbListStarterLine)) {
                    found = true;
                    break;
                }

            }
            // If the header cell never appears, both maps stay empty.
            if (found) {
                boolean verbSelected = false;
                boolean translationSelected = false;
                String verb = "";
                String translation = "";
                Random random = new Random();
                try {
                    while ((line = br.readLine()) != null) {
                        // Header cells and English-class cells carry no data.
                        if (line.contains("<td bgcolor='#808080' class='tdengS'>")
                                || line.contains("<td bgcolor='#EEEEEE' class='tdeng'>")
                                || line.contains("<td bgcolor='#808080' class='tdperS'>")) {
                            continue;
                        }
                        if (line.contains("<td bgcolor='#EEEEEE' class='tdper'>")) {
                            // Searching from index 40 skips the cell tag's own "'>". The verb is
                            // the link text up to "</a>", so it must sit on the same line. Without
                            // those markers, an unchecked exception escapes the constructor.
                            int beginIndex = line.indexOf("\'>", 40);

                            int endIndex = line.indexOf("</a>");
                            verb = line.substring(beginIndex + 2, endIndex);

                            verbSelected = true;
                        }
                        // Link, italic, superscript and font elements are removed together with
                        // their contents. Each removal needs its closing tag later on the same
                        // line; the removing stops at a tag without one, which is kept.
                        // Example: "<td>go <i>x</i></td>" gives "go ".
                        if (line.contains("<td>")) {
                            int beginIndex = line.indexOf("<td>");
                            if (line.contains("<a title")) {
                                while (line.contains("<a") && line.indexOf("</a>") > line.indexOf("<a")) {
                                    int sIndex = line.indexOf("<a");
                                    int eIndex = line.indexOf("</a>");
                                    String firstPart = line.substring(0, sIndex);
                                    String lastPart = line.substring(eIndex + 4);
                                    line = firstPart.concat(lastPart);
                                }
                            }
                            if (line.contains("<i")) {
                                while (line.contains("<i") && line.indexOf("</i>") > line.indexOf("<i")) {
                                    int sIndex = line.indexOf("<i");
                                    int eIndex = line.indexOf("</i>");
                                    String firstPart = line.substring(0, sIndex);
                                    String lastPart = line.substring(eIndex + 4);
                                    line = firstPart.concat(lastPart);
                                }
                            }
                            if (line.contains("<sup")) {
                                while (line.contains("<sup") && line.indexOf("</sup>") > line.indexOf("<sup")) {
                                    int sIndex = line.indexOf("<sup");
                                    int eIndex = line.indexOf("</sup>");
                                    String firstPart = line.substring(0, sIndex);
                                    String lastPart = line.substring(eIndex + 6);
                                    line = firstPart.concat(lastPart);
                                }
                            }
                            if (line.contains("<font")) {
                                while (line.contains("<font") && line.indexOf("</font>") > line.indexOf("<font")) {
                                    int sIndex = line.indexOf("<font");
                                    int eIndex = line.indexOf("</font>");
                                    String firstPart = line.substring(0, sIndex);
                                    String lastPart = line.substring(eIndex + 7);
                                    line = firstPart.concat(lastPart);
                                }
                            }
                            //nested tags are stripped, the remaining cell text is the translation
                            int endIndex = line.indexOf("</td>");
                            translation = line.substring(beginIndex + 4, endIndex);
                            translationSelected = true;
                        }
                        // A pair is recorded once both a verb and a translation have been seen.
                        // The flags are then reset for the next row.
                        if (verbSelected && translationSelected) {
                            // Counts how many table rows the verb appears in.
                            if (verbList.containsKey(verb)) {
                                int i = verbList.get(verb);
                                verbList.put(verb, ++i);
                            } else {
                                verbList.put(verb, 1);
                            }
                            if (verbListwithEnglish.containsKey(verb)) {
                                String meaning = (String) verbListwithEnglish.get(verb);
                                // Repeated translations are joined with no separator, e.g. "go"
                                // then "leave" gives "goleave".
                                meaning = meaning.concat(translation);
                                verbListwithEnglish.put(verb, meaning);
                            } else {
                                verbListwithEnglish.put(verb, translation);
                            }

                            verbSelected = false;
                            translationSelected = false;

                            Integer rnd = random.nextInt(1000000);

                            String s = rnd.toString();

                            StringBuilder entryVerb = new StringBuilder();

                            entryVerb.append(verb);


                            entryVerb.append(";");
                            entryVerb.append("Verb:").append(s);
                            entryVerb.append(";");
                            entryVerb.append(translation);
                            entryVerb.append("#v");
                            entryVerb.append("#");
                            entryVerb.append("1");


                        }
                        // The line must start with exactly this text to end the scan.
                        if (line.startsWith("</tr>   </table>")) {//end of the verb table
                            break;
                        }

                    }

                } catch (IOException ex) {
                    ex.printStackTrace();
                    java.util.logging.Logger.getLogger(TargetRelationExtractor.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
            br.close();
        } catch (IOException io) {
            // A missing or unreadable file only prints this message, leaving the maps empty or
            // partial.
            System.out.println("Problem in Farsi Verb List Reading, put Verb List in '/langfiles/farsi'");
        }

    }
    //------------------------------------------------------------------------------

    /**
     * @param args the command line arguments
     */
    public static void main(String[] args) {
        FarsiVerbListCreator kv = new FarsiVerbListCreator();

    }
    String verbFileName = "verbsPhp";
    String verbFileNameSimple = "verbsPhpSimple";
    String verbListName = "verbListCompound.txt";
    String verbListNameSimple = "verbListSimple.txt";
    String verbFilePath = "./langfiles/farsi/";
    private HashMap<String, Integer> verbList = new HashMap<>();
    private HashMap<String, String> verbListwithEnglish = new HashMap<>();
}
