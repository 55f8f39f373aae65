/*
 * Serialises a map from the concept "bsp" to one Spanish Relation with HighImg and HighCon lists
 * into output/sp_relations. It stores two relation_spanish rows with that relation's sentence,
 * name and concept, runs M4DB.main, and checks that each row gets the words joined by spaces. A
 * folder already there is renamed aside first and restored at the end, so the map M4DB reads is
 * this test's map.
 */
package edu.evrenia.ils.remnd.g4r;

import static org.junit.Assert.assertEquals;

import edu.evrenia.ils.remnd.relation.Node;
import edu.evrenia.ils.remnd.relation.Relation;
import edu.evrenia.ils.remnd.target.TargetInstance;
import edu.evrenia.ils.remnd.util.Settings;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

import org.junit.Test;

/**
 * M4DB's start: the Spanish relation map of a concept (output/sp_relations) writes its HighImg and
 * HighCon words onto the relation_spanish rows of the same sentence and relation phrase.
 */
public class M4DBTest {

	@Test
	public void everyMatchingRowGetsTheRelationsWordsOnce() throws Exception {
		// M4DB's input folder, relative to the working directory.
		File dir = new File("./output/sp_relations");
		// a folder a Spanish run left is put aside: only its first file would be read
		File aside = new File("./output/sp_relations.M4DBTest");
		if (dir.exists())
			dir.renameTo(aside);
		// The emptied folder is recreated so the map file can be written into it.
		dir.mkdirs();
		// The name ends in _bsp, the same key the map uses and the value stored in the rows'
		// concept column.
		File map = new File(dir, "relations.hashmap_sp_bsp");
		Connection con = DriverManager.getConnection("jdbc:mysql://" + Settings.getValue("db_host")
				+ "/metaphor_repository?useUnicode=true&characterEncoding=utf-8", Settings.getValue("db_user"), Settings.getValue("db_password"));
		try {
			TargetInstance ti = new TargetInstance();
			ti.setSentence("La burocracia es una enfermedad del estado.");
			// A raw HashSet is passed, so the compiler warns of an unchecked call here.
			Relation r = new Relation(new HashSet(), new ArrayList<String>());
			r.setInstance(ti);
			r.setName("enfermedad");
			// Word and tag match the rows' relation_name "enfermedad/NC". The 4 is the word's
			// zero-based place in the sentence: La 0, burocracia 1, es 2, una 3, enfermedad 4.
			r.setNameNode(new Node(4, "enfermedad", "NC"));
			// The lists' order carries into the column: ["enfermedad", "estado"] is expected back
			// as "enfermedad estado".
			r.setHighImg(new ArrayList<String>(Arrays.asList("enfermedad", "estado")));
			r.setHighCon(new ArrayList<String>(Arrays.asList("estado")));
			HashMap<String, ArrayList> relations = new HashMap<String, ArrayList>();
			relations.put("bsp", new ArrayList<Relation>(Arrays.asList(r)));
			// ObjectOutputStream serialises Relation and everything it holds, and each of these
			// must be Serializable or writeObject throws.
			ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(map));
			out.writeObject(relations);
			out.close();
			// two stored rows of the same sentence and relation phrase
			for (int id = 990801; id <= 990802; id++) {
				PreparedStatement st = con.prepareStatement("INSERT INTO relation_spanish (relation_id, relation_name, context, concept) VALUES (?, ?, ?, ?)");
				st.setInt(1, id);
				st.setString(2, "enfermedad/NC");
				st.setString(3, ti.getSentence());
				st.setString(4, "bsp");
				st.executeUpdate();
			}

			M4DB.main(new String[0]);

			ResultSet rs = con.createStatement().executeQuery(
					"SELECT HighImg, HighCon FROM relation_spanish WHERE relation_id BETWEEN 990801 AND 990802 ORDER BY relation_id");
			// Both rows must hold exactly the words, each once, with no repetition from matching
			// twice.
			for (int row = 0; row < 2; row++) {
				rs.next();
				assertEquals("enfermedad estado", rs.getString("HighImg"));
				assertEquals("estado", rs.getString("HighCon"));
			}
		} finally {
			// Rows go first, then the connection; the map is deleted before its folder because
			// File.delete removes only an empty directory.
			con.createStatement().executeUpdate("DELETE FROM relation_spanish WHERE relation_id BETWEEN 990801 AND 990802");
			con.close();
			map.delete();
			dir.delete();
			// Puts the earlier folder back only if one was set aside at the start.
			if (aside.exists())
				aside.renameTo(dir);
		}
	}
}
