package edu.evrenia.ils.remnd.force;

import edu.evrenia.ils.remnd.util.DbUtil;
import edu.evrenia.ils.remnd.util.Query;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Looks up how often a relation word occurs in the stored passages and caches each count in a
 * per-language commoness table. The connection is static, so every instance shares it and each
 * constructor replaces it.
 */
public class GetCommoness 
{
        private static String dataurl="jdbc:mysql://" + edu.evrenia.ils.remnd.util.Settings.getValue("db_host") + "/"
                + "metaphor_repository"
                + "?"
                + "useUnicode=true&characterEncoding=utf-8";
        private static String user = edu.evrenia.ils.remnd.util.Settings.getValue("db_user") ;
	private static String password = edu.evrenia.ils.remnd.util.Settings.getValue("db_password");
	private static Connection con = null;
      private String querySearchCommonessScorePt1 = null;
      private String querySearchCommonessScorePt2 = null;
      private String preparedStatement = null;
      
      private String insert;
      private String getCommonessQuery;
      private String language;

      
    
	/**
	 * One entry per distinct query text (result column 3), holding how many matching passage rows
	 * belong to that query.
	 */
	private static class q_count{public String query;	public long count = 0;}
	/**
	 * Counts every passage row whose content contains word anywhere, because of the % on both
	 * sides, so "run" also matches "running". Returns 0 when nothing matches and -1 when the query
	 * fails. Only the total is returned, not the per-query tally.
	 */
	private int searchCommonessScore(String word)//search for a given word. 
	{
	        try {
                        Statement st = con.createStatement();
                        // The two halves form one statement with a single placeholder, which is
                        // the LIKE pattern at the end of Pt1.
                        String query = querySearchCommonessScorePt1 + querySearchCommonessScorePt2;
                        PreparedStatement pst = con.prepareStatement(query);
                        pst.setString(1, "%" + word + "%");
			ResultSet rs = pst.executeQuery();
                        int total_count = 0;
			ArrayList <q_count> counts = new ArrayList<q_count>();//stores the number of matches per related query
			boolean found;
			while (rs.next())
			{
				found = false;
					for(int i = 0 ; i < counts.size(); i++)
					{
						// Column 3 is the query text. The search is linear, so cost grows with the
						// number of distinct queries.
						if(counts.get(i).query.equals(rs.getString(3)))
						{
							found = true;
							q_count t = counts.get(i);
							t.count++;
							total_count++;
							counts.set(i, t);
							break;
						}
					}
					if(found == false)
					{
						q_count x = new q_count();
						x.query = rs.getString(3);
						x.count++;total_count++;
						counts.add(x);
					}
			}
			rs.close();
			pst.close();
                        st.close();
			return total_count; 
	        } catch (SQLException ex) {
	            Logger.getLogger(GetCommoness.class.getName()).log(Level.SEVERE, null, ex);return -1;
	        }
	}
	/**
	 * Stores c for relation r under a new id of MAX(id)+1. The id is read and inserted in two
	 * separate statements.
	 */
	private void AddRelation(String r, int c) throws SQLException//add a single relation
	{
		PreparedStatement pst = con.prepareStatement(preparedStatement);
		ResultSet rr = pst.executeQuery();
                int id = 0;
                if(rr.next())
                    id = rr.getInt(1);
                id++;
		String insert = this.insert;
		try{
			pst = con.prepareStatement(insert);
			
			pst.setInt(1, id);
			pst.setInt(2, c);
			pst.setString(3, r);
			pst.executeUpdate();
		}
		catch(SQLException e){e.printStackTrace(); System.exit(0);}
	}
	/**
	 * Returns the stored count when the word has a row. Otherwise it searches the passages and
	 * stores the result only when it is above zero, so zero-count words are searched again on
	 * every call. Words with an apostrophe, and words of length 0 or 1, return -1 without using
	 * the database. An SQL error also returns -1.
	 */
	public int getCommmonessScore(String word) //get the absolute commoness score, either from our database or from searching the queries.
	{
            int value  = -1;
            if(word.contains("'"))
                value = -1;
            else
            {
                if(word.length() <= 1)//We won't consider single letter words
                    return value;
                else
                {
		try {
                        Statement st = con.createStatement();
                        String query = getCommonessQuery;
                        PreparedStatement pst = con.prepareStatement(query);
                        pst.setString(1, word);
			    ResultSet rs = pst.executeQuery();
                            if(rs.next())
                            {
                                // Column 3 is commoness_count. Only the first matching row is
                                // used.
                                value = rs.getInt(3);
                            }
                            rs.close();
                            pst.close();
                            st.close();
			
			// -1 means no stored row was found. A row that stores -1 also triggers a new search.
			if(value == -1)//Update Database and Return the new value
			{//search
				value = searchCommonessScore(word);
				if(value > 0)
				{
					AddRelation(word, value);
				}
			}
	        } catch (SQLException ex) {
	            Logger.getLogger(GetCommoness.class.getName()).log(Level.SEVERE, null, ex);}
                }
            }
            return value;
	}

        
        
        
        
