/*
 * Row model whose type field holds one of the VIEW_TYPE_* constants, naming the kind of row:
 * header, month, date, statement or no-statement. All other fields are plain values set by
 * callers. The only logic is getMiles, which turns the text balance into a number.
 */
package com.priberex.everyday.models;

import java.util.Date;

public class MemberBit {

    /**
     * Codes for type, numbered 0 to 4; setType accepts any int without checking it against them.
     */
    public static final int VIEW_TYPE_HEADER = 0;
    public static final int VIEW_TYPE_MONTH = 1;
    public static final int VIEW_TYPE_DATE = 2;
    public static final int VIEW_TYPE_STATEMENT = 3;
    public static final int VIEW_TYPE_NO_STATEMENT = 4;

    /**
     * A real Date kept beside the display strings date, month and time; nothing here keeps the two
     * in step.
     */
    private Date actualDate;
    private boolean isAnyOfferApplied;
    private boolean isCanceled;
    private boolean isExpanded;
    private boolean isFirst;
    private boolean isLast;
    private int id;
    private int type;
    private String date;
    private String mileBalance;
    private String month;
    private String receiptAmount;
    private String receiptId;
    private String sponsorName;
    private String time;

    public Date getActualDate() {
        return actualDate;
    }

    public String getDate() {
        return date;
    }

    public int getId() {
        return id;
    }

    public String getMileBalance() {
        return mileBalance;
    }

    /**
     * Parses mileBalance on each call and returns 0 when it can't. For example, "1250.5" gives
     * 1250.5, while "1,250" throws NumberFormatException and a null balance throws
     * NullPointerException, both caught and giving 0. A true balance of zero and an unreadable one
     * therefore look the same.
     */
    public double getMiles() {
        double result = 0;
        try {
            result = Double.parseDouble(mileBalance);
        } catch (Exception exception) {
            // NoOp
        }
        return result;
    }

    public String getMonth() {
        return month;
    }

    public String getReceiptAmount() {
        return receiptAmount;
    }

    public String getReceiptId() {
        return receiptId;
    }

    public String getSponsorName() {
        return sponsorName;
    }

    public String getTime() {
        return time;
    }

    public int getType() {
        return type;
    }

    public boolean isAnyOfferApplied() {
        return isAnyOfferApplied;
    }

    public boolean isCanceled() {
        return isCanceled;
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    public boolean isFirst() {
        return isFirst;
    }

    public boolean isLast() {
        return isLast;
    }

    public void setActualDate(Date actualDate) {
        this.actualDate = actualDate;
    }

    /**
     * The setters for the is-prefixed flags drop the prefix, so the field isCanceled is written by
     * setCanceled.
     */
    public void setAnyOfferApplied(boolean anyOfferApplied) {
        isAnyOfferApplied = anyOfferApplied;
    }

    public void setCanceled(boolean canceled) {
        isCanceled = canceled;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setExpanded(boolean expanded) {
        isExpanded = expanded;
    }

    public void setFirst(boolean first) {
        isFirst = first;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLast(boolean last) {
        isLast = last;
    }

    public void setMileBalance(String mileBalance) {
        this.mileBalance = mileBalance;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public void setReceiptAmount(String receiptAmount) {
        this.receiptAmount = receiptAmount;
    }

    public void setReceiptId(String receiptId) {
        this.receiptId = receiptId;
    }

    public void setSponsorName(String sponsorName) {
        this.sponsorName = sponsorName;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setType(int type) {
        this.type = type;
    }
}
