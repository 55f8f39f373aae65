package edu.upc.freeling;

import java.util.ArrayList;

/**
 * Stand-in for FreeLing's Java API class TreeDepnode, a node of a dependency tree: its Depnode and
 * its dependents in sentence order.
 */
public class TreeDepnode {
    private final Depnode info;
    final ArrayList<TreeDepnode> children = new ArrayList<TreeDepnode>();

    TreeDepnode(Depnode info) {
        this.info = info;
    }

    public Depnode getInfo() {
        return info;
    }

    public long numChildren() {
        return children.size();
    }

    /** The n-th dependent, or null when there is none. */
    public TreeDepnode nthChildRef(long n) {
        if (n < 0 || n >= children.size()) {
            return null;
        }
        return children.get((int) n);
    }
}
