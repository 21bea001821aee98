// Stand-in for banner 1.4.x's Transformer: the page-change animations. The stand-in banner does
// not animate, so only the name the app passes exists.
package com.youth.banner;

public enum Transformer {
    Default
}
