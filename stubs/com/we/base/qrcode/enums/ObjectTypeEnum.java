// Stand-in for the platform's QR code object types.
package com.we.base.qrcode.enums;

public enum ObjectTypeEnum {
    PERSON("person");

    private final String key;

    ObjectTypeEnum(String key) {
        this.key = key;
    }

    public String key() {
        return key;
    }
}
