/*
 * Pairs an IONInterestVM with a position value, so one interest can sit at different indexes in
 * different lists and sort ascending by that index.
 */
package bundle.android.model.ion;

public class IONItemVM implements Comparable<IONItemVM> {
    public IONInterestVM interest;
    /**
     * Null after the no-argument constructor until it is set; getIndex and compareTo unbox it, so
     * both need it set first.
     */
    public Double index;

    public IONItemVM() {
    }

    public IONItemVM(IONInterestVM item, double index) {
        this.interest = item;
        this.index = index;
    }

    public double getIndex() {
        return index;
    }

    public IONInterestVM getInterest() {
        return interest;
    }

    public void setIndex(double index) {
        this.index = index;
    }

    public void setInterest(IONInterestVM interest) {
        this.interest = interest;
    }

    @Override
    public int compareTo(IONItemVM another) {
        return index.compareTo(another.getIndex());
    }
}
