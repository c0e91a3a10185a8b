/*
 * Per-row flags shared by every row type; all start false. The holders paint a gradient for
 * selected rows, and ViewHolderGallery shows a keep marker for kept ones.
 */
package com.privonex.tidy.adapter.rows;

public class RowState {

    private boolean active;

    private boolean selected;

    private boolean kept;

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isActive() {
        return active;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setKept(boolean kept) {
        this.kept = kept;
    }

    public boolean isKept() {
        return kept;
    }
}
