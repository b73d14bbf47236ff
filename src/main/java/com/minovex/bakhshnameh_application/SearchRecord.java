/*
 * Plain holder filled field by field. Every getter returns null until its field is set, and year
 * and mainNumber have no getter here.
 */
package com.minovex.bakhshnameh_application;

// One circular of a search or latest list
class SearchRecord {
    String recordId, title, description, number, date, year, mainNumber;

    String getRecordId() {
        return recordId;
    }

    String getTitle() {
        return title;
    }

    String getDescription() {
        return description;
    }

    String getNumber() {
        return number;
    }

    String getDate() {
        return date;
    }
}
