package edu.evrenia.ils.remnd.passage;

import java.util.HashMap;
import java.util.regex.Pattern;

public abstract class StringUtil
{
	static String filename = "/home/user/NetBeansProjects/Valence_Tagger/Data/ANEW2010All.txt";
	static boolean initialized = false;
	static HashMap<String, Float> terms;
	 
	Pattern p = Pattern.compile("[0-9a-zA-Z]");

	 /**
	  * Only these eight characters count as punctuation. Others, such as '-' or '"', become plain
	  * whitespace in tokenize.
	  */
	 public static boolean isPunct(char p)
	 {
	 	return p == ',' || p == '.' || p == '!' || p == '?' || p == ':' || p == ';' || p == '(' || p == ')';
	 }


	 /**
	 	This method will tokenize any string. It will first add spaces in front of and after all punctuation marks.
	 	It will then call the split("\\s+") method using Java's regular expressions to split up the string. It returns
	 	an array of String objects.
	 */
	 public static String[] tokenize (String param)
	 {


	 	//add some white space before the commas
	 	int upbound = param.length();
	 	String buf = "";
	 	// Example: "Hi, you-there!" gives ["Hi", ",", "you", "there", "!"]. Empty or all-space
	 	// input gives a single empty token.
	 	for (int i=0;i<upbound;i++)
	 	{
	 		char ch = param.charAt(i);
	 		if (!Character.isLetterOrDigit(ch))
	 		{
	 			if (isPunct(ch))
	 			{
	 				buf += " " + ch + " ";
	 			}
	 			else
	 			{
	 				buf += " ";
	 			}
	 		}
	 		else
	 		{
	 			buf += ch;
	 		}
	 	}
	 	return buf.trim().split("\\s+");
	 }
	
}
