package com.obdafen.android_base_utility.base.recyclerview_utils;

/**
 * Marks what a view holder may keep as its model (the adapters hand themselves to their holders).
 */
public interface BaseModel {
}
