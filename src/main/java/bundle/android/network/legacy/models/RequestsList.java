package bundle.android.network.legacy.models;

import java.util.List;

/**
 * Reply of requests_list: {"requests":[{"request":{...}}]}. An empty list marks the last page.
 */
public class RequestsList extends AbstractModel {
    public List<RequestsListItemWrapper> requests;
}
