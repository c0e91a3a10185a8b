package com.privonex.tidy.db.dao;

import c.d.q;

import com.privonex.tidy.models.Counter;

public interface CounterDao {

    /**
     * The implementation throws when no row matches, and returns only the first matching row.
     */
    q<Counter> findByType(String type);

    void insert(Counter counter);
}
