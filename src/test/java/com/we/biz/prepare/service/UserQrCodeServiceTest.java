package com.we.biz.prepare.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.tfedu.work.dto.wrong.UserCoverDto;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

class UserQrCodeServiceTest extends PrepareTestSupport {
    @Autowired
    UserQrCodeService userQrCodeService;

    @Test
    void coversForTheStudentsOfAClass() {
        List<UserCoverDto> covers = userQrCodeService.userQrCodeList(1L);
        assertEquals(2, covers.size());
        assertEquals("张三", covers.get(0).getFullName());
        assertEquals("zhl_zhl_person_1001", covers.get(0).getQrCodeString());
        assertEquals("zhl_zhl_person_1002", covers.get(1).getQrCodeString());
        assertTrue(userQrCodeService.userQrCodeList(2L).isEmpty());
    }

    @Test
    void coversFromIdNameClassLines() {
        UserCoverDto cover = userQrCodeService.userQrCodeList(List.of(" 2001 , 王五 , 七年级2班 ")).get(0);
        assertEquals("王五", cover.getFullName());
        assertEquals("七年级2班", cover.getClassName());
        assertEquals("zhl_zhl_person_2001", cover.getQrCodeString());
    }
}
