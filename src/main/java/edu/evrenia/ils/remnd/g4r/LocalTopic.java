package edu.evrenia.ils.remnd.g4r;

import java.util.ArrayList;

/**
 * Holds one concept with its relation phrases, context sentence and image/concreteness word lists,
 * each in raw and stemmed form. The language chosen at construction decides how text is stemmed.
 */
public class LocalTopic {
	private String concept = "";
	private String stemConcept = "";
	private ArrayList<String> rels = new ArrayList<String>();
	private String[] stemRels = null;
	private String content = "";
	private ArrayList<String> stemContent = new ArrayList<String>();
	private ArrayList<String> highImg = new ArrayList<String>();
	private String[] stemHighImg = null;
	private ArrayList<String> highCon = new ArrayList<String>();
	private String[] stemHighCon = null;
	private Language lan = null;
	private String stemRuContent = "";

	public LocalTopic() {
	}

	public LocalTopic(Language Language) {
		lan = Language;
	}

	public String getConcept() {
		return concept;
	}

	public void setConcept(String concept) {
		this.concept = concept;
	}

	public String getContent() {
		return this.content;
	}

	public void setContent(String content) {
		// The content is trimmed on entry. A null argument throws.
		this.content = content.trim();
	}

	public ArrayList<String> getStemContent() {
		return this.stemContent;
	}

	public String getRuStemContent() {
		return this.stemRuContent;
	}

	public void setRuStemContent() {
		this.stemRuContent = Utilities.stemSentence(this.content);
	}

	/**
	 * Appends to stemContent rather than replacing it, so a second call duplicates every token. A
	 * null language throws on the switch, and a language with no case here leaves the list
	 * unchanged.
	 */
	public void setStemContent() {
		String[] tokenizer = this.content.split("\\s+");
		switch (lan) {
		case En:
			for (String t : tokenizer) {
				// Non-letters are removed before stemming, so "dog's," is stemmed as "dogs".
				this.stemContent.add(Utilities.stem(t.replaceAll("[^\\p{Alpha}]", "")));
			}
			break;
		case Ru:
			// Sets stemRuContent as a side effect, the same way the Es and Fa branches do.
			this.stemRuContent = Utilities.stemSentence(this.content);
			tokenizer = this.stemRuContent.split("\\s+");
			for (String t : tokenizer) {
				this.stemContent.add(t);
			}
			break;
		case Es:
			this.stemRuContent = Utilities.stemSentence(this.content);
			tokenizer = this.stemRuContent.split("\\s+");
			for (String t : tokenizer) {
				// Only this branch lowercases, and it does so after stemming.
				t = t.toLowerCase();
				this.stemContent.add(t);
			}
			break;
		case Fa:
			this.stemRuContent = Utilities.stemSentence(this.content);
			tokenizer = this.stemRuContent.split("\\s+");
			for (String t : tokenizer) {
				this.stemContent.add(t);
			}
			break;
		default:

		}
	}

	public String getStemConcept() {
		return this.stemConcept;
	}

	public void setStemConcept() {
		switch (this.lan) {
		case Fa:
			// Farsi goes through the single-word stemmer and is not lowercased. Every other
			// language lowercases first.
			this.stemConcept = Utilities.stemFaWord(this.concept);
			break;
		default:
			this.stemConcept = Utilities.stemSentence(this.concept.toLowerCase());
		}
	}

	public ArrayList<String> getRelations() {
		return this.rels;
	}

	public void setRelations(String rels) {
		String[] temp = null;
		String[] temp2 = null;
		// Keeps the part before the first "/", so "walk/VB" yields "walk".
		if (!rels.contains("/")) {
			this.rels.add(rels);
		}
		if (rels.contains("\\s")) {
			temp = rels.split("\\s");
			for (String t : temp) {
				temp2 = t.split("/");
				this.rels.add(temp2[0]);
			}
		} else {
			temp = rels.split("/");
			this.rels.add(temp[0]);
		}
	}

	public String[] getStemRelations() {
		return this.stemRels;
	}

	/**
	 * Replaces any earlier result. The words are joined with spaces, lowercased, stemmed and split
	 * again. An empty list gives a one-element array holding "".
	 */
	public void setStemRelations(ArrayList<String> rels) {
		String temp = "";
		for (String r : rels) {
			temp += " " + r;
		}
		temp = temp.trim();
		temp = Utilities.stemSentence(temp.toLowerCase());
		this.stemRels = temp.split(" ");
	}

	public ArrayList<String> getHighImg() {
		return this.highImg;
	}

	public void setHighImg(String img) {
		// Only values longer than two characters are added.
		if (img != null && img.length() > 2) {
			String[] temp = null;
			String[] temp2 = null;
			if (img.contains("\\s")) {
				temp = img.split("\\s");
				for (String t : temp) {
					this.highImg.add(t);
				}
			} else {
				this.highImg.add(img);
			}
		}
		
		// temp is the same list as highImg. Entries that occur inside the concept are removed, and
		// stepping i back keeps the element that shifts into slot i from being skipped. This
		// filter runs even when img is null.
		ArrayList<String> temp = highImg;
		for (int i = 0; i < temp.size(); i++)
		{
			if (concept.indexOf(temp.get(i)) != -1)
			{this.highImg.remove(i); i--;}
		}
	}

	public ArrayList<String> getHighCon() {
		return this.highCon;
	}

	public void setHighCon(String con) {
		// The threshold here is longer than three characters, and there is no concept filter.
		if (con != null && con.length() > 3) {
			String[] temp = null;
			String[] temp2 = null;
			if (con.contains("\\s")) {
				temp = con.split("\\s");
				for (String t : temp) {
					this.highCon.add(t);
				}
			} else {
				this.highCon.add(con);
			}
		}
	}

	public String[] getStemHighImg() {
		return this.stemHighImg;
	}

	public String[] getStemHighCon() {
		return this.stemHighCon;
	}

	/**
	 * I0C1 of 0 fills the image stems and 1 fills the concreteness stems. Any other value changes
	 * nothing. Unlike the relation stems, these are not lowercased.
	 */
	public void setStemIC(ArrayList<String> ICList, int I0C1) {
		if (I0C1 == 0) {// word list of image
			String temp = "";
			for (String i : ICList) {
				temp += " " + i;
			}
			temp = temp.trim();
			temp = Utilities.stemSentence(temp);
			this.stemHighImg = temp.split(" ");
		}
		if (I0C1 == 1) {// word list of concretion
			String temp = "";
			for (String i : ICList) {
				temp += " " + i;
			}
			temp = temp.trim();
			temp = Utilities.stemSentence(temp);
			this.stemHighCon = temp.split(" ");
		}
	}

}
