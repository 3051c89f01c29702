// Stand-in for the rommatch permission library's PermissionConfig (company-internal, not served): the settings and
// the permission list the library is started with.
package com.test.rommatch.entity;

import java.util.Map;

public class PermissionConfig {

    private final Map<Integer, AutoPermission> permissions;

    private PermissionConfig(Builder builder) {
        permissions = builder.permissions;
    }

    public Map<Integer, AutoPermission> getPermissions() {
        return permissions;
    }

    public static class Builder {
        private Map<Integer, AutoPermission> permissions;

        public Builder isDebug(boolean debug) {
            return this;
        }

        public Builder isLimitPermission(boolean limit) {
            return this;
        }

        public Builder prdid(String prdid) {
            return this;
        }

        public Builder oaid(String oaid) {
            return this;
        }

        public Builder permission(Map<Integer, AutoPermission> permissions) {
            this.permissions = permissions;
            return this;
        }

        public PermissionConfig build() {
            return new PermissionConfig(this);
        }
    }
}
