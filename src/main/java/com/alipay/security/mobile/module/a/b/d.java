package com.alipay.security.mobile.module.a.b;

import java.util.HashMap;
import java.util.Map;

/**
 * 设备信息组装
 * 
 */
public final class d {
    /**
     * Plain data holder for one device report. Fields are public and the report request builder
     * reads them directly, so the private accessors below are not the only way in.
     */
    public String a_12; // os
    public String b; // apdid
    public String c; // pubApdid
    public String d; // priApdid
    public String e; // token
    public String f; // umidToken
    public String g; // version
    public String h; // lastTime
    public Map<String, String> i; // dataMap

    /**
     * Getter method for property <tt>os</tt>.
     *
     * @return property value of os
     */
    private String a() {
        // Every getter returns its field passed through commonutils.a.c rather than the raw value.
        // The setters store the argument as given.
        return com.alipay.security.mobile.module.commonutils.a.c(a_12);
    }

    /**
     * Setter method for property <tt>os</tt>.
     *
     * @param os value to be assigned to property os
     */
    private void a(String os) {
        this.a_12 = os;
    }

    /**
     * Setter method for property <tt>dataMap</tt>.
     *
     * @param dataMap value to be assigned to property dataMap
     */
    private void a(Map<String, String> dataMap) {
        this.i = dataMap;
    }

    /**
     * Getter method for property <tt>apdid</tt>.
     *
     * @return property value of apdid
     */
    private String b() {
        return com.alipay.security.mobile.module.commonutils.a.c(b);
    }

    /**
     * Setter method for property <tt>pubApdid</tt>.
     *
     * @param pubApdid value to be assigned to property pubApdid
     */
    private void b(String pubApdid) {
        // Setter names are shifted one field from the getters: b(String) writes c, c(String)
        // writes d, and so on up to g(String) writing h, while b() reads b. Field b has no setter
        // here.
        this.c = pubApdid;
    }

    /**
     * Getter method for property <tt>pubApdid</tt>.
     *
     * @return property value of pubApdid
     */
    private String c() {
        return com.alipay.security.mobile.module.commonutils.a.c(c);
    }

    /**
     * Setter method for property <tt>priApdid</tt>.
     *
     * @param priApdid value to be assigned to property priApdid
     */
    private void c(String priApdid) {
        this.d = priApdid;
    }

    /**
     * Getter method for property <tt>priApdid</tt>.
     *
     * @return property value of priApdid
     */
    private String d() {
        return com.alipay.security.mobile.module.commonutils.a.c(d);
    }

    /**
     * Setter method for property <tt>token</tt>.
     *
     * @param token value to be assigned to property token
     */
    private void d(String token) {
        this.e = token;
    }

    /**
     * Getter method for property <tt>token</tt>.
     *
     * @return property value of token
     */
    private String e() {
        return com.alipay.security.mobile.module.commonutils.a.c(e);
    }

    /**
     * Setter method for property <tt>umidToken</tt>.
     *
     * @param umidToken value to be assigned to property umidToken
     */
    private void e(String umidToken) {
        this.f = umidToken;
    }

    /**
     * Getter method for property <tt>umidToken</tt>.
     *
     * @return property value of umidToken
     */
    private String f() {
        return com.alipay.security.mobile.module.commonutils.a.c(f);
    }

    /**
     * Setter method for property <tt>version</tt>.
     *
     * @param version value to be assigned to property version
     */
    private void f(String version) {
        this.g = version;
    }

    /**
     * Getter method for property <tt>version</tt>.
     *
     * @return property value of version
     */
    private String g() {
        return com.alipay.security.mobile.module.commonutils.a.c(g);
    }

    /**
     * Setter method for property <tt>lastTime</tt>.
     *
     * @param lastTime value to be assigned to property lastTime
     */
    private void g(String lastTime) {
        this.h = lastTime;
    }

    /**
     * Getter method for property <tt>lastTime</tt>.
     *
     * @return property value of lastTime
     */
    private String h() {
        return com.alipay.security.mobile.module.commonutils.a.c(h);
    }

    /**
     * Getter method for property <tt>dataMap</tt>.
     *
     * @return property value of dataMap
     */
    private Map<String, String> i() {
        // A null map yields a fresh empty HashMap that is never stored, so entries put into it are
        // lost. Set the field first to keep them.
        if (null != this.i) {
            return this.i;
        } else {
            return new HashMap<String, String>();
        }
    }

}
