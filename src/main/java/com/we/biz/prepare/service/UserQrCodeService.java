/*
 * Builds lists of per-student QR payloads, either for every student of a class or from
 * preformatted text entries. Both overloads produce the same string shape: the literal prefix, the
 * PERSON object type key, an underscore and the user id.
 */
package com.we.biz.prepare.service;

import com.we.base.qrcode.enums.ObjectTypeEnum;
import com.we.base.user.dto.SimpleUserDetailDto;
import com.we.biz.user.service.IUserClassService;
import com.we.core.common.util.CollectionUtil;

import java.util.List;

import net.tfedu.work.dto.wrong.UserCoverDto;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class UserQrCodeService {
    @Autowired
    private IUserClassService userClassService;

    public List<UserCoverDto> userQrCodeList(long classId) {
        // Entries keep the order the class service returns. Class name is not set in this
        // overload.
        List<SimpleUserDetailDto> simpleUserDetailDtos = userClassService.list4SimpleStudentDto(classId);
        List<UserCoverDto> list = CollectionUtil.list();
        for (SimpleUserDetailDto userDetailDto : simpleUserDetailDtos) {
            UserCoverDto u = new UserCoverDto();
            u.setFullName(userDetailDto.getFullName());
            String qrString = "zhl_zhl_".concat(ObjectTypeEnum.PERSON.key()).concat("_")
                    .concat(String.valueOf(userDetailDto.getUserId()));
            u.setQrCodeString(qrString);
            list.add(u);
        }
        return list;
    }

    /**
     * 每项格式: 用户id,姓名,班级名
     */
    public List<UserCoverDto> userQrCodeList(List<String> uidList) {
        List<UserCoverDto> list = CollectionUtil.list();
        for (String userInfo : uidList) {
            // Each entry must have at least three comma-separated parts, or indexing throws. For
            // example, "12, name , 3A" gives full name "name", class "3A" and a payload ending in
            // _12.
            String[] split = userInfo.split(",");
            UserCoverDto u = new UserCoverDto();
            u.setFullName(split[1].trim());
            u.setClassName(split[2].trim());
            String qrString = "zhl_zhl_".concat(ObjectTypeEnum.PERSON.key()).concat("_")
                    .concat(split[0].trim());
            u.setQrCodeString(qrString);
            list.add(u);
        }
        return list;
    }


}
