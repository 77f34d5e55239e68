/*
 * Fetches a client's request types and categories and turns the flat response into a tree: a map
 * from parent orderable id to the list of nodes under it, stored in Model.requestTypes.
 * buildRequestTypeTree indexes request types and categories by id, processOrderRelations groups
 * them by parent, and removeEmptyCategories then prunes categories with no request types beneath
 * them, starting from parent id 0, before each child list is sorted. A successful fetch posts
 * USER_REQUEST_TYPES. A failure status posts an AuthEvent, and a network error is only logged.
 */
package bundle.android.network.legacy.services;

import android.text.TextUtils;
import android.util.Log;

import app.event.UserEvent;

import bundle.android.PublicStuffApplication;
import bundle.android.model.vo.Model;
import bundle.android.network.legacy.models.request_type.OrderRelation;
import bundle.android.network.legacy.models.request_type.OrderRelationWrapper;
import bundle.android.network.legacy.models.request_type.RequestType;
import bundle.android.network.legacy.models.request_type.RequestTypeCategoryWrapper;
import bundle.android.network.legacy.models.request_type.RequestTypeList;
import bundle.android.network.legacy.models.request_type.RequestTypeNode;
import bundle.android.network.legacy.models.request_type.RequestTypeWrapper;
import bundle.android.network.legacy.services.utils.RestClient;

import app.event.AuthEvent;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * This class contains public static methods, which make calls to the server API to retrieve data
 * from the server.
 */

public class RequestTypeService extends AbstractService {

    /**
     * Log tag for the error handler in getRequestTypeList.
     */
    public static final String TAG = RequestTypeService.class.getSimpleName();

    /**
     * Values matched against an order relation's child type; a relation whose child type is
     * anything else is dropped.
     */
    public static final String ORDERABLE_REQUEST_TYPE_GROUP = "RequestTypeGroup";
    public static final String ORDERABLE_REQUEST_TYPE = "RequestType";

    /**
     * Set once in the constructor and returned by getApi().
     */
    public RequestTypeApi mRequestTypeApi;

    /**
     * The adapter's own client_id handling is chosen by includeClientId.
     */
    public RequestTypeService(PublicStuffApplication application,boolean includeClientId) {
        mRequestTypeApi = RestClient.getRestAdapter(application,includeClientId).create(RequestTypeApi.class);
    }

    /**
     * The client id travels as an explicit query parameter here, which is why the static caller
     * builds its adapter with includeClientId set to false.
     */
    public interface RequestTypeApi {

        // Get a nested list of RequestTypes & RequestTypeCategories.
        @GET("requesttypes_list")
        Observable<RequestTypeList> getRequestTypeList(@Query("client_id") int client_id);

    }

    public RequestTypeApi getApi() {
        return mRequestTypeApi;
    }

