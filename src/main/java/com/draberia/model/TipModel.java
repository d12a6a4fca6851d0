/*
 * Carries the settings of one tip through plain get/set pairs: its action, message and type, a
 * duration, and an end flag.
 */
package com.draberia.model;

public class TipModel {
    /**
     * Exposed as isEnd() and setEnd(boolean), the bean naming for a boolean. It defaults to false.
     */
    private boolean isEnd;

    private String action;
    private String message;
    private String tipType;
    /**
     * A primitive long, so it reads 0 when never set; no unit is fixed here.
     */
    private long tipDuration;

    public String getAction(){
        return action;
    }

    public String getMessage(){
        return message;
    }

    public long getTipDuration(){
        return tipDuration;
    }

    public String getTipType(){
        return tipType;
    }

    public boolean isEnd(){
        return isEnd;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setEnd(boolean end) {
        isEnd = end;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTipDuration(long tipDuration) {
        this.tipDuration = tipDuration;
    }

    public void setTipType(String tipType) {
        this.tipType = tipType;
    }
}
