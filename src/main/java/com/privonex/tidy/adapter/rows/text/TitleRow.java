/*
 * Heading row that ViewHolderTitleSet displays; heading is null until set.
 */
package com.privonex.tidy.adapter.rows.text;

import com.privonex.tidy.adapter.rows.RowState;

public class TitleRow extends RowState {

    public String heading;

    public void setHeading(String heading) {
        this.heading = heading;
    }


    public String getHeading() {
        return heading;
    }
}
