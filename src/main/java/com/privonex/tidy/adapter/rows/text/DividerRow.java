/*
 * Row with no data of its own, only the RowState flags.
 */
package com.privonex.tidy.adapter.rows.text;

import com.privonex.tidy.adapter.rows.RowState;

public class DividerRow extends RowState {

    public DividerRow(){
    }
}
