// Stand-in for the platform's class of the class module.
package com.we.base.classes.dto;

import lombok.Data;

@Data
public class ClassDto {
    private long id;
    private String name;
}
