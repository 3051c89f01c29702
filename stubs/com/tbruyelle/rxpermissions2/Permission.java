// Stand-in for RxPermissions 2's Permission (not served): the answer for one or more runtime permissions.
package com.tbruyelle.rxpermissions2;

public class Permission {

    public final String name;
    public final boolean granted;

    public Permission(String name, boolean granted) {
        this.name = name;
        this.granted = granted;
    }
}
