/*
 * Adds no members and behaves exactly as ConceptualMetaphor, inheriting every field and method.
 */
package edu.evrenia.ils.remnd.metaphor;

public class EnConceptualMetaphor extends ConceptualMetaphor{
}
