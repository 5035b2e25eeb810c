/*
 * Reply of member/info; data arrives as a raw string and is read with Decrypt.decryptByLocalKey.
 */
package com.tools.base.lib.encrypt;

public class ResponseBean {
    public int code;
    public String msg;
    public String data;
}
