package edu.upc.freeling;

/**
 * Stand-in for FreeLing's Java API class Util. The native library sets its C++ locale here; Java
 * strings are Unicode already, so the stand-in has nothing to set.
 */
public class Util {
    public static void initLocale(String locale) {
    }
}
