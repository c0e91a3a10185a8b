/*
 * Row carrying a single caption string, null until set, readable by field or getter.
 */
package com.privonex.tidy.adapter.rows.text;

import com.privonex.tidy.adapter.rows.RowState;

public class CaptionRow extends RowState {

    public String caption;

    public void setCaption(String caption) {
        this.caption = caption;
    }


    public String getCaption() {
        return caption;
    }
}
