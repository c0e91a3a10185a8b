package com.privonex.tidy.db.dao;

import c.d.b_2;
import c.d.e.a_2;
import c.d.q;

import com.privonex.tidy.models.Folder;

import java.util.List;

public class FolderRepository {
    private FolderDao dao;

    public FolderRepository(FolderDao dao) {this.dao = dao;}

    /**
     * Each method here wraps one DAO call in a(). The DAO work happens when a() is invoked, and
     * its errors surface there.
     */
    public b_2 addFolder(Folder folder){
        return b_2.a(new a_2() {
            @Override
            public void a() throws Exception {
                dao.insert(folder);
            }
        }).b(c.d.h.a_2.b()).a(c.d.a.b.a_2.a());
    }

    public b_2 addFolders(List<Folder> list){
        return b_2.a(new a_2() {
            @Override
            public void a() throws Exception {
                dao.insertAll(list);
            }
        }).b(c.d.h.a_2.b()).a(c.d.a.b.a_2.a());
    }

    public b_2 incrementAllOrders(){
        return b_2.a(new a_2() {
            @Override
            public void a() throws Exception {
                dao.incrementAllOrders();
            }
        }).b(c.d.h.a_2.b()).a(c.d.a.b.a_2.a());
    }

    /**
     * start and end go to the DAO unchanged. The DAO binds end as the lower bound of the range.
     */
    public b_2 incrementOrdersBetween(int start, int end){
        return b_2.a(new a_2() {
            @Override
            public void a() throws Exception {
                dao.incrementOrdersBetween(start, end);
            }
        }).b(c.d.h.a_2.b()).a(c.d.a.b.a_2.a());
    }


    public b_2 decrementOrdersBetween(int start, int end){
        return b_2.a(new a_2() {
            @Override
            public void a() throws Exception {
                dao.decrementOrdersBetween(start, end);
            }
        }).b(c.d.h.a_2.b()).a(c.d.a.b.a_2.a());
    }

    /**
     * This method returns nothing. Because the chain ends in c() here, callers get no handle to
     * wait on or to see a failure.
     */
    public void updateOrderByTitle(int order, String title){
        b_2.a(new a_2() {
            @Override
            public void a() throws Exception {
                dao.updateOrderByTitle(order, title);
            }
        }).b(c.d.h.a_2.b()).a(c.d.a.b.a_2.a()).c();
    }

    public q<List<Folder>> getFolders() {
        return dao.getAll().b(c.d.h.a_2.b()).a(c.d.a.b.a_2.a());
    }
}
