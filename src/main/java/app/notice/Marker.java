/*
 * An empty interface: implementing it adds no methods.
 */
package app.notice;

public interface Marker {

}
