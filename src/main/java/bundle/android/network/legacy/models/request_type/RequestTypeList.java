package bundle.android.network.legacy.models.request_type;

import bundle.android.network.legacy.models.AbstractModel;

import java.util.List;

/**
 * Reply of requesttypes_list. The tree is built from order_relations; request_types and
 * categories supply the nodes.
 */
public class RequestTypeList extends AbstractModel {
    public List<RequestTypeWrapper> request_types;
    public List<RequestTypeCategoryWrapper> categories;
    public List<OrderRelationWrapper> order_relations;
}
