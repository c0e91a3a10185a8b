/*
 * Declares a Single-returning counter lookup by type and a counter insert.
 */
package com.privonex.tidy.db.dao;

import io.reactivex.Single;

import com.privonex.tidy.models.Counter;

public interface CounterDao {

    Single<Counter> findByType(String type);

    void insert(Counter counter);
}
