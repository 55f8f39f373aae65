/*
 * Extends a table of word ratings to related words found in WordNet and prints the combined table
 * to standard output. Two pipelines share the instance maps. readInputFile fills keyset and gives
 * each unlisted hyponym the mean rating of the listed words it came from. readInputFileMRC fills
 * keysetMRC with image and concreteness scores per word and part of speech, then hands off to a
 * WordNet expansion, which files every accepted new word under its source words in
 * duplicateKeyInfoMRC; loadExpandedSynset then merges those parent scores into one node per word
 * and part of speech, and printOutFinalTable writes the source rows first, then the new ones. The
 * remaining methods read tables on disk to match rows between them and to count duplicate and
 * conflicting rows.
 */
package sandbox;

import edu.evrenia.ils.remnd.force.ConceptExtractor;
import edu.evrenia.ils.remnd.force.RelationExtractor;
import edu.evrenia.ils.remnd.util.CustomFileReader;
import edu.evrenia.ils.remnd.util.Wordnet;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import net.didion.jwnl.JWNLException;

import scala.actors.threadpool.Arrays;

public class MRC_Affect_Update {

  /**
   * Word to the rating in column 4 of the tab-separated source; the first row for a word wins, and
   * these words are never added as expansions.
   */
  HashMap<String, Double> keyset = new HashMap<>();
  /**
   * Mean rating per expanded word, computed by expandSynset from duplicateKeyInfo.
   */
  HashMap<String, Double> expandedKeySet = new HashMap<>();
  /**
   * Expanded word to the source words it was reached from, each with that source's rating; a later
   * visit from the same source replaces its entry.
   */
  HashMap<String, HashMap<String, Double>> duplicateKeyInfo = new HashMap<>();
  /**
   * Word to part-of-speech code as read from the input ("v", "n", "a" are the codes the passes act
   * on) to its scores; only the row with the highest image score per pair is kept.
   */
  HashMap<String, HashMap<String, MRC_Node>> keysetMRC = new HashMap<>();
  /**
   * New word to part of speech to parent word to the parent's scores; the sibling and synset
   * passes key by the short code, the hyponym pass by the long WordNet name.
   */
  HashMap<String, HashMap<String, HashMap<String, MRC_Node>>> duplicateKeyInfoMRC = new HashMap<>();
  /**
   * Merged scores per new word and part of speech; when several passes run, the node with the
   * higher image score is kept.
   */
  HashMap<String, HashMap<String, MRC_Node>> expandedKeySetMRC = new HashMap<>();
  /**
   * Word to the words read as close to it; consulted only by anaylizeSysnetMRCWORD, which accepts
   * no token while this map is empty.
   */
  HashMap<String, ArrayList<String>> similarity_words = new HashMap<>();
  ArrayList<String> kits_list;
  /**
   * Shared by every instance for all WordNet lookups.
   */
  static Wordnet wordnet = new Wordnet();

  private void load_similarity_scores() {
    CustomFileReader read = new CustomFileReader("/home/administrator/Desktop/Lena_side_task/MRC/Analysis/X_Fold/Hyponyms/Similarity_Test/closest_words_v+_trimmed.csv");
    while (read.hasNextLine()) {
      String strLine = read.getNextLine();
      // Each row is a key and a bracketed comma list separated by a tab; a row without a tab makes
      // split[1] throw ArrayIndexOutOfBoundsException.
      String[] split = strLine.split("\t");
      String key = split[0];
      if (key.startsWith("'") && key.endsWith("'")) {
        key = key.substring(1, key.length() - 1);
      }
      // Drops the first and last character of the second column, then splits on commas; e.g.
      // "[calm, quiet]" gives "calm" and "quiet" after trimming.
      split = split[1].substring(1, split[1].length() - 1).split(",");
      // A repeated key replaces the earlier list rather than adding to it.
      similarity_words.put(key, new ArrayList<String>());
      for (String tok : split) {
        similarity_words.get(key).add(tok.trim());
      }
    }
  }

  /**
   * Image and concreteness scores for one word and part of speech; nodes are replaced in the maps,
   * never changed in place.
   */
  private class MRC_Node {

    double image;
    double concrete;

    @Override
    public String toString() {
      return " {image = " + image + ", concreteness = " + concrete + "}";
    }

    MRC_Node(double image, double concrete) {
      this.image = image;
      this.concrete = concrete;
    }
  }

  /**
   * Reads the input file.
   */
  public void readInputFile() {

    String strLine = "";
    CustomFileReader read = new CustomFileReader("/home/administrator/Desktop/ANEW_Expansion/ANEW2010All.txt");
    while (read.hasNextLine()) {
      strLine = read.getNextLine();
      String split[] = strLine.split("\t");
      // Only the first row for a word is stored; column 4 must parse as a double or Double.valueOf
      // throws NumberFormatException.
      if (!keyset.containsKey(split[0])) {
        keyset.put(split[0], Double.valueOf(split[4]));
      }
    }
    if (!read.isClosed()) {
      read.closeFile();
    }

    // Runs the expansion and printing once the whole table is loaded, since getSynsets checks
    // membership in keyset.
    getSynsets();
  }

