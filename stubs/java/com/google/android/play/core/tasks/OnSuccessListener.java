// Stand-in for Play Core's OnSuccessListener (com.google.android.play:core), which is not on Maven
// Central.
package com.google.android.play.core.tasks;

public interface OnSuccessListener<ResultT> {

    void onSuccess(ResultT result);
}
