// Stand-in for the China Mobile share SDK's ResultHandler: told the outcome of a share.
package com.cmcc.sharetools;

public interface ResultHandler {
    void Handler(int resultCode);
}
