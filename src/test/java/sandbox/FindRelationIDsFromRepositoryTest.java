/*
 * Drives the Russian search of FindRelationIDsFromRepository through reflection. It writes one
 * survey file and inserts one relation row and its metaphor link under id 93721. It then sets the
 * class's static lang and subdims fields, runs the search, and reads the id from the first entry
 * of the static data list. The rows are removed before and after the run, and the connection is
 * closed, even when the check fails.
 */
package sandbox;

import static org.junit.Assert.assertEquals;

import edu.evrenia.ils.remnd.subdimension.SubDimensionClassification;
import edu.evrenia.ils.remnd.util.Settings;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.ArrayList;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The Russian search of a survey file against a passage this test puts in relation_russian and
 * linguistic_metaphor_russian (id 93721) and removes again.
 */
public class FindRelationIDsFromRepositoryTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    // "путину" has no base form in the wordnet, "собаки" has the base form of the stored "собака"
    @Test
    public void russianRelationIsFoundByItsBaseForm() throws Exception {
        File dir = tmp.newFolder();
        // One line whose span text is the passage and whose trailing comment carries the passage
        // id 93721.
        Files.write(new File(dir, "js1_ru").toPath(), ("var p1 = \"<h3><span class=red>Демократия</span> "
                + "<span class=green>путину собаки</span></h3>\"; //Metaphor Passage_ID 93721\n").getBytes("UTF-8"));
        // The test opens its own connection with UTF-8, so the Cyrillic values are stored and
        // compared as written.
        Connection con = DriverManager.getConnection("jdbc:mysql://" + Settings.getValue("db_host")
                + "/metaphor_repository?useUnicode=true&characterEncoding=utf-8", Settings.getValue("db_user"), Settings.getValue("db_password"));
        Statement st = con.createStatement();
        try {
            // Rows left by an earlier failed run are cleared first, so the inserts do not clash on
            // id 93721.
            removeRows(st);
            // relation_name, path and XFinder hold the base form собака, which the search reaches
            // from "собаки".
            st.executeUpdate("insert into relation_russian (relation_id, relation_name, path, passage_id, domain, XFinder, relation_type_remnd)"
                    + " values (93721, 'собака/N', 'собака/N', 93721, 'democracy', 'собака', 'PROPERTIVE')");
            st.executeUpdate("insert into linguistic_metaphor_russian (relation_id, passage_id, domain) values (93721, 93721, 'democracy')");
            set("lang", "russian");
            set("subdims", new SubDimensionClassification("russian"));
            // The method is looked up by name with its three String parameters and invoked with
            // null as the target, as a static method allows.
            Method run = FindRelationIDsFromRepository.class.getDeclaredMethod("runSearchAlgorithmOnFile", String.class, String.class, String.class);
            run.setAccessible(true);
            // The file name is passed with the temporary folder as both folder arguments.
            run.invoke(null, "js1_ru", dir.getPath(), dir.getPath());

            // The result is read from the static data field, and getRelationID is looked up on the
            // element's own class, since that type is reached only through reflection.
            Object node = ((ArrayList<?>) get("data")).get(0);
            Method id = node.getClass().getDeclaredMethod("getRelationID");
            id.setAccessible(true);
            assertEquals(93721, id.invoke(node));
        } finally {
            removeRows(st);
            con.close();
        }
    }

    /**
     * The link row is deleted before the relation row it refers to.
     */
    private static void removeRows(Statement st) throws Exception {
        st.executeUpdate("delete from linguistic_metaphor_russian where relation_id = 93721");
        st.executeUpdate("delete from relation_russian where relation_id = 93721");
    }

    /**
     * Finds a declared static field of FindRelationIDsFromRepository and opens it for access; set
     * and get pass null as the object because the fields are static.
     */
    private static Field field(String name) throws Exception {
        Field f = FindRelationIDsFromRepository.class.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    private static void set(String name, Object value) throws Exception {
        field(name).set(null, value);
    }

    private static Object get(String name) throws Exception {
        return field(name).get(null);
    }
}
