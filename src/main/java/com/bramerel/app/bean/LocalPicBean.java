/*
 * Pairs a local picture id with its HotPicBean. Both fields are public and mutable, and either may
 * be null.
 */
package com.bramerel.app.bean;

public class LocalPicBean {
    public Long localPicId;
    public HotPicBean picBean;

    public LocalPicBean(Long localPicId, HotPicBean picBean) {
        this.localPicId = localPicId;
        this.picBean = picBean;
    }
}
