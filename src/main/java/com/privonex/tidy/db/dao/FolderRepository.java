/*
 * Turns FolderDao's calls into RxJava streams: writes become Completables and the read a Single,
 * run on the io scheduler and delivered on the Android main thread. Apart from setFolderOrder,
 * which subscribes itself, no DAO write runs until the returned stream is subscribed, and each
 * subscription runs it again.
 */
package com.privonex.tidy.db.dao;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import com.privonex.tidy.models.Folder;

import java.util.List;

public class FolderRepository {
    private FolderDao dao;

    public FolderRepository(FolderDao dao) {this.dao = dao;}

    /**
     * Each method here wraps one DAO call in run(). The DAO work happens when run() is invoked, and
     * its errors surface there.
     */
    public Completable insertFolder(Folder folder){
        return Completable.fromAction(new Action() {
            @Override
            public void run() throws Exception {
                dao.insert(folder);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * insertAll writes the list in one transaction, so a failure partway rolls back the rows
     * already written by that call.
     */
    public Completable addFolders(List<Folder> list){
        return Completable.fromAction(new Action() {
            @Override
            public void run() throws Exception {
                dao.insertAll(list);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Completable incrementAllOrders(){
        return Completable.fromAction(new Action() {
            @Override
            public void run() throws Exception {
                dao.incrementAllOrders();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Up maps to incrementing stored positions in the range and down to decrementing them; both
     * arguments are forwarded unchanged.
     */
    public Completable moveFolderUp(int start, int end){
        return Completable.fromAction(new Action() {
            @Override
            public void run() throws Exception {
                dao.incrementOrdersBetween(start, end);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }


    public Completable moveFolderDown(int start, int end){
        return Completable.fromAction(new Action() {
            @Override
            public void run() throws Exception {
                dao.decrementOrdersBetween(start, end);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * This method returns nothing. Because the chain ends in subscribe() here, callers get no handle to
     * wait on or to see a failure.
     */
    public void setFolderOrder(int order, String title){
        // Subscribes at once, so the update is queued on io when this method is called; with no
        // error callback, a failure goes to RxJavaPlugins' global error handler.
        Completable.fromAction(new Action() {
            @Override
            public void run() throws Exception {
                dao.updateOrderByTitle(order, title);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe();
    }

    public Single<List<Folder>> getFolders() {
        // The DAO's Single is built here and its query runs on io once subscribed.
        return dao.getAll().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
