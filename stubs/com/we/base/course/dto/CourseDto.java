// Stand-in for the platform's course of the course module.
package com.we.base.course.dto;

import lombok.Data;

@Data
public class CourseDto {
    private long id;
    private String name;
    private long subjectId;
    private String navigationCode;
}
