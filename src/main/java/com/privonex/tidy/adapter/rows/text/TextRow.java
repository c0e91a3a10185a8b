/*
 * Title and subtitle row; ViewHolderSettings shows the subtitle and reports the title when the row
 * is tapped. Both start null.
 */
package com.privonex.tidy.adapter.rows.text;

import com.privonex.tidy.adapter.rows.RowState;

public class TextRow extends RowState {

    public String subtitle;

    private String title;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }
}
