package com.privonex.tidy.db.dao;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import com.privonex.tidy.models.Counter;

public class CounterRepository {
    private CounterDao dao;

    public CounterRepository(CounterDao dao) {this.dao = dao;}

    /**
     * The insert lives inside run(), so it happens whenever run() is invoked, and its errors surface
     * there rather than from this method.
     */
    public Completable insertCounter(Counter counter) {
        return Completable.fromAction(new Action() {
            @Override
            public void run() throws Exception {
                dao.insert(counter);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Single<Counter> getCounterByType(String type) {
        return dao.findByType(type).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
