/*
 * Callback that receives one result of the given type.
 */
package callbacks;

public interface ResultConsumer<ResultT> {
    void accept(ResultT result);
}
