/*
 * Declares an empty class whose only member is a constructor that does nothing.
 */
package edu.evrenia.ils.remnd.target;

public class TargetInstanceFinder {

    public TargetInstanceFinder() {

    }

}