  /**
   * Setups target synset struct.
   */
  private void getSynsets() {

    // Get initial synsets (i.e. NULL-values, related words, etc.)
    // the next part of speech is only tried when the previous lookup failed
    for (String s : keyset.keySet()) {
      // getSynset returns null only when the lookup throws IndexOutOfBoundsException, so verb and
      // adjective are tried only after that failure; a noun lookup that succeeds with no hyponyms
      // ends the chain.
      String tmp = getSynset(s, "noun", keyset.get(s));
      if (tmp == null) {
        tmp = getSynset(s, "verb", keyset.get(s));
      }
      if (tmp == null) {
        tmp = getSynset(s, "adjective", keyset.get(s));
      }
    }

    // Get final synsets (i.e. values)
    expandSynset();

    // Print out results
    for (String s : keyset.keySet()) {
      // Source words print first, with the literal NULL where expanded rows show their parents.
      System.out.println(s + "\t"
              + keyset.get(s) + "\t" + "NULL");
    }

    // duplicateKeyInfo holds every key printed here, because expandedKeySet takes its keys from
    // it.
    for (String s : expandedKeySet.keySet()) {
      System.out.printf("%s\t%.2f\t%s\n", s, expandedKeySet.get(s),
              duplicateKeyInfo.get(s).entrySet());
    }
  }

  /**
   * Expands synsets based on the duplicate Keys discovered during synset traversals in
   * $getSynsets().
   */
  private void expandSynset() {
    double val = 0d;
    // Each inner map has at least one parent, as getSynset creates it together with its first
    // entry, so the division never uses a zero size.
    for (String s : duplicateKeyInfo.keySet()) {
      val = 0d;
      for (String tok : duplicateKeyInfo.get(s).keySet()) {
        val += duplicateKeyInfo.get(s).get(tok);
      }
      // Plain mean over the parents; e.g. parents rated 2.0 and 4.0 give 3.0.
      val = val / duplicateKeyInfo.get(s).size();
      expandedKeySet.put(s, val);
    }

  }

  /**
   * Gets the target word synset.
   *
   * @param word
   * @param pos
   * @param value
   * @return word synset
   */
  private String getSynset(String word, String pos, Double value) {

    try {
      // Each hyponym not already in keyset is filed under the current word with its rating, so a
      // hyponym met from several source words collects all of them.
      ArrayList<String> split = wordnet.getHiHyponym(word, pos);

      for (String s : split) {
        // Lowercased and trimmed before the keyset check, so only lowercase source words are
        // recognised as already present.
        s = s.toLowerCase().trim();

        if (!keyset.containsKey(s)) {
          if (!duplicateKeyInfo.containsKey(s)) {
            duplicateKeyInfo.put(s, new HashMap<String, Double>());
            duplicateKeyInfo.get(s).put(word, value);

          } else {
            duplicateKeyInfo.get(s).put(word, value);
          }
        }
      }

      return word;

    } catch (IndexOutOfBoundsException e) {
      return null;
    }
  }

  /**
   * Hyponym pass: for each source word and code it fetches the hyponym list, records qualifying
   * entries, then merges and prints. Codes other than "v", "n" and "a" fall through the switch
   * untouched. A StackOverflowError from the lookup counts as no hyponyms, and a
   * NullPointerException prints the word and ends the process with status 1.
   */
  private void expandMRCWithWordnetHyponym() {
    for (String word : keysetMRC.keySet()) {
      for (String pos : keysetMRC.get(word).keySet()) {
        try {
          ArrayList<String> senses;
          switch (pos) {
            case "v":
              try {
                senses = wordnet.getHiHyponym(word, "verb");
              } catch (StackOverflowError e) {
                senses = new ArrayList<>();
              }
              // Passes the long part-of-speech name, which the helper uses both for the WordNet
              // check and as the map key.
              anaylizeSynsetMRCWORDHyponym(senses, word, pos, "verb", keysetMRC.get(word).get(pos).image, keysetMRC.get(word).get(pos).concrete);
              break;
            case "n":
              try {
                senses = wordnet.getHiHyponym(word, "noun");
              } catch (StackOverflowError e) {
                senses = new ArrayList<>();
              }
              anaylizeSynsetMRCWORDHyponym(senses, word, pos, "noun", keysetMRC.get(word).get(pos).image, keysetMRC.get(word).get(pos).concrete);
              break;
            case "a":
              try {
                senses = wordnet.getHiHyponym(word, "adjective");
              } catch (StackOverflowError e) {
                senses = new ArrayList<>();
              }
              anaylizeSynsetMRCWORDHyponym(senses, word, pos, "adjective", keysetMRC.get(word).get(pos).image, keysetMRC.get(word).get(pos).concrete);
              break;
          }
        } catch (NullPointerException e) {
          System.out.println(word + " " + pos + " <<<<<<<<<<<<<<<<< ERROR");
          System.exit(1);
        }
      }
    }
    loadExpandedSynset();
  }

