/*
 * Contract for turning a raw reply string into a PhalApiClientResponse.
 */
package com.quatarel.net;

public interface PhalApiClientParser {

    PhalApiClientResponse parse(String data);
}
