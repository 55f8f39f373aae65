package edu.evrenia.ils.remnd.nlp;

/*
 * This interface defines a set of methods that shall be implemented by any
 * classes handling dialog acts
 */
public interface DialogAct 
{
	/**
	 * Method <b>getUtterance</b> returns the utterance of this object
	 * 
	 * @return String utterance of this object
	 */
	String getUtterance();
	
	/**
	 * Method <b>getTag</b> returns the tag of this object
	 * 
	 * @return String tag of this object
	 */
	String getTag();
	
	/**
	 * Method <b>setUtterance</b> sets the utterance of this object.
	 * 
	 * @param utterance utterance that will be set to this object
	 */
	void setUtterance(String utterance);
	
	/**
	 * Method <b>setContent</b> sets the content of this object.
	 * 
	 * @param content content that will be set to this object
	 */
	void setContent(String content);
	
	/**
	 * Method <b>setTag</b> sets the tag of this object.
	 * 
	 * @param tag tag that will be set to this object
	 */
	void setTag(String tag);
	
	/**
	 * Method <b>getStandardTag</b> finds the standard tag of this object based on
	 * the tag.
	 * 
	 * @return String containing the standard tag
	 */
	String getStandardTag();
	
	/**
	 * Method <b>getStandardTag</b> finds the standard tag based on the tag passed 
	 * in.
	 * 
	 * @param tag tag to get standard tag for
	 * @return String containing the standard tag
	 */
	String getStandardTag(String tag);
	
	/**
	 * Method <b>isStandardTag</b> takes a tag and returns true if the tag is a 
	 * standard tag.
	 * 
	 * @param tag tag to test
	 * @return true if the tag is a standard tag
	 */
	boolean isStandardTag(String tag);
}
