package edu.upc.freeling;

import java.util.ArrayList;

/**
 * Stand-in for FreeLing's Java API class DepTxala, the rule-based dependency parser. Instead of the
 * rules file the caller names (not read), it turns ChartParser's chunks into a flat dependency
 * tree. Each chunk has a head (the last noun, numeral or pronoun of an "sn", the preposition of a
 * "grup-sp"/"sp-de", the last verb of a "grup-verb", the first word otherwise); the other words of
 * the chunk depend on it (determiners "espec", adjectives "s.a", other nouns and the noun under a
 * preposition "sn", auxiliaries "v", anything else "mod"), and the words of the noun phrase under a
 * preposition depend on that noun. The head of the first verb group is the root ("top"), or the
 * first chunk's head when there is no verb; the other verb groups hang from it ("co-v" when a
 * coordinating conjunction comes between it and the verb group before it, "subord" when a
 * subordinating conjunction or relative pronoun does, "modnomatch" otherwise). Every
 * other chunk head hangs from the nearest verb group before it (the root when there is none),
 * numbered by its chunk's position, except that each verb group takes, within its clause (up to
 * the next verb group, conjunction or final mark), the nearest noun phrase before it as "subj"
 * (an accusative or dative pronoun there is "dobj" or "iobj") and the nearest after it as "dobj"
 * ("att" after "ser"/"estar"). A prepositional chunk right after a noun phrase or another
 * prepositional chunk hangs from that noun as "sp-mod". The rest: prepositional chunks and adverbs
 * "cc", "no" "neg", conjunctions "coord" or "conj", adjectives "att" after "ser"/"estar", marks
 * "f", anything else "modnomatch".
 */
public class DepTxala {
    public DepTxala(String rulesFile, String startSymbol) {
    }

    public void analyze(ListSentence ls) {
        for (Sentence s : ls.sentences) {
            s.depTree = null;
            TreeNode parse = s.getParseTree();
            if (parse == null || parse.children.isEmpty()) {
                continue;
            }
            ArrayList<TreeNode> chunks = parse.children;
            int n = chunks.size();
            int[] heads = new int[n];
            String[] functions = new String[n];
            int[] governors = new int[n];
            TreeDepnode[] headNodes = new TreeDepnode[n];
            TreeDepnode[] nounNodes = new TreeDepnode[n];
            int root = -1;
            for (int c = 0; c < n; c++) {
                heads[c] = headIndex(chunks.get(c));
                if (root < 0 && label(chunks, c).equals("grup-verb")) {
                    root = c;
                }
            }
            if (root < 0) {
                root = 0;
            }
            int verb = -1;
            for (int c = 0; c < n; c++) {
                if (label(chunks, c).equals("grup-verb")) {
                    verb = c;
                }
                governors[c] = verb >= 0 ? verb : root;
            }
            for (int v = 0; v < n; v++) {
                if (!label(chunks, v).equals("grup-verb")) {
                    continue;
                }
                boolean copula = isCopula(chunks.get(v).children.get(heads[v]).getInfo().getWord());
                for (int c = v - 1; c >= 0 && !endsClause(label(chunks, c)); c--) {
                    if (!label(chunks, c).equals("sn") || functions[c] != null) {
                        continue;
                    }
                    String clitic = cliticFunction(chunks.get(c));
                    functions[c] = clitic != null ? clitic : "subj";
                    governors[c] = v;
                    if (clitic == null) {
                        break;
                    }
                }
                for (int c = v + 1; c < n && !endsClause(label(chunks, c)); c++) {
                    if (label(chunks, c).equals("sn")) {
                        functions[c] = copula ? "att" : "dobj";
                        break;
                    }
                }
            }
            for (int c = 0; c < n; c++) {
                String label = label(chunks, c);
                if (c == root) {
                    functions[c] = "top";
                } else if (label.equals("grup-verb")) {
                    functions[c] = "modnomatch";
                    for (int b = c - 1; b > 0 && !label(chunks, b).equals("grup-verb"); b--) {
                        String tag = chunks.get(b).children.get(heads[b]).getInfo().getWord().getTag();
                        if (label(chunks, b).equals("coord") || label(chunks, b).equals("conj-subord") || tag.startsWith("PR")) {
                            functions[c] = label(chunks, b).equals("coord") ? "co-v" : "subord";
                            break;
                        }
                    }
                    governors[c] = root;
                } else if (functions[c] != null) {
                    // subject, object or clitic of its verb
                } else if ((label.equals("grup-sp") || label.equals("sp-de")) && nounNodes[c - 1] != null) {
                    functions[c] = "sp-mod";
                } else {
                    boolean afterCopula = isCopula(chunks.get(governors[c]).children.get(heads[governors[c]]).getInfo().getWord());
                    functions[c] = chunkFunction(label, afterCopula && c > governors[c]);
                }
                TreeNode chunk = chunks.get(c);
                Word headWord = chunk.children.get(heads[c]).getInfo().getWord();
                headNodes[c] = new TreeDepnode(new Depnode(functions[c], headWord, chunk, c != root, c + 1));
                nounNodes[c] = attachChunkWords(chunk, heads[c], headNodes[c]);
            }
            for (int c = 0; c < n; c++) {
                if (c == root) {
                    continue;
                }
                if (functions[c].equals("sp-mod")) {
                    nounNodes[c - 1].children.add(headNodes[c]);
                } else {
                    headNodes[governors[c]].children.add(headNodes[c]);
                }
            }
            s.depTree = headNodes[root];
        }
    }