  /**
   * Sibling pass, the one main runs: same structure as the hyponym pass, but entries keep the
   * short code as their key and an existing parent entry is not overwritten.
   */
  private void expandMRCWithWordnetSiblings() {
    for (String word : keysetMRC.keySet()) {
      for (String pos : keysetMRC.get(word).keySet()) {
        try {
          ArrayList<String> senses;
          switch (pos) {
            case "v":
              try {
                // Copied into a new ArrayList so anaylizeSiblingsMRCWORD receives the list type it
                // takes.
                senses = new ArrayList<>(wordnet.getSiblings(word, "verb"));
              } catch (StackOverflowError e) {
                senses = new ArrayList<>();
              }
              anaylizeSiblingsMRCWORD(senses, word, pos, "verb", keysetMRC.get(word).get(pos).image, keysetMRC.get(word).get(pos).concrete);
              break;
            case "n":
              try {
                senses = new ArrayList<>(wordnet.getSiblings(word, "noun"));
              } catch (StackOverflowError e) {
                senses = new ArrayList<>();
              }
              anaylizeSiblingsMRCWORD(senses, word, pos, "noun", keysetMRC.get(word).get(pos).image, keysetMRC.get(word).get(pos).concrete);
              break;
            case "a":
              try {
                senses = new ArrayList<>(wordnet.getSiblings(word, "adj"));
              } catch (StackOverflowError e) {
                senses = new ArrayList<>();
              }
              anaylizeSiblingsMRCWORD(senses, word, pos, "adjective", keysetMRC.get(word).get(pos).image, keysetMRC.get(word).get(pos).concrete);
              break;
          }
        } catch (NullPointerException e) {
          e.printStackTrace();
          System.out.println(word + " " + pos + " <<<<<<<<<<<<<<<<< ERROR");
          System.exit(1);
        }
      }
    }
    loadExpandedSynset();
  }

  /**
   * Synset pass: uses only the first sense of each word, and keeps members of its word list that
   * are close by similarity_words and pass the mutual first-sense check.
   */
  private void expandMRCWithWordnetSynset() {

    for (String word : keysetMRC.keySet()) {
      for (String pos : keysetMRC.get(word).keySet()) {
        ArrayList<String> senses;
        String sense;
        switch (pos) {
          case "v":
            senses = wordnet.getSenses(word, "verb");
            if (!senses.isEmpty()) {
              // The first sense's text is parsed by anaylizeSysnetMRCWORD, so it must contain both
              // "Words:" and "--".
              sense = wordnet.getSenses(word, "verb").get(0).toString();
              anaylizeSysnetMRCWORD(sense, word, pos, "verb",
                      keysetMRC.get(word).get(pos).image,
                      keysetMRC.get(word).get(pos).concrete);
            }
            break;
          case "n":
            senses = wordnet.getSenses(word, "noun");
            if (!senses.isEmpty()) {
              sense = wordnet.getSenses(word, "noun").get(0).toString();
              anaylizeSysnetMRCWORD(sense, word, pos, "noun",
                      keysetMRC.get(word).get(pos).image,
                      keysetMRC.get(word).get(pos).concrete);
            }
            break;
          case "a":
            senses = wordnet.getSenses(word, "adjective");
            if (!senses.isEmpty()) {
              sense = wordnet.getSenses(word, "adjective").get(0).toString();
              anaylizeSysnetMRCWORD(sense, word, pos, "adjective",
                      keysetMRC.get(word).get(pos).image,
                      keysetMRC.get(word).get(pos).concrete);
            }
            break;
        }
      }
    }
    loadExpandedSynset();
  }

