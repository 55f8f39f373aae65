package edu.evrenia.ils.remnd.g4r;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One map node whose label has the form name`target. Its properties are decided by majority over
 * the recorded votes.
 */
public class MapNode implements Comparable
{
	String label = "";
	int index;
	ArrayList<String> forceEntries = new ArrayList<String>();
	ArrayList<String> affectEntries = new ArrayList<String>();
	ArrayList<String> relationTypes = new ArrayList<String>();
	
	/**
	 * Constructor for a MapNode Object
	 * @param label
	 */
	MapNode(String label)
	{
		this.label = label;
	}

	public void setIndex(int index)
	{
		this.index = index;
	}
	
	/**
	 * Adds a force value from an entry.
	 * @param entry
	 */
	public void addForce(String entry)
	{
		forceEntries.add(entry);
	}
	
	public void addAffect(String entry)
	{
		affectEntries.add(entry);
	}
	
	/**
	 * Adds a relation type; null is stored as an empty string.
	 * @param type
	 */
	public void addRelationType(String type)
	{
		if (type == null)
			relationTypes.add("");
		else
			relationTypes.add(type); 
	}
	
	public int getIndex()
	{
		return index;
	}
	
	/**
	 * Cuts at the first backtick. A label without one makes substring(0, -1) throw.
	 */
	public String getName()
	{
		int location =  label.indexOf("`");
		return label.substring(0, location);
	}
	
	public String getTarget()
	{
		int location =  label.indexOf("`");
		// With no backtick, location+1 is 0 and the whole label is returned.
		return label.substring(location+1);
	}
	
	public String getLabel() {return label;}
	
	/**
	 * Null and empty types are ignored. A type is reported only if it alone has the highest count:
	 * [a, a, b] gives a, while [a, b] or no entries gives "Need more data".
	 */
	public String getRelationType()
	{
		HashMap<String,Integer> counts = new HashMap<String,Integer>();
		String retval = "";
		int maxVal=-1;
		for (String s : relationTypes)
		{
			if (s!= null && s.length()>0){
				if (counts.containsKey(s))
				{
					int tmpVal = counts.get(s)+1;
					if (tmpVal > maxVal)
						maxVal = tmpVal;
					counts.put(s, tmpVal);
					
				}
				else
				{
					counts.put(s,1);
					if (maxVal<1)
						maxVal=1;
				}
			}
		}
		ArrayList<String> traverse = new ArrayList<String>(counts.keySet());
		ArrayList<String> names = new ArrayList<String>();
		int upbound = traverse.size();
		int maxCount = 0;
		int intVal;
		int index = -1;
		upbound = traverse.size();
		for (int i=0; i<upbound;i++)
		{
			intVal = (int)counts.get(traverse.get(i));
			if (intVal == maxVal)
			{
				maxCount++;
				index = i;
				names.add(traverse.get(i));
			}
		}
		if (maxCount == 1 && index >=0)
			retval = "Mapping Type: " + names.get(0);
		else
		{
			retval = "Mapping Type: Need more data to determine.";
		}
		
		return retval;
	}
	
	/**
	 * Only "1" and "0" are counted and other values are ignored. A tie, including no votes at all,
	 * gives "Need more data". For example, 2 ones against 1 zero gives High.
	 */
	public String getForce()
	{
		String retval = "";
		int zero=0;
		int one =0;
		for (String s : forceEntries)
		{
			if (s!= null && s.length()>0){
				if (s.equals("1"))
					one++;
				else if (s.equals("0"))
					zero++;
			}
		}
		if (zero == one)
		{
			retval = "Force: Need more data to determine.";
		}
		else if (zero>one)
		{
			retval = "Force: Low";
		}
		else
		{
			retval = "Force: High";
		}
		return retval;
		
	}

	/**
	 * Counts "1", "0" and "-1". A value is reported only with a strict lead over both other counts;
	 * a tie for the lead, including no votes at all, gives "Need more data".
	 */
	public String getAffect()
	{
		String retval = "";
		int zero=0;
		int one=0;
		int neg=0;
		for (String s : affectEntries)
		{
			if (s!= null && s.length()>0){
				if (s.equals("1"))
					one++;
				else if (s.equals("0"))
					zero++;
				else if (s.equals("-1"))
					neg++;
			}
		}
		if ((neg == one && one >= zero) || (one == zero && zero >= neg) || (zero == neg && neg >= one))
		{
			retval = "Affect: Need more data to determine.";
		}
		else if (zero > one && zero > neg)
		{
			retval = "Affect: Neutral";
		}
		else if (one > zero && one > neg)
		{
			retval = "Affect: Positive";
		}
		else
		{
			retval = "Affect: Negative";
		}
		return retval;
	}

	/**
	 * Orders by index, ascending. Passing anything other than a MapNode throws ClassCastException.
	 */
	@Override
	public int compareTo(Object o) 
	{
		MapNode mn=(MapNode)o;
		return index - mn.getIndex();
	}
}