    private static String label(ArrayList<TreeNode> chunks, int c) {
        return chunks.get(c).getInfo().getLabel();
    }

    private static boolean endsClause(String label) {
        return label.equals("grup-verb") || label.equals("coord") || label.equals("conj-subord")
                || label.equals("F-term");
    }

    /** "dobj" or "iobj" for a noun phrase that is one accusative or dative pronoun, else null. */
    private static String cliticFunction(TreeNode chunk) {
        if (chunk.children.size() != 1) {
            return null;
        }
        String tag = chunk.children.get(0).getInfo().getWord().getTag();
        if (tag.startsWith("PP") && tag.length() > 5 && tag.charAt(5) == 'A') {
            return "dobj";
        }
        if (tag.startsWith("PP") && tag.length() > 5 && tag.charAt(5) == 'D') {
            return "iobj";
        }
        return null;
    }

    /**
     * Hangs the chunk's other words from its head and returns the node of its noun (the head of an
     * "sn", the noun under a preposition), or null.
     */
    private static TreeDepnode attachChunkWords(TreeNode chunk, int head, TreeDepnode headNode) {
        String label = chunk.getInfo().getLabel();
        ArrayList<TreeNode> leaves = chunk.children;
        if (label.equals("grup-sp") || label.equals("sp-de")) {
            if (leaves.size() == 1) {
                return null;
            }
            ArrayList<TreeNode> words = leaves.get(1).children;  // the "sn" after the preposition
            int noun = nominalHead(words, 0);
            TreeDepnode nounNode = new TreeDepnode(new Depnode("sn", words.get(noun).getInfo().getWord(),
                    words.get(noun), false, 0));
            headNode.children.add(nounNode);
            for (int i = 0; i < words.size(); i++) {
                if (i != noun) {
                    nounNode.children.add(dependent(words.get(i)));
                }
            }
            return nounNode;
        }
        for (int i = 0; i < leaves.size(); i++) {
            if (i != head) {
                headNode.children.add(dependent(leaves.get(i)));
            }
        }
        return label.equals("sn") ? headNode : null;
    }

    private static TreeDepnode dependent(TreeNode leaf) {
        Word w = leaf.getInfo().getWord();
        String function;
        switch (ChartParser.category(w)) {
            case 'D': case 'Z':
                function = "espec";
                break;
            case 'A':
                function = "s.a";
                break;
            case 'N': case 'P':
                function = "sn";
                break;
            case 'V':
                function = "v";
                break;
            default:
                function = "mod";
        }
        return new TreeDepnode(new Depnode(function, w, leaf, false, 0));
    }

    private static String chunkFunction(String label, boolean afterCopula) {
        switch (label) {
            case "grup-sp": case "sp-de": case "sadv":
                return "cc";
            case "neg":
                return "neg";
            case "coord":
                return "coord";
            case "conj-subord":
                return "conj";
            case "s-adj":
                return afterCopula ? "att" : "modnomatch";
            case "F-term": case "Fc": case "F-no-c":
                return "f";
            default:
                return "modnomatch";
        }
    }

    private static int headIndex(TreeNode chunk) {
        String label = chunk.getInfo().getLabel();
        ArrayList<TreeNode> leaves = chunk.children;
        if (label.equals("sn")) {
            return nominalHead(leaves, 0);
        }
        if (label.equals("grup-verb")) {
            return leaves.size() - 1;
        }
        return 0;
    }

    /** The last noun, numeral or pronoun from index from on, or the last word when there is none. */
    private static int nominalHead(ArrayList<TreeNode> leaves, int from) {
        for (int i = leaves.size() - 1; i >= from; i--) {
            char category = ChartParser.category(leaves.get(i).getInfo().getWord());
            if (category == 'N' || category == 'Z' || category == 'P') {
                return i;
            }
        }
        return leaves.size() - 1;
    }

    private static boolean isCopula(Word w) {
        return w != null && ("ser".equals(w.getLemma()) || "estar".equals(w.getLemma()));
    }
}
