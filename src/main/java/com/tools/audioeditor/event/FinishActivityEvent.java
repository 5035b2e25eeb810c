/*
 * Field-less class; instances differ only by their type.
 */
package com.tools.audioeditor.event;

public class FinishActivityEvent {
}
