/*
 * Callback that receives a service name and its parameter map; because it returns nothing, it can
 * change only that map.
 */
package com.quatarel.net;

import java.util.Map;

/**
 * 通用客户端接口请求过滤器
 *
 */
public interface PhalApiClientFilter {

    void filter(String service, Map<String, String> params);
}
