/*
 * Result type that carries text bodies keyed by screen request, alongside the inherited status.
 */
package api;

import java.util.Map;

import app.screen.ScreenRequest;

public final class MapResult extends ApiResult {
  public Map<ScreenRequest, String> entries;
}