        /**
         * For English, returns true when word and query appear in either order with up to five
         * runs of letters, digits or spaces between them. For example, "cost of living" matches
         * word "cost" and query "living". Farsi, Spanish and Russian always return true, and any
         * other language returns false. word and query are pasted into the regex, so regex
         * metacharacters in them change the pattern.
         */
        public boolean checkRange(String content, String query, String word)
        {

            if("english".equals(language))
            {
                Pattern p = Pattern.compile("("+word+")+(\\w)*(\\d)*(\\s)*(\\w)*(\\d)*(\\s)*(\\w)*(\\d)*(\\s)*"
                        + "(\\w)*(\\d)*(\\s)*(\\w)*(\\d)*(\\s)*("+query+")+",Pattern.CASE_INSENSITIVE);
                Matcher m = p.matcher(content);
                if(m.find())
                    return true;
                else
                {
                    p = Pattern.compile("("+query+")+(\\w)*(\\d)*(\\s)*(\\w)*(\\d)*(\\s)*(\\w)*(\\d)*(\\s)*"
                            + "(\\w)*(\\d)*(\\s)*(\\w)*(\\d)*(\\s)*("+word+")+",Pattern.CASE_INSENSITIVE);
                    m = p.matcher(content);
                    if(m.find())
                        return true;
                }
            }
            else if("farsi".equals(language) || "spanish".equals(language) || "russian".equals(language))
                    return true;
            return false;
        }
        
        
	/**
	 * Returns one score per input, in the same order. Duplicate inputs are looked up again each
	 * time.
	 */
	public ArrayList<Integer> getCommmonessScore(ArrayList<String> input) //get the absolute commoness for multiple relations, either from our database or from searching the queries.
	{
            ArrayList<Integer> output = new ArrayList<Integer>();
            for(int i = 0 ; i < input.size(); i++)
            {
                    output.add(getCommmonessScore(input.get(i)));
            }
            return output;
	}
	/**
	 * Keys are the exact input strings, and a repeated string is looked up only once.
	 */
	public HashMap<String, Integer> getCommonessList(ArrayList<String> input) //We want an O(1) for retriving commonesss
	{
            HashMap<String,Integer> output = new HashMap<String,Integer>();
            for(int i = 0 ; i < input.size(); i++)
            {
                if(output.get(input.get(i)) == null)
                {
                    output.put(input.get(i), getCommmonessScore(input.get(i)));
                }
            }
            return output;
	}
    /**
     * Keys are lowercased, but the lookup uses the original casing, so the first spelling met sets
     * the value for its lowercased key. Null entries and entries with an apostrophe are skipped.
     */
    public HashMap<String, Integer> getCommonessExtendedList(ArrayList< ArrayList<String> > input) //Save all commonesss together in one map instead of ArrayList<HashMap>
    {
        HashMap<String,Integer>output = new HashMap<String,Integer>(3000);
        for(int i = 0 ; i < input.size(); i++)
        {
            for(int j = 0; j < input.get(i).size(); j++)
            {
                if(input.get(i).get(j) != null && output.containsKey(input.get(i).get(j).toLowerCase()) == false)//don't re-add
                {
                    if(input.get(i).get(j).contains("'") == false)
                    {
                        output.put(input.get(i).get(j).toLowerCase(), getCommmonessScore(input.get(i).get(j)));
                    }
                }
            }
        }
        return output;
    }
    
    
    /**
     * Searches every stored relation again and overwrites its count, printing progress to stdout.
     */
    private void update_commoness_table() //updates the commoness table in the database by searching every stored relation again
    {
        int count = 0;
        DbUtil db = new DbUtil();
        Query query = new Query();
        
        // language was already lowercased and trimmed by the constructor.
        switch(language)
        {
            case "english":
                    query.executeQuery("select * from metaphor_repository.commoness;",new String[]{});
                    break;
            default:
                    // Languages other than English use a table named commoness_ followed by the
                    // language.
                    query.executeQuery("select * from metaphor_repository.commoness_"+language+";",new String[]{});
                    break;
        }
        while(query.next())
        {
            String word = query.getString("relation");
            System.out.println((++count)+") " + word+": UPDATING in Database. Searching...");
            int value = searchCommonessScore(word);
            System.out.println("\t"+value);
            
            switch(language)
            {
                case "english":
                        db.Update("UPDATE metaphor_repository.commoness SET commoness_count=? WHERE relation = ?;",value,word);
                        break;
                default:
                        db.Update("UPDATE metaphor_repository.commoness_"+language+" SET commoness_count=? WHERE relation = ?;",value,word);
                        break;
            }
        }
    }


    
    /**
     * The connection is opened before the language is checked. An unknown language prints a
     * message and ends the JVM with status 0.
     */
    public GetCommoness(String language)
    {
        this.language = language.toLowerCase().trim();
        //Set up our Connection
            try {
                con=DriverManager.getConnection(dataurl, user, password);
            } catch (SQLException ex) {
                Logger.getLogger(GetCommoness.class.getName()).log(Level.SEVERE, null, ex);
            }

            
        if(language.trim().toLowerCase().equals("english"))
        {
            querySearchCommonessScorePt1 = "select x.content, x.query_id, query.query, passage.passage_id, passage.content from "
                        + "query,passage,(select query_id, passage_id, content from(select * from passage "
                        + "where content like ?"; 
            querySearchCommonessScorePt2 = ")as t) as x where x.passage_id = passage.passage_id and query.query_id = "
                        + "x.query_id";
            // Used by AddRelation to derive the next id.
            preparedStatement = "Select MAX(id) from commoness;";
            insert = "INSERT INTO commoness(id, commoness_count, relation) values(?,?,?)";
            getCommonessQuery = "select id, relation, commoness_count from commoness where relation = ?";
        }
        else if(language.trim().toLowerCase().equals("spanish"))
        {
            querySearchCommonessScorePt1 = "select x.content, x.query_id, query_spanish_v2.query, passage_spanish_v2.passage_id, passage_spanish_v2.content from "
                        + "query_spanish_v2,passage_spanish_v2,(select query_id, passage_id, content from(select * from passage_spanish_v2 "
                        + "where content like ?"; 
            querySearchCommonessScorePt2 = ")as t) as x where x.passage_id = passage_spanish_v2.passage_id and query_spanish_v2.query_id = "
                        + "x.query_id";
            preparedStatement = "Select MAX(id) from commoness_spanish;";
            insert = "INSERT INTO commoness_spanish(id, commoness_count, relation) values(?,?,?)";
            getCommonessQuery = "select id, relation, commoness_count from commoness_spanish where relation = ?";
        }
        else if(language.trim().toLowerCase().equals("russian"))
        {
            querySearchCommonessScorePt1 = "select x.content, x.query_id, query_russian_v2.query, passage_russian_v2.passage_id, passage_russian_v2.content from "
                        + "query_russian_v2,passage_russian_v2,(select query_id, passage_id, content from(select * from passage_russian_v2 "
                        + "where content like ?"; 
            querySearchCommonessScorePt2 = ")as t) as x where x.passage_id = passage_russian_v2.passage_id and query_russian_v2.query_id = "
                        + "x.query_id";
            preparedStatement = "Select MAX(id) from commoness_russian;";
            insert = "INSERT INTO commoness_russian(id, commoness_count, relation) values(?,?,?)";
            getCommonessQuery = "select id, relation, commoness_count from commoness_russian where relation = ?";
        }
        else if(language.trim().toLowerCase().equals("farsi"))
        {
            querySearchCommonessScorePt1 = "select x.content, x.query_id, query_farsi_v2.query, passage_farsi_v2.passage_id, passage_farsi_v2.content from "
                        + "query_farsi_v2,passage_farsi_v2,(select query_id, passage_id, content from(select * from passage_farsi_v2 "
                        + "where content like ?"; 
            querySearchCommonessScorePt2 = ")as t) as x where x.passage_id = passage_farsi_v2.passage_id and query_farsi_v2.query_id = "
                        + "x.query_id";
            preparedStatement = "Select MAX(id) from commoness_farsi;";
            insert = "INSERT INTO commoness_farsi(id, commoness_count, relation) values(?,?,?)";
            getCommonessQuery = "select id, relation, commoness_count from commoness_farsi where relation = ?";
        }
        else
        {
            System.err.println("\""+language+"\""+" is an invalid language for the class \"GetCommoness.Java\"");
            System.exit(0);
        }
 
    }

    /**
     * Refreshes every stored English count.
     */
    public static void main(String args[])throws Exception
    {
        GetCommoness run = new GetCommoness("english");
        run.update_commoness_table();
    }
}
