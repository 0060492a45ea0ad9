// Stand-in for Play Core's Task (com.google.android.play:core), which is not on Maven Central and
// needs the Play Store: the result of an asynchronous store call; listeners run on the main thread.
package com.google.android.play.core.tasks;

/**
 * Lacks Play Core's getResult, isComplete and isSuccessful.
 */
public abstract class Task<ResultT> {

    public abstract Task<ResultT> addOnSuccessListener(OnSuccessListener<? super ResultT> listener);

    public abstract Task<ResultT> addOnFailureListener(OnFailureListener listener);
}
