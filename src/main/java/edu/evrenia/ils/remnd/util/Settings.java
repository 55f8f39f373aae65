package edu.evrenia.ils.remnd.util;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

/**
 * The program's settings: one key=value a line in ./conf/settings.txt.
 * The file is loaded on first use, since many mains never call initialize().
 */
public class Settings {

    private static final String SETTINGS_FILE = "./conf/settings.txt";

    private static HashMap<String, String> settings;

    // (Re)loads the settings file; values set in the program before are dropped.
    public static synchronized void initialize() {
        HashMap<String, String> map = new HashMap<String, String>();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                new FileInputStream(SETTINGS_FILE), StandardCharsets.UTF_8))) {
            String line;
            while ((line = in.readLine()) != null) {
                line = line.trim();
                int eq = line.indexOf('=');
                if (line.isEmpty() || line.startsWith("#") || eq < 0) {
                    continue;
                }
                map.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
            }
        } catch (IOException e) {
            System.err.println("Settings: cannot read " + SETTINGS_FILE + ": " + e.getMessage());
        }
        settings = map;
    }

    public static synchronized HashMap<String, String> getSettingsHashMap() {
        if (settings == null) {
            initialize();
        }
        return settings;
    }

    public static String getValue(String key) {
        return getSettingsHashMap().get(key);
    }

    // Overwrites a key the settings hold.
    public static void setValue(String key, String value) {
        getSettingsHashMap().put(key, value);
    }

    // Adds a key the settings do not hold yet.
    public static void addValue(String key, String value) {
        getSettingsHashMap().put(key, value);
    }
}
