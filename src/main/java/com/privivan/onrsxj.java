/*
 * Non-instantiable holder for one static native method that returns a string.
 */
package com.privivan;

public final class onrsxj {

    private onrsxj() {}

    public static native String IStJ();

}
