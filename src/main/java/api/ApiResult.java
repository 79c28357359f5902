/*
 * Base result holding the HTTP status code, which stays -1 until set, and a status value.
 */
package api;

public class ApiResult {
	public int responseCode = -1;
	public int status;
}
