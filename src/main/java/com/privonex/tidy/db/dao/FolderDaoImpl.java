package com.privonex.tidy.db.dao;

import android.arch.b.a.f_2;
import android.arch.b.b.c_2;
import android.arch.b.b.i;
import android.arch.b.b.j;
import android.database.Cursor;

import c.d.q;

import com.privonex.tidy.models.Folder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class FolderDaoImpl implements FolderDao{
    private final android.arch.b.b.f_2 db;
    private final c_2<Folder> folderInsertionAdapter;
    private final j incrementAllOrdersStatement;
    private final j deleteAllStatement;
    private final j decrementOrdersStatement;
    private final j incrementOrdersStatement;
    private final j updateOrderStatement;

    public FolderDaoImpl(android.arch.b.b.f_2 database){
        this.db = database;
        this.folderInsertionAdapter = new c_2<Folder>(database) {
            public String a() {
                // INSERT OR IGNORE skips a row that conflicts with an existing key, so a
                // conflicting folder keeps its stored order.
                return "INSERT OR IGNORE INTO `folder`(`title`,`order`) VALUES (?,?)";
            }

            public void a(f_2 stmt, Folder value) {
                if (value.getTitle() == null) {
                    stmt.a(1);
                } else {
                    stmt.a(1, value.getTitle());
                }
                stmt.a(2, (long) value.getOrder());
            }
        };
        this.incrementAllOrdersStatement = new j(database) {
            public String a() {

                // There is no WHERE clause, so every folder shifts up by one; orders 0,1,2 become
                // 1,2,3.
                return "update folder set `order` = `order`+1";
            }
        };
        this.deleteAllStatement = new j(database) {
            public String a() {
                return "DELETE from folder";
            }
        };
        this.decrementOrdersStatement = new j(database){
            public String a(){
                // BETWEEN is inclusive and needs the lower bound first. A reversed pair matches no
                // rows.
                return "update folder set `order` = `order`-1 where `order` between ? and ?";
            }
        };
        this.incrementOrdersStatement = new j(database){
            public String a(){
                return "update folder set `order` = `order`+1 where `order` between ? and ?";
            }
        };
        this.updateOrderStatement = new j(database){
            public String a(){
                // Only rows with this title change and other folders are not shifted, so two
                // folders can end up with the same order.
                return "update folder set `order` =? where title =?";
            }
        };

    }


    @Override
    public void incrementAllOrders() {
        // The statement from c() goes back through a(stmt) in finally, after g(), on every path.
        f_2 stmt = this.incrementAllOrdersStatement.c();
        this.db.f();
        try {
            stmt.a();
            this.db.h();
        } finally {
            this.db.g();
            this.incrementAllOrdersStatement.a(stmt);
        }
    }

    @Override
    public void decrementOrdersBetween(int startOrder, int endOrder){
        f_2 stmt = this.decrementOrdersStatement.c();
        this.db.f();
        try{
            // startOrder is the lower bound here: decrementOrdersBetween(2,5) turns orders 2..5
            // into 1..4.
            stmt.a(1, (long)startOrder);
            stmt.a(2, endOrder);
            stmt.a();
            this.db.h();
        }finally {
            this.db.g();
            this.decrementOrdersStatement.a(stmt);
        }
    }

    @Override
    public void updateOrderByTitle(int order, String title){
        f_2 stmt = this.updateOrderStatement.c();
        this.db.f();
        try{
            stmt.a(1, (long)order);

            if (title == null) {
                stmt.a(2);
            } else {
                stmt.a(2, title);
            }
            stmt.a();
            this.db.h();
        }finally {
            this.db.g();
            this.updateOrderStatement.a(stmt);
        }
    }

    @Override
    public void insert(Folder folder) {
        this.db.f();
        try {
            this.folderInsertionAdapter.a(folder);
            this.db.h();
        } finally {
            this.db.g();
        }
    }

    @Override
    public void insertAll(List<Folder> folder) {
        this.db.f();
        try{
            // The whole list is written inside one f()/g() pair, and h() is reached only if no row
            // threw.
            this.folderInsertionAdapter.a(folder);
            this.db.h();
        }finally {
            this.db.g();
        }
    }

    @Override
    public q<List<Folder>> getAll() {
        // Results are sorted by order ascending, and ties come back in no defined order. An empty
        // table gives an empty list, not an error.
        final i query = i.a("select * from folder order by `order` asc", 0);
        return q.a(new Callable<List<Folder>>() {
            public List<Folder> call() throws Exception {
                Cursor cursor = db.a(query);
                try {
                    int _cursorIndexOfTitle = cursor.getColumnIndexOrThrow("title");
                    int _cursorIndexOfOrder = cursor.getColumnIndexOrThrow("order");
                    // Sized from getCount so the list does not grow while it fills.
                    List<Folder> _result = new ArrayList<Folder>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        Folder _item = new Folder();
                        _item.setTitle(cursor.getString(_cursorIndexOfTitle));
                        _item.setOrder(cursor.getInt(_cursorIndexOfOrder));
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    cursor.close();
                }
            }

            protected void finalize() {
                query.b();
            }
        });
    }

    @Override
    public void incrementOrdersBetween(int startOrder, int endOrder) {
        // Callers must pass endOrder <= startOrder: incrementOrdersBetween(5,2) turns orders 2..5
        // into 3..6, while (2,5) updates nothing.
        f_2 stmt = this.incrementOrdersStatement.c();
        this.db.f();
        try {
            // the second argument is bound as the lower bound of the range
            stmt.a(1, (long) endOrder);
            stmt.a(2, startOrder);
            stmt.a();
            this.db.h();
        } finally {
            this.db.g();
            this.incrementOrdersStatement.a(stmt);
        }
    }
}
