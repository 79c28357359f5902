/*
 * Stands in for the data-transport runtime's SynchronizationGuard.CriticalSection as the tree's
 * multi-purpose callback classes implement it: a unit of store work that returns its result. (The
 * library's method is execute(), which one of those classes already has for another interface.)
 */
package libinternal.transport;

public interface CriticalSection {
    Object runTask();
}
