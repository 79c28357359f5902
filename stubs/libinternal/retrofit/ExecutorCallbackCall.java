/*
 * Stands in for Retrofit's DefaultCallAdapterFactory.ExecutorCallbackCall (package-private in
 * retrofit2): the call handed back to callbacks on the callback executor, wrapping the call that
 * really runs (canceler), whose cancel state decides whether a response is delivered.
 * app.task.ActionTask (kinds 14 and 15) delivers through it.
 */
package libinternal.retrofit;

import retrofit2.Call;

public abstract class ExecutorCallbackCall<T> implements Call<T> {
    public final Call<T> canceler;

    protected ExecutorCallbackCall(Call<T> canceler) {
        this.canceler = canceler;
    }

    // Call's clone is public; Object's is protected, so it is named again here.
    @Override
    public abstract Call<T> clone();
}