  /**
   * Merges the parent scores of each new word and part of speech into one node by a vote between
   * high and low values. Image and concreteness go through the same steps independently.
   */
  private void loadExpandedSynset() {
    ArrayList<Double> imageH = new ArrayList<>();
    ArrayList<Double> imageL = new ArrayList<>();
    ArrayList<Double> concreteH = new ArrayList<>();
    ArrayList<Double> concreteL = new ArrayList<>();
    double val;
    int image_count;
    int concrete_count;
    double image;
    double concrete;
    for (String word : duplicateKeyInfoMRC.keySet()) {
      for (String pos : duplicateKeyInfoMRC.get(word).keySet()) {
        imageH.clear();
        imageL.clear();
        concreteH.clear();
        concreteL.clear();
        image = 0d;
        concrete = 0d;
        image_count = 0;
        concrete_count = 0;
        for (String parent : duplicateKeyInfoMRC.get(word).get(pos).keySet()) {
          // Scores are scaled by 100 and truncated, so 0.669 becomes 66 and counts as low while
          // 0.70 becomes 70 and counts as high.
          val = (int) (duplicateKeyInfoMRC.get(word).get(pos).get(parent).image * 100d);
          if (val >= 67d) {
            imageH.add(duplicateKeyInfoMRC.get(word).get(pos).get(parent).image);
          } else {
            imageL.add(duplicateKeyInfoMRC.get(word).get(pos).get(parent).image);
          }

          val = (int) (duplicateKeyInfoMRC.get(word).get(pos).get(parent).concrete * 100d);
          if (val >= 67d) {
            concreteH.add(duplicateKeyInfoMRC.get(word).get(pos).get(parent).concrete);
          } else {
            concreteL.add(duplicateKeyInfoMRC.get(word).get(pos).get(parent).concrete);
          }
        }
        // if more values fall below the mark than above it, use only the low values
        if (imageL.size() > imageH.size()) {
          // Copies the low values into imageH, the list averaged below; with more high values than
          // low, the high values are kept as they are.
          imageH = new ArrayList(Arrays.asList(imageL.toArray()));
        } else if (imageL.size() == imageH.size()) {
          // repeat the process with new low and high marks
          imageH.clear();
          imageL.clear();
          // On a tie at 67 all parents are sorted again at 60; e.g. images 0.70 and 0.62 tie at 67
          // one to one, then both reach 60, so the high group wins and the result is 0.66.
          for (String parent : duplicateKeyInfoMRC.get(word).get(pos).keySet()) {
            val = (int) (duplicateKeyInfoMRC.get(word).get(pos).get(parent).image * 100d);
            if (val >= 60d) {
              imageH.add(duplicateKeyInfoMRC.get(word).get(pos).get(parent).image);
            } else {
              imageL.add(duplicateKeyInfoMRC.get(word).get(pos).get(parent).image);
            }
          }
          if (imageL.size() > imageH.size()) {
            imageH = new ArrayList<>(Arrays.asList(imageL.toArray()));
          } else if (imageL.size() == imageH.size()) {
            // A second tie adds the low values here, and the high values are added below, so the
            // result is the mean of all non-zero scores; e.g. 0.70 and 0.50 tie at both marks and
            // give 0.60.
            for (double value : imageL) {
              if (value != 0) {
                image += value;
                image_count++;
              }
            }
          }
        }
        // Concreteness is voted separately, so a word can take its image from high parents and its
        // concreteness from low ones.
        if (concreteL.size() > concreteH.size()) {
          concreteH = new ArrayList<>(Arrays.asList(concreteL.toArray()));
        } else if (concreteL.size() == concreteH.size()) {
          // repeat the process with new low and high marks
          concreteH.clear();
          concreteL.clear();
          for (String parent : duplicateKeyInfoMRC.get(word).get(pos).keySet()) {
            val = (int) (duplicateKeyInfoMRC.get(word).get(pos).get(parent).concrete * 100d);
            if (val >= 60d) {
              concreteH.add(duplicateKeyInfoMRC.get(word).get(pos).get(parent).concrete);
            } else {
              concreteL.add(duplicateKeyInfoMRC.get(word).get(pos).get(parent).concrete);
            }
          }
          if (concreteL.size() > concreteH.size()) {
            concreteH = new ArrayList<>(Arrays.asList(concreteL.toArray()));
          } else if (concreteL.size() == concreteH.size()) {
            for (double value : concreteL) {
              if (value != 0) {
                concrete += value;
                concrete_count++;
              }
            }
          }
        }

        // average the non-zero selected values
        for (double value : imageH) {
          // Zero scores count neither in the sum nor in the count; if every chosen value is zero
          // the count stays 0 and the score stays 0.
          if (value != 0) {
            image += value;
            image_count++;
          }
        }
        for (double value : concreteH) {
          {
            if (value != 0) {
              concrete += value;
              concrete_count++;
            }
          }
        }
        if (image_count != 0) {
          image = image / image_count;
        }
        if (concrete_count != 0) {
          concrete = concrete / concrete_count;
        }

        // Keeps the node with the larger image score when an earlier pass already stored one for
        // this pair; within a single call each pair is visited once.
        if (!expandedKeySetMRC.containsKey(word)) {
          expandedKeySetMRC.put(word, new HashMap<String, MRC_Node>());
          expandedKeySetMRC.get(word).put(pos, new MRC_Node(image, concrete));
        } else {
          if (!expandedKeySetMRC.get(word).containsKey(pos)) {
            expandedKeySetMRC.get(word).put(pos, new MRC_Node(image, concrete));
          } else {
            if (expandedKeySetMRC.get(word).get(pos).image < image) {
              expandedKeySetMRC.get(word).put(pos, new MRC_Node(image, concrete));
            }
          }
        }
      }
    }
    // Every call prints the whole table, so each expansion pass ends with a full printout.
    printOutFinalTable();
  }

  /**
   * Prints the original MRC words followed by the expanded ones.
   */
  private void printOutFinalTable() {
    // Source rows carry the labels mrc_original_words and NO_SET and appear in HashMap order, not
    // file order.
    for (String word : keysetMRC.keySet()) {
      for (String pos : keysetMRC.get(word).keySet()) {
        System.out.println(keysetMRC.get(word).get(pos).image + "\t"
                + keysetMRC.get(word).get(pos).concrete + "\t"
                + pos + "\t"
                + word + "\t"
                + "mrc_original_words\t"
                + "NO_SET");
      }
    }
    // Each expanded row lists its parents and their scores; duplicateKeyInfoMRC always holds the
    // pair, as expandedKeySetMRC is filled from it.
    for (String word : expandedKeySetMRC.keySet()) {
      for (String pos : expandedKeySetMRC.get(word).keySet()) {
        System.out.println(expandedKeySetMRC.get(word).get(pos).image + "\t"
                + expandedKeySetMRC.get(word).get(pos).concrete + "\t"
                + pos + "\t"
                + word + "\t"
                + "Generated_Via_Siblings" + "\t"
                + duplicateKeyInfoMRC.get(word).get(pos).entrySet());
      }
    }

  }

