/*
 * Field-less class; only its type can carry any meaning.
 */
package com.tools.audioeditor.bean;

public class SignOutBean {
}
