/*
 * Declares a class with no fields or behavior.
 */
package jp.co.ixvano.mydocomo.model;

public final class EmptyHolder {
}
