/*
 * Turns a class-path settings file into a list of strings of fixed length. The properties are
 * loaded once, when the class initialises. Each getParts or build call then walks indexes 0 to
 * PART_COUNT - 1 and looks each one up by its decimal text. build gives the same result as
 * getParts.
 */
package com.minovex.bakhshnameh_application;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Properties;

/**
 * Gives the list of parts that AppConfig and Register_License put their addresses together from.
 * The parts are read from the settings file codebuilder.properties on the class path, one
 * "index=part" a line; an index that the file does not give holds the filler passed in.
 */
public class CodeBuilder {
    static final int PART_COUNT = 1975;

    // Read once: AppConfig asks for the parts again in each of its getters.
    private static final Properties SETTINGS = load();

    /**
     * When the resource is absent, the Properties stay empty, so every index falls back to the
     * filler. A read error is only printed, and the class still initialises.
     */
    private static Properties load() {
        Properties settings = new Properties();
        InputStream in = CodeBuilder.class.getClassLoader().getResourceAsStream("codebuilder.properties");
        if (in != null) {
            try {
                settings.load(new InputStreamReader(in, "UTF-8"));
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return settings;
    }

    public ArrayList<String> getParts(String filler) {
        ArrayList<String> parts = new ArrayList<String>();
        // Keys are looked up as plain decimal text, so a key such as "07", or one at PART_COUNT or
        // above, is never read. For example, a file holding only 3=abc gives "abc" at index 3 and
        // the filler at every other index.
        for (int i = 0; i < PART_COUNT; i++) {
            parts.add(SETTINGS.getProperty(String.valueOf(i), filler));
        }
        return parts;
    }

    public ArrayList<String> build(String filler) {
        return getParts(filler);
    }
}
