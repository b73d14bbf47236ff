/*
 * Builds the app's credentials and service addresses on demand by joining entries, picked by fixed
 * index, from the list that CodeBuilder.build("") returns, sometimes with literal slashes or file
 * names between them. Nothing is cached, so every getter builds a new list and every call repeats
 * that work. All URLs start with entries 1902, 1932, 1950 and 1923 followed by "/". The search and
 * latest endpoints then add entry 1932, "/", entry 1918 and their own suffix entries. The version
 * and APK addresses add entry 1974 instead.
 */
package com.minovex.bakhshnameh_application;

import java.util.ArrayList;

/**
 * Application configuration.
 * The web service's URLs and the username and password sent with each request are assembled
 * from entries of the CodeBuilder list.
 */
public class AppConfig {

    // APK filename
    public final String apkFileName = "Bakhshnameh_App.apk";

    // App version
    public final String appVersion = "1";

    /**
     * Joins entries 1954 and 1959 in that order. Like every getter here, it needs the built list
     * to hold at least 1975 entries, or ArrayList.get throws IndexOutOfBoundsException.
     */
    public String getUsername() {
        CodeBuilder builder = new CodeBuilder();
        ArrayList<String> data = builder.build("");
        String result = "";
        result+=data.get(1954);
        result+=data.get(1959);
        return result;
    }

    /**
     * Joins entries 1965 and 1962, in that order, so the higher index comes first.
     */
    public String getPassword() {
        CodeBuilder builder = new CodeBuilder();
        ArrayList<String> data = builder.build("");
        String result = "";
        result+=data.get(1965);
        result+=data.get(1962);
        return result;
    }

    /**
     * Ends with entry 1911 after entry 1918. The count variant below is this same address plus
     * entry 1914.
     */
    public String getSearchListUrl() {
        CodeBuilder builder = new CodeBuilder();
        ArrayList<String> data = builder.build("");
        String result = "";
        result+=data.get(1902);
        result+=data.get(1932);
        result+=data.get(1950);
        result+=data.get(1923);
        result+="/";
        result+=data.get(1932);
        result+="/";
        result+=data.get(1918);
        result+=data.get(1911);
        return result;
    }

    /**
     * Same entries as getSearchListUrl, with entry 1914 appended last. It is read as the address
     * that CountSearchTask posts to.
     */
    public String getSearchCountUrl() {
        CodeBuilder builder = new CodeBuilder();
        ArrayList<String> data = builder.build("");
        String result = "";
        result+=data.get(1902);
        result+=data.get(1932);
        result+=data.get(1950);
        result+=data.get(1923);
        result+="/";
        result+=data.get(1932);
        result+="/";
        result+=data.get(1918);
        result+=data.get(1911);
        result+=data.get(1914);
        return result;
    }

    /**
     * Inserts entry 1929 between 1918 and 1911. This entry is what separates the latest endpoints
     * from the search endpoints.
     */
    public String getLatestListUrl() {
        CodeBuilder builder = new CodeBuilder();
        ArrayList<String> data = builder.build("");
        String result = "";
        result+=data.get(1902);
        result+=data.get(1932);
        result+=data.get(1950);
        result+=data.get(1923);
        result+="/";
        result+=data.get(1932);
        result+="/";
        result+=data.get(1918);
        result+=data.get(1929);
        result+=data.get(1911);
        return result;
    }

    /**
     * Uses 1918 and 1929 like getLatestListUrl, but ends in entry 1914 instead of 1911, the same
     * swap that turns a list address into a count address.
     */
    public String getLatestCountUrl() {
        CodeBuilder builder = new CodeBuilder();
        ArrayList<String> data = builder.build("");
        String result = "";
        result+=data.get(1902);
        result+=data.get(1932);
        result+=data.get(1950);
        result+=data.get(1923);
        result+="/";
        result+=data.get(1932);
        result+="/";
        result+=data.get(1918);
        result+=data.get(1929);
        result+=data.get(1914);
        return result;
    }

    /**
     * Takes the shared prefix through entry 1932 and "/", then ends with entries 1921 and 1925
     * instead of the search and latest suffixes.
     */
    public String getItemDetailUrl() {
        CodeBuilder builder = new CodeBuilder();
        ArrayList<String> data = builder.build("");
        String result = "";
        result+=data.get(1902);
        result+=data.get(1932);
        result+=data.get(1950);
        result+=data.get(1923);
        result+="/";
        result+=data.get(1932);
        result+="/";
        result+=data.get(1921);
        result+=data.get(1925);
        return result;
    }

    /**
     * Shares the base with the other URLs but puts entry 1974 in the second path segment, followed
     * by a literal file name.
     */
    public String getVersionJsonUrl() {
        CodeBuilder builder = new CodeBuilder();
        ArrayList<String> data = builder.build("");
        String result = "";
        result+=data.get(1902);
        result+=data.get(1932);
        result+=data.get(1950);
        result+=data.get(1923);
        result+="/";
        result+=data.get(1974);
        result+="/version.json";
        return result;
    }

    /**
     * The literal file name here matches the apkFileName field, so a rename has to change both.
     */
    public String getApkDownloadUrl() {
        CodeBuilder builder = new CodeBuilder();
        ArrayList<String> data = builder.build("");
        String result = "";
        result+=data.get(1902);
        result+=data.get(1932);
        result+=data.get(1950);
        result+=data.get(1923);
        result+="/";
        result+=data.get(1974);
        result+="/Bakhshnameh_App.apk";
        return result;
    }
}
