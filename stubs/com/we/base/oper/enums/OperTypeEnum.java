// Stand-in for the platform's user operation types.
package com.we.base.oper.enums;

public enum OperTypeEnum {
    PREPARE_ClICK(1);

    private final int key;

    OperTypeEnum(int key) {
        this.key = key;
    }

    public int intKey() {
        return key;
    }
}
