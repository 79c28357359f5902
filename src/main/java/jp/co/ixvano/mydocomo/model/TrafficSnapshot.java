/*
 * Serializable holder of a count, a timestamp and an untyped list.
 */
package jp.co.ixvano.mydocomo.model;

import java.io.Serializable;
import java.util.List;

public final class TrafficSnapshot implements Serializable {
    public int count;
    public long timestamp;
    public List items;
}
