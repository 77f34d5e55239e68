/*
 * Unwraps one order_relations entry of a requesttypes_list reply.
 */
package bundle.android.network.legacy.models.request_type;

public class OrderRelationWrapper {
    public OrderRelation order_relation;
}
