/*
 * Data-free row type; only its class and RowState flags distinguish it.
 */
package com.privonex.tidy.adapter.rows.text;

import com.privonex.tidy.adapter.rows.RowState;

public class SpacerRow extends RowState {

    public SpacerRow(){
    }

}
