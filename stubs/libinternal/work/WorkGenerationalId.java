/*
 * Stands in for WorkManager 2.9's WorkGenerationalId (not in the work-runtime on the build,
 * 2.7.1): a work id with the generation it ran under. Equal when both parts are.
 */
package libinternal.work;

public final class WorkGenerationalId {
    public final String id;
    public final int generation;

    public WorkGenerationalId(String id, int generation) {
        this.id = id;
        this.generation = generation;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof WorkGenerationalId)) {
            return false;
        }
        WorkGenerationalId other = (WorkGenerationalId) o;
        return generation == other.generation && id.equals(other.id);
    }

    @Override
    public int hashCode() {
        return id.hashCode() * 31 + generation;
    }
}
