/*
 * Immutable holder that ties an UpdateManager to its ResultListener, an update type string and a
 * required flag.
 */
package api;

public final class JobUpdate {
	public final UpdateManager type;
	public final ResultListener listener;
	public final String updateType;
	public final boolean required;


	public JobUpdate(UpdateManager type, ResultListener listener, String updateType, boolean required) {
		this.type = type;
		this.listener = listener;
		this.updateType = updateType;
		this.required = required;
	}
}
