/*
 * Receives the success or failure of BusinessStateManager's asynchronous channel connection.
 */
package business.state;

public interface InitCallback {
    public void onInitSucess();
    public void onInitFailed();
}
