/*
 * String fields that UserDataCache writes into each datalimitinfo_list entry.
 */
package jp.co.ixvano.mydocomo.model;

public final class DataLimitInfo {

    public String currentMonthLimit;
    public String nextMonthLimit;

    public String contractNo;
    public String useTelNo;

}
