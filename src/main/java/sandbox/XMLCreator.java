package sandbox;

import edu.evrenia.ils.remnd.util.CustomFileReader;
import edu.evrenia.ils.remnd.util.CustomFileWriter;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Turns a tab-separated passage file into one XML test set. Blank lines split passages into sets,
 * and each passage gets its target and source words wrapped in tags.
 */
public class XMLCreator {
    private static ArrayList<ArrayList<String[]>> orig_sets      = new ArrayList<>();
    private static ArrayList<String>              final_sets     = new ArrayList<>();
    private static ArrayList<String>              target_list   = new ArrayList<>();
    private static ArrayList<String>              source_list   = new ArrayList<>();
    private static String language;

    /**
     * The first of english, spanish, russian or farsi found in the lower-cased path picks the
     * code. If none matches, the process exits with status 1.
     */
    private static void checkLangage(String dir) {
        String lowerDir = dir.toLowerCase();

        if (lowerDir.contains("english")) {
            language = "en";
        }
        else if (lowerDir.contains("spanish")) {
            language = "es";
        }
        else if (lowerDir.contains("russian")) {
            language = "ru";
        }
        else if (lowerDir.contains("farsi")) {
            language = "fa";
        }
        else {
            System.out.println("Cannot determine language");
            System.exit(1);
        }
    }

    /**
     * Each non-empty line needs at least three tab-separated fields: target word, source word,
     * passage. Every blank line opens a new set, so two blank lines in a row yield an empty set.
     */
    private static void loadPassageSets(String dir) {
        CustomFileReader read = new CustomFileReader(dir);
        String[] temp         = new String[3];

        // language must be set here, before createLabeledSets writes it into each TestItem.
        checkLangage(dir);

        while (read.hasNextLine()) {
            String strLine = read.getNextLine().trim();

            if (strLine.isEmpty()) {
                orig_sets.add(new ArrayList<String[]>());
                continue;
            }

            String[] split = strLine.split("\t");

            // A line with fewer than three fields throws here; the line is printed and the process
            // exits with status 1.
            try {
                split[2] = split[2].trim();
                temp[0]  = split[0]; temp[1] = split[1]; temp[2] = split[2];

                // Lines that come before the first blank line go into a set created on demand.
                if (orig_sets.isEmpty()) {
                    orig_sets.add(new ArrayList<String[]>());
                    // temp is reused for every line, so each stored entry must be a clone. Without
                    // it, all entries would share one array holding the last line.
                    orig_sets.get(0).add(temp.clone());
                }
                else
                    orig_sets.get(orig_sets.size() - 1).add(temp.clone());
            }
            catch (ArrayIndexOutOfBoundsException ex) {
                System.out.println("Error!!!!!");
                System.out.println(strLine);
                System.out.println(Arrays.deepToString(split));
                System.out.println(Arrays.deepToString(temp));
                System.exit(1);
            }
        } createLabeledSets();
    }

    private static void createLabeledSets() {
        String source_start = "<metam:LmSource>", source_end  = "</metam:LmSource>",
               target_start = "<metam:LmTarget>", target_end  = "</metam:LmTarget>",
               new_source, new_target;

        String[] tuple;
        int bugs = 0;

        // Ids are 1-based and padded to two digits: set 1 gives "01", set 12 gives "12".
        for (int i = 0, outer_index; i < orig_sets.size(); i++) {
            outer_index = i+1;

            StringBuilder sb = new StringBuilder();
            sb.append("<metam:TestItem id=\"");

            if (outer_index < 10)
                sb.append(0).append(outer_index);
            else
                sb.append(outer_index);

            sb.append("\" lang=\"").append(language).append("\" count=\"").append(orig_sets.get(i).size()).append("\">").append("\n");

            for (int j = 0, inner_index; j < orig_sets.get(i).size(); j++) {
                inner_index = j+1;
                sb.append("\t\t<metam:LmSentence id=\"").append(inner_index).append("\">");
                tuple = orig_sets.get(i).get(j);
                new_target = createNewWord(target_start, tuple[0], target_end);
                new_source = createNewWord(source_start, tuple[1], source_end);

                // String.replace tags every occurrence. The target is tagged first, so the source
                // replacement runs over text that already holds target tags. This also overwrites
                // tuple[2] inside orig_sets.
                tuple[2] = tuple[2].replace(tuple[0], new_target).replace(tuple[1], new_source);
                bugs += validateNewTuple(tuple, tuple[2]);
                sb.append("\n\t\t").append(tuple[2]).append("\n\t\t").append("</metam:LmSentence>\n");
            }

            // trim drops the trailing newline so the closing tag follows directly with its own
            // indentation.
            final_sets.add("\t" + sb.toString().trim() + "\n\t</metam:TestItem>\n");
        }
    }

