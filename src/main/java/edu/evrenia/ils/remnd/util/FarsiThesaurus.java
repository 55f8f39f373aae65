package edu.evrenia.ils.remnd.util;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class FarsiThesaurus {
     
    //Queries the thesaurus database for information about words
	List<String> titles = new ArrayList<String>();
    List<Integer> ids1 = new ArrayList<Integer>();
    List<Integer> ids2 = new ArrayList<Integer>();

    //escapes a value for use inside a single-quoted SQL literal
    private static String escape(String value){
        if(value == null) return null;
        return value.replace("\\", "\\\\").replace("'", "''");
    }

    public List wordCategory(String word){
        titles = new ArrayList<String>();
        String query = "SELECT distinct title FROM Thesaurus,ThesaurusIndex WHERE Thesaurus.id = ThesaurusIndex.id AND ThesaurusIndex.word = '"+escape(word)+"'";
        try {                       
            ResultSet rs = Repository.executeQuery(query);
            while(rs.next()){
                String category = rs.getString("title");
                System.out.println(category);
                titles.add(category);
            }
        } catch (SQLException se) {
        
        }
        return titles;
    }
    
    public List wordCategory(String word, String pos){
        titles = new ArrayList<String>();
        String query = "SELECT distinct title FROM Thesaurus,ThesaurusIndex WHERE Thesaurus.id = ThesaurusIndex.id AND ThesaurusIndex.word = '"+escape(word)+"' AND ThesaurusIndex.pos = '"+escape(pos)+"'";        
        try {                       
            ResultSet rs = Repository.executeQuery(query);
            while(rs.next()){
                String category = rs.getString("title");
                titles.add(category);
                System.out.println(category);
            }
        } catch (SQLException se) {
        
        }
        return titles;
    }
    public boolean sameCategory(String word1, String word2){

        boolean result = false;
        ids1 = new ArrayList<Integer>();
        ids2 = new ArrayList<Integer>();
        try{            

            //for the first word
            ResultSet rs = Repository.executeQuery("SELECT id FROM ThesaurusIndex WHERE word='"+escape(word1)+"'");
            System.out.println(word1);
            while(rs.next()){
                int id1 = rs.getInt("id");
                System.out.println(id1);
                ids1.add(id1);
            }

            //for the second word
            System.out.println(word2);
            rs = Repository.executeQuery("SELECT id FROM ThesaurusIndex WHERE word='"+escape(word2)+"'");
            while(rs.next()){
                int id2 = rs.getInt("id");
                System.out.println(id2);
                ids2.add(id2);
            }

            // comparison and determination
            for(int i:ids1)
            {
                for(int j:ids2)
                {
                    if(i==j)
                    	result = true;
                }
            }
        } catch (SQLException se) {

        }

        return result;

    }
        
}
