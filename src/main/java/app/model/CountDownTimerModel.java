/*
 * A plain data holder, not a Realm object, for a countdown timer's settings: an expiry date kept
 * as an unparsed string, a number colour, a category id and a hide-when-finished flag.
 */
package app.model;

public class CountDownTimerModel {
    public String timerExpireDate;
    public String numberColor;
    public String categoryId;
    public Boolean hideTimerWhenFinished;

    /**
     * Leaves every field null.
     */
    public CountDownTimerModel() {

    }

    public CountDownTimerModel(String timerExpireDate, String numberColor, String categoryId, Boolean hideTimerWhenFinished) {
        this.timerExpireDate = timerExpireDate;
        this.numberColor = numberColor;
        this.categoryId = categoryId;
        this.hideTimerWhenFinished = hideTimerWhenFinished;
    }

    @Override
    public String toString() {
        return "CountDownTimerModel{" +
                "timerExpireDate='" + timerExpireDate + '\'' +
                ", numberColor='" + numberColor + '\'' +
                ", categoryId='" + categoryId + '\'' +
                ", hideTimerWhenFinished=" + hideTimerWhenFinished +
                '}';
    }
}
