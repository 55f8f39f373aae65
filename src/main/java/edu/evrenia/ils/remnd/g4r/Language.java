/*
 * Languages a run can use; GenerateSource puts name() into input paths.
 */
package edu.evrenia.ils.remnd.g4r;

public enum Language {
	
	En,
	Es,
	Ru,
	Fa

}