  /**
   * For checking synsets within hyponyms (i.e. if hyponym A, as part of the
   * original word's hyponyms + siblings, has additional synsets).
   */
  private void checkSynsetsWithinSynsets(String word, String pos) {
    // Groups the parents by the hash code of their first WordNet sense text, so parents sharing
    // that text land in the same group.
    HashMap<Integer, ArrayList<String>> map = new HashMap<>();

    String wordnet_pos;
    switch (pos) {
      case "v":
        wordnet_pos = "verb";
        break;
      case "a":
        wordnet_pos = "adjective";
        break;
      default:
        wordnet_pos = "noun";
    }
    // Expects both maps to hold word and pos already, that is, loadExpandedSynset has run for this
    // pair.
    for (String tok : duplicateKeyInfoMRC.get(word).get(pos).keySet()) {
      ArrayList<String> list = wordnet.getSenses(tok, wordnet_pos);

      // skip words not in wordnet
      if (list == null || list.isEmpty()) {
        continue;
      }

      int hash_value = list.get(0).hashCode();
      if (map.containsKey(hash_value)) {
        map.get(hash_value).add(tok);
      } else {
        map.put(hash_value, new ArrayList<String>());
        map.get(hash_value).add(tok);
      }
    }

    // Both branches print the same row: scores, the parents, then one bracketed list of parent
    // image scores per group.
    if (map.size() > 1) {
      System.out.print(expandedKeySetMRC.get(word).get(pos).image + "\t"
              + expandedKeySetMRC.get(word).get(pos).concrete + "\t"
              + pos + "\t"
              + word + "\t"
              + "Generated_Via_Synsets" + "\t"
              + duplicateKeyInfoMRC.get(word).get(pos).entrySet());
      for (Integer value : map.keySet()) {
        StringBuilder sb = new StringBuilder();
        sb.append("\t[");
        for (int i = 0; i < map.get(value).size(); i++) {
          sb.append(duplicateKeyInfoMRC.get(word).get(pos).get(map.get(value).get(i)).image);
          if (i < map.get(value).size() - 1) {
            sb.append(", ");
          }
        }
        sb.append("]");
        System.out.print(sb.toString());
      }
      System.out.println();
    } else if (map.size() == 1) {
      System.out.print(expandedKeySetMRC.get(word).get(pos).image + "\t"
              + expandedKeySetMRC.get(word).get(pos).concrete + "\t"
              + pos + "\t"
              + word + "\t"
              + "Generated_Via_Synsets" + "\t"
              + duplicateKeyInfoMRC.get(word).get(pos).entrySet());
      for (Integer value : map.keySet()) {
        StringBuilder sb = new StringBuilder();
        sb.append("\t[");
        for (int i = 0; i < map.get(value).size(); i++) {
          sb.append(duplicateKeyInfoMRC.get(word).get(pos).get(map.get(value).get(i)).image);
          if (i < map.get(value).size() - 1) {
            sb.append(", ");
          }
        }
        sb.append("]");
        System.out.print(sb.toString());
      }
      System.out.println();
    } else {
      // Reached when no parent has a WordNet sense; prints the pair and ends the process with
      // status 1.
      System.out.println("Error!!!!!!");
      System.out.println(word + " " + pos + " " + expandedKeySetMRC.get(word).get(pos).toString());
      System.out.flush();
      System.exit(1);
    }
  }

  /**
   * Tests each member of a first-sense word list as a relative of word. A new member must be in
   * word's similarity list, a member that is already a source word must list word in its own
   * similarity list, and both must pass the mutual first-sense check.
   */
  private void anaylizeSysnetMRCWORD(String sense, String word, String pos, String real_pos, double image, double concrete) {
    // keep the synset's word list between "Words:" and "--"
    sense = sense.substring(sense.indexOf("Words:") + 6, sense.indexOf("--")).replace(" ", "");
    // Spaces are removed before splitting, so "Words: a, b --" yields "a" and "b"; a sense text
    // lacking either marker makes substring throw.
    String[] split = sense.split(",");
    for (String tok : split) {
      tok = tok.toLowerCase();
      // Source words can gain parent entries through the else branch below, which the sibling and
      // hyponym passes never allow.
      if (!keysetMRC.containsKey(tok)) {
        if ((similarity_words.containsKey(word) && 
                similarity_words.get(word).contains(tok))
                && isBFirstSenseOfA(word, split, tok, real_pos)) {
          if (!duplicateKeyInfoMRC.containsKey(tok)) {
            duplicateKeyInfoMRC.put(tok, new HashMap<String, HashMap<String, MRC_Node>>());
            duplicateKeyInfoMRC.get(tok).put(pos, new HashMap<String, MRC_Node>());
            duplicateKeyInfoMRC.get(tok).get(pos).put(word, new MRC_Node(image, concrete));
          } else {
            if (!duplicateKeyInfoMRC.get(tok).containsKey(pos)) {
              duplicateKeyInfoMRC.get(tok).put(pos, new HashMap<String, MRC_Node>());
              duplicateKeyInfoMRC.get(tok).get(pos).put(word, new MRC_Node(image, concrete));
            } else {
              // An existing entry for the same parent is left with its first scores.
              if (!duplicateKeyInfoMRC.get(tok).get(pos).containsKey(word)) {
                duplicateKeyInfoMRC.get(tok).get(pos).put(word, new MRC_Node(image, concrete));
              }
            }
          }
        }
      } else if (similarity_words.containsKey(tok) && 
              similarity_words.get(tok).contains(word)
              && isBFirstSenseOfA(word, split, tok, real_pos)) {
        if (!duplicateKeyInfoMRC.containsKey(tok)) {
          duplicateKeyInfoMRC.put(tok, new HashMap<String, HashMap<String, MRC_Node>>());
          duplicateKeyInfoMRC.get(tok).put(pos, new HashMap<String, MRC_Node>());
          duplicateKeyInfoMRC.get(tok).get(pos).put(word, new MRC_Node(image, concrete));
        } else {
          if (!duplicateKeyInfoMRC.get(tok).containsKey(pos)) {
            duplicateKeyInfoMRC.get(tok).put(pos, new HashMap<String, MRC_Node>());
            duplicateKeyInfoMRC.get(tok).get(pos).put(word, new MRC_Node(image, concrete));
          } else {
            if (!duplicateKeyInfoMRC.get(tok).get(pos).containsKey(word)) {
              duplicateKeyInfoMRC.get(tok).get(pos).put(word, new MRC_Node(image, concrete));
            }
          }
        }
      }
    }
  }

