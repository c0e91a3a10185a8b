/*
 * Row holding a folder model and an expanded flag, which starts false, on top of the RowState
 * flags.
 */
package com.privonex.tidy.adapter.rows.folder;

import com.privonex.tidy.adapter.rows.RowState;
import com.privonex.tidy.models.Folder;

public class FolderRow extends RowState {

    private Folder folder;

    private boolean expanded;

    public void setFolder(Folder folder) {
        this.folder = folder;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public Folder getFolder() {
        return folder;
    }
}
