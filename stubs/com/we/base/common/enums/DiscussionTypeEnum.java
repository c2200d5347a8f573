// Stand-in for the platform's discussion sub types.
package com.we.base.common.enums;

public enum DiscussionTypeEnum {
    VOTEDISCUSS(1), THEMEDISCUSS(2);

    private final int key;

    DiscussionTypeEnum(int key) {
        this.key = key;
    }

    public int intKey() {
        return key;
    }
}
