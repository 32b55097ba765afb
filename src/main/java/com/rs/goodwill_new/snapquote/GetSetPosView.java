package com.rs.goodwill_new.snapquote;

/**
 * The page a pager now shows, posted on the EventBus so that its tabs know when they are in view.
 */
public class GetSetPosView {

    private int pos;

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }
}
