/*
 * A loaded own ad that holds its parsed AdItemData by reference, not a copy.
 */
package com.ixtavio.mobad.model.entity.ad;

import com.ixtavio.mobad.model.data.AdItemData;

/**
 * A loaded own ad, ready to show.
 */
public class AdItem {

    public final AdItemData info;

    public AdItem(AdItemData info) {
        this.info = info;
    }
}
