/*
 * Holds one proto-source record tied to a relation id and renders it as a single SQL INSERT
 * statement. The target table is chosen from the language setting read through Settings.
 */
package edu.evrenia.ils.remnd.util;

public class ProtoSource {    
	/**
	 * -1 marks an unset relation id; getInsertStatement returns an empty string until setRID is
	 * called.
	 */
	private int rid = -1;
	private String proto_source;
	private String name;
	private int frequency;
	private double imageability_mean;
	private double concreteness_mean;
	private String type;
	
	
	public void setRID(int r) {	rid = r;	}
	public void setProto_Source(String ps) {	proto_source = ps;	}
	public void setName(String n) { name = n;	}
	public void setFrequency(int f) {	frequency = f;	}
	public void setImageabilty(double i) {	imageability_mean = i;	}
	public void setConcreteness(double c) {	concreteness_mean = c;	}
	public void setType(String t) { type = t;	}
	
	// Escapes backslashes and double quotes for use inside a double-quoted SQL string literal
	private static String escape(String value) {
		if (value == null)
			return null;
		// Backslashes are doubled first so the backslashes added before quotes are not doubled
		// again; e.g. a"b\ becomes a\"b\\.
		return value.replace("\\", "\\\\").replace("\"", "\\\"");
	}
	
	public String getInsertStatement(){
		//Check to see if rid has been set
		if (rid == -1)
			return "";
		
		//Check the settings
		String lang = Settings.getValue("language");
		
		StringBuilder retval = new StringBuilder();
		retval.append("INSERT INTO ");
		String table = "proto_source_english";
		// Only spanish, russian and farsi, in any letter case, switch the table; every other value
		// keeps the english table.
		if (!lang.equalsIgnoreCase("english")){
			if (lang.equalsIgnoreCase("spanish")){
				table = "proto_source_spanish";
			}else if (lang.equalsIgnoreCase("russian")){
				table = "proto_source_russian";
			}else if (lang.equalsIgnoreCase("farsi")){
				table = "proto_source_farsi";
			}
		}
		retval.append(table);
		// The numbers are written unquoted and the text fields in double quotes, in the column
		// order listed here; a null text field comes out as the quoted word null.
		retval.append(" (relation_id, proto_source, name, frequency, mean_of_imageability, mean_of_concreteness, type) VALUES (");
		retval.append(Integer.toString(rid));
		retval.append(", \"");
		retval.append(escape(proto_source));
		retval.append("\"");
		retval.append(", \"");
		retval.append(escape(name));
		retval.append("\"");
		retval.append(", ");
		retval.append(Integer.toString(frequency));
		retval.append(", ");
		retval.append(Double.toString(imageability_mean));
		retval.append(", ");
		retval.append(Double.toString(concreteness_mean));
		retval.append(", \"");
		retval.append(escape(type));
		retval.append("\");");
		return retval.toString();
	}

	
	/**
	 * With the language set to english this prints: INSERT INTO proto_source_english (...) VALUES
	 * (111, "[way, tools,]", "way", 139, 0.609, 0.596, "Hypernym");
	 */
	public static void main(String[] args){
		ProtoSource ps = new ProtoSource();
		ps.setRID(111);
		ps.setProto_Source("[way, tools,]");
		ps.setName("way");
		ps.setFrequency(139);
		ps.setImageabilty(0.609);
		ps.setConcreteness(0.596);
		ps.setType("Hypernym");
		
		System.out.println(ps.getInsertStatement());
	}
}
