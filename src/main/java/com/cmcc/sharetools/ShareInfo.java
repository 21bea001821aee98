package com.cmcc.sharetools;

/**
 * What a share sends. The settings screen keeps a field of this type and fills nothing in.
 */
public class ShareInfo {
}
