// Stand-in for the platform's module types.
package com.we.base.common.enums;

public enum ModuleTypeEnum {
    PREPARE(1), RESOURCE(2), CLASS_TEST(3), DISCUSSION(4);

    private final int key;

    ModuleTypeEnum(int key) {
        this.key = key;
    }

    public int intKey() {
        return key;
    }
}
