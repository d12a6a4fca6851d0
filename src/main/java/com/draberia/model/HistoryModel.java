/*
 * An ObjectBox entity holding a keyword string and a millisecond time under a long id; the no-arg
 * constructor serves the USE_NO_ARG_CONSTRUCTOR flag set in MyObjectBox.
 */
package com.draberia.model;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
public class HistoryModel {

    /**
     * Package-private so HistoryModelCursor writes the assigned id back and HistoryModelIdGetter
     * reads it; 0 until stored.
     */
    @Id
    long id;
    String keyWord;
    long timeMillis;

    public HistoryModel() {
    }

    public HistoryModel(long timeMillis, String keyWord) {
        this.timeMillis = timeMillis;
        this.keyWord = keyWord;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public long getTimeMillis() {
        return timeMillis;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public void setTimeMillis(long timeMillis) {
        this.timeMillis = timeMillis;
    }
}