  /**
   * Records each sibling that passes the mutual first-sense check and is not a source word; the
   * sibling list itself serves as A's word list in that check.
   */
  private void anaylizeSiblingsMRCWORD(ArrayList<String> senses, String word, String pos, String real_pos, double image, double concrete) {
    for (String tok : senses) {
      tok = tok.toLowerCase();
      if (isBFirstSenseOfA(word, senses, tok, real_pos)) {
        if (!keysetMRC.containsKey(tok)) {
          if (!duplicateKeyInfoMRC.containsKey(tok)) {
            duplicateKeyInfoMRC.put(tok, new HashMap<String, HashMap<String, MRC_Node>>());
            duplicateKeyInfoMRC.get(tok).put(pos, new HashMap<String, MRC_Node>());
            duplicateKeyInfoMRC.get(tok).get(pos).put(word, new MRC_Node(image, concrete));
          } else {
            if (!duplicateKeyInfoMRC.get(tok).containsKey(pos)) {
              duplicateKeyInfoMRC.get(tok).put(pos, new HashMap<String, MRC_Node>());
              duplicateKeyInfoMRC.get(tok).get(pos).put(word, new MRC_Node(image, concrete));
            } else {
              if (!duplicateKeyInfoMRC.get(tok).get(pos).containsKey(word)) {
                duplicateKeyInfoMRC.get(tok).get(pos).put(word, new MRC_Node(image, concrete));
              }
            }
          }
        }
      }
    }
  }

  /**
   * True only when B equals an entry of A's word list exactly, case included, and A equals an
   * entry in the word list of B's first sense; a B with no senses gives false.
   */
  private boolean isBFirstSenseOfA(String A, String[] sense_A_array, String B, String pos){
    String[] sense_B_array = null;
    ArrayList<String> senses = wordnet.getSenses(B, pos);
    if (!senses.isEmpty()) {
      String senses_B = wordnet.getSenses(B, pos).get(0).toString();
      // Skips "Words:" plus the next character and splits on comma and space; the sense text must
      // contain both markers or substring throws.
      senses_B = senses_B.substring(senses_B.indexOf("Words:")+7, senses_B.indexOf("--"));
      sense_B_array = senses_B.split(", ");
    }
    if (sense_B_array != null){
      // check to see that B is a first sense of A's synset
      for (String a_senses: sense_A_array){
        if (a_senses.equals(B)){
          for (String b_senses: sense_B_array){
            if (b_senses.equals(A)){
              return true;
            }
          }
        }
      }
    }
    return false;
  }
  
  /**
   * Same test as the array version, for callers that hold a list.
   */
  private boolean isBFirstSenseOfA(String A, ArrayList<String> sense_A_array, String B, String pos){
    String[] sense_B_array = null;
    ArrayList<String> senses = wordnet.getSenses(B, pos);
    if (!senses.isEmpty()) {
      String senses_B = wordnet.getSenses(B, pos).get(0).toString();
      senses_B = senses_B.substring(senses_B.indexOf("Words:")+7, senses_B.indexOf("--"));
      sense_B_array = senses_B.split(", ");
    }
    if (sense_B_array != null){
      // check to see that B is a first sense of A's synset
      for (String a_senses: sense_A_array){
        if (a_senses.equals(B)){
          for (String b_senses: sense_B_array){
            if (b_senses.equals(A)){
              return true;
            }
          }
        }
      }
    }
    return false;
  }
  
  /**
   * Unlike the sibling pass, an existing entry for the same parent is overwritten with the current
   * scores.
   */
  private void anaylizeSynsetMRCWORDHyponymHelper(String tok, ArrayList<String> sense, String word, String pos, double image, double concrete){
       if (!keysetMRC.containsKey(tok) && isBFirstSenseOfA(word, (String[]) sense.toArray(new String[sense.size()]), tok, pos)) {
            if (!duplicateKeyInfoMRC.containsKey(tok)) {
              duplicateKeyInfoMRC.put(tok, new HashMap<String, HashMap<String, MRC_Node>>());
              duplicateKeyInfoMRC.get(tok).put(pos, new HashMap<String, MRC_Node>());
              duplicateKeyInfoMRC.get(tok).get(pos).put(word, new MRC_Node(image, concrete));
            } else if (!duplicateKeyInfoMRC.get(tok).containsKey(pos)) {
              duplicateKeyInfoMRC.get(tok).put(pos, new HashMap<String, MRC_Node>());
              duplicateKeyInfoMRC.get(tok).get(pos).put(word, new MRC_Node(image, concrete));
            } else {
              duplicateKeyInfoMRC.get(tok).get(pos).put(word, new MRC_Node(image, concrete));
            }
          }
  }

  /**
   * Each lowercased hyponym is checked with the whole hyponym list standing in as A's word list.
   */
  private void anaylizeSynsetMRCWORDHyponym(ArrayList<String> sense, String word, String pos, String real_pos, double image, double concrete) {
    for (String tok : sense) {
      tok = tok.toLowerCase();
      anaylizeSynsetMRCWORDHyponymHelper(tok, sense, word, real_pos, image, concrete);
    }
  }

