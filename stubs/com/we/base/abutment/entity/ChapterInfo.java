// Stand-in for the platform's chapter node of the resource platform.
package com.we.base.abutment.entity;

import lombok.Data;

@Data
public class ChapterInfo {
    private String tfcode;
    private String name;
}
