// Stand-in for Huawei HMF tasks (com.huawei.hmf:tasks, Huawei repository only).
package com.huawei.hmf.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
