/*
 * Holds one fee line; UsageCache writes each as key/value/extra.
 */
package jp.co.ixvano.mydocomo.model;

public final class FeeDetail {
    public String key = "";
    public String value = "";
    public String extra = "";
}
