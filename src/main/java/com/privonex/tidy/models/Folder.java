/*
 * A plain holder. MediaRepository.getFolders fills only title before saving, so order stays at its
 * default of 0.
 */
package com.privonex.tidy.models;

/**
 * One row of the folder table. title is the folder's directory path; folders are listed by order.
 */
public class Folder {
    private String title;
    private int order;

    public Folder() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }
}
