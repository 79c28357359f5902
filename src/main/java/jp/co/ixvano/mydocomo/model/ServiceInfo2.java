/*
 * Mutable holder of three string fields: code, name and status.
 */
package jp.co.ixvano.mydocomo.model;

public final class ServiceInfo2 {

    public String code;

    public String name;

    public String status;
}
