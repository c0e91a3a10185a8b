package com.privonex.tidy.db.dao;

import c.d.b_2;
import c.d.e.a_2;
import c.d.q;

import com.privonex.tidy.models.Counter;

public class CounterRepository {
    private CounterDao dao;

    public CounterRepository(CounterDao dao) {this.dao = dao;}

    /**
     * The insert lives inside a(), so it happens whenever a() is invoked, and its errors surface
     * there rather than from this method.
     */
    public b_2 insert(Counter counter) {
        return b_2.a(new a_2() {
            @Override
            public void a() throws Exception {
                dao.insert(counter);
            }
        }).b(c.d.h.a_2.b()).a(c.d.a.b.a_2.a());
    }

    public q<Counter> findByType(String type) {
        return dao.findByType(type).b(c.d.h.a_2.b()).a(c.d.a.b.a_2.a());
    }
}
