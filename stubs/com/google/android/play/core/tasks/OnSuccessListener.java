// Stand-in for Play Core's OnSuccessListener (com.google.android.play.core.tasks, from Play Core
// 1.x, which is not served).
package com.google.android.play.core.tasks;

public interface OnSuccessListener<ResultT> {
    void onSuccess(ResultT result);
}
