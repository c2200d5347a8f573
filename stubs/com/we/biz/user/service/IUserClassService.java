// Stand-in for the platform's user class service.
package com.we.biz.user.service;

import com.we.base.user.dto.SimpleUserDetailDto;
import java.util.List;

public interface IUserClassService {

    List<SimpleUserDetailDto> list4SimpleStudentDto(long classId);
}
