/*
 * Plain holder pairing an int code with a varargs array of arguments, both public and mutable.
 */
package app.analytics.impl;

public class ArgsHolder {

    public int code;
    public Object[] args;

    public ArgsHolder(int code, Object... args) {
        this.code = code;
        this.args = args;
    }

    public Object[] getArgs() {
        return args;
    }

    public int getCode() {
        return code;
    }

}
