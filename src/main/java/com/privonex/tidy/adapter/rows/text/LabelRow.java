/*
 * Row carrying a single label string, null until set, readable by field or getter.
 */
package com.privonex.tidy.adapter.rows.text;

import com.privonex.tidy.adapter.rows.RowState;

public class LabelRow extends RowState {

    public String label;

    public void setLabel(String label) {
        this.label = label;
    }


    public String getLabel() {
        return label;
    }
}
