/*
 * Pairs a file's old path with its new path.
 */
package com.tools.audioeditor.event;

public class RenameEvent {
    public String oldPath, newPath;

    public RenameEvent(String oldPath, String newPath) {
        this.oldPath = oldPath;
        this.newPath = newPath;
    }
}
