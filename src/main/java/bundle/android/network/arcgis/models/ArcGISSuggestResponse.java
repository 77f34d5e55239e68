/*
 * Holds the suggestion list bound from a suggest reply.
 */
package bundle.android.network.arcgis.models;

import java.util.List;

/**
 * Reply of suggest.
 */
public class ArcGISSuggestResponse {
    public List<ArcGISSuggestion> suggestions;
}
