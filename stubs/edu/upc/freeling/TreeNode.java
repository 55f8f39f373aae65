package edu.upc.freeling;

import java.util.ArrayList;

/**
 * Stand-in for FreeLing's Java API class TreeNode, a node of a parse tree with its ordered
 * children. The copy constructor copies the whole subtree (the words are shared).
 */
public class TreeNode {
    private final Node info;
    final ArrayList<TreeNode> children = new ArrayList<TreeNode>();

    TreeNode(Node info) {
        this.info = info;
    }

    public TreeNode(TreeNode other) {
        this.info = other.info;
        for (TreeNode child : other.children) {
            children.add(new TreeNode(child));
        }
    }

    public Node getInfo() {
        return info;
    }

    public long numChildren() {
        return children.size();
    }

    /** The n-th child, or null when there is none. */
    public TreeNode nthChildRef(long n) {
        if (n < 0 || n >= children.size()) {
            return null;
        }
        return children.get((int) n);
    }
}