  public void readInputFileMRC() {

    String strLine = "";
    CustomFileReader read = new CustomFileReader("/home/administrator/NetBeansProjects/REMND/conf/ExtMRC/mrc_original_words.txt");
    while (read.hasNextLine()) {
      strLine = read.getNextLine();
      if (strLine.startsWith("'") && strLine.endsWith("'")) {
        strLine = strLine.substring(1, strLine.length() - 1);
      }
      // Rows are space-separated as image, concreteness, code, word, optionally wrapped in single
      // quotes; e.g. "0.5 0.4 n dog" stores dog under n with image 0.5 and concreteness 0.4.
      String split[] = strLine.split(" ");
      if (!keysetMRC.containsKey(split[3])) {
        keysetMRC.put(split[3], new HashMap<String, MRC_Node>());
        keysetMRC.get(split[3]).put(split[2], new MRC_Node(Double.valueOf(split[0]), Double.valueOf(split[1])));
      } else if (!keysetMRC.get(split[3]).containsKey(split[2])) {
        keysetMRC.get(split[3]).put(split[2], new MRC_Node(Double.valueOf(split[0]), Double.valueOf(split[1])));
      } else {
        // For a repeated word and code the row with the higher image wins, bringing its own
        // concreteness; on a tie the first row stays.
        if (Double.valueOf(split[0]) > keysetMRC.get(split[3]).get(split[2]).image) {
          keysetMRC.get(split[3]).put(split[2], new MRC_Node(Double.valueOf(split[0]), Double.valueOf(split[1])));
        }
      }
    }
    // Starts the sibling pass, which also merges and prints.
    expandMRCWithWordnetSiblings();
  }

  /**
   * Returns a rebuilt row from the second table for s only when some row of the first has s in
   * column 3; otherwise null.
   */
  private String fixError(String s, String pos) {
    FileInputStream fstream = null;
    String strLine = "";

    try {
      fstream = new FileInputStream("/home/administrator/Desktop/Lena_side_task/MRC/MRC_expanded_new.csv");
    } catch (FileNotFoundException ex) {
      // A missing file is logged and leaves fstream null; the readers are still built on it.
      Logger.getLogger(RelationExtractor.class.getName()).log(Level.SEVERE, null, ex);
    }
    DataInputStream in = new DataInputStream(fstream);
    BufferedReader br = new BufferedReader(new InputStreamReader(in));

    try {
      while ((strLine = br.readLine()) != null) {
        String[] split = strLine.split(" ");
        if (split[3].equals(s)) {
          // Both streams are closed before delegating, so only the helper's file is open while it
          // reads.
          in.close();
          br.close();
          return fixErrorHelper(s, pos);

        }
      }

      in.close();
      br.close();
    } catch (IOException ex) {
      Logger.getLogger(ConceptExtractor.class.getName()).log(Level.SEVERE, null, ex);
    }

    return null;
  }

  private String fixErrorHelper(String s, String pos) {
    FileInputStream fstream = null;
    String strLine = "";

    try {
      fstream = new FileInputStream("/home/administrator/Desktop/Lena_side_task/MRC/MRC expansion_trimmed.csv");
    } catch (FileNotFoundException ex) {
      Logger.getLogger(RelationExtractor.class.getName()).log(Level.SEVERE, null, ex);
    }
    DataInputStream in = new DataInputStream(fstream);
    BufferedReader br = new BufferedReader(new InputStreamReader(in));

    try {
      while ((strLine = br.readLine()) != null) {
        String[] split = strLine.split(" ");
        if (split[2].equals(s)) {
          if (pos.equals("v")) {
            // Verbs match only rows whose first column equals one fixed source label; "n" and "j"
            // match rows whose first column contains another; other codes never match.
            if (split[0].equals("Varga-Lindqvist")) {
              in.close();
              br.close();
              fstream.close();
              // Builds a row in the layout readInputFileMRC reads, with the column-1 value used as
              // both scores; e.g. 0.55 for "dog" as a noun gives "0.55 0.55 n dog".
              return split[1] + " " + split[1] + " " + pos + " " + split[2];
            }
          } else {
            if (pos.equals("n") || pos.equals("j")) {
              if (split[0].contains("Brennholt")) {
                in.close();
                br.close();
                fstream.close();
                return split[1] + " " + split[1] + " " + pos + " " + split[2];
              }
            }
          }
          System.out.flush();
        }
      }

      in.close();
      br.close();
      fstream.close();
    } catch (IOException ex) {
      Logger.getLogger(ConceptExtractor.class.getName()).log(Level.SEVERE, null, ex);
    }

    return null;
  }
  
  public void expandMRC() {
    FileInputStream fstream = null;
    String strLine = "";

    try {
      fstream = new FileInputStream("/home/administrator/Desktop/Lena_side_task/MRC/MRC_expanded_new_FINAL_2.csv");
    } catch (FileNotFoundException ex) {
      Logger.getLogger(RelationExtractor.class.getName()).log(Level.SEVERE, null, ex);
    }
    
    DataInputStream in = new DataInputStream(fstream);
    BufferedReader br = new BufferedReader(new InputStreamReader(in));

    try {
      // Any exception ends the loop with no message.
      while ((strLine = br.readLine()) != null) {
        // Quotes are stripped before splitting, so column 3 is the word and column 0 the image
        // value.
        strLine = strLine.replace("'", "").trim();
        String[] split = strLine.split(" ");
        String word = extendedWord(split[3].trim(), split[0].trim());
        // Each row is echoed with the source label of the row it matched.
        System.out.println(strLine + " "+ word);
      }

      in.close();
      br.close();
    } catch (Exception e) {
    }
  }
  
