/*
 * ApiResult that carries the response text TextRequest reads.
 */
package api;

public final class StringApiResult extends ApiResult {
	public String body;
}
