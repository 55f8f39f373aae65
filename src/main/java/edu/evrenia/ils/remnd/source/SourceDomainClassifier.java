/*
 * Declares a public class in this package with no fields, constructors or methods.
 */
package edu.evrenia.ils.remnd.source;

public class SourceDomainClassifier {
}
