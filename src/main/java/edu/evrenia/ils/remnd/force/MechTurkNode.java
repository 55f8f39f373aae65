/*
 * Holds one survey result row, already split into fields. The constructor reads fixed column
 * positions: 1 is the survey id, 2 the user id, 4 to 8 the five answers, 9 to 18 the ten grammar
 * values, 19 the score, and 20 the domain. The setters are private, so a node is filled only once,
 * at construction. A row shorter than 21 fields throws ArrayIndexOutOfBoundsException, and a
 * non-numeric number field throws NumberFormatException.
 */
package edu.evrenia.ils.remnd.force;

public class MechTurkNode 
{
    //Private Variables
    private String surveyID;
    private String userID;
    private String domain;
    private double score;
    private int[] answers;
    private int[] grammer;
    
    
    //Set Methods
    private void setSurveyID(String surveyID)
    {
        this.surveyID = surveyID;
    }
    
    private void setUserID(String userID)
    {
        this.userID = userID;
    }
    
    private void setDomain(String domain)
    {
        // Strips every double-quote character, not only the surrounding ones.
        this.domain = domain.replace("\"", "");
    }
    
    private void setScore(double score)
    {
        this.score = score;
    }
    
    private void setAnswers(String[] data)
    {
        // Copies data[4..8] into answers[0..4].
        int i = 4;
        int j = 0;
        while(i <= 8)
        {
            answers[j] = Integer.valueOf(data[i]);
            i++;j++;
        }
    }
    
    private void setGrammer(String[] data)
    {
        // Copies data[9..18] into grammer[0..9].
        int i = 9;
        int j = 0;
        while(i <= 18)
        {
            grammer[j] = Integer.valueOf(data[i]);
            i++;j++;
        }
    }
    
    //Accessor Methods
    public String getSurveyID()
    {
        return this.surveyID;
    }
    
    public String getUserID()
    {
        return this.userID;
    }
    
    public String getDomain()
    {
        return this.domain;
    }
    
    /**
     * Gives the same value as getScore.
     */
    public double returnScore()
    {
        return this.score;
    }
    
    public int[] getAnswers()
    {
        // Returns the internal array itself, so changes made by the caller show up in this node.
        return this.answers;
    }
    
    public int[] getGrammer()
    {
        return this.grammer;
    }
    
    
    public double getScore()
    {
        return this.score;
    }
    
    
    //Constructor
    public MechTurkNode(String[] data) 
    {
        final int surveyID_Index = 1;
        final int userID_Index = 2;
        final int passageID_Index = 3;
        final int score_Index = 19;
        final int domain_Index = 20;
        // Both arrays must exist before setAnswers and setGrammer write into them.
        this.answers = new int[5];
        grammer = new int[10];
        
        setSurveyID(data[surveyID_Index]);
        setUserID(data[userID_Index]);
        setAnswers(data);
        setGrammer(data);
        setScore(Double.valueOf(data[score_Index]));
        setDomain(data[domain_Index]);
    }
    
    
}
