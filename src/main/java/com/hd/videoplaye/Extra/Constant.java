/*
 * Holds one mutable static flag shared across the whole app.
 */
package com.hd.videoplaye.Extra;

public class Constant {

    // Search mode; while it is on, the floating window does not go on to the next video.
    public static boolean searchable;
}