    /**
     * No event reaches a subscriber waiting on USER_REQUEST_TYPES after a network error or a
     * non-success status, so it must not rely on that event always arriving.
     */
    public static void getRequestTypeList(PublicStuffApplication application,int clientId) {

        RequestTypeService requestTypeService = new RequestTypeService(application,false);

        requestTypeService.getApi().getRequestTypeList(clientId)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Observer<RequestTypeList>() {
                               @Override
                               public void onSubscribe(Disposable d) {

                               }

                               @Override
                               public void onNext(RequestTypeList requestTypeList) {

                                   // Posted before the success check; a failure status leaves
                                   // Model.requestTypes unchanged.
                                   if(requestTypeList.status != null && requestTypeList.status.isFailure())
                                       EventBus.getDefault()
                                               .post(new AuthEvent(AuthEvent.Type.ERROR_UNAUTHORIZED_FAILED));

                                   if (requestTypeList.status != null && requestTypeList.status.isSuccessful()) {

                                       // Replaces the static tree wholesale from the io thread
                                       // before the event announcing it is posted.
                                       Model.requestTypes = buildRequestTypeTree(requestTypeList);

                                       EventBus.getDefault()
                                               .post(new UserEvent(UserEvent.Type.USER_REQUEST_TYPES));
                                   }
                               }

                               @Override
                               public void onError(Throwable e) {

                                   Log.e(RequestTypeService.TAG, "" + e.getMessage());
                               }

                               @Override
                               public void onComplete() {


                               }

                           }
                );

    }

    /**
     * Request types and categories live in separate maps, so the same numeric id can name both
     * without clashing; which one a relation means is decided by its child type.
     */
    public static Map<Integer, List<RequestTypeNode>> buildRequestTypeTree(RequestTypeList requestTypeList) {

        Map<Integer, RequestType> requestTypeMap = new HashMap<>();
        Map<Integer, RequestType> categoryMap = new HashMap<>();
        List<OrderRelation> orderRelationList = new ArrayList<>();

        if (requestTypeList.request_types != null && !requestTypeList.request_types.isEmpty()) {
            for (RequestTypeWrapper requestTypeWrapper : requestTypeList.request_types) {
                if (requestTypeWrapper != null && requestTypeWrapper.request_type != null) {
                    // A repeated request type id keeps only the last entry seen.
                    requestTypeMap.put(requestTypeWrapper.request_type.getId(), requestTypeWrapper.request_type);
                }
            }
        }

        if (requestTypeList.categories != null && !requestTypeList.categories.isEmpty()) {
            for (RequestTypeCategoryWrapper categoryWrapper : requestTypeList.categories) {
                if (categoryWrapper != null && categoryWrapper.category != null) {
                    // Wrap the category in a RequestType so it can sit in the same tree as request types.
                    int id = categoryWrapper.category.getId();

                    // Each category becomes a RequestType flagged as a category, so the tree
                    // stores one node type and callers tell branches from leaves with
                    // isCategory().
                    RequestType categoryRequestType = new RequestType();

                    categoryRequestType.setCategory(true);
                    categoryRequestType.setId(id);
                    categoryRequestType.setName(categoryWrapper.category.getName());
                    categoryRequestType.setDescription(categoryWrapper.category.getDescription());

                    categoryMap.put(id, categoryRequestType);
                }
            }
        }

        if (requestTypeList.order_relations != null && !requestTypeList.order_relations.isEmpty()) {
            for (OrderRelationWrapper orderRelationWrapper : requestTypeList.order_relations) {
                if (orderRelationWrapper != null && orderRelationWrapper.order_relation != null) {
                    orderRelationList.add(orderRelationWrapper.order_relation);
                }
            }
        }

        Map<Integer, List<RequestTypeNode>> requestTypeMapTree
                = processOrderRelations(orderRelationList, requestTypeMap, categoryMap);

        // Pruning starts only at parent id 0, so lists reachable from root 0 through category ids
        // are pruned, and any list under a parent not reached that way is kept as built.
        removeEmptyCategories(requestTypeMapTree, 0);

        // Sort the request types in every order relation list.
        for (List<RequestTypeNode> requestTypeSubList : requestTypeMapTree.values()) {
            // Sorting comes after pruning and uses RequestTypeNode's own ordering, which has
            // access to the order index each node was built with.
            Collections.sort(requestTypeSubList);
        }

        return requestTypeMapTree;
    }

    // Groups request types and categories under their parent orderable id,
    // skipping unknown orderable types and entries without a name.
    public static Map<Integer, List<RequestTypeNode>> processOrderRelations(
            List<OrderRelation> orderRelationList,
            Map<Integer, RequestType> requestTypeMap,
            Map<Integer, RequestType> categoryMap) {

        Map<Integer, List<RequestTypeNode>> tree = new HashMap<>();

        for (OrderRelation orderRelation : orderRelationList) {

            int parentOrderableId = orderRelation.getParentOrderableId();
            int childOrderableId = orderRelation.getChildOrderableId();
            String childOrderableType = orderRelation.getChildOrderableType();

            RequestType requestType = null;

            // Switching on a String throws NullPointerException when the child type is null.
            switch (childOrderableType) {
                case ORDERABLE_REQUEST_TYPE:

                    requestType = requestTypeMap.get(childOrderableId);
                    break;
                case ORDERABLE_REQUEST_TYPE_GROUP:

                    requestType = categoryMap.get(childOrderableId);
                    break;
                default:
                    // Inside a switch, continue moves on to the next order relation rather than
                    // leaving the switch.
                    continue;
            }

            // Relations pointing at an id missing from its map, or at an entry with a null or
            // empty name, add nothing to the tree.
            if (requestType == null || TextUtils.isEmpty(requestType.getName())) {
                continue; // Ignore empty request types
            }

            // A parent's list is created on its first child, so a parent id with no kept children
            // has no key at all.
            if (!tree.containsKey(parentOrderableId)) {
                tree.put(parentOrderableId, new ArrayList<RequestTypeNode>());
            }

            // The relation's order index is kept on the node and feeds the later sort.
            tree.get(parentOrderableId).add(
                    new RequestTypeNode(requestType, orderRelation.getOrderIndex()));
        }

        return tree;
    }

    /**
     * Counts only leaf request types: a category adds the count of its own subtree, not 1.
     * Example: root 0 holds category 5 and type 9, and 5 holds type 7 and category 6, which has no
     * list; the count for 0 is (1 + 0) + 1 = 2.
     */
    public static int getRecursiveChildCount(Map<Integer, List<RequestTypeNode>> requestTypeMapTree, int parentOrderableId) {

        List<RequestTypeNode> reqTypesSubList = requestTypeMapTree.get(parentOrderableId);
        int total = 0;

        if (reqTypesSubList != null && !reqTypesSubList.isEmpty()) {
            for (RequestTypeNode requestTypeNode : reqTypesSubList) {
                RequestType requestType = requestTypeNode.getRequestType();

                // Nodes here are never null, because processOrderRelations skipped missing
                // entries.
                if (requestType.isCategory()) {
                    total += getRecursiveChildCount(requestTypeMapTree, requestType.getId());
                } else {
                    total++;
                }
            }
        }

        return total;
    }

    /**
     * Example: under 0, category 6 has only an empty category 8 beneath it, so its count is 0 and
     * 6 is removed from 0's list. Category 5 holding type 7 counts 1, so the method recurses into
     * 5 to prune inside it.
     */
    public static void removeEmptyCategories(Map<Integer, List<RequestTypeNode>> requestTypeMapTree,
                                              int parentOrderableId) {
        List<RequestTypeNode> reqTypeNodeSubList = requestTypeMapTree.get(parentOrderableId);

        if (reqTypeNodeSubList != null && !reqTypeNodeSubList.isEmpty()) {
            // Iterate over a copy so that nodes can be removed from the original list
            List<RequestTypeNode> copy = new ArrayList<>(reqTypeNodeSubList);
            // The original list is iterated only through this copy, because removing from a list
            // during its own for-each would throw ConcurrentModificationException.
            for (RequestTypeNode requestTypeNode : copy) {
                RequestType requestType = requestTypeNode.getRequestType();
                if (requestType.isCategory()) {
                    // Only the node in the parent's list is removed; the category's own entry in
                    // the map, if any, is left in place.
                    if (getRecursiveChildCount(requestTypeMapTree, requestType.getId()) == 0) {

                        // No children found, so remove the category.
                        reqTypeNodeSubList.remove(requestTypeNode);
                    } else {

                        // Recursively trim children from matching categories.
                        removeEmptyCategories(requestTypeMapTree, requestType.getId());
                    }
                }
            }
        }
    }

}