    // Check to make sure everything went okay when adding the tags
    private static int validateNewTuple(String[] tuple, String passage) {
        String source_start = "<metam:LmSource>", source_end  = "</metam:LmSource>",
               target_start = "<metam:LmTarget>", target_end  = "</metam:LmTarget>";

        if (!(passage.contains(source_start) && passage.contains(source_end) &&
              passage.contains(target_start) && passage.contains(target_end))) {
            System.out.println("Error!!!!!");
            System.out.println(Arrays.deepToString(tuple));
            System.out.println(passage);
            System.out.println();
            return 1;
        }

        return 0;
    }

    private static String createNewWord(String before, String word, String after) {
        StringBuilder sb = new StringBuilder();
        sb.append(before).append(word.trim()).append(after);
        return sb.toString();
    }

    /**
     * Each line needs at least two tab-separated fields, id and name; fewer makes split[1] throw.
     */
    private static void loadSourceList(String dir) {
        CustomFileReader read = new CustomFileReader(dir);
        StringBuilder sb = new StringBuilder();

        while (read.hasNextLine()) {
            String strLine = read.getNextLine();
            String[] split = strLine.split("\t");
            source_list.add("\t\t<metam:Source id=\"" + split[0] + "\" name=\"" + split[1] + "\"/>");
        }
    }

    /**
     * Each line needs at least two tab-separated fields, id and name; fewer makes split[1] throw.
     */
    private static void loadTargetList(String dir) {
        CustomFileReader read = new CustomFileReader(dir);
        StringBuilder sb = new StringBuilder();

        while (read.hasNextLine()) {
            String strLine = read.getNextLine();
            String[] split = strLine.split("\t");
            target_list.add("\t\t<metam:Target id=\"" + split[0] + "\" name=\"" + split[1] + "\"/>");
        }
    }

    /**
     * The last entry of each list is appended separately so no extra newline comes before the
     * closing tag. Both lists must be non-empty or get(size()-1) throws. dir must end with a
     * separator because the file name is appended directly.
     */
    private static void createXMLOutput(String dir, String file_prefix) {
        String file_name = file_prefix+".xml";

        StringBuilder sb = new StringBuilder();
        sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
        sb.append("<metam:TestSet testId=\"").append(file_prefix).append("\" count=\"").append(final_sets.size()).append("\" ")
                .append("xsi:schemaLocation=\"http://www.iarpa.gov/Metaphor/MappingSchema ")
                .append("m4mappingSchema_20.xsd\" ")
                .append("xmlns:metam=\"http://www.iarpa.gov/Metaphor/MappingSchema\" ")
                .append("xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\">\n");

        sb.append("\t<metam:SourceList count=\"").append(source_list.size()).append("\">\n");

        for (int i = 0; i < source_list.size()-1; i++)
            sb.append(source_list.get(i)).append("\n");

        sb.append(source_list.get(source_list.size()-1)).append("\n\t</metam:SourceList>");

        sb.append("\n\t<metam:TargetList count=\"").append(target_list.size()).append("\">\n");

        for (int i = 0; i < target_list.size()-1; i++)
            sb.append(target_list.get(i)).append("\n");

        sb.append(target_list.get(target_list.size()-1)).append("\n\t</metam:TargetList>\n");

        for (int i = 0; i < final_sets.size(); i++)
            sb.append(final_sets.get(i));

        sb.append("</metam:TestSet>");

        CustomFileWriter write = new CustomFileWriter(dir + file_name);
        write.println(sb.toString().trim());
        write.flush();
        write.closeFile();
    }

    public static void main(String... args) {
        String dir,
               source_list_file,
               target_list_file;

        dir                    = "/home/administrator/Downloads/analyst_IO/input_1_english.csv";
        source_list_file       = "/home/administrator/Downloads/government_stuff/analyst_stuff/source_list.csv";
        target_list_file       = "/home/administrator/Downloads/government_stuff/analyst_stuff/target_list.csv";
        // Write the final XML file here
        String XML_output_dir  = "/home/administrator/Downloads/analyst_IO/",
               XML_output_name = "output_1_english";

        // Order matters: final_sets and both lists must be filled before createXMLOutput reads
        // them.
        loadPassageSets(dir);
        loadSourceList(source_list_file);
        loadTargetList(target_list_file);
        createXMLOutput(XML_output_dir, XML_output_name);
    }
}
