// Stand-in for Huawei HMF tasks (com.huawei.hmf:tasks, Huawei repository only).
package com.huawei.hmf.tasks;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
