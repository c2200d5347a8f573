// Stand-in for the platform's resource sub types.
package com.we.base.common.enums;

public enum ResourceTypeEnum {
    ASSET_RESOURCE(1), SHARE_RESOURCE(2);

    private final int key;

    ResourceTypeEnum(int key) {
        this.key = key;
    }

    public int intKey() {
        return key;
    }
}
