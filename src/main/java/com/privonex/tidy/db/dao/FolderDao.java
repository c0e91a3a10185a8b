/*
 * Declares folder persistence: single and bulk inserts, a Single of all folders, and updates that
 * shift or set the stored `order` positions.
 */
package com.privonex.tidy.db.dao;

import io.reactivex.Single;

import com.privonex.tidy.models.Folder;

import java.util.List;

public interface FolderDao {

    void insertAll(List<Folder> folder);

    Single<List<Folder>> getAll();

    void insert(Folder folder);

    void incrementOrdersBetween(int startOrder, int endOrder);

    void decrementOrdersBetween(int startOrder, int endOrder);

    void updateOrderByTitle(int order, String title);

    void incrementAllOrders();
}
