package com.tools.audioeditor.bean;

/** One tile of the home grids; only itemType 1 reacts to clicks. */
public class FunctionBean {
    public int functionType;
    public int itemType;
    public String title;
    public int icon;
}
