/*
 * Checks that Settings reads its file when first asked for a value, and that a setValue lasts only
 * until initialize reloads the file.
 */
package edu.evrenia.ils.remnd.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SettingsTest {

    @Test
    public void loadsTheSettingsFileOnFirstUseAndReloadsOnInitialize() {
        assertEquals("english", Settings.getValue("language"));
        // The change lives only in memory; initialize brings back the file's "english".
        Settings.setValue("language", "farsi");
        assertEquals("farsi", Settings.getValue("language"));
        Settings.initialize();
        assertEquals("english", Settings.getValue("language"));
    }
}
