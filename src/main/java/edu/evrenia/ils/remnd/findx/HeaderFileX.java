/*
 * Defines six relation classifier codes numbered 0 to 5 and the database connection settings, and
 * maps a code back to its name.
 */
package edu.evrenia.ils.remnd.findx;

/*Relation classifier constants and repository connection settings*/
public class HeaderFileX{
		public static final int PROPERTIVE = 0;
		public static final int AGENTIVE   = 1;
		public static final int PATIENTIVE = 2;
		public static final int ORIGIN 	   = 3;
		public static final int DESTINATION= 4;
		public static final int INSTRUMENT = 5;
		
		
		/**
		 * These three values are read from Settings once, when the class is first loaded, so later
		 * changes to Settings are not seen. The database name is fixed and UTF-8 Unicode is
		 * requested.
		 */
		public static final String dataurl = "jdbc:mysql://" + edu.evrenia.ils.remnd.util.Settings.getValue("db_host") + "/metaphor_repository?useUnicode=true&characterEncoding=utf-8";
	    public static final String user = edu.evrenia.ils.remnd.util.Settings.getValue("db_user");
	    public static final String password = edu.evrenia.ils.remnd.util.Settings.getValue("db_password");
		
	    /**
	     * The cases repeat the constants' literal numbers, so any renumbering above must be
	     * matched here; any other value, e.g. 7 or -1, gives NOT CLASSIFIED.
	     */
	    public String getStringValueOfClassifer(int classifier){
	    	switch (classifier) {
			case 0:
				return "PROPERTIVE";
				
			case 1: 
			    return "AGENTIVE";
			    
			case 2:
			    return "PATIENTIVE";
			
			case 3:
			    return "ORIGIN";
			    
			case 4:
			    return "DESTINATION";
			    
			case 5:
			    return "INSTRUMENT";
			
			default: return "NOT CLASSIFIED";
			
			}
	    }
}
