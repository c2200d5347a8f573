// Stand-in for the platform's user organization service.
package com.we.biz.user.service;

import com.we.biz.user.dto.SchoolInfoDto;

public interface IUserOrganizationService {

    SchoolInfoDto getSchoolByUserId(long userId);
}
