// Stand-in for the platform's message broker topics.
package com.we.base.common.enums;

public enum TopicTypeEnum {
    WORK_ROBOT_TOPIC("work-robot"), BIG_DATA_COLLECT_TOPIC("big-data-collect");

    private final String key;

    TopicTypeEnum(String key) {
        this.key = key;
    }

    public String value() {
        return key;
    }
}
