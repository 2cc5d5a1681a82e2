/*
 * Labels each stage of a request's outcome, from the raw transport result to the code-checked
 * answer given to NetResponseListener.
 */
package unnamed;

/**
 * 请求结果类型. NetworkClient and ResponseTask set SUCCESS_REQUEST, SUCCESS_LOCAL, FAIL_LOCAL,
 * FAIL_NET_ERROR and FAIL_UNKNOWN; NetResponseHandler turns the two successes into SUCCESS,
 * SUCCESS_LOCAL or FAIL by the answer's code. Only SUCCESS and SUCCESS_LOCAL count as success.
 */
public enum ResponseStatus {
    SUCCESS_REQUEST, // 请求成功, code not yet checked
    SUCCESS, // 请求成功, code 0
    SUCCESS_LOCAL, // 读取缓存成功
    FAIL, // code 不为 0
    FAIL_LOCAL, // 读取缓存失败
    FAIL_NET_ERROR, // 网络不可用
    FAIL_UNKNOWN // 请求或解析失败
}
