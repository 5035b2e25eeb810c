package com.tools.audioeditor.ui.dialog.bottomdialog;

/**
 * Immutable holder for a tapped menu item's id, passed to the sheet's click listener.
 */
public class Item {
    private final int id;

    public Item(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
