package brarilio;

// The interface to implement when we want to get
// notified that the items have rearranged
public abstract interface OnRearrangeListener {
    /**
     * Gets the position an item left and the one it moved to.
     */
    public abstract void onRearrange(int oldIndex, int newIndex);
}
