/*
 * Holds one evaluation result as strings: an id, a sentence id, an isM4 value, and target and
 * source text, all starting empty. ResultSet collects these in its result list.
 */
package edu.evrenia.ils.remnd.eval;

public class AResult {
	
	
		private String id = "";   
	    private String isM4 = "";
	    private String sentenceId = "";
	    private String Target = "";
	    private String Source = "";
	  
	    
	    
	    /**
	     * Sets four fields in one call but leaves id unchanged, so setId has to be called
	     * separately.
	     */
	    public void setWholeResult (String isM4, String sentenceId, String Target, String Source ){
	    	this.isM4 = isM4 ;
	    	this.sentenceId = sentenceId ;
	    	this.Target = Target;
	    	this.Source = Source ;
	    }
	    public void setSource(String source) {
			Source = source;
		}
		public void setTarget(String target) {
			Target = target;
		}
		public void setId(String id) {
			this.id = id;
		}
		public void setIsM4(String isM4) {
			this.isM4 = isM4;
		}
		public void setSentenceId(String sentenceId) {
			this.sentenceId = sentenceId;
		}
		public String getSource() {
			return Source;
		}
		public String getTarget() {
			return Target;
		}
		public String getId() {
			return id;
		}
		public String getIsM4() {
			return isM4;
		}
		public String getSentenceId() { 
			return sentenceId;
		}
		
		   
			    


}