  private String extendedWord(String word, String val){
   FileInputStream fstream = null;
    String strLine = "";

    try {
      fstream = new FileInputStream("/home/administrator/Desktop/Lena_side_task/MRC/MRC expansion_trimmed.csv");
    } catch (FileNotFoundException ex) {
      Logger.getLogger(RelationExtractor.class.getName()).log(Level.SEVERE, null, ex);
    }
  
    DataInputStream in = new DataInputStream(fstream);
    BufferedReader br = new BufferedReader(new InputStreamReader(in));
    
    try {
      while ((strLine = br.readLine()) != null) {
        String[] split = strLine.split(" ");
        if (split[2].trim().equals(word)){
          // Values compare after scaling by 1000 and truncating, so 0.4567 and 0.4561 both give
          // 456 and match.
          if ((int)(1000.0*Double.valueOf(split[1]).doubleValue()) == (int)(1000.0*Double.valueOf(val).doubleValue())){
            in.close();
            br.close();
            return split[0];
          }
        }
      }
 
      in.close();
      br.close();
    } catch (Exception e) {
    }
    // Returned when no row matches or reading fails.
    return "mrc_original_words";
  }
  
  /**
   * Counts rows of a tab-separated table that repeat or contradict each other per word and part of
   * speech, and prints the totals.
   */
  private static void used_as_old_main_in_sandbox(){
    
    String dir = "/home/administrator/Desktop/Lena_side_task/MRC/Spanish/";
    ArrayList<String> list = new CustomFileReader().getFileAsArrayListOfString(dir + "MRC_expanded_with_synsets_SPANISH_final_V2.csv");
    int duplicates = 0;
    int lines = 0;
    int conflict_num = 0;
    HashMap<String, HashMap<String, String>> hash = new HashMap<>();
    HashMap<String, HashMap<String, ArrayList<String>>> conflicts = new HashMap<>();
    
    String tok, val, key,pos;
    for (String s: list){
      lines ++;
      // Lowercasing makes words, codes and values compare without regard to case.
      tok = s.toLowerCase();
      
      // Drops the last two tab fields, takes the field before them as the word, the one before
      // that as the part of speech and everything earlier as the value; e.g. fields 0.5, 0.4, n,
      // dog, x, y give word dog, pos n, value "0.5" tab "0.4".
      tok = tok.substring(0, tok.lastIndexOf("\t"));
      tok = tok.substring(0, tok.lastIndexOf("\t"));
      key = tok.substring(tok.lastIndexOf("\t") + 1, tok.length());
      pos = tok.substring(0, tok.lastIndexOf("\t"));
      val = pos.substring(0, pos.lastIndexOf("\t"));
      pos = pos.substring(pos.lastIndexOf("\t") + 1, pos.length());
      
      if (!hash.containsKey(key)){
        hash.put(key, new HashMap<String, String>());
        hash.get(key).put(pos, val);
      } else if (!hash.get(key).containsKey(pos)){ // BELOW: determine whether it is dup or conflict
        hash.get(key).put(pos, val);
      } else if (val.equals(hash.get(key).get(pos))){
        duplicates += 1;
      } else{
        // The first conflict for a word stores the kept value and the new one, so the list shows
        // both sides.
        if (!conflicts.containsKey(key)){
          conflicts.put(key, new HashMap<String, ArrayList<String>>());
          conflicts.get(key).put(pos, new ArrayList<String>());
          conflicts.get(key).get(pos).add(hash.get(key).get(pos));
          conflicts.get(key).get(pos).add(val);
        } else if(!conflicts.get(key).containsKey(pos)){
          conflicts.get(key).put(pos, new ArrayList<String>());
          conflicts.get(key).get(pos).add(val);
        } else if (!conflicts.get(key).get(pos).contains(val)){
          conflicts.get(key).get(pos).add(val);
        } else{
          duplicates += 1;
        }
        
      }
    }
    // Counts values repeated across parts of speech of one word, using the first value stored per
    // pair.
    int dup_diff_pos = 0;
    ArrayList<String> dups = new ArrayList<>();
    for (String tok_key: hash.keySet()){
      dups.clear();
      for (String tok_pos: hash.get(tok_key).keySet()){
        if (!dups.contains(hash.get(tok_key).get(tok_pos))){
          dups.add(hash.get(tok_key).get(tok_pos));
        } else{
          dup_diff_pos += 1;
        }
      }    
    }
    
    System.out.println("\tWords: " + lines);
    System.out.println("\tDuplicates same pos: " + duplicates);
    System.out.println("\tDuplicates diff pos: " + dup_diff_pos);
    for (String tok_conflict: conflicts.keySet()){
      System.out.println("\t" + tok_conflict + " " + conflicts.get(tok_conflict));
      for (String tok2: conflicts.get(tok_conflict).keySet()){
        // The total adds the sizes of all conflict lists, so a first conflict adds 2.
        conflict_num += conflicts.get(tok_conflict).get(tok2).size();
      }
    }
    System.out.println("\tConflicts: " + conflict_num);
  }

  /**
   * Runs only the rating pipeline: load, sibling expansion, merge and print.
   */
  public static void main(String args[]) throws JWNLException {
    MRC_Affect_Update run = new MRC_Affect_Update();
    run.readInputFileMRC();
  }
}
