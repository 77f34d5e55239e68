/*
 * Pairs a RequestType with a sort position so that a list of nodes sorts by that position alone.
 */
package bundle.android.network.legacy.models.request_type;

import java.io.Serializable;

public class RequestTypeNode implements Serializable, Comparable<RequestTypeNode> {
    /**
     * Boxed so compareTo can use Double.compareTo; getIndex unboxes it and throws
     * NullPointerException if the field is set to null directly.
     */
    public Double index;
    public RequestType requestType;

    public RequestTypeNode(RequestType requestType, double index) {
        this.requestType = requestType;
        this.index = index;
    }

    public double getIndex() {
        return index;
    }
    public RequestType getRequestType() {
        return requestType;
    }
    public void setIndex(double index) {
        this.index = index;
    }
    public void setRequestType(RequestType requestType) {
        this.requestType = requestType;
    }
    /**
     * Double.compareTo treats -0.0 as less than 0.0 and puts NaN after all other values.
     */
    @Override
    public int compareTo(RequestTypeNode requestTypeNode) {
        return index.compareTo(requestTypeNode.getIndex());
    }
}
