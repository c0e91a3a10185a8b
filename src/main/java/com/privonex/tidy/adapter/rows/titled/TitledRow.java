/*
 * Row pairing a title with a FilterType category, on top of the RowState flags; both fields start
 * null.
 */
package com.privonex.tidy.adapter.rows.titled;

import com.privonex.tidy.adapter.rows.RowState;
import com.privonex.tidy.enums.FilterType;

public class TitledRow extends RowState {

    private String title;

    private FilterType category;

    public void setCategory(FilterType category) {
        this.category = category;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public FilterType getCategory() {
        return category;
    }
}
