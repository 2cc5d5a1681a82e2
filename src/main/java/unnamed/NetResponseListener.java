/*
 * Both outcomes get the same five values, so a receiver tells them apart by which method runs and
 * by status.
 */
package unnamed;

/**
 * 请求结果回调. desc is the server's msg (or the network error text), result the parsed model
 * (null when nothing was parsed), tag the request's tag.
 */
public interface NetResponseListener {

    void onRequestSuccess(String url, ResponseStatus status, String desc, Object result, Object tag);

    void onRequestFailure(String url, ResponseStatus status, String desc, Object result, Object tag);
}
