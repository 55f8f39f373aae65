/*
 * Holds a governing word and a dependent word as a pair of FarsiWord objects; both start as
 * empty-constructed words until the setters replace them.
 */
package edu.evrenia.ils.remnd.farsi;

public class LinkDependency {
    private FarsiWord govWord;
    private FarsiWord depWord;

    public LinkDependency(){

        govWord = new FarsiWord();
        depWord = new FarsiWord();
    }
    public void setDepWord(FarsiWord depWordTmp){
        depWord = depWordTmp;
    }
    public void setGovWord(FarsiWord govWordTmp){
       govWord = govWordTmp;
    }
    public FarsiWord getDepWord(){
        return depWord;
        
    }

    public FarsiWord getGovWord(){
        return  govWord;
    }

}
