// Stand-in for the platform's course service.
package com.we.base.course.service;

import com.we.base.course.dto.CourseDto;

public interface ICourseBaseService {

    CourseDto get(long id);
}
